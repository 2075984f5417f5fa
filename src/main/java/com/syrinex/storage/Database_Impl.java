/*
 * Implements the app's Room database over seven tables: news, info items, cards, card groups,
 * notes, kids and calendar events. Room drives the life cycle through the open helper built in
 * createOpenHelper. Its delegate creates or drops the schema, checks the on-disk tables against
 * the expected layout after a migration, and passes create and open events to the registered
 * callbacks. The invalidation tracker watches the same seven table names, so observers are told
 * when rows change. Each DAO getter lazily builds one DAO instance on this database and caches it,
 * and clearAllTables empties every table in a single transaction.
 */
package com.syrinex.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.learning.db.CalendarEventDao;
import app.learning.db.InfoItemDao;
import app.learning.db.LearningCardDao;
import app.learning.db.LearningCardGroupDao;
import app.learning.db.NewsItemDao;
import app.learning.db.NoteDao_Impl;
import app.learning.db.InfoItemDao_Impl;
import app.learning.db.LearningCardDaoImpl;
import app.learning.db.LearningCardGroupDaoImpl;
import app.learning.db.NewsDao_Impl;

/**
 * Every DAO built here is given this instance, so all of them share its open helper, transactions
 * and invalidation tracker.
 */
public final class Database_Impl extends Database {
  /**
   * Each DAO field starts null and is filled at most once by its getter; volatile makes the
   * unlocked read in the getter see a fully built instance written by another thread.
   */
  private volatile NewsItemDao newsDao;

  private volatile InfoItemDao infoItemDao;

  private volatile LearningCardDao learningCardDao;

  private volatile LearningCardGroupDao learningCardGroupDao;

  private volatile CalendarEventDao eventDao;

  /**
   * Double-checked lazy creation: the fast path returns the cached DAO without locking, and only
   * the first callers take the monitor on this object and re-check, so at most one instance is
   * ever stored even under concurrent first calls.
   */
  @Override
  public CalendarEventDao calendarEventDao() {
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        // Re-checked inside the lock because another thread may have filled the field between the
        // unlocked check and acquiring the monitor.
        if(eventDao == null) {
          eventDao = new NoteDao_Impl(this);
        }
        return eventDao;
      }
    }
  }

  @Override
  public InfoItemDao infoItemDao() {
    if (infoItemDao != null) {
      return infoItemDao;
    } else {
      synchronized(this) {
        if(infoItemDao == null) {
          infoItemDao = new InfoItemDao_Impl(this);
        }
        return infoItemDao;
      }
    }
  }

  @Override
  public LearningCardDao learningCardDao() {
    if (learningCardDao != null) {
      return learningCardDao;
    } else {
      synchronized(this) {
        if(learningCardDao == null) {
          learningCardDao = new LearningCardDaoImpl(this);
        }
        return learningCardDao;
      }
    }
  }

  /**
   * Deletes every row from all seven tables but keeps the tables, then checkpoints and compacts
   * the file; the schema and room_master_table stay in place.
   */
  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread, because the deletes and VACUUM below block on
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes run in one transaction, so either every table is emptied or, if one statement
      // throws, all are rolled back when endTransaction runs without setTransactionSuccessful.
      super.beginTransaction();
      // No foreign keys are declared in the schema below, so the order of these deletes does not
      // affect whether they succeed.
      _db.execSQL("DELETE FROM `news`");
      _db.execSQL("DELETE FROM `info_items`");
      _db.execSQL("DELETE FROM `cards`");
      _db.execSQL("DELETE FROM `card_groups`");
      _db.execSQL("DELETE FROM `notes`");
      _db.execSQL("DELETE FROM `kids`");
      _db.execSQL("DELETE FROM `calendar_events`");
      // Only reached if all seven deletes succeeded; it marks the transaction for commit at
      // endTransaction.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction is in finally so the transaction is closed even when a delete throws; the
      // exception still propagates after the cleanup steps.
      super.endTransaction();
      // A full WAL checkpoint copies committed pages back into the main database file; the cursor
      // returned by query is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open, for example when this call was nested in a caller's transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that records changes to the listed tables and notifies observers of queries
   * on them.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views, so each
    // tracked name maps straight to a real table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE statements exactly; a table left out here would
    // change without notifying observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "news","info_items","cards","card_groups","notes","kids","calendar_events");
  }

  /**
   * Builds the SQLite open helper whose callback is a RoomOpenHelper around the delegate below,
   * then creates it through the factory in the configuration.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version. The first hash string must equal the one
    // written into room_master_table, because RoomOpenHelper compares the stored identity hash on
    // open to detect a schema that does not match this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run on a database where some tables already exist without
        // failing; an existing table keeps its old layout.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `icon` INTEGER NOT NULL, `image` TEXT, `isBreaking` INTEGER NOT NULL, `title` TEXT NOT NULL, `html` TEXT NOT NULL, `dateTime` TEXT NOT NULL, `visibleFrom` TEXT NOT NULL, `visibleTo` TEXT NOT NULL, `link` TEXT, `dataId` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `info_items` (`id` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `model` TEXT, `modelId` INTEGER, `order` INTEGER, `keyk` TEXT NOT NULL, `tags` TEXT, `link` TEXT, `imageId` INTEGER, `hoverImageId` INTEGER, `title` TEXT NOT NULL, `subtitle` TEXT, `html` TEXT NOT NULL, `type` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cards` (`id` INTEGER NOT NULL, `key` TEXT, `order` INTEGER, `imageId` INTEGER, `title` TEXT NOT NULL, `question` TEXT NOT NULL, `hint` TEXT NOT NULL, `solution` TEXT NOT NULL, `externalID` INTEGER, `answer_state` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `card_groups` (`id` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `keyk` TEXT NOT NULL, `order` INTEGER NOT NULL, `imageId` INTEGER, `title` TEXT, `description` TEXT, `author` TEXT, `cardIds` TEXT NOT NULL, `externalID` INTEGER, PRIMARY KEY(`id`))");
        // The last three tables use AUTOINCREMENT ids, so SQLite assigns id on insert and never
        // reuses a value from a deleted row; the first four take ids supplied by the caller.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`photoUri` TEXT, `text` TEXT, `date` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kids` (`name` TEXT NOT NULL, `dob` INTEGER NOT NULL, `isboy` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calendar_events` (`date` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `period` TEXT NOT NULL, `kidId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // room_master_table holds the identity hash that Room reads back when it opens the
        // database.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one row, so recreating the schema
        // overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cf7925c63ca353f1c82e6b2c2c7e8879\")");
      }

      // Drops the seven entity tables only; room_master_table is left alone, and createAllTables
      // rewrites its single row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `news`");
        _db.execSQL("DROP TABLE IF EXISTS `info_items`");
        _db.execSQL("DROP TABLE IF EXISTS `cards`");
        _db.execSQL("DROP TABLE IF EXISTS `card_groups`");
        _db.execSQL("DROP TABLE IF EXISTS `notes`");
        _db.execSQL("DROP TABLE IF EXISTS `kids`");
        _db.execSQL("DROP TABLE IF EXISTS `calendar_events`");
      }

      // Runs once when the database file is first created, after the tables exist, and hands the
      // new database to each callback in list order; a null callback list means none were
      // registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the tracker is set up and before user callbacks run,
        // so code in those callbacks can already use this database.
        mDatabase = _db;
        // Sets up the invalidation tracker on the open connection; observers get no change
        // notifications until this has run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migration SQL runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations. For each table it builds the expected TableInfo, reads the actual
      // one from the database and throws if they differ, so a migration that leaves a wrong
      // column, type, nullability or key fails on open instead of at a later query.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity matches the column count: news has 12 columns, from id to dataId.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(12);
        // Arguments are column name, declared type, whether it is NOT NULL, and its position in
        // the primary key; 1 marks id as the first and only key column, and 0 means a column is
        // not part of the key.
        _columnsNews.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNews.put("category", new TableInfo.Column("category", "TEXT", true, 0));
        _columnsNews.put("icon", new TableInfo.Column("icon", "INTEGER", true, 0));
        // NOT NULL is false here because the CREATE statement declares image without a NOT NULL
        // constraint, so the expected and read layouts agree.
        _columnsNews.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsNews.put("isBreaking", new TableInfo.Column("isBreaking", "INTEGER", true, 0));
        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsNews.put("html", new TableInfo.Column("html", "TEXT", true, 0));
        _columnsNews.put("dateTime", new TableInfo.Column("dateTime", "TEXT", true, 0));
        _columnsNews.put("visibleFrom", new TableInfo.Column("visibleFrom", "TEXT", true, 0));
        _columnsNews.put("visibleTo", new TableInfo.Column("visibleTo", "TEXT", true, 0));
        _columnsNews.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsNews.put("dataId", new TableInfo.Column("dataId", "INTEGER", false, 0));
        // Empty sets mean the expected table has no foreign keys or indices, so an index added on
        // disk by a migration would also make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
        // Reads the live layout of news from the database, including columns, foreign keys and
        // indices.
        final TableInfo _existingNews = TableInfo.read(_db, "news");
        // TableInfo equality compares the table name, column set, foreign keys and indices, so any
        // single difference fails here.
        if (! _infoNews.equals(_existingNews)) {
          // The message prints both layouts so the mismatching column or key can be found from the
          // exception alone.
          throw new IllegalStateException("Migration didn't properly handle news(com.syrinex.model.update.NewsItem).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        final HashMap<String, TableInfo.Column> _columnsInfoItems = new HashMap<String, TableInfo.Column>(14);
        _columnsInfoItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsInfoItems.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0));
        _columnsInfoItems.put("model", new TableInfo.Column("model", "TEXT", false, 0));
        _columnsInfoItems.put("modelId", new TableInfo.Column("modelId", "INTEGER", false, 0));
        // The order column is nullable in info_items but NOT NULL in card_groups, matching their
        // CREATE statements.
        _columnsInfoItems.put("order", new TableInfo.Column("order", "INTEGER", false, 0));
        _columnsInfoItems.put("keyk", new TableInfo.Column("keyk", "TEXT", true, 0));
        _columnsInfoItems.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsInfoItems.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsInfoItems.put("imageId", new TableInfo.Column("imageId", "INTEGER", false, 0));
        _columnsInfoItems.put("hoverImageId", new TableInfo.Column("hoverImageId", "INTEGER", false, 0));
        _columnsInfoItems.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsInfoItems.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0));
        _columnsInfoItems.put("html", new TableInfo.Column("html", "TEXT", true, 0));
        _columnsInfoItems.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInfoItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInfoItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInfoItems = new TableInfo("info_items", _columnsInfoItems, _foreignKeysInfoItems, _indicesInfoItems);
        final TableInfo _existingInfoItems = TableInfo.read(_db, "info_items");
        if (! _infoInfoItems.equals(_existingInfoItems)) {
          throw new IllegalStateException("Migration didn't properly handle info_items(com.syrinex.model.update.InfoItem).\n"
                  + " Expected:\n" + _infoInfoItems + "\n"
                  + " Found:\n" + _existingInfoItems);
        }
        final HashMap<String, TableInfo.Column> _columnsCards = new HashMap<String, TableInfo.Column>(10);
        _columnsCards.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCards.put("key", new TableInfo.Column("key", "TEXT", false, 0));
        _columnsCards.put("order", new TableInfo.Column("order", "INTEGER", false, 0));
        _columnsCards.put("imageId", new TableInfo.Column("imageId", "INTEGER", false, 0));
        _columnsCards.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsCards.put("question", new TableInfo.Column("question", "TEXT", true, 0));
        _columnsCards.put("hint", new TableInfo.Column("hint", "TEXT", true, 0));
        _columnsCards.put("solution", new TableInfo.Column("solution", "TEXT", true, 0));
        _columnsCards.put("externalID", new TableInfo.Column("externalID", "INTEGER", false, 0));
        _columnsCards.put("answer_state", new TableInfo.Column("answer_state", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCards = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCards = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCards = new TableInfo("cards", _columnsCards, _foreignKeysCards, _indicesCards);
        final TableInfo _existingCards = TableInfo.read(_db, "cards");
        if (! _infoCards.equals(_existingCards)) {
          throw new IllegalStateException("Migration didn't properly handle cards(com.syrinex.model.update.LearningCard).\n"
                  + " Expected:\n" + _infoCards + "\n"
                  + " Found:\n" + _existingCards);
        }
        final HashMap<String, TableInfo.Column> _columnsCardGroups = new HashMap<String, TableInfo.Column>(10);
        _columnsCardGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCardGroups.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0));
        _columnsCardGroups.put("keyk", new TableInfo.Column("keyk", "TEXT", true, 0));
        _columnsCardGroups.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsCardGroups.put("imageId", new TableInfo.Column("imageId", "INTEGER", false, 0));
        _columnsCardGroups.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsCardGroups.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsCardGroups.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsCardGroups.put("cardIds", new TableInfo.Column("cardIds", "TEXT", true, 0));
        _columnsCardGroups.put("externalID", new TableInfo.Column("externalID", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardGroups = new TableInfo("card_groups", _columnsCardGroups, _foreignKeysCardGroups, _indicesCardGroups);
        final TableInfo _existingCardGroups = TableInfo.read(_db, "card_groups");
        if (! _infoCardGroups.equals(_existingCardGroups)) {
          throw new IllegalStateException("Migration didn't properly handle card_groups(com.syrinex.model.update.LearningCardGroup).\n"
                  + " Expected:\n" + _infoCardGroups + "\n"
                  + " Found:\n" + _existingCardGroups);
        }
        // Map order does not matter because the comparison is by column name, so id can be listed
        // last as it is declared in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsNotes = new HashMap<String, TableInfo.Column>(4);
        _columnsNotes.put("photoUri", new TableInfo.Column("photoUri", "TEXT", false, 0));
        _columnsNotes.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsNotes.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsNotes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotes = new TableInfo("notes", _columnsNotes, _foreignKeysNotes, _indicesNotes);
        final TableInfo _existingNotes = TableInfo.read(_db, "notes");
        if (! _infoNotes.equals(_existingNotes)) {
          throw new IllegalStateException("Migration didn't properly handle notes(com.syrinex.model.Note).\n"
                  + " Expected:\n" + _infoNotes + "\n"
                  + " Found:\n" + _existingNotes);
        }
        final HashMap<String, TableInfo.Column> _columnsKids = new HashMap<String, TableInfo.Column>(4);
        _columnsKids.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsKids.put("dob", new TableInfo.Column("dob", "INTEGER", true, 0));
        _columnsKids.put("isboy", new TableInfo.Column("isboy", "INTEGER", true, 0));
        _columnsKids.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKids = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKids = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKids = new TableInfo("kids", _columnsKids, _foreignKeysKids, _indicesKids);
        final TableInfo _existingKids = TableInfo.read(_db, "kids");
        if (! _infoKids.equals(_existingKids)) {
          throw new IllegalStateException("Migration didn't properly handle kids(com.syrinex.model.GuardedKid).\n"
                  + " Expected:\n" + _infoKids + "\n"
                  + " Found:\n" + _existingKids);
        }
        // Six columns, with kidId NOT NULL; no foreign key to kids is declared, so the database
        // does not enforce that a kid row exists.
        final HashMap<String, TableInfo.Column> _columnsCalendarEvents = new HashMap<String, TableInfo.Column>(6);
        _columnsCalendarEvents.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsCalendarEvents.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsCalendarEvents.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0));
        _columnsCalendarEvents.put("period", new TableInfo.Column("period", "TEXT", true, 0));
        _columnsCalendarEvents.put("kidId", new TableInfo.Column("kidId", "INTEGER", true, 0));
        _columnsCalendarEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalendarEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalendarEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalendarEvents = new TableInfo("calendar_events", _columnsCalendarEvents, _foreignKeysCalendarEvents, _indicesCalendarEvents);
        final TableInfo _existingCalendarEvents = TableInfo.read(_db, "calendar_events");
        if (! _infoCalendarEvents.equals(_existingCalendarEvents)) {
          throw new IllegalStateException("Migration didn't properly handle calendar_events(com.syrinex.model.CalendarEvent).\n"
                  + " Expected:\n" + _infoCalendarEvents + "\n"
                  + " Found:\n" + _existingCalendarEvents);
        }
      }
    }, "cf7925c63ca353f1c82e6b2c2c7e8879", "48dd64a4a79f4a761bbd7c5dc4a0b434");
    // The database name and the RoomOpenHelper callback come together here, so schema creation,
    // migration checks and the open hooks all run when this file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration decides which SQLite open helper backs the database;
    // the helper is returned to Room, not opened here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Same double-checked lazy creation as the other getters; the cached card group DAO is shared by
   * all callers on this database.
   */
  @Override
  public LearningCardGroupDao learningCardGroupDao() {
    if (learningCardGroupDao != null) {
      return learningCardGroupDao;
    } else {
      synchronized(this) {
        if(learningCardGroupDao == null) {
          learningCardGroupDao = new LearningCardGroupDaoImpl(this);
        }
        return learningCardGroupDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation; the news DAO is built once with this database and reused on
   * every later call.
   */
  @Override
  public NewsItemDao newsItemDao() {
    if (newsDao != null) {
      return newsDao;
    } else {
      synchronized(this) {
        if(newsDao == null) {
          newsDao = new NewsDao_Impl(this);
        }
        return newsDao;
      }
    }
  }
}
