/*
 * Posts a comment on a news item that the caller passes as the "article" intent extra. The nav
 * bar's submit button rejects empty text, then doSend starts a SendCommentTask with the user's
 * name, the news id and the text while a progress dialog is shown. On success the caller gets
 * RESULT_OK and the screen closes. A server error shows its message and keeps the text for another
 * try. A task failure shows a generic toast.
 */
package com.fentafen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.base.BaseActivity;
import com.fentafen.model.News;
import com.fentafen.model.User;
import com.fentafen.result.SimpleResult;
import com.fentafen.task.SendCommentTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.Dialogutils;
import com.fentafen.util.ToastUtils;
import com.fentafen.widget.NavBarSub;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.util.Strings;

public class SendCommentActivity extends BaseActivity {

    @InjectView(id = R.id.nav_send_comment_bar)
    private NavBarSub navBar;
    private ProgressDialog dialog = null;
    @InjectView(id = R.id.content)
    private EditText edtContent;
    private News New;

    @Override
    public void onPreInject() {
        setContentView(R.layout.activity_send_comment);
        super.onPreInject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initListener because doSend dereferences it; starting this screen without a
        // News under "article" leaves it null.
        New = (News) getIntent().getSerializableExtra("article");
        initListener();
    }

    public void initListener(){
        navBar.setTitle("发表评论");
        // Created once here and reused for every send, so it exists before the submit button can
        // be pressed.
        dialog = Dialogutils.CreateDialog(this, "正在发送---");
        navBar.registerButton(new OnClickListener() {
            public void onClick(View v) {
                String text = edtContent.getText().toString();

                if(Strings.isEmpty(text)){
                    ToastUtils.showToast(SendCommentActivity.this, "请输入内容", Toast.LENGTH_SHORT);
                    return;
                }
                doSend(text);
            }
        }, "提交");

        navBar.registerReturnButton(new OnClickListener() {
            public void onClick(View v) {
                SendCommentActivity.this.finish();
            }
        });
    }

    private void doSend(String text){

        User user = AppContext.getInstance().getLoginUser();

        // With nobody logged in a new User object is used, so the request still goes out with
        // whatever name that object holds.
        if(user==null){
            user = new User();
        }

        new SendCommentTask(this, new AsyncTaskResultListener<String>() {

            @Override
            public void onAsyncTaskSuccess(String result) {

                SimpleResult simpleResult = DataParser.parserSimpleResult(result.getBytes());
                if (Integer.parseInt(simpleResult.getErrorCode()) == 0) {
                    ToastUtils.showToast(SendCommentActivity.this, "评论成功", Toast.LENGTH_SHORT);
                    edtContent.setText("");
                    // The result is set before finish so the calling screen receives RESULT_OK and
                    // can refresh.
                    SendCommentActivity.this.setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // The text is left in place on a server error so the user can edit and resend
                    // it.
                    ToastUtils.showToast(SendCommentActivity.this, simpleResult.getMessage(), Toast.LENGTH_SHORT);
                }
                dialog.dismiss();
                dialog.cancel();
            }

            @Override
            public void onAsyncTaskFailure(Exception arg0) {
                ToastUtils.showToast(SendCommentActivity.this, "评论失败！", Toast.LENGTH_SHORT);
                dialog.dismiss();
                dialog.cancel();
            }
        }, user.getName(),New.getNewsId(), text).execute();

        // Shown right after the task is started; both callbacks dismiss it.
        dialog.show();
    }


}
