/*
 * Drives the home device list. getDevList starts the sorted-list request; onSuccDevListSortData
 * replaces the list, rebuilds the NVR channel map, then makes one cover-store request for all
 * devices and one firmware check per device the user may configure. Answers come back through the
 * view callbacks, and each one that touches views first checks isAdded. The static Mfragment
 * points at the live instance from onCreateView until onDestroyView, so the adapter can call
 * getAlarmBySn, whose answer arrives in onLatestAlarms and goes back to the adapter's alarm strip.
 * Card actions open the live, settings, share, cloud, Wi-Fi and shop screens or show simple
 * dialogs.
 */
package com.belvetro.camera.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.manniu.player.tools.AbilityTools;
import com.belvetro.camera.R;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.activity.devconfig_old.Old_DevSetMainActivity;
import com.belvetro.camera.activity.devconfiguration.DevSetMainActivity;
import com.belvetro.camera.activity.devconfiguration.DevWifiInfoActivity;
import com.belvetro.camera.activity.devconfiguration.MyPagesActivity;
import com.belvetro.camera.activity.homepage.LivePlayActivity;
import com.belvetro.camera.activity.personal.ShareOtherToMeActivity;
import com.belvetro.camera.activity.personal.ShopWebActivity;
import com.belvetro.camera.adapter.CameraFrgAdapter;
import com.belvetro.camera.adapter.CameraFrgAlarmAdapter;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.AlarmsBean;
import com.belvetro.camera.bean.CoverStoreBean;
import com.belvetro.camera.bean.DevListSortBean;
import com.belvetro.camera.bean.FirmwareVerBean;
import com.belvetro.camera.bean.WifiSignBean;
import com.belvetro.camera.presenter.AlarmModifyStateHelper;
import com.belvetro.camera.presenter.DevListsHelper;
import com.belvetro.camera.presenter.GetFirmwareVerHelper;
import com.belvetro.camera.presenter.LatestAlarmsHelper;
import com.belvetro.camera.presenter.SETMainHelper;
import com.belvetro.camera.presenter.viewinface.DevListsView;
import com.belvetro.camera.presenter.viewinface.GetFirmwareVerView;
import com.belvetro.camera.presenter.viewinface.LatestAlarmsView;
import com.belvetro.camera.presenter.viewinface.UpdateDevNameView;
import com.belvetro.camera.tools.AuthorityManager;
import com.belvetro.camera.tools.FirmSnTipTools;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.SharedPreferUtils;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.widget.media.PlayCloudAlarmDlg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The home device list: one CameraFrgAdapter card per device of DevListsHelper.getSortDevLists,
 * the cards' cloud/4G state (cover store), firmware tips, the inline alarm strip, and the screens
 * each card action opens.
 */
public class CameraFragment extends Fragment implements DevListsView, GetFirmwareVerView, UpdateDevNameView, LatestAlarmsView,
        CameraFrgAdapter.OnItemClickLinstener, CameraFrgAlarmAdapter.OnAlarmClickLinstener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = CameraFragment.class.getSimpleName();
    /**
     * The fragment alive now; CameraFrgAdapter asks it for a device's alarms.
     */
    public static CameraFragment Mfragment;
    /**
     * sn + channel number -> whether the NVR reported an image for that channel.
     */
    public static Map<String, Boolean> mNvrChannelsInfo = new HashMap<>();

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private TextView tvDevState;
    private CameraFrgAdapter mAdapter;
    /**
     * Replaced, not filled, by each list answer. Firmware answers index into it by the position
     * sent with their request, so its order must hold until those answers arrive.
     */
    private List<DevicesBean> mDevList = new ArrayList<>();
    private DevListsHelper devListsHelper;
    private GetFirmwareVerHelper firmwareVerHelper;
    /**
     * Built with the tag "rename"; its answer comes back in onReqSetNameSuccess.
     */
    private SETMainHelper setMainHelper;
    /**
     * Given null as its view; this fragment implements no callback for the read mark it sends.
     */
    private AlarmModifyStateHelper modifyStateHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        // Set before the adapter is built, so the adapter can reach this fragment as soon as it
        // binds cards.
        Mfragment = this;
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvDevState = view.findViewById(R.id.tv_dev_state);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CameraFrgAdapter(getActivity(), mDevList, R.layout.item_camera_frg);
        mAdapter.openLoadAnimation(false);
        mAdapter.setOnItemClickLinstener(this);
        mAdapter.setOnAlarmClickLinstener(this);
        recyclerView.setAdapter(mAdapter);
        devListsHelper = new DevListsHelper(this);
        firmwareVerHelper = new GetFirmwareVerHelper(this);
        setMainHelper = new SETMainHelper("rename", this);
        modifyStateHelper = new AlarmModifyStateHelper(null);
        // The first load starts once the views are found; getDevList needs swipeRefresh to be
        // already set.
        getDevList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helpers are released with the view, matching their creation in onCreateView.
        devListsHelper.onDestory();
        firmwareVerHelper.destory();
        setMainHelper.onDestory();
        // Cleared only if it still points here, so a newer instance that has already set itself is
        // not wiped.
        if (Mfragment == this) {
            Mfragment = null;
        }
    }

    @Override
    public void onRefresh() {
        getDevList();
    }

    /**
     * Shows the spinner and asks for the sorted list; the spinner stops in onSuccDevListSortData
     * or onErrorDevListsData.
     */
    public void getDevList() {
        swipeRefresh.setRefreshing(true);
        devListsHelper.getSortDevLists();
    }

    /**
     * Redraws from the current data without a new request, for callers that changed a DevicesBean
     * in place.
     */
    public void refreshList() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets online to 1 on every device with a matching sn, duplicates included, and always
     * redraws, even when nothing matched.
     */
    public void setDevOnline(String sn) {
        for (DevicesBean dev : mDevList) {
            if (dev.getSn().equals(sn)) {
                dev.setOnline(1);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccDevListSortData(DevListSortBean devSortBean) {
        // The answer can arrive after the user has left; getString and view work on a detached
        // fragment would fail.
        if (!isAdded()) return;
        swipeRefresh.setRefreshing(false);
        // A null device array becomes an empty list, which then shows the no-device text.
        mDevList = devSortBean.getDevices() == null ? new ArrayList<>() : devSortBean.getDevices();
        // Cleared on every answer so channels of NVRs no longer listed do not linger; keys are the
        // sn followed directly by the channel number, for example sn "AB" with channel 3 gives
        // "AB3".
        mNvrChannelsInfo.clear();
        for (DevicesBean dev : mDevList) {
            if (dev.getType() == 4 && dev.getChannel_images() != null) {
                for (DevicesBean.ChannelImagesBean img : dev.getChannel_images()) {
                    mNvrChannelsInfo.put(dev.getSn() + img.getChannel_no(), true);
                }
            }
        }
        mAdapter.setMData(mDevList);
        // With no devices, the method returns before the cover-store and firmware requests.
        if (mDevList.size() == 0) {
            tvDevState.setText(R.string.home_no_dev);
            tvDevState.setVisibility(View.VISIBLE);
            return;
        }
        tvDevState.setVisibility(View.GONE);
        getCoverStore();
        for (int i = 0; i < mDevList.size(); i++) {
            DevicesBean dev = mDevList.get(i);
            // The index i goes out as the request id so GetFirmwareVerSuc can find the device;
            // devices with authority 0 or with config rights are checked, the rest are skipped.
            if (dev.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(dev.getAuthority())) {
                firmwareVerHelper.getFirmwareVer(dev.getSn(), "", Constants.system_language, 0, i);
            }
        }
    }

    @Override
    public void onErrorDevListsData(String msg) {
        if (!isAdded()) return;
        swipeRefresh.setRefreshing(false);
        // With an empty list the error replaces the cards; with cards already shown, a toast keeps
        // them visible.
        if (mDevList.size() == 0) {
            tvDevState.setText(R.string.net_err_and_try);
            tvDevState.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    /**
     * Per-device cloud storage, 4G card, unread-alarm and sign-out data drawn on the cards.
     */
    private void getCoverStore() {
        // Sends the serials of all listed devices in one JSON body under "sns". A failure is only
        // logged, so the cards keep whatever cover data the adapter already held.
        JSONObject json = new JSONObject();
        List<String> sns = new ArrayList<>();
        for (DevicesBean dev : mDevList) {
            sns.add(dev.getSn());
        }
        json.put("sns", sns);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v3/devices/cover_store")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString()).build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i(TAG, "cover store error " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSON.parseObject(response);
                        // Only code 2000 applies the data; other codes, such as 3000, and a null
                        // parse result are dropped without a message.
                        if (isAdded() && result != null && result.getIntValue("code") == 2000) {
                            mAdapter.setCoverStore(result.toJavaObject(CoverStoreBean.class));
                        }
                    }
                });
    }

    /**
     * Fetches the device's latest alarms and hands them to the adapter's strip: a list on success
     * (empty when none), null on failure. markRead clears the card's unread-alarm mark.
     */
    public void getAlarmBySn(final DevicesBean device, boolean markRead) {
        // The local flag is cleared before the request, so the mark goes even if fetching the
        // alarms fails; a device with no cover entry is skipped.
        if (markRead) {
            CoverStoreBean.DataBean coverData = mAdapter.getCoverData(device.getSn());
            if (coverData != null) {
                coverData.setHaveUnreadAlarm(false);
            }
        }
        // A new helper is made for each call; its answer lands in onLatestAlarms with the sn, so
        // several devices can be asked at once.
        new LatestAlarmsHelper(this).getLatestAlarms(device.getSn(), 10);
    }

    @Override
    public void onLatestAlarms(String sn, List<AlarmsBean> alarms) {
        if (isAdded()) {
            mAdapter.searchFinished(sn, alarms);
        }
    }

    /**
     * id is the device's position in the list the request was made for. A newer firmware is
     * stored for the card's tip ("devFirmUpContent", status 1 in "devFirmUp") and its serial added
     * to FirmSnTipTools; none sets status 0.
     */
    @Override
    public void GetFirmwareVerSuc(FirmwareVerBean bean, int id) {
        // An id past the end of the current list is dropped; for example, a check sent for
        // position 5 that returns after the list shrank to 3 devices.
        if (!isAdded() || id >= mDevList.size()) return;
        String sn = mDevList.get(id).getSn();
        // One or more entries give status 1 and a tip entry; a null or empty list gives status 0.
        boolean hasNew = bean.getFirmwares() != null && bean.getFirmwares().size() > 0;
        // Stored even when nothing is new, replacing any older offer for this serial.
        SharedPreferUtils.write("devFirmUpContent", sn, JSON.toJSONString(bean));
        // commit writes before it returns, so the redraw below runs after the status has been
        // saved.
        getActivity().getSharedPreferences("devFirmUp", Context.MODE_PRIVATE).edit().putInt(sn, hasNew ? 1 : 0).commit();
        if (hasNew) {
            FirmSnTipTools.getInstance().add(FirmSnTipTools.getId(sn), sn);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void GetFirmwareVerFailed(String msg) {
        LogUtil.i(TAG, "firmware version failed " + msg);
    }

    @Override
    public void onReqSetNameSuccess(String response) {
        if (!isAdded()) return;
        JSONObject result = null;
        // A parse error is caught and logged; result stays null and the failure toast shows.
        try {
            result = JSON.parseObject(response);
        } catch (Exception e) {
            LogUtil.i(TAG, "rename answer " + response);
        }
        if (result != null && result.getIntValue("code") == 2000) {
            ToastUtils.MyToastBottom(getString(R.string.home_rename_succ));
            // Reloads the list so the card shows the name as the server now has it.
            getDevList();
        } else {
            ToastUtils.MyToastBottom(getString(R.string.home_rename_failed));
        }
    }

    @Override
    public void onLiveAction(DevicesBean devBean) {
        Intent intent = new Intent(getActivity(), LivePlayActivity.class);
        intent.putExtra("device_info", devBean);
        // The last kept picture for this sn from the "cutoPic" store, or "" when there is none.
        intent.putExtra("imgStr", SharedPreferUtils.read("cutoPic", devBean.getSn(), ""));
        startActivity(intent);
    }

    @Override
    public void onSetDevName(final DevicesBean devBean) {
        final EditText etName = new EditText(getActivity());
        etName.setSingleLine();
        etName.setText(devBean.getDev_name());
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.home_rename_title)
                .setView(etName)
                .setNegativeButton(R.string.label_cancel, null)
                .setPositiveButton(R.string.label_ok, (dialog, which) -> {
                    // Trimmed, so a name of only spaces counts as empty; the dialog still closes,
                    // because AlertDialog buttons dismiss after their listener runs.
                    String name = etName.getText().toString().trim();
                    if ("".equals(name)) {
                        ToastUtils.MyToastBottom(getString(R.string.home_name_empty));
                        return;
                    }
                    // Sends the rename for the device id; onReqSetNameSuccess reports the result
                    // and reloads the list.
                    setMainHelper.setNewDevNameSucc(devBean.getId(), name);
                })
                .show();
    }

    @Override
    public void onShareAction(DevicesBean devBean) {
    }

    @Override
    public void onGotoOtherShareAction(DevicesBean devBean) {
        Intent intent = new Intent(getActivity(), ShareOtherToMeActivity.class);
        intent.putExtra("shareDev", devBean);
        startActivity(intent);
    }

    @Override
    public void onLongClickAction() {
    }

    @Override
    public void onCloudStorageAction(DevicesBean devBean) {
        Intent intent = new Intent(getActivity(), MyPagesActivity.class);
        intent.putExtra("deviceData", devBean);
        // Devices with 4G get page type 2, all others page type 1.
        intent.putExtra("pageType", AbilityTools.isFourGEnable(devBean) ? 2 : 1);
        startActivity(intent);
    }

    @Override
    public void onAutoPlay(DevicesBean devBean) {
    }

    /**
     * Types 4, 10, 11 and 16 use the newer settings page, the others the old one, as the live
     * view chooses.
     */
    @Override
    public void onMoreSetAction(DevicesBean devBean) {
        int type = devBean.getType();
        // For example, type 10 opens DevSetMainActivity and type 5 opens Old_DevSetMainActivity.
        Class<?> page = (type == 4 || type == 10 || type == 11 || type == 16) ? DevSetMainActivity.class : Old_DevSetMainActivity.class;
        Intent intent = new Intent(getActivity(), page);
        intent.putExtra("newDevice", devBean);
        startActivity(intent);
    }

    @Override
    public void onBatteryPowerAction(DevicesBean devBean) {
    }

    @Override
    public void onDevWifiInfoAction(DevicesBean devBean, WifiSignBean bean) {
        // Only the device goes to the screen; the WifiSignBean argument is not put in the Intent.
        Intent intent = new Intent(getActivity(), DevWifiInfoActivity.class);
        intent.putExtra("devicesBean", devBean);
        startActivity(intent);
    }

    @Override
    public void onShowMsgAction(DevicesBean devBean, int position) {
        // Scrolls the card at this position into view.
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void onDevHelp(DevicesBean devBean) {
        new AlertDialog.Builder(getActivity())
                .setTitle(devBean.getDev_name())
                .setMessage(R.string.home_offline_help)
                .setPositiveButton(R.string.label_ok, null)
                .show();
    }

    /**
     * Shows the offered firmware (current and new version, what is new). No request in this code
     * tells a device to upgrade, so the dialog only informs.
     */
    @Override
    public void onToUpdateFirm(final DevicesBean devBean, Bundle bundle) {
        // The three values come from the adapter's bundle; a missing key shows as "null" in the
        // formatted title.
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.home_firm_title, bundle.getString("ver"), bundle.getString("upver")))
                .setMessage(bundle.getString("file_desc"))
                .setPositiveButton(R.string.label_ok, null)
                .show();
    }

    @Override
    public void onFourGPay(DevicesBean devBean) {
        Intent intent = new Intent(getActivity(), ShopWebActivity.class);
        // Both the whole device and its id go in the Intent.
        intent.putExtra("device", devBean);
        intent.putExtra("deviceId", devBean.getId());
        startActivity(intent);
    }

    /**
     * Plays the tapped alarm of the strip and marks it read, as the live view's alarm tab does.
     */
    @Override
    public void onAlarmClick(AlarmsBean alarmItem) {
        // An image URL of "/null" means there is no picture; the method returns before the read
        // mark is sent.
        if ("/null".equals(alarmItem.getImageUrl())) {
            ToastUtils.MyToastBottom(getString(R.string.no_alarm_picture));
            return;
        }
        // Marked read before playback starts, whatever happens to playback.
        modifyStateHelper.modifyState(alarmItem.getAlarmId(), 1);
        new PlayCloudAlarmDlg(getActivity()).showAlarmPlay(alarmItem);
    }
}
