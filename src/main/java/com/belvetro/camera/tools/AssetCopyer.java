/*
 * Copies one file byte for byte into a target folder, creating the folder when needed, on a new
 * thread for each call, and reports onSuccess or onFailed through the callback set beforehand. The
 * singleton keeps that callback from one call to the next, so setFileOperateCallback must come
 * before copyResToDoc.
 */
package com.belvetro.camera.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvetro.camera.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file into a folder on a worker thread; the callback runs on the main thread.
 */
public class AssetCopyer {
    private static final String TAG = "AssetCopyer";
    private static AssetCopyer instance;
    private FileOperateCallback mCallback;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private AssetCopyer() {
    }

    public static synchronized AssetCopyer getInstance(Context context) {
        if (instance == null) {
            instance = new AssetCopyer();
        }
        return instance;
    }

    public AssetCopyer setFileOperateCallback(FileOperateCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Copies the file srcPath into the folder dirPath under its own name.
     */
    public void copyResToDoc(String srcPath, String dirPath) {
        // Captured now, so that a callback set while this copy runs does not receive its result.
        final FileOperateCallback callback = mCallback;
        new Thread(() -> {
            File src = new File(srcPath);
            File dir = new File(dirPath);
            try {
                if (!dir.exists()) dir.mkdirs();
                // Both streams close before success is posted, so the destination file is complete
                // when onSuccess runs; an existing file of the same name is overwritten.
                try (InputStream in = new FileInputStream(src);
                     OutputStream out = new FileOutputStream(new File(dir, src.getName()))) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                mHandler.post(() -> {
                    if (callback != null) callback.onSuccess();
                });
            } catch (Exception e) {
                // A missing source or a folder that cannot be written ends here, as onFailed with
                // the exception message.
                LogUtil.i(TAG, "copy failed: " + e.getMessage());
                mHandler.post(() -> {
                    if (callback != null) callback.onFailed(e.getMessage());
                });
            }
        }).start();
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }
}
