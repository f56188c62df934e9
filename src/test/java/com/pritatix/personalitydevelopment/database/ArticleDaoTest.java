package com.pritatix.personalitydevelopment.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleDaoTest {

    private static Article article(int id, String topic, String searchTxt) {
        Article a = new Article();
        a.setId(id);
        a.setTopic(topic);
        a.setSearch_txt(searchTxt);
        return a;
    }

    private static List<Integer> ids(List<Article> articles) {
        List<Integer> ids = new ArrayList<>();
        for (Article a : articles) ids.add(a.getId());
        return ids;
    }

    @Test
    public void appDatabaseStoresAndReplacesOnSameId() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.getInstance(context);
        assertSame(db, AppDatabase.getInstance(context));
        ArticleDao dao = db.articleDao();

        Article first = article(5, "Confidence", null);
        first.setDescriptions("old");
        first.setNoOfLikes(3);
        dao.insertArticle(first);
        Article second = article(5, "Confidence 2", "self talk");
        second.setLanguage_type(2);
        second.setArticle_photo("p.png");
        second.setCreatedAt(1234567890123L);
        dao.insertArticle(second);

        List<Article> all = dao.getAllArticles();
        assertEquals(1, all.size());
        Article a = all.get(0);
        assertEquals("Confidence 2", a.getTopic());
        assertNull(a.getDescriptions());
        assertEquals(0, a.getNoOfLikes());
        assertEquals(2, a.getLanguage_type());
        assertEquals("self talk", a.getSearch_txt());
        assertEquals("p.png", a.getArticle_photo());
        assertEquals(1234567890123L, a.getCreatedAt());
        dao.deleteAll();
    }

    @Test
    public void filtersSearchesUpdatesAndDeleteAll() {
        AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        ArticleDao dao = db.articleDao();
        Article habits = article(1, "Good Habits", "habit routine");
        habits.setArticleSynch(true);
        habits.setBookMark(true);
        habits.setBookMarkTimeStamp(100);
        habits.setLike(true);
        habits.setLikeTimeStamp(300);
        Article focus = article(2, "Focus", null);
        focus.setBookMark(true);
        focus.setBookMarkTimeStamp(200);
        focus.setLike(true);
        focus.setLikeTimeStamp(50);
        dao.insertArticle(habits);
        dao.insertArticle(focus);
        dao.insertArticle(article(3, null, "focus habit"));
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO ARTICLE_CATEGORY (category_article_id, article_category_id)"
                + " VALUES (1, 7), (3, 7), (2, 8), (9, 7)");

        assertEquals(List.of(3, 2, 1), ids(dao.getAllArticles()));
        assertEquals(List.of(1), ids(dao.getAllArticlesSynch(true)));
        assertEquals(List.of(3, 2), ids(dao.getAllArticlesSynch(false)));
        assertEquals(List.of(2, 1), ids(dao.getBookMarkArticle(true)));
        assertEquals(List.of(1, 2), ids(dao.getLikesArticle(true)));
        assertEquals(List.of(3, 1), ids(dao.getArticleByCategory(7)));
        assertTrue(dao.getArticleByCategory(99).isEmpty());
        assertEquals(List.of(2), ids(dao.getArticleSearchKey("foc")));
        assertEquals(List.of(3), ids(dao.getArticleSearchKeyOne("foc")));
        assertEquals(2, dao.getArticleSearchKey("").size());
        assertTrue(dao.getArticleSearchKey(null).isEmpty());

        dao.setBookMark(false, 2, 999);
        dao.setSynch(true, 3);
        dao.setLikes(42, false, 1, 777);
        dao.setLikes(1, true, 404, 1);
        assertEquals(List.of(1), ids(dao.getBookMarkArticle(true)));
        assertEquals(List.of(3, 1), ids(dao.getAllArticlesSynch(true)));
        assertEquals(List.of(2), ids(dao.getLikesArticle(true)));
        Article liked = dao.getArticleSearchKeyOne("routine").get(0);
        assertEquals(42, liked.getNoOfLikes());
        assertFalse(liked.isLike());
        assertEquals(777, liked.getLikeTimeStamp());
        assertTrue(liked.isBookMark());
        assertEquals(999, dao.getLikesArticle(true).get(0).getBookMarkTimeStamp());

        dao.deleteAll();
        assertTrue(dao.getAllArticles().isEmpty());
        db.close();
    }
}
