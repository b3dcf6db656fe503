/*
 * Uploads a picture as a device's logo for one channel through a multipart POST to the device's
 * logo/upload path, passing channel_no and the app credentials and access token as form fields.
 * Results go to the UpPicView given at construction together with the request id; onDestory nulls
 * the view so late callbacks are skipped.
 */
package com.belvetro.camera.presenter;

import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.UpPicBean;
import com.belvetro.camera.presenter.viewinface.UpPicView;
import com.belvetro.camera.utils.BitmapUtils;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import java.io.File;

import okhttp3.Call;

public class UpPicHelper extends BaseHelper {
    private UpPicView mView;
    public UpPicHelper(UpPicView mView) {
        this.mView = mView;
    }



    /**
     * 上传图片
     * @param file
     * @param devid
     * @param channelId
     *
     */
    public void upDataPic(final File file, final String devid, final int channelId) {
        LogUtil.i("BitmapUtils","channelId:"+channelId+",,,sn:"+devid);
        // devid is placed in the path, e.g. devid abc gives HOST/api/v1/devices/abc/logo/upload.
        String url =ServerApi.HOST+"/api/v1/devices/"+devid+"/logo/upload";
        OkHttpUtils.post().url(url).
                addFile("img", "", file).
                addParams("channel_no", channelId+"").
                addParams("app_key", "YOUR_APP_KEY").
                addParams("app_secret", "YOUR_APP_SECRET").
                addParams("access_token", Constants.access_token).
                build().execute(new GenericsCallback<UpPicBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("BitmapUtils", "error"+e.getMessage());
                if (mView != null) {
                    mView.onUpDataSuc(null, id);
                }

                // The cache for the file's path is cleared only when the request errors.
                BitmapUtils.clearCache(file.getPath());
            }

            @Override
            public void onResponse(UpPicBean response, int id) {
                LogUtil.i("BitmapUtils", "succ"+ new Gson().toJson(response));
                if (mView != null) {
                    // On success the whole UpPicBean is passed on; code 3000 also calls
                    // getReLoginData before the failure callback with the server message.
                    if (response.getCode() == 2000) {
                        mView.onUpDataSuc(response, id);
                    } else if(response.getCode() == 3000){
                        BaseHelper.getReLoginData();
                        mView.onUpDataFailed(response.getMsg(), id);
                    }else {
                        mView.onUpDataFailed(response.getMsg(), id);
                    }
                }

            }
        });
    }

    @Override
    public void onDestory() {
        mView=null;
    }
}
