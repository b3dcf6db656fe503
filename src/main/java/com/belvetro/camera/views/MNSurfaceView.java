package com.belvetro.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.manniu.player.video.VideoBean;

/**
 * Surface of an inline card preview; CameraFrgAdapter hands it each decoded frame.
 */
public class MNSurfaceView extends SurfaceView {

    private VideoBean mVideoBean;

    public MNSurfaceView(Context context) {
        super(context);
    }

    public MNSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoData(VideoBean videoBean) {
        mVideoBean = videoBean;
        invalidate();
    }
}
