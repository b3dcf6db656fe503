package com.belvetro.camera.activity.personal;

import android.os.Bundle;
import android.widget.ImageView;

import com.belvetro.camera.GlideApp;
import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;

/**
 * Album opened from the live view's screenshot thumbnail: shows the screenshot file it is given
 * ("screenshot").
 */
public class AlbumActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_album);
        setTvTitle(getString(R.string.live_album));
        ImageView ivShot = findViewById(R.id.iv_album_shot);
        GlideApp.with(this).load(getIntent().getStringExtra("screenshot")).into(ivShot);
    }
}
