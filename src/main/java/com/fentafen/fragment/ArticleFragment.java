/*
 * Shows one article page. The caller hands in a News item with setArticle or initNew before the
 * activity is created. onActivityCreated then fills the injected header views, loads the article
 * body into a WebView wrapped in HTML that defines day and night scripts, and shows the page
 * counter. setNight, setDay, addSize and MinusSize act on that loaded page afterwards, so they
 * rely on onActivityCreated having run with an item set. Tapping the lead image opens
 * ImageShowActivity with the picture URL.
 */
package com.fentafen.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.activity.ImageShowActivity;
import com.fentafen.base.BaseFragment;
import com.fentafen.model.News;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.net.image.ImageFetcher;

public class ArticleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * click = true registers this fragment as the image's click listener, which is how onClick
     * receives the taps.
     */
    @InjectView(id = R.id.iv_art_img, click = true)
    private ImageView IvArtImg;

    @InjectView(id = R.id.txt_art_title)
    public TextView txtTitle;
    @InjectView(id = R.id.txt_art_from)
    public TextView txtFrom;
    @InjectView(id = R.id.txt_art_date)
    public TextView txtDate;
    @InjectView(id = R.id.art_content)
    public WebView txtContent;
    @InjectView(id = R.id.read_bg)
    private View art_view;
    @InjectView(id = R.id.txt_art_ath)
    public TextView txtAth;
    @InjectView(id = R.id.txt_index)
    private TextView txtIndex;
    @InjectView(id = R.id.txt_count)
    private TextView txtCount;
    /**
     * Made visible only after an article has been rendered; with no item it keeps whatever
     * visibility the layout gives it.
     */
    @InjectView(id = R.id.page_bg)
    private View view;
    /**
     * The article to show, read in onActivityCreated and onClick, so it must be set before the
     * activity is created.
     */
    private News item;
    private ImageFetcher imageFetcher;
    private String TAG = "ArticleFragment";

    public void setArticle(News article) {
        this.item = article;
    }

    /**
     * Does the same as setArticle; neither one redraws a page that is already shown.
     */
    public void initNew(News article) {
        this.item = article;
    }

    @Override
    public View onCreateView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_article, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "执行onActivityCreated");
        // The fetcher is created before the null check, so it exists even when there is nothing to
        // show.
        imageFetcher = new ImageFetcher(getActivity());

        // With no article, the injected views keep their layout contents and the WebView stays
        // empty.
        if (item == null) {
            return;
        }


        imageFetcher.attachImage(IvArtImg, item.getNewsPic());
        txtTitle.setText(item.getNewsTitle());
        txtFrom.setText(item.getMag());
        txtDate.setText(item.getPubDate());
        txtAth.setText(item.getAuthor());
        Log.d(TAG, "作者" + item.getAuthor());
        initWebview(txtContent);
        // The viewport pins the scale at 1.0 and blocks pinch zoom. load_night and load_day are
        // defined inside this page, so the javascript: calls in setNight and setDay only find them
        // once this page has loaded. The onload handler caps every image at the page width and
        // keeps its aspect ratio.
        String strContent = "<meta name=\"viewport\" content=\"initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=no,width=device-width\"/>\n" +
                "<script language=javascript>\n" +
                "function load_night() \n" +
                "{\n" +
                "    document.bgColor=\"#000000\"\n" +
                "    var fontColor = document.getElementsByTagName(\"body\")[0];\n" +
                "    if (!fontColor) {\n" +
                "    return;\n" +
                "    }\n" +
                "    fontColor.style.color=\"white\"\n" +
                "}\n" +
                "</script>\n" +
                "<script language=\"javascript\">\n" +
                "    function load_day(){\n" +
                "        document.bgColor=\"#ffffff\"\n" +
                "        var fontColor = document.getElementsByTagName(\"body\")[0];\n" +
                "    if (!fontColor) {\n" +
                "        return;\n" +
                "        }\n" +
                "    fontColor.style.color=\"black\"\n" +
                "    }\n" +
                "</script><script>\n" +
                "\twindow.onload = function(){\n" +
                "\t\tvar objs = document.getElementsByTagName('img');\n" +
                "\t\tfor(var i=0;i<objs.length;i++){\n" +
                "\t\t\tvar img = objs[i];\n" +
                "\t\t\timg.style.maxWidth = '100%'; img.style.height = 'auto';\n" +
                "\t\t}\n" +
                "\t}\n" +
                "</script>" +
                "<body>" + item.getNews_content() + "</body>";
        // With a null base URL, relative links and image paths inside the content have no site to
        // resolve against.
        txtContent.loadDataWithBaseURL(null, strContent, "text/html", "utf-8", null);
        WebSettings webSettings = txtContent.getSettings();
        // Zoom starts at 100 so addSize and MinusSize step from a known value: one addSize gives
        // 130 and a second gives 160.
        webSettings.setTextZoom(100);
        view.setVisibility(View.VISIBLE);
        // Shows the total with a leading slash beside the index, e.g. a total of 12 reads "/12".
        txtCount.setText(String.format("/%s", item.getTotalPage()));
        txtIndex.setText(item.getPage());
    }


    public void init(boolean isChecked) {
        Log.d(TAG, "是否晚上1" + isChecked);
        // true selects the night colours and false the day colours.
        if (isChecked) setNight(); else setDay();

    }

    /**
     * JavaScript must be on for the embedded load_night, load_day and onload scripts to run.
     */
    private void initWebview(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database and geolocation storage share the app's private "database" directory, and the
        // app cache uses the private "cache" directory.
        String dir = AppContext.mContext.getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dir);
        webView.getSettings().setAppCacheEnabled(true);
        String appCacheDir = AppContext.mContext.getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCachePath(appCacheDir);
        // Caps the application cache at 10 MB, i.e. 10,485,760 bytes.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 10);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(dir);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);

    }


    /**
     * Each call adds 30 to the current zoom, so calls add up: 100, 130, 160. font sizes the title,
     * date and source views, but not the author view.
     */
    public void addSize(float font) {
        int zoomLevel = 30;
        WebSettings webSettings = txtContent.getSettings();
        webSettings.setTextZoom(webSettings.getTextZoom() + zoomLevel);
        txtTitle.setTextSize(font);
        txtDate.setTextSize(font);
        txtFrom.setTextSize(font);
    }

    public void setNight() {

        // Runs the page's load_night script for a black body, then turns the header texts, author
        // included, opaque white.
        txtContent.loadUrl("javascript:load_night()");
        txtDate.setTextColor(Color.parseColor("#ffffffff"));
        txtFrom.setTextColor(Color.parseColor("#ffffffff"));
        txtTitle.setTextColor(Color.parseColor("#ffffffff"));
        txtAth.setTextColor(Color.parseColor("#ffffffff"));
    }

    public void setDay() {
        // Runs load_day for a white page with black text, matching the opaque black header colours
        // set next.
        txtContent.loadUrl("javascript:load_day()");
        txtTitle.setTextColor(Color.parseColor("#ff000000"));
        txtDate.setTextColor(Color.parseColor("#ff000000"));
        txtFrom.setTextColor(Color.parseColor("#ff000000"));
        txtAth.setTextColor(Color.parseColor("#ff000000"));

    }


    public void MinusSize(float font) {
        // Each call takes 30 from the current zoom, so calls add up: 100, 70, 40.
        int zoomLevel = -30;
        WebSettings webSettings = txtContent.getSettings();
        webSettings.setTextZoom(webSettings.getTextZoom() + zoomLevel);
        txtTitle.setTextSize(font);
        txtDate.setTextSize(font);
        txtFrom.setTextSize(font);
    }


    /**
     * WebViewClient 内联类
     */
    private class ArticleWebViewClient extends WebViewClient {

        /**
         * Runs imgReset after each page load finishes.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each navigated link inside this same WebView and returns true so the system
            // does not hand it to another app.
            view.loadUrl(url);
            return true;
        }

    }

    /**
     * 重置webview中img的大小
     */
    private void imgReset() {

        // Applies the same width cap as the onload script in the article HTML, run as an
        // immediately invoked function through a javascript: URL.
        txtContent
                .loadUrl("javascript:(function(){"
                        +
                        "var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {"
                        +
                        "var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }"
                        +
                        "})()");
    }

    @Override
    public void onClick(View v) {
        // Only the lead image is wired to this listener; request code 1 marks the result if the
        // activity returns one.
        if (v == IvArtImg) {
            Intent intent = new Intent(getActivity(),
                    ImageShowActivity.class);
            intent.putExtra("imageurl", item.getNewsPic());
            startActivityForResult(intent, 1);
        }

    }

}
