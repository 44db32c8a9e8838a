/*
 * Hosts three pages in a ViewPager: a web view page at index 0 and two ShopFragment pages of types
 * 1 and 2, switched by title buttons on the nav bar. Each page's init is put off and done at most
 * once through doInit, guarded by the three boolean flags. Page 1 is initialised by a message sent
 * 1.5 seconds after onStart, and the other pages when their title is tapped. Tapping the index-0
 * title hides the parent MainActivity's menu and the other two show it. This means the activity
 * must run with a MainActivity as its parent.
 */
package com.fentafen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.fentafen.R;
import com.fentafen.base.BaseFragment;
import com.fentafen.base.BaseFragmentActivity;
import com.fentafen.fragment.ShopFragment;
import com.fentafen.fragment.WebViewFragment;
import com.fentafen.help.UIHelper;
import com.fentafen.widget.NavBarSub;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectView;

public class ShopActivtiy extends BaseFragmentActivity implements OnClickListener {

    @InjectView(id = R.id.shop_viewpager)
    private ViewPager pager;

    @InjectView(id = R.id.nav_shop_bar)
    private NavBarSub navBar;

    /**
     * List order fixes the page index, and the index must match both the doInit type and the title
     * passed to setCurrentShopTitle.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    private WebViewFragment webViewFragment;
    private ShopFragment xiaoKangFragment, caizhiFragement;

    //是否已经被初始化
    private boolean bNews = false, bXiaokang = false, bCaizhi = false;

    /**
     * The message content is ignored; every delivery initialises page 1, which is the page shown
     * first.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //延后再初始化
            doInit(1);
        }
    };

    @Override
    public void onPreInject() {
        setContentView(R.layout.activity_shop);
        super.onPreInject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        navBar.setShopModel();
        navBar.registerShopButtons(this);

        webViewFragment = new WebViewFragment();
        xiaoKangFragment = new ShopFragment();
        // The type picks which of the two shop listings the same fragment class shows.
        xiaoKangFragment.setType(1);
        caizhiFragement = new ShopFragment();
        caizhiFragement.setType(2);

        fragments.add(webViewFragment);
        fragments.add(xiaoKangFragment);
        fragments.add(caizhiFragement);

        // With three pages, a limit of 2 keeps every page alive once created, so the state adapter
        // does not tear down pages that doInit has already initialised.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new MyFrgStatePagerAdapter(getSupportFragmentManager()));
        // Opens on page 1, matching the page the delayed message initialises.
        pager.setCurrentItem(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //延后加载数据
        mHander.sendEmptyMessageDelayed(1, 1500);
    }

    public void doInit(int type) {
        // Types outside 0–2 do nothing; each flag is set after init so later taps or messages skip
        // that page.
        if (type == 0 && !bNews) {
            webViewFragment.init();
            bNews = true;
        } else if (type == 1 && !bXiaokang) {

            xiaoKangFragment.init();
            bXiaokang = true;

        } else if (type == 2 && !bCaizhi) {
            caizhiFragement.init();
            bCaizhi = true;
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("ShopActivity", "退出");
        UIHelper.Exit(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each title moves the pager, highlights the title and initialises the same index,
            // keeping all three in step.
            case R.id.shop_new_title_caizhi:
                showMainMenu();
                pager.setCurrentItem(2);
                navBar.setCurrentShopTitle(2);
                doInit(2);
                break;
            case R.id.shop_new_title_news:
                hideMainMenu();
                pager.setCurrentItem(0);
                navBar.setCurrentShopTitle(0);
                doInit(0);
                break;
            case R.id.shop_new_title_xiaokang:
                showMainMenu();
                pager.setCurrentItem(1);
                navBar.setCurrentShopTitle(1);
                doInit(1);
                break;
        }
    }

    public void hideMainMenu() {
        ((MainActivity) getParent()).hideMenu();
    }

    public void showMainMenu() {
        ((MainActivity) getParent()).showMenu();
    }

    class MyFrgStatePagerAdapter extends FragmentStatePagerAdapter {
        public MyFrgStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the instances held in the list instead of creating new ones, so doInit acts
            // on the fragments actually displayed.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
