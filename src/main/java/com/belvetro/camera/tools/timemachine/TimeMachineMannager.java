/*
 * Runs time-machine tasks one at a time: startDownload begins a task at once when no
 * TimeDownLoadMannager is active and otherwise puts its id on a waiting list. Every manager
 * reports to the single MDownloadListener, which forwards events to the app's listener and, on
 * finish or failure, releases the manager, removes it from the map and starts the head of the
 * waiting list. It also registers with MNJPG2MP4Processor to forward native encoding progress, and
 * can find an MP4 already built for a task by its file name.
 */
package com.belvetro.camera.tools.timemachine;

import MNSDK.MNJPG2MP4Processor;
import MNSDK.inface.IMNJPG2MP4Face;

import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeMachineMannager implements IMNJPG2MP4Face {
    private String TAG;
    private DownloadListener mDownloadListener; //下载监听
    /**
     * Running managers by task id; startDownload queues new ids while this holds any entry.
     */
    private Map<String, TimeDownLoadMannager> mDownManagersMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Task ids in arrival order; startDownload skips an id already listed.
     */
    private List<String> mWaitTasks = Collections.synchronizedList(new ArrayList<>());
    private MDownloadListener taskListener;
    private TimeMachineMannager() {
        TAG = TimeMachineMannager.class.getSimpleName();
        taskListener = new MDownloadListener();
    }

    /**
     * The holder class creates the single instance when getInstance first reads it.
     */
    private static class Factory {
        private static TimeMachineMannager INSTANCE = new TimeMachineMannager();
    }

    public static TimeMachineMannager getInstance() {
        return Factory.INSTANCE;
    }

    public class MDownloadListener implements DownloadListener {
        @Override
        public void onWaiting(String taskId) {
        }

        @Override
        public void onProgress(String taskId, float progress) {
            if (mDownloadListener != null) {
                mDownloadListener.onProgress(taskId, progress);
            }

            if (mDownloadListener != null) {
                // Progress from a task removes it from the waiting list if it is still there. Every
                // other waiting task is re-announced as waiting.
                for (int pos = 0; pos < mWaitTasks.size(); pos++) {
                    String waitingTaskId = mWaitTasks.get(pos);
                    if (taskId.equals(waitingTaskId)) {
                        mWaitTasks.remove(pos);
                        pos--;
                    } else {
                        mDownloadListener.onWaiting(waitingTaskId);
                    }
                }
            } else {
                for (int pos = 0; pos < mWaitTasks.size(); pos++) {
                    if (taskId.equals(mWaitTasks.get(pos))) {
                        mWaitTasks.remove(pos);
                        pos--;
                    }
                }
            }
        }

        @Override
        public void onCreatingVideo(String taskId, float progress) {
            if (mDownloadListener != null) {
                mDownloadListener.onCreatingVideo(taskId, progress);
            }
        }

        @Override
        public void onFinished(String taskId) {
            if (mDownloadListener != null) {
                mDownloadListener.onFinished(taskId);
            }
            // The manager is released and dropped before the next task starts, so startDownload no
            // longer sees this id as running.
            if (mDownManagersMap.containsKey(taskId)) {
                mDownManagersMap.get(taskId).onRelease();
                mDownManagersMap.remove(taskId);
            }
            dwonloadLast();
        }

        @Override
        public void onFailed(String taskId) {
            if (mDownManagersMap.containsKey(taskId)) {
                mDownManagersMap.get(taskId).onRelease();
                mDownManagersMap.remove(taskId);
            }
            if (mDownloadListener != null) {
                mDownloadListener.onFailed(taskId);
            }
            dwonloadLast();
        }
    }


    /**
     * Registers with the processor on each call; onRelease clears the listener, so downloads go on
     * while their events are dropped.
     */
    public void setDownloadListener(DownloadListener listener) {
        mDownloadListener = listener;
        // 监听
        MNJPG2MP4Processor.getInstance().register(this);
    }

    public void onRelease() {
        mDownloadListener = null;
        MNJPG2MP4Processor.getInstance().unregister(this);
    }

    //开始下载
    public synchronized void startDownload(String taskId) {
        if (mDownManagersMap.containsKey(taskId)) { //如果包含正在下载，就不下载
            return;
        }
        if (mDownManagersMap.size() == 0) {
            LogUtil.i(TAG, "==== startDownload 开始下载 ====" + taskId);
            TimeDownLoadMannager timeDownLoadMannager = new TimeDownLoadMannager(taskId, taskListener);
            timeDownLoadMannager.downloadTimeMachine(taskId);
            mDownManagersMap.put(taskId, timeDownLoadMannager);
        } else {
            LogUtil.i(TAG, "==== startDownload 加入等待列表 ====" + taskId);
            if (mWaitTasks.contains(taskId)) {
                return;
            }
            mWaitTasks.add(taskId);
            if (mDownloadListener != null) {
                mDownloadListener.onWaiting(taskId);
            }
        }
    }

    //判断是否在sd卡有下载
    public String hadMp4File(String taskId) {
        File fileDir = new File(Constants.TimeMachineMp4Url);
        if (!fileDir.exists()) { //不存在
            return null;
        }
        try {
            //存在
            File[] files = fileDir.listFiles();
            for (File file : files) {
                if (file.getName().contains(taskId) && file.getName().endsWith("mp4")) {
                    return file.getPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the head off the queue and starts it, so a task that fails before its first
     * onProgress is not started again. startDownload ignores it while it is in the map.
     */
    private synchronized void dwonloadLast() {
        if (mWaitTasks.size() > 0) {
            String taskId = mWaitTasks.remove(0);
            TimeDownLoadMannager timeDownLoadMannager = new TimeDownLoadMannager(taskId, taskListener);
            timeDownLoadMannager.downloadTimeMachine(taskId);
            mDownManagersMap.put(taskId, timeDownLoadMannager);
        }
    }

    //=============================mp4创建进度============================

    @Override
    public void OnJPG2MP4Progress(String taskId, float progress) {
        // Encoder progress goes out as onCreatingVideo, the same callback TimeDownLoadMannager
        // uses to announce the start of encoding at 0.
        LogUtil.i(TAG, "== OnJPG2MP4Progress ==" + taskId  + " , " + progress);
        if (mDownloadListener != null) {
            mDownloadListener.onCreatingVideo(taskId, progress);
        }
    }

}
