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
 * Repeated HealthProto$CategoryList entries in field 1. It is the only field, so an empty list
 * serializes to zero bytes.
 */
public final class HealthProto$CategoryListResponse extends ParcelableMessageNano {
    public static final Parcelable.Creator<HealthProto$CategoryListResponse> CREATOR = new MessageCreator<HealthProto$CategoryListResponse>(HealthProto$CategoryListResponse.class);
    private static volatile HealthProto$CategoryListResponse[] _emptyArray;
    public HealthProto$CategoryList[] categories;

    public static HealthProto$CategoryListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HealthProto$CategoryListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public HealthProto$CategoryListResponse() {
        clear();
    }

    /**
     * Uses the shared empty array, so a cleared response holds no categories without allocating.
     */
    public HealthProto$CategoryListResponse clear() {
        this.categories = HealthProto$CategoryList.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Null elements are skipped here and in computeSerializedSize alike. If either side changes
     * alone, the size no longer matches the bytes written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.categories != null && this.categories.length > 0) {
            for (HealthProto$CategoryList element : this.categories) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A null or empty array adds nothing beyond the base size.
        if (this.categories == null || this.categories.length <= 0) {
            return size;
        }
        for (HealthProto$CategoryList element : this.categories) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
        }
        return size;
    }

    @Override
    public HealthProto$CategoryListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                int i;
                // Counts this entry and the directly following tag-10 entries, then rewinds, so
                // length is at least 1. Entries are appended to earlier ones: 1 existing plus 2
                // incoming gives 3, filled from index 1.
                int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                if (this.categories == null) {
                    i = 0;
                } else {
                    i = this.categories.length;
                }
                HealthProto$CategoryList[] newArray = new HealthProto$CategoryList[(i + length)];
                if (i != 0) {
                    System.arraycopy(this.categories, 0, newArray, 0, i);
                }
                // readTag consumes the tag of the next counted entry. The final entry is read
                // after the loop, leaving the tag that follows it to the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new HealthProto$CategoryList();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new HealthProto$CategoryList();
                input.readMessage(newArray[i]);
                this.categories = newArray;
            }
        }
    }

    public static HealthProto$CategoryListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HealthProto$CategoryListResponse(), data);
    }

    public static HealthProto$CategoryListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HealthProto$CategoryListResponse().mergeFrom(input);
    }
}
