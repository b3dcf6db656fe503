package com.belvetro.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Bitmap decoding at a reduced size, and removal of a cached image file.
 */
public class BitmapUtils {

    /**
     * Decodes the image file, sub-sampled by a power of two so that it is no smaller than
     * reqWidth x reqHeight where possible.
     */
    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Deletes the cached image file at path.
     */
    public static void clearCache(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
