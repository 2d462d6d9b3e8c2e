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
 * Message with a single string, id, in field 1. CREATOR is the Parcelable hook that Android looks
 * up by this exact name.
 */
public final class HealthProto$ArticleContentRequest extends ParcelableMessageNano {
    public static final Parcelable.Creator<HealthProto$ArticleContentRequest> CREATOR = new MessageCreator<HealthProto$ArticleContentRequest>(HealthProto$ArticleContentRequest.class);
    private static volatile HealthProto$ArticleContentRequest[] _emptyArray;
    public String id;

    /**
     * Creates one zero-length array under the library's lazy-init lock. The volatile field lets
     * the unlocked first check see a fully built array. A zero-length array has nothing to modify,
     * so every caller can get the same instance.
     */
    public static HealthProto$ArticleContentRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HealthProto$ArticleContentRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public HealthProto$ArticleContentRequest() {
        clear();
    }

    /**
     * Setting cachedSize to -1 marks the size as unknown, so the next size query recomputes it
     * instead of reusing a stale value.
     */
    public HealthProto$ArticleContentRequest clear() {
        this.id = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * id is written even when it is empty: "" still costs 2 bytes, one tag byte and one
     * zero-length byte.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.id);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.id);
    }

    @Override
    public HealthProto$ArticleContentRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). If id occurs more than once, the
            // last value wins.
            if (tag == 10) {
                this.id = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static HealthProto$ArticleContentRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HealthProto$ArticleContentRequest(), data);
    }

    public static HealthProto$ArticleContentRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HealthProto$ArticleContentRequest().mergeFrom(input);
    }
}
