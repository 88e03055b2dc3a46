/*
 * Opens the app's greenDAO database through DaoMaster.OpenHelper and adds a migration step on
 * upgrade. When the stored version is below the new one, the parent's upgrade runs first and then
 * UpgradeHelper is run for the HistoryInfoDao table. Creating and downgrading are left to the
 * parent.
 */
package com.wellano.Klotski.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.wellano.Klotski.Entity.dao.DaoMaster;
import com.wellano.Klotski.Entity.dao.HistoryInfoDao;

import org.greenrobot.greendao.database.Database;

public class MigrationHelper extends DaoMaster.OpenHelper {
    private final String TAG = "MigrationHelper";

    public MigrationHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    public MigrationHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.d(TAG,"onUpgrade = oldVersion = "+oldVersion+"newVersion="+newVersion);
        super.onUpgrade(db, oldVersion, newVersion);
        // Equal or lower versions skip the migration, though the parent's onUpgrade above has
        // already run for them.
        if (newVersion > oldVersion) {//版本号比原来新的时候才需要升级数据库
            // HistoryInfoDao is the only DAO class handed to the migration.
            new UpgradeHelper().migrate(db,
                    HistoryInfoDao.class);
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        super.onDowngrade(db, oldVersion, newVersion);
    }
}
