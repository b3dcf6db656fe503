// Stand-in for the camera SDK player's listener (com.manniu.player of the maker's SDK): what
// ManNiuPlayControl reports to the screen that shows it, always on the main thread.
package com.manniu.player;

import java.io.File;

public interface MNPlayControlLinstener {
    /** The full-screen button was tapped in portrait. */
    void onSceenExpand();

    /** The full-screen button was tapped in landscape. */
    void onSceenShrink();

    void onRecordStat();

    /** fileName: the recording written, or null when it could not be written. */
    void onRecordEnd(String fileName);

    void onHadTfCard(boolean cardState);

    void playFinished(int modeType);

    void screenOrientation(int orientation);

    /** file: the captured picture, or null when the capture failed. */
    void onCaptureEnd(File file);

    void onSetSessionCtrl(String type, int channelid, String preset_id, boolean isSuc, String pathStr);

    void onSdCardVideos(String info, String typeStr);

    /** Once a second while live runs: flowPerSecond and totalFlow in bytes. */
    void runSpeed(int playSeconds, int frameRate, int prevFrameRate, int sendSpeed, int recvSpeed, int
            sumPlaySec, long flowPerSecond, long totalFlow);

    void onStreamModeChanged(int streamModel);

    void onAudioSwitchChanged(boolean isStart);

    void onHoldTalkSwitchChanged(boolean isStart);

    void onPhoneTalkSwitchChanged(boolean isStart);

    /** The screenshot thumbnail was tapped. */
    void onClickScreenshot(String imgPath);

    void onCardAlarmTaskStart();

    void onCloudAlarmTaskStart();

    void onDelSessionCtrl(String type, int channelid, String preset_id, boolean isSuc);

    /** The pan/tilt head reached the end of its travel. */
    void onToborder();

    void onDownloadTaskStatus(boolean isBegin, int code, float value, String path);

    void onGotoSessionCtrl(String type, int channelid, String preset_id, boolean isSuc);

    /** Live came back after the idle pause (the user tapped the paused picture). */
    void onSetFiveOnResume();
}
