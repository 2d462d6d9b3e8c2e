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
 * Wraps one optional HealthProto$ArticleDetails in field 1. Null means the field is absent.
 */
public final class HealthProto$ArticleContentResponse extends ParcelableMessageNano {
    public static final Parcelable.Creator<HealthProto$ArticleContentResponse> CREATOR = new MessageCreator<HealthProto$ArticleContentResponse>(HealthProto$ArticleContentResponse.class);
    private static volatile HealthProto$ArticleContentResponse[] _emptyArray;
    public HealthProto$ArticleDetails content;

    /**
     * Shared zero-length array, built once under the lazy-init lock and published through the
     * volatile field.
     */
    public static HealthProto$ArticleContentResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HealthProto$ArticleContentResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public HealthProto$ArticleContentResponse() {
        clear();
    }

    /**
     * Dropping content to null removes the nested message entirely. An empty
     * HealthProto$ArticleDetails is not kept.
     */
    public HealthProto$ArticleContentResponse clear() {
        this.content = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * content is left out when null, so an absent field costs no bytes. writeMessage emits the
     * nested length before the body, so this null check must match the one in
     * computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.content != null) {
            output.writeMessage(1, this.content);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.content != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.content);
        }
        return size;
    }

    @Override
    public HealthProto$ArticleContentResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input, or the length limit of the enclosing message, is used up.
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited. A second occurrence merges into the existing
            // content rather than replacing it. Only the strings it carries are overwritten.
            if (tag == 10) {
                if (this.content == null) {
                    this.content = new HealthProto$ArticleDetails();
                }
                input.readMessage(this.content);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static HealthProto$ArticleContentResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HealthProto$ArticleContentResponse(), data);
    }

    public static HealthProto$ArticleContentResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HealthProto$ArticleContentResponse().mergeFrom(input);
    }
}
