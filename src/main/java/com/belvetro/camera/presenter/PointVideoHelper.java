/*
 * Builds a live-video playback tracking report from entry, open and exit timestamps plus flow,
 * signal, link and type values, then posts it. The payload is logged before two checks decide
 * whether it is uploaded at all. Reports whose open time precedes the click time, or whose flow
 * value is negative, are dropped silently. Upload results are only logged.
 */
package com.belvetro.camera.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.SharedPreferUtils;

import okhttp3.Call;

/**
 * Describe: 视频播放
 */

public class PointVideoHelper extends  BaseHelper {
    public static double CutentFlowTip = 0;
    public static double CutentRuldFlowTip = 0;

    /**
     * 上报视频播放埋点；视频打开时间早于点击时间或流量值为负时不上报
     */

    public void setPointVideoData(String sn, long clickTime, long videoOpenTime,
                                  long exitTime,double flowValue,int signalStrength,
                                  int linkWay,int type){

        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("account",SharedPreferUtils.read("Info_Login","user0",Constants.userName));
        mJsonObject.put("sn",sn);
        if(!TextUtils.isEmpty("269262755201028096")){
            mJsonObject.put("firm_id","269262755201028096");
        }
        mJsonObject.put("click_time",clickTime);
        mJsonObject.put("video_open_time", videoOpenTime);
        mJsonObject.put("exit_time",exitTime);
        if(flowValue != -1){
            mJsonObject.put("flow_value",flowValue);
        }
        mJsonObject.put("signal_strength",signalStrength);
        mJsonObject.put("link_way",linkWay);
        mJsonObject.put("type",type);


        String jsonData = mJsonObject.toJSONString();
        // Logs the three timestamps formatted with DateUtil.DEFAULT_M_D_S_FORMAT, together with
        // type.
        LogUtil.i("PointVideoHelper","  进直播："+ DateUtil.getStringDateByLong(clickTime, DateUtil.DEFAULT_M_D_S_FORMAT)
                +"  视频打开："+DateUtil.getStringDateByLong(videoOpenTime, DateUtil.DEFAULT_M_D_S_FORMAT)
                +"  退出直播："+DateUtil.getStringDateByLong(exitTime, DateUtil.DEFAULT_M_D_S_FORMAT)
                +" type值::" + type
        );
        // The JSON is logged before the checks below, so reports that are later dropped still
        // appear in the log.
        LogUtil.i("PointVideoHelper",jsonData);

        // Example: clickTime 5000 and videoOpenTime 4800 return here without posting. Equal values
        // pass, because only a strictly earlier open time is rejected.
        if(videoOpenTime < clickTime){
            return;
        }
        // Any negative flowValue, -1 included, returns here without a request.
        if(flowValue < 0){
            return;
        }
        LogUtil.i("PointVideoHelper","触发埋点");
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.PONINT_VIDEO_UPLOAD)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .addHeader("access_token",Constants.access_token).content(jsonData)
                .build().execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("PointVideoHelper","error:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.i("PointVideoHelper","succ:" + response);
            }
        });


    }

    /**
     * Nothing is held, so there is nothing to release.
     */
    @Override
    public void onDestory() {

    }
}
