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
 * One page of HealthProto$ArticleInfo entries in repeated field 1, plus hasNext in field 2.
 */
public final class HealthProto$ArticleListResponse extends ParcelableMessageNano {
    public static final Parcelable.Creator<HealthProto$ArticleListResponse> CREATOR = new MessageCreator<HealthProto$ArticleListResponse>(HealthProto$ArticleListResponse.class);
    private static volatile HealthProto$ArticleListResponse[] _emptyArray;
    public HealthProto$ArticleInfo[] articleList;
    public boolean hasNext;

    public static HealthProto$ArticleListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HealthProto$ArticleListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public HealthProto$ArticleListResponse() {
        clear();
    }

    /**
     * Uses the shared empty array, so a cleared message holds no entries without allocating.
     */
    public HealthProto$ArticleListResponse clear() {
        this.articleList = HealthProto$ArticleInfo.emptyArray();
        this.hasNext = false;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Null elements are skipped, and computeSerializedSize skips the same ones. This keeps the
     * computed size equal to the bytes written. hasNext is written even when false, which costs 2
     * bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.articleList != null && this.articleList.length > 0) {
            for (HealthProto$ArticleInfo element : this.articleList) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        output.writeBool(2, this.hasNext);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.articleList != null && this.articleList.length > 0) {
            for (HealthProto$ArticleInfo element : this.articleList) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size + CodedOutputByteBufferNano.computeBoolSize(2, this.hasNext);
    }

    @Override
    public HealthProto$ArticleListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (tag == 16) {
                    // Tag 16 is field 2 as a varint. If hasNext occurs more than once, the last
                    // value wins.
                    this.hasNext = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts this entry and the directly following tag-10 entries, then rewinds, so
                // length is at least 1. New entries are appended to any already parsed: 2 existing
                // plus 3 incoming gives an array of 5, filled from index 2.
                int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = this.articleList == null ? 0 : this.articleList.length;
                HealthProto$ArticleInfo[] newArray = new HealthProto$ArticleInfo[(i + length)];
                if (i != 0) {
                    System.arraycopy(this.articleList, 0, newArray, 0, i);
                }
                // Each readTag consumes the tag of the next counted entry. The last entry is read
                // outside the loop, so the tag after it is left for the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new HealthProto$ArticleInfo();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new HealthProto$ArticleInfo();
                input.readMessage(newArray[i]);
                this.articleList = newArray;
            }
        }
    }

    public static HealthProto$ArticleListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HealthProto$ArticleListResponse(), data);
    }

    public static HealthProto$ArticleListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HealthProto$ArticleListResponse().mergeFrom(input);
    }
}
