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
 * One category: int32 id in field 1 and string name in field 2.
 */
public final class HealthProto$CategoryList extends ParcelableMessageNano {
    public static final Parcelable.Creator<HealthProto$CategoryList> CREATOR = new MessageCreator<HealthProto$CategoryList>(HealthProto$CategoryList.class);
    private static volatile HealthProto$CategoryList[] _emptyArray;
    public int id;
    public String name;

    /**
     * Shared zero-length array. HealthProto$CategoryListResponse.clear uses it as the default
     * categories.
     */
    public static HealthProto$CategoryList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HealthProto$CategoryList[0];
                }
            }
        }
        return _emptyArray;
    }

    public HealthProto$CategoryList() {
        clear();
    }

    /**
     * Resets id and name and marks the cached size unknown, so the next size query recomputes it.
     */
    public HealthProto$CategoryList clear() {
        this.id = 0;
        this.name = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Both fields are always written, so a default category is 4 bytes. A negative id encodes as a
     * 10-byte varint, 11 bytes with its tag.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.id);
        output.writeString(2, this.name);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.id)) + CodedOutputByteBufferNano.computeStringSize(2, this.name);
    }

    @Override
    public HealthProto$CategoryList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, and tag 18 is field 2, length-delimited. Repeated
            // fields overwrite, and an end-group tag stops parsing.
            if (tag == 8) {
                this.id = input.readInt32();
            } else if (tag == 18) {
                this.name = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static HealthProto$CategoryList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HealthProto$CategoryList(), data);
    }

    public static HealthProto$CategoryList parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HealthProto$CategoryList().mergeFrom(input);
    }
}
