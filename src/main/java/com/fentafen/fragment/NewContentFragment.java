/*
 * Shows one magazine's article summaries as a vertical pager. onRefresh stores the magazine and
 * calls getArticleList. That runs GetArticleListTask, repairs the reply with setXml, parses it
 * into a Channel and installs a NewDescAdapter over its news list. When a page is selected, a
 * message is posted to this fragment's handler. The handler shows the bottom bar with the next
 * article's title, or, on the last page, the go-to-first button. Tapping a page opens
 * ArticleFragmentActivity when the magazine is free or its bill state allows it.
 */
package com.fentafen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentafen.AppContext;
import com.fentafen.DependencyProvider;
import com.fentafen.R;
import com.fentafen.activity.ArticleFragmentActivity;
import com.fentafen.base.BaseFragment;
import com.fentafen.holder.ArtileItemHolder;
import com.fentafen.listen.OnRefreshListener;
import com.fentafen.model.Channel;
import com.fentafen.model.ChannelItem;
import com.fentafen.model.MagazineItem;
import com.fentafen.model.News;
import com.fentafen.model.User;
import com.fentafen.task.GetArticleListTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.ToastUtils;
import com.fentafen.widget.PagerAdapter;
import com.fentafen.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class NewContentFragment extends BaseFragment implements OnRefreshListener, AdapterView.OnItemClickListener,
        View.OnClickListener, Handler.Callback, VerticalViewPager.OnPageChangeListener {

    static final String TAG = NewContentFragment.class.getSimpleName();

    @InjectView(id = R.id.viewpage)
    private VerticalViewPager pager;

    @InjectView(id = R.id.layout_bottom, click = true)
    private View bottom;

    @InjectView(id = R.id.txt_next_title)
    private TextView txtTitle;

    @InjectView(id = R.id.iv_go, click = true)
    private ImageView mIvGo;

    @InjectView(id = R.id.pb_content)
    private ProgressBar mProgressBar;

    private NewDescAdapter adapter;

    /**
     * Holds the list from the last successful load; onPageSelected reads the next title from it.
     */
    private ArrayList<News> newsList;

    /**
     * Set by onRefresh and read by the page click handler for the bill state, free flag and
     * magazine id.
     */
    private MagazineItem magazineItem;

    private Handler handler;

    @Override
    public View onCreateView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_new_content, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("onActivityCreated");
        pager.setOnPageChangeListener(this);
        // The handler uses this fragment as its callback, so messages from onPageSelected end up
        // in handleMessage.
        handler = new Handler(this);
    }

    /**
     * 获取文章列表
     */
    public void getArticleList(final String mid, final String cid) {
        User user = AppContext.getInstance().getLoginUser();
        // Without a login, a blank User is used, so the request sends that user's default id.
        if (user == null) {
            user = new User();
        }
        // The task runs with the application context, not the activity, and reports back through
        // the listener below.
        new GetArticleListTask(AppContext.getInstance(), new AsyncTaskResultListener<String>() {

            @Override
            public void onAsyncTaskSuccess(String result) {

                // The reply is repaired by setXml before it is parsed; parsing the raw text
                // directly would skip those repairs.
                Channel newItem = DataParser.parserChannel(setXml(result).getBytes());
                newsList = newItem.getNewsList();
                if (newsList != null) {
                    initArticlePager(newsList);
                    // With two or more articles, the bar shows the second title, because the pager
                    // starts on the first article.
                    if (newsList.size() > 1) {
                        bottom.setVisibility(View.VISIBLE);
                        txtTitle.setText(newsList.get(1).getNewsTitle());
                        mIvGo.setVisibility(View.GONE);
                    }
                }
                // The spinner is hidden whether or not a list came back.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAsyncTaskFailure(Exception exc) {
                ToastUtils.showToast(AppContext.getInstance(), "没有获取到相关信息", ToastUtils.LENGTH_SHORT);
                mIvGo.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }

        }, 20, 1, mid, user.getUserid(), cid, 0)
                .execute();
    }

    /**
     * Rewrites "<;/link>" and "<;/share_link>" as proper closing tags and escapes a bare "&lm="
     * for the XML parser. For example, "a?x=1&lm=2" becomes "a?x=1&amp;lm=2". "&lm=" has no regex
     * metacharacters, so replaceAll matches it literally.
     */
    public String setXml(String strXml) {
        return strXml.replace("<;/link>", "</link>").replace("<;/share_link>", "</share_link>")
                .replace("<;/link>", "</link>").replaceAll("&lm=", "&amp;lm=")

        ;
    }

    /**
     * 重新刷新列表
     *
     * @param channelItem
     * @param magazineItem
     */
    @Override
    public void onRefresh(ChannelItem channelItem, MagazineItem magazineItem) {
        // Stored only when not null, because the page click handler reads it later. A non-null
        // magazine requires a non-null channelItem.
        if (magazineItem != null) {
            this.magazineItem = magazineItem;
            getArticleList(magazineItem.getMagazineId(), channelItem.getChannelId());
        }
    }

    /**
     * 初始化文章列表list
     *
     * @param mList
     */
    private void initArticlePager(List<News> mList) {
        // Each load builds a new adapter and replaces the old one, so earlier pages are dropped.
        adapter = new NewDescAdapter(mList);
        adapter.notifyDataSetChanged();
        pager.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        if (v == mIvGo) {
            // Jumps back to the first article.
            pager.setCurrentItem(0);
        } else if (v == bottom) {
            // Advances one page; the page-selected callback then updates the bar.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else if (v == pager) {
            ToastUtils.showToast(getActivity(), "点击");
        }

    }

    /**
     * Each page inflates item_article, binds one News item through ArtileItemHolder and adds the
     * view to the container. destroyItem removes that same view, and isViewFromObject matches by
     * identity.
     */
    class NewDescAdapter extends PagerAdapter {
        private List<News> mList;
        private DependencyProvider provider;

        public NewDescAdapter(List<News> mList) {
            this.mList = mList;
            provider = new DependencyProvider(AppContext.getInstance());
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of an exception.
            if (mList != null) {
                return mList.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_article, null);

            ArtileItemHolder holder = new ArtileItemHolder(view);
            final News news = mList.get(position);

            provider.getImageFetcher(container.getContext())
                    .attachImage(holder.IvArticle, news.getNewsPic());
            holder.TxtTitle.setText(news.getNewsTitle());
            holder.TxtDate.setText(news.getPubDate());
            holder.TxtCommentNum.setText(news.getCommentNum());
            // The description is indented with three ideographic spaces before the HTML-rendered
            // text.
            holder.WebDesc.setText("\u3000\u3000\u3000" + Html.fromHtml(news.getDescription()));
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Both values are parsed from the stored magazine when the page is tapped, not
                    // when the page is built.
                    final int billState = Integer.parseInt(magazineItem.getBillState());
                    int free = Integer.parseInt(magazineItem.getFree());//是否免费
                    Intent intent = new Intent(getActivity(), ArticleFragmentActivity.class);
                    intent.putExtra("newid", news.getNewsId());
                    intent.putExtra("mid", magazineItem.getMagazineId());
                    // A free flag of 1 opens the article at once with request code 0.
                    if (free == 1) {
                        startActivityForResult(intent, 0);
                    } else {
                        //                     收费
                        System.out.println("标题" + news.getSource());
                        // For a paid magazine with bill state 0 or -1, only articles whose source
                        // equals one of two fixed labels open, and they carry type 1. Other
                        // articles get a toast. Any other bill state opens the article.
                        if (billState == 0 || billState == -1) {
                            if (news.getSource().equals("卷首语") || news.getSource().equals("卷首")) {
                                intent.putExtra("type", 1);
                                startActivityForResult(intent, 0);
                            } else {
                                ToastUtils
                                        .showToast(AppContext.getInstance(), "该杂志为收费杂志，暂时不能查看！");
                            }
                        } else {
                            startActivityForResult(intent, 0);
                        }
                    }

                }
            });
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // What 0 shows the bar with the title passed under "new" and hides the go button; what 1
        // does the reverse.
        switch (msg.what) {
            case 0:
                bottom.setVisibility(View.VISIBLE);
                mIvGo.setVisibility(View.GONE);
                String mp = msg.getData().getString("new");
                txtTitle.setText(mp);
                break;
            case 1:
                mIvGo.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {

        // Example: with 5 articles, selecting index 3 sends what 0 with the title at index 4.
        // Selecting index 4 gives 4 + 1 = 5, which is not less than 5, so it sends what 1. With a
        // single article, nothing is sent.
        int count = adapter.getCount();
        Message message = new Message();
        if (count > 1) {
            if (arg0 + 1 < count) {
                // title of the following article for the "next" bar
                News news = newsList.get(arg0 + 1);
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("new", news.getNewsTitle());
                message.setData(bundle);
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(1);
            }
        }

    }

}
