/*
 * Shows one time-lapse record either as a local mp4 in a video player or as a preview that
 * downloads the record's images and flips through them under a progress bar. onCreate picks the
 * path: a local mp4 with state 1 plays at once; otherwise it creates fresh image and mp4 paths and
 * an AutoPlayImageManager, then asks TimeMachineHelper for the details, whose success callback
 * starts the download and playback. Image-manager callbacks reach the views through MyHandler
 * messages and runOnUiThread, and llPlayLay's tag ("playing", "pause", "finished") drives the play
 * button. Share, save and delete act on mp4Url and mRecordsBean, and the back key and a successful
 * delete both leave through onBackClick.
 */
package com.belvetro.camera.activity.personal;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.belvetro.camera.BaseApplication;
import com.belvetro.camera.GlideApp;
import com.belvetro.camera.R;
import com.belvetro.camera.bean.TimeMachineDetailsBean;
import com.belvetro.camera.bean.TimeMachineListBean;
import com.belvetro.camera.presenter.TimeMachineHelper;
import com.belvetro.camera.tools.AlbumTools;
import com.belvetro.camera.tools.AssetCopyer;
import com.belvetro.camera.tools.timemachine.AutoPlayImageManager;
import com.belvetro.camera.tools.timemachine.TimeMachineMannager;
import com.belvetro.camera.utils.BitmapUtils;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.DensityUtil;
import com.belvetro.camera.utils.FileUtil;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.ShareUtil;
import com.belvetro.camera.utils.StatusBarUtil;
import com.belvetro.camera.utils.StatusUtils;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.views.LoadingDialog;
import com.belvetro.camera.widget.RuleAlertDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：TimeVideoPlayActivity
 * 描    述： 延时视频播放
 */
public class TimeVideoPlayActivity extends AppCompatActivity implements TimeMachineHelper.TimeMachineDetailsListener, TimeMachineHelper.DelteTimeMachineListener {
    private String TAG = TimeVideoPlayActivity.class.getSimpleName();
    @Bind(R.id.jc_videoplayer)
    JZVideoPlayerStandard jcVideoplayer;
    @Bind(R.id.iv_bg_image)
    ImageView ivBgImage;
    @Bind(R.id.tv_share_it)
    TextView tvShareIt;
    @Bind(R.id.tv_download_it)
    TextView tvDownloadIt;
    @Bind(R.id.ll_bottom_lay)
    RelativeLayout llBottomLay;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    @Bind(R.id.seek_progress)
    ProgressBar seekProgress;
    @Bind(R.id.rl_bg_image_lay)
    RelativeLayout rlBgImagelay;
    @Bind(R.id.tv_preview_finished)
    TextView tvPreviewFinished;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.ll_play_lay)
    LinearLayout llPlayLay;
    private LoadingDialog loadingDialog;
    RelativeLayout.LayoutParams rlBgParams;
    RelativeLayout.LayoutParams jcPlayerParams;
    /**
     * Receives the image manager's progress (1000) and finished (2000) messages so the views are
     * updated on the main thread.
     */
    MyHandler myHandler = new MyHandler(this);
    private String mp4Url;//保存地址

    TimeMachineListBean.RecordsBean mRecordsBean;
    private String imageUrl;//图片地址
    private List<TimeMachineDetailsBean.ImagesBean> mImageList = new ArrayList<>();
    private AutoPlayImageManager mPlayImageManager;
    private int currentPosition = 0;
    TimeMachineHelper timeMachineHelper;
    /**
     * Set by onBackClick once the players are released, so the onPause that follows finishing does
     * not release them a second time.
     */
    private boolean isFinished = false;
    /**
     * Reused for each delete request; it is cleared first so that only the current record's id is
     * sent.
     */
    ArrayList<String> delIds = new ArrayList<>();
    private AlbumTools albumTools = new AlbumTools();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_video_play);
        ButterKnife.bind(this);

        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, rlTitleLay);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        rlBgParams = (RelativeLayout.LayoutParams) rlBgImagelay.getLayoutParams();
        jcPlayerParams = (RelativeLayout.LayoutParams) jcVideoplayer.getLayoutParams();
        loadingDialog = new LoadingDialog(this);
        // The caller must pass the record under "recordsBean". A non-null result from hadMp4File
        // is treated as an mp4 already stored for that id.
        mRecordsBean = (TimeMachineListBean.RecordsBean) getIntent().getSerializableExtra("recordsBean");
        //当前路径 Mp4 文件
        mp4Url = TimeMachineMannager.getInstance().hadMp4File(mRecordsBean.getId());
        timeMachineHelper = new TimeMachineHelper();
        timeMachineHelper.setMachineDetailsListener(this);
        timeMachineHelper.setDelteTimeMachineListener(this);
        GlideApp.with(this).load(mRecordsBean.getCoverUrl()).dontAnimate().placeholder(R.mipmap.home_placeholder_default).into(ivBgImage);
        GlideApp.with(this).load(mRecordsBean.getCoverUrl()).dontAnimate().placeholder(R.mipmap.home_placeholder_default).into(jcVideoplayer.thumbImageView);
        // Only state 1 plays the stored file. A record in state 0, or in any other state, takes
        // the preview path even when an mp4 was found.
        if (mp4Url != null && mRecordsBean.getState() == 1) {
            //视频已经存在，则直接播放
            LogUtil.i(TAG, "-- 视频已经存在，则直接播放 --");
            jcVideoplayer.setVisibility(View.VISIBLE);
            rlBgImagelay.setVisibility(View.GONE);
            jcVideoplayer.setUp(mp4Url, 0, "");
            jcVideoplayer.startVideo();
        } else {
            LogUtil.i(TAG, "-- 视频不存在，请求下载 --");
            //显示预览图 | 实时预览图
            tvTitle.setText(getString(R.string.tv_preview));
            //如果Mp4 文件存在，则删掉
            if (!TextUtils.isEmpty(mp4Url))
                deleteRecordingMp4();
            // This must run after the delete above. It replaces mp4Url with a new timestamped
            // path, and the delete has already captured the old one.
            createDownLoadMp4Name();
            // The manager has to exist before the details request, because
            // onGetTimeMachineDetailsSuc starts the download only when it is non-null.
            initAutoPlayListener();
            if (mRecordsBean.getState() == 0) {
                ivDel.setVisibility(View.GONE);
            }
            jcVideoplayer.setVisibility(View.INVISIBLE);
            rlBgImagelay.setVisibility(View.VISIBLE);
            llBottomLay.setVisibility(View.GONE);
            timeMachineHelper.getTimeMachineDetails(mRecordsBean.getId());
        }
        // Returning true consumes every touch, so the bar only shows preview progress and cannot
        // be dragged.
        seekProgress.setOnTouchListener((v, event) -> true);
        // Lays out for the starting orientation; onConfigurationChanged covers only changes that
        // come later.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            setOrientationLandscape();
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setOrientationPortrait();
        }
    }

    private void initAutoPlayListener() {
        mPlayImageManager = new AutoPlayImageManager();
        mPlayImageManager.setAutoPlayListener(new AutoPlayImageManager.AutoPlayListener() {
            @Override
            public void onPlayingProgress(float progress) {
                LogUtil.i(TAG, "=== onPlayingProgress === " + progress);
                // Progress is sent as a float that MyHandler scales to the bar's 0–100 range.
                Message msg = new Message();
                msg.what = 1000;
                Bundle bundle = new Bundle();
                bundle.putFloat("progress", progress);
                msg.setData(bundle);
                myHandler.sendMessage(msg);
            }

            @Override
            public void onPlaying(String path) {
                try {
                    // Views may only be changed on the main thread, so the frame swap is posted
                    // there. The frame is decoded with the 480 by 800 size passed to
                    // getSmallBitmap.
                    runOnUiThread(() -> {
                        Bitmap bmp = BitmapUtils.getSmallBitmap(path, 480, 800);
                        ivBgImage.setImageBitmap(bmp);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlayFinished() {
                LogUtil.i(TAG, "=== onPlayFinished === ");
                myHandler.sendEmptyMessage(2000);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After onBackClick the players are already released.
        if (!isFinished)
            JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //置空点击。
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        // deleteRecordingMp4 removes the mp4 only for a state 0 record; a state 1 file is kept.
        deleteRecordingMp4();
    }


    /**
     * isFinished is set before releasing so that the onPause triggered by finishing skips a second
     * release. The image manager is stopped here because nothing else releases it.
     */
    public void onBackClick() {
        isFinished = true;
        if (mPlayImageManager != null) {
            mPlayImageManager.onRelease();
        }
        JZVideoPlayer.releaseAllVideos();
        ActivityCompat.finishAfterTransition(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first leaves the player's full screen; otherwise it is routed here so the
        // image preview manager is released along with the video players.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!JZVideoPlayer.backPress()) onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            setOrientationLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setOrientationPortrait();
        }
    }

    private void setOrientationLandscape() {
        LogUtil.i(TAG, "windowManager ========onConfigurationChanged 横屏 ============");
        // In landscape the title and bottom bars are hidden so that the visible surface can fill
        // the screen.
        rlTitleLay.setVisibility(View.GONE);
        llBottomLay.setVisibility(View.GONE);
        // Only the visible surface is resized: the player when it plays a local mp4, the preview
        // image area otherwise.
        if (jcVideoplayer.getVisibility() == View.VISIBLE) {
            jcPlayerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            jcPlayerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            jcVideoplayer.setLayoutParams(jcPlayerParams);
        } else {
            rlBgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlBgParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlBgImagelay.setLayoutParams(rlBgParams);
        }
    }

    private void setOrientationPortrait() {
        LogUtil.i(TAG, "windowManager ========onConfigurationChanged 竖屏 ============");
        rlTitleLay.setVisibility(View.VISIBLE);
        // The share/download bar returns only for state 1 with the player showing. The player
        // height keeps a 1920:1080 ratio, so a 1080 px wide display gives 1080*1080/1920 = 607
        // after integer division.
        if (jcVideoplayer.getVisibility() == View.VISIBLE) {
            if (mRecordsBean.getState() == 1) {
                llBottomLay.setVisibility(View.VISIBLE);
            }
            int width = DensityUtil.getDisplayWidth(this);
            int height = width * 1080 / 1920;
            LogUtil.i(TAG, "windowManager ===  竖屏  === ：" + width + " , " + height);
            jcPlayerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            jcPlayerParams.height = height;
            jcVideoplayer.setLayoutParams(jcPlayerParams);
        } else {
            // The preview area gets a fixed 220 dp height, converted to pixels for this display.
            int height = DensityUtil.dip2px(this, 220.0F);
            rlBgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlBgParams.height = height;
            rlBgImagelay.setLayoutParams(rlBgParams);
        }

    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are still queued; get()
         * then returns null and the message is ignored.
         */
        private final WeakReference<TimeVideoPlayActivity> mActivity;

        public MyHandler(TimeVideoPlayActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity == null || msg == null) {
                return;
            }
            final TimeVideoPlayActivity activity = mActivity.get();
            if (activity != null && msg.what == 1000 && activity.seekProgress != null) {
                Bundle data = msg.getData();
                float progress = data.getFloat("progress");
                // The cast truncates, so a progress of 0.505 becomes 50.
                int pro = (int) (progress * 100);
                activity.seekProgress.setProgress(pro);
            } else if (activity != null && msg.what == 2000 && activity.tvPreviewFinished != null) {
                // The "finished" tag makes the next play tap restart the preview from the
                // beginning.
                activity.llPlayLay.setTag("finished");
                activity.ivPlay.setImageResource(R.mipmap.live_list_btn_play);
                activity.tvPreviewFinished.setText(activity.getString(R.string.tv_preview_finished));
            }
        }
    }

    /**
     * The play button cycles on llPlayLay's tag: finished leads to restart, pause leads to resume,
     * and playing leads to pause. Any other tag, including null before the details arrive, does
     * nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_share_it, R.id.tv_download_it, R.id.iv_del, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackClick();
                break;
            case R.id.tv_share_it:
                shareMp4();
                break;
            case R.id.tv_download_it:
                downloadMp4();
                break;
            case R.id.iv_del:
                new RuleAlertDialog(this).builder().setCancelable(false)
                        .setTitle(getString(R.string.tip_title))
                        .setMsg(getString(R.string.tv_delete_time_video_reminder))
                        .setPositiveButton(getString(R.string.label_ok), v -> {
                            // The result arrives in onDelTimeMachineSuc or onDelTimeMachineFailed,
                            // and both dismiss this dialog.
                            if (loadingDialog != null) {
                                loadingDialog.show();
                                delIds.clear();
                                delIds.add(mRecordsBean.getId());
                                timeMachineHelper.delteTimeMachineItems(delIds);
                            }
                        }).setNegativeButton(getString(R.string.label_cancel), null).show();
                break;
            case R.id.iv_play:
                if (mPlayImageManager != null) {
                    if ("finished".equals(llPlayLay.getTag())) {
                        LogUtil.i(TAG, "==== 重新开始预览 ====-");
                        llPlayLay.setTag("playing");
                        ivPlay.setImageResource(R.mipmap.live_list_btn_suspend);
                        mPlayImageManager.reStart();
                    } else if ("pause".equals(llPlayLay.getTag())) {
                        LogUtil.i(TAG, "==== 开始预览 ====-");
                        llPlayLay.setTag("playing");
                        ivPlay.setImageResource(R.mipmap.live_list_btn_suspend);
                        mPlayImageManager.setResume();
                    } else if ("playing".equals(llPlayLay.getTag())) {
                        LogUtil.i(TAG, "==== 暂停预览 ====-");
                        llPlayLay.setTag("pause");
                        tvPreviewFinished.setText(getString(R.string.tv_preview_start));
                        mPlayImageManager.setPause();
                        ivPlay.setImageResource(R.mipmap.live_list_btn_play);
                    }
                }
                break;
        }
    }

    /**
     * 分享
     */
    public void shareMp4() {
        // The file exists only once it has been produced at mp4Url; until then the user gets a
        // still-generating toast. The video is shared as a file Uri.
        File file = new File(mp4Url);
        if (!file.exists()) {
            ToastUtils.MyToastBottom(getString(R.string.tv_generating_video));
            return;
        }
        Uri videoUri = Uri.fromFile(new File(mp4Url));
        ShareUtil.shareVideo(this, videoUri, getString(R.string.app_name));
    }

    /**
     * 首先判断这个路径下的这个文件存不存在
     */
    public void downloadMp4() {
        File file = new File(mp4Url);
        if (!file.exists()) {
            ToastUtils.MyToastBottom(getString(R.string.tv_generating_video));
            return;
        }
        String localVideoUrl = Constants.RecordPath;//相册路径
        File recordDir = new File(localVideoUrl);
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        // localPath is only checked and logged. copyResToDoc receives the source path and the
        // target directory.
        String localPath = localVideoUrl + "/" + DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + "_" + mRecordsBean.getId() + ".mp4";
        // A file that albumTools finds for this record id blocks saving another copy. If none is
        // found, the new timestamped path is checked instead.
        File savedFile = albumTools.getContainsFile(Constants.RecordPath, "mp4", mRecordsBean.getId());
        if (savedFile == null) {
            savedFile = new File(localPath);
        }
        if (savedFile != null && savedFile.exists()) {
            ToastUtils.MyToastBottom(getString(R.string.file_already_exists));
            return;
        } else {
            LogUtil.i(TAG, mp4Url + " | " + localPath);
        }

        // The callback is set on a shared AssetCopyer instance just before the copy starts. A
        // failure is only logged and no toast is shown.
        AssetCopyer.getInstance(BaseApplication.getContext()).setFileOperateCallback(new AssetCopyer.FileOperateCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "复制完成");
                ToastUtils.MyToastBottom(getString(R.string.tv_save_suc));
            }

            @Override
            public void onFailed(String error) {
                LogUtil.i(TAG, "复制失败");
            }
        }).copyResToDoc(mp4Url, localVideoUrl);
    }

    /**
     * 删除延时返回
     */
    @Override
    public void onDelTimeMachineSuc() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The 200 result tells the caller that this record was deleted; onBackClick then closes
        // the screen.
        setResult(200);
        onBackClick();
    }

    /**
     * 删除延时失败
     */
    @Override
    public void onDelTimeMachineFailed(String erro) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // On failure the screen stays open with the record unchanged, so the user can retry.
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    public void createDownLoadMp4Name() {
        // Images go into a folder per record id. The mp4 name is the timestamp, an underscore, the
        // id and ".mp4", so id 42 gives "<timestamp>_42.mp4".
        imageUrl = Constants.TimeMachineImageUrl + mRecordsBean.getId() + "/";
        mp4Url = Constants.TimeMachineMp4Url + DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + "_" + mRecordsBean.getId() + ".mp4";
        File imageDir = new File(imageUrl);
        // Both directories are created up front so that the image download and the later mp4 write
        // have a parent folder.
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        File mp4File = new File(Constants.TimeMachineMp4Url);
        if (!mp4File.exists()) {
            mp4File.mkdirs();
        }
    }

    /**
     * 延时详情返回
     */
    @Override
    public void onGetTimeMachineDetailsSuc(TimeMachineDetailsBean bean) {
        // A null or empty image list starts nothing, so the tag stays null and the play button
        // stays inert. Otherwise the tag is set to "playing" before the download so that the first
        // tap pauses.
        if (bean != null && bean.getImages() != null && bean.getImages().size() != 0) {
            mImageList.addAll(bean.getImages());
            if (mPlayImageManager != null) {
                llPlayLay.setTag("playing");
                mPlayImageManager.startDownload(mImageList, imageUrl);
            }
        }
    }

    @Override
    public void onGetTimeMachineDetailsFailed(String erro) {
        // Only a toast is shown, and the preview stays on the cover image.
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    public void deleteRecordingMp4() {
        // mp4Url is read before the thread starts, so a later reassignment does not change the
        // file deleted.
        if (mRecordsBean != null && mRecordsBean.getState() == 0 && mp4Url != null) {
            File mp4 = new File(mp4Url);
            new Thread(() -> {
                if (mp4.exists()) {
                    FileUtil.deleteFolder(mp4);
                }
            }).start();
        }
    }

    public void deleteRecordedPic() {
        if (mRecordsBean != null && mRecordsBean.getState() == 1) {
            LogUtil.i(TAG, "=== deleteRecordedPic  ====");
            new Thread(() -> FileUtil.deleteFolder(new File(imageUrl))).start();
        }
    }
}
