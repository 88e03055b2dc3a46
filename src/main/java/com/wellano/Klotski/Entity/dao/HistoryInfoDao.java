/*
 * Maps HistoryInfo objects to rows of the HISTORY_INFO SQLite table and back for greenDAO. Each
 * field's position in Properties links the three views of a row: the column order in createTable,
 * statement parameter position+1 in bindValues, and cursor column offset+position in readEntity.
 * The static createTable and dropTable serve DaoMaster and UpgradeHelper. Keys come from SQLite's
 * AUTOINCREMENT and are written back into the entity after insert.
 */
package com.wellano.Klotski.Entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.wellano.Klotski.dto.HistoryInfo;

/** 
 * DAO for table "HISTORY_INFO".
*/
public class HistoryInfoDao extends AbstractDao<HistoryInfo, Long> {

    public static final String TABLENAME = "HISTORY_INFO";

    /**
     * Properties of entity HistoryInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the field's position and must match the column order in
         * createTable, the bind parameter minus one and the cursor column minus offset; id alone
         * is the primary key, stored as _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pos = new Property(1, int.class, "pos", false, "POS");
        public final static Property Link = new Property(2, String.class, "link", false, "LINK");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Views = new Property(4, String.class, "views", false, "VIEWS");
        public final static Property VideoId = new Property(5, String.class, "videoId", false, "VIDEO_ID");
        public final static Property CoverImage = new Property(6, String.class, "coverImage", false, "COVER_IMAGE");
        /**
         * Kept in an INTEGER column as epoch milliseconds from Date.getTime().
         */
        public final static Property Modfiy = new Property(7, java.util.Date.class, "modfiy", false, "MODFIY");
    }


    public HistoryInfoDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns an existing table into a no-op instead of an SQL error; a fresh
        // database can pass false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"POS\" INTEGER NOT NULL ," + // 1: pos
                "\"LINK\" TEXT ," + // 2: link
                "\"TITLE\" TEXT ," + // 3: title
                "\"VIEWS\" TEXT ," + // 4: views
                "\"VIDEO_ID\" TEXT ," + // 5: videoId
                "\"COVER_IMAGE\" TEXT ," + // 6: coverImage
                "\"MODFIY\" INTEGER);"); // 7: modfiy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryInfo entity) {
        // Clearing first makes every parameter NULL, so a null field skipped below is stored as
        // NULL rather than the value left from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        // A null id stays NULL, letting the AUTOINCREMENT column choose the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPos());
 
        // Parameters are one past the property position: link is property 2, so it binds to
        // parameter 3.
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(3, link);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(5, views);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(6, videoId);
        }
 
        String coverImage = entity.getCoverImage();
        if (coverImage != null) {
            stmt.bindString(7, coverImage);
        }
 
        java.util.Date modfiy = entity.getModfiy();
        if (modfiy != null) {
            // A Date 5,000 ms after the epoch is bound as 5000 and read back as new Date(5000).
            stmt.bindLong(8, modfiy.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryInfo entity) {
        // Same binding as the DatabaseStatement version above, for a plain Android
        // SQLiteStatement; both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPos());
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(3, link);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(5, views);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(6, videoId);
        }
 
        String coverImage = entity.getCoverImage();
        if (coverImage != null) {
            stmt.bindString(7, coverImage);
        }
 
        java.util.Date modfiy = entity.getModfiy();
        if (modfiy != null) {
            stmt.bindLong(8, modfiy.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, read at the caller's offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HistoryInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from cursor columns offset to offset+7; only pos skips the null
        // check, because its column is NOT NULL, and any other NULL column becomes null.
        HistoryInfo entity = new HistoryInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // pos
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // link
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // views
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coverImage
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // modfiy
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoryInfo entity, int offset) {
        // Same column layout as the constructor-based readEntity, written into an existing entity
        // through its setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPos(cursor.getInt(offset + 1));
        entity.setLink(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setViews(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCoverImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModfiy(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HistoryInfo entity, long rowId) {
        // Stores SQLite's row id in the entity so getKey then returns the new row's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HistoryInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets this DAO update existing rows, not only insert and read them.
        return true;
    }
    
}
