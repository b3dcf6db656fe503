// Stand-in for the video player view of the cn.jzvd (JiaoZiVideoPlayer) library, which no
// registry here serves: a view that plays the file or URL it is set up with through
// android.media.MediaPlayer, drawn on a TextureView. One player plays at a time.
package cn.jzvd;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The player stretches to MATCH_PARENT inside its own parent for full screen, and no other view or
 * screen orientation is used. The library works differently: it opens a separate full-screen
 * player on the window's content view and rotates the screen. Every player also gets its own
 * MediaPlayer and TextureView here, where the library shares one media manager.
 */
public abstract class JZVideoPlayer extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    /** The player that plays now, if any. */
    private static JZVideoPlayer current;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_WINDOW_NORMAL;
    public String url;

    protected MediaPlayer mediaPlayer;
    protected final TextureView textureView;
    private Surface surface;
    private int normalWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int normalHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** url: a file path or URL to play; screen: SCREEN_WINDOW_NORMAL or _FULLSCREEN. */
    public void setUp(String url, int screen, Object... objects) {
        if (current == this) release();
        this.url = url;
        this.currentScreen = screen;
        onStateChanged(CURRENT_STATE_NORMAL);
    }

    public void startVideo() {
        releaseAllVideos();
        current = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        onStateChanged(CURRENT_STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void pause() {
        if (mediaPlayer != null && currentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            onStateChanged(CURRENT_STATE_PAUSE);
        }
    }

    public void resume() {
        if (mediaPlayer != null && currentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            onStateChanged(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops and frees this player's MediaPlayer. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (current == this) current = null;
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) setFullscreen(false);
        onStateChanged(CURRENT_STATE_NORMAL);
    }

    public static void releaseAllVideos() {
        if (current != null) current.release();
    }

    /** Back leaves full screen when a player is in it; true when it did. */
    public static boolean backPress() {
        if (current != null && current.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            current.setFullscreen(false);
            return true;
        }
        return false;
    }

    /** Full screen: the player fills its parent; leaving gives it back its own size. */
    public void setFullscreen(boolean fullscreen) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (fullscreen && currentScreen != SCREEN_WINDOW_FULLSCREEN) {
            if (params != null) {
                normalWidth = params.width;
                normalHeight = params.height;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
            }
            currentScreen = SCREEN_WINDOW_FULLSCREEN;
        } else if (!fullscreen && currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            if (params != null) {
                params.width = normalWidth;
                params.height = normalHeight;
                setLayoutParams(params);
            }
            currentScreen = SCREEN_WINDOW_NORMAL;
        }
    }

    /** Subclasses show the state (thumbnail, play button). */
    protected void onStateChanged(int state) {
        currentState = state;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) return;
        mp.start();
        onStateChanged(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onStateChanged(CURRENT_STATE_AUTO_COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onStateChanged(CURRENT_STATE_ERROR);
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surface = new Surface(st);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }
}
