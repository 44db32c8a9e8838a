/*
 * Registers a new account from a user name, a password typed twice and a consent checkbox,
 * checking them in a fixed order before anything is sent. The layout is set in onPreInject so the
 * annotated views can be bound, and onCreate then builds the progress dialog and the back button.
 * The register button and the privacy link both arrive through onClick. doRegister starts a
 * RegisterTask with the name and password and shows the dialog. Both task callbacks close the
 * dialog and clear the three fields.
 */
package com.fentafen.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentafen.R;
import com.fentafen.base.BaseActivity;
import com.fentafen.help.UIHelper;
import com.fentafen.result.SimpleResult;
import com.fentafen.task.RegisterTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.Dialogutils;
import com.fentafen.util.ToastUtils;
import com.fentafen.widget.NavBarSub;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.util.Strings;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements OnClickListener{

    @InjectView(id = R.id.nav_register_bar)
    private NavBarSub navBar;

    @InjectView(click = true, id = R.id.bt_register)
    private Button BtRegister;

    @InjectView(id = R.id.edt_user_name)
    private EditText EdtName;

    @InjectView(id = R.id.edt_user_psw)
    private EditText EdtPsw;

    @InjectView(id = R.id.edt_rep_psw)
    private EditText EdtRep;

    @InjectView(click = true, id = R.id.agree)
    private CheckBox agreeBox;

    @InjectView(click = true, id = R.id.privacy)
    private TextView privacyButton;

    private ProgressDialog dialog = null;

    @Override
    public void onPreInject() {
        // The layout is set before delegating so the views named in the InjectView annotations
        // exist when the fields are bound.
        setContentView(R.layout.activity_register);
        super.onPreInject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    public void initListener(){
        navBar.setTitle("注册");
        // One dialog is built here and reused by every submission, so doRegister depends on
        // initListener having run first.
        dialog = Dialogutils.CreateDialog(this, "正在提交注册信息，请稍后---");
        navBar.registerReturnButton(new OnClickListener() {
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the injected fields; agreeBox is also registered
        // for clicks but matches neither branch, so ticking it only toggles its state.
        if (v == BtRegister){
            doRegister();
        }else if (v == privacyButton){
            UIHelper.ShowAssessActivity(this);
        }
    }

    private void doRegister(){

        String name = EdtName.getText().toString();
        String psw = EdtPsw.getText().toString();
        String pswagain = EdtRep.getText().toString();

        // The checks run in order and stop at the first failure, so an unticked box with an empty
        // name shows only the consent message.
        if(!agreeBox.isChecked()){
            ToastUtils.showToast(this, "请您阅读并同意用户隐私政策",
                    Toast.LENGTH_SHORT);
            return;
        }

        if(Strings.isEmpty(name)){
            ToastUtils.showToast(this, "请输入用户名", Toast.LENGTH_SHORT);
            return;
        }

        if(Strings.isEmpty(psw)){
            ToastUtils.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
            return;
        }

        if(Strings.isEmpty(pswagain)){
            ToastUtils.showToast(this, "请再次输入密码", Toast.LENGTH_SHORT);
            return;
        }

        // Exact, case-sensitive comparison: "abc" and "abc " count as different and are rejected.
        if(!pswagain.equals(psw)){
            ToastUtils.showToast(this, "两次密码输入不一致!", Toast.LENGTH_SHORT);
            return;
        }

        new RegisterTask(this, new AsyncTaskResultListener<String>() {

            @Override
            public void onAsyncTaskSuccess(String result) {

                // The reply is turned back into bytes and parsed; an error code of "0" means
                // success, and any other number shows the server's message instead.
                SimpleResult simpleResult = DataParser.parserSimpleResult(result.getBytes());

                if (Integer.parseInt(simpleResult.getErrorCode()) == 0) {
                    ToastUtils.showToast(RegisterActivity.this, "注册成功!", Toast.LENGTH_SHORT);
                    RegisterActivity.this.finish();
                } else {
                    ToastUtils.showToast(RegisterActivity.this, simpleResult.getMessage(), Toast.LENGTH_SHORT);
                }
                // reset runs on both branches, so even a refused registration clears all three
                // fields.
                reset();
                dialog.dismiss();
                dialog.cancel();
            }

            @Override
            public void onAsyncTaskFailure(Exception arg0) {
                ToastUtils.showToast(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT);
                dialog.dismiss();
                dialog.cancel();
                reset();
            }
        }, name, psw).execute();

        dialog.show();
    }


    public void reset() {
        EdtName.setText("");
        EdtPsw.setText("");
        EdtRep.setText("");
    }


}
