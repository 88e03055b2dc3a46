package com.wellano.Klotski.SQLite;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows of the DAOs' tables across a schema change: each table is copied to a temporary
 * table, dropped and created anew by its DAO, and the columns both versions have are copied back.
 */
public class UpgradeHelper {
    private static final String TAG = "UpgradeHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> keptTables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // Reads the DAO's table name through a DaoConfig built for it.
            String tableName = new DaoConfig(db, daoClass).tablename;
            // A table that does not exist yet, such as one new in this schema, is only created
            // below and has nothing to copy back.
            if (tableExists(db, tableName)) {
                String tempName = tableName + TEMP_SUFFIX;
                // Removes a temporary table left over in this connection so the CREATE ... AS
                // SELECT below does not fail.
                db.execSQL("DROP TABLE IF EXISTS " + quote(tempName));
                db.execSQL("CREATE TEMPORARY TABLE " + quote(tempName) + " AS SELECT * FROM " + quote(tableName));
                keptTables.add(tableName);
            }
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            callTableMethod(daoClass, "dropTable", db);
            callTableMethod(daoClass, "createTable", db);
        }
        for (String tableName : keptTables) {
            String tempName = tableName + TEMP_SUFFIX;
            List<String> newColumns = columnsOf(db, tableName);
            List<String> common = new ArrayList<>();
            // Example: old columns _id, POS, OLD and new columns _id, POS, LINK give _id and POS
            // to copy; LINK stays NULL and OLD is lost.
            for (String column : columnsOf(db, tempName)) {
                if (newColumns.contains(column)) {
                    common.add(quote(column));
                }
            }
            // With no shared column the INSERT would have an empty column list, so it is skipped
            // and the old rows are not carried over.
            if (!common.isEmpty()) {
                String columns = String.join(",", common);
                db.execSQL("INSERT INTO " + quote(tableName) + " (" + columns + ") SELECT " + columns
                        + " FROM " + quote(tempName));
            }
            db.execSQL("DROP TABLE " + quote(tempName));
            Log.d(TAG, "migrate: kept " + common + " of " + tableName);
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(Database db, String tableName) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(tableName) + ")", null);
        List<String> columns = new ArrayList<>();
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    /**
     * Calls the DAO's static dropTable(db, true) or createTable(db, true).
     */
    private static void callTableMethod(Class<? extends AbstractDao<?, ?>> daoClass, String methodName, Database db) {
        try {
            daoClass.getMethod(methodName, Database.class, boolean.class).invoke(null, db, true);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException(daoClass.getName() + " has no static " + methodName
                    + "(Database, boolean)", e);
        } catch (InvocationTargetException e) {
            // A runtime error thrown by the DAO method is rethrown as is; a checked one is
            // wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static String quote(String name) {
        // Double quotes make the name an SQLite identifier, matching the quoted names the DAOs
        // use.
        return "\"" + name + "\"";
    }
}
