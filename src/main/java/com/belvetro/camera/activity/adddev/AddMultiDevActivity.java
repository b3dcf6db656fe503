/*
 * Shows a three-column grid of device types and sends each tap to an add flow chosen by the
 * entry's numeric type code. Type 0 opens the share screen. NVR and 4G types open the QR scanner,
 * directly below API 23 and after a runtime camera grant from 23 on. Most other types go through
 * goSmartBind, which checks the network and then opens a sensor or check screen via initGo. The
 * screen shares state through static fields: its own instance and ADD_DEV_TYPE, plus Constants
 * flags such as the ISCLICK tap gate, isClickScan and netWakeType.
 */
package com.belvetro.camera.activity.adddev;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.yanzhenjie.permission.AndPermission;
import com.belvetro.camera.R;
import com.belvetro.camera.activity.personal.ShareAddDevSelectActivity;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.bean.BindDevTypeBen;
import com.belvetro.camera.modules.attendance.AttendanceCfgMainActivity;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.widget.PermissionUtil;
import com.belvetro.camera.widget.RuleAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class AddMultiDevActivity extends BaseActivity implements OnRecyclerItemClickListener {


    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation or
     * after destruction.
     */
    static AddMultiDevActivity instance;

    public static AddMultiDevActivity getInstance() {
        return instance;
    }

    @Bind(R.id.recycler)
    RecyclerView recycler;

    /**
     * Backing list handed to the adapter. Its order is the grid order, and each entry's type code
     * picks the branch in onItemClick.
     */
    List<BindDevTypeBen> devTypes = new ArrayList<>();

    BaseRecyclerAdapter<BindDevTypeBen> mAdapder;

    /**
     * Static, so the value written by the last tap outlives this screen.
     */
    public static String ADD_DEV_TYPE = "";// 将这个参数做为全局变量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addmulti_dev);
        setTvTitle(getString(R.string.qr_tt));
        // initDevTypes must run before initRecycler, because the adapter is built over devTypes
        // and shows whatever the list holds at that time.
        instance = this;
        initDevTypes();
        initRecycler();

        // Writes to shared Constants the time this screen opened, in epoch milliseconds, and sets
        // add_type to 2.
        Constants.click_add_time = System.currentTimeMillis();
        Constants.add_type=2;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-arms the tap gate in onItemClick once another screen covers this one. Until then,
        // every further tap is ignored, unless a camera request ended with no screen opened.
        Constants.ISCLICK=true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    private void initDevTypes() {
        // The list is an instance field and so is empty on a new activity. The guard keeps a
        // second call from appending duplicate entries.
        if (devTypes.size() != 0)
            return;
        // Each entry holds an icon, a label and a type code. For example, type 7 here leads in
        // onItemClick to ADD_DEV_TYPE = TYPE_CLOUDHEAD and goSmartBind.
        BindDevTypeBen bindDevTypeBen = new BindDevTypeBen();
        // type 7、云台
        bindDevTypeBen.setDevIcon(R.mipmap.add_choice_img_yuntai);
        bindDevTypeBen.setDevName(getString(R.string.home_cloud_s));
        bindDevTypeBen.setDevType(7);

        devTypes.add(bindDevTypeBen);

        BindDevTypeBen bindDevTypeBen6 = new BindDevTypeBen();
        // type 10 Y
        bindDevTypeBen6.setDevIcon(R.mipmap.add_choice_img_p2);
        bindDevTypeBen6.setDevName(getString(R.string.home_cloud_y));
        bindDevTypeBen6.setDevType(10);
        devTypes.add(bindDevTypeBen6);

        BindDevTypeBen bindDevTypeBen2 = new BindDevTypeBen();
        // type 1,N2
        bindDevTypeBen2.setDevIcon(R.mipmap.add_choice_img_n);
        bindDevTypeBen2.setDevName(getString(R.string.add_dev_type_two));
        bindDevTypeBen2.setDevType(1);

        devTypes.add(bindDevTypeBen2);

        BindDevTypeBen bindDevTypeBen8 = new BindDevTypeBen();
        //   门锁
        bindDevTypeBen8.setDevIcon(R.mipmap.add_choice_img_lock);
        bindDevTypeBen8.setDevName(getString(R.string.dev_type_16));
        bindDevTypeBen8.setDevType(16);

        devTypes.add(bindDevTypeBen8);

        BindDevTypeBen bindDevTypeBen5 = new BindDevTypeBen();
        // type 5、4G设备
        bindDevTypeBen5.setDevIcon(R.mipmap.add_choice_img_4g);
        bindDevTypeBen5.setDevName(getString(R.string.home_fourg));
        bindDevTypeBen5.setDevType(5);

        devTypes.add(bindDevTypeBen5);

        BindDevTypeBen bindDevTypeBen11 = new BindDevTypeBen();
        // type 13、ptz
        bindDevTypeBen11.setDevIcon(R.mipmap.add_choice_img_ptz);
        bindDevTypeBen11.setDevName(getString(R.string.dev_type_ptz));
        bindDevTypeBen11.setDevType(13);

        devTypes.add(bindDevTypeBen11);

        BindDevTypeBen bindDevTypeBen10 = new BindDevTypeBen();
        //   type 5、4G电池摄像机
        bindDevTypeBen10.setDevIcon(R.mipmap.add_choice_img_battery);
        bindDevTypeBen10.setDevName(getString(R.string.tv_4G_security_Camera));
        // This entry shares type 5 with the earlier 4G entry, so both take the same TYPE_4G
        // scanner path.
        bindDevTypeBen10.setDevType(5);

        devTypes.add(bindDevTypeBen10);

        BindDevTypeBen bindDevTypeBen13 = new BindDevTypeBen();
        //   type 17、4G太阳能摄像机
        bindDevTypeBen13.setDevIcon(R.mipmap.add_choice_img_sun);
        bindDevTypeBen13.setDevName(getString(R.string.tv_4G_solar_camera));
        bindDevTypeBen13.setDevType(17);
        devTypes.add(bindDevTypeBen13);

        BindDevTypeBen bindDevTypeBen14 = new BindDevTypeBen();
        //   type nvr
        bindDevTypeBen14.setDevIcon(R.mipmap.add_choice_img_nvr);
        bindDevTypeBen14.setDevName(getString(R.string.home_nvr));
        bindDevTypeBen14.setDevType(4);

        devTypes.add(bindDevTypeBen14);


        BindDevTypeBen bindDevTypeBen15 = new BindDevTypeBen();
        //   type 0、分享的设备
        bindDevTypeBen15.setDevIcon(R.mipmap.add_choice_img_share);
        bindDevTypeBen15.setDevName(getString(R.string.add_share_dev));
        // Type 0 opens the share-device selection screen and closes this one.
        bindDevTypeBen15.setDevType(0);
        devTypes.add(bindDevTypeBen15);
    }

    private void initRecycler() {
        // Three columns, so the ten entries fill four rows: 3 + 3 + 3 + 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recycler.setLayoutManager(gridLayoutManager);
        mAdapder = new BaseRecyclerAdapter<BindDevTypeBen>(this, devTypes, R.layout.add_dev_types_item) {


            @Override
            protected void convert(BaseViewHolder helper, BindDevTypeBen item) {
                helper.setText(R.id.tv_name, item.getDevName());
                helper.setImageResource(R.id.iv_image, item.getDevIcon());
            }
        };
        recycler.setAdapter(mAdapder);
        mAdapder.openLoadAnimation(false);
        // Routes cell taps to onItemClick, with the adapter position as the index into devTypes.
        mAdapder.setOnRecyclerItemClickListener(this);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {

        // The back icon, bound by the generated binder, just closes this screen.
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {

        // Only one tap is handled per visit. The flag stays false until onStop sets it back to
        // true, or the camera request ends without opening the scanner.
        if (!Constants.ISCLICK) {
            return;
        }

        Constants.ISCLICK =false;

        // The adapter is built over devTypes, so the position maps straight to the entry shown in
        // that cell.
        BindDevTypeBen ben = mAdapder.getItem(position);

        // Types 0 and 3 open their screen and finish this one; they do not touch ADD_DEV_TYPE.
        if (ben.getDevType() == 0) {
            startActivity(new Intent(this, ShareAddDevSelectActivity.class));
            finish();
        } else if (ben.getDevType() == 1) {
            ADD_DEV_TYPE = Constants.TYPE_N2;
            goSmartBind(Constants.TYPE_N2);
        } else if (ben.getDevType() == 2) {
            ADD_DEV_TYPE = Constants.TYPE_DOORBELL;
            goSmartBind(Constants.TYPE_DOORBELL);
        } else if (ben.getDevType() == 3) {
            startActivity(new Intent(this, AttendanceCfgMainActivity.class));
            finish();
        } else if (ben.getDevType() == 4) {
            ADD_DEV_TYPE = Constants.TYPE_NVR;
            // Below API 23 a declared camera permission is granted at install, so the scanner
            // opens at once. From 23 on it must be requested at runtime first.
            if (Build.VERSION.SDK_INT < 23) {
                Intent intent = new Intent(this, AddQRcodeActivity.class);
                intent.putExtra("isScanBind", true);
                startActivity(intent);
            } else {
                getPermission();
            }
        } else if (ben.getDevType() == 5 || ben.getDevType() == 13||ben.getDevType() == 17) {
            ADD_DEV_TYPE = Constants.TYPE_4G;
            if (Build.VERSION.SDK_INT < 23) {
                Intent intent = new Intent(this, AddQRcodeActivity.class);
                intent.putExtra("isScanBind", true);
                startActivity(intent);
            } else {
                getPermission();
            }
        } else if (ben.getDevType() == 6) {
            ADD_DEV_TYPE = Constants.TYPE_N2S;
            // The smart-bind branches store the chosen type in ADD_DEV_TYPE and pass the same
            // value to goSmartBind.
            goSmartBind(Constants.TYPE_N2S);
        } else if (ben.getDevType() == 7 || ben.getDevType() == 8) {
            ADD_DEV_TYPE = Constants.TYPE_CLOUDHEAD;
            goSmartBind(Constants.TYPE_CLOUDHEAD);
        } else if (ben.getDevType() == 9) {
            ADD_DEV_TYPE = Constants.TYPE_BOX;
            goSmartBind(Constants.TYPE_BOX);
        } else if (ben.getDevType() == 10) {
            ADD_DEV_TYPE = Constants.TYPE_P2;
            goSmartBind(Constants.TYPE_P2);
        } else if (ben.getDevType() == 11) {
            ADD_DEV_TYPE = Constants.TYPE_SENSOR;
            goSmartBind(ADD_DEV_TYPE);
        } else if (ben.getDevType() == 14) {
            ADD_DEV_TYPE = Constants.TYPE_FACE_ATTENDANCE;
            goSmartBind(ADD_DEV_TYPE);
        } else if (ben.getDevType() == 16) {
            ADD_DEV_TYPE = Constants.TYPE_Gun;
            goSmartBind(ADD_DEV_TYPE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void getPermission() {

        // Asks only for CAMERA. Exactly one of the callbacks below runs after the user answers, or
        // at once if the permission is already granted.
        AndPermission.with(this)
                .runtime().permission(Manifest.permission.CAMERA)
                .onGranted(permissions -> {
                    // Stops a second grant callback from opening the scanner twice. The flag is
                    // not reset here, but the tap gate is, as no screen opens.
                    if (Constants.isClickScan) {
                        Constants.ISCLICK = true;
                        return;
                    }
                    Constants.isClickScan = true;
                    Intent intent = new Intent(this, AddQRcodeActivity.class);
                    intent.putExtra("isScanBind", true);
                    startActivity(intent);
                })
                .onDenied(permissions -> {
                    // No screen opens, so onStop will not re-arm the tap gate.
                    Constants.ISCLICK = true;
                    // These lists are static and still hold the last request's results, so they
                    // are emptied before being refilled.
                    if (PermissionUtil.refusedPers.size() > 0)
                        PermissionUtil.refusedPers.clear();

                    if (PermissionUtil.caterPers.size() > 0)
                        PermissionUtil.caterPers.clear();
                    // Each denied permission is sorted into one list: permanently denied (the user
                    // chose not to be asked again) goes to refusedPers, and one that can still be
                    // requested goes to caterPers.
                    for (String permission : permissions)
                        if (AndPermission.hasAlwaysDeniedPermission(this, permission))
                            PermissionUtil.refusedPers.add(permission);
                        else
                            PermissionUtil.caterPers.add(permission);
                    //权限被拒绝：可再次申请则提示授权，永久拒绝则引导去设置
                    if (PermissionUtil.caterPers.size() > 0)
                        new RuleAlertDialog(this).builder().setCancelable(false).setTitle(null)
                                .setMsg("[" + getString(R.string.app_name) + "] " + getString(R.string.permission_tip) + "\r\n" + PermissionUtil.transformText(this, PermissionUtil.caterPers))
                                .setPositiveButton(getString(R.string.authorize_now), v -> getPermission()).setNegativeButton(getString(R.string.next_time_say), null).show();
                    else if (PermissionUtil.refusedPers.size() > 0)
                        new RuleAlertDialog(this).builder().setCancelable(false).setTitle(null)
                                .setMsg(getString(R.string.permission_refused_tip1) + getString(R.string.app_name) + getString(R.string.permission_refused_tip2) + "\r\n" + PermissionUtil.transformText(this, PermissionUtil.refusedPers))
                                .setPositiveButton(getString(R.string.go_to_settings), v -> PermissionUtil.toPermissionSetting(this)).setNegativeButton(getString(R.string.next_time_say), null).show();
                }).start();
    }

    private void goSmartBind(String selectedtype) {
        // Any exception from the offline path, such as the toast or no activity handling the Wi-Fi
        // picker intent, falls back to initGo, so binding still goes ahead.
        try {
            // 网络可用，直接绑定
            if (isNetworkAvailable()) {
                initGo(selectedtype);
            } else {
                // When offline, this screen stays open behind the Wi-Fi picker. The picker
                // covering it triggers onStop, which re-arms the tap gate for a retry.
                ToastUtils.MyToast(getResources().getString(R.string.add_nonetwifi));
                // 网络不可用，打开wifi列表界面
                goWifiSet();
            }
        } catch (Exception e) {
            initGo(selectedtype);
        }
    }
    private void initGo(String selectedtype) {
        // The sensor type gets its own first-step screen and every other type goes to the check
        // screen. Both receive the type as the devtype extra.
        if (Constants.TYPE_SENSOR.equals(selectedtype)) {
            Intent intent = new Intent(this, AddSensorStep1Activity.class);
            intent.putExtra("devtype", selectedtype);
            startActivity(intent);

        } else {
            Intent intent = new Intent(this, AddCheckDevActivity.class);
            intent.putExtra("devtype", selectedtype);
            startActivity(intent);
        }

        // Closes this screen and any live QR scanner screen, so that back from the next step does
        // not land in the add flow.
        finish();
        if (AddQRcodeActivity.getInstance() != null)
            AddQRcodeActivity.getInstance().finish();
    }

    private void goWifiSet() {
        Intent intent = new Intent();
        // The system action for the Wi-Fi network picker; it is built from a raw string instead of
        // a typed Intent constant.
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        this.startActivity(intent);
    }

    // 判断是否已连接Wifi或移动网络，并记录网络类型
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    // Returns true only for a connected Wi-Fi (netWakeType 1) or mobile
                    // (netWakeType 0) network. Any other connected type, no active network or an
                    // exception gives false and leaves netWakeType unchanged.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Constants.netWakeType = 1;
                        return true;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Constants.netWakeType = 0;
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
