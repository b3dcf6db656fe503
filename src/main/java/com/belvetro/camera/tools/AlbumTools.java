package com.belvetro.camera.tools;

import java.io.File;

/**
 * Looks up files in the album folders.
 */
public class AlbumTools {

    /**
     * The first file in dirPath whose name ends with suffix and contains key, or null.
     */
    public File getContainsFile(String dirPath, String suffix, String key) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) return null;
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(suffix) && file.getName().contains(key)) {
                return file;
            }
        }
        return null;
    }
}
