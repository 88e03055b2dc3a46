/*
 * Holds the level list in one static field that screens and tests assign and read, and reads and
 * writes a first-launch boolean in the private SharedPreferences file named by SP_NAME.
 */
package com.wellano.Klotski.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * The levels loaded from the game database, shared by the screens, and the first-launch flag.
 */
public class CommonFuncsUtils {
    private static final String SP_NAME = "klotski_config";
    private static final String KEY_IS_FIRST_IN_APP = "is_first_in_app";

    /**
     * Null until assigned; the tests set it back to null and wait for a new list to appear as the
     * sign that the levels have loaded.
     */
    public static ArrayList<GameHRD> listGameHRD;

    public static Boolean getIsFirstInAppSPFS(Context context, Boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_IS_FIRST_IN_APP, defValue);
    }

    public static void setIsFirstInAppSPFS(Context context, Boolean value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read that follows already sees the new value.
        sp.edit().putBoolean(KEY_IS_FIRST_IN_APP, value).apply();
    }
}
