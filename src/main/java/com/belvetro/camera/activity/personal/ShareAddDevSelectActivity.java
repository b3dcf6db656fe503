/*
 * Lets the user pick how to add a shared device: scanning a QR code, or entering it by hand in the
 * add-device screen with an invite-code flag. On Android 6.0 and later, the scan path first
 * requests the camera permission. Either path starts the next screen and finishes this one. The
 * back arrow and the back key do not close the screen directly; both open a confirmation dialog
 * whose cancel action finishes the activity. A public static field exposes the live instance from
 * onCreate until onDestroy.
 */
package com.belvetro.camera.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;
import com.belvetro.camera.R;
import com.belvetro.camera.activity.adddev.AddDevActivity;
import com.belvetro.camera.activity.adddev.AddQRcodeActivity;
import com.belvetro.camera.dialog.CustomDialog;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.StatusBarUtil;
import com.belvetro.camera.utils.StatusUtils;
import com.belvetro.camera.widget.PermissionUtil;
import com.belvetro.camera.widget.RuleAlertDialog;

/**
 * 添加设备选择方式
 * Function：添加设备
 *
 */
public class ShareAddDevSelectActivity extends Activity {
    @Bind(R.id.tv_qr_add)
    TextView                    tvQrAdd;
    @Bind(R.id.tv_shara_manual)
    TextView                    tvSharaManual;
    @Bind(R.id.iv_back)
    ImageView                   ivBack;
    @Bind(R.id.activity_base_title_rl)
    RelativeLayout              activityBaseTitleRl;
    private   CustomDialog      customDialog;
    private   PermissionUtil    permissionUtill;

    /**
     * Assigned in onCreate and reset to null in onDestroy.
     */
    public static ShareAddDevSelectActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_add_dev_select_activity);
        // Binding must follow setContentView because the views are looked up in the content just
        // set, and activityBaseTitleRl is needed right after for status-bar padding.
        ButterKnife.bind(this);

        StatusUtils.setFullScreenStatur(ShareAddDevSelectActivity.this);
        StatusUtils.setLightStatusBarIcon(this,true);
        StatusBarUtil.setPaddingSmart(this, activityBaseTitleRl);

        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @OnClick({R.id.tv_qr_add,R.id.tv_shara_manual})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qr_add:
                // Below API 23, camera permission is granted at install time, so the scanner opens
                // at once; from 23 on, it must be requested at runtime.
                if(Build.VERSION.SDK_INT < 23){
                    startActivity(new Intent(this, AddQRcodeActivity.class));
                    // Finishing right after starting the next screen removes this chooser from the
                    // back stack.
                    finish();
                }else{
                    getPermission();
                }
                break;
            case R.id.tv_shara_manual:
                Intent intent = new Intent(this, AddDevActivity.class);
                intent.putExtra("invite_code", true);
                startActivity(intent);
                finish();
                break;

        }
    }


    /**
     * Requests CAMERA through AndPermission. On grant it opens the scanner and finishes. On denial
     * it sorts each denied permission into refusedPers (never ask again) or caterPers (may ask
     * again) and shows one dialog chosen from those lists.
     */
    public void getPermission(){
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(permissions -> {
                    startActivity(new Intent(ShareAddDevSelectActivity.this, AddQRcodeActivity.class));
                    finish();
                })
                .onDenied(permissions -> {
                    // Both lists are static in PermissionUtil, so they are emptied first;
                    // otherwise entries from an earlier request would stay and change which dialog
                    // appears.
                    if(PermissionUtil.refusedPers.size() > 0) {
                        PermissionUtil.refusedPers.clear();
                    }
                    if(PermissionUtil.caterPers.size() > 0) {
                        PermissionUtil.caterPers.clear();
                    }
                    for(String permission : permissions){
                        if(AndPermission.hasAlwaysDeniedPermission(this, permission)) {
                            LogUtil.i("AddMultiDevActivity", "狠狠拒绝 ： " + permission);
                            PermissionUtil.refusedPers.add(permission);
                        }else {
                            LogUtil.i("AddMultiDevActivity", "欲拒还迎 ： " + permission);
                            PermissionUtil.caterPers.add(permission);
                        }
                    }
                    // Re-askable denials take priority: for example, a first plain denial puts
                    // CAMERA in caterPers and shows the retry dialog. Its positive button calls
                    // getPermission again, so the flow can repeat until the permission is granted
                    // or refused for good.
                    if(PermissionUtil.caterPers.size() > 0){
                        new RuleAlertDialog(this).builder().setCancelable(false).setTitle(null)
                                .setMsg("[" + getString(R.string.app_name) + "] "+ getString(R.string.permission_tip)
                                        + "\r\n" + PermissionUtil.transformText(this, PermissionUtil.caterPers))
                                .setPositiveButton(getString(R.string.authorize_now), v -> getPermission())
                                .setNegativeButton(getString(R.string.next_time_say), null).show();
                    }else if(PermissionUtil.refusedPers.size() > 0){
                        new RuleAlertDialog(this).builder().setCancelable(false).setTitle(null)
                                .setMsg(getString(R.string.permission_refused_tip1) + getString(R.string.app_name) + getString(R.string.permission_refused_tip2)
                                        + "\r\n" + PermissionUtil.transformText(this, PermissionUtil.refusedPers))
                                .setPositiveButton(getString(R.string.go_to_settings),
                                        v -> PermissionUtil.toPermissionSetting(this))
                                .setNegativeButton(getString(R.string.next_time_say), null).show();
                    }
                })
                .start();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        initDialog();
    }

    /**
     * Creates the dialog once and reuses it on later back presses; its cancel callback dismisses
     * it and finishes the activity. The isFinishing checks keep the dialog from being shown on an
     * activity that is already closing.
     */
    private void initDialog() {
        if (customDialog == null) {
            customDialog = new CustomDialog(this, 3, new CustomDialog.onBtnCancelListener() {
                @Override
                public void onCancel() {
                    customDialog.dismiss();
                    finish();
                }
            });
            if (!isFinishing()) {
                customDialog.show();
            }
        }else{
            if (!isFinishing()) {
                customDialog.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                initDialog();
                // Returning true consumes the back key so the default handling, which would finish
                // the activity, does not run; the dialog decides instead.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the base class; nothing here reads the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
