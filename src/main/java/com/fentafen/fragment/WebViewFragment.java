/*
 * Shows one fixed web page in a WebView. init() turns on JavaScript, zoom, DOM storage, the
 * database and app cache, file access, geolocation and plugins before calling loadUrl, so the
 * first page already uses them. MyWebViewClient overrides nothing; setting any WebViewClient makes
 * followed links load inside this WebView instead of an external browser.
 */
package com.fentafen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentafen.R;
import com.fentafen.base.BaseFragment;

import org.droidparts.annotation.inject.InjectView;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {


    private String TAG = "WebViewFragment";

    @InjectView(id = R.id.webview)
    private WebView mWebView;


    @Override
    public View onCreateView(Bundle savedInstanceState, LayoutInflater inflater,
                             ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_webview, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void init() {

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Together with load-with-overview-mode, the page uses its viewport width and starts
        // zoomed out to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(true);//支持缩放
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置辑将内容调整到单个栏中的算法。

        mWebView.getSettings().setLoadWithOverviewMode(true);

        // 启用全局缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // 启用DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true); // 打开数据库缓存,许多页面都会用到这个javascript,dom内存储功能.
        // 设置webview[DB]的路径
        String dbPath = getActivity().getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setDatabasePath(dbPath);

        // 设置webview是否可用Application Cache[AC],即HTML5的缓存功能.
        mWebView.getSettings().setAppCacheEnabled(true);
        // A private directory named "cache" holds the HTML5 application cache.
        String appCachePath = getActivity().getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        // 1024 * 1024 * 10 = 10,485,760 bytes, i.e. 10 MB.
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 10); // 设置webview的该属性的数据大小

        // 设置webview是否可以访问文件属性
        mWebView.getSettings().setAllowFileAccess(true);

        // 开启地理位置获取
        mWebView.getSettings().setGeolocationEnabled(true);
        // 设置数据库地址状态
        mWebView.getSettings().setGeolocationDatabasePath(dbPath);
        // 开启web上的插件状态(例如flash)
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // 设置webview的渲染优先级
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 设置Javascript[js]是否可以打开窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Set before loadUrl so that the first page and any links it opens stay in this WebView.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.loadUrl("https://m.magazine-app.example/index.html");

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class MyWebViewClient extends WebViewClient {


    }


    @Override
    public void onClick(View v) {

    }

}
