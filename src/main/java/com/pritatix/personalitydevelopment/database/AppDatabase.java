package com.pritatix.personalitydevelopment.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The app's Room database: the article store and its category links, one instance per app. */
@Database(entities = {Article.class, ArticleCategory.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "article_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    /** Concrete on purpose: room-compiler then generates only AppDatabase_Impl. */
    public ArticleDao articleDao() {
        return new ArticleDao_Impl(this);
    }
}
