/*
 * Callbacks a time-machine task reports by task id: waiting, image progress, video creation,
 * finished or failed.
 */
package com.belvetro.camera.tools.timemachine;

public interface DownloadListener {
     //等待
     void onWaiting(String taskId);
     //下载进度监听
     void onProgress(String taskId, float progress);
     //创建视频
     void onCreatingVideo(String taskId, float progress);
     //下载完成
     void onFinished(String taskId);
     //下载失败
     void onFailed(String taskId);
}
