package com.belvetro.camera.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvetro.camera.R;

/**
 * A settings row with a title and a switch image on the right. The screen keeps the state in the
 * row's tag and sets the matching image.
 */
public class SettingItemSwitch extends RelativeLayout {
    private ImageView ivRight;

    public SettingItemSwitch(Context context) {
        this(context, null);
    }

    public SettingItemSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_setting_switch, this, true);
        TextView tvTitle = (TextView) findViewById(R.id.tv_sis_title);
        ivRight = (ImageView) findViewById(R.id.iv_sis_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemSwitch);
        tvTitle.setText(a.getString(R.styleable.SettingItemSwitch_sisTitle));
        a.recycle();
    }

    public void setRightImg(int resId) {
        ivRight.setImageResource(resId);
    }
}
