/*
 * Room database at schema version 1 holding GameHRD rows in one table, reached through its one
 * DAO.
 */
package com.wellano.Klotski.utils;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {GameHRD.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract GameHRDDao gameHRDDao();
}
