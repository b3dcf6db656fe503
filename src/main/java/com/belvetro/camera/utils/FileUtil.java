package com.belvetro.camera.utils;

import java.io.File;

/**
 * Deletes files and folders.
 */
public class FileUtil {

    /**
     * Deletes the file or folder (with its content) at path.
     */
    public static void deleteFile(String path) {
        deleteFolder(new File(path));
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFolder(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        file.delete();
    }
}
