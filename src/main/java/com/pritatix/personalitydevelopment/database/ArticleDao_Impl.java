/*
 * Maps Article objects to and from the SQLite table article through a Room database. Booleans are
 * stored as 0 or 1 integers and text fields as nullable strings. Every operation runs inside
 * DBUtil.performBlocking on the held RoomDatabase, so callers wait for the result; reads pass the
 * read-only flag, while writes ask for a writable connection in a transaction. The seven readers
 * differ only in their SQL and bound argument: each prepares a statement, finds the seventeen
 * columns by name, steps through the rows building one Article per row, and closes the statement
 * in a finally block. Writes either replace a whole row through the insert adapter built in the
 * constructor or run a single DELETE or UPDATE statement.
 */
package com.pritatix.personalitydevelopment.database;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each method opens its own statement inside the lambda passed to performBlocking and closes it
 * before returning. The only state kept between calls is the database handle and the prebuilt
 * insert adapter, so one instance can serve every call.
 */
@SuppressWarnings("unchecked")
public final class ArticleDao_Impl implements ArticleDao {
  /**
   * Database that every query and update runs against; it is handed to DBUtil.performBlocking,
   * which supplies the connection each lambda receives.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insertArticle; it holds the INSERT OR REPLACE text
   * and the binding of all seventeen Article fields.
   */
  private final EntityInsertAdapter<Article> __insertAdapterOfArticle;

  /**
   * Requires a non-null RoomDatabase. The adapter is created here rather than per insert, so the
   * SQL string and binder exist once per DAO instance.
   */
  public ArticleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfArticle = new EntityInsertAdapter<Article>() {
      // Supplies the SQL text that the adapter prepares whenever insertArticle runs.
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means an Article whose values clash with an existing row on the table's
        // primary key or a unique constraint deletes that row and writes the new one. Every column
        // then takes the values held by the passed object, including the like and bookmark flags
        // and their timestamps. The column order here fixes the placeholder numbers used in bind:
        // article_id is 1 and created_at is 17.
        return "INSERT OR REPLACE INTO `article` (`article_id`,`article_topic`,`article_description`,`article_language`,`search_txt`,`isLike`,`isBookMark`,`article_images`,`article_photo`,`isLocked`,`isArticleLocked`,`isArticleSynch`,`noOfLikes`,`timeStamp`,`likeTimeStamp`,`bookMarkTimeStamp`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 17 in the same order as the column list above; changing that list
      // without renumbering here would store values in the wrong columns. Indexes start at 1, as
      // SQLite parameter binding requires.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Article entity) {
        statement.bindLong(1, entity.getId());
        // Text fields go through an explicit null check, so a null getter result becomes SQL NULL
        // instead of being passed to bindText. The same pattern repeats for the description,
        // search text, images and photo.
        if (entity.getTopic() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTopic());
        }
        if (entity.getDescriptions() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDescriptions());
        }
        // Language type is bound as an integer with no null handling, so a number is always stored
        // for it.
        statement.bindLong(4, entity.getLanguage_type());
        if (entity.getSearch_txt() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSearch_txt());
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; the
        // readers below turn any nonzero value back into true.
        final int _tmp = entity.isLike() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isBookMark() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getImages() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getImages());
        }
        if (entity.getArticle_photo() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getArticle_photo());
        }
        final int _tmp_2 = entity.isLocked() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = entity.isArticleLocked() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final int _tmp_4 = entity.isArticleSynch() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        // The like count and the four timestamps are bound exactly as the getters return them.
        // Nothing here fills in the current time, so the stored timestamps are whatever values the
        // object carries.
        statement.bindLong(13, entity.getNoOfLikes());
        statement.bindLong(14, entity.getTimeStamp());
        statement.bindLong(15, entity.getLikeTimeStamp());
        statement.bindLong(16, entity.getBookMarkTimeStamp());
        statement.bindLong(17, entity.getCreatedAt());
      }
    };
  }

  /**
   * Writes one Article as a full row. A clashing row is replaced rather than raising an error, so
   * this call also serves as an overwrite of every column.
   */
  @Override
  public void insertArticle(final Article article) {
    // The false and true arguments request a writable connection inside a transaction. The lambda
    // returns null because this method is void while performBlocking expects a result.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter prepares its query on this connection, fills it through bind above and
      // executes it.
      __insertAdapterOfArticle.insert(_connection, article);
      return null;
    });
  }

  /**
   * Returns every row as a new Article, highest article_id first; an empty table gives an empty
   * list, not null.
   */
  @Override
  public List<Article> getAllArticles() {
    // The true and false arguments mark the work as a read and leave transaction wrapping off.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Descending article_id order means ids 3, 7 and 5 come back as 7, 5, 3. The table name is
      // in capitals here but lower case in the insert; SQLite matches table names without regard
      // to case, so both reach the same table.
      final String _sql = "SELECT * from ARTICLE ORDER BY article_id DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      // The try/finally closes the statement whether the mapping succeeds or throws, for example
      // when a column lookup below fails.
      try {
        // Columns are found by name because SELECT * does not fix their positions in code.
        // getColumnIndexOrThrow fails the call if a name is absent, for example after a column
        // rename, instead of reading the wrong column.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_id");
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_topic");
        final int _columnIndexOfDescriptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_description");
        final int _columnIndexOfLanguageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_language");
        final int _columnIndexOfSearchTxt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_txt");
        final int _columnIndexOfIsLike = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLike");
        final int _columnIndexOfIsBookMark = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookMark");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_images");
        final int _columnIndexOfArticlePhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_photo");
        final int _columnIndexOfLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfArticleLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleLocked");
        final int _columnIndexOfArticleSynch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleSynch");
        final int _columnIndexOfNoOfLikes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noOfLikes");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfLikeTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likeTimeStamp");
        final int _columnIndexOfBookMarkTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookMarkTimeStamp");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        // ArrayList keeps the order in which the statement produced the rows, so the list follows
        // the ORDER BY.
        final List<Article> _result = new ArrayList<Article>();
        // step advances to the next row and returns false after the last one, so the body runs
        // once per row and not at all for an empty result.
        while (_stmt.step()) {
          final Article _item;
          _item = new Article();
          final int _tmpId;
          // The id is read as a long and narrowed to int, which keeps only the low 32 bits. Stored
          // ids must fit in an int to come back unchanged; 2147483648, for example, would read as
          // -2147483648.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpTopic;
          // isNull is checked before getText, so a SQL NULL becomes a Java null rather than
          // depending on what getText returns for NULL.
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          _item.setTopic(_tmpTopic);
          final String _tmpDescriptions;
          if (_stmt.isNull(_columnIndexOfDescriptions)) {
            _tmpDescriptions = null;
          } else {
            _tmpDescriptions = _stmt.getText(_columnIndexOfDescriptions);
          }
          _item.setDescriptions(_tmpDescriptions);
          final int _tmpLanguage_type;
          // Integer columns have no null check. SQLite reports a NULL as 0 when it is read as an
          // integer, so a missing language type comes back as 0.
          _tmpLanguage_type = (int) (_stmt.getLong(_columnIndexOfLanguageType));
          _item.setLanguage_type(_tmpLanguage_type);
          final String _tmpSearch_txt;
          if (_stmt.isNull(_columnIndexOfSearchTxt)) {
            _tmpSearch_txt = null;
          } else {
            _tmpSearch_txt = _stmt.getText(_columnIndexOfSearchTxt);
          }
          _item.setSearch_txt(_tmpSearch_txt);
          final boolean _tmpLike;
          final int _tmp;
          // The flag is read as an integer and compared with 0: 1 gives true, 0 gives false, and
          // any other stored number, say 2, also gives true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsLike));
          _tmpLike = _tmp != 0;
          _item.setLike(_tmpLike);
          final boolean _tmpBookMark;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsBookMark));
          _tmpBookMark = _tmp_1 != 0;
          _item.setBookMark(_tmpBookMark);
          final String _tmpImages;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages);
          }
          _item.setImages(_tmpImages);
          final String _tmpArticle_photo;
          if (_stmt.isNull(_columnIndexOfArticlePhoto)) {
            _tmpArticle_photo = null;
          } else {
            _tmpArticle_photo = _stmt.getText(_columnIndexOfArticlePhoto);
          }
          _item.setArticle_photo(_tmpArticle_photo);
          final boolean _tmpLocked;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfLocked));
          _tmpLocked = _tmp_2 != 0;
          _item.setLocked(_tmpLocked);
          final boolean _tmpArticleLocked;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfArticleLocked));
          _tmpArticleLocked = _tmp_3 != 0;
          _item.setArticleLocked(_tmpArticleLocked);
          final boolean _tmpArticleSynch;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfArticleSynch));
          _tmpArticleSynch = _tmp_4 != 0;
          _item.setArticleSynch(_tmpArticleSynch);
          final int _tmpNoOfLikes;
          // Like the id, the like count is narrowed to int, so only counts up to 2147483647
          // survive the round trip unchanged.
          _tmpNoOfLikes = (int) (_stmt.getLong(_columnIndexOfNoOfLikes));
          _item.setNoOfLikes(_tmpNoOfLikes);
          final long _tmpTimeStamp;
          // Timestamps are read straight as longs, so unlike the int fields they keep their full
          // 64-bit range.
          _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final long _tmpLikeTimeStamp;
          _tmpLikeTimeStamp = _stmt.getLong(_columnIndexOfLikeTimeStamp);
          _item.setLikeTimeStamp(_tmpLikeTimeStamp);
          final long _tmpBookMarkTimeStamp;
          _tmpBookMarkTimeStamp = _stmt.getLong(_columnIndexOfBookMarkTimeStamp);
          _item.setBookMarkTimeStamp(_tmpBookMarkTimeStamp);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.setCreatedAt(_tmpCreatedAt);
          _result.add(_item);
        }
        // Returning inside try still runs the finally block, so the statement is closed before the
        // list reaches performBlocking and the caller.
        return _result;
      } finally {
        // Releases the prepared statement once its rows have been consumed or an exception has
        // been thrown.
        _stmt.close();
      }
    });
  }

  /**
   * Returns the rows whose isArticleSynch column matches the given flag, highest article_id first.
   * Passing false lists rows holding 0 there, as written by setSynch or insertArticle.
   */
  @Override
  public List<Article> getAllArticlesSynch(final boolean isSynch) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The single placeholder takes the flag as 0 or 1 and is compared with =. A row holding some
      // other nonzero value therefore matches neither true nor false here, even though the mapping
      // below would read it as true.
      final String _sql = "SELECT * from ARTICLE WHERE isArticleSynch=? ORDER BY article_id DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Binding happens before the column lookups and the first step, since a parameter must be
        // set before the statement runs.
        int _argIndex = 1;
        final int _tmp = isSynch ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_id");
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_topic");
        final int _columnIndexOfDescriptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_description");
        final int _columnIndexOfLanguageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_language");
        final int _columnIndexOfSearchTxt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_txt");
        final int _columnIndexOfIsLike = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLike");
        final int _columnIndexOfIsBookMark = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookMark");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_images");
        final int _columnIndexOfArticlePhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_photo");
        final int _columnIndexOfLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfArticleLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleLocked");
        final int _columnIndexOfArticleSynch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleSynch");
        final int _columnIndexOfNoOfLikes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noOfLikes");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfLikeTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likeTimeStamp");
        final int _columnIndexOfBookMarkTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookMarkTimeStamp");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final List<Article> _result = new ArrayList<Article>();
        // The per-row mapping matches getAllArticles column for column. A change to Article's
        // fields or the table's columns needs the same edit in all seven readers in this class.
        while (_stmt.step()) {
          final Article _item;
          _item = new Article();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpTopic;
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          _item.setTopic(_tmpTopic);
          final String _tmpDescriptions;
          if (_stmt.isNull(_columnIndexOfDescriptions)) {
            _tmpDescriptions = null;
          } else {
            _tmpDescriptions = _stmt.getText(_columnIndexOfDescriptions);
          }
          _item.setDescriptions(_tmpDescriptions);
          final int _tmpLanguage_type;
          _tmpLanguage_type = (int) (_stmt.getLong(_columnIndexOfLanguageType));
          _item.setLanguage_type(_tmpLanguage_type);
          final String _tmpSearch_txt;
          if (_stmt.isNull(_columnIndexOfSearchTxt)) {
            _tmpSearch_txt = null;
          } else {
            _tmpSearch_txt = _stmt.getText(_columnIndexOfSearchTxt);
          }
          _item.setSearch_txt(_tmpSearch_txt);
          final boolean _tmpLike;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLike));
          _tmpLike = _tmp_1 != 0;
          _item.setLike(_tmpLike);
          final boolean _tmpBookMark;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBookMark));
          _tmpBookMark = _tmp_2 != 0;
          _item.setBookMark(_tmpBookMark);
          final String _tmpImages;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages);
          }
          _item.setImages(_tmpImages);
          final String _tmpArticle_photo;
          if (_stmt.isNull(_columnIndexOfArticlePhoto)) {
            _tmpArticle_photo = null;
          } else {
            _tmpArticle_photo = _stmt.getText(_columnIndexOfArticlePhoto);
          }
          _item.setArticle_photo(_tmpArticle_photo);
          final boolean _tmpLocked;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfLocked));
          _tmpLocked = _tmp_3 != 0;
          _item.setLocked(_tmpLocked);
          final boolean _tmpArticleLocked;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfArticleLocked));
          _tmpArticleLocked = _tmp_4 != 0;
          _item.setArticleLocked(_tmpArticleLocked);
          final boolean _tmpArticleSynch;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfArticleSynch));
          _tmpArticleSynch = _tmp_5 != 0;
          _item.setArticleSynch(_tmpArticleSynch);
          final int _tmpNoOfLikes;
          _tmpNoOfLikes = (int) (_stmt.getLong(_columnIndexOfNoOfLikes));
          _item.setNoOfLikes(_tmpNoOfLikes);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final long _tmpLikeTimeStamp;
          _tmpLikeTimeStamp = _stmt.getLong(_columnIndexOfLikeTimeStamp);
          _item.setLikeTimeStamp(_tmpLikeTimeStamp);
          final long _tmpBookMarkTimeStamp;
          _tmpBookMarkTimeStamp = _stmt.getLong(_columnIndexOfBookMarkTimeStamp);
          _item.setBookMarkTimeStamp(_tmpBookMarkTimeStamp);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.setCreatedAt(_tmpCreatedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Lists articles whose bookmark flag equals isBookMark, newest bookMarkTimeStamp first, using
   * the time that setBookMark writes.
   */
  @Override
  public List<Article> getBookMarkArticle(final boolean isBookMark) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Rows with equal bookMarkTimeStamp have no tie-breaker, so their order is left to SQLite.
      // With times 50, 90 and 90, the row at 50 is last, but the two at 90 may come in either
      // order.
      final String _sql = "SELECT * FROM ARTICLE WHERE isBookMark =? ORDER BY bookMarkTimeStamp DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // true binds 1 and false binds 0, the same encoding the insert adapter and setBookMark
        // use.
        final int _tmp = isBookMark ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_id");
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_topic");
        final int _columnIndexOfDescriptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_description");
        final int _columnIndexOfLanguageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_language");
        final int _columnIndexOfSearchTxt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_txt");
        final int _columnIndexOfIsLike = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLike");
        final int _columnIndexOfIsBookMark = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookMark");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_images");
        final int _columnIndexOfArticlePhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_photo");
        final int _columnIndexOfLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfArticleLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleLocked");
        final int _columnIndexOfArticleSynch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleSynch");
        final int _columnIndexOfNoOfLikes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noOfLikes");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfLikeTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likeTimeStamp");
        final int _columnIndexOfBookMarkTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookMarkTimeStamp");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final List<Article> _result = new ArrayList<Article>();
        while (_stmt.step()) {
          final Article _item;
          _item = new Article();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpTopic;
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          _item.setTopic(_tmpTopic);
          final String _tmpDescriptions;
          if (_stmt.isNull(_columnIndexOfDescriptions)) {
            _tmpDescriptions = null;
          } else {
            _tmpDescriptions = _stmt.getText(_columnIndexOfDescriptions);
          }
          _item.setDescriptions(_tmpDescriptions);
          final int _tmpLanguage_type;
          _tmpLanguage_type = (int) (_stmt.getLong(_columnIndexOfLanguageType));
          _item.setLanguage_type(_tmpLanguage_type);
          final String _tmpSearch_txt;
          if (_stmt.isNull(_columnIndexOfSearchTxt)) {
            _tmpSearch_txt = null;
          } else {
            _tmpSearch_txt = _stmt.getText(_columnIndexOfSearchTxt);
          }
          _item.setSearch_txt(_tmpSearch_txt);
          final boolean _tmpLike;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLike));
          _tmpLike = _tmp_1 != 0;
          _item.setLike(_tmpLike);
          final boolean _tmpBookMark;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBookMark));
          _tmpBookMark = _tmp_2 != 0;
          _item.setBookMark(_tmpBookMark);
          final String _tmpImages;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages);
          }
          _item.setImages(_tmpImages);
          final String _tmpArticle_photo;
          if (_stmt.isNull(_columnIndexOfArticlePhoto)) {
            _tmpArticle_photo = null;
          } else {
            _tmpArticle_photo = _stmt.getText(_columnIndexOfArticlePhoto);
          }
          _item.setArticle_photo(_tmpArticle_photo);
          final boolean _tmpLocked;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfLocked));
          _tmpLocked = _tmp_3 != 0;
          _item.setLocked(_tmpLocked);
          final boolean _tmpArticleLocked;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfArticleLocked));
          _tmpArticleLocked = _tmp_4 != 0;
          _item.setArticleLocked(_tmpArticleLocked);
          final boolean _tmpArticleSynch;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfArticleSynch));
          _tmpArticleSynch = _tmp_5 != 0;
          _item.setArticleSynch(_tmpArticleSynch);
          final int _tmpNoOfLikes;
          _tmpNoOfLikes = (int) (_stmt.getLong(_columnIndexOfNoOfLikes));
          _item.setNoOfLikes(_tmpNoOfLikes);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final long _tmpLikeTimeStamp;
          _tmpLikeTimeStamp = _stmt.getLong(_columnIndexOfLikeTimeStamp);
          _item.setLikeTimeStamp(_tmpLikeTimeStamp);
          final long _tmpBookMarkTimeStamp;
          _tmpBookMarkTimeStamp = _stmt.getLong(_columnIndexOfBookMarkTimeStamp);
          _item.setBookMarkTimeStamp(_tmpBookMarkTimeStamp);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.setCreatedAt(_tmpCreatedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns the articles linked to one category through the ARTICLE_CATEGORY table, highest
   * article_id first.
   */
  @Override
  public List<Article> getArticleByCategory(final int categoryId) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The subquery collects the category_article_id values for the category, and IN keeps each
      // article whose id is among them. An article listed twice for the same category still
      // appears once, because IN tests membership rather than joining rows. For category 4 linked
      // to ids 2, 9 and 9, the result holds the articles with ids 9 and 2, in that order, if both
      // exist.
      final String _sql = "SELECT * FROM ARTICLE WHERE article_id IN (SELECT category_article_id FROM ARTICLE_CATEGORY WHERE article_category_id =?) ORDER BY article_id DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // categoryId is bound directly as an integer; a category with no links gives an empty
        // list.
        _stmt.bindLong(_argIndex, categoryId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_id");
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_topic");
        final int _columnIndexOfDescriptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_description");
        final int _columnIndexOfLanguageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_language");
        final int _columnIndexOfSearchTxt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_txt");
        final int _columnIndexOfIsLike = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLike");
        final int _columnIndexOfIsBookMark = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookMark");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_images");
        final int _columnIndexOfArticlePhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_photo");
        final int _columnIndexOfLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfArticleLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleLocked");
        final int _columnIndexOfArticleSynch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleSynch");
        final int _columnIndexOfNoOfLikes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noOfLikes");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfLikeTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likeTimeStamp");
        final int _columnIndexOfBookMarkTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookMarkTimeStamp");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final List<Article> _result = new ArrayList<Article>();
        while (_stmt.step()) {
          final Article _item;
          _item = new Article();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpTopic;
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          _item.setTopic(_tmpTopic);
          final String _tmpDescriptions;
          if (_stmt.isNull(_columnIndexOfDescriptions)) {
            _tmpDescriptions = null;
          } else {
            _tmpDescriptions = _stmt.getText(_columnIndexOfDescriptions);
          }
          _item.setDescriptions(_tmpDescriptions);
          final int _tmpLanguage_type;
          _tmpLanguage_type = (int) (_stmt.getLong(_columnIndexOfLanguageType));
          _item.setLanguage_type(_tmpLanguage_type);
          final String _tmpSearch_txt;
          if (_stmt.isNull(_columnIndexOfSearchTxt)) {
            _tmpSearch_txt = null;
          } else {
            _tmpSearch_txt = _stmt.getText(_columnIndexOfSearchTxt);
          }
          _item.setSearch_txt(_tmpSearch_txt);
          final boolean _tmpLike;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsLike));
          _tmpLike = _tmp != 0;
          _item.setLike(_tmpLike);
          final boolean _tmpBookMark;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsBookMark));
          _tmpBookMark = _tmp_1 != 0;
          _item.setBookMark(_tmpBookMark);
          final String _tmpImages;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages);
          }
          _item.setImages(_tmpImages);
          final String _tmpArticle_photo;
          if (_stmt.isNull(_columnIndexOfArticlePhoto)) {
            _tmpArticle_photo = null;
          } else {
            _tmpArticle_photo = _stmt.getText(_columnIndexOfArticlePhoto);
          }
          _item.setArticle_photo(_tmpArticle_photo);
          final boolean _tmpLocked;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfLocked));
          _tmpLocked = _tmp_2 != 0;
          _item.setLocked(_tmpLocked);
          final boolean _tmpArticleLocked;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfArticleLocked));
          _tmpArticleLocked = _tmp_3 != 0;
          _item.setArticleLocked(_tmpArticleLocked);
          final boolean _tmpArticleSynch;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfArticleSynch));
          _tmpArticleSynch = _tmp_4 != 0;
          _item.setArticleSynch(_tmpArticleSynch);
          final int _tmpNoOfLikes;
          _tmpNoOfLikes = (int) (_stmt.getLong(_columnIndexOfNoOfLikes));
          _item.setNoOfLikes(_tmpNoOfLikes);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final long _tmpLikeTimeStamp;
          _tmpLikeTimeStamp = _stmt.getLong(_columnIndexOfLikeTimeStamp);
          _item.setLikeTimeStamp(_tmpLikeTimeStamp);
          final long _tmpBookMarkTimeStamp;
          _tmpBookMarkTimeStamp = _stmt.getLong(_columnIndexOfBookMarkTimeStamp);
          _item.setBookMarkTimeStamp(_tmpBookMarkTimeStamp);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.setCreatedAt(_tmpCreatedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Lists articles whose like flag equals isLikes, ordered by likeTimeStamp descending, so the
   * most recent time written by setLikes comes first.
   */
  @Override
  public List<Article> getLikesArticle(final boolean isLikes) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // As with the bookmark query, rows sharing a likeTimeStamp come back in no defined order
      // among themselves.
      final String _sql = "SELECT * FROM ARTICLE WHERE isLike =? ORDER BY likeTimeStamp DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = isLikes ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_id");
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_topic");
        final int _columnIndexOfDescriptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_description");
        final int _columnIndexOfLanguageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_language");
        final int _columnIndexOfSearchTxt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_txt");
        final int _columnIndexOfIsLike = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLike");
        final int _columnIndexOfIsBookMark = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookMark");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_images");
        final int _columnIndexOfArticlePhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_photo");
        final int _columnIndexOfLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfArticleLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleLocked");
        final int _columnIndexOfArticleSynch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleSynch");
        final int _columnIndexOfNoOfLikes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noOfLikes");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfLikeTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likeTimeStamp");
        final int _columnIndexOfBookMarkTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookMarkTimeStamp");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final List<Article> _result = new ArrayList<Article>();
        while (_stmt.step()) {
          final Article _item;
          _item = new Article();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpTopic;
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          _item.setTopic(_tmpTopic);
          final String _tmpDescriptions;
          if (_stmt.isNull(_columnIndexOfDescriptions)) {
            _tmpDescriptions = null;
          } else {
            _tmpDescriptions = _stmt.getText(_columnIndexOfDescriptions);
          }
          _item.setDescriptions(_tmpDescriptions);
          final int _tmpLanguage_type;
          _tmpLanguage_type = (int) (_stmt.getLong(_columnIndexOfLanguageType));
          _item.setLanguage_type(_tmpLanguage_type);
          final String _tmpSearch_txt;
          if (_stmt.isNull(_columnIndexOfSearchTxt)) {
            _tmpSearch_txt = null;
          } else {
            _tmpSearch_txt = _stmt.getText(_columnIndexOfSearchTxt);
          }
          _item.setSearch_txt(_tmpSearch_txt);
          final boolean _tmpLike;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLike));
          _tmpLike = _tmp_1 != 0;
          _item.setLike(_tmpLike);
          final boolean _tmpBookMark;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBookMark));
          _tmpBookMark = _tmp_2 != 0;
          _item.setBookMark(_tmpBookMark);
          final String _tmpImages;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages);
          }
          _item.setImages(_tmpImages);
          final String _tmpArticle_photo;
          if (_stmt.isNull(_columnIndexOfArticlePhoto)) {
            _tmpArticle_photo = null;
          } else {
            _tmpArticle_photo = _stmt.getText(_columnIndexOfArticlePhoto);
          }
          _item.setArticle_photo(_tmpArticle_photo);
          final boolean _tmpLocked;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfLocked));
          _tmpLocked = _tmp_3 != 0;
          _item.setLocked(_tmpLocked);
          final boolean _tmpArticleLocked;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfArticleLocked));
          _tmpArticleLocked = _tmp_4 != 0;
          _item.setArticleLocked(_tmpArticleLocked);
          final boolean _tmpArticleSynch;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfArticleSynch));
          _tmpArticleSynch = _tmp_5 != 0;
          _item.setArticleSynch(_tmpArticleSynch);
          final int _tmpNoOfLikes;
          _tmpNoOfLikes = (int) (_stmt.getLong(_columnIndexOfNoOfLikes));
          _item.setNoOfLikes(_tmpNoOfLikes);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final long _tmpLikeTimeStamp;
          _tmpLikeTimeStamp = _stmt.getLong(_columnIndexOfLikeTimeStamp);
          _item.setLikeTimeStamp(_tmpLikeTimeStamp);
          final long _tmpBookMarkTimeStamp;
          _tmpBookMarkTimeStamp = _stmt.getLong(_columnIndexOfBookMarkTimeStamp);
          _item.setBookMarkTimeStamp(_tmpBookMarkTimeStamp);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.setCreatedAt(_tmpCreatedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Substring search on the topic column. Results come in no declared order because the query has
   * no ORDER BY.
   */
  @Override
  public List<Article> getArticleSearchKey(final String searchKey) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The key is placed between two % wildcards, so the topic 'Confidence' matches the key
      // 'fide'. SQLite LIKE ignores case for ASCII letters by default, and % or _ inside the key
      // act as wildcards because there is no ESCAPE clause. Rows whose topic is NULL never match.
      final String _sql = "SELECT * FROM ARTICLE WHERE article_topic LIKE '%' || ? || '%'";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null key is bound as NULL; concatenating NULL yields NULL, LIKE against NULL is never
        // true, and the call returns an empty list. An empty key leaves the pattern '%%', which
        // matches every non-null topic.
        if (searchKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, searchKey);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_id");
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_topic");
        final int _columnIndexOfDescriptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_description");
        final int _columnIndexOfLanguageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_language");
        final int _columnIndexOfSearchTxt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_txt");
        final int _columnIndexOfIsLike = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLike");
        final int _columnIndexOfIsBookMark = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookMark");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_images");
        final int _columnIndexOfArticlePhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_photo");
        final int _columnIndexOfLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfArticleLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleLocked");
        final int _columnIndexOfArticleSynch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleSynch");
        final int _columnIndexOfNoOfLikes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noOfLikes");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfLikeTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likeTimeStamp");
        final int _columnIndexOfBookMarkTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookMarkTimeStamp");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final List<Article> _result = new ArrayList<Article>();
        while (_stmt.step()) {
          final Article _item;
          _item = new Article();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpTopic;
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          _item.setTopic(_tmpTopic);
          final String _tmpDescriptions;
          if (_stmt.isNull(_columnIndexOfDescriptions)) {
            _tmpDescriptions = null;
          } else {
            _tmpDescriptions = _stmt.getText(_columnIndexOfDescriptions);
          }
          _item.setDescriptions(_tmpDescriptions);
          final int _tmpLanguage_type;
          _tmpLanguage_type = (int) (_stmt.getLong(_columnIndexOfLanguageType));
          _item.setLanguage_type(_tmpLanguage_type);
          final String _tmpSearch_txt;
          if (_stmt.isNull(_columnIndexOfSearchTxt)) {
            _tmpSearch_txt = null;
          } else {
            _tmpSearch_txt = _stmt.getText(_columnIndexOfSearchTxt);
          }
          _item.setSearch_txt(_tmpSearch_txt);
          final boolean _tmpLike;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsLike));
          _tmpLike = _tmp != 0;
          _item.setLike(_tmpLike);
          final boolean _tmpBookMark;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsBookMark));
          _tmpBookMark = _tmp_1 != 0;
          _item.setBookMark(_tmpBookMark);
          final String _tmpImages;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages);
          }
          _item.setImages(_tmpImages);
          final String _tmpArticle_photo;
          if (_stmt.isNull(_columnIndexOfArticlePhoto)) {
            _tmpArticle_photo = null;
          } else {
            _tmpArticle_photo = _stmt.getText(_columnIndexOfArticlePhoto);
          }
          _item.setArticle_photo(_tmpArticle_photo);
          final boolean _tmpLocked;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfLocked));
          _tmpLocked = _tmp_2 != 0;
          _item.setLocked(_tmpLocked);
          final boolean _tmpArticleLocked;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfArticleLocked));
          _tmpArticleLocked = _tmp_3 != 0;
          _item.setArticleLocked(_tmpArticleLocked);
          final boolean _tmpArticleSynch;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfArticleSynch));
          _tmpArticleSynch = _tmp_4 != 0;
          _item.setArticleSynch(_tmpArticleSynch);
          final int _tmpNoOfLikes;
          _tmpNoOfLikes = (int) (_stmt.getLong(_columnIndexOfNoOfLikes));
          _item.setNoOfLikes(_tmpNoOfLikes);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final long _tmpLikeTimeStamp;
          _tmpLikeTimeStamp = _stmt.getLong(_columnIndexOfLikeTimeStamp);
          _item.setLikeTimeStamp(_tmpLikeTimeStamp);
          final long _tmpBookMarkTimeStamp;
          _tmpBookMarkTimeStamp = _stmt.getLong(_columnIndexOfBookMarkTimeStamp);
          _item.setBookMarkTimeStamp(_tmpBookMarkTimeStamp);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.setCreatedAt(_tmpCreatedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Performs the same substring search as getArticleSearchKey but against search_txt instead of
   * the topic. Null keys, case and wildcards behave the same way.
   */
  @Override
  public List<Article> getArticleSearchKeyOne(final String searchKey) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // There is no ORDER BY, so a caller that needs a stable order must sort the returned list
      // itself.
      final String _sql = "SELECT * FROM ARTICLE WHERE search_txt LIKE '%' || ? || '%'";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (searchKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, searchKey);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_id");
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_topic");
        final int _columnIndexOfDescriptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_description");
        final int _columnIndexOfLanguageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_language");
        final int _columnIndexOfSearchTxt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_txt");
        final int _columnIndexOfIsLike = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLike");
        final int _columnIndexOfIsBookMark = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookMark");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_images");
        final int _columnIndexOfArticlePhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "article_photo");
        final int _columnIndexOfLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfArticleLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleLocked");
        final int _columnIndexOfArticleSynch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArticleSynch");
        final int _columnIndexOfNoOfLikes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noOfLikes");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfLikeTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likeTimeStamp");
        final int _columnIndexOfBookMarkTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookMarkTimeStamp");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final List<Article> _result = new ArrayList<Article>();
        while (_stmt.step()) {
          final Article _item;
          _item = new Article();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpTopic;
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic);
          }
          _item.setTopic(_tmpTopic);
          final String _tmpDescriptions;
          if (_stmt.isNull(_columnIndexOfDescriptions)) {
            _tmpDescriptions = null;
          } else {
            _tmpDescriptions = _stmt.getText(_columnIndexOfDescriptions);
          }
          _item.setDescriptions(_tmpDescriptions);
          final int _tmpLanguage_type;
          _tmpLanguage_type = (int) (_stmt.getLong(_columnIndexOfLanguageType));
          _item.setLanguage_type(_tmpLanguage_type);
          final String _tmpSearch_txt;
          if (_stmt.isNull(_columnIndexOfSearchTxt)) {
            _tmpSearch_txt = null;
          } else {
            _tmpSearch_txt = _stmt.getText(_columnIndexOfSearchTxt);
          }
          _item.setSearch_txt(_tmpSearch_txt);
          final boolean _tmpLike;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsLike));
          _tmpLike = _tmp != 0;
          _item.setLike(_tmpLike);
          final boolean _tmpBookMark;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsBookMark));
          _tmpBookMark = _tmp_1 != 0;
          _item.setBookMark(_tmpBookMark);
          final String _tmpImages;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null;
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages);
          }
          _item.setImages(_tmpImages);
          final String _tmpArticle_photo;
          if (_stmt.isNull(_columnIndexOfArticlePhoto)) {
            _tmpArticle_photo = null;
          } else {
            _tmpArticle_photo = _stmt.getText(_columnIndexOfArticlePhoto);
          }
          _item.setArticle_photo(_tmpArticle_photo);
          final boolean _tmpLocked;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfLocked));
          _tmpLocked = _tmp_2 != 0;
          _item.setLocked(_tmpLocked);
          final boolean _tmpArticleLocked;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfArticleLocked));
          _tmpArticleLocked = _tmp_3 != 0;
          _item.setArticleLocked(_tmpArticleLocked);
          final boolean _tmpArticleSynch;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfArticleSynch));
          _tmpArticleSynch = _tmp_4 != 0;
          _item.setArticleSynch(_tmpArticleSynch);
          final int _tmpNoOfLikes;
          _tmpNoOfLikes = (int) (_stmt.getLong(_columnIndexOfNoOfLikes));
          _item.setNoOfLikes(_tmpNoOfLikes);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final long _tmpLikeTimeStamp;
          _tmpLikeTimeStamp = _stmt.getLong(_columnIndexOfLikeTimeStamp);
          _item.setLikeTimeStamp(_tmpLikeTimeStamp);
          final long _tmpBookMarkTimeStamp;
          _tmpBookMarkTimeStamp = _stmt.getLong(_columnIndexOfBookMarkTimeStamp);
          _item.setBookMarkTimeStamp(_tmpBookMarkTimeStamp);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.setCreatedAt(_tmpCreatedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Removes every row of the article table with one statement and returns nothing.
   */
  @Override
  public void deleteAll() {
    // Runs as a write inside a transaction, so the delete is committed as a whole or not at all.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM ARTICLE";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE produces no rows, so a single step executes it; its boolean result is not
        // needed.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Sets the bookmark flag and its time on one article and leaves the other columns untouched,
   * whereas insertArticle rewrites the whole row.
   */
  @Override
  public void setBookMark(final boolean bookMark, final int articleId, final long timeStamp) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Placeholders are numbered 1 to 3 in the order they appear: flag, timestamp, then the id in
      // the WHERE clause. An id with no row updates nothing and raises no error.
      final String _sql = "UPDATE ARTICLE SET isBookMark =? ,bookMarkTimeStamp =? WHERE article_id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // _argIndex is reassigned before each bind so each value lands on its own placeholder;
        // binding the id at 2 instead would write it into bookMarkTimeStamp.
        int _argIndex = 1;
        final int _tmp = bookMark ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timeStamp);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, articleId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Updates only the isArticleSynch flag of one article, the column getAllArticlesSynch filters
   * on.
   */
  @Override
  public void setSynch(final boolean isSynch, final int articleId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The flag is placeholder 1 and the id is placeholder 2; an unknown id changes no rows.
      final String _sql = "UPDATE ARTICLE SET isArticleSynch =? WHERE article_id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = isSynch ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, articleId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Stores a like count, flag and time for one article exactly as given. The count is not derived
   * here, so the caller passes the new total, for instance 11 after a like on an article that had
   * 10.
   */
  @Override
  public void setLikes(final int likeTotal, final boolean isLike, final int articleId,
      final long timeStamp) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Four placeholders in order: noOfLikes, isLike, likeTimeStamp, article_id. getLikesArticle
      // later sorts on the likeTimeStamp written here.
      final String _sql = "UPDATE ARTICLE SET noOfLikes=? ,isLike =? ,likeTimeStamp =? WHERE article_id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // likeTotal is bound as given with no range check, so a negative int is stored as it is.
        _stmt.bindLong(_argIndex, likeTotal);
        _argIndex = 2;
        final int _tmp = isLike ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, timeStamp);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, articleId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns an empty list because every field maps to an integer or text column through the
   * binding and reading code above, with no type converter involved.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
