/*
 * Wraps the time machine server endpoints: reading a device's status, switching recording on or
 * off, paging recorded items in a time range, fetching one item's details, and deleting or marking
 * items as read. Each public call builds an HTTP request with the app key, secret and
 * Constants.access_token headers and hands it to OkHttpUtils with a callback that routes the
 * result to the one listener registered for that operation. Every response handler treats code
 * 2000 as success, and 3000 as a reason to call BaseHelper.getReLoginData before reporting
 * failure; other codes pass on the server message. Listeners are plain fields set by callers and
 * nulled in onDestory, so later callbacks are dropped.
 */
package com.belvetro.camera.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.builder.GetBuilder;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.BaseApplication;
import com.belvetro.camera.R;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.bean.TimeMachineDetailsBean;
import com.belvetro.camera.bean.TimeMachineListBean;
import com.belvetro.camera.bean.TimeMachineStatusBean;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class TimeMachineHelper extends BaseHelper {

    /**
     * One listener per operation; each stays null until its setter runs, and every callback below
     * checks for null, so an unset or cleared listener simply receives nothing.
     */
    private TimeMachineStatusListener machineStatusListener;
    private TimeMachineSetListener machineSetListener;
    private TimeMachineListListener machineListListener;
    private TimeMachineDetailsListener machineDetailsListener;
    private DelteTimeMachineListener delteTimeMachineListener;
    private ModifyTimeMachineListener modifyTimeMachineListener;

    /**
     * Each setter replaces the previous listener, so only one listener per operation is held at a
     * time.
     */
    public void setTimeMachineStatusListener(TimeMachineStatusListener machineStatusListener) {
        this.machineStatusListener = machineStatusListener;
    }

    public void setMachineSetListener(TimeMachineSetListener machineSetListener) {
        this.machineSetListener = machineSetListener;
    }

    public void setMachineListListener(TimeMachineListListener machineListListener) {
        this.machineListListener = machineListListener;
    }

    public void setMachineDetailsListener(TimeMachineDetailsListener machineDetailsListener) {
        this.machineDetailsListener = machineDetailsListener;
    }

    public void setDelteTimeMachineListener(DelteTimeMachineListener delteTimeMachineListener) {
        this.delteTimeMachineListener = delteTimeMachineListener;
    }

    public void setModifyTimeMachineListener(ModifyTimeMachineListener modifyTimeMachineListener) {
        this.modifyTimeMachineListener = modifyTimeMachineListener;
    }


    /**
     * 获取时光机状态
     *
     * @param sn
     */
    public void getTimeMachineStatus(String sn) {

        // This JSON object is only logged; the request itself carries device_id as a query
        // parameter added below.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id", sn);
        LogUtil.i("TimeMachineHelper currentTimeMachineDetail",jsonObject.toJSONString());

        // Status is read with a GET on the detail endpoint, using the same three authentication
        // headers as every other request in this class.
        OkHttpUtils.get().url(ServerApi.TIME_MACHINE_DETAIL)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("device_id", sn)
                .build().execute(new GenericsCallback<TimeMachineStatusBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("TAG TimeMachineHelper currentTimeMachineDetail " , e.getMessage() );
                // Transport and parsing errors arrive here; the listener gets the exception's
                // localized message.
                if (machineStatusListener != null) {
                    machineStatusListener.onTimeMachineStatusFailed(e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(TimeMachineStatusBean response, int id) {
                // The whole response is serialized with Gson only for the log line.
                LogUtil.i("TAG TimeMachineHelper currentTimeMachineDetail " , new Gson().toJson(response) );

                // A null response reaches no listener here, unlike the details, delete and modify
                // handlers, which report failure with an empty message.
                if (machineStatusListener != null && response != null) {
                    if (response.getCode() == 2000) {
                        machineStatusListener.onTimeMachineStatusSuc(response);
                    } else if (response.getCode() == 3000) {
                        // Code 3000 triggers BaseHelper.getReLoginData first, and the listener
                        // still receives the failure with the server message.
                        BaseHelper.getReLoginData();
                        machineStatusListener.onTimeMachineStatusFailed(response.getMsg());
                    } else {
                        machineStatusListener.onTimeMachineStatusFailed(response.getMsg());
                    }
                }

            }

        });

    }

    /**
     * @param sn
     * @param record_time
     * @param out_video_time
     * @param type中type=0，开启，type=1为关闭
     */
    public void timeMachineSet(String sn, long record_time, long out_video_time, int type, int channel_no) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id", sn);
        // Durations go into the body only when switching on; for example type 1 on channel 0 sends
        // just device_id, type and channel_no.
        if (type == 0) {
            jsonObject.put("record_time", record_time);
            jsonObject.put("out_video_time", out_video_time);
        }
        jsonObject.put("type", type);
        jsonObject.put("channel_no", channel_no);
        String json = jsonObject.toJSONString();
        LogUtil.i("TimeMachineHelper timeMachineSet", json);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.TIME_MACHINE_SET)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json)
                .id(type)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("TAG TimeMachineHelper timeMachineSet " , e.getMessage() );
                // Errors report the exception's localized message together with the same type that
                // was requested.
                if (machineSetListener != null) {
                    machineSetListener.onSetTimeMachineFailed(e.getLocalizedMessage(), id);
                }
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                LogUtil.i("TAG TimeMachineHelper timeMachineSet " , new Gson().toJson(response) );

                if (machineSetListener != null && response != null) {
                    if (response.getCode() == 2000) {
                        machineSetListener.onSetTimeMachineSuc(id);
                    } else if (response.getCode() == 3000) {
                        BaseHelper.getReLoginData();
                        machineSetListener.onSetTimeMachineFailed(response.getMsg(), id);
                    } else if (response.getCode() == 6002) {
                        // already turned on: tell the user and reload the current status
                        ToastUtils.MyToastBottom(BaseApplication.getContext().getString(R.string.tv_video_has_turned_on));
                        // In this branch machineSetListener hears nothing; the refreshed state
                        // arrives through machineStatusListener, because getTimeMachineStatus is
                        // called again with the same sn.
                        getTimeMachineStatus(sn);
                    } else {
                        machineSetListener.onSetTimeMachineFailed(response.getMsg(), id);
                    }
                }
            }

        });
    }


    /**
     * dateStart and dateEnd are longs sent as decimal strings along with the page start and size;
     * an empty or null sn leaves device_id out of the query.
     */
    public void getTimeMachineList(String sn, long dateStart, long dateEnd, int pagestart, int pagesize) {
        // Dates are formatted only for this log line; the request sends the raw long values.
        LogUtil.i("TAG TimeMachineHelper getTimeMachineList",   DateUtil.getStringDateByLong(dateStart)+ " -- " + DateUtil.getStringDateByLong(dateEnd));

        GetBuilder builder = OkHttpUtils.get().url(ServerApi.TIME_MACHINE_LIST)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token);
        // Only the device_id line depends on this if; the remaining parameters are added in every
        // case.
        if (!TextUtils.isEmpty(sn))
            builder.addParams("device_id", sn);
        builder.addParams("start_time", dateStart + "")
                .addParams("end_time", dateEnd + "")
                .addParams("page_start", pagestart + "")
                .addParams("page_size", pagesize + "")
                .build()
                .execute(new GenericsCallback<TimeMachineListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("TAG TimeMachineHelper getTimeMachineList" , e.getMessage() );
                        if (machineListListener != null) {
                            machineListListener.onGetTimeMachineListFailed(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onResponse(TimeMachineListBean response, int id) {
                        LogUtil.i("TAG TimeMachineHelper getTimeMachineList" , new Gson().toJson(response) );

                        if (machineListListener != null && response != null) {
                            if (response.getCode() == 2000) {
                                machineListListener.onGetTimeMachineListSuc(response);
                            } else if (response.getCode() == 3000) {
                                BaseHelper.getReLoginData();
                                machineListListener.onGetTimeMachineListFailed(response.getMsg());
                            } else {
                                machineListListener.onGetTimeMachineListFailed(response.getMsg());
                            }
                        }
                    }

                });
    }

    /**
     * Inside the callbacks the id parameter is shadowed by the int request id, so those methods
     * cannot see the item id.
     */
    public void getTimeMachineDetails(String id) {
        OkHttpUtils.get().url(ServerApi.TIME_MACHINE_LIST_IMAGE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("id", id)
                .build()
                .execute(new GenericsCallback<TimeMachineDetailsBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("TAG TimeMachineHelper getTimeMachineDetails" , e.getMessage() );
                        if (machineDetailsListener != null) {
                            machineDetailsListener.onGetTimeMachineDetailsFailed(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onResponse(TimeMachineDetailsBean response, int id) {
                        LogUtil.i("TAG TimeMachineHelper getTimeMachineDetails" , new Gson().toJson(response) );

                        if (machineDetailsListener != null) {
                            // A null response is reported as a failure with an empty message, so a
                            // registered listener still hears back.
                            if (response == null) {
                                machineDetailsListener.onGetTimeMachineDetailsFailed("");
                            } else if (response.getCode() == 2000) {
                                machineDetailsListener.onGetTimeMachineDetailsSuc(response);
                            } else if (response.getCode() == 3000) {
                                BaseHelper.getReLoginData();
                                machineDetailsListener.onGetTimeMachineDetailsFailed(response.getMsg());
                            } else {
                                machineDetailsListener.onGetTimeMachineDetailsFailed(response.getMsg());
                            }
                        }
                    }

                });
    }

    /**
     * 一键删除
     */
    public void delteTimeMachineAll(String sn, long start_time, long end_time) {
        // With null ids the body holds only the time range and, when sn is set, the device. If
        // either bound is 0 no range is sent.
        delteTimeMachineItem(null, sn, start_time, end_time);
    }

    /**
     * 删除单个或多个item
     *
     * @param ids
     */
    public void delteTimeMachineItems(ArrayList<String> ids) {
        // Null sn and zero bounds leave only the ids in the body, e.g. ids a and b give
        // {"ids":["a","b"]}.
        delteTimeMachineItem(ids, null, 0, 0);
    }

    /**
     * 删除图片
     *
     * @param ids
     * @param start_time
     * @param end_time
     */
    private void delteTimeMachineItem(ArrayList<String> ids, String sn, long start_time, long end_time) {
        // Each key is added only when its input is present, so one endpoint serves both the by-ids
        // delete and the by-range delete.
        JSONObject jsonobj = new JSONObject();
        if (ids != null)
            jsonobj.put("ids", ids);
        if (!TextUtils.isEmpty(sn))
            jsonobj.put("device_id", sn);
        // Both bounds must be nonzero; a range with one bound 0 is dropped entirely rather than
        // sent half-open.
        if (start_time != 0 && end_time != 0) {
            jsonobj.put("start_time", start_time);
            jsonobj.put("end_time", end_time);
        }

        String json = jsonobj.toJSONString();
        LogUtil.i("getTimeMachineDelte", json);

        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.TIME_MACHINE_DELTE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("TimeMachineHelper delteTimeMachineItem",  e.getMessage() );
                if (delteTimeMachineListener != null) {
                    delteTimeMachineListener.onDelTimeMachineFailed(e.getLocalizedMessage());
                }

            }

            @Override
            public void onResponse(BaseBean response, int id) {
                LogUtil.i("TimeMachineHelper delteTimeMachineItem" , new Gson().toJson(response)  );
                // As in the details handler, a null response still produces a failure callback,
                // here with an empty message.
                if (delteTimeMachineListener != null) {
                    if (response == null) {
                        delteTimeMachineListener.onDelTimeMachineFailed("");
                    } else if (response.getCode() == 2000) {
                        delteTimeMachineListener.onDelTimeMachineSuc();
                    } else if (response.getCode() == 3000) {
                        BaseHelper.getReLoginData();
                        delteTimeMachineListener.onDelTimeMachineFailed(response.getMsg());
                    } else {
                        delteTimeMachineListener.onDelTimeMachineFailed(response.getMsg());
                    }
                }
            }

        });
    }

    /**
     * 已读
     *
     * @param ids
     */
    public void modifyTimeMachineItems(ArrayList<String> ids) {
        // Both public callers pass status 1; with null sn and zero bounds the body is the ids plus
        // status.
        modifyTimeMachine(ids, null, 0, 0, 1);
    }

    /**
     * 一键已读
     */
    public void modifyTimeMachineItemAll(String sn, long start_time, long end_time) {
        // Null ids mean only the range, the status and, when sn is set, the device are sent.
        modifyTimeMachine(null, sn, start_time, end_time, 1);
    }

    /**
     * @param ids
     * @param status
     */
    private void modifyTimeMachine(ArrayList<String> ids, String sn, long start_time, long end_time, int status) {
        // Builds the body the same way as the delete call and then adds status in every case, e.g.
        // all-read for sn X from 100 to 200 sends device_id, start_time, end_time and status 1.
        JSONObject jsonObject = new JSONObject();
        if (ids != null)
            jsonObject.put("ids", ids);
        if (!TextUtils.isEmpty(sn))
            jsonObject.put("device_id", sn);
        if (start_time != 0 && end_time != 0) {
            jsonObject.put("start_time", start_time);
            jsonObject.put("end_time", end_time);
        }
        jsonObject.put("status", status);
        String json = jsonObject.toJSONString();

        LogUtil.i("TAG TimeMachineHelper modifyTimeMachineItem", json);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.TIME_MACHINE_MODIFY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("TAG TimeMachineHelper modifyTimeMachineItem",  e.getMessage() );
                if (modifyTimeMachineListener != null) {
                    modifyTimeMachineListener.onModifyTimeMachineFailed(e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                LogUtil.i("TAG TimeMachineHelper modifyTimeMachineItem" ,  new Gson().toJson(response)  );
                if (modifyTimeMachineListener != null) {
                    // A null response is turned into a failure with an empty message rather than
                    // being ignored.
                    if (response == null) {
                        modifyTimeMachineListener.onModifyTimeMachineFailed("");
                    } else if (response.getCode() == 2000) {
                        modifyTimeMachineListener.onModifyTimeMachineSuc();
                    } else if (response.getCode() == 3000) {
                        BaseHelper.getReLoginData();
                        modifyTimeMachineListener.onModifyTimeMachineFailed(response.getMsg());
                    } else {
                        modifyTimeMachineListener.onModifyTimeMachineFailed(response.getMsg());
                    }
                }
            }

        });
    }


    @Override
    public void onDestory() {
        // Clears all six listeners so requests still in flight finish without calling any of them.
        machineSetListener = null;
        machineListListener = null;
        machineDetailsListener = null;
        delteTimeMachineListener = null;
        machineStatusListener = null;
        modifyTimeMachineListener = null;
    }

    /**
     * Callbacks for getTimeMachineStatus; also fed by the 6002 branch of timeMachineSet.
     */
    public interface TimeMachineStatusListener {
        void onTimeMachineStatusSuc(TimeMachineStatusBean timeMachineBean);

        void onTimeMachineStatusFailed(String msg);
    }

    /**
     * type is the value given to timeMachineSet, carried back through the request id.
     */
    public interface TimeMachineSetListener {
        void onSetTimeMachineSuc(int type);

        void onSetTimeMachineFailed(String msg, int type);
    }


    public interface TimeMachineListListener {

        void onGetTimeMachineListSuc(TimeMachineListBean timeMachineListBean);

        void onGetTimeMachineListFailed(String msg);
    }

    public interface TimeMachineDetailsListener {

        void onGetTimeMachineDetailsSuc(TimeMachineDetailsBean timeMachineDetailsBean);

        void onGetTimeMachineDetailsFailed(String msg);
    }


    /**
     * Shared by delteTimeMachineAll and delteTimeMachineItems, so the listener cannot tell from
     * the callback which of the two finished.
     */
    public interface DelteTimeMachineListener {

        void onDelTimeMachineSuc();

        void onDelTimeMachineFailed(String msg);
    }

    /**
     * Shared by modifyTimeMachineItems and modifyTimeMachineItemAll; success carries no data about
     * which items changed.
     */
    public interface ModifyTimeMachineListener {

        void onModifyTimeMachineSuc();

        void onModifyTimeMachineFailed(String msg);
    }


}
