package com.belvetro.camera.utils;

import android.content.Context;
import android.widget.ImageView;

import com.belvetro.camera.GlideApp;
import com.belvetro.camera.R;

import java.io.File;

/**
 * Image loading of the lists: alarm pictures and device covers, each with its placeholder.
 */
public class GlideUtil {
    private static final GlideUtil instance = new GlideUtil();

    public static GlideUtil getInstance() {
        return instance;
    }

    /**
     * An alarm picture from the server, cropped to the view.
     */
    public void load(Context context, ImageView imageView, String url) {
        GlideApp.with(context).load(url)
                .placeholder(R.mipmap.pl_img_event)
                .error(R.mipmap.pl_img_event)
                .centerCrop()
                .into(imageView);
    }

    /**
     * An alarm picture whose device has no card: falls back to the default event picture.
     */
    public void loadAram(Context context, ImageView imageView, String url) {
        GlideApp.with(context).load(url)
                .placeholder(R.mipmap.pl_img_event)
                .error(R.mipmap.dynamic_play_placeholder_default)
                .centerCrop()
                .into(imageView);
    }

    /**
     * A device cover captured on the phone (a local file), cropped to the view.
     */
    public void loadDevC(Context context, ImageView imageView, String path) {
        GlideApp.with(context).load(new File(path))
                .placeholder(R.mipmap.home_placeholder_default)
                .error(R.mipmap.home_placeholder_default)
                .centerCrop()
                .into(imageView);
    }

    /**
     * A device cover from the server, shown whole (not cropped).
     */
    public void loadNewDevNOCrop(Context context, ImageView imageView, String url) {
        GlideApp.with(context).load(url)
                .placeholder(R.mipmap.home_placeholder_default)
                .error(R.mipmap.home_placeholder_default)
                .into(imageView);
    }
}
