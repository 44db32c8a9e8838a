/*
 * Shows a fading welcome image for five seconds, then decides where to go from the stored privacy
 * consent. If consent is stored it opens the main screen and closes. Otherwise it opens
 * PrivacyActivity for a result with request code 111. Result 10 opens the main screen and records
 * consent, and result 12 only closes this screen. Any other result leaves the welcome screen open.
 * Removing the handler's callbacks in onDestroy stops the delayed step from firing after the
 * screen is gone.
 */
package com.fentafen.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.base.BaseActivity;
import com.fentafen.help.UIHelper;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.net.image.ImageFetcher;

/**
 * 欢迎页面
 */
public class WelComeActivity extends BaseActivity{


    @InjectView(id = R.id.iv_image)
    private ImageView imageView;

    private ImageFetcher faFetcher;

    private Animation animation;

    private Handler handler = new Handler();

    @Override
    public void onPreInject() {
        setContentView(R.layout.activity_welcome);
        super.onPreInject();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        faFetcher = new ImageFetcher(this);
        animation  = AnimationUtils.loadAnimation(this,R.anim.fade);
        getWelcome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the delay cancels the privacy step.
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressWarnings("deprecation")
    public void getWelcome(){
        // The welcome drawable is set as the background and then animated with the fade animation
        // loaded in onCreate.
        imageView.setBackground(getResources().getDrawable(R.drawable.welcome));
        imageView.startAnimation(animation);
        // After 5000 ms the consent check runs on the main thread through the shared handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPrivacyDialog();
            }
        }, 5000);
    }

    private void showPrivacyDialog() {
        // The consent flag is read from shared preferences; markPrivacy in onActivityResult is
        // what sets it here.
        if (!AppContext.mSharePreferenceUtils.hasAgressPrivacy()) {
            Intent i = new Intent(WelComeActivity.this, PrivacyActivity.class);

            startActivityForResult(i, 111);
        } else {
            UIHelper.ShowMainActivity(WelComeActivity.this);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //如果是同意，则直接进入主界面
        if (requestCode == 111) {
            // Following the code's own comments, 10 is treated as agreement and 12 as refusal.
            if (resultCode == 10) {
                UIHelper.ShowMainActivity(WelComeActivity.this);
                finish();

                //标记已经同意过
                AppContext.mSharePreferenceUtils.markPrivacy();
            } else if (resultCode == 12) {
                //不同意，退出应用
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
