/*
 * Defines the nano protobuf messages that wrap a call: a request with a DeviceInfo, a ClientInfo,
 * an api version and opaque inner bytes, and a reply with status, error text and inner reply
 * bytes. Each message follows the same cycle. The constructor calls clear() to set defaults.
 * computeSerializedSize and writeTo cover the same fields under the same conditions, so the
 * runtime can size its buffer before writing. mergeFrom reads tags until input ends, routes known
 * tags to fields and skips the rest. parseFrom turns raw bytes into a message, and CREATOR lets
 * each message cross an Android Parcel.
 */
package com.zenralix.matrix.nano;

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
 * Envelope of the maker's packed requests (httpclient.HttpClient): device and client info, api
 * version and the inner message bytes; the reply carries status (0 ok, 100 accepted without
 * data), error and the inner reply bytes.
 */
public final class MatrixProto {
    /**
     * Only holds the nested message classes and is never instantiated.
     */
    private MatrixProto() {
    }

    /**
     * The device a request comes from.
     */
    public static final class DeviceInfo extends ParcelableMessageNano {
        /**
         * Android's Parcel machinery looks up this static CREATOR to rebuild a DeviceInfo from a
         * Parcel; the MessageCreator is bound to the class it must produce.
         */
        public static final Parcelable.Creator<DeviceInfo> CREATOR = new MessageCreator<DeviceInfo>(DeviceInfo.class);
        /**
         * androidId through country are fields 1 to 6 in declaration order; writeTo,
         * computeSerializedSize and mergeFrom each hard-code these numbers and must change
         * together.
         */
        public String androidId;
        public String manufacturer;
        public String model;
        public int sdkInt;
        public String language;
        public String country;

        public DeviceInfo() {
            clear();
        }

        /**
         * Puts every field at its proto3 default, which is also the value a field keeps when its
         * tag is absent from parsed input; cachedSize -1 marks the serialized size as not yet
         * computed, so the next size query recomputes it.
         */
        public DeviceInfo clear() {
            androidId = "";
            manufacturer = "";
            model = "";
            sdkInt = 0;
            language = "";
            country = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeString(output, 1, androidId);
            writeString(output, 2, manufacturer);
            writeString(output, 3, model);
            // sdkInt is written only when non-zero; a reader then keeps the 0 set by clear(), so 0
            // round-trips with no bytes on the wire.
            if (sdkInt != 0) output.writeInt32(4, sdkInt);
            writeString(output, 5, language);
            writeString(output, 6, country);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must count exactly what writeTo emits under the same conditions: the nano runtime
            // allocates the output from this size before calling writeTo and fails if the two
            // disagree.
            int size = super.computeSerializedSize();
            size += stringSize(1, androidId);
            size += stringSize(2, manufacturer);
            size += stringSize(3, model);
            if (sdkInt != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, sdkInt);
            size += stringSize(5, language);
            size += stringSize(6, country);
            return size;
        }

        @Override
        public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is fieldNumber << 3 | wireType, so 10 is field 1 with wire type 2
                // (length-delimited) and 32 is field 4 with wire type 0 (varint); readTag returns
                // 0 at end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: androidId = input.readString(); break;
                    case 18: manufacturer = input.readString(); break;
                    case 26: model = input.readString(); break;
                    case 32: sdkInt = input.readInt32(); break;
                    case 42: language = input.readString(); break;
                    case 50: country = input.readString(); break;
                    // Unknown tags are skipped so input with extra fields still parses;
                    // parseUnknownField returns false on an end-group tag, which also ends this
                    // message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance; malformed or truncated input raises
         * InvalidProtocolBufferNanoException.
         */
        public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceInfo(), data);
        }
    }

    /**
     * The app build a request comes from.
     */
    public static final class ClientInfo extends ParcelableMessageNano {
        public static final Parcelable.Creator<ClientInfo> CREATOR = new MessageCreator<ClientInfo>(ClientInfo.class);
        public String packageName;
        public String versionName;
        /**
         * Field 3, written as an int64 varint only when non-zero; tag 24 in mergeFrom is 3 << 3
         * with wire type 0.
         */
        public long versionCode;
        public String channel;

        public ClientInfo() {
            clear();
        }

        public ClientInfo clear() {
            packageName = "";
            versionName = "";
            versionCode = 0L;
            channel = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeString(output, 1, packageName);
            writeString(output, 2, versionName);
            if (versionCode != 0L) output.writeInt64(3, versionCode);
            writeString(output, 4, channel);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += stringSize(1, packageName);
            size += stringSize(2, versionName);
            if (versionCode != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, versionCode);
            size += stringSize(4, channel);
            return size;
        }

        @Override
        public ClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: packageName = input.readString(); break;
                    case 18: versionName = input.readString(); break;
                    case 24: versionCode = input.readInt64(); break;
                    case 34: channel = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ClientInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientInfo(), data);
        }
    }

    /**
     * Packed request.
     */
    public static final class HttpProtoRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<HttpProtoRequest> CREATOR = new MessageCreator<HttpProtoRequest>(HttpProtoRequest.class);
        public DeviceInfo deviceInfo;
        public ClientInfo clientInfo;
        public int apiVersion;
        public byte[] data;

        public HttpProtoRequest() {
            clear();
        }

        public HttpProtoRequest clear() {
            // Nested messages default to null rather than to empty instances; mergeFrom creates
            // them only when their tag appears.
            deviceInfo = null;
            clientInfo = null;
            apiVersion = 0;
            // Starts as the runtime's shared empty array, not null, so the length checks in
            // writeTo and computeSerializedSize see zero and emit nothing.
            data = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, deviceInfo);
            writeMessages(output, 2, clientInfo);
            if (apiVersion != 0) output.writeInt32(3, apiVersion);
            // The null and length checks together leave field 4 out for both null and empty data;
            // either way a reader gets the empty array from clear().
            if (data != null && data.length > 0) output.writeBytes(4, data);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, deviceInfo);
            size += messagesSize(2, clientInfo);
            if (apiVersion != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, apiVersion);
            if (data != null && data.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, data);
            return size;
        }

        @Override
        public HttpProtoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Field 1 arriving again is read into the DeviceInfo already held, otherwise
                    // into a new one, and the field takes whatever readMessage returns.
                    case 10: deviceInfo = readMessage(input, deviceInfo != null ? deviceInfo : new DeviceInfo()); break;
                    case 18: clientInfo = readMessage(input, clientInfo != null ? clientInfo : new ClientInfo()); break;
                    case 24: apiVersion = input.readInt32(); break;
                    // A repeated field 4 replaces the earlier bytes, so the last occurrence wins,
                    // as it does for every scalar here.
                    case 34: data = input.readBytes(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static HttpProtoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HttpProtoRequest(), data);
        }
    }

    /**
     * Packed reply.
     */
    public static final class HttpProtoResponse extends ParcelableMessageNano {
        public static final Parcelable.Creator<HttpProtoResponse> CREATOR = new MessageCreator<HttpProtoResponse>(HttpProtoResponse.class);
        public int status;
        public String error;
        public byte[] data;

        public HttpProtoResponse() {
            clear();
        }

        public HttpProtoResponse clear() {
            status = 0;
            error = "";
            data = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero status is not written, so a reply with status 0 carries no status bytes and
            // reads back as 0 from clear().
            if (status != 0) output.writeInt32(1, status);
            writeString(output, 2, error);
            if (data != null && data.length > 0) output.writeBytes(3, data);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, status);
            size += stringSize(2, error);
            if (data != null && data.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, data);
            return size;
        }

        @Override
        public HttpProtoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tag 8 is field 1 as a varint; tags 18 and 26 are fields 2 and 3, both
                    // length-delimited.
                    case 8: status = input.readInt32(); break;
                    case 18: error = input.readString(); break;
                    case 26: data = input.readBytes(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static HttpProtoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HttpProtoResponse(), data);
        }
    }
}
