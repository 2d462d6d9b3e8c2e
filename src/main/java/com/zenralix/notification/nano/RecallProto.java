/*
 * Defines the protobuf nano messages for requesting and receiving recall notification contents: a
 * request carrying a language code, and a response holding NotificationInfo entries, displayed ids
 * and a ttl. Each class resets its fields in clear, writes them in writeTo, sizes them in
 * computeSerializedSize, and reads them back in mergeFrom by looping over tags until the input
 * ends. Both writeTo and computeSerializedSize must cover the same fields under the same
 * conditions, or the size no longer matches the bytes written. parseFrom merges a byte array into
 * a fresh instance, and CREATOR lets each message travel through an Android Parcel.
 */
package com.zenralix.notification.nano;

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
 * Nano messages of /tool-api/get-contents (recall notification contents).
 */
public final class RecallProto {
    /**
     * The outer class is only a namespace for the nested messages, so it cannot be instantiated.
     */
    private RecallProto() {
    }

    /**
     * Contents are asked for in the app language.
     */
    public static final class NotificationRequest extends ParcelableMessageNano {
        /**
         * Android finds the Parcelable factory by the exact field name CREATOR, so this field must
         * keep that name.
         */
        public static final Parcelable.Creator<NotificationRequest> CREATOR = new MessageCreator<NotificationRequest>(NotificationRequest.class);
        public String languageCode;

        public NotificationRequest() {
            clear();
        }

        public NotificationRequest clear() {
            languageCode = "";
            // A cachedSize of -1 marks the serialized size as unknown, so the next size query
            // recomputes it instead of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeString(output, 1, languageCode);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must add exactly the fields that writeTo emits, under the same conditions.
            int size = super.computeSerializedSize();
            size += stringSize(1, languageCode);
            return size;
        }

        @Override
        public NotificationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 0 means the input, or the length limit of an enclosing message, is used up.
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). If languageCode occurs more
                    // than once, the last value wins.
                    case 10: languageCode = input.readString(); break;
                    default:
                        // An end-group tag makes parseUnknownField return false and ends this
                        // message. Any other unknown field is skipped.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static NotificationRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationRequest(), data);
        }
    }

    /**
     * One recall content: scene, route (action), texts, icon, templates, modes, and an
     * optional extra message (e.g. a HealthProto.ArticleInfo for heartrate/article) as bytes.
     */
    public static final class NotificationInfo extends ParcelableMessageNano {
        public static final Parcelable.Creator<NotificationInfo> CREATOR = new MessageCreator<NotificationInfo>(NotificationInfo.class);
        /**
         * The field is volatile so that the unlocked first check in emptyArray sees a fully built
         * array.
         */
        private static volatile NotificationInfo[] _emptyArray;
        public String contentId;
        public String scene;
        public String action;
        public String title;
        public String content;
        public String positiveBtn;
        public String negativeBtn;
        public String iconUrl;
        public String[] notificationTemplate;
        public String[] dialogTemplate;
        public int[] mode;
        public String language;
        public byte[] extra;

        /**
         * Double-checked lazy creation under the library's lock. A zero-length array cannot be
         * modified, so every caller can share one instance.
         */
        public static NotificationInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotificationInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NotificationInfo() {
            clear();
        }

        public NotificationInfo clear() {
            contentId = "";
            scene = "";
            action = "";
            title = "";
            content = "";
            positiveBtn = "";
            negativeBtn = "";
            iconUrl = "";
            notificationTemplate = WireFormatNano.EMPTY_STRING_ARRAY;
            dialogTemplate = WireFormatNano.EMPTY_STRING_ARRAY;
            mode = WireFormatNano.EMPTY_INT_ARRAY;
            language = "";
            extra = WireFormatNano.EMPTY_BYTES;
            // Resetting cachedSize to -1 forces the size to be recomputed after the fields change.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeString(output, 1, contentId);
            writeString(output, 2, scene);
            writeString(output, 3, action);
            writeString(output, 4, title);
            writeString(output, 5, content);
            writeString(output, 6, positiveBtn);
            writeString(output, 7, negativeBtn);
            writeString(output, 8, iconUrl);
            writeStrings(output, 9, notificationTemplate);
            writeStrings(output, 10, dialogTemplate);
            // Each value is written as its own tag 88 entry rather than as one packed run. A
            // negative value sign-extends to a 10-byte varint, so it costs 11 bytes with its tag.
            if (mode != null) for (int value : mode) output.writeInt32(11, value);
            writeString(output, 12, language);
            if (extra != null && extra.length > 0) output.writeBytes(13, extra);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += stringSize(1, contentId);
            size += stringSize(2, scene);
            size += stringSize(3, action);
            size += stringSize(4, title);
            size += stringSize(5, content);
            size += stringSize(6, positiveBtn);
            size += stringSize(7, negativeBtn);
            size += stringSize(8, iconUrl);
            size += stringsSize(9, notificationTemplate);
            size += stringsSize(10, dialogTemplate);
            // Must use the same per-value encoding as writeTo: one tagged int32 for each element
            // of mode.
            if (mode != null) for (int value : mode) size += CodedOutputByteBufferNano.computeInt32Size(11, value);
            size += stringSize(12, language);
            if (extra != null && extra.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(13, extra);
            return size;
        }

        @Override
        public NotificationInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tags 10 to 66 in steps of 8 are fields 1 to 8, all length-delimited. A
                    // repeated occurrence of any of them overwrites the earlier value.
                    case 10: contentId = input.readString(); break;
                    case 18: scene = input.readString(); break;
                    case 26: action = input.readString(); break;
                    case 34: title = input.readString(); break;
                    case 42: content = input.readString(); break;
                    case 50: positiveBtn = input.readString(); break;
                    case 58: negativeBtn = input.readString(); break;
                    case 66: iconUrl = input.readString(); break;
                    // Tags 74 and 82 are fields 9 and 10. Each occurrence carries one template
                    // string and passes it to append together with the current array.
                    case 74: notificationTemplate = append(notificationTemplate, input.readString()); break;
                    case 82: dialogTemplate = append(dialogTemplate, input.readString()); break;
                    // Tag 88 is field 11 as a varint (11 << 3 | 0). A packed encoding of field 11
                    // would arrive as tag 90, which falls to the default branch.
                    case 88: mode = append(mode, input.readInt32()); break;
                    case 98: language = input.readString(); break;
                    // Tag 106 is field 13 (13 << 3 | 2). If extra occurs more than once, the last
                    // value wins.
                    case 106: extra = input.readBytes(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static NotificationInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationInfo(), data);
        }
    }

    /**
     * Recall contents; ttl is epoch ms, displayedIds the content ids already shown.
     */
    public static final class NotificationResponse extends ParcelableMessageNano {
        public static final Parcelable.Creator<NotificationResponse> CREATOR = new MessageCreator<NotificationResponse>(NotificationResponse.class);
        public NotificationInfo[] notifications;
        public String[] displayedIds;
        public long ttl;

        public NotificationResponse() {
            clear();
        }

        public NotificationResponse clear() {
            // The default is the shared zero-length array from emptyArray, so a cleared response
            // holds no entries without allocating.
            notifications = NotificationInfo.emptyArray();
            displayedIds = WireFormatNano.EMPTY_STRING_ARRAY;
            ttl = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, notifications);
            writeStrings(output, 2, displayedIds);
            // A ttl of 0 is left out. Because clear also sets 0, a message read back without field
            // 3 has the same value it was written with.
            if (ttl != 0L) output.writeInt64(3, ttl);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, notifications);
            size += stringsSize(2, displayedIds);
            if (ttl != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, ttl);
            return size;
        }

        @Override
        public NotificationResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Each tag 10 occurrence carries one nested message, read into a fresh
                    // NotificationInfo so that entries never share state.
                    case 10: notifications = append(notifications, readMessage(input, new NotificationInfo())); break;
                    case 18: displayedIds = append(displayedIds, input.readString()); break;
                    // Tag 24 is field 3 as a varint (3 << 3 | 0).
                    case 24: ttl = input.readInt64(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are malformed or truncated.
         */
        public static NotificationResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationResponse(), data);
        }
    }
}
