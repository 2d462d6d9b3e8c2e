/*
 * Defines three protobuf nano messages: a request carrying an app's ids and an install referrer, a
 * reply wrapping an optional attribution record, and that record of string fields. Each message
 * resets its fields in clear, which its constructor calls. writeTo and computeSerializedSize cover
 * the same fields under the same numbers, and mergeFrom reads them back by wire tag. Each message
 * also has a Parcelable CREATOR and a parseFrom that fills a fresh instance from bytes.
 */
package com.zenralix.attribute.nano;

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
 * Nano messages of tool-api/attribute: the install's ids and install referrer go up, the
 * attribution found for them comes back.
 */
public final class AttributeProto {
    /**
     * The constructor is private, so the class serves only as a namespace for the nested messages.
     */
    private AttributeProto() {
    }

    public static final class AttributeRequest extends ParcelableMessageNano {
        /**
         * This is the Parcelable.Creator that Android uses to rebuild this message from a Parcel.
         */
        public static final Parcelable.Creator<AttributeRequest> CREATOR = new MessageCreator<AttributeRequest>(AttributeRequest.class);
        public String appId;
        public String oaid;
        public boolean useClientIp;
        public String idfa;
        public String googleReferrer;

        public AttributeRequest() {
            clear();
        }

        /**
         * Every field is set to its default, so a new message has no null strings.
         */
        public AttributeRequest clear() {
            appId = "";
            oaid = "";
            useClientIp = false;
            idfa = "";
            googleReferrer = "";
            // In MessageNano, -1 marks the serialized size as not yet computed, so the next
            // getCachedSize recomputes it.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeString(output, 1, appId);
            writeString(output, 2, oaid);
            // The bool is written only when true, so false costs no bytes. computeSerializedSize
            // adds its size under the same condition, which keeps the two in step.
            if (useClientIp) output.writeBool(3, true);
            writeString(output, 4, idfa);
            writeString(output, 5, googleReferrer);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This counts the same four strings that writeTo writes. A field added to only one of
            // the two methods makes the size disagree with the bytes written.
            size += stringSize(1, appId) + stringSize(2, oaid) + stringSize(4, idfa) + stringSize(5, googleReferrer);
            if (useClientIp) size += CodedOutputByteBufferNano.computeBoolSize(3, true);
            return size;
        }

        @Override
        public AttributeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of input, which returns the filled message.
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // A tag is the field number shifted left by three plus the wire type. Tag 10
                    // is field 1 with type 2 (length-delimited), and tag 24 is field 3 with type 0
                    // (varint). When a field appears twice, the later value replaces the earlier
                    // one.
                    case 10: appId = input.readString(); break;
                    case 18: oaid = input.readString(); break;
                    case 24: useClientIp = input.readBool(); break;
                    case 34: idfa = input.readString(); break;
                    case 42: googleReferrer = input.readString(); break;
                    default:
                        // Tags for other fields are skipped. parseUnknownField returns false on an
                        // end-group tag, and parsing stops there.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static AttributeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Throws InvalidProtocolBufferNanoException when the bytes do not form a valid
            // message.
            return MessageNano.mergeFrom(new AttributeRequest(), data);
        }
    }

    /** The reply; data is null when the server found no attribution. */
    public static final class AttributeResponse extends ParcelableMessageNano {
        public static final Parcelable.Creator<AttributeResponse> CREATOR = new MessageCreator<AttributeResponse>(AttributeResponse.class);
        public AttributeData data;

        public AttributeResponse() {
            clear();
        }

        public AttributeResponse clear() {
            // The default is null rather than an empty AttributeData, so a missing attribution can
            // be told apart from one with empty fields.
            data = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, data);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            return super.computeSerializedSize() + messagesSize(1, data);
        }

        @Override
        public AttributeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // An AttributeData already held is passed on instead of a new one, so a
                    // repeated field 1 is read into the same object.
                    case 10: data = readMessage(input, data != null ? data : new AttributeData()); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static AttributeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AttributeResponse(), data);
        }
    }

    /** One attribution: its ad ids, channel and network, times and extras (JSON text). */
    public static final class AttributeData extends ParcelableMessageNano {
        public static final Parcelable.Creator<AttributeData> CREATOR = new MessageCreator<AttributeData>(AttributeData.class);
        public String adId;
        public String channel;
        public String network;
        public String clickTime;
        public String installTime;
        public String extraInfo;
        public String mtParams;
        public String adSiteID;
        public String adPlanID;
        public String adCreativeID;
        public String adCampaignID;

        public AttributeData() {
            clear();
        }

        public AttributeData clear() {
            adId = channel = network = clickTime = installTime = extraInfo = mtParams = "";
            adSiteID = adPlanID = adCreativeID = adCampaignID = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Lists the fields in field-number order, and the value at index i is written as field i +
         * 1, so this order must match the cases in mergeFrom. extraInfo is at index 5, so it is
         * field 6 with tag 6 << 3 | 2 = 50.
         */
        private String[] fields() {
            return new String[]{adId, channel, network, clickTime, installTime, extraInfo, mtParams,
                    adSiteID, adPlanID, adCreativeID, adCampaignID};
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            String[] values = fields();
            for (int i = 0; i < values.length; i++) writeString(output, i + 1, values[i]);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            String[] values = fields();
            // This loop and the one in writeTo both use fields(), which keeps the computed size in
            // step with the written bytes.
            for (int i = 0; i < values.length; i++) size += stringSize(i + 1, values[i]);
            return size;
        }

        @Override
        public AttributeData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: adId = input.readString(); break;
                    case 18: channel = input.readString(); break;
                    case 26: network = input.readString(); break;
                    case 34: clickTime = input.readString(); break;
                    case 42: installTime = input.readString(); break;
                    case 50: extraInfo = input.readString(); break;
                    case 58: mtParams = input.readString(); break;
                    case 66: adSiteID = input.readString(); break;
                    case 74: adPlanID = input.readString(); break;
                    case 82: adCreativeID = input.readString(); break;
                    // Field 11 is the highest, so any later tag goes to the default branch.
                    case 90: adCampaignID = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static AttributeData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AttributeData(), data);
        }
    }
}
