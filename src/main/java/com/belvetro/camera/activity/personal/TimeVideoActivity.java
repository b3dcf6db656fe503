/*
 * Shows a list of time-machine video records in a pull-to-refresh list, filtered by device and by
 * a day or a default window, with paging, multi-select mark and delete, and per-record download or
 * playback. onCreate builds the helpers, then gets the device list either from a cached
 * DevListSortBean or from DevListsHelper; onSuccDevListSortData keeps the devices that qualify and
 * calls onRefresh, which asks TimeMachineHelper for page 0 of 20. The list callbacks replace or
 * append rows depending on loadState, and isRequesting allows only one list request at a time.
 * Download events from TimeMachineMannager are posted as Messages to MyHandler, which updates the
 * adapter and batches redraws through refreshAdapter.
 */
package com.belvetro.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.manniu.player.tools.AbilityTools;
import com.belvetro.camera.BaseApplication;
import com.belvetro.camera.R;
import com.belvetro.camera.adapter.CloudDateHolder;
import com.belvetro.camera.adapter.TimeVideoAdapter;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.DevListSortBean;
import com.belvetro.camera.bean.TimeMachineListBean;
import com.belvetro.camera.presenter.DevListsHelper;
import com.belvetro.camera.presenter.TimeMachineHelper;
import com.belvetro.camera.presenter.viewinface.DevListsView;
import com.belvetro.camera.tools.timemachine.DownloadListener;
import com.belvetro.camera.tools.timemachine.TimeMachineMannager;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.LocalVariable;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.StatusUtils;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.views.AlarmsDevFilterPopWindow;
import com.belvetro.camera.views.AlarmsMarkDelPopWindow;
import com.belvetro.camera.views.LoadingDialog;
import com.belvetro.camera.views.TimeFilterPopWindow;
import com.belvetro.camera.widget.RuleAlertDialog;
import com.belvetro.camera.widget.calendar.CalendarUtil;
import com.belvetro.camera.widget.calendar.OnDayClickLinstener;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeVideoActivity extends AppCompatActivity implements DevListsView, AlarmsDevFilterPopWindow.OnDevFilterClickListener,
        OnDayClickLinstener, SwipeRefreshLayout.OnRefreshListener, AlarmsMarkDelPopWindow.OnMarkDelItemLinstener,
        TimeMachineHelper.TimeMachineListListener, TimeVideoAdapter.OnClickRecordsListener, TimeMachineHelper.DelteTimeMachineListener,
        TimeMachineHelper.ModifyTimeMachineListener {

    private String TAG = TimeVideoActivity.class.getSimpleName();
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_select_current)
    TextView tvSelectCurrent;
    @Bind(R.id.tv_select_all)
    TextView tvSelectAll;
    @Bind(R.id.ll_select_lay)
    LinearLayout llSelectLay;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cancel_view)
    TextView tvCancelView;
    @Bind(R.id.iv_edit_view)
    ImageView ivEditView;
    @Bind(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_devs)
    TextView tvDevs;
    @Bind(R.id.rl_filter_dev_lay)
    RelativeLayout rlFilterDevLay;
    @Bind(R.id.tv_times)
    TextView tvTimes;
    @Bind(R.id.rl_filter_time_lay)
    RelativeLayout rlFilterTimeLay;
    @Bind(R.id.filter_lay)
    LinearLayout filterLay;
    @Bind(R.id.refreshLay)
    SwipeRefreshLayout refreshLay;
    @Bind(R.id.tv_null_dev)
    TextView tvNullDev;
    @Bind(R.id.bt_reload)
    Button btReload;
    @Bind(R.id.rl_null_dev_lay)
    RelativeLayout rlNullDevLay;
    @Bind(R.id.ll_loadmore_lay)
    LinearLayout llLoadmoreLay;

    private AlarmsDevFilterPopWindow filterDevPopWindow;
    private DevicesBean mDevicesBean = null;
    private TimeFilterPopWindow timeFilterPop;
    private AlarmsMarkDelPopWindow markDelPop;
    private DevListsHelper devListsHelper;
    private ArrayList<DevicesBean> mDeviceList = new ArrayList<>();
    /**
     * Holds only the most recent page returned: cleared on every successful list reply before the
     * new records are copied in.
     */
    private List<TimeMachineListBean.RecordsBean> loclaAllAlarms = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private TimeVideoAdapter mAdapter;
    /**
     * Registered with the TimeMachineMannager singleton in onCreate; its events reach the UI only
     * through myHandler.
     */
    private MDownloadListener mDownListener = new MDownloadListener();

    private TimeMachineHelper machineHelper;

    /**
     * Start of the query window in epoch milliseconds; defaults to
     * LocalVariable.getDateBefore(now, 15) and is replaced by the chosen day in onDayClick.
     */
    private long startSearchTime;

    private long endSearchTime;


    /**
     * True only after a tap on tv_select_all; delete and mark then send the time window and mDevId
     * instead of the selected ids.
     */
    private boolean isSelectAll = false;

    /**
     * Zero-based page last requested. onRefresh resets it, and it is advanced before each
     * load-more request and stepped back when that request fails.
     */
    private int page_index = 0; // 页码 下拉+1
    /**
     * Set just before each list request and cleared in both list callbacks; onRefresh and
     * onLoadMore return early while it is true.
     */
    private boolean isRequesting = false; // 是否正在请求数据

    /**
     * Read by onGetTimeMachineListSuc to choose between replacing the list (0) and appending to it
     * (1).
     */
    private int loadState = 0; // 0 刷新  1 下拉加载更多

    /**
     * Set when a load-more page comes back empty and cleared only by onRefresh; while set,
     * reaching the bottom shows a toast instead of requesting.
     */
    private boolean noMoreLoad = false; // 下面没有更多了

    /**
     * Passed unchanged to every list request, to the select-all mark and delete, and to the
     * player. onDevFilterClick sets it to null for the COUNTERFEIT_SN entry.
     */
    private String mDevId = null; // 通过设备id查询对应的列表数据
    /**
     * Created during field initialisation, so it posts to the looper of the thread constructing
     * the activity, the main thread.
     */
    MyHandler myHandler = new MyHandler(this);

    /**
     * Each callback wraps recordId, and progress where there is one, in a Bundle and posts it with
     * a code that MyHandler switches on: 1000 progress, 4000 waiting, 2000 finished, 3000 failed,
     * 5000 creating video.
     */
    private class MDownloadListener implements DownloadListener {

        @Override
        public void onProgress(String recordId, float progress) {
            LogUtil.i(TAG, "onProgress : " + recordId + " | " + progress);
            Message msg = new Message();
            msg.what = 1000;
            Bundle bundle = new Bundle();
            bundle.putString("recordId", recordId);
            bundle.putFloat("progress", progress);
            msg.setData(bundle);
            myHandler.sendMessage(msg);
        }

        @Override
        public void onWaiting(String recordId) {
            LogUtil.i(TAG, "onWaiting : " + recordId);
            Message msg = new Message();
            msg.what = 4000;
            Bundle bundle = new Bundle();
            bundle.putString("recordId", recordId);
            msg.setData(bundle);
            myHandler.sendMessage(msg);
        }

        @Override
        public void onFinished(String recordId) {
            LogUtil.i(TAG, "onFinished : " + recordId);
            Message msg = new Message();
            msg.what = 2000;
            Bundle bundle = new Bundle();
            bundle.putString("recordId", recordId);
            msg.setData(bundle);
            myHandler.sendMessage(msg);
        }

        @Override
        public void onFailed(String recordId) {
            LogUtil.i(TAG, "onFailed : " + recordId);

            Message msg = new Message();
            msg.what = 3000;
            Bundle bundle = new Bundle();
            bundle.putString("recordId", recordId);
            msg.setData(bundle);
            myHandler.sendMessage(msg);
        }

        @Override
        public void onCreatingVideo(String recordId, float progress) {
            LogUtil.i(TAG, "onCreatingVideo : " + recordId);
            Message msg = new Message();
            msg.what = 5000;
            Bundle bundle = new Bundle();
            bundle.putString("recordId", recordId);
            bundle.putFloat("progress", progress);
            msg.setData(bundle);
            myHandler.sendMessage(msg);
        }
    }

    /**
     * Static and holding the activity only through a WeakReference, so messages still queued do
     * not keep a finished activity reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<TimeVideoActivity> mActivity;

        public MyHandler(TimeVideoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TimeVideoActivity activity = mActivity.get();
            // Drops the message if the activity has been collected, or if initView has not yet
            // created the adapter.
            if (activity == null || activity.mAdapter == null) return;
            if (1000 == msg.what && msg.getData() != null) {
                String recordId = msg.getData().getString("recordId");
                float progress = msg.getData().getFloat("progress");
                activity.mAdapter.refreshDownloadProress(recordId, progress);
                activity.refreshAdapter();
            } else if (2000 == msg.what && msg.getData() != null) {
                String recordId = msg.getData().getString("recordId");
                activity.mAdapter.refreshDownloadFinished(recordId);
                activity.refreshAdapter();
            } else if (3000 == msg.what && msg.getData() != null) {
                String recordId = msg.getData().getString("recordId");
                activity.mAdapter.refreshDownloadFailed(recordId);
                activity.refreshAdapter();
            } else if (4000 == msg.what && msg.getData() != null) {
                String recordId = msg.getData().getString("recordId");
                // refreshAdapter only schedules a delayed redraw, so calling it before
                // refreshDownloadWait still shows the waiting state.
                activity.refreshAdapter();
                activity.mAdapter.refreshDownloadWait(recordId);
            } else if (5000 == msg.what && msg.getData() != null) {
                String recordId = msg.getData().getString("recordId");
                float progress = msg.getData().getFloat("progress");
                activity.mAdapter.refreshCreating(recordId, progress);
                activity.refreshAdapter();
            } else if (6000 == msg.what) {
                activity.mAdapter.notifyDataSetChanged();
                activity.isAdapterRefresh = false;
            }
        }
    }

    /**
     * True while a 6000 redraw is queued; it stops refreshAdapter from queuing a second one.
     */
    private boolean isAdapterRefresh = false; // 是否还有数据在刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_video);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, rlTitleLay);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        // onDestroy calls onRelease on the same singleton.
        TimeMachineMannager.getInstance().setDownloadListener(mDownListener);
        // Order matters. initHelper creates loadingDialog, the popups and the helpers that
        // initData uses, and initData may call onSuccDevListSortData, which fills
        // filterDevPopWindow and requests the first page.
        initHelper();
        initData();
        initView();
    }

    /**
     * Must run after ButterKnife.bind, because it configures refreshLay; it registers this
     * activity as the listener for both popups, the refresh gesture and the three
     * TimeMachineHelper callbacks.
     */
    private void initHelper() {
        devListsHelper = new DevListsHelper(this);
        filterDevPopWindow = new AlarmsDevFilterPopWindow(this);
        filterDevPopWindow.setDevFilterClickListener(this);
        timeFilterPop = new TimeFilterPopWindow(this);
        timeFilterPop.setTimeFilterChangedLinstener(this);
        markDelPop = new AlarmsMarkDelPopWindow(this);
        markDelPop.setMarkDelItemLinstener(this);
        refreshLay.setColorSchemeResources(R.color.title_end, R.color.title_start);
        refreshLay.setOnRefreshListener(this);
        loadingDialog = new LoadingDialog(this);
        machineHelper = new TimeMachineHelper();
        machineHelper.setMachineListListener(this);
        machineHelper.setDelteTimeMachineListener(this);
        machineHelper.setModifyTimeMachineListener(this);
    }


    /**
     * A device passed in the intent sets mDevId and stores its SN in tvDevs' tag, which
     * onSuccDevListSortData later matches to show that device's name. Without a cached sort list,
     * the loading dialog shows until onSuccDevListSortData or onErrorDevListsData replies.
     */
    private void initData() {
        mDevicesBean = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        startSearchTime= LocalVariable.getDateBefore(new Date(),15).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(new Date(),0).getTime();
        if (mDevicesBean != null) {
            mDevId = mDevicesBean.getId();
            tvDevs.setTag(mDevicesBean.getSn());
        }
        DevListSortBean devSortBean = DevListSortBean.readSerializableObject();
        if (devSortBean == null) {
            loadingDialog.show();
            devListsHelper.getSortDevLists();
        } else {
            onSuccDevListSortData(devSortBean);
        }
    }

    /**
     * The adapter starts empty; rows arrive through refreshData and loadMoreData in the list
     * callback.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TimeVideoAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(false);
        mAdapter.setOnClickRecordsListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records the direction of the last scroll step, so reaching the bottom loads more
            // only when the user was scrolling down.
            boolean isSlidingToLast = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // 判断是否到底部 llLoadmoreLay不可见时 请求  llLoadmoreLay可见 已经在请求了
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        if (!noMoreLoad) {
                            // A visible footer means a load-more request is still in flight, so
                            // only a toast is shown.
                            if (llLoadmoreLay.getVisibility() == View.VISIBLE) {
                                ToastUtils.MyToast(getString(R.string.tv_getting_cloud_alarm_data));
                            } else {
                                llLoadmoreLay.setVisibility(View.VISIBLE);
                                onLoadMore();
                            }
                        } else {
                            ToastUtils.MyToast(getString(R.string.dy_no_data));
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // 大于0表示正在向下滚动
                    isSlidingToLast = true;
                } else {
                    // 小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });
    }

    @Override
    public void onSuccDevListSortData(DevListSortBean devSortBean) {
        if (devSortBean == null || devSortBean.getDevices() == null || devSortBean.getDevices().size() == 0) {
            refreshLay.setVisibility(View.GONE);
            rlNullDevLay.setVisibility(View.VISIBLE);
            btReload.setVisibility(View.GONE);
            loadingFinished();
            return;
        }
        mDeviceList.clear();
        for (DevicesBean bean : devSortBean.getDevices()) {
            if (AbilityTools.isSupportTimeMachine(bean) && bean.getAuthority() == 0) {
                mDeviceList.add(bean);
            }
        }
        if (mDeviceList.size() == 0) {
            refreshLay.setVisibility(View.GONE);
            rlNullDevLay.setVisibility(View.VISIBLE);
            btReload.setVisibility(View.GONE);
            loadingFinished();
            return;
        }
        refreshLay.setVisibility(View.VISIBLE);
        rlNullDevLay.setVisibility(View.GONE);
        // Matches the SN stored in tvDevs' tag; when nothing matches, the label and the popup's
        // current selection are left unchanged.
        for (DevicesBean bean : mDeviceList) {
            if (bean.getSn().equals(tvDevs.getTag())) {
                tvDevs.setText(bean.getDev_name());
                filterDevPopWindow.setMData(bean);
            }
        }
        filterDevPopWindow.setData(mDeviceList);
        // mDevId is not changed here, so the first page uses the device from the intent, or null
        // when none was passed.
        onRefresh();
    }

    @Override
    public void onErrorDevListsData(String errorMsg) {
        loadingFinished();
        refreshLay.setVisibility(View.GONE);
        rlNullDevLay.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDevFilterClick(DevicesBean devBean, boolean isAllDevClick) {
        if (devBean == null || devBean.getSn() == null) return;
        tvDevs.setTag(devBean.getSn());
        tvDevs.setText(devBean.getDev_name());
        // 模拟的的，id 用SN替换 ，传入空
        if ("COUNTERFEIT_SN".equals(devBean.getSn())) {
            mDevId = null;
        } else {
            mDevId = devBean.getId();
        }
        if (loadingDialog != null) loadingDialog.show();
        onRefresh();
    }

    @Override
    public void onDevFilterDismiss() {
        tvDevs.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.mipmap.news_label_icon_up, 0);
    }

    @Override
    public void onDayClick(int year, int month, int day) {
        String dayKey = CalendarUtil.getTimeKey(year, month, day);
        tvTimes.setText(dayKey);
        Date curData = DateUtil.convertString2Date(dayKey, DateUtil.DEFAULT_DATE_FORMAT);
        startSearchTime = LocalVariable.getDateBefore(curData,0).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(curData,0).getTime();
        if (timeFilterPop.isShowing()) timeFilterPop.dismiss();
        if (loadingDialog != null) loadingDialog.show();
        onRefresh();
    }

    @Override
    public void onAllDayClick() {
        startSearchTime= LocalVariable.getDateBefore(new Date(),15).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(new Date(),0).getTime();
        tvTimes.setText(getString(R.string.tv_unlimited));
        if (timeFilterPop.isShowing()) timeFilterPop.dismiss();
        if (loadingDialog != null) loadingDialog.show();
        onRefresh();
    }

    @Override
    public void onDayViewDismiss() {
        tvTimes.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.mipmap.news_label_icon_up, 0);
    }

    @Override
    public void onGetTimeMachineListSuc(TimeMachineListBean listBean) {
        isRequesting = false;
        loclaAllAlarms.clear();
        if (listBean != null && listBean.getRecords() != null && listBean.getRecords().size() != 0) {
            loclaAllAlarms.addAll(listBean.getRecords());
        }
        if (loadState == 0) {
            if (loclaAllAlarms.size() == 0) {
                refreshLay.setVisibility(View.GONE);
                rlNullDevLay.setVisibility(View.VISIBLE);
                setEditStatus(false);
            } else {
                refreshLay.setVisibility(View.VISIBLE);
                rlNullDevLay.setVisibility(View.GONE);
                mAdapter.refreshData(loclaAllAlarms);
            }
        } else {
            if (loclaAllAlarms.size() == 0) { // 返回数据为0 请求没有更多了
                noMoreLoad = true;
            } else {
                mAdapter.loadMoreData(loclaAllAlarms);
            }
        }
        loadingFinished();
    }

    @Override
    public void onGetTimeMachineListFailed(String errorMsg) {
        isRequesting = false;
        if (loadState == 1) page_index--;
        loadingFinished();
    }

    @Override
    public void onRefresh() {
        if (isRequesting) return;
        noMoreLoad = false;
        page_index = 0;
        loadState = 0;
        isRequesting = true;
        machineHelper.getTimeMachineList(mDevId, startSearchTime, endSearchTime, 0, 20);
    }

    private void onLoadMore() {
        // Shows the dialog itself and asks for page_index after the increment, keeping the page
        // size of 20 used by onRefresh.
        if (isRequesting) return;
        loadState = 1;
        page_index++;
        loadingDialog.show();
        isRequesting = true;
        machineHelper.getTimeMachineList(mDevId, startSearchTime, endSearchTime, page_index, 20);
    }

    /**
     * Called by every list, delete and modify callback, closing whichever of the three indicators
     * is active.
     */
    private void loadingFinished() {
        if (loadingDialog != null) loadingDialog.dismiss();
        if (refreshLay.isRefreshing()) refreshLay.setRefreshing(false);
        if (llLoadmoreLay.getVisibility() != View.GONE) llLoadmoreLay.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.rl_filter_dev_lay, R.id.rl_filter_time_lay, R.id.tv_cancel_view, R.id.tv_select_all, R.id.tv_select_current, R.id.iv_edit_view, R.id.bt_reload})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.bt_reload:
                if (loadingDialog != null) loadingDialog.show();
                onRefresh();
                break;
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.iv_edit_view:
                setEditStatus(true);
                break;
            case R.id.tv_cancel_view:
                setEditStatus(false);
                break;
            case R.id.tv_select_all:
                // Tag "ALL" means the next tap selects everything; the tag then becomes "NULL" and
                // the next tap deselects. isSelectAll decides whether delete and mark send the
                // time window (and the filtered device) or the id list.
                if ("ALL".equals(tvSelectAll.getTag())) {
                    mAdapter.setSelectAll();
                    tvSelectCurrent.setTextColor(ContextCompat.getColor(this, R.color.dark_333333));
                    tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.title_start));
                    tvSelectAll.setText(R.string.tv_unselect_all);
                    isSelectAll = true;
                    tvSelectAll.setTag("NULL");
                } else {
                    tvSelectAll.setTag("ALL");
                    isSelectAll = false;
                    mAdapter.deselectAll();
                    tvSelectCurrent.setTextColor(ContextCompat.getColor(this, R.color.dark_333333));
                    tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.dark_333333));
                    tvSelectAll.setText(R.string.local_select_all);
                }
                break;
            case R.id.tv_select_current:
                mAdapter.setSelectCurrentPageAll();
                tvSelectCurrent.setTextColor(ContextCompat.getColor(this, R.color.title_start));
                isSelectAll = false;
                tvSelectAll.setTag("ALL");
                tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.dark_333333));
                tvSelectAll.setText(R.string.local_select_all);
                break;
            case R.id.rl_filter_dev_lay:
                // Both filter popups open only once at least one qualifying device has been
                // loaded.
                if (mDeviceList.size() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string._you_has_no_dev));
                    return;
                }
                filterDevPopWindow.showAsDropDown(filterLay);
                tvDevs.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.news_label_icon_down, 0);
                break;
            case R.id.rl_filter_time_lay:
                if (mDeviceList.size() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string._you_has_no_dev));
                    return;
                }
                timeFilterPop.showAsDropDown(filterLay);
                tvTimes.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.news_label_icon_down, 0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimeMachineMannager.getInstance().onRelease();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Always clears the selection first. Edit mode swaps the back button, title and filter bar for
     * the select bar and cancel, and opens markDelPop anchored at the bottom of refreshLay; normal
     * mode reverses this and resets both select labels to the default colour.
     */
    public void setEditStatus(boolean isEdit) {
        if (mAdapter == null) return;
        mAdapter.deselectAll();
        if (isEdit) {// 编辑状态
            ivBack.setVisibility(View.GONE);
            mAdapter.setSelectModel(true);
            tvSelectAll.setText(R.string.local_select_all);
            tvCancelView.setVisibility(View.VISIBLE);
            ivEditView.setVisibility(View.GONE);
            llSelectLay.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            filterLay.setVisibility(View.GONE);
            markDelPop.showAtLocation(refreshLay, Gravity.BOTTOM, 0, 0);
        } else {// 正常状态
            ivBack.setVisibility(View.VISIBLE);
            mAdapter.setSelectModel(false);
            tvCancelView.setVisibility(View.GONE);
            ivEditView.setVisibility(View.VISIBLE);
            llSelectLay.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            filterLay.setVisibility(View.VISIBLE);
            tvSelectCurrent.setTextColor(ContextCompat.getColor(this, R.color.dark_333333));
            tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.dark_333333));
            // The check matters: dismissing markDelPop calls onMarkPopDismiss, which calls this
            // method again, so a second dismiss is avoided.
            if (markDelPop.isShowing()) {
                markDelPop.dismiss();
            }
        }
    }


    /**
     * Reused single-id list for marking one record when it is opened for playback.
     */
    ArrayList<String> modifyItme = new ArrayList<>();

    @Override
    public void onModifyState() {
        ArrayList<String> list = mAdapter.getSelectData();
        if (list == null || list.size() == 0) return;
        loadingDialog.show();
        if (isSelectAll) {
            machineHelper.modifyTimeMachineItemAll(mDevId, startSearchTime, endSearchTime);
        } else {
            machineHelper.modifyTimeMachineItems(mAdapter.getSelectData());
        }
    }


    @Override
    public void onDelAlarms() {
        ArrayList<String> datas = mAdapter.getSelectData();
        if (datas == null || datas.size() == 0) return;

        RuleAlertDialog builder = new RuleAlertDialog(this).builder();
        builder.setCancelable(false)
                .setTitle(getString(R.string.tip_title))
                .setMsg(getString(R.string.tv_delete_time_video_reminder))
                .setPositiveButton(getString(R.string.label_ok), v -> {
                    if (loadingDialog != null) loadingDialog.show();

                    if (isSelectAll) {
                        machineHelper.delteTimeMachineAll(mDevId, startSearchTime, endSearchTime);
                    } else {
                        machineHelper.delteTimeMachineItems(datas);
                    }

                }).
                setNegativeButton(getString(R.string.label_cancel), null).show();

    }

    @Override
    public void onMarkPopDismiss() {
        setEditStatus(false);
    }

    @Override
    public void OnRecordsItemClick(TimeMachineListBean.RecordsBean bean, int position) {
        if (bean.getState() == 0) {
            Intent intent = new Intent(this, TimeVideoPlayActivity.class);
            intent.putExtra("recordsBean", bean);
            startActivityForResult(intent, 1000);

        } else {
            if (TextUtils.isEmpty(TimeMachineMannager.getInstance().hadMp4File(bean.getId()))) {
                TimeMachineMannager.getInstance().startDownload(bean.getId());
            } else {
                modifyItme.clear();
                modifyItme.add(bean.getId());
                machineHelper.modifyTimeMachineItems(modifyItme);
                mAdapter.setModify(bean.getId());

                Intent intent = new Intent(this, TimeVideoPlayActivity.class);
                CloudDateHolder.getInstance().setData("timerecords", (Serializable) mAdapter.getData());
                intent.putExtra("recordsBean", bean);
                intent.putExtra("startSearchTime", startSearchTime);
                intent.putExtra("endSearchTime", endSearchTime);
                intent.putExtra("deviceId", mDevId);
                startActivityForResult(intent, 1000);
            }
        }
    }

    @Override
    public void OnRecordsItemSelectClick(TimeMachineListBean.RecordsBean bean, int position) {
        tvSelectAll.setTag("ALL");
        tvSelectAll.setText(R.string.local_select_all);
        tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.dark_333333));
        tvSelectCurrent.setTextColor(ContextCompat.getColor(this, R.color.dark_333333));
        isSelectAll = false;
    }

    @Override
    public void OnNotAllowedClick() {
        ToastUtils.MyToastBottom(getString(R.string.tv_currently_selected));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (1000 == requestCode && 200 == resultCode) {
            if (loadingDialog != null) loadingDialog.show();
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDelTimeMachineSuc() {
        mAdapter.deleteSelectSuc();
        setEditStatus(false);
        loadingFinished();
        // 删除数据后重新刷新
        onRefresh();
    }

    @Override
    public void onDelTimeMachineFailed(String errorMsg) {
        loadingFinished();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }



    @Override
    public void onModifyTimeMachineSuc() {
        mAdapter.modifySuc();
        setEditStatus(false);
        loadingFinished();
    }

    @Override
    public void onModifyTimeMachineFailed(String errorMsg) {
        loadingFinished();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }


    /**
     * Batches redraws: the first change queues one notifyDataSetChanged 600 ms later, and later
     * changes in that gap only update adapter state. Example: ten progress events within 600 ms
     * lead to a single redraw.
     */
    private void refreshAdapter(){
        if (!isAdapterRefresh) {
            isAdapterRefresh = true;
            myHandler.sendEmptyMessageDelayed(6000,600);
        }
    }


}
