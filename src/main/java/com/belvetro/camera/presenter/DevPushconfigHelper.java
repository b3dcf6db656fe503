/*
 * Reads and writes a device channel's push configuration for a DevPushconfigView.
 * getV3DevPushConfig issues a GET with sn and channel_no in the query string and delivers a
 * DevpushConfigBean on code 2000. setDevPushV3Config posts the full settings as JSON and reports
 * only success or failure. Both send header credentials from Constants.access_token, and both drop
 * replies once onDestory has nulled the view. Each failure they report to the view carries null.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.bean.DevpushConfigBean;
import com.belvetro.camera.presenter.viewinface.DevPushconfigView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DevPushconfigHelper extends BaseHelper {


    DevPushconfigView mView;

    public DevPushconfigHelper(DevPushconfigView mView) {
        this.mView = mView;
    }


    public void getV3DevPushConfig(String sn,int channelNo) {
        // The query is built by concatenation, for example sn AB12 and channel 0 give
        // DEV_PUSH_CONFIG_GET + "?sn=AB12&channel_no=0".
        String url = ServerApi.DEV_PUSH_CONFIG_GET +"?sn="+sn+"&channel_no="+channelNo;
        LogUtil.i("DevPushconfigHelper", "getV3DevPushConfig | " + url);
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build()
                .execute(new GenericsCallback<DevpushConfigBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("DevPushconfigHelper", "getV3DevPushConfig error" + e.getMessage());
                        // The exception text is only logged, and the view gets null as the failure
                        // argument.
                        mView.onGetDevCfgFailed(null);
                    }

                    @Override
                    public void onResponse(DevpushConfigBean devPushconfigBean, int id) {

                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("DevPushconfigHelper", "getV3DevPushConfig succ" + new Gson().toJson(devPushconfigBean));
                        // Only 2000 delivers the bean, so every other code ends in
                        // onGetDevCfgFailed(null).
                        switch (devPushconfigBean.getCode()) {
                            case 2000:
                                mView.onGetDevCfgV3Suc(devPushconfigBean);
                                break;
                            case 3000:
                                getReLoginData();
                                // fall through: re-login still reports the failure
                            default:
                                mView.onGetDevCfgFailed(null);
                                break;

                        }

                    }
                });

    }





    /**
     * Each call sends every field of the body. pushenable is not a parameter but is derived from
     * push_list.
     */
    public void setDevPushV3Config(String sn,
                            int channelNo,
                            List<DevpushConfigBean.PushconfigBean.PushListBean> push_list,
                            int level,
                            int sleepenable,
                            ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> sleep_time_range
    ) {
        LogUtil.i("setDevPushV3Config","setDevPushV3Config : "+new Gson().toJson(push_list));
        // A null or empty push_list gives pushenable 0, and a list with one or more entries gives
        // 1, so an empty list sends push switched off.
        int pushEnable=(push_list!=null&&push_list.size()!=0)?1:0;
        JSONObject json = new JSONObject();
        json.put("sn", sn);
        json.put("pushenable", pushEnable);
        json.put("sleepenable", sleepenable);
        json.put("sleep_time_range", sleep_time_range);
        json.put("push_list", push_list);
        json.put("level", level);
        json.put("channel_no", channelNo);

        // Holds sn, pushenable, sleepenable, sleep_time_range, push_list, level and channel_no in
        // one flat object.
        final String data=json.toJSONString();
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.DEV_PUSH_CONFIG_SET)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(data)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView == null) {
                            return;
                        }
                        // Transport errors are not logged here, and the view only sees null.
                        mView.onSetDevCfgFailed(null);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {

                        if (mView== null) {
                            return;
                        }
                        // No 3000 branch here: every non-2000 code, 3000 included, reports
                        // onSetDevCfgFailed(null) without calling getReLoginData.
                        if (response.getCode() == 2000) {
                            mView.onSetDevCfgSuc();
                        } else {
                            mView.onSetDevCfgFailed(null);
                        }

                    }
                });
    }


    @Override
    public void onDestory() {
        mView = null;
    }

}
