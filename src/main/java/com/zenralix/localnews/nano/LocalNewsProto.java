/*
 * Defines the protobuf-nano request and response messages of the news endpoints, plus the parts
 * they embed: CityInfo and PageInfo inside the requests, and NewsInfo, MediaInfo, ChannelInfo and
 * TopMediaNews inside the responses. Each message resets its fields in clear() from its
 * constructor, encodes them in ascending field-number order in writeTo, predicts the same byte
 * count in computeSerializedSize, and decodes in mergeFrom by switching on the raw tag, where tag
 * = field number << 3 | wire type. Nested messages are decoded through readMessage and repeated
 * fields grow one element per tag through append. parseFrom wraps MessageNano.mergeFrom for byte
 * arrays.
 */
package com.zenralix.localnews.nano;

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
 * Nano messages of the tool-api/news endpoints (com.global.localnews.api.NewsApi). Strings that are
 * null or empty are not written, so callers may leave a string field null.
 */
public final class LocalNewsProto {
    /**
     * Private constructor: the outer class only groups the message types and is never
     * instantiated.
     */
    private LocalNewsProto() {
    }

    /**
     * Region a news list is asked for; empty parts mean "any".
     */
    public static final class CityInfo extends ParcelableMessageNano {
        /**
         * Android's Parcelable contract requires this public static CREATOR field; here it is
         * built from the message's own class object.
         */
        public static final Parcelable.Creator<CityInfo> CREATOR = new MessageCreator<CityInfo>(CityInfo.class);
        public String nation;
        public String province;
        public String city;

        /**
         * Calls clear() so a new CityInfo starts with "" in every part and an uncomputed size, the
         * same state as a cleared one.
         */
        public CityInfo() {
            clear();
        }

        /**
         * Resets all three parts to "" and marks the cached size stale with -1, so the next size
         * query recomputes it rather than returning a count from before the reset.
         */
        public CityInfo clear() {
            nation = "";
            province = "";
            city = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes nation, province and city as fields 1 to 3 in that order; computeSerializedSize
         * counts the same three fields, and the two must agree because MessageNano.toByteArray
         * allocates exactly the computed size before calling writeTo.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeString(output, 1, nation);
            writeString(output, 2, province);
            writeString(output, 3, city);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += stringSize(1, nation);
            size += stringSize(2, province);
            size += stringSize(3, city);
            return size;
        }

        /**
         * Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2, for example city is 3 << 3 |
         * 2 = 26; if a field occurs twice the later string overwrites the earlier one.
         */
        @Override
        public CityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: nation = input.readString(); break;
                    case 18: province = input.readString(); break;
                    case 26: city = input.readString(); break;
                    default:
                        // Any other tag is skipped by parseUnknownField; it returns false only for
                        // an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are truncated or malformed,
         * since MessageNano.mergeFrom also checks that parsing stopped at the end of the array.
         */
        public static CityInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CityInfo(), data);
        }
    }

    /**
     * 1-based page number and page size.
     */
    public static final class PageInfo extends ParcelableMessageNano {
        public static final Parcelable.Creator<PageInfo> CREATOR = new MessageCreator<PageInfo>(PageInfo.class);
        /**
         * Zero is both the cleared value and the value that is not sent: writeTo omits it, so a
         * request with pageNum 0 and one without a page number decode to the same object.
         */
        public int pageNum;
        public int pageSize;

        public PageInfo() {
            clear();
        }

        /**
         * Both numbers reset to 0, which writeTo treats as absent.
         */
        public PageInfo clear() {
            pageNum = 0;
            pageSize = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each int32 is written only when non-zero; a negative value would be sign-extended by
            // writeInt32 into a ten-byte varint.
            if (pageNum != 0) output.writeInt32(1, pageNum);
            if (pageSize != 0) output.writeInt32(2, pageSize);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same non-zero tests as writeTo. Worked example: pageNum 1 and pageSize 20
            // each take one tag byte and one value byte, so the total is 4 bytes; pageSize 200
            // needs a two-byte varint and raises it to 5.
            if (pageNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, pageNum);
            if (pageSize != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, pageSize);
            return size;
        }

        @Override
        public PageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tags 8 and 16 are fields 1 and 2 with wire type 0 (varint): 1 << 3 | 0 = 8
                    // and 2 << 3 | 0 = 16.
                    case 8: pageNum = input.readInt32(); break;
                    case 16: pageSize = input.readInt32(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Empty input yields a PageInfo with both numbers 0, because mergeFrom stops at once when
         * readTag returns 0.
         */
        public static PageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PageInfo(), data);
        }
    }

    /**
     * One article, with the columns of the news table (com.global.localnews.db.News).
     */
    public static final class NewsInfo extends ParcelableMessageNano {
        public static final Parcelable.Creator<NewsInfo> CREATOR = new MessageCreator<NewsInfo>(NewsInfo.class);
        /**
         * Lazily built zero-length array shared by the holders that start with no articles,
         * LocalNewsResponse and TopMediaNews; volatile lets the double-checked initialisation in
         * emptyArray publish it correctly to other threads.
         */
        private static volatile NewsInfo[] _emptyArray;
        public String newsId;
        public String title;
        public String content;
        /**
         * int32 field 4, tag 32; like the other numeric fields of this class it is omitted when 0.
         */
        public int contentTotalLength;
        public String url;
        /**
         * The only 64-bit field of the class; it is encoded as int64 field 6, tag 48, and left out
         * when 0.
         */
        public long publishTime;
        public String fullContent;
        public String desc;
        public String imgUrl;
        public String imgSize;
        public String videoUrl;
        public String source;
        public String sourceUrl;
        public String imageReferer;
        public String videoReferer;
        /**
         * commentCount, likeCount and hotFlag are int32 fields 16, 17 and 20; their tags 128, 136
         * and 160 each need two varint bytes.
         */
        public int commentCount;
        public int likeCount;
        public String sourceId;
        public String sourceIconUrl;
        public int hotFlag;
        public String hotComment;
        public String commentatorList;
        public String imageList;
        public String tags;
        public String categoryTags;

        /**
         * The first null test skips the lock once the array exists; the second, under
         * InternalNano.LAZY_INIT_LOCK, stops two threads that both saw null from each creating an
         * array. Sharing one instance is harmless because a zero-length array holds nothing that
         * could change.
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
         * Sets all 20 string fields to "" and the five numeric fields to 0, so fields missing from
         * parsed input read as these defaults and never as null.
         */
        public NewsInfo clear() {
            newsId = "";
            title = "";
            content = "";
            contentTotalLength = 0;
            url = "";
            publishTime = 0L;
            fullContent = "";
            desc = "";
            imgUrl = "";
            imgSize = "";
            videoUrl = "";
            source = "";
            sourceUrl = "";
            imageReferer = "";
            videoReferer = "";
            commentCount = 0;
            likeCount = 0;
            sourceId = "";
            sourceIconUrl = "";
            hotFlag = 0;
            hotComment = "";
            commentatorList = "";
            imageList = "";
            tags = "";
            categoryTags = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 25 in ascending order. The five numeric fields (4, 6, 16, 17 and 20)
         * are skipped when zero; for example a hotFlag of 0 adds no bytes, while a hotFlag of 1
         * adds three: a two-byte tag for field 20 and one value byte.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeString(output, 1, newsId);
            writeString(output, 2, title);
            writeString(output, 3, content);
            if (contentTotalLength != 0) output.writeInt32(4, contentTotalLength);
            writeString(output, 5, url);
            if (publishTime != 0L) output.writeInt64(6, publishTime);
            writeString(output, 7, fullContent);
            writeString(output, 8, desc);
            writeString(output, 9, imgUrl);
            writeString(output, 10, imgSize);
            writeString(output, 11, videoUrl);
            writeString(output, 12, source);
            writeString(output, 13, sourceUrl);
            writeString(output, 14, imageReferer);
            writeString(output, 15, videoReferer);
            if (commentCount != 0) output.writeInt32(16, commentCount);
            if (likeCount != 0) output.writeInt32(17, likeCount);
            writeString(output, 18, sourceId);
            writeString(output, 19, sourceIconUrl);
            if (hotFlag != 0) output.writeInt32(20, hotFlag);
            writeString(output, 21, hotComment);
            writeString(output, 22, commentatorList);
            writeString(output, 23, imageList);
            writeString(output, 24, tags);
            writeString(output, 25, categoryTags);
            super.writeTo(output);
        }

        /**
         * Must list the same fields under the same conditions as writeTo: if a field is added to
         * one method only, the computed length no longer matches the bytes written and
         * serialization into a buffer of that length fails.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += stringSize(1, newsId);
            size += stringSize(2, title);
            size += stringSize(3, content);
            if (contentTotalLength != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, contentTotalLength);
            size += stringSize(5, url);
            if (publishTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(6, publishTime);
            size += stringSize(7, fullContent);
            size += stringSize(8, desc);
            size += stringSize(9, imgUrl);
            size += stringSize(10, imgSize);
            size += stringSize(11, videoUrl);
            size += stringSize(12, source);
            size += stringSize(13, sourceUrl);
            size += stringSize(14, imageReferer);
            size += stringSize(15, videoReferer);
            if (commentCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(16, commentCount);
            if (likeCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(17, likeCount);
            size += stringSize(18, sourceId);
            size += stringSize(19, sourceIconUrl);
            if (hotFlag != 0) size += CodedOutputByteBufferNano.computeInt32Size(20, hotFlag);
            size += stringSize(21, hotComment);
            size += stringSize(22, commentatorList);
            size += stringSize(23, imageList);
            size += stringSize(24, tags);
            size += stringSize(25, categoryTags);
            return size;
        }

        /**
         * Switches on the whole tag. Fields 1 to 15 have one-byte tags, such as url at 5 << 3 | 2
         * = 42; from field 16 the tag no longer fits in seven bits and spans two varint bytes,
         * which readTag decodes, so commentCount arrives as 16 << 3 | 0 = 128.
         */
        @Override
        public NewsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: newsId = input.readString(); break;
                    case 18: title = input.readString(); break;
                    case 26: content = input.readString(); break;
                    case 32: contentTotalLength = input.readInt32(); break;
                    case 42: url = input.readString(); break;
                    // Tag 48 is field 6 with wire type 0; readInt64 returns the full 64-bit value.
                    case 48: publishTime = input.readInt64(); break;
                    case 58: fullContent = input.readString(); break;
                    case 66: desc = input.readString(); break;
                    case 74: imgUrl = input.readString(); break;
                    case 82: imgSize = input.readString(); break;
                    case 90: videoUrl = input.readString(); break;
                    case 98: source = input.readString(); break;
                    case 106: sourceUrl = input.readString(); break;
                    case 114: imageReferer = input.readString(); break;
                    case 122: videoReferer = input.readString(); break;
                    case 128: commentCount = input.readInt32(); break;
                    case 136: likeCount = input.readInt32(); break;
                    case 146: sourceId = input.readString(); break;
                    case 154: sourceIconUrl = input.readString(); break;
                    case 160: hotFlag = input.readInt32(); break;
                    case 170: hotComment = input.readString(); break;
                    case 178: commentatorList = input.readString(); break;
                    case 186: imageList = input.readString(); break;
                    case 194: tags = input.readString(); break;
                    // 202 = 25 << 3 | 2, the highest field of this message.
                    case 202: categoryTags = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a single article; the same NewsInfo layout appears inside NewsDetailResponse,
         * LocalNewsResponse and TopMediaNews.
         */
        public static NewsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewsInfo(), data);
        }
    }

    /**
     * A news source (media), as in the news_media table.
     */
    public static final class MediaInfo extends ParcelableMessageNano {
        public static final Parcelable.Creator<MediaInfo> CREATOR = new MessageCreator<MediaInfo>(MediaInfo.class);
        /**
         * Shared empty array that MediaResponse.clear() installs as its media list, initialised
         * the same way as the one in NewsInfo.
         */
        private static volatile MediaInfo[] _emptyArray;
        public String sourceId;
        public String source;
        public String sourceIcon;
        public String websiteUrl;

        /**
         * Double-checked lazy creation guarded by InternalNano.LAZY_INIT_LOCK, as in
         * NewsInfo.emptyArray.
         */
        public static MediaInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MediaInfo() {
            clear();
        }

        /**
         * All four fields start as "", so a parsed MediaInfo with no icon in the input reports
         * sourceIcon as an empty string, not null.
         */
        public MediaInfo clear() {
            sourceId = "";
            source = "";
            sourceIcon = "";
            websiteUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the four strings as fields 1 to 4 in order; computeSerializedSize below counts
         * the same four.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeString(output, 1, sourceId);
            writeString(output, 2, source);
            writeString(output, 3, sourceIcon);
            writeString(output, 4, websiteUrl);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += stringSize(1, sourceId);
            size += stringSize(2, source);
            size += stringSize(3, sourceIcon);
            size += stringSize(4, websiteUrl);
            return size;
        }

        /**
         * Tags 10, 18, 26 and 34 map to fields 1 to 4; websiteUrl's tag is 4 << 3 | 2 = 34.
         */
        @Override
        public MediaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: sourceId = input.readString(); break;
                    case 18: source = input.readString(); break;
                    case 26: sourceIcon = input.readString(); break;
                    case 34: websiteUrl = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static MediaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaInfo(), data);
        }
    }

    /**
     * A news channel: its id is the disId of a channel-news request.
     */
    public static final class ChannelInfo extends ParcelableMessageNano {
        public static final Parcelable.Creator<ChannelInfo> CREATOR = new MessageCreator<ChannelInfo>(ChannelInfo.class);
        /**
         * Shared zero-length array that ChannelResponse.clear() installs as its channel list.
         */
        private static volatile ChannelInfo[] _emptyArray;
        public String id;
        public String name;

        public static ChannelInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelInfo() {
            clear();
        }

        /**
         * Both id and name reset to "", so a channel whose name is missing from the input still
         * has a non-null name.
         */
        public ChannelInfo clear() {
            id = "";
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeString(output, 1, id);
            writeString(output, 2, name);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += stringSize(1, id);
            size += stringSize(2, name);
            return size;
        }

        /**
         * Tag 10 fills id and tag 18 fills name; every other field is skipped.
         */
        @Override
        public ChannelInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: id = input.readString(); break;
                    case 18: name = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes one channel on its own; ChannelResponse reads its list entries through
         * readMessage rather than through this method.
         */
        public static ChannelInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelInfo(), data);
        }
    }

    /**
     * tool-api/news/channels
     */
    public static final class ChannelRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<ChannelRequest> CREATOR = new MessageCreator<ChannelRequest>(ChannelRequest.class);
        /**
         * Set to null by clear(), unlike the strings, so a caller must assign a CityInfo before
         * filling in its parts.
         */
        public CityInfo cityInfo;
        public String languageCode;

        public ChannelRequest() {
            clear();
        }

        /**
         * cityInfo goes to null and languageCode to ""; -1 in cachedSize makes the next size query
         * recompute instead of reusing a stale count.
         */
        public ChannelRequest clear() {
            cityInfo = null;
            languageCode = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The nested CityInfo is field 1, an embedded message and therefore length-delimited,
            // and the language code follows as field 2.
            writeMessages(output, 1, cityInfo);
            writeString(output, 2, languageCode);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, cityInfo);
            size += stringSize(2, languageCode);
            return size;
        }

        @Override
        public ChannelRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // readMessage gets the existing cityInfo when one is set and a new CityInfo
                    // otherwise, and its return value replaces the field.
                    case 10: cityInfo = readMessage(input, cityInfo != null ? cityInfo : new CityInfo()); break;
                    case 18: languageCode = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelRequest(), data);
        }
    }

    /**
     * Channels offered for the region.
     */
    public static final class ChannelResponse extends ParcelableMessageNano {
        public static final Parcelable.Creator<ChannelResponse> CREATOR = new MessageCreator<ChannelResponse>(ChannelResponse.class);
        /**
         * clear() sets it to the shared ChannelInfo.emptyArray(), not null; while parsing, the
         * array is replaced by the result of append rather than written into.
         */
        public ChannelInfo[] channels;

        public ChannelResponse() {
            clear();
        }

        public ChannelResponse clear() {
            // Installs the shared empty array, so a cleared response allocates no array of its
            // own.
            channels = ChannelInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, channels);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, channels);
            return size;
        }

        @Override
        public ChannelResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Each tag-10 entry is read into a fresh ChannelInfo and append returns the
                    // array with that entry added, so each channel entry in the input becomes one
                    // more element of channels.
                    case 10: channels = append(channels, readMessage(input, new ChannelInfo())); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelResponse(), data);
        }
    }

    /**
     * tool-api/news/for_you_news
     */
    public static final class ForyouNewsRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<ForyouNewsRequest> CREATOR = new MessageCreator<ForyouNewsRequest>(ForyouNewsRequest.class);
        public CityInfo cityInfo;
        public PageInfo pageInfo;
        /**
         * Repeated string field 3; clear() sets it to WireFormatNano.EMPTY_STRING_ARRAY rather
         * than null.
         */
        public String[] disIdList;
        public String filter;
        public String languageCode;

        public ForyouNewsRequest() {
            clear();
        }

        /**
         * Nested messages reset to null, while the id list and the strings get non-null empty
         * values; cachedSize -1 forces the size to be recomputed.
         */
        public ForyouNewsRequest clear() {
            cityInfo = null;
            pageInfo = null;
            // The shared empty array from WireFormatNano; its length is 0, so nothing can be
            // stored into it and every cleared request can point at the same one.
            disIdList = WireFormatNano.EMPTY_STRING_ARRAY;
            filter = "";
            languageCode = "";
            cachedSize = -1;
            return this;
        }

        /**
         * The layout 1 city, 2 page, 3 id list, 4 filter, 5 language is shared with
         * LatestNewsRequest, LocalNewsRequest and MediaNewsRequest, so bytes written by any of
         * these four classes parse into any other with the same values.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, cityInfo);
            writeMessages(output, 2, pageInfo);
            writeStrings(output, 3, disIdList);
            writeString(output, 4, filter);
            writeString(output, 5, languageCode);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, cityInfo);
            size += messagesSize(2, pageInfo);
            size += stringsSize(3, disIdList);
            size += stringSize(4, filter);
            size += stringSize(5, languageCode);
            return size;
        }

        @Override
        public ForyouNewsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Passes the current cityInfo to readMessage when present, otherwise a new
                    // CityInfo; pageInfo in the next case follows the same rule.
                    case 10: cityInfo = readMessage(input, cityInfo != null ? cityInfo : new CityInfo()); break;
                    case 18: pageInfo = readMessage(input, pageInfo != null ? pageInfo : new PageInfo()); break;
                    // Tag 26 (3 << 3 | 2) carries a single string; each occurrence is appended, so
                    // ids sent as three separate entries end up as a three-element disIdList
                    // instead of overwriting one another.
                    case 26: disIdList = append(disIdList, input.readString()); break;
                    case 34: filter = input.readString(); break;
                    // Tag 42 is field 5, languageCode; tag 34 just above is field 4, filter.
                    case 42: languageCode = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ForyouNewsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ForyouNewsRequest(), data);
        }
    }

    /**
     * tool-api/news/latest_news
     */
    public static final class LatestNewsRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<LatestNewsRequest> CREATOR = new MessageCreator<LatestNewsRequest>(LatestNewsRequest.class);
        public CityInfo cityInfo;
        public PageInfo pageInfo;
        /**
         * Filled one element per tag-26 entry when parsing; clear() sets it to an empty array, not
         * null.
         */
        public String[] disIdList;
        public String filter;
        public String languageCode;

        public LatestNewsRequest() {
            clear();
        }

        public LatestNewsRequest clear() {
            cityInfo = null;
            pageInfo = null;
            disIdList = WireFormatNano.EMPTY_STRING_ARRAY;
            filter = "";
            languageCode = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Same field numbers, types and order as ForyouNewsRequest, so equal field values encode
         * to identical bytes in both classes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, cityInfo);
            writeMessages(output, 2, pageInfo);
            writeStrings(output, 3, disIdList);
            writeString(output, 4, filter);
            writeString(output, 5, languageCode);
            super.writeTo(output);
        }

        /**
         * Same fields and conditions as writeTo, exactly as in
         * ForyouNewsRequest.computeSerializedSize.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, cityInfo);
            size += messagesSize(2, pageInfo);
            size += stringsSize(3, disIdList);
            size += stringSize(4, filter);
            size += stringSize(5, languageCode);
            return size;
        }

        @Override
        public LatestNewsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // cityInfo and pageInfo are only assigned when their tags appear, so on input
                    // without them they stay null and code reading a parsed request must check
                    // them first.
                    case 10: cityInfo = readMessage(input, cityInfo != null ? cityInfo : new CityInfo()); break;
                    case 18: pageInfo = readMessage(input, pageInfo != null ? pageInfo : new PageInfo()); break;
                    case 26: disIdList = append(disIdList, input.readString()); break;
                    case 34: filter = input.readString(); break;
                    case 42: languageCode = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static LatestNewsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LatestNewsRequest(), data);
        }
    }

    /**
     * tool-api/news/local_news
     */
    public static final class LocalNewsRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<LocalNewsRequest> CREATOR = new MessageCreator<LocalNewsRequest>(LocalNewsRequest.class);
        public CityInfo cityInfo;
        public PageInfo pageInfo;
        public String[] disIdList;
        public String filter;
        public String languageCode;

        public LocalNewsRequest() {
            clear();
        }

        /**
         * Same defaults as the other list requests: null city and page, empty id list, empty
         * filter and language.
         */
        public LocalNewsRequest clear() {
            cityInfo = null;
            pageInfo = null;
            disIdList = WireFormatNano.EMPTY_STRING_ARRAY;
            filter = "";
            languageCode = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Field 3 here is the repeated disIdList, written after the two nested messages and before
         * filter and languageCode.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, cityInfo);
            writeMessages(output, 2, pageInfo);
            writeStrings(output, 3, disIdList);
            writeString(output, 4, filter);
            writeString(output, 5, languageCode);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, cityInfo);
            size += messagesSize(2, pageInfo);
            size += stringsSize(3, disIdList);
            size += stringSize(4, filter);
            size += stringSize(5, languageCode);
            return size;
        }

        /**
         * Same tags as ForyouNewsRequest.mergeFrom: 10 city, 18 page, 26 id, 34 filter, 42
         * language.
         */
        @Override
        public LocalNewsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: cityInfo = readMessage(input, cityInfo != null ? cityInfo : new CityInfo()); break;
                    case 18: pageInfo = readMessage(input, pageInfo != null ? pageInfo : new PageInfo()); break;
                    case 26: disIdList = append(disIdList, input.readString()); break;
                    case 34: filter = input.readString(); break;
                    case 42: languageCode = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Empty input yields a request in its cleared state, because mergeFrom returns as soon as
         * readTag gives 0.
         */
        public static LocalNewsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocalNewsRequest(), data);
        }
    }

    /**
     * tool-api/news/channel-news
     */
    public static final class ChannelNewsRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<ChannelNewsRequest> CREATOR = new MessageCreator<ChannelNewsRequest>(ChannelNewsRequest.class);
        public CityInfo cityInfo;
        public PageInfo pageInfo;
        public String[] disIdList;
        public String filter;
        public String languageCode;
        /**
         * Extra field 6, tag 50 = 6 << 3 | 2; the other list requests fall to their default branch
         * for it and skip it, so a ChannelNewsRequest's bytes still parse as a ForyouNewsRequest,
         * minus the channel id.
         */
        public String channelId;

        public ChannelNewsRequest() {
            clear();
        }

        /**
         * channelId resets to "" along with the five fields shared with ForyouNewsRequest.
         */
        public ChannelNewsRequest clear() {
            cityInfo = null;
            pageInfo = null;
            disIdList = WireFormatNano.EMPTY_STRING_ARRAY;
            filter = "";
            languageCode = "";
            channelId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 6 in ascending order, channelId last.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, cityInfo);
            writeMessages(output, 2, pageInfo);
            writeStrings(output, 3, disIdList);
            writeString(output, 4, filter);
            writeString(output, 5, languageCode);
            writeString(output, 6, channelId);
            super.writeTo(output);
        }

        /**
         * Counts channelId as field 6 in step with writeTo; dropping it here alone would
         * understate the size by the bytes that field writes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, cityInfo);
            size += messagesSize(2, pageInfo);
            size += stringsSize(3, disIdList);
            size += stringSize(4, filter);
            size += stringSize(5, languageCode);
            size += stringSize(6, channelId);
            return size;
        }

        @Override
        public ChannelNewsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: cityInfo = readMessage(input, cityInfo != null ? cityInfo : new CityInfo()); break;
                    case 18: pageInfo = readMessage(input, pageInfo != null ? pageInfo : new PageInfo()); break;
                    case 26: disIdList = append(disIdList, input.readString()); break;
                    case 34: filter = input.readString(); break;
                    case 42: languageCode = input.readString(); break;
                    // Tag 50 reads channelId; without this case the id would go to the default
                    // branch and be skipped.
                    case 50: channelId = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelNewsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelNewsRequest(), data);
        }
    }

    /**
     * tool-api/news/hot_news; dateRange (days) only for hot words.
     */
    public static final class HotNewsRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<HotNewsRequest> CREATOR = new MessageCreator<HotNewsRequest>(HotNewsRequest.class);
        public CityInfo cityInfo;
        public PageInfo pageInfo;
        /**
         * int32 field 3, written only when non-zero; 0 is the cleared value.
         */
        public int dateRange;
        public String languageCode;

        public HotNewsRequest() {
            clear();
        }

        public HotNewsRequest clear() {
            cityInfo = null;
            pageInfo = null;
            dateRange = 0;
            languageCode = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Field 3 here is a varint (dateRange) and languageCode moves to field 4, so this layout
         * differs from the list requests, where field 3 holds id strings and field 4 holds the
         * filter.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, cityInfo);
            writeMessages(output, 2, pageInfo);
            if (dateRange != 0) output.writeInt32(3, dateRange);
            writeString(output, 4, languageCode);
            super.writeTo(output);
        }

        /**
         * Measures the same four fields with the same zero test on dateRange as writeTo.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, cityInfo);
            size += messagesSize(2, pageInfo);
            // A dateRange of 7 adds two bytes: tag 24 and the value 7, each one varint byte.
            if (dateRange != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, dateRange);
            size += stringSize(4, languageCode);
            return size;
        }

        @Override
        public HotNewsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: cityInfo = readMessage(input, cityInfo != null ? cityInfo : new CityInfo()); break;
                    case 18: pageInfo = readMessage(input, pageInfo != null ? pageInfo : new PageInfo()); break;
                    // Tag 24 is 3 << 3 | 0; a list request's tag 26 for the same field number has
                    // wire type 2 and would be skipped here by the default branch.
                    case 24: dateRange = input.readInt32(); break;
                    // Tag 34 is languageCode here, whereas in ForyouNewsRequest the same tag is
                    // filter.
                    case 34: languageCode = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static HotNewsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HotNewsRequest(), data);
        }
    }

    /**
     * tool-api/news/rolling_news
     */
    public static final class RollingNewsRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<RollingNewsRequest> CREATOR = new MessageCreator<RollingNewsRequest>(RollingNewsRequest.class);
        public CityInfo cityInfo;
        public PageInfo pageInfo;
        /**
         * Field 3 here, tag 26, since this request carries no id list or filter.
         */
        public String languageCode;

        public RollingNewsRequest() {
            clear();
        }

        public RollingNewsRequest clear() {
            cityInfo = null;
            pageInfo = null;
            languageCode = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Layout matches MediaRequest exactly: city 1, page 2, language 3.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, cityInfo);
            writeMessages(output, 2, pageInfo);
            writeString(output, 3, languageCode);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, cityInfo);
            size += messagesSize(2, pageInfo);
            size += stringSize(3, languageCode);
            return size;
        }

        @Override
        public RollingNewsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: cityInfo = readMessage(input, cityInfo != null ? cityInfo : new CityInfo()); break;
                    case 18: pageInfo = readMessage(input, pageInfo != null ? pageInfo : new PageInfo()); break;
                    // Tag 26 reads languageCode, the same number that carries disIdList entries in
                    // the list requests.
                    case 26: languageCode = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static RollingNewsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RollingNewsRequest(), data);
        }
    }

    /**
     * tool-api/news/search
     */
    public static final class SearchNewsRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<SearchNewsRequest> CREATOR = new MessageCreator<SearchNewsRequest>(SearchNewsRequest.class);
        public CityInfo cityInfo;
        public PageInfo pageInfo;
        /**
         * Search text as string field 3; "" after clear().
         */
        public String query;
        public String languageCode;

        public SearchNewsRequest() {
            clear();
        }

        /**
         * query and languageCode reset to ""; the nested city and page to null.
         */
        public SearchNewsRequest clear() {
            cityInfo = null;
            pageInfo = null;
            query = "";
            languageCode = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes city, page, query and language as fields 1 to 4; query takes field 3, which
         * HotNewsRequest uses for dateRange and ForyouNewsRequest for ids.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, cityInfo);
            writeMessages(output, 2, pageInfo);
            writeString(output, 3, query);
            writeString(output, 4, languageCode);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, cityInfo);
            size += messagesSize(2, pageInfo);
            size += stringSize(3, query);
            size += stringSize(4, languageCode);
            return size;
        }

        @Override
        public SearchNewsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: cityInfo = readMessage(input, cityInfo != null ? cityInfo : new CityInfo()); break;
                    case 18: pageInfo = readMessage(input, pageInfo != null ? pageInfo : new PageInfo()); break;
                    // Tag 26 is query and tag 34 is languageCode; a later occurrence of either
                    // overwrites the earlier value.
                    case 26: query = input.readString(); break;
                    case 34: languageCode = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static SearchNewsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchNewsRequest(), data);
        }
    }

    /**
     * tool-api/news/medias-news: news of the given sources.
     */
    public static final class MediaNewsRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<MediaNewsRequest> CREATOR = new MessageCreator<MediaNewsRequest>(MediaNewsRequest.class);
        public CityInfo cityInfo;
        public PageInfo pageInfo;
        /**
         * Repeated string field 3, filled the same way as disIdList in ForyouNewsRequest.
         */
        public String[] sourceIdList;
        public String filter;
        public String languageCode;

        public MediaNewsRequest() {
            clear();
        }

        public MediaNewsRequest clear() {
            cityInfo = null;
            pageInfo = null;
            sourceIdList = WireFormatNano.EMPTY_STRING_ARRAY;
            filter = "";
            languageCode = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Encodes the same field numbers and types as ForyouNewsRequest, with sourceIdList in the
         * place of disIdList.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, cityInfo);
            writeMessages(output, 2, pageInfo);
            writeStrings(output, 3, sourceIdList);
            writeString(output, 4, filter);
            writeString(output, 5, languageCode);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, cityInfo);
            size += messagesSize(2, pageInfo);
            size += stringsSize(3, sourceIdList);
            size += stringSize(4, filter);
            size += stringSize(5, languageCode);
            return size;
        }

        /**
         * Tags 10 to 42 match ForyouNewsRequest.mergeFrom, with tag 26 feeding sourceIdList.
         */
        @Override
        public MediaNewsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: cityInfo = readMessage(input, cityInfo != null ? cityInfo : new CityInfo()); break;
                    case 18: pageInfo = readMessage(input, pageInfo != null ? pageInfo : new PageInfo()); break;
                    // Each tag-26 string is appended, one element per entry.
                    case 26: sourceIdList = append(sourceIdList, input.readString()); break;
                    case 34: filter = input.readString(); break;
                    case 42: languageCode = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on truncated or malformed input, so the caller
         * gets either a fully parsed request or the exception.
         */
        public static MediaNewsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaNewsRequest(), data);
        }
    }

    /**
     * tool-api/news/medias
     */
    public static final class MediaRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<MediaRequest> CREATOR = new MessageCreator<MediaRequest>(MediaRequest.class);
        public CityInfo cityInfo;
        public PageInfo pageInfo;
        public String languageCode;

        public MediaRequest() {
            clear();
        }

        /**
         * cityInfo and pageInfo stay null until the caller assigns them; languageCode starts as
         * "".
         */
        public MediaRequest clear() {
            cityInfo = null;
            pageInfo = null;
            languageCode = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, cityInfo);
            writeMessages(output, 2, pageInfo);
            writeString(output, 3, languageCode);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, cityInfo);
            size += messagesSize(2, pageInfo);
            size += stringSize(3, languageCode);
            return size;
        }

        /**
         * Tags 10 and 18 read the nested city and page, handing readMessage the existing instance
         * when one is set.
         */
        @Override
        public MediaRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: cityInfo = readMessage(input, cityInfo != null ? cityInfo : new CityInfo()); break;
                    case 18: pageInfo = readMessage(input, pageInfo != null ? pageInfo : new PageInfo()); break;
                    // Tag 26 is languageCode, matching RollingNewsRequest.
                    case 26: languageCode = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static MediaRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaRequest(), data);
        }
    }

    /**
     * A page of news sources.
     */
    public static final class MediaResponse extends ParcelableMessageNano {
        public static final Parcelable.Creator<MediaResponse> CREATOR = new MessageCreator<MediaResponse>(MediaResponse.class);
        public MediaInfo[] medias;
        /**
         * Only true is written, as field 2; false is the cleared value, so an absent field reads
         * back as false.
         */
        public boolean hasNext;

        public MediaResponse() {
            clear();
        }

        public MediaResponse clear() {
            // Starts as the shared MediaInfo.emptyArray(), not null.
            medias = MediaInfo.emptyArray();
            hasNext = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, medias);
            // A false hasNext writes nothing; a true one adds two bytes, tag 16 and the value 1.
            if (hasNext) output.writeBool(2, true);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, medias);
            // computeBoolSize(2, true) is 2 bytes, matching the write above.
            if (hasNext) size += CodedOutputByteBufferNano.computeBoolSize(2, true);
            return size;
        }

        @Override
        public MediaResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Each tag-10 entry is read into a fresh MediaInfo and becomes one more
                    // element of medias through append.
                    case 10: medias = append(medias, readMessage(input, new MediaInfo())); break;
                    // Tag 16 is 2 << 3 | 0; if it appears twice the last value wins.
                    case 16: hasNext = input.readBool(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static MediaResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaResponse(), data);
        }
    }

    /**
     * tool-api/news/related_news: news related to the article id.
     */
    public static final class RelatedNewsRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<RelatedNewsRequest> CREATOR = new MessageCreator<RelatedNewsRequest>(RelatedNewsRequest.class);
        /**
         * Unlike the other requests, pageInfo here is field 1 and there is no cityInfo.
         */
        public PageInfo pageInfo;
        public String id;

        public RelatedNewsRequest() {
            clear();
        }

        public RelatedNewsRequest clear() {
            pageInfo = null;
            id = "";
            cachedSize = -1;
            return this;
        }

        /**
         * pageInfo goes out as field 1 and the article id as string field 2.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, pageInfo);
            writeString(output, 2, id);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, pageInfo);
            size += stringSize(2, id);
            return size;
        }

        @Override
        public RelatedNewsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tag 10 is pageInfo here, not cityInfo as in the list requests, so the two
                    // layouts are not interchangeable.
                    case 10: pageInfo = readMessage(input, pageInfo != null ? pageInfo : new PageInfo()); break;
                    case 18: id = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static RelatedNewsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RelatedNewsRequest(), data);
        }
    }

    /**
     * tool-api/news/news_detail
     */
    public static final class NewsDetailRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<NewsDetailRequest> CREATOR = new MessageCreator<NewsDetailRequest>(NewsDetailRequest.class);
        /**
         * Article id, string field 1 (tag 10); "" after clear().
         */
        public String id;

        public NewsDetailRequest() {
            clear();
        }

        public NewsDetailRequest clear() {
            id = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeString(output, 1, id);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += stringSize(1, id);
            return size;
        }

        @Override
        public NewsDetailRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: id = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static NewsDetailRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewsDetailRequest(), data);
        }
    }

    /**
     * The article, with its full content and counts.
     */
    public static final class NewsDetailResponse extends ParcelableMessageNano {
        public static final Parcelable.Creator<NewsDetailResponse> CREATOR = new MessageCreator<NewsDetailResponse>(NewsDetailResponse.class);
        /**
         * Null after clear(); stays null when the response carries no field 1, so callers must
         * check it before reading the article.
         */
        public NewsInfo news;

        public NewsDetailResponse() {
            clear();
        }

        public NewsDetailResponse clear() {
            news = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The article is the single embedded field 1; NewsInfo's own writeTo supplies its 25
            // fields.
            writeMessages(output, 1, news);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, news);
            return size;
        }

        @Override
        public NewsDetailResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Passes the existing NewsInfo to readMessage when one is set, otherwise a new
                    // one; the result replaces news.
                    case 10: news = readMessage(input, news != null ? news : new NewsInfo()); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static NewsDetailResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewsDetailResponse(), data);
        }
    }

    /**
     * A page of news: the reply of every news-list endpoint.
     */
    public static final class LocalNewsResponse extends ParcelableMessageNano {
        public static final Parcelable.Creator<LocalNewsResponse> CREATOR = new MessageCreator<LocalNewsResponse>(LocalNewsResponse.class);
        /**
         * clear() sets it to NewsInfo.emptyArray(); parsing adds one element per tag-10 entry.
         */
        public NewsInfo[] news;
        public boolean hasNext;

        public LocalNewsResponse() {
            clear();
        }

        /**
         * news gets the shared empty array and hasNext false, the two values an empty response
         * decodes to.
         */
        public LocalNewsResponse clear() {
            news = NewsInfo.emptyArray();
            hasNext = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, news);
            // hasNext is written only when true, two bytes in all.
            if (hasNext) output.writeBool(2, true);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, news);
            if (hasNext) size += CodedOutputByteBufferNano.computeBoolSize(2, true);
            return size;
        }

        @Override
        public LocalNewsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // A fresh NewsInfo is read for each entry, so parsed articles never share an
                    // instance.
                    case 10: news = append(news, readMessage(input, new NewsInfo())); break;
                    // Tag 16, field 2 varint; a value sent twice keeps the last one.
                    case 16: hasNext = input.readBool(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static LocalNewsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocalNewsResponse(), data);
        }
    }

    /**
     * tool-api/news/top-medias-news: newsCount articles for each top source.
     */
    public static final class TopMediaListNewsRequest extends ParcelableMessageNano {
        public static final Parcelable.Creator<TopMediaListNewsRequest> CREATOR = new MessageCreator<TopMediaListNewsRequest>(TopMediaListNewsRequest.class);
        public CityInfo cityInfo;
        public PageInfo pageInfo;
        /**
         * int32 field 3; same wire position and type as dateRange in HotNewsRequest.
         */
        public int newsCount;
        public String languageCode;

        public TopMediaListNewsRequest() {
            clear();
        }

        /**
         * newsCount resets to 0, which writeTo leaves out.
         */
        public TopMediaListNewsRequest clear() {
            cityInfo = null;
            pageInfo = null;
            newsCount = 0;
            languageCode = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Layout equals HotNewsRequest's with newsCount in place of dateRange: city 1, page 2, int
         * 3, language 4.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, cityInfo);
            writeMessages(output, 2, pageInfo);
            if (newsCount != 0) output.writeInt32(3, newsCount);
            writeString(output, 4, languageCode);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, cityInfo);
            size += messagesSize(2, pageInfo);
            // A newsCount of 5 adds two bytes, the tag 24 and the value; 0 adds none.
            if (newsCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, newsCount);
            size += stringSize(4, languageCode);
            return size;
        }

        @Override
        public TopMediaListNewsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: cityInfo = readMessage(input, cityInfo != null ? cityInfo : new CityInfo()); break;
                    case 18: pageInfo = readMessage(input, pageInfo != null ? pageInfo : new PageInfo()); break;
                    // Tag 24 is 3 << 3 | 0, read as a varint int32.
                    case 24: newsCount = input.readInt32(); break;
                    case 34: languageCode = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static TopMediaListNewsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TopMediaListNewsRequest(), data);
        }
    }

    /**
     * One top source with its articles.
     */
    public static final class TopMediaNews extends ParcelableMessageNano {
        public static final Parcelable.Creator<TopMediaNews> CREATOR = new MessageCreator<TopMediaNews>(TopMediaNews.class);
        /**
         * Shared empty array that TopMediaListNewsResponse.clear() installs as infoList.
         */
        private static volatile TopMediaNews[] _emptyArray;
        /**
         * Single MediaInfo in field 1; null after clear() and when absent from the input.
         */
        public MediaInfo mediaInfo;
        public NewsInfo[] news;

        public static TopMediaNews[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TopMediaNews[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TopMediaNews() {
            clear();
        }

        /**
         * mediaInfo goes back to null while news gets the shared empty NewsInfo array, so only
         * mediaInfo needs a null check.
         */
        public TopMediaNews clear() {
            mediaInfo = null;
            news = NewsInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * The source is written first as field 1, then the articles as repeated field 2.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, mediaInfo);
            writeMessages(output, 2, news);
            super.writeTo(output);
        }

        /**
         * Adds the single source's size to the size of the listed articles, matching writeTo's two
         * fields.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, mediaInfo);
            size += messagesSize(2, news);
            return size;
        }

        @Override
        public TopMediaNews mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: mediaInfo = readMessage(input, mediaInfo != null ? mediaInfo : new MediaInfo()); break;
                    // Tag 18 (2 << 3 | 2) adds one NewsInfo per entry to news.
                    case 18: news = append(news, readMessage(input, new NewsInfo())); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static TopMediaNews parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TopMediaNews(), data);
        }
    }

    /**
     * Top sources, each with its articles.
     */
    public static final class TopMediaListNewsResponse extends ParcelableMessageNano {
        public static final Parcelable.Creator<TopMediaListNewsResponse> CREATOR = new MessageCreator<TopMediaListNewsResponse>(TopMediaListNewsResponse.class);
        /**
         * Outermost level of a three-deep nesting: each TopMediaNews holds a MediaInfo and its
         * NewsInfo array.
         */
        public TopMediaNews[] infoList;

        public TopMediaListNewsResponse() {
            clear();
        }

        public TopMediaListNewsResponse clear() {
            // Shared empty TopMediaNews array, so infoList is not null after clear().
            infoList = TopMediaNews.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            writeMessages(output, 1, infoList);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += messagesSize(1, infoList);
            return size;
        }

        @Override
        public TopMediaListNewsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Each tag-10 entry is parsed into its own TopMediaNews and appended to
                    // infoList.
                    case 10: infoList = append(infoList, readMessage(input, new TopMediaNews())); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Whole-response entry point: one call decodes every source and article in the byte array.
         */
        public static TopMediaListNewsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TopMediaListNewsResponse(), data);
        }
    }
}
