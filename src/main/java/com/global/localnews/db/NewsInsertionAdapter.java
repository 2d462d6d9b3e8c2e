/*
 * Binds a News entity's 26 fields to an INSERT OR REPLACE into the news table for the insert
 * methods of NewsDaoImpl. The base EntityInsertionAdapter compiles the query text from createQuery
 * and calls bind once per entity before executing it.
 */
package com.global.localnews.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NewsInsertionAdapter extends EntityInsertionAdapter<News> {
  protected NewsInsertionAdapter(final RoomDatabase database) {
    super(database);
  }

  /**
   * The column list and the placeholders must stay aligned, with 26 of each; names are backquoted
   * because desc is an SQL keyword. OR REPLACE makes a row whose key conflicts with an existing
   * one replace it instead of aborting the insert.
   */
  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `news` (`news_id`,`title`,`content`,`content_total_length`,`url`,`publish_time`,`full_content`,`desc`,`img_url`,`img_size`,`video_url`,`source`,`source_url`,`image_referer`,`video_referer`,`comment_count`,`like_count`,`source_id`,`source_icon_url`,`hot_flag`,`hot_comment`,`commentator_list`,`image_list`,`tags`,`category_tags`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Positions 1 to 26 follow the column list in createQuery; nullable String fields are bound as
   * NULL when null, and numeric fields always go through bindLong.
   */
  @Override
  public final void bind(final SupportSQLiteStatement statement, final News entity) {
    if (entity.newsId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.newsId);
    }
    if (entity.title == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.title);
    }
    if (entity.content == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.content);
    }
    // content_total_length is numeric and is never bound as NULL.
    statement.bindLong(4, entity.contentTotalLength);
    if (entity.url == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.url);
    }
    statement.bindLong(6, entity.publishTime);
    if (entity.fullContent == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.fullContent);
    }
    if (entity.desc == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.desc);
    }
    if (entity.imgUrl == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.imgUrl);
    }
    if (entity.imgSize == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.imgSize);
    }
    if (entity.videoUrl == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.videoUrl);
    }
    if (entity.source == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.source);
    }
    if (entity.sourceUrl == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, entity.sourceUrl);
    }
    if (entity.imageReferer == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, entity.imageReferer);
    }
    if (entity.videoReferer == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, entity.videoReferer);
    }
    statement.bindLong(16, entity.commentCount);
    statement.bindLong(17, entity.likeCount);
    if (entity.sourceId == null) {
      statement.bindNull(18);
    } else {
      statement.bindString(18, entity.sourceId);
    }
    if (entity.sourceIconUrl == null) {
      statement.bindNull(19);
    } else {
      statement.bindString(19, entity.sourceIconUrl);
    }
    statement.bindLong(20, entity.hotFlag);
    if (entity.hotComment == null) {
      statement.bindNull(21);
    } else {
      statement.bindString(21, entity.hotComment);
    }
    if (entity.commentatorList == null) {
      statement.bindNull(22);
    } else {
      statement.bindString(22, entity.commentatorList);
    }
    if (entity.imageList == null) {
      statement.bindNull(23);
    } else {
      statement.bindString(23, entity.imageList);
    }
    if (entity.tags == null) {
      statement.bindNull(24);
    } else {
      statement.bindString(24, entity.tags);
    }
    if (entity.categoryTags == null) {
      statement.bindNull(25);
    } else {
      statement.bindString(25, entity.categoryTags);
    }
    // create_time is the value that deleteOutdated later compares against its time argument.
    statement.bindLong(26, entity.createTime);
  }
}
