/*
 * Fetches advert lists from the SPLASH_GUIDE endpoint for several category codes, then either
 * caches them for later or passes them to a CameraHeaderAdView. On the splash path, loadGuideData
 * stores the response JSON and a resource key in the "appLoading" preferences, and calls
 * initDowndad to fetch the advert file when the key changes. On the banner path,
 * loadGuideBannerData keeps only adverts that have a path, hands them to AdDownloadMannager, and
 * records the response JSON only after the downloads succeed. loadBannerData and
 * loadSeverNoticeData skip caching and report straight to the view.
 */
package com.belvetro.camera.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.manniu.okhttp.callback.OnDownloadListener;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.SplashGuideBean;
import com.belvetro.camera.presenter.viewinface.CameraHeaderAdView;
import com.belvetro.camera.tools.AdDownloadMannager;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.SharedPreferUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LoadAdHelper {

    /**
     * This value serves as the preferences file name and also as the key that holds the last
     * splash response JSON. The same file keeps "appLoadingKey" and, for each downloaded key, the
     * local file path.
     */
    private static String APPLOADING = "appLoading";
    /**
     * This is null when the helper is built with the no-argument constructor. The callbacks that
     * report to the view null-check it, and loadGuideData never uses it.
     */
    CameraHeaderAdView cameraHeaderAdView;

    /**
     * Reused across loadGuideBannerData calls: each response clears and refills this list before
     * it is passed to the download manager.
     */
    List<SplashGuideBean.ListBean.AdvertsBean> adListNew = new ArrayList<>();
    /**
     * A single manager per helper instance is shared by every banner download this instance
     * starts.
     */
    AdDownloadMannager adDownloadMannager = new AdDownloadMannager();

    public LoadAdHelper() {
    }

    /**
     * Use this constructor for the calls that report to a view; loadGuideData works with either
     * constructor.
     */
    public LoadAdHelper(CameraHeaderAdView cameraHeaderAdView) {
        this.cameraHeaderAdView = cameraHeaderAdView;
    }

    /**
     * Only the first advert of the first list entry is used for the splash. A download starts only
     * when its key (resource_id, '_', resource_ver) differs from the stored one.
     */
    public void loadGuideData() {
        // Splash adverts use category app_loading. The locale comes from Constants.system_language
        // as it stands when the request is built.
        OkHttpUtils.get().url(ServerApi.SPLASH_GUIDE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addParams("category_codes", "app_loading")
                .addParams("locale", Constants.system_language)
                .build().execute(new GenericsCallback<SplashGuideBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("SplashActivity", "SPLASH_GUIDE::onError:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(SplashGuideBean response, int id) {
                        LogUtil.i("SplashActivity", "SPLASH_GUIDE::onResponse:" + new Gson().toJson(response));
                        if (response != null) {
                            // Only code 2000 is treated as data. Each null or empty level in the
                            // nested checks below falls through to a cache reset.
                            if (response.getCode() == 2000) {
                                List<SplashGuideBean.ListBean> list = response.getList();
                                if (list != null && list.size() > 0) {
                                    List<SplashGuideBean.ListBean.AdvertsBean> advertsBeans = list.get(0).getAdverts();
                                    if (advertsBeans != null && advertsBeans.size() > 0) {
                                        SplashGuideBean.ListBean.AdvertsBean advertsBean = advertsBeans.get(0);
                                        if (advertsBean != null) {
                                            // The response JSON is saved before the key
                                            // comparison, so it is stored even when no download
                                            // follows.
                                            SharedPreferUtils.writeApply(APPLOADING, APPLOADING, new Gson().toJson(response));
                                            // This read returns empty on first use or after any
                                            // reset below, and the check that follows treats an
                                            // empty stored key as a change.
                                            String appLoadingKey = SharedPreferUtils.read(APPLOADING, "appLoadingKey", "");
                                            String resource_ver = advertsBean.getResource_ver();
                                            String resource_id = advertsBean.getResource_id();
                                            // For example, resource_id "12" and resource_ver "3"
                                            // give "12_3"; the '_' keeps it apart from id "1"
                                            // with ver "23".
                                            String newAppLoadingValue = resource_id + "_" + resource_ver;
                                            LogUtil.i("SplashActivity", "SPLASH_GUIDE appLoadingKey" + newAppLoadingValue);
                                            // A download is skipped only when a non-empty stored
                                            // key equals the new one. Because the stored key is
                                            // written only after a successful download, a failed
                                            // attempt is retried on the next call.
                                            if (!"".equals(appLoadingKey) && newAppLoadingValue.equals(appLoadingKey)) {
                                                //没有更新
                                            } else {
                                                // When the key has changed but the advert has a null
                                                // or empty path, there is nothing to fetch.
                                                if (advertsBean.getResource_path() != null && !"".equals(advertsBean.getResource_path())) {
                                                    initDowndad(advertsBean.getResource_path(), newAppLoadingValue);
                                                } else {
                                                    LogUtil.i("SplashActivity", "SPLASH_GUIDE 没有新广告,删除缓存1");
                                                    // Clearing both entries means the next call sees an
                                                    // empty key and downloads again. The same two writes
                                                    // recur in every branch below where no usable advert
                                                    // or no 2000 response is found.
                                                    SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", "");
                                                    SharedPreferUtils.writeApply(APPLOADING, APPLOADING, "");
                                                }
                                            }
                                        } else {
                                            LogUtil.i("SplashActivity", "SPLASH_GUIDE 没有新广告,删除缓存2");
                                            SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", "");
                                            SharedPreferUtils.writeApply(APPLOADING, APPLOADING, "");
                                        }
                                    } else {
                                        LogUtil.i("SplashActivity", "SPLASH_GUIDE 没有新广告,删除缓存3");
                                        SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", "");
                                        SharedPreferUtils.writeApply(APPLOADING, APPLOADING, "");
                                    }
                                } else {
                                    LogUtil.i("SplashActivity", "SPLASH_GUIDE 没有新广告,删除缓存4");
                                    SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", "");
                                    SharedPreferUtils.writeApply(APPLOADING, APPLOADING, "");
                                }
                            } else {
                                LogUtil.i("SplashActivity", "SPLASH_GUIDE 没有新广告,删除缓存5");
                                SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", "");
                                SharedPreferUtils.writeApply(APPLOADING, APPLOADING, "");
                            }
                        } else {
                            LogUtil.i("SplashActivity", "SPLASH_GUIDE 没有新广告,删除缓存5");
                            SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", "");
                            SharedPreferUtils.writeApply(APPLOADING, APPLOADING, "");
                        }
                    }
                });
    }

    /**
     * The file name is splashGuideTip + key + extension. The extension is the text after the first
     * dot of the last path segment, up to any next dot (only the dot when the segment has none).
     * For example, ".../ad/pic.jpg" with key "12_3" gives splashGuideTip + "12_3.jpg".
     */
    private void initDowndad(String resource_path, String newAppLoadingValue) {
        // String.split drops trailing empty strings, so a path ending in '/' yields the segment
        // before the slash as lastPath. A path with no '/' is used whole.
        String[] split = resource_path.split("/");
        String lastPath = split[split.length - 1];
        String extensionName = "";
        if (lastPath != null) {
            split = lastPath.split("\\.");
            if (split.length > 1) {
                extensionName = split[1];
            }
        }
        extensionName = "." + extensionName;
        // Naming the file after the key gives each resource version its own file, and
        // onDownloadSuccess stores this file's path under that same key.
        File file = new File(Constants.splashGuideTip + newAppLoadingValue + extensionName);

        OkHttpUtils.getInstance().download(resource_path, file,
                new OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // The key is committed only once the file is reported written. A failed
                        // download therefore leaves the previous key in place, and the next
                        // loadGuideData tries again.
                        SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", newAppLoadingValue);
                        // The file path is stored under an entry named after the key itself, so a
                        // reader first looks up appLoadingKey and then reads the entry of that
                        // name.
                        SharedPreferUtils.writeApply(APPLOADING, newAppLoadingValue, file.getPath());
                        LogUtil.i("SplashActivity", "SPLASH_GUIDE::onDownloadSuccess:" + file.getPath());
                    }

                    @Override
                    public void onDownloading(int progress) {
                        LogUtil.i("SplashActivity", "SPLASH_GUIDE::onDownloading:" + progress);
                    }

                    @Override
                    public void onDownloadFailed() {
                        // A failure only logs. The stored key, the path entry and the saved
                        // response JSON stay as they were.
                        LogUtil.i("SplashActivity", "SPLASH_GUIDE::onDownloadFailed:");
                    }
                });

    }


    /**
     * This method refreshes the "bannerFile" cache without checking the response code, and it
     * never calls the view on success. Only its error branch reports to the view.
     */
    public void loadGuideBannerData() {
        OkHttpUtils.get().url(ServerApi.SPLASH_GUIDE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addParams("category_codes", "app_banner")
                .addParams("locale", Constants.system_language)
                .build().execute(new GenericsCallback<SplashGuideBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("SplashActivity", "onError::::" + e.getMessage());
                if (cameraHeaderAdView != null) {
                    cameraHeaderAdView.onCameraHeaderAdERROR(e.getMessage());
                }
            }

            @Override
            public void onResponse(SplashGuideBean splashGuideBean, int id) {
                // Any exception thrown while walking the response is caught and printed, so a
                // malformed response leaves the cached JSON unchanged.
                try {
                    LogUtil.i("SplashActivity", "AdDownloadMannager onResponse::首页列表上的广告数据请求::" + new Gson().toJson(splashGuideBean));
                    if (splashGuideBean != null) {
                        List<SplashGuideBean.ListBean> list = splashGuideBean.getList();
                        if (list != null && list.size() > 0) {
                            SplashGuideBean.ListBean listBean = list.get(0);
                            if (listBean != null) {
                                // The list is cleared as soon as a first entry exists, even if
                                // that entry has no adverts, so it never carries adverts from an
                                // earlier response.
                                adListNew.clear();
                                List<SplashGuideBean.ListBean.AdvertsBean> adverts = listBean.getAdverts();
                                if (null != adverts && adverts.size() > 0) {

                                    // Holds the full JSON of the last banner response whose
                                    // downloads succeeded. It is empty on first use or after any
                                    // reset below.
                                    String preBannerData = SharedPreferUtils.read("bannerFile", "bannerFileKey", "");
                                    for (int i = 0; i < adverts.size(); i++) {
                                        SplashGuideBean.ListBean.AdvertsBean advertsBean = adverts.get(i);
                                        String resource_path = advertsBean.getResource_path();
                                        // Adverts with a null or empty path are dropped; for
                                        // example, three adverts where one lacks a path leave two
                                        // entries.
                                        if (!TextUtils.isEmpty(resource_path)) {
                                            adListNew.add(advertsBean);
                                        }
                                    }

                                    // A download starts when nothing is cached or when the new
                                    // response JSON differs in any field, not only in resource
                                    // paths. A response identical to the cached one is skipped.
                                    if ("".equals(preBannerData) || !preBannerData.equals(new Gson().toJson(splashGuideBean))) {
                                        // The manager is called even when every advert was
                                        // filtered out and adListNew is empty.
                                        adDownloadMannager.downloadAd(adListNew, new AdDownloadMannager.DownLoadResultListener() {

                                            @Override
                                            public void OnLoadAdResult(List<String> list) {

                                            }

                                            @Override
                                            public void OnDownloadAdSuc() {
                                                LogUtil.i("SplashActivity", "AdDownloadMannager OnDownloadAdSuc ");
                                                // The response is cached only on success, so after a
                                                // failed download the same response triggers another
                                                // download next time.
                                                SharedPreferUtils.writeApply("bannerFile", "bannerFileKey", new Gson().toJson(splashGuideBean));
                                            }
                                        });
                                    }
                                } else {
                                    // An empty adverts list, a null first entry, an empty list or
                                    // a null response all reset the cached JSON, so the next
                                    // non-empty response downloads again.
                                    SharedPreferUtils.writeApply("bannerFile", "bannerFileKey", "");
                                }
                            } else {
                                SharedPreferUtils.writeApply("bannerFile", "bannerFileKey", "");
                            }
                        } else {
                            SharedPreferUtils.writeApply("bannerFile", "bannerFileKey", "");
                        }
                    } else {
                        SharedPreferUtils.writeApply("bannerFile", "bannerFileKey", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reports the banner list to the view with no caching. Code 2000 counts as success; a null
     * body sends null to the error callback, and any other code sends the server message.
     */
    public void loadBannerData() {
        OkHttpUtils.get().url(ServerApi.SPLASH_GUIDE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addParams("category_codes", "app_banner")
                .addParams("locale", Constants.system_language)
                .build().execute(new GenericsCallback<SplashGuideBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("LoadAdHelper", "onError::::" + e.getMessage());
                if (cameraHeaderAdView != null) {
                    cameraHeaderAdView.onCameraHeaderAdERROR(e.getMessage());
                }
            }

            @Override
            public void onResponse(SplashGuideBean response, int id) {
                LogUtil.i("LoadAdHelper", "onResponse::::" + new Gson().toJson(response));
                if (cameraHeaderAdView != null) {
                    if (response == null) {
                        cameraHeaderAdView.onCameraHeaderAdERROR(null);
                    } else if (response.getCode() == 2000) {
                        cameraHeaderAdView.onCameraHeaderAdSucc(response);
                    } else {
                        cameraHeaderAdView.onCameraHeaderAdERROR(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fetches the app_servernotice category and passes the response to the same
     * onCameraHeaderAdSucc callback used for banners, even when it is null or carries another
     * code. Errors are only logged and never reach the view.
     */
    public void loadSeverNoticeData() {
        OkHttpUtils.get().url(ServerApi.SPLASH_GUIDE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addParams("category_codes", "app_servernotice")
                .addParams("locale", Constants.system_language)
                .build().execute(new GenericsCallback<SplashGuideBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("LoadAdHelper", "loadSeverNoticeData onError::::" + e.getMessage());
            }

            @Override
            public void onResponse(SplashGuideBean response, int id) {
                LogUtil.i("LoadAdHelper", "loadSeverNoticeData onResponse::::" + new Gson().toJson(response));
                if (cameraHeaderAdView != null) {
                    cameraHeaderAdView.onCameraHeaderAdSucc(response);
                }
            }
        });
    }
}
