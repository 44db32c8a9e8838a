/*
 * Lets the user bind or unbind Sina Weibo and Tencent Weibo accounts through ShareSDK, with each
 * binding shown as a checkable text item. On creation it reads each platform's stored
 * authorization to set the check marks, and it fetches the Sina nickname if none is stored. Clicks
 * either remove an account or start authorization. Listeners built on the shared handler deliver
 * their results to handleMessage, which shows a toast and updates the matching item.
 */
package com.fentafen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.base.BaseActivity;
import com.fentafen.onekeyshare.AuthActionListener;
import com.fentafen.widget.NavBarSub;

import org.droidparts.annotation.inject.InjectView;

public class ShareActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    @InjectView(id = R.id.nav_share_bar)
    private NavBarSub navBar;
    @InjectView(id = R.id.ctv_xlwb , click = true)
    private CheckedTextView ctvXlwb;
    @InjectView(id = R.id.ctv_txwb , click = true)
    private CheckedTextView ctvTxwb;

    // 用于接收授权信息
    protected Handler handler;

    @Override
    public void onPreInject() {
        // The layout is set before super.onPreInject() runs, so the views named by the @InjectView
        // fields are in place when they are looked up.
        setContentView(R.layout.activity_share);
        super.onPreInject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    public void initListener(){
        // The handler is created before ShareAndUpdate because that method may already pass it to
        // an AuthActionListener, and Handler(this) routes its messages to handleMessage.
        handler = new Handler(this);
        navBar.setIcon();
        ShareAndUpdate();
    }

    // 初始化数据
    private void ShareAndUpdate() {
        ShareSDK.initSDK(this);
        Platform sinaplat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        Platform txplat = ShareSDK.getPlatform(this, TencentWeibo.NAME);
        if (sinaplat.isValid()) {
            String userName = sinaplat.getDb().get("nickname");
            // If Sina is validly bound but has no usable nickname (null, empty or the text
            // "null"), the user profile is requested through a listener on the shared handler
            // instead of showing a name.
            if(userName==null || userName.length()<=0 || "null".equals(userName)){
                sinaplat.setPlatformActionListener(new AuthActionListener(handler));
                sinaplat.showUser(null);
            } else {
                ctvXlwb.setText(userName);
            }
        }
        // The check marks mirror whether each platform holds a valid authorization, and only the
        // Sina item is given a nickname here.
        ctvXlwb.setChecked(sinaplat.isValid());
        ctvTxwb.setChecked(txplat.isValid());
    }

    // 执行回调动作，授权结果的回调刷新函数
    @Override
    public boolean handleMessage(Message msg) {
        Platform plat = (Platform) msg.obj;
        String text = AppContext.actionToString(msg.arg2);
        // arg1 picks the outcome: 1 shows a success toast and then falls through into default, so
        // a success also checks the item and shows the stored nickname, while 2 and 3 only show a
        // toast.
        switch (msg.arg1) {
            case 1: {
                // 成功，之后继续同步用户资料
                String showmsg = plat.getName() + " completed at " + text;
                Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
            }
            default: {
                // 用户资料同步
                CheckedTextView ctv = getView(plat);
                // getView returns null for a null or unknown platform, and then no item changes.
                if(ctv != null){
                    ctv.setChecked(true);
                    String userName = plat.getDb().get("nickname");
                    ctv.setText(userName);
                }
            }break;

            case 2: {
                // 失败
                String showmsg = plat.getName() + " caught error at " + text;
                Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();

            }break;
            case 3: {
                // 取消
                String showmsg = plat.getName() + " canceled at " + text;
                Toast.makeText(this, "取消绑定", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false marks the message as not fully handled by this callback.
        return false;
    }

    // 根据授权平台获取对应的控件
    private CheckedTextView getView(Platform plat){
        CheckedTextView ctv = null;
        if (plat != null) {
            String name = plat.getName();
            if (SinaWeibo.NAME.equals(name)) {
                ctv = ctvXlwb;
            } else if (TencentWeibo.NAME.equals(name)) {
                ctv = ctvTxwb;
            }
        }
        return ctv;
    }

    // 点击事件，判断微博是否已绑定，从而判断执行授权还是取消授权
    @Override
    public void onClick(View v) {
        if(v == ctvXlwb){
            // 调用新浪微博
            Platform plat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
            // A click toggles the binding: a valid account is removed and unchecked at once, while
            // an unbound one starts authorization with a listener on the shared handler and leaves
            // the box as it is.
            if(plat.isValid()){
                plat.removeAccount();
                ctvXlwb.setChecked(false);
            }else{
                plat.setPlatformActionListener(new AuthActionListener(handler));
                plat.authorize();
            }
        }else if(v == ctvTxwb){
            // 腾讯微博
            Platform plat = ShareSDK.getPlatform(this, TencentWeibo.NAME);
            // Same toggle for Tencent Weibo.
            if(plat.isValid()){
                plat.removeAccount();
                ctvTxwb.setChecked(false);
            }else{
                plat.setPlatformActionListener(new AuthActionListener(handler));
                plat.authorize();
            }
        }
    }
}
