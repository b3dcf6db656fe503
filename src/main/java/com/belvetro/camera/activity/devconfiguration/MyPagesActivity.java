/*
 * Lists the cloud packages of one device. onCreate reads the device and page type from the Intent,
 * shows a loading dialog and asks CloudPagesHelper for the data; pull-to-refresh sends the same
 * request again. Results come back through the CloudPagesView callbacks: on success the packages
 * are split by state, sorted and merged into one list for the adapter. On success and on failure
 * alike, the callbacks dismiss the dialog and stop the refresh spinner.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvetro.camera.R;
import com.belvetro.camera.adapter.PendingEffectAdapter;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.PageNameBean;
import com.belvetro.camera.presenter.CloudPagesHelper;
import com.belvetro.camera.presenter.viewinface.CloudPagesView;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.views.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyPagesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CloudPagesView {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private int mPageType;
    private DevicesBean mDevice;
    private LoadingDialog loadingDialog;
    CloudPagesHelper cloudPagesHelper;
    private PendingEffectAdapter mAdapter;
    private List<PageNameBean.PackageListBean> packageType0 = new ArrayList<PageNameBean.PackageListBean>();//待生效的套餐
    /**
     * Besides holding the active packages, this list also becomes the merged list that is handed
     * to the adapter.
     */
    private List<PageNameBean.PackageListBean> packageType1 = new ArrayList<PageNameBean.PackageListBean>();//已生效的套餐
    private List<PageNameBean.PackageListBean> packageType2 = new ArrayList<PageNameBean.PackageListBean>();//已过期的套餐


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_pending_effect);
        setTvTitle(getString(R.string.my_pending_effect_page));
        ButterKnife.bind(this);
        mDevice = (DevicesBean) getIntent().getSerializableExtra("deviceData");
        // Page type sent with each request; 1 when the extra is missing.
        mPageType = getIntent().getIntExtra("pageType", 1);
        initView();
        // The dialog covers only the first load; later refreshes show the swipe spinner instead.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        cloudPagesHelper = new CloudPagesHelper(this);
        cloudPagesHelper.getCloudPagesData(mDevice.getId(),mPageType);
    }

    private void initView() {
        swipeRefresh.setColorSchemeResources(R.color.title_end, R.color.title_start);
        swipeRefresh.setOnRefreshListener(this);
        // The adapter starts with the still-empty pending list; setData replaces its contents once
        // data arrives.
        mAdapter = new PendingEffectAdapter(this,packageType0);
        mAdapter.openLoadAnimation(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        if(cloudPagesHelper!=null){
            cloudPagesHelper.getCloudPagesData(mDevice.getId(),mPageType);
        }
    }

    @Override
    public void getCloudPagesSuc(PageNameBean pageNameBean) {
        // A null bean or null package list leaves the current lists as they are, and only the
        // dialog and spinner are cleared.
        if (pageNameBean != null&&pageNameBean.getPackage_list()!=null){
            // All three lists are emptied first, so a repeated refresh does not add the same
            // packages twice.
            packageType0.clear();
            packageType1.clear();
            packageType2.clear();
            // Packages whose state is not 0, 1 or 2 fall through every branch and are not shown.
            for(PageNameBean.PackageListBean packageListBean :pageNameBean.getPackage_list()){
                if(packageListBean.getState()==0){
                    packageType0.add(packageListBean);
                }else  if(packageListBean.getState()==1){
                    packageType1.add(packageListBean);
                }else if(packageListBean.getState()==2){
                    packageType2.add(packageListBean);
                }
            }
            // Active packages are not sorted and keep the server's order.
            Collections.sort(packageType0,new PageTimeComparator());
            Collections.sort(packageType2,new ExpiredTimeComparator());

            // Final order is active, then pending by earliest start, then expired by latest start.
            // For example, [expired t=5, pending t=9, active, pending t=3] becomes [active,
            // pending t=3, pending t=9, expired t=5].
            packageType1.addAll(packageType0);
            packageType1.addAll(packageType2);
            mAdapter.setData(packageType1);

        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }



    @Override
    public void getCloudPagesFailed(String errorMsg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // A failed refresh leaves the list that was shown before on screen.
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }


    //待生效的套餐时间最前面的优先显示
    public class PageTimeComparator implements Comparator<PageNameBean.PackageListBean> {
        @Override
        public int compare(PageNameBean.PackageListBean o1, PageNameBean.PackageListBean o2) {
            // Returns -1 when o1 starts earlier, so earlier start times come first. Equal times
            // return 0.
            return Long.compare(o1.getStart_time(), o2.getStart_time());
        }
    }

    //已过期的套餐时间最近的优先显示
    public class ExpiredTimeComparator implements Comparator<PageNameBean.PackageListBean> {
        @Override
        public int compare(PageNameBean.PackageListBean o1, PageNameBean.PackageListBean o2) {
            // Returns -1 when o1 starts after o2, so later start times come first. Equal times
            // return 0. The key is the start time.
            return Long.compare(o2.getStart_time(), o1.getStart_time());
        }
    }

}
