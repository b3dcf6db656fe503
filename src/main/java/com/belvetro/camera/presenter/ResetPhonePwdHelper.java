/*
 * Forwards the caller's reset values to the /currency/verifyReset path under
 * Constants.TempHostUrl. It passes the parsed SetBean, or the error message, straight to
 * ResetPhonePwdView.
 */
package com.belvetro.camera.presenter;

import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.bean.SetBean;
import com.belvetro.camera.presenter.viewinface.ResetPhonePwdView;
import com.belvetro.camera.utils.Constants;

import okhttp3.Call;

/**
 * Sends a phone password reset as a POST request, with every value passed as a form field.
 */
public class ResetPhonePwdHelper {

    /**
     * Set once in the constructor and never cleared. The callbacks call it without a null check,
     * so it must be non-null when a reply arrives.
     */
    ResetPhonePwdView resetPhonePwdView;

    public ResetPhonePwdHelper(ResetPhonePwdView resetPhonePwdView) {
        this.resetPhonePwdView = resetPhonePwdView;
    }

    public void getResetPhonepwd(String apiKey, String timeStamp, String sign, String resContent,
                                 String password, String code){

        OkHttpUtils.post()
                .url(Constants.TempHostUrl + "/currency/verifyReset")
                .addParams("apiKey",apiKey)
                .addParams("timeStamp",""+ timeStamp)
                .addParams("sign",sign)
                .addParams("resContent",resContent)
                .addParams("password",password)
                .addParams("code",code)
                .build()
                .execute(new GenericsCallback<SetBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The view receives only the exception message, which can be null.
                        resetPhonePwdView.onErrorResetPhonepwdView(e.getMessage());
                    }

                    @Override
                    public void onResponse(SetBean response, int id) {
                        resetPhonePwdView.onSuccResetPhonepwdView(response);
                    }
                });

    }




}
