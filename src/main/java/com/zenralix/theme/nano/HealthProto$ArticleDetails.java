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
 * Article body: title in field 1 and content in field 2, both strings that default to "".
 */
public final class HealthProto$ArticleDetails extends ParcelableMessageNano {
    public static final Parcelable.Creator<HealthProto$ArticleDetails> CREATOR = new MessageCreator<HealthProto$ArticleDetails>(HealthProto$ArticleDetails.class);
    private static volatile HealthProto$ArticleDetails[] _emptyArray;
    public String content;
    public String title;

    /**
     * Shared zero-length array, created once under the lazy-init lock and published through the
     * volatile field.
     */
    public static HealthProto$ArticleDetails[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HealthProto$ArticleDetails[0];
                }
            }
        }
        return _emptyArray;
    }

    public HealthProto$ArticleDetails() {
        clear();
    }

    public HealthProto$ArticleDetails clear() {
        this.title = "";
        this.content = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Both strings are always written, in field-number order. Two empty strings still cost 4
     * bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.title);
        output.writeString(2, this.content);
        super.writeTo(output);
    }

    /**
     * Must mirror writeTo term for term. Each string costs its tag, a length varint and its UTF-8
     * bytes: title "Hi" gives 1 + 1 + 2 = 4.
     */
    @Override
    public int computeSerializedSize() {
        return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.title)) + CodedOutputByteBufferNano.computeStringSize(2, this.content);
    }

    @Override
    public HealthProto$ArticleDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2 (2 << 3 | 2). Repeated fields overwrite, and
            // an end-group tag stops parsing.
            if (tag == 10) {
                this.title = input.readString();
            } else if (tag == 18) {
                this.content = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed or truncated bytes.
     */
    public static HealthProto$ArticleDetails parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HealthProto$ArticleDetails(), data);
    }

    public static HealthProto$ArticleDetails parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HealthProto$ArticleDetails().mergeFrom(input);
    }
}
