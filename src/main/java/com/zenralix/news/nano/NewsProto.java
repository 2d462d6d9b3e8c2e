/*
 * Defines the nano protobuf messages for fetching and reporting recall news. NewsRequest sends
 * region and language codes, and NewsResponse returns NewsInfo items with already shown ids, an
 * expiry and a list of style-to-limit entries. NewsReportRequest names one item and an action, and
 * NewsReportResponse acknowledges it with no fields. Every message resets through clear(), sizes
 * and writes the same fields in the same order, and parses tag by tag in mergeFrom, skipping tags
 * it does not know. Repeated fields gain one element per occurrence on the wire, so parsing into
 * an object that already holds data extends its arrays instead of replacing them.
 */
package com.zenralix.news.nano;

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
 * Nano messages of /tool-api/news/get_news_v3 and /tool-api/news/report (recall news).
 */
public final class NewsProto {
    /**
     * Only holds the nested message classes and is never instantiated.
     */
    private NewsProto() {
    }

    /**
     * Region and language the recall news are asked for.
     */
    public static final class NewsRequest extends ParcelableMessageNano {
        /**
         * Android's Parcel machinery looks up this static CREATOR to rebuild the message from a
         * Parcel.
         */
        public static final Parcelable.Creator<NewsRequest> CREATOR = new MessageCreator<NewsRequest>(NewsRequest.class);
        public String countryCode;
        public String provinceCode;
        public String cityCode;
        public String languageCode;

        public NewsRequest() {
            clear();
        }

        /**
         * Every code defaults to the empty string, which is also what a code reads as when its tag
         * is absent; cachedSize -1 forces the next size query to recompute.
         */
        public NewsRequest clear() {
            countryCode = "";
            provinceCode = "";
            cityCode = "";
            languageCode = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 to 4 in declaration order; mergeFrom reads them as tags 10, 18, 26 and 34,
            // each n << 3 with wire type 2.
            writeString(output, 1, countryCode);
            writeString(output, 2, provinceCode);
            writeString(output, 3, cityCode);
            writeString(output, 4, languageCode);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += stringSize(1, countryCode);
            size += stringSize(2, provinceCode);
            size += stringSize(3, cityCode);
            size += stringSize(4, languageCode);
            return size;
        }

        @Override
        public NewsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: countryCode = input.readString(); break;
                    case 18: provinceCode = input.readString(); break;
                    case 26: cityCode = input.readString(); break;
                    case 34: languageCode = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static NewsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewsRequest(), data);
        }
    }

    /**
     * One recall news item with its notification texts, templates and modes.
     */
    public static final class NewsInfo extends ParcelableMessageNano {
        public static final Parcelable.Creator<NewsInfo> CREATOR = new MessageCreator<NewsInfo>(NewsInfo.class);
        /**
         * Shared zero-length array returned by emptyArray(); volatile so a thread that skips the
         * lock still sees a fully created array.
         */
        private static volatile NewsInfo[] _emptyArray;
        public long id;
        public String newsId;
        public long templateId;
        public String category;
        public String title;
        public String description;
        public String positiveBtn;
        public String negativeBtn;
        public String imgUrl;
        public String referer;
        /**
         * notificationTemplate, dialogTemplate, mode and showTitles are repeated fields 11, 12, 13
         * and 15; clear() points them at shared empty arrays, and mergeFrom grows them one element
         * per occurrence.
         */
        public String[] notificationTemplate;
        public String[] dialogTemplate;
        public int[] mode;
        public String language;
        public String[] showTitles;

        /**
         * Double-checked lazy creation: the unlocked test avoids the lock once the array exists,
         * and the second test under the lock shared by nano messages stops two racing threads from
         * each making one, so every caller gets the same instance.
         */
        public static NewsInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewsInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NewsInfo() {
            clear();
        }

        /**
         * Scalars go to zero or empty and repeated fields to shared empty arrays, so after clear()
         * no field is null.
         */
        public NewsInfo clear() {
            id = 0L;
            newsId = "";
            templateId = 0L;
            category = "";
            title = "";
            description = "";
            positiveBtn = "";
            negativeBtn = "";
            imgUrl = "";
            referer = "";
            notificationTemplate = WireFormatNano.EMPTY_STRING_ARRAY;
            dialogTemplate = WireFormatNano.EMPTY_STRING_ARRAY;
            mode = WireFormatNano.EMPTY_INT_ARRAY;
            language = "";
            showTitles = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != 0L) output.writeInt64(1, id);
            writeString(output, 2, newsId);
            if (templateId != 0L) output.writeInt64(3, templateId);
            writeString(output, 4, category);
            writeString(output, 5, title);
            writeString(output, 6, description);
            writeString(output, 7, positiveBtn);
            writeString(output, 8, negativeBtn);
            writeString(output, 9, imgUrl);
            writeString(output, 10, referer);
            writeStrings(output, 11, notificationTemplate);
            writeStrings(output, 12, dialogTemplate);
            // Repeated ints are written unpacked, one tag and varint per element: mode {1, 2}
            // emits tag 104 then 1, and tag 104 then 2.
            if (mode != null) for (int value : mode) output.writeInt32(13, value);
            writeString(output, 14, language);
            writeStrings(output, 15, showTitles);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            size += stringSize(2, newsId);
            if (templateId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, templateId);
            size += stringSize(4, category);
            size += stringSize(5, title);
            size += stringSize(6, description);
            size += stringSize(7, positiveBtn);
            size += stringSize(8, negativeBtn);
            size += stringSize(9, imgUrl);
            size += stringSize(10, referer);
            size += stringsSize(11, notificationTemplate);
            size += stringsSize(12, dialogTemplate);
            // Sums one int32 entry per element of mode, matching the loop in writeTo.
            if (mode != null) for (int value : mode) size += CodedOutputByteBufferNano.computeInt32Size(13, value);
            size += stringSize(14, language);
            size += stringsSize(15, showTitles);
            return size;
        }

        @Override
        public NewsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: id = input.readInt64(); break;
                    case 18: newsId = input.readString(); break;
                    case 24: templateId = input.readInt64(); break;
                    case 34: category = input.readString(); break;
                    case 42: title = input.readString(); break;
                    case 50: description = input.readString(); break;
                    case 58: positiveBtn = input.readString(); break;
                    case 66: negativeBtn = input.readString(); break;
                    case 74: imgUrl = input.readString(); break;
                    case 82: referer = input.readString(); break;
                    // Each occurrence of field 11 adds one string at the end, so element order
                    // follows wire order and three occurrences give a three-element array.
                    case 90: notificationTemplate = append(notificationTemplate, input.readString()); break;
                    case 98: dialogTemplate = append(dialogTemplate, input.readString()); break;
                    // Tag 104 is field 13 with wire type 0, the unpacked form writeTo emits; any
                    // other tag for field 13 goes to the default branch.
                    case 104: mode = append(mode, input.readInt32()); break;
                    case 114: language = input.readString(); break;
                    // Tag 122 is field 15 with wire type 2 (15 << 3 = 120, plus 2).
                    case 122: showTitles = append(showTitles, input.readString()); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static NewsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewsInfo(), data);
        }
    }

    /**
     * Recall news; ttl is epoch ms, displayedIds the ids already shown, and
     * notificationStyleCharacterLimit the title length each notification style takes.
     */
    public static final class NewsResponse extends ParcelableMessageNano {
        public static final Parcelable.Creator<NewsResponse> CREATOR = new MessageCreator<NewsResponse>(NewsResponse.class);
        public NewsInfo[] news;
        /**
         * displayedIds is repeated field 2; notificationStyleCharacterLimit is repeated field 4,
         * holding one entry message per style.
         */
        public long[] displayedIds;
        public long ttl;
        public NotificationStyleCharacterLimitEntry[] notificationStyleCharacterLimit;

        /**
         * Map entry: notification style name -> character limit.
         */
        public static final class NotificationStyleCharacterLimitEntry extends ParcelableMessageNano {
            public static final Parcelable.Creator<NotificationStyleCharacterLimitEntry> CREATOR = new MessageCreator<NotificationStyleCharacterLimitEntry>(NotificationStyleCharacterLimitEntry.class);
            private static volatile NotificationStyleCharacterLimitEntry[] _emptyArray;
            /**
             * Fields 1 and 2 of each entry, the layout protobuf uses for map entries; nothing here
             * merges entries, so two entries with the same key both stay in the array.
             */
            public String key;
            public int value;

            /**
             * Same double-checked lazy creation as NewsInfo.emptyArray(), yielding one shared
             * zero-length array.
             */
            public static NotificationStyleCharacterLimitEntry[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NotificationStyleCharacterLimitEntry[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public NotificationStyleCharacterLimitEntry() {
                clear();
            }

            public NotificationStyleCharacterLimitEntry clear() {
                key = "";
                value = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                writeString(output, 1, key);
                // A zero limit is not written, so an entry with value 0 reads back as 0 from
                // clear().
                if (value != 0) output.writeInt32(2, value);
                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += stringSize(1, key);
                if (value != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, value);
                return size;
            }

            @Override
            public NotificationStyleCharacterLimitEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: return this;
                        case 10: key = input.readString(); break;
                        // Tag 16 is field 2 as a varint (2 << 3 = 16, wire type 0).
                        case 16: value = input.readInt32(); break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            public static NotificationStyleCharacterLimitEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NotificationStyleCharacterLimitEntry(), data);
            }
        }

        public NewsResponse() {
            clear();
        }

        public NewsResponse clear() {
            // news and notificationStyleCharacterLimit take the shared empty arrays from
            // emptyArray() and displayedIds the runtime's empty long array, so none is null after
            // clear().
            news = NewsInfo.emptyArray();
            displayedIds = WireFormatNano.EMPTY_LONG_ARRAY;
            ttl = 0L;
            notificationStyleCharacterLimit = NotificationStyleCharacterLimitEntry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, news);
            // Ids are written unpacked, one field-2 varint each: displayedIds {5, 9} gives two
            // field-2 entries, in array order.
            if (displayedIds != null) for (long value : displayedIds) output.writeInt64(2, value);
            // A zero ttl is left out and reads back as 0 from clear().
            if (ttl != 0L) output.writeInt64(3, ttl);
            // Each entry is written as an embedded message under field 4, its key and value inside
            // it as fields 1 and 2.
            writeMessages(output, 4, notificationStyleCharacterLimit);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, news);
            // Sums one int64 entry per id, matching the loop in writeTo.
            if (displayedIds != null) for (long value : displayedIds) size += CodedOutputByteBufferNano.computeInt64Size(2, value);
            if (ttl != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, ttl);
            size += messagesSize(4, notificationStyleCharacterLimit);
            return size;
        }

        @Override
        public NewsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Each tag 10 parses one embedded NewsInfo into a new instance and adds it at
                    // the end; unlike the nested fields in MatrixProto's request, nothing is read
                    // into an earlier element.
                    case 10: news = append(news, readMessage(input, new NewsInfo())); break;
                    // Tag 16 is field 2 as a varint; each occurrence adds one id.
                    case 16: displayedIds = append(displayedIds, input.readInt64()); break;
                    case 24: ttl = input.readInt64(); break;
                    // Each tag 34 adds one parsed entry; duplicate keys are kept as separate
                    // elements, so any lookup by key must choose between them.
                    case 34: notificationStyleCharacterLimit = append(notificationStyleCharacterLimit, readMessage(input, new NotificationStyleCharacterLimitEntry())); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static NewsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewsResponse(), data);
        }
    }

    /**
     * Reports an action (1 shown, 2 clicked, ...) on a recall news item.
     */
    public static final class NewsReportRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<NewsReportRequest> CREATOR = new MessageCreator<NewsReportRequest>(NewsReportRequest.class);
        /**
         * id, newsId and templateId use the same field numbers 1 to 3 as in NewsInfo, so they can
         * be copied over from a NewsInfo item.
         */
        public long id;
        public String newsId;
        public long templateId;
        public int action;

        public NewsReportRequest() {
            clear();
        }

        public NewsReportRequest clear() {
            id = 0L;
            newsId = "";
            templateId = 0L;
            action = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != 0L) output.writeInt64(1, id);
            writeString(output, 2, newsId);
            if (templateId != 0L) output.writeInt64(3, templateId);
            // A zero action is not written and reads back as 0.
            if (action != 0) output.writeInt32(4, action);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            size += stringSize(2, newsId);
            if (templateId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, templateId);
            if (action != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, action);
            return size;
        }

        @Override
        public NewsReportRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: id = input.readInt64(); break;
                    case 18: newsId = input.readString(); break;
                    case 24: templateId = input.readInt64(); break;
                    // Tag 32 is field 4 as a varint (4 << 3 = 32, wire type 0).
                    case 32: action = input.readInt32(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static NewsReportRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewsReportRequest(), data);
        }
    }

    /**
     * Empty acknowledgement.
     */
    public static final class NewsReportResponse extends ParcelableMessageNano {
        public static final Parcelable.Creator<NewsReportResponse> CREATOR = new MessageCreator<NewsReportResponse>(NewsReportResponse.class);

        public NewsReportResponse() {
            clear();
        }

        /**
         * With no fields, clearing only resets the cached size.
         */
        public NewsReportResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // MessageNano's base size is 0 and no fields are added, so an instance serializes to
            // an empty byte array.
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public NewsReportResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Every non-zero tag goes to the default branch and is skipped, so any well-formed
            // body parses to an empty instance.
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

        /**
         * An empty array also parses, since readTag returns 0 at once.
         */
        public static NewsReportResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewsReportResponse(), data);
        }
    }
}
