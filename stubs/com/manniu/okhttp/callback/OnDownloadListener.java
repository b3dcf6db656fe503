// Stand-in for the maker's com.manniu.okhttp download listener (see OkHttpUtils.download).
package com.manniu.okhttp.callback;

import java.io.File;

public interface OnDownloadListener {

    void onDownloadSuccess(File file);

    /** progress in percent */
    void onDownloading(int progress);

    void onDownloadFailed();
}
