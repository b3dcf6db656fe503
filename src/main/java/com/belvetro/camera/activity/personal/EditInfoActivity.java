/*
 * Edits one profile value, the user name or the email address, chosen by the "name" extra the
 * caller passes. initViews fills the title, hint and edit box from the intent and picks the
 * preference key for that item. The title-bar action validates the text and sends it through
 * EditInfoHelper. On a 2000 reply the new value is saved under that key and returned as the "name"
 * extra with result code 20, and the screen closes.
 */
package com.belvetro.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.bean.UserInfoBean;
import com.belvetro.camera.presenter.EditInfoHelper;
import com.belvetro.camera.presenter.viewinface.EditInfoView;
import com.belvetro.camera.utils.SharedPreferUtils;
import com.belvetro.camera.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑个人资料
 */

public class EditInfoActivity extends BaseActivity implements EditInfoView, BaseActivity.OnRightTitleItemClickListener {
    @Bind(R.id.edit_title)
    TextView editTitle;
    @Bind(R.id.edit_edits)
    EditText editEdits;
    @Bind(R.id.edit_tip)
    TextView editTip;
    @Bind(R.id.activity_edit_info)
    LinearLayout activityEditInfo;
    @Bind(R.id.et_clear)
    ImageView etClear;

    private EditInfoHelper editInfoHelper;
    Intent intent;
    String _userId = "";
    String userName = "";
    String _updateItem = "";
    /**
     * Preference key chosen in initViews, either "usernamenew" or "email"; it stays empty if the
     * "name" extra matches neither label.
     */
    String updateItem = "";
    public static final String action = "detail.broadcast.action";//广播名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edit_info);
        setTvTitle("");
        setRight(getString(R.string.compate));
        setRightClickListener(this);
        initViews();
    }

    private void initViews() {
        intent = getIntent();
        // The "name" extra is compared with the localized labels, so the caller must pass one of
        // those exact strings for the title, hint and key to be set.
        if(intent.getStringExtra("name").equals(getResources().getString(R.string.name_na))){
            setTvTitle(intent.getStringExtra("name"));
            editTitle.setText(intent.getStringExtra("name"));
            editTip.setText(intent.getStringExtra("hintname"));
            updateItem = "usernamenew";
        }

        if(intent.getStringExtra("name").equals(getResources().getString(R.string.name_email))){
            setTvTitle(intent.getStringExtra("name"));
            editTitle.setText(intent.getStringExtra("name"));
            editTip.setText(intent.getStringExtra("hintname"));
            updateItem = "email";
        }

        _userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("username");
        editEdits.setText(userName);
        // Moves the cursor to the end of the prefilled text; the instanceof check guards the cast
        // to Spannable.
        Editable etext = editEdits.getText();
        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable) etext, etext.length());
        }
        editInfoHelper = new EditInfoHelper(this);
    }

    // 判断是否为邮箱地址
    public boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    @Override
    public void onRightTitleItemClock() {
        // Any value shorter than two characters after trimming is refused, for names as well as
        // addresses.
        if (editEdits.getText().toString().trim().length() < 2){
            ToastUtils.MyToast(getString(R.string.no_empty)+","+getString(R.string.mail_error_hint));

        }else{
            // An email goes in the first argument with the second empty; any other value goes in
            // the second with the first empty.
            if(intent.getStringExtra("name").equals(getResources().getString(R.string.name_email))){
                // The check runs on the trimmed text, the value that is sent.
                if(!isEmail(editEdits.getText().toString().trim())){
                    ToastUtils.MyToast(getString(R.string.mail_tip));
                    return;
                }

                editInfoHelper.EditInfoData(editEdits.getText().toString().trim(),"");

            }else{
                editInfoHelper.EditInfoData("",editEdits.getText().toString().trim());
            }
        }

    }

    @OnClick(R.id.et_clear)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.et_clear:
                editEdits.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (editInfoHelper != null){
            editInfoHelper.onDestory();
        }
    }

    //成功
    @Override
    public void onSucc(UserInfoBean bean) {
        if(null != bean){
            // Replies other than 2000 are ignored: no toast is shown and the screen stays open.
            if(bean.getCode() == 2000){
                // Saved under the key picked in initViews, using the same trimmed text that was
                // sent.
                SharedPreferUtils.write("Info_Login",updateItem,editEdits.getText().toString().trim());
                ToastUtils.MyToast(getString(R.string.cloud_succdevname));
                Intent intent = new Intent();
                intent.putExtra("name", editEdits.getText().toString().trim());

                setResult(20,intent);
                finish();
            }
        }
    }

    @Override
    public void onError(String err) {
        ToastUtils.MyToast(getResources().getString(R.string.net_err));
    }
}
