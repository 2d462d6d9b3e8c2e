package com.zenralix.theme.nano;

import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;

import java.io.IOException;

import creator.MessageCreator;

/**
 * One list entry: id, imgUrl and title as strings in fields 1 to 3, and category as int32 in field
 * 4.
 */
public final class HealthProto$ArticleInfo extends ParcelableMessageNano {
    public static final Parcelable.Creator<HealthProto$ArticleInfo> CREATOR = new MessageCreator<HealthProto$ArticleInfo>(HealthProto$ArticleInfo.class);
    private static volatile HealthProto$ArticleInfo[] _emptyArray;
    public int category;
    public String id;
    public String imgUrl;
    public String title;

    /**
     * Shared zero-length array. HealthProto$ArticleListResponse.clear uses it as the default
     * articleList.
     */
    public static HealthProto$ArticleInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HealthProto$ArticleInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public HealthProto$ArticleInfo() {
        clear();
    }

    public HealthProto$ArticleInfo clear() {
        this.id = "";
        this.imgUrl = "";
        this.title = "";
        this.category = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * All four fields are written even at their defaults. With empty strings and category 0, the
     * message is 8 bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.id);
        output.writeString(2, this.imgUrl);
        output.writeString(3, this.title);
        output.writeInt32(4, this.category);
        super.writeTo(output);
    }

    /**
     * A negative category is sign-extended to a 10-byte varint. Category -1 therefore costs 11
     * bytes with its tag, against 2 bytes for 0.
     */
    @Override
    public int computeSerializedSize() {
        return (((super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.id)) + CodedOutputByteBufferNano.computeStringSize(2, this.imgUrl)) + CodedOutputByteBufferNano.computeStringSize(3, this.title)) + CodedOutputByteBufferNano.computeInt32Size(4, this.category);
    }

    @Override
    public HealthProto$ArticleInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited. Repeated fields
            // overwrite.
            if (tag == 10) {
                this.id = input.readString();
            } else if (tag == 18) {
                this.imgUrl = input.readString();
            } else if (tag == 26) {
                this.title = input.readString();
            } else if (tag == 32) {
                this.category = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static HealthProto$ArticleInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HealthProto$ArticleInfo(), data);
    }

    public static HealthProto$ArticleInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HealthProto$ArticleInfo().mergeFrom(input);
    }
}
