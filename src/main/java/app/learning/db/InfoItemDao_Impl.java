/*
 * Stores and reads InfoItem rows in the SQLite table info_items through Room. The constructor
 * builds three statement adapters once: insert-or-replace, delete by id and update by id. It also
 * builds a shared DELETE used by clear. Each write runs in its own transaction on the shared
 * RoomDatabase. Each read acquires a pooled RoomSQLiteQuery, binds its arguments, runs it with
 * DBUtil.query and maps rows with the private cursor converter. The cursor is always closed and
 * the query released in finally. The entity's key lives in the column keyk, and every lookup on it
 * uses LIKE, so callers pass patterns rather than exact keys.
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
import com.syrinex.model.update.InfoItem;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * Every public method blocks the calling thread until SQLite finishes.
 */
public final class InfoItemDao_Impl implements InfoItemDao {
  /**
   * Shared by all adapters and queries, so every statement here runs against the same database and
   * its transactions.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means inserting an item whose id already exists replaces the stored row
   * instead of failing.
   */
  private final EntityInsertionAdapter<InfoItem> __insertionAdapterOfInfoItem;

  /**
   * Matches rows by id alone. Deleting an item whose id is not stored changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<InfoItem> __deletionAdapterOfInfoItem;

  /**
   * UPDATE OR ABORT rolls back the statement on a constraint conflict. If no row has the item's
   * id, nothing is updated and no error is raised.
   */
  private final EntityDeletionOrUpdateAdapter<InfoItem> __updateAdapterOfInfoItem;

  /**
   * Reused across clear calls through acquire and release rather than compiled each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public InfoItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInfoItem = new EntityInsertionAdapter<InfoItem>(__db) {
      @Override
      public String createQuery() {
        // The column list and the bind indexes must stay in step. For example, keyk is placeholder
        // 6 and is filled from getKey().
        return "INSERT OR REPLACE INTO `info_items`(`id`,`parent`,`model`,`modelId`,`order`,`keyk`,`tags`,`link`,`imageId`,`hoverImageId`,`title`,`subtitle`,`html`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InfoItem value) {
        // id and parent are bound without null checks, while every other field is checked and
        // bound as NULL when absent.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParent());
        if (value.getModel() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getModel()); }
        if (value.getModelId() == null) { stmt.bindNull(4); } else { stmt.bindLong(4, value.getModelId()); }
        if (value.getOrder() == null) { stmt.bindNull(5); } else { stmt.bindLong(5, value.getOrder()); }
        if (value.getKey() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getKey()); }
        if (value.getTags() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getTags()); }
        if (value.getLink() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getLink()); }
        if (value.getImageId() == null) { stmt.bindNull(9); } else { stmt.bindLong(9, value.getImageId()); }
        if (value.getHoverImageId() == null) { stmt.bindNull(10); } else { stmt.bindLong(10, value.getHoverImageId()); }
        if (value.getTitle() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getTitle()); }
        if (value.getSubtitle() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getSubtitle()); }
        if (value.getHtml() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getHtml()); }
        if (value.getType() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getType()); }
      }
    };
    this.__deletionAdapterOfInfoItem = new EntityDeletionOrUpdateAdapter<InfoItem>(__db) {
      @Override
      public String createQuery() {
        // Only the item's id is bound, so the other fields of the passed object play no part in
        // the match.
        return "DELETE FROM `info_items` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InfoItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfInfoItem = new EntityDeletionOrUpdateAdapter<InfoItem>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes id as well. The WHERE placeholder 15 is bound from the same getId(),
        // so an update never moves a row to a different id.
        return "UPDATE OR ABORT `info_items` SET `id` = ?,`parent` = ?,`model` = ?,`modelId` = ?,`order` = ?,`keyk` = ?,`tags` = ?,`link` = ?,`imageId` = ?,`hoverImageId` = ?,`title` = ?,`subtitle` = ?,`html` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InfoItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParent());
        if (value.getModel() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getModel()); }
        if (value.getModelId() == null) { stmt.bindNull(4); } else { stmt.bindLong(4, value.getModelId()); }
        if (value.getOrder() == null) { stmt.bindNull(5); } else { stmt.bindLong(5, value.getOrder()); }
        if (value.getKey() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getKey()); }
        if (value.getTags() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getTags()); }
        if (value.getLink() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getLink()); }
        if (value.getImageId() == null) { stmt.bindNull(9); } else { stmt.bindLong(9, value.getImageId()); }
        if (value.getHoverImageId() == null) { stmt.bindNull(10); } else { stmt.bindLong(10, value.getHoverImageId()); }
        if (value.getTitle() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getTitle()); }
        if (value.getSubtitle() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getSubtitle()); }
        if (value.getHtml() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getHtml()); }
        if (value.getType() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getType()); }
        // Binds the WHERE id with the same value as placeholder 1, so the row's id stays
        // unchanged.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM info_items";
        return _query;
      }
    };
  }

  @Override
  public void insert(final InfoItem type) {
    // Room throws here if the thread is inside a suspending transaction, before any transaction is
    // begun.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInfoItem.insert(type);
      // Reached only if the insert did not throw. Otherwise endTransaction in finally rolls the
      // write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final InfoItem type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the one row with this item's id, or nothing if none matches.
      __deletionAdapterOfInfoItem.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final InfoItem type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfInfoItem.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public InfoItem getInfoItemByKey(final String key) {
    // LIKE makes the key a pattern. A key without % or _ matches only equal text, but SQLite's
    // default LIKE ignores ASCII case, so "intro" also finds "INTRO". A null key compares as NULL
    // and finds no row.
    final String _sql = "SELECT * FROM info_items WHERE keyk LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final InfoItem _result;
      // Only the first matching row is returned. With no ORDER BY, which row comes first among
      // several matches is not fixed. No match returns null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSyrinexModelUpdateInfoItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when mapping throws, returning the
      // query to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InfoItem> getItemsByParent(final long parentId) {
    final String _sql = "SELECT * FROM info_items WHERE parent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The list is pre-sized to the row count. No matching parent gives an empty list, never
      // null.
      final List<InfoItem> _result = new ArrayList<InfoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfoItem _item;
        _item = __entityCursorConverter_comSyrinexModelUpdateInfoItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InfoItem> getItemsByTagLike(final String tag) {
    // The caller supplies any wildcards. "%math%" matches any tags text containing math, while
    // plain "math" matches only tags equal to it, ignoring ASCII case.
    final String _sql = "SELECT * FROM info_items WHERE tags LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<InfoItem> _result = new ArrayList<InfoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfoItem _item;
        _item = __entityCursorConverter_comSyrinexModelUpdateInfoItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertInfoItems(final List<InfoItem> infoItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction. If any row fails, none of the list is kept.
      __insertionAdapterOfInfoItem.insert(infoItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInfoItemsByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The IN list gets one placeholder per id, so ids [3, 8, 9] produce "IN (?,?,?)". An empty
    // list produces "IN ()", which SQLite accepts and which deletes nothing.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM info_items WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on every call because the placeholder count changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        // A null id binds NULL, which equals no stored id, so that entry removes nothing.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction starts only after all ids are bound. A bind failure therefore leaves no
    // transaction open.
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
    // The shared statement is handed back in finally, after endTransaction, so it can be reused
    // even when the delete throws.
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

  @Override
  public List<InfoItem> getItemsByParentExcludingKeyPrefix(final long parentId, final String notStartsWith) {
    // The caller must add the wildcard for a prefix, for example "quiz%" to exclude keys starting
    // with quiz. Rows whose keyk is NULL make NOT LIKE yield NULL, so they are left out too. A
    // null pattern returns no rows.
    final String _sql = "SELECT * FROM info_items WHERE parent = ? AND keyk NOT LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    _argIndex = 2;
    if (notStartsWith == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notStartsWith);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<InfoItem> _result = new ArrayList<InfoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfoItem _item;
        _item = __entityCursorConverter_comSyrinexModelUpdateInfoItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InfoItem> getItemsByParentAndKeyPrefix(final long parentId, final String keyStartsWith) {
    // The prefix needs its own trailing %, so "quiz%" selects keys beginning with quiz under this
    // parent. Without it, only keys equal to the text match.
    final String _sql = "SELECT * FROM info_items WHERE parent = ? AND keyk LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    _argIndex = 2;
    if (keyStartsWith == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyStartsWith);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<InfoItem> _result = new ArrayList<InfoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfoItem _item;
        _item = __entityCursorConverter_comSyrinexModelUpdateInfoItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public InfoItem getInfoItemByKeyAndParent(final String key, final long parentId) {
    // Combines the LIKE key pattern with an exact parent, and returns the first match or null.
    final String _sql = "SELECT * FROM info_items WHERE keyk LIKE ? AND parent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final InfoItem _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSyrinexModelUpdateInfoItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Columns are found by name for each row, so the column order in the result set does not matter.
   */
  private InfoItem __entityCursorConverter_comSyrinexModelUpdateInfoItem(Cursor cursor) {
    final InfoItem _entity;
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfParent = cursor.getColumnIndex("parent");
    final int _cursorIndexOfModel = cursor.getColumnIndex("model");
    final int _cursorIndexOfModelId = cursor.getColumnIndex("modelId");
    final int _cursorIndexOfOrder = cursor.getColumnIndex("order");
    final int _cursorIndexOfKey = cursor.getColumnIndex("keyk");
    final int _cursorIndexOfTags = cursor.getColumnIndex("tags");
    final int _cursorIndexOfLink = cursor.getColumnIndex("link");
    final int _cursorIndexOfImageId = cursor.getColumnIndex("imageId");
    final int _cursorIndexOfHoverImageId = cursor.getColumnIndex("hoverImageId");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfSubtitle = cursor.getColumnIndex("subtitle");
    final int _cursorIndexOfHtml = cursor.getColumnIndex("html");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    // id and parent are read as primitives, and a NULL in either would come back as 0.
    final long _tmpId = cursor.getLong(_cursorIndexOfId);
    final long _tmpParent = cursor.getLong(_cursorIndexOfParent);
    final String _tmpModel = cursor.getString(_cursorIndexOfModel);
    // getInt returns 0 for NULL, so the isNull check keeps a missing modelId or order as null
    // instead of 0.
    final Integer _tmpModelId = cursor.isNull(_cursorIndexOfModelId) ? null : cursor.getInt(_cursorIndexOfModelId);
    final Integer _tmpOrder = cursor.isNull(_cursorIndexOfOrder) ? null : cursor.getInt(_cursorIndexOfOrder);
    final String _tmpKey = cursor.getString(_cursorIndexOfKey);
    final String _tmpTags = cursor.getString(_cursorIndexOfTags);
    final String _tmpLink = cursor.getString(_cursorIndexOfLink);
    // The same null check applies to the Long image ids, so absent images stay null rather than
    // becoming 0.
    final Long _tmpImageId = cursor.isNull(_cursorIndexOfImageId) ? null : cursor.getLong(_cursorIndexOfImageId);
    final Long _tmpHoverImageId = cursor.isNull(_cursorIndexOfHoverImageId) ? null : cursor.getLong(_cursorIndexOfHoverImageId);
    final String _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    final String _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
    final String _tmpHtml = cursor.getString(_cursorIndexOfHtml);
    final String _tmpType = cursor.getString(_cursorIndexOfType);
    // The constructor arguments follow the table's column order, id first and type last.
    _entity = new InfoItem(_tmpId, _tmpParent, _tmpModel, _tmpModelId, _tmpOrder, _tmpKey, _tmpTags, _tmpLink, _tmpImageId, _tmpHoverImageId, _tmpTitle, _tmpSubtitle, _tmpHtml, _tmpType);
    return _entity;
  }
}
