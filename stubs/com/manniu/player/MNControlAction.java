// Stand-in for the camera SDK player's action constants (com.manniu.player of the maker's SDK):
// the video model a ManNiuPlayControl plays.
package com.manniu.player;

public class MNControlAction {
    public enum MN_VIDEO {
        MN_VIDEO_MODEL_LIVE
    }
}
