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
 * Request carrying only langCode, as string field 1.
 */
public final class HealthProto$CategoryListRequest extends ParcelableMessageNano {
    public static final Parcelable.Creator<HealthProto$CategoryListRequest> CREATOR = new MessageCreator<HealthProto$CategoryListRequest>(HealthProto$CategoryListRequest.class);
    private static volatile HealthProto$CategoryListRequest[] _emptyArray;
    public String langCode;

    /**
     * Shared zero-length array, created once under the lazy-init lock and published through the
     * volatile field.
     */
    public static HealthProto$CategoryListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HealthProto$CategoryListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public HealthProto$CategoryListRequest() {
        clear();
    }

    public HealthProto$CategoryListRequest clear() {
        this.langCode = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * langCode is written even when empty, as a tag byte and a zero-length byte. "en" would take 4
     * bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.langCode);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.langCode);
    }

    @Override
    public HealthProto$CategoryListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited. If langCode occurs more than once, the last
            // value wins.
            if (tag == 10) {
                this.langCode = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // An end-group tag ends this message. Any other unknown field is skipped.
                return this;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed or truncated bytes.
     */
    public static HealthProto$CategoryListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HealthProto$CategoryListRequest(), data);
    }

    public static HealthProto$CategoryListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HealthProto$CategoryListRequest().mergeFrom(input);
    }
}
