/*
 * Stores and reads LearningCard rows in the SQLite table cards through Room, in the same way as
 * the info item store. Writes go through insert-or-replace, delete-by-id and update-by-id
 * adapters, plus a shared DELETE for clear, each inside its own transaction. Reads bind a
 * variable-length id list and map rows with the private cursor converter. One Converters instance
 * turns the card's QuizAnswerState into the Integer column answer_state on the way in and back
 * into a state on the way out, so both directions use the same mapping.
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
import com.syrinex.model.QuizAnswerState;
import com.syrinex.model.update.LearningCard;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.List;

public final class LearningCardDaoImpl implements LearningCardDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LearningCard> __insertionAdapterOfLearningCard;

  /**
   * Used by the insert binder, the update binder and the cursor converter.
   */
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<LearningCard> __deletionAdapterOfLearningCard;

  private final EntityDeletionOrUpdateAdapter<LearningCard> __updateAdapterOfLearningCard;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public LearningCardDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLearningCard = new EntityInsertionAdapter<LearningCard>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders, one per column in the listed order. answer_state is number 10.
        return "INSERT OR REPLACE INTO `cards`(`id`,`key`,`order`,`imageId`,`title`,`question`,`hint`,`solution`,`externalID`,`answer_state`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearningCard value) {
        stmt.bindLong(1, value.getId());
        if (value.getKey() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getKey()); }
        if (value.getOrder() == null) { stmt.bindNull(3); } else { stmt.bindLong(3, value.getOrder()); }
        if (value.getImageId() == null) { stmt.bindNull(4); } else { stmt.bindLong(4, value.getImageId()); }
        if (value.getTitle() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getTitle()); }
        if (value.getQuestion() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getQuestion()); }
        if (value.getHint() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getHint()); }
        if (value.getSolution() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getSolution()); }
        if (value.getExternalID() == null) { stmt.bindNull(9); } else { stmt.bindLong(9, value.getExternalID()); }
        // The answer state is stored through its Integer form. If the converter yields null, the
        // column gets NULL.
        final Integer _tmp10 = __converters.answerStateToInt(value.getAnswerState());
        if (_tmp10 == null) { stmt.bindNull(10); } else { stmt.bindLong(10, _tmp10); }
      }
    };
    this.__deletionAdapterOfLearningCard = new EntityDeletionOrUpdateAdapter<LearningCard>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only. Deleting a card that is not stored changes nothing.
        return "DELETE FROM `cards` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearningCard value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLearningCard = new EntityDeletionOrUpdateAdapter<LearningCard>(__db) {
      @Override
      public String createQuery() {
        // id appears in both SET and WHERE. Placeholder 11 repeats the card's id, so the row keeps
        // its id.
        return "UPDATE OR ABORT `cards` SET `id` = ?,`key` = ?,`order` = ?,`imageId` = ?,`title` = ?,`question` = ?,`hint` = ?,`solution` = ?,`externalID` = ?,`answer_state` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearningCard value) {
        stmt.bindLong(1, value.getId());
        if (value.getKey() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getKey()); }
        if (value.getOrder() == null) { stmt.bindNull(3); } else { stmt.bindLong(3, value.getOrder()); }
        if (value.getImageId() == null) { stmt.bindNull(4); } else { stmt.bindLong(4, value.getImageId()); }
        if (value.getTitle() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getTitle()); }
        if (value.getQuestion() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getQuestion()); }
        if (value.getHint() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getHint()); }
        if (value.getSolution() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getSolution()); }
        if (value.getExternalID() == null) { stmt.bindNull(9); } else { stmt.bindLong(9, value.getExternalID()); }
        // Uses the same conversion as insert, so updated and inserted cards store answer states
        // identically.
        final Integer _tmp10 = __converters.answerStateToInt(value.getAnswerState());
        if (_tmp10 == null) { stmt.bindNull(10); } else { stmt.bindLong(10, _tmp10); }
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cards";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LearningCard type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLearningCard.insert(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LearningCard type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLearningCard.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LearningCard type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLearningCard.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLearningCards(final List<LearningCard> learningCards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All cards are written in one transaction. A failure on any card rolls back the whole
      // batch.
      __insertionAdapterOfLearningCard.insert(learningCards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LearningCard> getLearningCardsByIds(final List<Long> quizIds) {
    // Builds one placeholder per id. Ids [4, 9] give "IN (?,?)" with 4 bound at index 1 and 9 at
    // index 2. An empty list yields "IN ()", which returns no rows.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM cards WHERE id IN (");
    final int _inputSize = quizIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query is acquired with exactly as many arguments as placeholders, so the bind loop below
    // fills every one.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : quizIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each stored card appears at most once even if its id is repeated in the input. Ids with no
      // row are simply absent. With no ORDER BY, the result order need not follow the input order.
      final List<LearningCard> _result = new ArrayList<LearningCard>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LearningCard _item;
        _item = __entityCursorConverter_comSyrinexModelUpdateLearningCard(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteLearningCardsByIds(final List<Long> quizIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM cards WHERE id IN (");
    final int _inputSize = quizIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call because the number of placeholders depends on the list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : quizIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding is finished before the transaction opens, and the single DELETE either fully applies
    // or rolls back.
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
    // Acquired from the shared statement and released in finally after the transaction ends, so
    // later clear calls can reuse it.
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

  private LearningCard __entityCursorConverter_comSyrinexModelUpdateLearningCard(Cursor cursor) {
    final LearningCard _entity;
    // Column indexes are looked up by name, so the converter does not depend on the SELECT column
    // order.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfKey = cursor.getColumnIndex("key");
    final int _cursorIndexOfOrder = cursor.getColumnIndex("order");
    final int _cursorIndexOfImageId = cursor.getColumnIndex("imageId");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfQuestion = cursor.getColumnIndex("question");
    final int _cursorIndexOfHint = cursor.getColumnIndex("hint");
    final int _cursorIndexOfSolution = cursor.getColumnIndex("solution");
    final int _cursorIndexOfExternalID = cursor.getColumnIndex("externalID");
    final int _cursorIndexOfAnswerState = cursor.getColumnIndex("answer_state");
    final long _tmpId = cursor.getLong(_cursorIndexOfId);
    final String _tmpKey = cursor.getString(_cursorIndexOfKey);
    // The isNull checks keep absent values as null, because getInt and getLong would return 0 for
    // NULL.
    final Integer _tmpOrder = cursor.isNull(_cursorIndexOfOrder) ? null : cursor.getInt(_cursorIndexOfOrder);
    final Long _tmpImageId = cursor.isNull(_cursorIndexOfImageId) ? null : cursor.getLong(_cursorIndexOfImageId);
    final String _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    final String _tmpQuestion = cursor.getString(_cursorIndexOfQuestion);
    final String _tmpHint = cursor.getString(_cursorIndexOfHint);
    final String _tmpSolution = cursor.getString(_cursorIndexOfSolution);
    final Long _tmpExternalID = cursor.isNull(_cursorIndexOfExternalID) ? null : cursor.getLong(_cursorIndexOfExternalID);
    // A NULL answer_state reaches the converter as null rather than 0, so the converter decides
    // what an unset state becomes.
    final QuizAnswerState _tmpAnswerState = __converters.intToAnswerState(cursor.isNull(_cursorIndexOfAnswerState) ? null : cursor.getInt(_cursorIndexOfAnswerState));
    // The arguments follow the table's column order, with the converted answer state last.
    _entity = new LearningCard(_tmpId, _tmpKey, _tmpOrder, _tmpImageId, _tmpTitle, _tmpQuestion, _tmpHint, _tmpSolution, _tmpExternalID, _tmpAnswerState);
    return _entity;
  }
}
