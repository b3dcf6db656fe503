/*
 * Binds an email address to the account in two server steps: first request a verification code for
 * the typed address, then submit that address together with the code. A code request stores the
 * address in emailAddress and shows the loading dialog. On onSucc it locks the code button behind
 * a 30-second countdown, and onError unlocks it. The title-bar confirm action checks the code and
 * the address, requires the address to equal the one the code was sent to, and calls activeHelper.
 * On success the address is saved in preferences and returned to the caller with result code 200.
 */
package com.belvetro.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvetro.camera.R;
import com.belvetro.camera.activity.enter.CountryCodeActivity;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.bean.UserInfoBean;
import com.belvetro.camera.presenter.EditInfoHelper;
import com.belvetro.camera.presenter.UserActiveHelper;
import com.belvetro.camera.presenter.viewinface.EditInfoView;
import com.belvetro.camera.presenter.viewinface.UserActiveView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.CountDownTimerUtils;
import com.belvetro.camera.utils.PatternVerify;
import com.belvetro.camera.utils.SharedPreferUtils;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.views.LoadingDialog;

/**
 * 绑定邮箱
 */
public class BindEmailActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener,
        UserActiveView, EditInfoView{
    private final String TAG = BindEmailActivity.class.getSimpleName();
    private String _mCountryCode = "86";//国家代码
    /**
     * Address the last code was requested for; confirmation is refused unless the field still
     * holds exactly this text.
     */
    private String emailAddress = "";
    private UserActiveHelper activeHelper;
    private EditInfoHelper autoCodeHelper;
    private LoadingDialog progressHUD;
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.edit_email)
    EditText editEmail;
    @Bind(R.id.clear_emailEdit)
    ImageView clearEmailEdit;
    @Bind(R.id.auto_code)
    EditText autoCode;
    @Bind(R.id.getPictureCode)
    Button getPictureCode;
    @Bind(R.id.activity_forgot)
    LinearLayout activityForgot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bindemail);
        setTvTitle(getString(R.string.bind_email));
        setRight(getString(R.string.modify_confirm));
        setRightClickListener(this);
        // Both helpers receive this activity as their view, so results come back through
        // onActiveUserSuc/onActiveUserFailde and onSucc/onError.
        activeHelper = new UserActiveHelper(this);
        autoCodeHelper = new EditInfoHelper(this);
        progressHUD = new LoadingDialog(this);
        progressHUD.setLoadingAVColor(R.color.title_start);

    }

    @OnClick({R.id.getPictureCode, R.id.clear_emailEdit, R.id.country_code})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.country_code://选择国家代码
                Intent countryCodeIntent = new Intent(BindEmailActivity.this, CountryCodeActivity.class);
                // The request code 1 is not checked on return; onActivityResult only looks at
                // result code 1.
                startActivityForResult(countryCodeIntent, 1);
                break;
            case R.id.clear_emailEdit:
                editEmail.setText("");
                break;
            case R.id.getPictureCode:
                // The text is trimmed before each check, so input of only spaces counts as empty.
                if ("".equals(editEmail.getText().toString().trim())) {
                    ToastUtils.MyToast(getString(R.string.register_emptyemail));
                    return;
                }
                if(!PatternVerify.verifyEmial(editEmail.getText().toString().trim())) {
                    ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
                    return;
                }
                // The address is stored here, before the request, because the confirm step later
                // compares the field against it.
                emailAddress = editEmail.getText().toString().trim();
                getAutoCode();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each helper's onDestory runs when the screen closes, and a running countdown stops.
        countDownTimer.cancel();
        if (autoCodeHelper != null){
            autoCodeHelper.onDestory();
        }
        if (activeHelper != null){
            activeHelper.onDestory();
        }
        if (progressHUD != null) {
            progressHUD.dismiss();
            progressHUD = null;
        }
    }

    //选择国家代码返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 with a non-empty "ac" extra updates the label. The stored code drops the
        // label's first character, so "+86" becomes "86".
        if (resultCode == 1) {
            if(null != data.getStringExtra("ac")){
                if(!data.getStringExtra("ac").equals("")){
                    countryCode.setText(data.getStringExtra("ac"));
                    _mCountryCode = countryCode.getText().toString();
                    _mCountryCode = _mCountryCode.substring(1,_mCountryCode.length());
                }
            }
        }
    }

    //获取验证码
    private void getAutoCode(){
        // The dialog stays up until onSucc or onError dismisses it.
        progressHUD.show();
        autoCodeHelper.EditInfoData(emailAddress, null);
    }

    //完成
    @Override
    public void onRightTitleItemClock() {
        String auto = autoCode.getText().toString().trim();
        if ("".equals(auto)) {
            ToastUtils.MyToast(getString(R.string.register_vcode));
            return;
        }
        if ("".equals(editEmail.getText().toString().trim())) {
            ToastUtils.MyToast(getString(R.string.register_emptyemail));
            return;
        }

        if(!PatternVerify.verifyEmial(editEmail.getText().toString().trim())) {
            ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
            return;
        }

        // If the user edited the address after requesting a code, that code belongs to a different
        // address, so the request is blocked.
        if (!emailAddress.equals(editEmail.getText().toString().trim())){
            ToastUtils.MyToast(getString(R.string.email_inconsistency));
            return;
        }
        progressHUD.show();
        // Sends the stored address rather than the field text; the check above makes the two equal
        // at this point.
        activeHelper.activiteUer(emailAddress, null, auto);
    }

    //激活失败
    @Override
    public void onActiveUserFailde(String err) {
        if (progressHUD != null)
            progressHUD.dismiss();
        // A null error carries no server message, so a generic network message is shown instead.
        if (err == null) {
            ToastUtils.MyToast(getResources().getString(R.string.net_noperfect));
        } else {
            ToastUtils.MyToast(err);
        }
    }

    //激活成功
    @Override
    public void onActiveUserSuc(BaseBean bean) {
        if (progressHUD != null)
            progressHUD.dismiss();
        // The key is Constants.USER_ID plus "email" in the "Info_Login" preferences.
        SharedPreferUtils.write("Info_Login",Constants.USER_ID + "email",emailAddress);
        //返回绑定的邮箱
        Intent intent = new Intent();
        intent.putExtra("email", emailAddress);
        // The opening screen receives result code 200 with the bound address in the "email" extra.
        setResult(200, intent);
        finish();
    }

    //获取验证码成功
    @Override
    public void onSucc(UserInfoBean userInfoBean) {
        Log.i(TAG, "== onFindPwdSuc == " + userInfoBean.getCode());
        Log.i(TAG, "== onFindPwdSuc == " + userInfoBean.getMsg());

        if(progressHUD != null){
            progressHUD.dismiss();
        }

        // The button is disabled only here and stays so until onFinish or onError enables it
        // again.
        getPictureCode.setEnabled(false);//开始计时
        countDownTimer.start();
        ToastUtils.MyToast(getString(R.string.code_send));
    }


    @Override
    public void onError(String err) {
        if(progressHUD != null){
            progressHUD.dismiss();
        }
        // A failed request leaves the code button usable, so the user can ask again at once.
        getPictureCode.setEnabled(true);
        Log.i(TAG, "== onFindPwdFailed ==" + err);
        ToastUtils.MyToast(getResources().getString(R.string.net_noperfect));
    }

    /**
     * 获取验证码的倒计时处理
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(30000, 1000) {

        // Shows whole seconds left, since integer division turns 29400 ms into "29s". Once the
        // activity is finishing, the label is left alone and the timer cancels itself.
        @Override
        public void onTick(long millisUntilFinished) {
            if (!BindEmailActivity.this.isFinishing()) {
                getPictureCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }
            if (BindEmailActivity.this.isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is enabled again and gets back its original
            // label.
            getPictureCode.setEnabled(true);
            getPictureCode.setText(getResources().getString(R.string.rister_getcall));
        }
    };

}
