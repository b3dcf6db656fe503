package com.belvetro.camera.tools;

import com.belvetro.camera.bean.SplashGuideBean;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.OnDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the home-list banner adverts, one after another, into the banner folder under
 * Constants.splashGuideTip. Each file is named resource_id + resource_ver + the path's extension.
 */
public class AdDownloadMannager {

    public interface DownLoadResultListener {
        /**
         * The local paths of the adverts that were downloaded, in list order.
         */
        void OnLoadAdResult(List<String> list);

        /**
         * Every advert of the list was downloaded.
         */
        void OnDownloadAdSuc();
    }

    /**
     * Downloads every advert of adverts; the listener hears OnLoadAdResult when all are done and
     * then OnDownloadAdSuc when none failed.
     */
    public void downloadAd(List<SplashGuideBean.ListBean.AdvertsBean> adverts, DownLoadResultListener listener) {
        downloadNext(new ArrayList<>(adverts), 0, new ArrayList<>(), false, listener);
    }

    private void downloadNext(final List<SplashGuideBean.ListBean.AdvertsBean> adverts, final int index,
                              final List<String> paths, final boolean failed, final DownLoadResultListener listener) {
        if (index >= adverts.size()) {
            LogUtil.i("AdDownloadMannager", "done " + paths.size() + "/" + adverts.size());
            if (listener != null) {
                listener.OnLoadAdResult(paths);
                if (!failed) {
                    listener.OnDownloadAdSuc();
                }
            }
            return;
        }
        SplashGuideBean.ListBean.AdvertsBean advert = adverts.get(index);
        String path = advert.getResource_path();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        File file = new File(Constants.splashGuideTip + "banner/" + advert.getResource_id() + advert.getResource_ver() + extension);
        OkHttpUtils.getInstance().download(path, file, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                paths.add(file.getPath());
                downloadNext(adverts, index + 1, paths, failed, listener);
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                LogUtil.i("AdDownloadMannager", "download failed " + advert.getResource_path());
                downloadNext(adverts, index + 1, paths, true, listener);
            }
        });
    }
}
