/*
 * Stores and loads GameHRD records in the `hrd` SQLite table through Room. The constructor builds
 * two statement adapters whose bind methods map the seven fields to positional parameters.
 * insertGame and updateGame each run one of these adapters inside its own transaction, and getAll
 * reads every row back into new GameHRD objects. hLocked is stored as 1 or 0, and null strings are
 * bound as SQL NULL. The column names in the SQL, the bind indexes and the cursor lookups must
 * stay in step, or values land in the wrong column.
 */
package com.wellano.Klotski.utils;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameHRDDao_Impl implements GameHRDDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GameHRD> __insertionAdapterOfGameHRD;

  private final EntityDeletionOrUpdateAdapter<GameHRD> __updateAdapterOfGameHRD;

  public GameHRDDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that conflicts on a unique key is replaced instead of failing
    // the insert, so insertGame also serves to overwrite an existing game.
    this.__insertionAdapterOfGameHRD = new EntityInsertionAdapter<GameHRD>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `hrd` (`hrd_id`,`hrd_name`,`hrd_islock`,`hrd_map`,`hrd_currentmap`,`hrd_step`,`hrd_record`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameHRD value) {
        // Parameter indexes start at 1 and follow the column order in createQuery, so index 3 is
        // hrd_islock and index 6 is hrd_step.
        stmt.bindLong(1, value.hId);
        if (value.hName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.hName);
        }
        final int _tmp;
        // SQLite has no boolean type, so true is written as 1 and false as 0.
        _tmp = value.hLocked ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.map == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.map);
        }
        if (value.currentMap == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.currentMap);
        }
        stmt.bindLong(6, value.step);
        stmt.bindLong(7, value.record);
      }
    };
    // The UPDATE matches rows by hrd_id, so a GameHRD whose id has no row changes nothing. OR
    // ABORT undoes the statement on a constraint violation.
    this.__updateAdapterOfGameHRD = new EntityDeletionOrUpdateAdapter<GameHRD>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `hrd` SET `hrd_id` = ?,`hrd_name` = ?,`hrd_islock` = ?,`hrd_map` = ?,`hrd_currentmap` = ?,`hrd_step` = ?,`hrd_record` = ? WHERE `hrd_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameHRD value) {
        stmt.bindLong(1, value.hId);
        if (value.hName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.hName);
        }
        final int _tmp;
        _tmp = value.hLocked ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.map == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.map);
        }
        if (value.currentMap == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.currentMap);
        }
        stmt.bindLong(6, value.step);
        stmt.bindLong(7, value.record);
        // The eighth parameter is the WHERE key and takes the same hId as parameter 1, so an
        // update rewrites a row in place and never changes its id.
        stmt.bindLong(8, value.hId);
      }
    };
  }

  @Override
  public void insertGame(GameHRD hrd) {
    // Room checks that this blocking call is not made from inside a suspending transaction before
    // it opens its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGameHRD.insert(hrd);
      // The transaction is marked successful only if the insert did not throw. endTransaction in
      // the finally block then commits it, or rolls it back otherwise.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGame(GameHRD hrd) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this one entity and runs the UPDATE under the same commit-or-rollback rule as
      // insertGame.
      __updateAdapterOfGameHRD.handle(hrd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GameHRD> getAll() {
    final String _sql = "SELECT * FROM hrd";
    // The count is 0 because the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name, and the lookup throws if a column is missing,
      // so the column order of SELECT * does not matter.
      final int _cursorIndexOfHId = CursorUtil.getColumnIndexOrThrow(_cursor, "hrd_id");
      final int _cursorIndexOfHName = CursorUtil.getColumnIndexOrThrow(_cursor, "hrd_name");
      final int _cursorIndexOfHLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "hrd_islock");
      final int _cursorIndexOfMap = CursorUtil.getColumnIndexOrThrow(_cursor, "hrd_map");
      final int _cursorIndexOfCurrentMap = CursorUtil.getColumnIndexOrThrow(_cursor, "hrd_currentmap");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "hrd_step");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "hrd_record");
      // The list is sized to the row count. An empty table gives an empty list, not null.
      final List<GameHRD> _result = new ArrayList<GameHRD>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameHRD _item;
        _item = new GameHRD();
        _item.hId = _cursor.getInt(_cursorIndexOfHId);
        _item.hName = _cursor.getString(_cursorIndexOfHName);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHLocked);
        // Any nonzero stored value reads back as locked, for example 2 gives true.
        _item.hLocked = _tmp != 0;
        _item.map = _cursor.getString(_cursorIndexOfMap);
        _item.currentMap = _cursor.getString(_cursorIndexOfCurrentMap);
        _item.step = _cursor.getInt(_cursorIndexOfStep);
        _item.record = _cursor.getInt(_cursorIndexOfRecord);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
