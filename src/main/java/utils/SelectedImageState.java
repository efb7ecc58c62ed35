/*
 * Plain static fields: a value stays until a later screen overwrites it, across screens and back
 * presses.
 */
package utils;

import android.graphics.Bitmap;

/**
 * The frame selection and the picked photo, shared between the frame screens and the editor.
 */
public class SelectedImageState {

    public static int passCode;
    public static int screenCode;
    public static String categoryId;
    public static Bitmap selectedBitmap;
    public static int imageSource;
}
