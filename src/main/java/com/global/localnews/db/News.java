/*
 * Holds one news article as a Room row of the news table, as a Parcelable passed between screens,
 * and as the copy fromInfo makes from a server NewsInfo. The constructor, fromInfo, writeToParcel
 * and createFromParcel list the stored fields in one order, so a new column must go into all four
 * at the same position. Identity is the news id alone, so two copies of one article stored at
 * different times compare equal. The three ignored flags are set by screens after loading and are
 * lost in a parcel round trip.
 */
package com.global.localnews.db;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.zenralix.localnews.nano.LocalNewsProto;

/**
 * One news article, stored in table {@code news} keyed by news_id. Fields are in the column order
 * of NewsInsertionAdapter. The flags at the end are screen state only and are never stored.
 */
@Entity(tableName = "news")
public class News implements Parcelable {
    /**
     * The key: storing another News with the same newsId addresses the same row, and equals and
     * hashCode read only this field.
     */
    @PrimaryKey @NonNull @ColumnInfo(name = "news_id") public String newsId;
    @ColumnInfo(name = "title") public String title;
    @ColumnInfo(name = "content") public String content;
    @ColumnInfo(name = "content_total_length") public int contentTotalLength;
    @ColumnInfo(name = "url") public String url;
    /**
     * publishTime is when the article was published, unlike createTime, which is when this copy
     * was stored.
     */
    @ColumnInfo(name = "publish_time") public long publishTime;
    @ColumnInfo(name = "full_content") public String fullContent;
    @ColumnInfo(name = "desc") public String desc;
    @ColumnInfo(name = "img_url") public String imgUrl;
    @ColumnInfo(name = "img_size") public String imgSize;
    @ColumnInfo(name = "video_url") public String videoUrl;
    @ColumnInfo(name = "source") public String source;
    @ColumnInfo(name = "source_url") public String sourceUrl;
    @ColumnInfo(name = "image_referer") public String imageReferer;
    @ColumnInfo(name = "video_referer") public String videoReferer;
    @ColumnInfo(name = "comment_count") public int commentCount;
    @ColumnInfo(name = "like_count") public int likeCount;
    @ColumnInfo(name = "source_id") public String sourceId;
    @ColumnInfo(name = "source_icon_url") public String sourceIconUrl;
    @ColumnInfo(name = "hot_flag") public int hotFlag;
    @ColumnInfo(name = "hot_comment") public String hotComment;
    @ColumnInfo(name = "commentator_list") public String commentatorList;
    @ColumnInfo(name = "image_list") public String imageList;
    @ColumnInfo(name = "tags") public String tags;
    @ColumnInfo(name = "category_tags") public String categoryTags;
    /** When this row was stored (epoch ms); old rows are cleared by it. */
    @ColumnInfo(name = "create_time") public long createTime;

    @Ignore public boolean hasLocalRecord;
    @Ignore public boolean isRead;
    @Ignore public boolean isFollowed;

    /**
     * Takes every stored column; Room matches its parameter names to the fields when it reads
     * rows, and createFromParcel passes the values in the same order.
     */
    public News(String newsId, String title, String content, int contentTotalLength, String url,
            long publishTime, String fullContent, String desc, String imgUrl, String imgSize,
            String videoUrl, String source, String sourceUrl, String imageReferer,
            String videoReferer, int commentCount, int likeCount, String sourceId,
            String sourceIconUrl, int hotFlag, String hotComment, String commentatorList,
            String imageList, String tags, String categoryTags, long createTime) {
        this.newsId = newsId;
        this.title = title;
        this.content = content;
        this.contentTotalLength = contentTotalLength;
        this.url = url;
        this.publishTime = publishTime;
        this.fullContent = fullContent;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.imgSize = imgSize;
        this.videoUrl = videoUrl;
        this.source = source;
        this.sourceUrl = sourceUrl;
        this.imageReferer = imageReferer;
        this.videoReferer = videoReferer;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.sourceId = sourceId;
        this.sourceIconUrl = sourceIconUrl;
        this.hotFlag = hotFlag;
        this.hotComment = hotComment;
        this.commentatorList = commentatorList;
        this.imageList = imageList;
        this.tags = tags;
        this.categoryTags = categoryTags;
        this.createTime = createTime;
    }

    /** A News for a server article, stamped with the current time as its create_time. */
    public static News fromInfo(LocalNewsProto.NewsInfo info) {
        // createTime comes from the device clock at conversion, so converting the same server
        // article again gives a later createTime.
        return new News(info.newsId, info.title, info.content, info.contentTotalLength, info.url,
                info.publishTime, info.fullContent, info.desc, info.imgUrl, info.imgSize,
                info.videoUrl, info.source, info.sourceUrl, info.imageReferer, info.videoReferer,
                info.commentCount, info.likeCount, info.sourceId, info.sourceIconUrl, info.hotFlag,
                info.hotComment, info.commentatorList, info.imageList, info.tags, info.categoryTags,
                System.currentTimeMillis());
    }

    // Other names the screens read.
    public String getId() { return newsId; }
    /**
     * A null desc or imageReferer reads as empty text; the other getters return their field as it
     * is, null included.
     */
    public String getDescription() { return desc == null ? "" : desc; }
    public int getContentLength() { return contentTotalLength; }
    public String getImageUrl() { return imgUrl; }
    public String getReferer() { return imageReferer == null ? "" : imageReferer; }
    /** The publishing media's name. */
    public String getChannel() { return source; }
    public String getMediaId() { return sourceId; }
    /** The label shown on the cover; empty hides it. */
    public String getClickbait() { return tags; }

    /** The same article: equal news ids. */
    @Override
    public boolean equals(Object other) {
        // A News whose newsId is null equals no other object, not even itself; the instanceof
        // check also lets a subclass with the same id compare equal.
        return other instanceof News && newsId != null && newsId.equals(((News) other).newsId);
    }

    @Override
    public int hashCode() {
        // Equal ids give equal hashes, so a News can key a HashSet or HashMap by article.
        return newsId == null ? 0 : newsId.hashCode();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /** Writes the stored columns in column order; createFromParcel reads them back in the same order. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString accepts null and readString returns it, so null text fields survive the
        // round trip.
        out.writeString(newsId);
        out.writeString(title);
        out.writeString(content);
        out.writeInt(contentTotalLength);
        out.writeString(url);
        out.writeLong(publishTime);
        out.writeString(fullContent);
        out.writeString(desc);
        out.writeString(imgUrl);
        out.writeString(imgSize);
        out.writeString(videoUrl);
        out.writeString(source);
        out.writeString(sourceUrl);
        out.writeString(imageReferer);
        out.writeString(videoReferer);
        out.writeInt(commentCount);
        out.writeInt(likeCount);
        out.writeString(sourceId);
        out.writeString(sourceIconUrl);
        out.writeInt(hotFlag);
        out.writeString(hotComment);
        out.writeString(commentatorList);
        out.writeString(imageList);
        out.writeString(tags);
        out.writeString(categoryTags);
        out.writeLong(createTime);
    }

    /**
     * Android finds a Parcelable's reader through this public static field named CREATOR.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            // The reads follow writeToParcel's order, String, String, String, int, String, long
            // and so on down to createTime; one read out of order would shift every later value
            // into the wrong field.
            return new News(in.readString(), in.readString(), in.readString(), in.readInt(),
                    in.readString(), in.readLong(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(),
                    in.readString(), in.readString(), in.readInt(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readLong());
        }

        @Override
        public News[] newArray(int size) {
            // Gives an empty array of the requested size, used when arrays of News are read from a
            // Parcel.
            return new News[size];
        }
    };
}
