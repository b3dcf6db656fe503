// Stand-in for the standard player view of the cn.jzvd (JiaoZiVideoPlayer) library, which no
// registry here serves: JZVideoPlayer with a cover picture (thumbImageView, shown until the video
// plays), a play/pause button (tag "jz_start") and a full-screen button (tag "jz_fullscreen").
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The cover image and the two text buttons are built in code; there is no inflated layout with a
 * seek bar, progress, title or loading views as the library has.
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    public ImageView thumbImageView;
    private TextView startButton;

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new TextView(context);
        startButton.setTag("jz_start");
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(24);
        startButton.setOnClickListener(v -> {
            if (currentState == CURRENT_STATE_PLAYING) {
                pause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                resume();
            } else if (url != null) {
                startVideo();
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView fullscreenButton = new TextView(context);
        fullscreenButton.setTag("jz_fullscreen");
        fullscreenButton.setText("Full screen");
        fullscreenButton.setPadding(16, 8, 16, 8);
        fullscreenButton.setBackgroundColor(0x80000000);
        fullscreenButton.setTextColor(Color.WHITE);
        fullscreenButton.setOnClickListener(v -> setFullscreen(currentScreen != SCREEN_WINDOW_FULLSCREEN));
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        onStateChanged(CURRENT_STATE_NORMAL);
    }

    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
        if (thumbImageView == null) return;
        thumbImageView.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE ? GONE : VISIBLE);
        startButton.setText(state == CURRENT_STATE_PLAYING ? "||" : state == CURRENT_STATE_ERROR ? "!" : "\u25B6");
    }
}
