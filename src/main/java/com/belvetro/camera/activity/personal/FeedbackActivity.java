/*
 * Collects free-text feedback and submits it through FeedbackHelper. The send button is disabled
 * while a request is out and re-enabled by either result callback. A reply code of 2000 closes the
 * screen, 4000 shows a too-long message, and any other code leaves the screen open without a
 * message. A text watcher keeps the clear icon visible only while the box has text.
 */
package com.belvetro.camera.activity.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.presenter.FeedbackHelper;
import com.belvetro.camera.presenter.viewinface.FeedbackView;
import com.belvetro.camera.utils.ToastUtils;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity implements FeedbackView {
    @Bind(R.id.feed_go)
    Button feedGo;
    @Bind(R.id.cancel_fee)
    ImageView cancelFee;
    @Bind(R.id.feed_write)
    EditText feedWrite;

    private FeedbackHelper feedbackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_feedback);
        // Keeps the soft keyboard from opening on its own when the screen starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setLineGone();
        setTvTitle(getResources().getString(R.string.feed_title));
        feedbackHelper = new FeedbackHelper(this);

        //根据输入内容显示或隐藏清除按钮
        feedWrite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the setText("") from the clear icon, so
                // clearing also hides the icon.
                if (editable.length() == 0) {
                    cancelFee.setVisibility(View.GONE);
                } else {
                    cancelFee.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.cancel_fee, R.id.feed_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_fee:
                feedWrite.setText("");
                break;
            case R.id.feed_go:
                sendFeedBack();
                break;
        }
    }

    //发送反馈
    private void sendFeedBack() {
        // The trimmed text is what gets sent, so input of only spaces counts as empty and is not
        // submitted.
        String feedText = feedWrite.getText().toString().trim();
        if (!"".equals(feedText)) {
            // Disabling the button stops a second submit until onSucc or onError enables it again.
            feedGo.setEnabled(false);
            feedbackHelper.feedBackData(feedText);
        } else {
            ToastUtils.MyToast(getString(R.string.feed_enpty));
        }
    }

    @Override
    public void onSucc(BaseBean bean) {
        // Re-enabled before the code is checked, so the user can shorten the text and retry after
        // a 4000 reply.
        feedGo.setEnabled(true);
        if (null != bean) {
            if (bean.getCode() == 2000) {
                ToastUtils.MyToast(getString(R.string.feed_succ));
                finish();
            } else if (bean.getCode() == 4000) {
                ToastUtils.MyToast(getString(R.string.feed_tolong));
            }
        }
    }

    @Override
    public void onError(String err) {
        feedGo.setEnabled(true);
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedbackHelper != null) {
            feedbackHelper.onDestory();
        }
    }
}
