/*
 * Maps CollectInfo objects to rows of the COLLECT_INFO SQLite table and back for greenDAO. The
 * field positions in Properties drive both directions: bindValues puts field i at statement
 * parameter i+1, and readEntity reads field i from cursor column offset+i. createTable and
 * dropTable are static and take a Database, so DaoMaster and UpgradeHelper can call them without a
 * DAO instance. A row gets its key from SQLite's AUTOINCREMENT on insert, and updateKeyAfterInsert
 * writes that key back into the entity.
 */
package com.wellano.Klotski.Entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.wellano.Klotski.dto.CollectInfo;

/** 
 * DAO for table "COLLECT_INFO".
*/
public class CollectInfoDao extends AbstractDao<CollectInfo, Long> {

    public static final String TABLENAME = "COLLECT_INFO";

    /**
     * Properties of entity CollectInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the field's position, which must match the column order
         * in createTable, the bind parameter minus one and the cursor column minus offset; id is
         * the only primary-key property and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pos = new Property(1, int.class, "pos", false, "POS");
        public final static Property Flag = new Property(2, boolean.class, "flag", false, "FLAG");
        public final static Property Link = new Property(3, String.class, "link", false, "LINK");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Views = new Property(5, String.class, "views", false, "VIEWS");
        public final static Property VideoId = new Property(6, String.class, "videoId", false, "VIDEO_ID");
        public final static Property CategoryId = new Property(7, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CoverImage = new Property(8, String.class, "coverImage", false, "COVER_IMAGE");
        /**
         * The date is kept in an INTEGER column as milliseconds since the epoch, the value of
         * Date.getTime().
         */
        public final static Property Modfiy = new Property(9, java.util.Date.class, "modfiy", false, "MODFIY");
    }


    public CollectInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor and passes its own copy of the config, so each session
     * keeps its own identity scope.
     */
    public CollectInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error; DaoMaster's OpenHelper passes false because it runs on a new
        // database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"POS\" INTEGER NOT NULL ," + // 1: pos
                "\"FLAG\" INTEGER NOT NULL ," + // 2: flag
                "\"LINK\" TEXT ," + // 3: link
                "\"TITLE\" TEXT ," + // 4: title
                "\"VIEWS\" TEXT ," + // 5: views
                "\"VIDEO_ID\" TEXT ," + // 6: videoId
                "\"CATEGORY_ID\" TEXT ," + // 7: categoryId
                "\"COVER_IMAGE\" TEXT ," + // 8: coverImage
                "\"MODFIY\" INTEGER);"); // 9: modfiy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectInfo entity) {
        // Clearing first sets every parameter to NULL, so a field skipped below because it is null
        // is written as NULL instead of keeping the value bound for the previous entity on this
        // reused statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT key column picks the next id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPos());
        // The boolean is stored as 1 or 0 in the NOT NULL FLAG column, and readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(3, entity.getFlag() ? 1L: 0L);
 
        // Parameter numbers are one more than the property position: link is property 3, so it
        // binds to parameter 4.
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(6, views);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(7, videoId);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(8, categoryId);
        }
 
        String coverImage = entity.getCoverImage();
        if (coverImage != null) {
            stmt.bindString(9, coverImage);
        }
 
        java.util.Date modfiy = entity.getModfiy();
        if (modfiy != null) {
            // Stored as epoch milliseconds: a Date 1,000 ms after the epoch is bound as 1000 and
            // read back as new Date(1000).
            stmt.bindLong(10, modfiy.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectInfo entity) {
        // Same binding as the DatabaseStatement version above, for callers that hand a plain
        // Android SQLiteStatement; both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPos());
        stmt.bindLong(3, entity.getFlag() ? 1L: 0L);
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(6, views);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(7, videoId);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(8, categoryId);
        }
 
        String coverImage = entity.getCoverImage();
        if (coverImage != null) {
            stmt.bindString(9, coverImage);
        }
 
        java.util.Date modfiy = entity.getModfiy();
        if (modfiy != null) {
            stmt.bindLong(10, modfiy.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so it is read at offset, where the
        // caller's cursor places them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CollectInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from cursor columns offset to offset+9; pos and flag have no null
        // check because their columns are NOT NULL, while every other column may be NULL and is
        // read as null.
        CollectInfo entity = new CollectInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // pos
            cursor.getShort(offset + 2) != 0, // flag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // views
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // categoryId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // coverImage
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // modfiy
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollectInfo entity, int offset) {
        // Same column layout as the constructor-based readEntity, but writes into an existing
        // entity through its setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPos(cursor.getInt(offset + 1));
        entity.setFlag(cursor.getShort(offset + 2) != 0);
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setViews(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategoryId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCoverImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModfiy(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CollectInfo entity, long rowId) {
        // Copies SQLite's row id into the entity, so getKey afterwards returns the key the new row
        // was given.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CollectInfo entity) {
        // A null entity has no key, so null is returned instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets this DAO update existing rows, not only insert and read them.
        return true;
    }
    
}
