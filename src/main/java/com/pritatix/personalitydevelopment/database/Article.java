/*
 * Room maps each private field to the column named in its annotation, so ArticleDao's SQL uses the
 * column names, not the field names. The like and bookmark flags each travel with their own
 * timestamp, and the DAO's update queries rewrite them without reloading the row.
 */
package com.pritatix.personalitydevelopment.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One stored article: a row of the `article` table read and written by ArticleDao_Impl. */
@Entity(tableName = "article")
public class Article {

    @PrimaryKey
    @ColumnInfo(name = "article_id")
    private int id;

    @ColumnInfo(name = "article_topic")
    private String topic;

    @ColumnInfo(name = "article_description")
    private String descriptions;

    @ColumnInfo(name = "article_language")
    private int language_type;

    /**
     * Matched by getArticleSearchKeyOne, separately from article_topic, which getArticleSearchKey
     * matches.
     */
    @ColumnInfo(name = "search_txt")
    private String search_txt;

    /**
     * Room stores booleans as 0 or 1, so getLikesArticle(true) compares isLike with 1; setLikes
     * writes this flag together with noOfLikes and likeTimeStamp.
     */
    @ColumnInfo(name = "isLike")
    private boolean like;

    /**
     * Written with bookMarkTimeStamp by setBookMark; getBookMarkArticle sorts on that timestamp,
     * newest first.
     */
    @ColumnInfo(name = "isBookMark")
    private boolean bookMark;

    @ColumnInfo(name = "article_images")
    private String images;

    @ColumnInfo(name = "article_photo")
    private String article_photo;

    @ColumnInfo(name = "isLocked")
    private boolean locked;

    @ColumnInfo(name = "isArticleLocked")
    private boolean articleLocked;

    /**
     * Filtered by getAllArticlesSynch and flipped per article by setSynch.
     */
    @ColumnInfo(name = "isArticleSynch")
    private boolean articleSynch;

    @ColumnInfo(name = "noOfLikes")
    private int noOfLikes;

    @ColumnInfo(name = "timeStamp")
    private long timeStamp;

    @ColumnInfo(name = "likeTimeStamp")
    private long likeTimeStamp;

    @ColumnInfo(name = "bookMarkTimeStamp")
    private long bookMarkTimeStamp;

    @ColumnInfo(name = "created_at")
    private long createdAt;

    /**
     * Room builds an Article from each row through the implicit no-argument constructor and these
     * setters, and reads the getters when inserting; each accessor name has to match its field, so
     * renaming a field alone breaks that mapping.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getLanguage_type() {
        return language_type;
    }

    public void setLanguage_type(int language_type) {
        this.language_type = language_type;
    }

    public String getSearch_txt() {
        return search_txt;
    }

    public void setSearch_txt(String search_txt) {
        this.search_txt = search_txt;
    }

    /**
     * Room accepts the is prefix for a boolean field, so isLike and setLike pair with the field
     * like.
     */
    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isBookMark() {
        return bookMark;
    }

    public void setBookMark(boolean bookMark) {
        this.bookMark = bookMark;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getArticle_photo() {
        return article_photo;
    }

    public void setArticle_photo(String article_photo) {
        this.article_photo = article_photo;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isArticleLocked() {
        return articleLocked;
    }

    public void setArticleLocked(boolean articleLocked) {
        this.articleLocked = articleLocked;
    }

    public boolean isArticleSynch() {
        return articleSynch;
    }

    public void setArticleSynch(boolean articleSynch) {
        this.articleSynch = articleSynch;
    }

    public int getNoOfLikes() {
        return noOfLikes;
    }

    public void setNoOfLikes(int noOfLikes) {
        this.noOfLikes = noOfLikes;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getLikeTimeStamp() {
        return likeTimeStamp;
    }

    public void setLikeTimeStamp(long likeTimeStamp) {
        this.likeTimeStamp = likeTimeStamp;
    }

    public long getBookMarkTimeStamp() {
        return bookMarkTimeStamp;
    }

    public void setBookMarkTimeStamp(long bookMarkTimeStamp) {
        this.bookMarkTimeStamp = bookMarkTimeStamp;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
