/*
 * Implements AppDatabase on a SupportSQLiteOpenHelper. The helper's delegate creates the hrd table
 * and Room's master table, checks the on-disk hrd layout against the expected columns when the
 * database opens, and drops hrd on destructive migration. The invalidation tracker watches hrd,
 * clearAllTables empties it, and gameHRDDao lazily builds one DAO that every caller shares.
 */
package com.wellano.Klotski.utils;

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

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so the unlocked first read in gameHRDDao sees a fully constructed instance published
   * by another thread.
   */
  private volatile GameHRDDao _gameHRDDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version, and the two hash strings passed after it let
    // RoomOpenHelper compare the stored schema identity with the expected one on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nullability here must match onValidateSchema: hrd_id, hrd_islock, hrd_step and
        // hrd_record are NOT NULL, and hrd_id is the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hrd` (`hrd_id` INTEGER NOT NULL, `hrd_name` TEXT, `hrd_islock` INTEGER NOT NULL, `hrd_map` TEXT, `hrd_currentmap` TEXT, `hrd_step` INTEGER NOT NULL, `hrd_record` INTEGER NOT NULL, PRIMARY KEY(`hrd_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in a fixed row, replacing any earlier one, so later opens can
        // compare it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbf63e086dfca95cbb4511a263f285a3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `hrd`");
        // Registered callbacks are told after hrd is dropped so they can react to the data loss.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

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
        // The database is stored and the invalidation tracker set up before the callbacks run, so
        // the callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before every migration regardless of whether the schema has FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, type, not-null flag and primary key position, which is 1 for
        // hrd_id and 0 for the rest. The check fails if any column, foreign key or index differs;
        // hrd expects no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsHrd = new HashMap<String, TableInfo.Column>(7);
        _columnsHrd.put("hrd_id", new TableInfo.Column("hrd_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHrd.put("hrd_name", new TableInfo.Column("hrd_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHrd.put("hrd_islock", new TableInfo.Column("hrd_islock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHrd.put("hrd_map", new TableInfo.Column("hrd_map", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHrd.put("hrd_currentmap", new TableInfo.Column("hrd_currentmap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHrd.put("hrd_step", new TableInfo.Column("hrd_step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHrd.put("hrd_record", new TableInfo.Column("hrd_record", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHrd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHrd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHrd = new TableInfo("hrd", _columnsHrd, _foreignKeysHrd, _indicesHrd);
        final TableInfo _existingHrd = TableInfo.read(_db, "hrd");
        // On a mismatch, both table descriptions go into the result message so the difference is
        // visible.
        if (! _infoHrd.equals(_existingHrd)) {
          return new RoomOpenHelper.ValidationResult(false, "hrd(com.wellano.Klotski.utils.GameHRD).\n"
                  + " Expected:\n" + _infoHrd + "\n"
                  + " Found:\n" + _existingHrd);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cbf63e086dfca95cbb4511a263f285a3", "662ac99b6e91d9a2eb173f04f07eae7c");
    // The file name and callback come from the configuration, and its sqliteOpenHelperFactory
    // builds the helper, so the caller chooses the storage implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow or view tables exist, so only hrd is tracked for change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "hrd");
  }

  @Override
  public void clearAllTables() {
    // Blocking deletion is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction. The WAL checkpoint and VACUUM run in finally after it
      // ends, and VACUUM only when no outer transaction is open, because SQLite cannot vacuum
      // inside a transaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `hrd`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GameHRDDao gameHRDDao() {
    if (_gameHRDDao != null) {
      return _gameHRDDao;
    } else {
      // Double-checked locking: only the first callers contend for the lock, and the null check is
      // repeated inside it so just one GameHRDDao_Impl is created.
      synchronized(this) {
        if(_gameHRDDao == null) {
          _gameHRDDao = new GameHRDDao_Impl(this);
        }
        return _gameHRDDao;
      }
    }
  }
}
