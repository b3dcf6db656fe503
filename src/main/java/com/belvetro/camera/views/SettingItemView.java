/*
 * Compound settings row, inflated from view_setting_item into this layout. Its title, right-hand
 * text and right-hand image come from the sivTitle, sivRightText and sivRightImg XML attributes.
 * At run time the screen changes only the right text and the image's visibility, through the two
 * setters.
 */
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
 * A settings row: a title on the left, and on the right a text and an image (an arrow or a check
 * mark) whose visibility the screen switches.
 */
public class SettingItemView extends RelativeLayout {
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's children its own, so findViewById below
        // resolves them.
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_siv_title);
        tvRight = (TextView) findViewById(R.id.tv_siv_right);
        ivRight = (ImageView) findViewById(R.id.iv_siv_right);
        // With the one-argument constructor attrs is null. Both strings then come back null and
        // the image id 0, so the layout's own image is kept.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        tvTitle.setText(a.getString(R.styleable.SettingItemView_sivTitle));
        tvRight.setText(a.getString(R.styleable.SettingItemView_sivRightText));
        int img = a.getResourceId(R.styleable.SettingItemView_sivRightImg, 0);
        if (img != 0) {
            ivRight.setImageResource(img);
        }
        // Recycling returns the TypedArray to the framework and must follow the last read.
        a.recycle();
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and affects only the image; the right text stays as
     * set.
     */
    public void setRightVisibility(int visibility) {
        ivRight.setVisibility(visibility);
    }
}
