/*
 * Room data access for the calendar_events table. The constructor builds adapters for insert,
 * delete and update, and each of these writes runs in its own transaction. Two queries read
 * events: one returns all of them and one filters by kidId. Converters turn the date, start time
 * and end time into longs and the period into text, both when binding and when reading.
 */
package app.learning.db;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.syrinex.model.CalendarEvent;
import com.syrinex.model.CalendarEventPeriod;
import com.syrinex.model.Time;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class NoteDao_Impl implements CalendarEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CalendarEvent> __insertionAdapterOfCalendarEvent;

  /**
   * One converter instance serves every date, time and period conversion in both directions.
   */
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<CalendarEvent> __deletionAdapterOfCalendarEvent;

  private final EntityDeletionOrUpdateAdapter<CalendarEvent> __updateAdapterOfCalendarEvent;

  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCalendarEvent = new EntityInsertionAdapter<CalendarEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so an event with id 0 is inserted as a new row
        // under a key the database chooses. Any other id replaces the row that already has that
        // id. Inserting two events with id 0 gives two rows, while inserting id 7 twice gives one.
        return "INSERT OR REPLACE INTO `calendar_events`(`date`,`startTime`,`endTime`,`period`,`kidId`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarEvent value) {
        final Long _tmp1 = __converters.dateToLong(value.getDate());
        // A date or time the converter turns into null is stored as NULL.
        if (_tmp1 == null) { stmt.bindNull(1); } else { stmt.bindLong(1, _tmp1); }
        final Long _tmp2 = __converters.timeToLong(value.getStartTime());
        if (_tmp2 == null) { stmt.bindNull(2); } else { stmt.bindLong(2, _tmp2); }
        final Long _tmp3 = __converters.timeToLong(value.getEndTime());
        if (_tmp3 == null) { stmt.bindNull(3); } else { stmt.bindLong(3, _tmp3); }
        final String _tmp4 = __converters.periodToString(value.getPeriod());
        if (_tmp4 == null) { stmt.bindNull(4); } else { stmt.bindString(4, _tmp4); }
        // kidId is a primitive long and is always bound.
        stmt.bindLong(5, value.getKidId());
        stmt.bindLong(6, value.getId());
      }
    };
    // Delete and update match on the id the object carries. insert returns nothing and never
    // writes a generated id back into the object.
    this.__deletionAdapterOfCalendarEvent = new EntityDeletionOrUpdateAdapter<CalendarEvent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `calendar_events` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarEvent value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // UPDATE OR ABORT ends the statement on a constraint conflict. id is bound both in SET and in
    // WHERE, so it never changes.
    this.__updateAdapterOfCalendarEvent = new EntityDeletionOrUpdateAdapter<CalendarEvent>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `calendar_events` SET `date` = ?,`startTime` = ?,`endTime` = ?,`period` = ?,`kidId` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarEvent value) {
        final Long _tmp1 = __converters.dateToLong(value.getDate());
        if (_tmp1 == null) { stmt.bindNull(1); } else { stmt.bindLong(1, _tmp1); }
        final Long _tmp2 = __converters.timeToLong(value.getStartTime());
        if (_tmp2 == null) { stmt.bindNull(2); } else { stmt.bindLong(2, _tmp2); }
        final Long _tmp3 = __converters.timeToLong(value.getEndTime());
        if (_tmp3 == null) { stmt.bindNull(3); } else { stmt.bindLong(3, _tmp3); }
        final String _tmp4 = __converters.periodToString(value.getPeriod());
        if (_tmp4 == null) { stmt.bindNull(4); } else { stmt.bindString(4, _tmp4); }
        stmt.bindLong(5, value.getKidId());
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insert(final CalendarEvent type) {
    // If the adapter throws, the transaction is not marked successful and endTransaction rolls it
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCalendarEvent.insert(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CalendarEvent type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCalendarEvent.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CalendarEvent type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCalendarEvent.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CalendarEvent> getAllCalendarEvents() {
    // There is no ORDER BY, so events come back in whatever order SQLite yields.
    final String _sql = "SELECT * FROM calendar_events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<CalendarEvent> _result = new ArrayList<CalendarEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CalendarEvent _item;
        _item = __entityCursorConverter_comSyrinexModelCalendarEvent(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CalendarEvent> getCalendarEventsForKid(final long kidId) {
    // Only events whose kidId matches exactly are returned. A kid with no events gives an empty
    // list.
    final String _sql = "SELECT * FROM calendar_events WHERE kidId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, kidId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<CalendarEvent> _result = new ArrayList<CalendarEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CalendarEvent _item;
        _item = __entityCursorConverter_comSyrinexModelCalendarEvent(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Columns are found by name. Nullable long columns are checked with isNull so that the
   * converters receive null rather than 0 for a missing value.
   */
  private CalendarEvent __entityCursorConverter_comSyrinexModelCalendarEvent(Cursor cursor) {
    final CalendarEvent _entity;
    final int _cursorIndexOfDate = cursor.getColumnIndex("date");
    final int _cursorIndexOfStartTime = cursor.getColumnIndex("startTime");
    final int _cursorIndexOfEndTime = cursor.getColumnIndex("endTime");
    final int _cursorIndexOfPeriod = cursor.getColumnIndex("period");
    final int _cursorIndexOfKidId = cursor.getColumnIndex("kidId");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final Date _tmpDate = __converters.longToDate(cursor.isNull(_cursorIndexOfDate) ? null : cursor.getLong(_cursorIndexOfDate));
    final Time _tmpStartTime = __converters.longToTime(cursor.isNull(_cursorIndexOfStartTime) ? null : cursor.getLong(_cursorIndexOfStartTime));
    final Time _tmpEndTime = __converters.longToTime(cursor.isNull(_cursorIndexOfEndTime) ? null : cursor.getLong(_cursorIndexOfEndTime));
    // The period text, which may be null, goes back through the converter's string-to-period
    // direction.
    final CalendarEventPeriod _tmpPeriod = __converters.stringToPeriod(cursor.getString(_cursorIndexOfPeriod));
    final long _tmpKidId = cursor.getLong(_cursorIndexOfKidId);
    final long _tmpId = cursor.getLong(_cursorIndexOfId);
    _entity = new CalendarEvent(_tmpDate, _tmpStartTime, _tmpEndTime, _tmpPeriod, _tmpKidId, _tmpId);
    return _entity;
  }
}
