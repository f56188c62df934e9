package com.pritatix.personalitydevelopment.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/** Link row of ARTICLE_CATEGORY: article categoryArticleId belongs to category articleCategoryId. */
@Entity(tableName = "ARTICLE_CATEGORY", primaryKeys = {"category_article_id", "article_category_id"})
public class ArticleCategory {

    @ColumnInfo(name = "category_article_id")
    public int categoryArticleId;

    @ColumnInfo(name = "article_category_id")
    public int articleCategoryId;
}
