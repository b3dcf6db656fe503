/*
 * Shows a device that another user shared with the current user and lets the user remove that
 * share. onCreate creates the loading dialog and the unbind helper before initData, which reads
 * the device from the intent and fills in the name, avatar and remaining time. Confirming the
 * delete dialog records the change in shared Constants and asks the helper to unbind. The helper
 * reports back through the two view callbacks, which dismiss the dialog and then either refresh
 * home and finish or show an error toast.
 */
package com.belvetro.camera.activity.personal;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvetro.camera.GlideApp;
import com.belvetro.camera.HomeActivity;
import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.presenter.ShareInviteUnBindHelper;
import com.belvetro.camera.presenter.viewinface.ShareInviteUnBindView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.views.LoadingDialog;
import com.belvetro.camera.widget.RuleAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 其他用户分享给我的设备
 */
public class ShareOtherToMeActivity extends BaseActivity implements ShareInviteUnBindView {
    @Bind(R.id.iv_head_image)
    CircleImageView ivHeadImage;

    @Bind(R.id.tv_uerName)
    TextView tvUerName;
    @Bind(R.id.tv_dev_name)
    TextView tvDevName;

    @Bind(R.id.bt_del_share)
    Button btDelShare;

    @Bind(R.id.rl_name_lay)
    RelativeLayout rlNameLay;

    @Bind(R.id.tv_remaining_time)
    TextView tvRemainingTime;

    DevicesBean mDevicesBean;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_share_other_to_me);

        setTvTitle(getString(R.string.tv_other_share_dev));

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);

        // Must exist before any click reaches onClick, which uses it; the field is declared
        // further down.
        unBindHelper = new ShareInviteUnBindHelper(this);

        initData();
    }

    private void initData() {

        // Requires the launching intent to carry a DevicesBean under "shareDev"; the lines below
        // read it without a null check.
        mDevicesBean = (DevicesBean) getIntent().getSerializableExtra("shareDev");

        tvUerName.setText(mDevicesBean.getFrom());
        tvDevName.setText(mDevicesBean.getDev_name());

        String logo = mDevicesBean.getLogo();
        // With no logo the view keeps its layout default; the placeholder shows only while Glide
        // loads.
        if (logo != null) {
            GlideApp.with(this).load(logo)
                    .dontAnimate()
                    .placeholder(R.mipmap.share_head1).into(ivHeadImage);
        }

        // remaining time in seconds, -1 means no limit
        long reTime = mDevicesBean.getRemain_time();
        if (reTime == -1L) {
            tvRemainingTime.setText(getString(R.string.tv_sharing_time_1));
        } else if (reTime <= 60L) {
            tvRemainingTime.setText(getString(R.string.tv_less_than_1_minute));
        } else if (reTime <= 3600L) {
            tvRemainingTime.setText(String.format(getString(R.string.tv_remaining_time_minute)
                    , reTime / 60L));
        } else {
            // For 5400 seconds this gives 5400 / 3600 = 1 hour and 5400 / 60 % 60 = 30 minutes.
            tvRemainingTime.setText(String.format(getString(R.string.tv_remaining_time_hour_minute)
                    , reTime / 3600L, reTime / 60L % 60L));
        }
    }

    private ShareInviteUnBindHelper unBindHelper;

    @OnClick(R.id.bt_del_share)
    public void onClick() {

        new RuleAlertDialog(this).builder()
                .setCancelable(false)
                .setTitle(getString(R.string.delete_share_dev))//删除共享设备
                .setMsg(getString(R.string.delete_ask) + ":" + mDevicesBean.getDev_name() + "?")
                .setPositiveButton(getString(R.string.label_ok), v -> {
                    loadingDialog.show();
                    //先置状态
                    Constants.del_dev_time = System.currentTimeMillis();
                    Constants.changed_dev_sn = (mDevicesBean.getSn());

                    String shareId = mDevicesBean.getId();
                    unBindHelper.shareUnBind(shareId, Constants.USER_ID);
                }).setNegativeButton(getString(R.string.label_cancel), null).show();
    }

    @Override
    public void onGetShareInviteUnBindSuc() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (HomeActivity.getInstance() != null) {
            // The home refresh runs only when a HomeActivity instance exists.
            HomeActivity.getInstance().refresh(0);
        }
        // Hands result code 200 back to the launching screen before closing.
        setResult(200);
        finish();
    }

    @Override
    public void onGetShareInviteUnBindFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The failure message from the helper is not shown; a generic network-error text is used
        // instead.
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes a dialog still showing if the screen is destroyed mid-request; setting it to null
        // makes the callbacks' null checks skip it if they arrive later.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
