/*
 * Login screen. It checks that the name and password are filled in and sends them through
 * LoginTask. On a code-0 reply it stores a User with the returned id and the typed name as the
 * app's login user, then closes. The progress dialog is created in initListener, shown right after
 * the task starts, and dismissed in both callbacks. Any other code, or a task failure, shows a
 * toast and leaves the screen open.
 */
package com.fentafen.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.base.BaseActivity;
import com.fentafen.model.User;
import com.fentafen.result.RegisterResult;
import com.fentafen.task.LoginTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.Dialogutils;
import com.fentafen.util.ToastUtils;
import com.fentafen.widget.NavBarSub;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.util.Strings;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

    @InjectView(id = R.id.nav_login_bar)
    private NavBarSub navBar;

    @InjectView(id = R.id.edt_user_name)
    private EditText EdtName;

    @InjectView(id = R.id.edt_user_psw)
    private EditText EdtPsw;

    @InjectView(click = true, id = R.id.bt_login)
    private Button BtLogin;

    private ProgressDialog dialog = null;

    @Override
    public void onPreInject() {
        // The layout must be set before super.onPreInject, so the @InjectView fields find their
        // views in it.
        setContentView(R.layout.activity_login);
        super.onPreInject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener uses the injected views, so it runs only after super.onCreate has injected
        // them.
        initListener();
    }

    public void initListener() {
        navBar.setTitle("登录");
        // Built once here and reused for every login attempt made on this screen.
        dialog = Dialogutils.CreateDialog(this, "正在登录，请稍后---");
        navBar.registerReturnButton(new OnClickListener() {
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == BtLogin) {
            doLogin();
        }
    }

    private void doLogin() {
        // name is final because the success callback puts it into the new User; the reply supplies
        // only the id.
        final String name = EdtName.getText().toString();
        String psw = EdtPsw.getText().toString();

        // The name is checked before the password, so with both empty only the name toast is
        // shown.
        if (Strings.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入用户名", Toast.LENGTH_SHORT);
            return;
        }

        if (Strings.isEmpty(psw)) {
            ToastUtils.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
            return;
        }

        new LoginTask(this, new AsyncTaskResultListener<String>() {

            @Override
            public void onAsyncTaskSuccess(String result) {
                // parserRegister gives code 0 for a true result and keeps the <message> text as
                // the user id.
                RegisterResult registerResult = DataParser.parserRegister(result.getBytes());
                // Any other code, such as a wrong password, leaves the login user unset and the
                // screen open.
                if (registerResult.getCode() == 0) {
                    User user = new User();
                    user.userid = registerResult.getUserid();
                    user.setName(name);
                    AppContext.getInstance().setLoginUser(user);
                    ToastUtils.showToast(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT);
                    LoginActivity.this.finish();
                } else {
                    ToastUtils.showToast(LoginActivity.this, "登录失败，用户名或密码错误", Toast.LENGTH_SHORT);
                }
                // Dismissed on both branches, after the toast has been shown.
                dialog.dismiss();
            }

            @Override
            public void onAsyncTaskFailure(Exception e) {
                ToastUtils.showToast(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT);
                dialog.dismiss();
            }
        }, name, psw).execute();

        // Shown after execute. The task's callbacks arrive later on the main thread, so this show
        // always comes before their dismiss.
        dialog.show();
    }
}
