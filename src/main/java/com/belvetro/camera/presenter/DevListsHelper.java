/*
 * Loads two device lists: a sorted device list for a DevListsView and a shared-device list for a
 * MeToShareView. Each constructor fills only its own view field. Every callback returns early on a
 * null view, so an instance built for one view discards the other method's results. Both requests
 * POST an empty JSON object with credentials in headers. Both map code 2000 to success, 3000 to
 * getReLoginData plus an error of "3000", and any other code to an error of "". onDestory clears
 * both fields.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.DevListSortBean;
import com.belvetro.camera.bean.MeToFriendBean;
import com.belvetro.camera.presenter.viewinface.DevListsView;
import com.belvetro.camera.presenter.viewinface.MeToShareView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

public class DevListsHelper extends BaseHelper{


    /**
     * Set only by the DevListsView constructor and null otherwise.
     */
    DevListsView devListsView;
    /**
     * Set only by the MeToShareView constructor and null otherwise.
     */
    MeToShareView meToShareView;

    public DevListsHelper(DevListsView devListsView){
        this.devListsView=devListsView;
    }
    public  DevListsHelper(MeToShareView meToShareView){
        this.meToShareView= meToShareView;
    }

    public void getSortDevLists() {
        JSONObject paraJson = new JSONObject();
        // An empty JSONObject serialises to {}, so the request carries nothing beyond the headers.
        final String data = paraJson.toJSONString();
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.GET_DEV_sort_list)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(data)
                .build()
                .execute(new GenericsCallback<DevListSortBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (devListsView == null) {
                            return;
                        }
                        // The exception text goes only to the log, and the view receives an empty
                        // string.
                        devListsView.onErrorDevListsData("");
                        LogUtil.i("DevListsHelper", "error" + e.getMessage());
                    }

                    @Override
                    public void onResponse(DevListSortBean response, int id) {
                        LogUtil.i("DevListsHelper", "DevListSortBean : " + new Gson().toJson(response));
                        // Besides the view, a null parsed response is also guarded here, after it
                        // has been logged.
                        if (devListsView == null || response == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            // Written through DevListSortBean.writeSerializableObject before the
                            // view is told, and only on code 2000, so failing replies are never
                            // stored.
                            DevListSortBean.writeSerializableObject(response);
                            devListsView.onSuccDevListSortData(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            // The literal "3000" lets the view single out the re-login case from
                            // the empty-string failures.
                            devListsView.onErrorDevListsData("3000");
                        } else {
                            devListsView.onErrorDevListsData("");
                        }
                    }
                });
    }


    public void getDevShareLists() {
        JSONObject paraJson = new JSONObject();
      String  data = paraJson.toJSONString();
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.GET_DEV_Lists)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(data)
                .build()
                .execute(new GenericsCallback<MeToFriendBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null check on the share view alone, so an instance built with the
                        // DevListsView constructor ignores this reply.
                        if (meToShareView== null) {
                            return;
                        }
                        meToShareView.onError("");
                        LogUtil.i("getDevShareLists", "error" + e.getMessage());
                    }

                    @Override
                    public void onResponse(MeToFriendBean response, int id) {
                        // Logs before the view check, so replies after onDestory still appear in
                        // the log.
                        LogUtil.i("getDevShareLists", new Gson().toJson(response));
                        if (meToShareView== null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            meToShareView.onSuccMeToShare(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            meToShareView.onError("3000");
                        } else {
                            meToShareView.onError("");
                        }
                    }
                });

    }


    @Override
    public void onDestory() {
        devListsView=null;
        meToShareView=null;
    }
}
