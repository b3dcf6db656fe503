/*
 * Turns one task into an MP4: it asks TimeMachineHelper for the task's image list, downloads every
 * image into a per-task folder, then runs the native JPEG2MP4 encoder on that folder, reporting
 * each stage to a DownloadListener. A list of 30 or more images is split in half and fetched by
 * two DownLoadManager chains at once, each chain moving to its next image from the previous
 * download's callback. Both chains share downloadPos for progress and mChainCount, and the chain
 * that ends last builds the video. On success the image folder is deleted in the background before
 * onFinished; onRelease sets a cancel flag the chains check before each step.
 */
package com.belvetro.camera.tools.timemachine;

import MNSDK.MNJni;

import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.OnDownloadListener;
import com.belvetro.camera.bean.TimeMachineDetailsBean;
import com.belvetro.camera.presenter.TimeMachineHelper;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.FileUtil;
import com.belvetro.camera.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TimeDownLoadMannager implements TimeMachineHelper.TimeMachineDetailsListener {
    private String TAG;
    private String mTaskId = "";
    private DownloadListener mListener;
    private TimeMachineHelper timeMachineHelper;
    private boolean isCancelDownLoad = false;// 中断

    private String imageUrl;// 存放单个图片的位置
    private String mp4Url; //存放视频位置

    /**
     * First half of the images, or all of them when there are fewer than 30; the second list stays
     * empty then.
     */
    private List<TimeMachineDetailsBean.ImagesBean> mImageList_1 = new ArrayList();
    private List<TimeMachineDetailsBean.ImagesBean> mImageList_2 = new ArrayList();

    /**
     * Images started across both chains; progress is this divided by mDownCount.
     */
    private int downloadPos = 0;
    private int mDownCount = 0;
    private int mChainCount = 0; // chains not yet ended
    /**
     * Used as is unless createMp4 lowers it to a smaller image count.
     */
    private int mFrameRate = 15;

    /**
     * Registers itself for the details result and fixes the folder and MP4 names now, so the MP4
     * name carries the construction time.
     */
    public TimeDownLoadMannager(String taskId, DownloadListener mDownloadListener) {
        TAG = TimeDownLoadMannager.class.getSimpleName();
        mListener = mDownloadListener;
        mTaskId = taskId;
        timeMachineHelper = new TimeMachineHelper();
        timeMachineHelper.setMachineDetailsListener(this);
        createDownLoadMp4Name();
    }

    //下载信息
    public void downloadTimeMachine(String taskId){
        // The result comes back through onGetTimeMachineDetailsSuc or
        // onGetTimeMachineDetailsFailed.
        timeMachineHelper.getTimeMachineDetails(taskId);
    }

    /**
     * 声明存储图片和视频的位置
     */
    public void createDownLoadMp4Name() {
        //添加 taskId 标识 存放图片位置
        imageUrl = Constants.TimeMachineImageUrl + mTaskId + "/";
        //mp4 文件名称
        mp4Url = Constants.TimeMachineMp4Url + DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + "_" + mTaskId + ".mp4";
        // The MP4 name holds the task id, which TimeMachineMannager.hadMp4File later matches
        // against.
        File fileDir = new File(imageUrl);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File fileDirMp4 = new File(Constants.TimeMachineMp4Url);
        if (!fileDirMp4.exists()) {
            fileDirMp4.mkdirs();
        }
    }

    @Override
    public void onGetTimeMachineDetailsSuc(TimeMachineDetailsBean response) {
        // A null or empty image list ends the task as failed before any download.
        if (response == null || response.getImages() == null || response.getImages().size() == 0) {
            if (mListener != null) {
                mListener.onFailed(mTaskId);
            }
            return;
        }
        mDownCount = response.getImages().size();
        mImageList_1.clear();
        mImageList_2.clear();
        // Example: 31 images give the first list indexes 0 to 14 (15 images) and the second 15 to
        // 30 (16 images); 29 images all go to the first list.
        if (mDownCount >= 30) {
            mImageList_1.addAll(response.getImages().subList(0, mDownCount / 2));
            mImageList_2.addAll(response.getImages().subList((mDownCount / 2), mDownCount));
        } else {
            mImageList_1.addAll(response.getImages());
        }
        if (mImageList_1.size() == 0) {
            if (mListener != null) {
                mListener.onFailed(mTaskId);
            }
            return;
        }
        // Both managers share downloadPos and mDownCount, so progress covers both halves together.
        // mChainCount is set before either starts, since a chain may end at once on cached files.
        mChainCount = mImageList_2.size() > 0 ? 2 : 1;
        DownLoadManager downLoadManager = new DownLoadManager();
        downLoadManager.setImageList(mImageList_1);
        downLoadManager.startDownload();

        // The second chain is started only when it has images, since startDownload reads index 0
        // without a check.
        if (mImageList_2.size() > 0) {
            DownLoadManager downLoadManager2 = new DownLoadManager();
            downLoadManager2.setImageList(mImageList_2);
            downLoadManager2.startDownload();
        }
    }

    @Override
    public void onGetTimeMachineDetailsFailed(String msg) {
        if (mListener != null) {
            mListener.onFailed(mTaskId);
        }
    }

    //删除下载的图片
    public void deleteRecordedPic() {
        LogUtil.i(TAG, "=== deleteRecordedPic  ====");
        // Removes the whole per-task image folder on its own thread.
        new Thread(() -> FileUtil.deleteFolder(new File(imageUrl))).start();
    }

    public void onRelease(){
        // The chains check this before each step; with the listener cleared, later steps report
        // nothing.
        isCancelDownLoad = true;
        mListener = null;
        mImageList_1.clear();
        mImageList_2.clear();
        if(timeMachineHelper != null){
            timeMachineHelper.onDestory();
        }
    }

    public class DownLoadManager{
        private List<TimeMachineDetailsBean.ImagesBean> mImageList = new ArrayList<>();

        private int currentPosition = 0;

        public void setImageList(List<TimeMachineDetailsBean.ImagesBean> imagesBeans){
            mImageList = imagesBeans;
        }

        /**
         * Needs a non-empty list; get(0) on an empty one throws.
         */
        public void startDownload(){
            currentPosition = 0;
            downLoad(mImageList.get(currentPosition));
        }

        public void downLoad(TimeMachineDetailsBean.ImagesBean image) {
            if (isCancelDownLoad) {
                return;
            }
            File fileDir = new File(imageUrl);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Progress and downloadPos advance only while a listener is set.
            if (mListener != null) {
                if (downloadPos >= mDownCount) {
                    LogUtil.i(TAG, "--- 开始创建视频 createMp4 --- 0");
                    createMp4();
                    return;
                }
                // Example: 40 images with 10 started report 0.25; the last report is 39/40, and
                // the video stage follows.
                float progress = (float) downloadPos / (float) mDownCount;
                LogUtil.i(TAG, "downLoad : " + downloadPos + " / " + mDownCount + " = " + progress + " | " + mImageList_1.size() + " + " + mImageList_2.size() + " = " + (mImageList_1.size() + mImageList_2.size()));
                mListener.onProgress(mTaskId, progress);
                downloadPos++;
            }
            // Saved straight under its final .jpg name, named by the image time.
            final String filePath = imageUrl + image.getTime() + ".jpg";
            final File imageFile = new File(filePath);
            //判断是否存在
            if (imageFile.exists()) {
                LogUtil.i(TAG, "文件存在 ：" + filePath);
                currentPosition += 1;
                if (mImageList.size() > currentPosition) {
                    downLoad(mImageList.get(currentPosition));
                } else if (--mChainCount == 0) {
                    LogUtil.i(TAG, "--- 开始创建视频 createMp4 --- 1");
                    createMp4();
                    return;
                }
                return;
            }

            OkHttpUtils.getInstance().download(image.getImageUrl(), imageFile, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    LogUtil.i(TAG, "OkHttpUtils 下载图片成功 : " + file.getPath());
                    // Advanced before the cancel check, so a cancelled chain still records the
                    // finished image.
                    currentPosition += 1;
                    if (isCancelDownLoad) {
                        return;
                    }
                    if (mImageList.size() > currentPosition) {
                        downLoad(mImageList.get(currentPosition));
                    } else {
                        // The video is made only once both halves have ended, so every image of
                        // both is on disk.
                        if (--mChainCount == 0) {
                            LogUtil.i(TAG, "--- 开始创建视频 createMp4 --- 2");
                            createMp4();
                        }
                    }

                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed() {
                    LogUtil.i(TAG, "OkHttpUtils 下载视图片失败");
                    currentPosition += 1;
                    if (isCancelDownLoad) {
                        return;
                    }
                    // A failed image is skipped; the video is built from whatever files are in the
                    // folder.
                    if (mImageList.size() > currentPosition) {
                        downLoad(mImageList.get(currentPosition));
                    } else {
                        if (--mChainCount == 0) {
                            LogUtil.i(TAG, "--- 开始创建视频 createMp4 --- 3");
                            createMp4();
                        }
                    }
                }
            });
        }

        /**
         * 调用底层生成视频
         */
        public void createMp4() {
            // The encode runs on a new thread so the callback that ends the chain returns at once.
            new Thread(() -> {
                try {
                    if (isCancelDownLoad) {
                        if (mListener != null) {
                            mListener.onFailed(mTaskId);
                        }
                        return;
                    }
                    // mImageList is this chain's list; with two chains each half has at least 15
                    // images, so only a single short list lowers the rate. Example: 10 images give
                    // 10 frames per second.
                    if (mImageList.size() < 15) {
                        mFrameRate = mImageList.size();
                    }
                    if (mListener != null) {
                        mListener.onCreatingVideo(mTaskId, 0f);
                    }
                    LogUtil.i(TAG, "=-=-=-=-=-=-=-=-=  开始创建视频  =-=-=-=-=-=-=-=-=");
                    // A result of 0 is taken as success; the task id is passed so encoder progress
                    // can be matched to this task.
                    int result = MNJni.JPEG2MP4(mFrameRate, imageUrl, mp4Url, mTaskId);
                    LogUtil.i(TAG, "=-=-=-=-=-=-=-=-=  开始创建视频结束  =-=-=-=-=-=-=-=-=" + result + mp4Url);
                    if (result == 0) {
                        deleteRecordedPic();
                        // onFinished is sent 800 ms after the folder deletion is started.
                        Thread.sleep(800);
                        if (mListener != null) {
                            mListener.onFinished(mTaskId);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onFailed(mTaskId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }
}
