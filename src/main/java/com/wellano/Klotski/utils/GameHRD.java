/*
 * Room entity for one row of table hrd: each public field is a column, and the getters and setters
 * only read and write those fields.
 */
package com.wellano.Klotski.utils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One Klotski level in table hrd: its name, lock, initial and current board (comma-separated
 * cells), the steps of the current game and the best record.
 */
@Entity(tableName = "hrd")
public class GameHRD {
    @PrimaryKey
    @ColumnInfo(name = "hrd_id")
    public int hId;

    @ColumnInfo(name = "hrd_name")
    public String hName;

    @ColumnInfo(name = "hrd_islock")
    public boolean hLocked;

    /**
     * The tests read this as 20 comma-terminated cell values, taken column by column with five
     * rows per column, where 0 is a free cell.
     */
    @ColumnInfo(name = "hrd_map")
    public String map;

    /**
     * Board of the game in progress; the tests show it set back equal to map after a win or a
     * reset.
     */
    @ColumnInfo(name = "hrd_currentmap")
    public String currentMap;

    /**
     * Moves made in the current game; 0 again after a win.
     */
    @ColumnInfo(name = "hrd_step")
    public int step;

    /**
     * Fewest steps of any win so far; a later win with more steps leaves it as it is.
     */
    @ColumnInfo(name = "hrd_record")
    public int record;

    public int gethId() {
        return hId;
    }

    public void sethId(int hId) {
        this.hId = hId;
    }

    public String gethName() {
        return hName;
    }

    public void sethName(String hName) {
        this.hName = hName;
    }

    public boolean gethLocked() {
        return hLocked;
    }

    public void sethLocked(boolean hLocked) {
        this.hLocked = hLocked;
    }

    public String gethMap() {
        return map;
    }

    public void sethMap(String map) {
        this.map = map;
    }

    public String gethCurrentMap() {
        return currentMap;
    }

    public void sethCurrentMap(String currentMap) {
        this.currentMap = currentMap;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }
}
