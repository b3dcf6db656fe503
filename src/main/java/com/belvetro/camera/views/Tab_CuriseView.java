package com.belvetro.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belvetro.camera.R;

/**
 * Cruise tab of the live view. The live view only shows and hides it; it shows the cruise hint.
 */
public class Tab_CuriseView extends LinearLayout {

    public Tab_CuriseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tab_cruise, this, true);
    }
}
