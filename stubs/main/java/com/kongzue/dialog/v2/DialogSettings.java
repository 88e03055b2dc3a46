// Stand-in for com.kongzue.dialog.v2 (Kongzue Dialog v2): the global dialog settings the app assigns.
package com.kongzue.dialog.v2;

/**
 * Kept as assigned; the stand-in dialogs use Android's own look whatever these say.
 */
public class DialogSettings {

    public static boolean use_blur = false;
    public static int style = 0;
    public static int tip_theme = 0;
    public static int dialog_theme = 0;
}
