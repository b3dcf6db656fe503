package com.belvetro.camera.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvetro.camera.BaseApplication;
import com.belvetro.camera.R;
import com.belvetro.camera.utils.StatusBarUtil;
import com.belvetro.camera.utils.StatusUtils;

/**
 * Screen with the common title bar (back button, title, right text, bottom line). A subclass puts
 * its own layout into the content frame with setView, which also binds its views. Every screen
 * registers in the app's CropActivityStack while it exists.
 */
public class BaseActivity extends AppCompatActivity {
    protected RelativeLayout activityBaseTitleRl;
    protected ImageView ivBack;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected View titleLine;
    protected FrameLayout flContent;

    private OnBackClickListener onBackClickListener;
    private OnRightTitleItemClickListener onRightTitleItemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_base);
        activityBaseTitleRl = (RelativeLayout) findViewById(R.id.activity_base_title_rl);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        titleLine = findViewById(R.id.base_title_line);
        flContent = (FrameLayout) findViewById(R.id.base_content);

        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, activityBaseTitleRl);

        // Without a back listener the back button just closes the screen.
        ivBack.setOnClickListener(v -> {
            if (onBackClickListener != null) {
                onBackClickListener.onBackClick();
            } else {
                finish();
            }
        });
        tvRight.setOnClickListener(v -> {
            if (onRightTitleItemClickListener != null) {
                onRightTitleItemClickListener.onRightTitleItemClock();
            }
        });
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    /**
     * Inflates the screen's layout into the content frame under the title bar and binds it.
     */
    public void setView(int layoutResId) {
        flContent.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResId, flContent, true);
        ButterKnife.bind(this);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Shows the right-hand title text.
     */
    public void setRight(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setRightClickListener(OnRightTitleItemClickListener listener) {
        onRightTitleItemClickListener = listener;
    }

    public void setBackClickListener(OnBackClickListener listener) {
        onBackClickListener = listener;
    }

    /**
     * Hides the line under the title bar.
     */
    public void setLineGone() {
        titleLine.setVisibility(View.GONE);
    }

    public interface OnRightTitleItemClickListener {
        void onRightTitleItemClock();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }
}
