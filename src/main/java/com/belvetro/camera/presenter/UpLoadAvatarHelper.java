/*
 * Uploads an avatar image as multipart form data, with the app key, secret and access token sent
 * as form fields rather than headers, and reports success or failure to the UpLoadAvatarView given
 * at construction. When the request errors, BitmapUtils.clearCache is called with the file's path;
 * onDestory nulls the view so later callbacks do nothing.
 */
package com.belvetro.camera.presenter;

import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.presenter.viewinface.UpLoadAvatarView;
import com.belvetro.camera.utils.BitmapUtils;
import com.belvetro.camera.utils.Constants;

import java.io.File;

import okhttp3.Call;

public class UpLoadAvatarHelper extends BaseHelper {
    UpLoadAvatarView mView;

    public UpLoadAvatarHelper(UpLoadAvatarView mView) {
        this.mView = mView;
    }

    public void uploadAvatar(final File photofile) {
        // The image goes in the part named img with an empty file name.
        OkHttpUtils.post().url(ServerApi.AVATAR_UPLODA_URL).addFile("img", "", photofile)
                .addParams("app_key", "YOUR_APP_KEY")
                .addParams("app_secret", "YOUR_APP_SECRET")
                .addParams("access_token", Constants.access_token).
                build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Exceptions thrown by the view are caught and printed, so the clearCache call
                // below still runs.
                try {
                    if (mView != null) {
                        mView.UpLoadAvatarFailed();
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // Only the error path clears the cache; a completed response leaves it in place.
                BitmapUtils.clearCache(photofile.getPath());
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // Any exception raised in this block, including one from the view, is printed and
                // not rethrown.
                try {
                    if (mView != null) {
                        if (response.getCode() == 2000) {
                            mView.UpLoadAvatarSuc();
                        } else if (response.getCode() == 3000) {
                            BaseHelper.getReLoginData();
                            mView.UpLoadAvatarFailed();
                        } else {
                            mView.UpLoadAvatarFailed();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
