/*
 * Downloads a list of timed images one at a time into a folder and plays them back in time order
 * by handing each finished file path to a listener from a background thread. startDownload sorts
 * the images, resets the counters and starts the playback thread before the first download, so
 * frames show as soon as they arrive. Each download callback queues the file path in PlayRunable
 * and then requests the image at index successes plus failures, so the chain moves one image per
 * finished download. The playback thread polls its queue every 200 ms and reports progress and the
 * end of playback; onRelease stops the thread and blocks further downloads.
 */
package com.belvetro.camera.tools.timemachine;

import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.OnDownloadListener;
import com.belvetro.camera.bean.TimeMachineDetailsBean;
import com.belvetro.camera.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

public class AutoPlayImageManager
{
    private String                 TAG            = "AutoPlayImageManager";
    private AutoPlayListener       mListener;
    /**
     * Number of images in the sorted list; the finish test and the progress fraction are measured
     * against it.
     */
    private int                    maxCount       = 0;
    /**
     * Only ever 0 here, the first index; later indexes come from the success and failure counts.
     */
    private int                    downloadPos    = 0;
    /**
     * Frames handed to the playback thread since start or the last reStart.
     */
    private int                    playingPos     = 0;
    /**
     * Their sum is both the index of the next image to fetch and, once it equals maxCount, the
     * sign that every image has been tried.
     */
    private int                    downloadSucCount = 0, downloadFailCount = 0;
    /**
     * File names are appended directly to this string, so it needs a trailing separator for the
     * files to land inside the folder.
     */
    private String                 mResPath       = "";
    private PlayRunable            playTask       = new PlayRunable();
    private List<TimeMachineDetailsBean.ImagesBean> mImageList = new ArrayList<>();
    /**
     * Set by onRelease and checked at the top of each download step, so a callback that arrives
     * after release starts nothing new.
     */
    private boolean                stopDownload   = false;
    
    public void startDownload(List<TimeMachineDetailsBean.ImagesBean> images, String path) {
        File fileDir =  new File(path);
        if(!fileDir.exists()){
                fileDir.mkdirs();
        }
        mResPath = path;
        mImageList.clear();
        // A null list leaves mImageList empty, maxCount 0, and downloadLast returns at once, so
        // only the idle playback thread runs.
        if(images != null){
            mImageList.addAll(images);
        }
        // Sorting by getTime makes index order equal time order, so frames play oldest first.
        Collections.sort(mImageList, new ImageComparator());
        maxCount = mImageList.size();
        downloadPos = 0;
        playingPos = 0;
        downloadSucCount = 0;
        downloadFailCount = 0;
        // startRun does nothing if a thread already runs.
        playTask.startRun();
        downloadLast(downloadPos);
    }

    /**
     * 暂停
     */
    public void setPause(){
        playTask.pause();
    }
    public void setResume(){
        playTask.resume();
    }

    public void reStart(){
        playTask.reStart();
    }
    
    /**
     * Each path ends by calling itself with the next index, so a cached file recurses at once and
     * a folder of cached images is queued in one call stack. Example with 3 images where the
     * second fails: indexes 0, 1, 2 are tried, the counts end at 2 and 1, and the call with 3
     * returns on the size check.
     */
    private void downloadLast(int pos){
        try {
            if(stopDownload)
                return;
            if(mImageList.size() <= pos){
                return;
            }
            TimeMachineDetailsBean.ImagesBean image = mImageList.get(pos);
            // The download is written under a temporary .djpg name and renamed to .jpg only after
            // success, so an existing .jpg is a finished earlier download, which the check below
            // relies on.
            final String tempPath = mResPath + image.getTime() + ".djpg";
            final String filePath = mResPath + image.getTime() + ".jpg";
            final File imageFile = new File(filePath);
            if(imageFile.exists()){
                LogUtil.i(TAG,"文件存在 ："+filePath);
                downloadSucCount ++ ;
                playTask.addUrl(imageFile.getPath());
                downloadLast(downloadSucCount + downloadFailCount);
                return;
            }
            OkHttpUtils.getInstance().download(image.getImageUrl(), new File(tempPath), new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    LogUtil.i(TAG,"OkHttpUtils 下载图片成功 : "+file.getPath());
                    try {
                        // Counted and queued under the .jpg path only if the rename succeeded; a
                        // failed rename counts as a failed image.
                        if (file.renameTo(imageFile)) {
                            downloadSucCount ++;
                            playTask.addUrl(imageFile.getPath());
                        } else {
                            file.delete();
                            downloadFailCount ++;
                        }
                    }catch (Exception e){
                        // 文件重命名失败 删除临时文件
                        file.delete();
                    }
                    // Runs in every case; if renameTo threw, neither count moved, so the same
                    // index is requested again.
                    downloadLast(downloadSucCount + downloadFailCount);
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed() {
                    LogUtil.i(TAG,"OkHttpUtils 下载视图片失败");
                    // A failed image still counts, so the sum can reach maxCount and the finish
                    // and progress tests can complete.
                    downloadFailCount ++;
                    downloadLast(downloadSucCount + downloadFailCount);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setAutoPlayListener(AutoPlayListener l) {
        mListener = l;
    }
    
    /**
     * VDeque is consumed by playback. allVDeque keeps every added path so reStart can refill
     * VDeque. Both are concurrent deques, since downloads add while the playback thread polls.
     */
    public class PlayRunable implements Runnable
    {
        private volatile Deque<String> allVDeque = new ConcurrentLinkedDeque<>();
        private volatile Deque<String> VDeque = new ConcurrentLinkedDeque<>();  // VDeque 是allVDeque的拷贝，方便重新开始
        /**
         * Non-null while running; stopRun sets it to null, which ends the run loop.
         */
        private Thread                 thread    = null;
        /**
         * While true the loop keeps sleeping but takes no frames.
         */
        private boolean                localStatePause = false;
        
        public void addUrl(String url) {
            VDeque.addLast(url);
            allVDeque.addLast(url);
        }
        
        public void clearAll()
        {
            VDeque.clear();
            allVDeque.clear();
        }
        
        /**
         * Synchronized with stopRun so only one playback thread exists per PlayRunable.
         */
        public synchronized void startRun() {
            
            if (thread == null) {
                thread = new Thread(this);
                localStatePause = false;
                thread.start();
            }
        }
        
        /**
         * The interrupt wakes the sleep and run breaks out; clearing both queues means a later
         * start does not replay old frames.
         */
        public synchronized void stopRun() {
            if(thread != null) {
                thread.interrupt();
                thread = null;
            }
            clearAll();
        }
        
        @Override
        public void run() {
            while (thread != null && !thread.isInterrupted()) {
                if(!localStatePause) {
                    if (!VDeque.isEmpty()) {
                        if (VDeque.size() > 0) {
                            String url = VDeque.pollFirst();
                            playingPos += 1;
                            
                            // With no listener the frame is still taken off the queue and counted.
                            if(mListener != null){
                                mListener.onPlaying(url);
                                LogUtil.i(TAG,"==run()== "+playingPos+"=="+downloadSucCount + " , "+downloadSucCount +" + "+ downloadFailCount +
                                        " = " + maxCount);
                                // Fires on the frame that uses up all downloaded images once every
                                // image has been tried. Example: maxCount 10 with 8 successes and
                                // 2 failures fires on the 8th frame.
                                if (playingPos == downloadSucCount &&  downloadSucCount + downloadFailCount == maxCount) {
                                    mListener.onPlayFinished();
                                }
                                // Failures count as done so progress can reach 1. Example:
                                // maxCount 10, 2 failed, 4th frame: (4 + 2) / 10 = 0.6.
                                float progress = (playingPos + downloadFailCount) /((float)maxCount);
                                mListener.onPlayingProgress(progress);
                            }
                        }
                    }
                }
                try {
                    // Sets the pace of playback to at most one frame per 200 ms.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }

        public void pause(){
            localStatePause = true;
        }

        public void resume(){
            localStatePause = false;
        }

        /**
         * The pause flag keeps the loop from polling while VDeque is refilled from allVDeque;
         * resetting playingPos lets the finish test fire again.
         */
        public void reStart(){
            localStatePause = true;
            VDeque.clear();
            VDeque.addAll(allVDeque);
            playingPos = 0;
            localStatePause = false;
        }
    }

    public  interface AutoPlayListener {
        void onPlaying(String filePath);
        void onPlayingProgress(float progress);
        void onPlayFinished();
    }

    /**
     * 排序
     */
    public class ImageComparator implements Comparator<TimeMachineDetailsBean.ImagesBean> {
        @Override
        public int compare(TimeMachineDetailsBean.ImagesBean o1, TimeMachineDetailsBean.ImagesBean o2)
        {
            return o1.getTime().compareTo(o2.getTime());
        }
    }

    /**
     * A download already in flight still calls back, but stopDownload makes its next step return;
     * clearing the listener stops notifications from the run loop.
     */
    public void onRelease(){
        if(playTask != null){
            playTask.stopRun();
        }
        stopDownload  = true;
        mImageList.clear();
        mListener = null;
    }

}
