/*
 * Room queries over the article table: whole-table reads, filters on a flag or a category link,
 * substring search, and updates that set a flag column together with its timestamp by article id.
 */
package com.pritatix.personalitydevelopment.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/** Queries on the article table; implemented by ArticleDao_Impl. */
@Dao
public interface ArticleDao {

    /**
     * REPLACE deletes the row with the same article_id and inserts this one, so every column,
     * flags included, comes from the passed object.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertArticle(Article article);

    @Query("SELECT * from ARTICLE ORDER BY article_id DESC")
    List<Article> getAllArticles();

    @Query("SELECT * from ARTICLE WHERE isArticleSynch=:isSynch ORDER BY article_id DESC")
    List<Article> getAllArticlesSynch(boolean isSynch);

    @Query("SELECT * FROM ARTICLE WHERE isBookMark =:isBookMark ORDER BY bookMarkTimeStamp DESC")
    List<Article> getBookMarkArticle(boolean isBookMark);

    /**
     * Articles with no ARTICLE_CATEGORY row for categoryId never appear.
     */
    @Query("SELECT * FROM ARTICLE WHERE article_id IN (SELECT category_article_id FROM ARTICLE_CATEGORY WHERE article_category_id =:categoryId) ORDER BY article_id DESC")
    List<Article> getArticleByCategory(int categoryId);

    @Query("SELECT * FROM ARTICLE WHERE isLike =:isLikes ORDER BY likeTimeStamp DESC")
    List<Article> getLikesArticle(boolean isLikes);

    /**
     * The key sits between % wildcards, so an empty key matches every non-null topic and a % or _
     * in the key acts as a wildcard.
     */
    @Query("SELECT * FROM ARTICLE WHERE article_topic LIKE '%' || :searchKey || '%'")
    List<Article> getArticleSearchKey(String searchKey);

    @Query("SELECT * FROM ARTICLE WHERE search_txt LIKE '%' || :searchKey || '%'")
    List<Article> getArticleSearchKeyOne(String searchKey);

    @Query("DELETE FROM ARTICLE")
    void deleteAll();

    /**
     * An unknown articleId updates no rows and raises no error.
     */
    @Query("UPDATE ARTICLE SET isBookMark =:bookMark ,bookMarkTimeStamp =:timeStamp WHERE article_id = :articleId")
    void setBookMark(boolean bookMark, int articleId, long timeStamp);

    @Query("UPDATE ARTICLE SET isArticleSynch =:isSynch WHERE article_id = :articleId")
    void setSynch(boolean isSynch, int articleId);

    @Query("UPDATE ARTICLE SET noOfLikes=:likeTotal ,isLike =:isLike ,likeTimeStamp =:timeStamp WHERE article_id = :articleId")
    void setLikes(int likeTotal, boolean isLike, int articleId, long timeStamp);
}
