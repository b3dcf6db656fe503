/*
 * Runs the add-device step where the user checks the device's status light. At creation it reads
 * the device type once and picks the picture, tip texts and prompt sound for that type, then
 * starts the sound. The next button stops the sound on a worker thread, then back on the UI thread
 * opens the QR code, P2 network or Wi-Fi login screen, asking for coarse location first on API 28+
 * where needed. The permission result repeats that routing. The back button and the back key both
 * lead to an exit confirmation dialog. The MediaPlayer mp is shared by the UI thread, its own
 * callbacks and the worker thread, so releasing it is guarded by the activity's monitor.
 */
package com.belvetro.camera.activity.adddev;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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

import com.bumptech.glide.Glide;
import com.belvetro.camera.BaseApplication;
import com.belvetro.camera.R;
import com.belvetro.camera.dialog.CustomDialog;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.StatusUtils;
import com.belvetro.camera.views.CustomTextView;
import com.belvetro.camera.widget.PermissionUtil;
import com.belvetro.camera.widget.RuleAlertDialog;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

/**
 * 确认状态指示灯
 */
public class AddCheckDevActivity extends AppCompatActivity {
    @Bind(R.id.yellow_back)
    ImageView yellowBack;
    @Bind(R.id.yellow_title)
    LinearLayout yellowTitle;
    /**
     * Exit confirmation dialog, created on first use by initDialog and reused after that.
     */
    CustomDialog customDialog;
    @Bind(R.id.yellow_top)
    RelativeLayout yellowTop;
    @Bind(R.id.yellow_check)
    TextView yellowCheck;
    @Bind(R.id.yellow_next)
    Button yellowNext;
    @Bind(R.id.yellow_tip)
    CustomTextView yellowTip;
    /**
     * Tip dialog, built on the first tip click with the image for devtype and reused after that.
     */
    Dialog dialog;
    @Bind(R.id.activity_check_yellow_light)
    RelativeLayout activityCheckYellowLight;
    /**
     * Current prompt player, or null when none is held. stopPlay releases it and sets it back to
     * null.
     */
    private MediaPlayer mp;
    //区分N2，N2s
    String devtype;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.light_tip)
    TextView lightTip;
    @Bind(R.id.add_blue)
    LinearLayout addBlue;
    @Bind(R.id.add_tip_net)
    TextView addTipNet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_yellow_light);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, yellowTop);
        // Registers this screen in the application's activity stack. onDestroy removes it again.
        BaseApplication.getInstance().mCropActivityStack.addActivity(AddCheckDevActivity.this);


        // The type comes from a static field on AddMultiDevActivity, not from the launching
        // intent. It is read only here, so the whole screen follows the value present at creation.
        devtype = AddMultiDevActivity.ADD_DEV_TYPE;
        // Html.fromHtml shows add_tip_2 in the highlight colour after the plain add_tip_1 text.
        String tip = getString(R.string.add_tip_1) + "<font color='#ffba57'>" + getString(R.string.add_tip_2);
        addTipNet.setText(Html.fromHtml(tip));
        //区分N2与N2s
        if (Constants.TYPE_N2.equals(devtype) || Constants.TYPE_N2S.equals(devtype)) {
            Glide.with(this).load(R.drawable.home_add_img_newproduct).into(ivType);
        } else if (Constants.TYPE_CLOUDHEAD.equals(devtype)) {
            ivType.setImageResource(R.mipmap.home_add_img_yuntai);
            addBlue.setVisibility(View.GONE);
        } else if (Constants.TYPE_BOX.equals(devtype)) {
            Glide.with(this).load(R.mipmap.home_add_img_box).into(ivType);
        } else if (Constants.TYPE_P2.equals(devtype)) {
            // P2 and Gun hide the blue block and overwrite the HTML tip above with a plain string.
            // The Gun branch below does the same with a different picture.
            addBlue.setVisibility(View.GONE);
            addTipNet.setText(getString(R.string.add_ptwo_tip));
            ivType.setImageResource(R.mipmap.add_setout_img_p2);
        } else if (Constants.TYPE_DOORBELL.equals(devtype)) {
            // The doorbell keeps the blue block but swaps the light tip, the tip link and the next
            // button label for its own strings.
            ivType.setImageResource(R.mipmap.home_add_img_doorbell);
            lightTip.setText(getString(R.string.red_three));
            yellowTip.setText(getString(R.string.red_five));
            yellowNext.setText(R.string.red_four);
        } else if (Constants.TYPE_FACE_ATTENDANCE.equals(devtype)) {
            ivType.setImageResource(R.mipmap.add_setout_img_attend);
        } else if (Constants.TYPE_Gun.equals(devtype)) {
            addBlue.setVisibility(View.GONE);
            addTipNet.setText(getString(R.string.add_ptwo_tip));
            ivType.setImageResource(R.mipmap.add_setout_img_lock);
        } else {
            // Any type not matched above gets the same picture as N2/N2S.
            Glide.with(this).load(R.drawable.home_add_img_newproduct).into(ivType);
        }
        // The prompt sound starts as soon as the screen is created.
        playMySound();
        // The countdown text highlights "20" large and "s" small in the same colour as the network
        // tip.
        String str = getString(R.string.add_tip3) + "<font color='#ffba57'>" + "<big>20</big>" + "<small>s</small>" + "</font>" + getString(R.string.add_tip4);
        yellowCheck.setText(Html.fromHtml(str));

    }


    //播放声音
    private void playMySound() {
        // Releases any player still held before mp is replaced, so a second call does not leave
        // the old player running.
        stopPlay();
        //区分N2与N2s
        if (Constants.TYPE_DOORBELL.equals(devtype)) {
            // Only the doorbell and N2/N2S get their own sounds. Cloud-head, P2, Gun and every
            // other type all use raise_volume.
            mp = MediaPlayer.create(this, R.raw.check_red_light);
        } else if (Constants.TYPE_CLOUDHEAD.equals(devtype) || Constants.TYPE_P2.equals(devtype) || Constants.TYPE_Gun.equals(devtype)) {
            mp = MediaPlayer.create(this, R.raw.raise_volume);
        } else if (Constants.TYPE_N2.equals(devtype) || Constants.TYPE_N2S.equals(devtype)) {
            mp = MediaPlayer.create(this, R.raw.check_blue_light);
        } else {
            mp = MediaPlayer.create(this, R.raw.raise_volume);
        }
        mp.start();
        // Returning false from onError makes MediaPlayer go on to call the completion listener
        // too.
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Uses the same monitor as the synchronized stopPlay, so this release cannot
                // interleave with stopPlay on goNext's worker thread.
                synchronized (AddCheckDevActivity.this) {
                    mp.release();
                }
                return false;
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is released here, but mp still refers to it. stopPlay can then get an
                // IllegalStateException from isPlaying, which its catch absorbs. The lock keeps this
                // release apart from stopPlay on goNext's worker thread.
                synchronized (AddCheckDevActivity.this) {
                    mp.release();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player if it is still held, for example when the user leaves by the exit
        // dialog while the sound plays.
        stopPlay();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(AddCheckDevActivity.this);
    }

    //停止播放
    private synchronized void stopPlay() {
        // Synchronized on the activity, the same lock the player callbacks take. Because mp is set
        // to null after release, later calls do nothing: goNext followed by onDestroy releases the
        // player only once.
        try {
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.release();
                mp = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick({R.id.yellow_back, R.id.yellow_next, R.id.yellow_tip})
    public void onClick(View view) {
        // A single handler serves the three views bound with listeners. Each id maps to one
        // action.
        switch (view.getId()) {
            case R.id.yellow_back:
                initDialog();
                break;
            case R.id.yellow_next:
                goNext();
                break;
            case R.id.yellow_tip:
                if (Constants.TYPE_N2.equals(devtype) || Constants.TYPE_N2S.equals(devtype)) {
                    // Each branch creates the dialog only on the first click and then reuses it.
                    // devtype does not change after onCreate, so the image chosen the first time
                    // still fits.
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_popout_img_voice_n2);
                    }
                    dialog.show();
                } else if (Constants.TYPE_CLOUDHEAD.equals(devtype)) {
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_popout_img_voice_yuntai);
                    }
                    dialog.show();
                } else if (Constants.TYPE_BOX.equals(devtype)) {
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_popout_img_voice_box);
                    }
                    dialog.show();
                } else if (Constants.TYPE_P2.equals(devtype)) {
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_popout_img_voice_p2);
                    }
                    dialog.show();
                } else if (Constants.TYPE_DOORBELL.equals(devtype)) {
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_doorbell_no_blue);
                    }
                    dialog.show();
                } else if (Constants.TYPE_FACE_ATTENDANCE.equals(devtype)) {
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_popout_img_voice_attend);
                    }
                    dialog.show();
                } else if (Constants.TYPE_Gun.equals(devtype)) {
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_popout_img_voice_lock);
                    }
                    dialog.show();
                } else {
                    // Unknown types show the same voice image as N2/N2S.
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_popout_img_voice_n2);
                    }
                    dialog.show();
                }
                break;


        }
    }

    private void goNext() {
        // Blocks repeat taps while the worker thread and routing run. It is enabled again only on
        // the permission-denied paths in onRequestPermissionsResult; every other path finishes the
        // activity.
        yellowNext.setEnabled(false);

        // stopPlay runs here off the UI thread and may wait for the monitor held by a player
        // callback. The routing that follows is posted back with runOnUiThread because it starts
        // activities and shows the permission prompt.
        new Thread(() -> {
            //若声音播放中
            if (mp != null) {
                stopPlay();

            }
            runOnUiThread(() -> {
                // P2 and Gun go to AddPTwoNetWorkActivity, face attendance goes to
                // AddQRcodeActivity, and all other types go to AddWifiLoginActivity.
                if (Constants.TYPE_P2.equals(devtype) || Constants.TYPE_Gun.equals(devtype)) {
                    // On API 28+ coarse location must be granted before moving on. Without it,
                    // request code 100 is sent and onRequestPermissionsResult finishes the
                    // routing. For example, a P2 on API 29 without the permission triggers the
                    // request; if the user grants it, the result handler opens
                    // AddPTwoNetWorkActivity.
                    if (android.os.Build.VERSION.SDK_INT >= 28) {//Android9以上处理
                        LogUtil.i("AddCheckDevActivity", "Build.VERSION.SDK_INT >=28");
                        if (ContextCompat.checkSelfPermission(AddCheckDevActivity.this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AddCheckDevActivity.this, new String[]{ACCESS_COARSE_LOCATION}, 100);
                        } else {
                            Intent intent = new Intent(AddCheckDevActivity.this, AddPTwoNetWorkActivity.class);
                            intent.putExtra("devtype", devtype);
                            startActivity(intent);
                            finish();
                        }
                    } else {//Android9以下处理
                        Intent intent = new Intent(AddCheckDevActivity.this, AddPTwoNetWorkActivity.class);
                        intent.putExtra("devtype", devtype);
                        startActivity(intent);
                        finish();
                    }
                } else if (Constants.TYPE_FACE_ATTENDANCE.equals(devtype)) {
                    //人脸图像考勤仪 进入二维码界面
                    Intent intent = new Intent(AddCheckDevActivity.this, AddQRcodeActivity.class);
                    // Face attendance skips the location check at every API level. It passes
                    // isScanBind instead of devtype.
                    intent.putExtra("isScanBind", true);
                    startActivity(intent);
                    finish();
                } else {
                    // Same API 28 location gate as the P2 branch, here leading to the Wi-Fi login
                    // screen.
                    if (android.os.Build.VERSION.SDK_INT >= 28) {
                        LogUtil.i("AddCheckDevActivity", "Build.VERSION.SDK_INT >=28" );
                        if (ContextCompat.checkSelfPermission(AddCheckDevActivity.this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AddCheckDevActivity.this, new String[]{ACCESS_COARSE_LOCATION}, 100);
                        } else {
                            Intent intent = new Intent(AddCheckDevActivity.this, AddWifiLoginActivity.class);
                            intent.putExtra("devtype", devtype);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        LogUtil.i("AddCheckDevActivity", "Build.VERSION.SDK_INT <28" );
                        Intent intent = new Intent(AddCheckDevActivity.this, AddWifiLoginActivity.class);
                        intent.putExtra("devtype", devtype);
                        startActivity(intent);
                        finish();
                    }

                }
            });
        }).start();


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 100 is handled here; goNext uses that code for the location request.
        if (requestCode == 100) {
            // A grant repeats goNext's routing for P2/Gun and for the default case. Any type other
            // than P2/Gun goes to Wi-Fi login.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Constants.TYPE_P2.equals(devtype) || Constants.TYPE_Gun.equals(devtype)) {
                    Intent intent = new Intent(AddCheckDevActivity.this, AddPTwoNetWorkActivity.class);
                    intent.putExtra("devtype", devtype);
                    startActivity(intent);
                    finish();
                }else {
                    LogUtil.i("AddCheckDevActivity", "允许");
                    Intent intent = new Intent(AddCheckDevActivity.this, AddWifiLoginActivity.class);
                    intent.putExtra("devtype", devtype);
                    startActivity(intent);
                    finish();
                }

            } else {
                //获取权限错误
                // An interrupted request (empty results) is treated as a plain denial.
                if (permissions.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])){
                    // A true rationale means the user denied without choosing "don't ask again",
                    // so re-enabling next lets goNext ask again.
                    LogUtil.i("AddCheckDevActivity", "被禁止"  );
                    yellowNext.setEnabled(true);

                }else {
                    // A false rationale after a denial means the system will not prompt again, so
                    // only the settings screen can grant the permission.
                    LogUtil.i("AddCheckDevActivity", "被禁止且点了不再询问按钮" );
                    // The dialog cannot be cancelled, so the user must pick one action. Settings
                    // re-enables next so the user can retry after returning, and "next time"
                    // closes this screen.
                    new RuleAlertDialog(this).builder()
                            .setCancelable(false)
                            .setTitle(null)
                            .setMsg(getString(R.string.permission_ACCESS_COARSE_LOCATION))
                            .setPositiveButton(getString(R.string.go_to_settings), view -> {
                                yellowNext.setEnabled(true);
                                PermissionUtil.toPermissionSetting(AddCheckDevActivity.this);
                            }).setNegativeButton(getString(R.string.next_time_say), view -> {
                                finish();
                            })
                            .show();
                }
            }
        }
        // The super call runs for every request code, including 100.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so the system does not close the screen. It
        // shows the same exit confirmation as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initDialog() {
        // Builds the dialog once with its confirm callback, which dismisses it and then finishes
        // the activity. Later calls only show it again.
        if (customDialog == null) {
            customDialog = new CustomDialog(this, 3, () -> {
                customDialog.dismiss();
                finish();
            });
            // Skips showing the dialog while the activity is already finishing.
            if (!isFinishing()) {
                customDialog.show();
            }

        } else {
            if (!isFinishing()) {
                customDialog.show();
            }
        }
    }


}
