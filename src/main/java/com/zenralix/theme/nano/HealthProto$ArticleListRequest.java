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
 * Paged list query: page, size and category as int32 fields 1 to 3, and langCode as string field
 * 4. Nothing here checks the range of page or size.
 */
public final class HealthProto$ArticleListRequest extends ParcelableMessageNano {
    public static final Parcelable.Creator<HealthProto$ArticleListRequest> CREATOR = new MessageCreator<HealthProto$ArticleListRequest>(HealthProto$ArticleListRequest.class);
    private static volatile HealthProto$ArticleListRequest[] _emptyArray;
    public int category;
    public String langCode;
    public int page;
    public int size;

    /**
     * Shared zero-length array, created once under the lazy-init lock and published through the
     * volatile field.
     */
    public static HealthProto$ArticleListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HealthProto$ArticleListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public HealthProto$ArticleListRequest() {
        clear();
    }

    public HealthProto$ArticleListRequest clear() {
        this.page = 0;
        this.size = 0;
        this.category = 0;
        this.langCode = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Written in field-number order with no skipping of defaults. An all-default request is 8
     * bytes: three 2-byte varint fields and a 2-byte empty string.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.page);
        output.writeInt32(2, this.size);
        output.writeInt32(3, this.category);
        output.writeString(4, this.langCode);
        super.writeTo(output);
    }

    /**
     * A negative page, size or category each costs 11 bytes, because int32 negatives encode as
     * 10-byte varints.
     */
    @Override
    public int computeSerializedSize() {
        return (((super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.page)) + CodedOutputByteBufferNano.computeInt32Size(2, this.size)) + CodedOutputByteBufferNano.computeInt32Size(3, this.category)) + CodedOutputByteBufferNano.computeStringSize(4, this.langCode);
    }

    @Override
    public HealthProto$ArticleListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1 to 3 as varints (n << 3 | 0). Tag 34 is field 4,
            // length-delimited (4 << 3 | 2).
            if (tag == 8) {
                this.page = input.readInt32();
            } else if (tag == 16) {
                this.size = input.readInt32();
            } else if (tag == 24) {
                this.category = input.readInt32();
            } else if (tag == 34) {
                this.langCode = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // An end-group tag ends parsing. Any other unknown field is skipped.
                return this;
            }
        }
    }

    public static HealthProto$ArticleListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HealthProto$ArticleListRequest(), data);
    }

    public static HealthProto$ArticleListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HealthProto$ArticleListRequest().mergeFrom(input);
    }
}
