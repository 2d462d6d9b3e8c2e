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
 * Outer class of the HealthProto nano messages; each message is a static nested class.
 */
public final class HealthProto {
    private HealthProto() {
    }

/**
 * Message with a single string, id, in field 1. CREATOR is the Parcelable hook that Android looks
 * up by this exact name.
 */
public static final class ArticleContentRequest extends ParcelableMessageNano {
    public static final Parcelable.Creator<ArticleContentRequest> CREATOR = new MessageCreator<ArticleContentRequest>(ArticleContentRequest.class);
    private static volatile ArticleContentRequest[] _emptyArray;
    public String id;

    /**
     * Creates one zero-length array under the library's lazy-init lock. The volatile field lets
     * the unlocked first check see a fully built array. A zero-length array has nothing to modify,
     * so every caller can get the same instance.
     */
    public static ArticleContentRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ArticleContentRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ArticleContentRequest() {
        clear();
    }

    /**
     * Setting cachedSize to -1 marks the size as unknown, so the next size query recomputes it
     * instead of reusing a stale value.
     */
    public ArticleContentRequest clear() {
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
    public ArticleContentRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ArticleContentRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ArticleContentRequest(), data);
    }

    public static ArticleContentRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ArticleContentRequest().mergeFrom(input);
    }
}

/**
 * Wraps one optional ArticleDetails in field 1. Null means the field is absent.
 */
public static final class ArticleContentResponse extends ParcelableMessageNano {
    public static final Parcelable.Creator<ArticleContentResponse> CREATOR = new MessageCreator<ArticleContentResponse>(ArticleContentResponse.class);
    private static volatile ArticleContentResponse[] _emptyArray;
    public ArticleDetails content;

    /**
     * Shared zero-length array, built once under the lazy-init lock and published through the
     * volatile field.
     */
    public static ArticleContentResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ArticleContentResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ArticleContentResponse() {
        clear();
    }

    /**
     * Dropping content to null removes the nested message entirely. An empty
     * ArticleDetails is not kept.
     */
    public ArticleContentResponse clear() {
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
    public ArticleContentResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    this.content = new ArticleDetails();
                }
                input.readMessage(this.content);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ArticleContentResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ArticleContentResponse(), data);
    }

    public static ArticleContentResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ArticleContentResponse().mergeFrom(input);
    }
}

/**
 * Article body: title in field 1 and content in field 2, both strings that default to "".
 */
public static final class ArticleDetails extends ParcelableMessageNano {
    public static final Parcelable.Creator<ArticleDetails> CREATOR = new MessageCreator<ArticleDetails>(ArticleDetails.class);
    private static volatile ArticleDetails[] _emptyArray;
    public String content;
    public String title;

    /**
     * Shared zero-length array, created once under the lazy-init lock and published through the
     * volatile field.
     */
    public static ArticleDetails[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ArticleDetails[0];
                }
            }
        }
        return _emptyArray;
    }

    public ArticleDetails() {
        clear();
    }

    public ArticleDetails clear() {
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
    public ArticleDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    public static ArticleDetails parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ArticleDetails(), data);
    }

    public static ArticleDetails parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ArticleDetails().mergeFrom(input);
    }
}

/**
 * One list entry: id, imgUrl and title as strings in fields 1 to 3, and category as int32 in field
 * 4.
 */
public static final class ArticleInfo extends ParcelableMessageNano {
    public static final Parcelable.Creator<ArticleInfo> CREATOR = new MessageCreator<ArticleInfo>(ArticleInfo.class);
    private static volatile ArticleInfo[] _emptyArray;
    public int category;
    public String id;
    public String imgUrl;
    public String title;

    /**
     * Shared zero-length array. ArticleListResponse.clear uses it as the default
     * articleList.
     */
    public static ArticleInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ArticleInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ArticleInfo() {
        clear();
    }

    public ArticleInfo clear() {
        this.id = "";
        this.imgUrl = "";
        this.title = "";
        this.category = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * All four fields are written even at their defaults. With empty strings and category 0, the
     * message is 8 bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.id);
        output.writeString(2, this.imgUrl);
        output.writeString(3, this.title);
        output.writeInt32(4, this.category);
        super.writeTo(output);
    }

    /**
     * A negative category is sign-extended to a 10-byte varint. Category -1 therefore costs 11
     * bytes with its tag, against 2 bytes for 0.
     */
    @Override
    public int computeSerializedSize() {
        return (((super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.id)) + CodedOutputByteBufferNano.computeStringSize(2, this.imgUrl)) + CodedOutputByteBufferNano.computeStringSize(3, this.title)) + CodedOutputByteBufferNano.computeInt32Size(4, this.category);
    }

    @Override
    public ArticleInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited. Repeated fields
            // overwrite.
            if (tag == 10) {
                this.id = input.readString();
            } else if (tag == 18) {
                this.imgUrl = input.readString();
            } else if (tag == 26) {
                this.title = input.readString();
            } else if (tag == 32) {
                this.category = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ArticleInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ArticleInfo(), data);
    }

    public static ArticleInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ArticleInfo().mergeFrom(input);
    }
}

/**
 * Paged list query: page, size and category as int32 fields 1 to 3, and langCode as string field
 * 4. Nothing here checks the range of page or size.
 */
public static final class ArticleListRequest extends ParcelableMessageNano {
    public static final Parcelable.Creator<ArticleListRequest> CREATOR = new MessageCreator<ArticleListRequest>(ArticleListRequest.class);
    private static volatile ArticleListRequest[] _emptyArray;
    public int category;
    public String langCode;
    public int page;
    public int size;

    /**
     * Shared zero-length array, created once under the lazy-init lock and published through the
     * volatile field.
     */
    public static ArticleListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ArticleListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ArticleListRequest() {
        clear();
    }

    public ArticleListRequest clear() {
        this.page = 0;
        this.size = 0;
        this.category = 0;
        this.langCode = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Written in field-number order with no skipping of defaults. An all-default request is 8
     * bytes: three 2-byte varint fields and a 2-byte empty string.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.page);
        output.writeInt32(2, this.size);
        output.writeInt32(3, this.category);
        output.writeString(4, this.langCode);
        super.writeTo(output);
    }

    /**
     * A negative page, size or category each costs 11 bytes, because int32 negatives encode as
     * 10-byte varints.
     */
    @Override
    public int computeSerializedSize() {
        return (((super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.page)) + CodedOutputByteBufferNano.computeInt32Size(2, this.size)) + CodedOutputByteBufferNano.computeInt32Size(3, this.category)) + CodedOutputByteBufferNano.computeStringSize(4, this.langCode);
    }

    @Override
    public ArticleListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1 to 3 as varints (n << 3 | 0). Tag 34 is field 4,
            // length-delimited (4 << 3 | 2).
            if (tag == 8) {
                this.page = input.readInt32();
            } else if (tag == 16) {
                this.size = input.readInt32();
            } else if (tag == 24) {
                this.category = input.readInt32();
            } else if (tag == 34) {
                this.langCode = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // An end-group tag ends parsing. Any other unknown field is skipped.
                return this;
            }
        }
    }

    public static ArticleListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ArticleListRequest(), data);
    }

    public static ArticleListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ArticleListRequest().mergeFrom(input);
    }
}

/**
 * One page of ArticleInfo entries in repeated field 1, plus hasNext in field 2.
 */
public static final class ArticleListResponse extends ParcelableMessageNano {
    public static final Parcelable.Creator<ArticleListResponse> CREATOR = new MessageCreator<ArticleListResponse>(ArticleListResponse.class);
    private static volatile ArticleListResponse[] _emptyArray;
    public ArticleInfo[] articleList;
    public boolean hasNext;

    public static ArticleListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ArticleListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ArticleListResponse() {
        clear();
    }

    /**
     * Uses the shared empty array, so a cleared message holds no entries without allocating.
     */
    public ArticleListResponse clear() {
        this.articleList = ArticleInfo.emptyArray();
        this.hasNext = false;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Null elements are skipped, and computeSerializedSize skips the same ones. This keeps the
     * computed size equal to the bytes written. hasNext is written even when false, which costs 2
     * bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.articleList != null && this.articleList.length > 0) {
            for (ArticleInfo element : this.articleList) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        output.writeBool(2, this.hasNext);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.articleList != null && this.articleList.length > 0) {
            for (ArticleInfo element : this.articleList) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size + CodedOutputByteBufferNano.computeBoolSize(2, this.hasNext);
    }

    @Override
    public ArticleListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (tag == 16) {
                    // Tag 16 is field 2 as a varint. If hasNext occurs more than once, the last
                    // value wins.
                    this.hasNext = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts this entry and the directly following tag-10 entries, then rewinds, so
                // length is at least 1. New entries are appended to any already parsed: 2 existing
                // plus 3 incoming gives an array of 5, filled from index 2.
                int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = this.articleList == null ? 0 : this.articleList.length;
                ArticleInfo[] newArray = new ArticleInfo[(i + length)];
                if (i != 0) {
                    System.arraycopy(this.articleList, 0, newArray, 0, i);
                }
                // Each readTag consumes the tag of the next counted entry. The last entry is read
                // outside the loop, so the tag after it is left for the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new ArticleInfo();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ArticleInfo();
                input.readMessage(newArray[i]);
                this.articleList = newArray;
            }
        }
    }

    public static ArticleListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ArticleListResponse(), data);
    }

    public static ArticleListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ArticleListResponse().mergeFrom(input);
    }
}

/**
 * One category: int32 id in field 1 and string name in field 2.
 */
public static final class CategoryList extends ParcelableMessageNano {
    public static final Parcelable.Creator<CategoryList> CREATOR = new MessageCreator<CategoryList>(CategoryList.class);
    private static volatile CategoryList[] _emptyArray;
    public int id;
    public String name;

    /**
     * Shared zero-length array. CategoryListResponse.clear uses it as the default
     * categories.
     */
    public static CategoryList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CategoryList[0];
                }
            }
        }
        return _emptyArray;
    }

    public CategoryList() {
        clear();
    }

    /**
     * Resets id and name and marks the cached size unknown, so the next size query recomputes it.
     */
    public CategoryList clear() {
        this.id = 0;
        this.name = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Both fields are always written, so a default category is 4 bytes. A negative id encodes as a
     * 10-byte varint, 11 bytes with its tag.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.id);
        output.writeString(2, this.name);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.id)) + CodedOutputByteBufferNano.computeStringSize(2, this.name);
    }

    @Override
    public CategoryList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, and tag 18 is field 2, length-delimited. Repeated
            // fields overwrite, and an end-group tag stops parsing.
            if (tag == 8) {
                this.id = input.readInt32();
            } else if (tag == 18) {
                this.name = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static CategoryList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CategoryList(), data);
    }

    public static CategoryList parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CategoryList().mergeFrom(input);
    }
}

/**
 * Request carrying only langCode, as string field 1.
 */
public static final class CategoryListRequest extends ParcelableMessageNano {
    public static final Parcelable.Creator<CategoryListRequest> CREATOR = new MessageCreator<CategoryListRequest>(CategoryListRequest.class);
    private static volatile CategoryListRequest[] _emptyArray;
    public String langCode;

    /**
     * Shared zero-length array, created once under the lazy-init lock and published through the
     * volatile field.
     */
    public static CategoryListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CategoryListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public CategoryListRequest() {
        clear();
    }

    public CategoryListRequest clear() {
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
    public CategoryListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    public static CategoryListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CategoryListRequest(), data);
    }

    public static CategoryListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CategoryListRequest().mergeFrom(input);
    }
}

/**
 * Repeated CategoryList entries in field 1. It is the only field, so an empty list
 * serializes to zero bytes.
 */
public static final class CategoryListResponse extends ParcelableMessageNano {
    public static final Parcelable.Creator<CategoryListResponse> CREATOR = new MessageCreator<CategoryListResponse>(CategoryListResponse.class);
    private static volatile CategoryListResponse[] _emptyArray;
    public CategoryList[] categories;

    public static CategoryListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CategoryListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public CategoryListResponse() {
        clear();
    }

    /**
     * Uses the shared empty array, so a cleared response holds no categories without allocating.
     */
    public CategoryListResponse clear() {
        this.categories = CategoryList.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Null elements are skipped here and in computeSerializedSize alike. If either side changes
     * alone, the size no longer matches the bytes written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.categories != null && this.categories.length > 0) {
            for (CategoryList element : this.categories) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A null or empty array adds nothing beyond the base size.
        if (this.categories == null || this.categories.length <= 0) {
            return size;
        }
        for (CategoryList element : this.categories) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
        }
        return size;
    }

    @Override
    public CategoryListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                int i;
                // Counts this entry and the directly following tag-10 entries, then rewinds, so
                // length is at least 1. Entries are appended to earlier ones: 1 existing plus 2
                // incoming gives 3, filled from index 1.
                int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                if (this.categories == null) {
                    i = 0;
                } else {
                    i = this.categories.length;
                }
                CategoryList[] newArray = new CategoryList[(i + length)];
                if (i != 0) {
                    System.arraycopy(this.categories, 0, newArray, 0, i);
                }
                // readTag consumes the tag of the next counted entry. The final entry is read
                // after the loop, leaving the tag that follows it to the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new CategoryList();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new CategoryList();
                input.readMessage(newArray[i]);
                this.categories = newArray;
            }
        }
    }

    public static CategoryListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CategoryListResponse(), data);
    }

    public static CategoryListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CategoryListResponse().mergeFrom(input);
    }
}
}
