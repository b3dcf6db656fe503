/*
 * Copies an asset folder tree to disk. copyFolderFromAssets lists each entry, recurses into
 * entries that have children and streams the rest through copyFile in 8 KB chunks. Any IOException
 * stops the whole copy and is only logged.
 */
package com.belvetro.camera.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets to a folder on disk.
 */
public class FileHelper {

    /**
     * Copies every file under assets/assetDir (sub-folders included) into destDir, which ends
     * with '/'. Existing files are overwritten.
     */
    public static void copyFolderFromAssets(Context context, String assetDir, String destDir) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetDir);
            // The folder is made before any file is written. Its result is not checked, so a
            // failure shows up as an IOException from the first file opened in it.
            new File(destDir).mkdirs();
            for (String name : names) {
                String assetPath = assetDir + "/" + name;
                String[] children = assets.list(assetPath);
                // An entry that lists children is a folder. A file, or an empty folder, lists none
                // and goes to copyFile.
                if (children != null && children.length > 0) {
                    copyFolderFromAssets(context, assetPath, destDir + name + "/");
                } else {
                    copyFile(assets, assetPath, new File(destDir, name));
                }
            }
        } catch (IOException e) {
            LogUtil.i("FileHelper", "copy " + assetDir + " failed: " + e.getMessage());
        }
    }

    private static void copyFile(AssetManager assets, String assetPath, File dest) throws IOException {
        // try-with-resources closes both streams even when a read or write fails.
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }
}
