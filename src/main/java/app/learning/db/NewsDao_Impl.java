/*
 * Room data access for the news table. The constructor makes reusable insert, delete, update and
 * clear statements once, and each write method runs them in its own transaction. The single read
 * maps every row through one cursor converter. Insert and update bind the same twelve columns in a
 * fixed order. dateTime, visibleFrom and visibleTo are bound as strings and read back unchanged,
 * with no parsing here.
 */
package app.learning.db;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.syrinex.model.update.NewsItem;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.List;

public final class NewsDao_Impl implements NewsItemDao {
  /**
   * Every statement, query and transaction in this class runs against this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NewsItem> __insertionAdapterOfNewsItem;

  private final EntityDeletionOrUpdateAdapter<NewsItem> __deletionAdapterOfNewsItem;

  private final EntityDeletionOrUpdateAdapter<NewsItem> __updateAdapterOfNewsItem;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE swaps out a row that conflicts on a unique key, such as the same id.
    // Inserting already-stored items again therefore overwrites them instead of failing or
    // duplicating them.
    this.__insertionAdapterOfNewsItem = new EntityInsertionAdapter<NewsItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `news`(`id`,`category`,`icon`,`image`,`isBreaking`,`title`,`html`,`dateTime`,`visibleFrom`,`visibleTo`,`link`,`dataId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsItem value) {
        stmt.bindLong(1, value.getId());
        if (value.getCategory() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getCategory()); }
        // icon is a primitive long, so it is always bound, and a stored NULL would read back as 0.
        stmt.bindLong(3, value.getIcon());
        if (value.getImage() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getImage()); }
        // The flag is stored as 1 or 0. The reader treats any nonzero value as true.
        final int _tmp5 = value.isBreaking() ? 1 : 0;
        stmt.bindLong(5, _tmp5);
        if (value.getTitle() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getTitle()); }
        if (value.getHtml() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getHtml()); }
        if (value.getDateTime() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getDateTime()); }
        if (value.getVisibleFrom() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getVisibleFrom()); }
        if (value.getVisibleTo() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getVisibleTo()); }
        if (value.getLink() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getLink()); }
        // dataId is nullable, so NULL is kept distinct from 0.
        if (value.getDataId() == null) { stmt.bindNull(12); } else { stmt.bindLong(12, value.getDataId()); }
      }
    };
    // Only the id decides which row is deleted, and an id with no stored row deletes nothing.
    this.__deletionAdapterOfNewsItem = new EntityDeletionOrUpdateAdapter<NewsItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `news` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // UPDATE OR ABORT stops on a constraint conflict and passes the error to the caller. An item
    // whose id has no stored row changes nothing.
    this.__updateAdapterOfNewsItem = new EntityDeletionOrUpdateAdapter<NewsItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `news` SET `id` = ?,`category` = ?,`icon` = ?,`image` = ?,`isBreaking` = ?,`title` = ?,`html` = ?,`dateTime` = ?,`visibleFrom` = ?,`visibleTo` = ?,`link` = ?,`dataId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsItem value) {
        stmt.bindLong(1, value.getId());
        if (value.getCategory() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getCategory()); }
        stmt.bindLong(3, value.getIcon());
        if (value.getImage() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getImage()); }
        final int _tmp5 = value.isBreaking() ? 1 : 0;
        stmt.bindLong(5, _tmp5);
        if (value.getTitle() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getTitle()); }
        if (value.getHtml() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getHtml()); }
        if (value.getDateTime() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getDateTime()); }
        if (value.getVisibleFrom() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getVisibleFrom()); }
        if (value.getVisibleTo() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getVisibleTo()); }
        if (value.getLink() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getLink()); }
        if (value.getDataId() == null) { stmt.bindNull(12); } else { stmt.bindLong(12, value.getDataId()); }
        // This binds the WHERE id. It equals the id bound in SET, so an update can never move an
        // item to a different id.
        stmt.bindLong(13, value.getId());
      }
    };
    // Every clear call reuses this one compiled statement.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NewsItem type) {
    // The check runs before the transaction opens. If the insert throws, the transaction is never
    // marked successful and ends in a rollback.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsItem.insert(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NewsItem type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNewsItem.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NewsItem type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNewsItem.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NewsItem> getAllNewsItems() {
    // There is no ORDER BY, so callers cannot rely on the order of the returned items.
    final String _sql = "SELECT * FROM news";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The list is presized to the row count, and an empty table gives an empty list, not null.
      final List<NewsItem> _result = new ArrayList<NewsItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewsItem _item;
        _item = __entityCursorConverter_comSyrinexModelUpdateNewsItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertNewsItems(final List<NewsItem> infoItems) {
    // The whole list is written in one transaction, so either every item is stored or none is. For
    // items sharing an id, the later one wins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsItem.insert(infoItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNewsItemsByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // One placeholder is appended per id, so ids 4 and 9 give IN (?,?) bound to 4 and 9. An empty
    // list gives IN (), which SQLite accepts and which deletes nothing.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM news WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id binds NULL, which matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the execution runs inside the transaction, because binding happened beforehand.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Removes every news row. The shared statement is released in the finally block after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Columns are located by name, so the mapping holds whatever column order SELECT * returns.
   */
  private NewsItem __entityCursorConverter_comSyrinexModelUpdateNewsItem(Cursor cursor) {
    final NewsItem _entity;
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfCategory = cursor.getColumnIndex("category");
    final int _cursorIndexOfIcon = cursor.getColumnIndex("icon");
    final int _cursorIndexOfImage = cursor.getColumnIndex("image");
    final int _cursorIndexOfBreaking = cursor.getColumnIndex("isBreaking");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfHtml = cursor.getColumnIndex("html");
    final int _cursorIndexOfDateTime = cursor.getColumnIndex("dateTime");
    final int _cursorIndexOfVisibleFrom = cursor.getColumnIndex("visibleFrom");
    final int _cursorIndexOfVisibleTo = cursor.getColumnIndex("visibleTo");
    final int _cursorIndexOfLink = cursor.getColumnIndex("link");
    final int _cursorIndexOfDataId = cursor.getColumnIndex("dataId");
    final long _tmpId = cursor.getLong(_cursorIndexOfId);
    final String _tmpCategory = cursor.getString(_cursorIndexOfCategory);
    final long _tmpIcon = cursor.getLong(_cursorIndexOfIcon);
    final String _tmpImage = cursor.getString(_cursorIndexOfImage);
    // Any nonzero stored value reads as true, which matches the 1 written for a breaking item.
    final boolean _tmpBreaking = cursor.getInt(_cursorIndexOfBreaking) != 0;
    final String _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    final String _tmpHtml = cursor.getString(_cursorIndexOfHtml);
    final String _tmpDateTime = cursor.getString(_cursorIndexOfDateTime);
    final String _tmpVisibleFrom = cursor.getString(_cursorIndexOfVisibleFrom);
    final String _tmpVisibleTo = cursor.getString(_cursorIndexOfVisibleTo);
    final String _tmpLink = cursor.getString(_cursorIndexOfLink);
    // isNull is checked first so that a missing dataId stays null instead of becoming 0.
    final Long _tmpDataId = cursor.isNull(_cursorIndexOfDataId) ? null : cursor.getLong(_cursorIndexOfDataId);
    _entity = new NewsItem(_tmpId, _tmpCategory, _tmpIcon, _tmpImage, _tmpBreaking, _tmpTitle, _tmpHtml, _tmpDateTime, _tmpVisibleFrom, _tmpVisibleTo, _tmpLink, _tmpDataId);
    return _entity;
  }
}
