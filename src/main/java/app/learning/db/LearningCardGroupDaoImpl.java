/*
 * Room data access for the card_groups table. The constructor builds one reusable adapter or
 * statement for each kind of write. Each public write runs inside its own transaction, and each
 * read runs a pooled query. Insert and update bind the same ten columns in the same order, and
 * every read turns rows back into LearningCardGroup objects through one shared cursor converter.
 * If a write throws, setTransactionSuccessful is never reached, so endTransaction rolls the write
 * back.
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
import com.syrinex.model.update.LearningCardGroup;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.List;

public final class LearningCardGroupDaoImpl implements LearningCardGroupDao {
  /**
   * Every adapter, statement and query runs against this database, and all transactions begin and
   * end on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LearningCardGroup> __insertionAdapterOfLearningCardGroup;

  /**
   * Converts the cardIds list when binding writes and again when reading rows.
   */
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<LearningCardGroup> __deletionAdapterOfLearningCardGroup;

  private final EntityDeletionOrUpdateAdapter<LearningCardGroup> __updateAdapterOfLearningCardGroup;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public LearningCardGroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE deletes any row that conflicts on a unique key, such as the same id, and
    // then inserts the new row instead of failing. Inserting one group twice therefore leaves a
    // single row that holds the second version.
    this.__insertionAdapterOfLearningCardGroup = new EntityInsertionAdapter<LearningCardGroup>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `card_groups`(`id`,`parentId`,`keyk`,`order`,`imageId`,`title`,`description`,`author`,`cardIds`,`externalID`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearningCardGroup value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParentId());
        // Nullable fields bind NULL explicitly, while id, parentId and order are primitives and
        // are always bound as numbers.
        if (value.getKey() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getKey()); }
        stmt.bindLong(4, value.getOrder());
        if (value.getImageId() == null) { stmt.bindNull(5); } else { stmt.bindLong(5, value.getImageId()); }
        if (value.getTitle() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getTitle()); }
        if (value.getDescription() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getDescription()); }
        if (value.getAuthor() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getAuthor()); }
        // The card id list is stored in one text column in whatever form Converters produces. A
        // null result from the converter stores NULL.
        final String _tmp9 = __converters.longListToString(value.getCardIds());
        if (_tmp9 == null) { stmt.bindNull(9); } else { stmt.bindString(9, _tmp9); }
        if (value.getExternalID() == null) { stmt.bindNull(10); } else { stmt.bindLong(10, value.getExternalID()); }
      }
    };
    // Deletes match on id only, so every other field of the passed group is ignored, and an id
    // with no stored row deletes nothing.
    this.__deletionAdapterOfLearningCardGroup = new EntityDeletionOrUpdateAdapter<LearningCardGroup>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `card_groups` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearningCardGroup value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // UPDATE OR ABORT stops the statement on a constraint conflict and lets the error reach the
    // caller. The id is bound both as the new value and in the WHERE clause, so a row always keeps
    // its id, and a group with no stored row changes nothing.
    this.__updateAdapterOfLearningCardGroup = new EntityDeletionOrUpdateAdapter<LearningCardGroup>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `card_groups` SET `id` = ?,`parentId` = ?,`keyk` = ?,`order` = ?,`imageId` = ?,`title` = ?,`description` = ?,`author` = ?,`cardIds` = ?,`externalID` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearningCardGroup value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParentId());
        if (value.getKey() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getKey()); }
        stmt.bindLong(4, value.getOrder());
        if (value.getImageId() == null) { stmt.bindNull(5); } else { stmt.bindLong(5, value.getImageId()); }
        if (value.getTitle() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getTitle()); }
        if (value.getDescription() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getDescription()); }
        if (value.getAuthor() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getAuthor()); }
        final String _tmp9 = __converters.longListToString(value.getCardIds());
        if (_tmp9 == null) { stmt.bindNull(9); } else { stmt.bindString(9, _tmp9); }
        if (value.getExternalID() == null) { stmt.bindNull(10); } else { stmt.bindLong(10, value.getExternalID()); }
        stmt.bindLong(11, value.getId());
      }
    };
    // Every clear call shares this one compiled statement, taking it with acquire and handing it
    // back with release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM card_groups";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LearningCardGroup type) {
    // The suspending-transaction check runs before any transaction is opened, so a failing check
    // leaves nothing to roll back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLearningCardGroup.insert(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LearningCardGroup type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLearningCardGroup.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LearningCardGroup type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLearningCardGroup.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LearningCardGroup> getAllLearningCardGroups() {
    // The order column is quoted because it is an SQL keyword. Rows with equal order values come
    // back in no defined order.
    final String _sql = "SELECT * FROM card_groups ORDER by `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The list is presized to the row count, so it never has to grow while it is filled.
      final List<LearningCardGroup> _result = new ArrayList<LearningCardGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LearningCardGroup _item;
        _item = __entityCursorConverter_comSyrinexModelUpdateLearningCardGroup(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when
      // converting a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertLearningCardGroups(final List<LearningCardGroup> learningCardsGroups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All groups are written in one transaction, so a failure partway through leaves none of
      // them inserted. Two entries with the same id end up as one row, and the later entry wins.
      __insertionAdapterOfLearningCardGroup.insert(learningCardsGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLearningCardGroupsByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on each call with one placeholder per id, so three ids give IN (?,?,?). An
    // empty list gives IN (), which SQLite accepts and which matches no row.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM card_groups WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null entry binds NULL, and id IN (NULL) never matches, so that entry deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound before the transaction opens, and only its execution
    // runs inside it.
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
    // Deletes every row in card_groups. The shared statement goes back in the finally block, after
    // endTransaction, whether the delete succeeded or not.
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
  public LearningCardGroup getLearningCardGroupByKey(final String key) {
    // With LIKE, any % or _ in the key acts as a wildcard, and SQLite compares ASCII letters
    // without regard to case, so "Abc" also finds "abc". When several rows match, only the first
    // one the cursor returns is used.
    final String _sql = "SELECT * FROM card_groups WHERE keyk LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and LIKE NULL matches no row, so the method then returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final LearningCardGroup _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSyrinexModelUpdateLearningCardGroup(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LearningCardGroup getLearningCardGroupById(final long id) {
    final String _sql = "SELECT * FROM card_groups WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final LearningCardGroup _result;
      // An id with no stored row returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSyrinexModelUpdateLearningCardGroup(_cursor);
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
   * Columns are looked up by name, so the mapping works with SELECT * whatever the column order.
   * Primitive columns take the cursor's numeric value directly, while imageId and externalID check
   * isNull first so that a stored NULL stays null.
   */
  private LearningCardGroup __entityCursorConverter_comSyrinexModelUpdateLearningCardGroup(Cursor cursor) {
    final LearningCardGroup _entity;
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfParentId = cursor.getColumnIndex("parentId");
    final int _cursorIndexOfKey = cursor.getColumnIndex("keyk");
    final int _cursorIndexOfOrder = cursor.getColumnIndex("order");
    final int _cursorIndexOfImageId = cursor.getColumnIndex("imageId");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfAuthor = cursor.getColumnIndex("author");
    final int _cursorIndexOfCardIds = cursor.getColumnIndex("cardIds");
    final int _cursorIndexOfExternalID = cursor.getColumnIndex("externalID");
    final long _tmpId = cursor.getLong(_cursorIndexOfId);
    final long _tmpParentId = cursor.getLong(_cursorIndexOfParentId);
    final String _tmpKey = cursor.getString(_cursorIndexOfKey);
    final int _tmpOrder = cursor.getInt(_cursorIndexOfOrder);
    final Long _tmpImageId = cursor.isNull(_cursorIndexOfImageId) ? null : cursor.getLong(_cursorIndexOfImageId);
    final String _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    final String _tmpDescription = cursor.getString(_cursorIndexOfDescription);
    final String _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
    // The stored text goes back through Converters, the reverse of the conversion used when
    // writing.
    final List<Long> _tmpCardIds = __converters.stringToLongList(cursor.getString(_cursorIndexOfCardIds));
    final Long _tmpExternalID = cursor.isNull(_cursorIndexOfExternalID) ? null : cursor.getLong(_cursorIndexOfExternalID);
    _entity = new LearningCardGroup(_tmpId, _tmpParentId, _tmpKey, _tmpOrder, _tmpImageId, _tmpTitle, _tmpDescription, _tmpAuthor, _tmpCardIds, _tmpExternalID);
    return _entity;
  }
}
