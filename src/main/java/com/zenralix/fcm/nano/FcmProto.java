/*
 * Defines the two protobuf-nano messages of the token call: FcmTokenRequest carries one string as
 * field 1 and FcmTokenResponse carries no fields at all. Each message resets itself through
 * clear() from its constructor, encodes with writeTo, reports its byte count with
 * computeSerializedSize, and is rebuilt from bytes by parseFrom, which feeds mergeFrom until the
 * input ends.
 */
package com.zenralix.fcm.nano;

import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;

import java.io.IOException;

import creator.MessageCreator;

/**
 * Nano messages of tool-api/fcm/fcm-token.
 */
public final class FcmProto {
    /**
     * Private so the holder class is never instantiated; only its nested message types are used.
     */
    private FcmProto() {
    }

    /**
     * The device's FCM token.
     */
    public static final class FcmTokenRequest extends ParcelableMessageNano {
        /**
         * Android's Parcelable contract requires this public static CREATOR field; it is built
         * from the message's own class object.
         */
        public static final Parcelable.Creator<FcmTokenRequest> CREATOR = new MessageCreator<FcmTokenRequest>(FcmTokenRequest.class);
        public String token;

        public FcmTokenRequest() {
            clear();
        }

        public FcmTokenRequest clear() {
            token = "";
            // -1 marks the cached serialized size as not yet computed, so the next size query
            // recomputes it instead of reusing a count from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeString(output, 1, token);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += stringSize(1, token);
            return size;
        }

        @Override
        public FcmTokenRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until the input ends: readTag returns 0 at the end of the buffer, and tag
            // 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited token string.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: token = input.readString(); break;
                    default:
                        // Any other field is skipped; parseUnknownField returns false only for an
                        // end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * MessageNano.mergeFrom reads the whole array and throws
         * InvalidProtocolBufferNanoException when the bytes are truncated or malformed.
         */
        public static FcmTokenRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FcmTokenRequest(), data);
        }
    }

    /**
     * Empty acknowledgement.
     */
    public static final class FcmTokenResponse extends ParcelableMessageNano {
        public static final Parcelable.Creator<FcmTokenResponse> CREATOR = new MessageCreator<FcmTokenResponse>(FcmTokenResponse.class);

        public FcmTokenResponse() {
            clear();
        }

        public FcmTokenResponse clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * With no fields, writeTo and computeSerializedSize only defer to the base class, so a
         * response encodes to zero bytes and mergeFrom skips every field it meets.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public FcmTokenResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static FcmTokenResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FcmTokenResponse(), data);
        }
    }
}
