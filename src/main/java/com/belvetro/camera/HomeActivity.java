package com.belvetro.camera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belvetro.camera.activity.adddev.AddMultiDevActivity;
import com.belvetro.camera.fragment.CameraFragment;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.SharedPreferUtils;

/**
 * The launcher: the device list (CameraFragment) under a title bar whose add entry opens
 * AddMultiDevActivity. Other screens reach the list through getInstance() while it is alive.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Type of the device whose card was tapped last (set by CameraFrgAdapter before each action).
     */
    public static int devType = -1;

    private static HomeActivity instance;
    private CameraFragment mCameraFragment;

    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        // The login screen (outside this code) leaves the account in prefs "Info_Login".
        Constants.access_token = SharedPreferUtils.read("Info_Login", "access_token", "");
        Constants.USER_ID = SharedPreferUtils.read("Info_Login", "USER_ID", "");
        setContentView(R.layout.activity_home);
        findViewById(R.id.tv_add_dev).setOnClickListener(v ->
                startActivity(new Intent(HomeActivity.this, AddMultiDevActivity.class)));
        mCameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentById(R.id.home_content);
        if (mCameraFragment == null) {
            mCameraFragment = new CameraFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.home_content, mCameraFragment).commitNow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Reloads the device list from the server. page is the home page to show; the camera list is
     * page 0 and the only one.
     */
    public void refresh(int page) {
        mCameraFragment.getDevList();
    }

    /**
     * reload true fetches the list again; false redraws the cards from the data already loaded.
     */
    public void refreshDev(boolean reload) {
        if (reload) {
            mCameraFragment.getDevList();
        } else {
            mCameraFragment.refreshList();
        }
    }

    /**
     * Redraws the cards, e.g. after the live view stored a new snapshot or signal reading.
     */
    public void refreshNotify() {
        mCameraFragment.refreshList();
    }

    /**
     * A standby doorbell was woken up: its card shows it online.
     */
    public void refreshWakeToOnline(String sn) {
        mCameraFragment.setDevOnline(sn);
    }
}
