/*
 * Lists magazines in a pull-to-refresh list, fetched a page at a time through GetAllMagazineTask,
 * and lets the user preview, read or buy each one. init() creates two progress dialogs and the
 * pull listeners, then starts the first fetch. Pulling down resets to page 1 and pulling up
 * advances the page. The shared fields mCurrentPage, mOperate and lists decide in the task
 * callback whether the adapter is rebuilt or rows are appended. A row's buy button creates an
 * order with GetBillTask and hands the returned bill id to XiaoKangPayment. init() must run before
 * any fetch or buy click, because those paths show and dismiss the dialogs it creates.
 */
package com.fentafen.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fentafen.AppConfig;
import com.fentafen.AppContext;
import com.fentafen.DependencyProvider;
import com.fentafen.R;
import com.fentafen.activity.ImageShowActivity;
import com.fentafen.activity.LoginActivity;
import com.fentafen.adapter.MyBaseAdapter;
import com.fentafen.alipay.XiaoKangPayment;
import com.fentafen.base.BaseFragment;
import com.fentafen.holder.ItemMagazineHolder;
import com.fentafen.model.Bill;
import com.fentafen.model.MagazineItem;
import com.fentafen.model.User;
import com.fentafen.result.SimpleResult;
import com.fentafen.task.GetAllMagazineTask;
import com.fentafen.task.GetBillTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.Dialogutils;
import com.fentafen.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class ShopFragment extends BaseFragment implements View.OnClickListener {


    private String TAG = "ShopFragment";

    @InjectView(id = R.id.pull_refresh_list)
    private PullToRefreshListView mPullRefreshListView;

    private ArrayList<MagazineItem> lists;

    /**
     * Items requested per page; sent to the task together with mCurrentPage.
     */
    private int pagesize = 20;

    /**
     * Page index starting at 1; refreshData resets it and loadMore raises it before each request.
     */
    private int mCurrentPage = 1;

    private final int OPERATE_INIT = 0;
    private final int OPERATE_REFRESH = 1;
    private final int OPERATE_LOAD_MORE = 2;
    /**
     * Kind of request in flight. The success callback uses it to choose between rebuilding and
     * appending, and getMagazine shows the loading dialog only while it is still OPERATE_INIT.
     */
    private int mOperate = OPERATE_INIT;
    private ShopMagazineAdapter adapter = null;
    /**
     * Catalog type sent with every fetch; the adapter also treats type 2 as never free. A change
     * takes effect on the next getMagazine call.
     */
    private int type = 1;
    /**
     * Shown during the first fetch; orderdialog is shown while an order is being created.
     */
    private ProgressDialog dialog;
    private ProgressDialog orderdialog;

    public void setType(int type) {
        this.type = type;

    }

    @Override
    public View onCreateView(Bundle savedInstanceState, LayoutInflater inflater,
                             ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_shop, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Both dialogs are created here first, since getMagazine and the adapter's doBill show and
     * dismiss them.
     */
    public void init() {
        dialog = Dialogutils.CreateDialog(getActivity(), "正在获取数据中---");
        orderdialog=Dialogutils.CreateDialog(getActivity(), "订单生成中---");

        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        refreshData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        loadMore();
                    }
                });

        getMagazine();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Page 1 with OPERATE_REFRESH makes the success callback replace the whole list instead of
        // appending.
        mCurrentPage = 1;
        mOperate = OPERATE_REFRESH;
        getMagazine();
    }

    /**
     * 载入更多数据
     */
    private void loadMore() {
        // The page advances before the request, so the task asks for the next page; for example,
        // after two pulls up the page is 3. A failed request steps it back.
        mCurrentPage++;
        mOperate = OPERATE_LOAD_MORE;
        getMagazine();
    }


    public void getMagazine() {

        // With nobody logged in, a new empty User is used so that getUserid() below is still
        // called on an object; the id it returns is whatever User holds by default.
        User user = AppContext.getInstance().getLoginUser();
        if (user == null) {
            user = new User();
        }
        GetAllMagazineTask task = new GetAllMagazineTask(getActivity(), new AsyncTaskResultListener<String>() {
            @Override
            public void onAsyncTaskSuccess(String data) {
                // Initial load and refresh, or a load more before any list came, rebuild the
                // adapter around a fresh list, discarding rows loaded earlier.
                if (mOperate != OPERATE_LOAD_MORE || lists == null) {
                    lists = DataParser.parserMagList(data.getBytes());
                    adapter = new ShopMagazineAdapter(getActivity(), lists);
                    mPullRefreshListView.setAdapter(adapter);
                } else {
                    ArrayList<MagazineItem> arrayList = DataParser.parserMagList(data.getBytes());
                    // An empty page on load more means nothing is left; the list and adapter stay
                    // unchanged.
                    if (arrayList.size() <= 0) {
                        ToastUtils.showToast(getActivity(), "已获取所有数据");
                    } else {
                        // Appends at the end, e.g. 20 rows plus a second page of 20 gives 40. The
                        // adapter holds this same list object, so notifyDataSetChanged is enough
                        // to show the new rows.
                        lists.addAll(lists.size(), arrayList);
                        adapter.notifyDataSetChanged();
                        ToastUtils.showToast(getActivity(), "数据获取成功");
                    }
                }

                // Ends the pull indicator for every operation; the dialog is dismissed even when
                // it was never shown.
                mPullRefreshListView.onRefreshComplete();
                dialog.dismiss();
                dialog.cancel();
            }

            @Override
            public void onAsyncTaskFailure(Exception e) {
                mPullRefreshListView.onRefreshComplete();
                ToastUtils.showToast(getActivity(), "数据获取失败", ToastUtils.LENGTH_SHORT);
                // The page steps back, before page 1 when none has come yet.
                if (mOperate == OPERATE_LOAD_MORE || lists == null) mCurrentPage--;
                dialog.dismiss();
                dialog.cancel();
            }
        }, pagesize, mCurrentPage, user.getUserid(), type);

        task.execute();

        // Shown after execute(); only the first load uses the dialog, while pulls rely on the
        // list's own indicator.
        if (mOperate == OPERATE_INIT) {
            dialog.show();
        }

    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Binds each magazine to a row and wires its preview, read and buy buttons; it shares the
     * fragment's list object, which is how appended pages reach it.
     */
    class ShopMagazineAdapter extends MyBaseAdapter {


        private ArrayList<MagazineItem> lists;

        private Context ctx;

        private DependencyProvider provider;

        public ShopMagazineAdapter(Context ctx, ArrayList<MagazineItem> lists) {
            super(ctx);
            this.lists = lists;
            this.ctx = ctx;

            // Used in getView to load each cover image into its row.
            provider = new DependencyProvider(ctx);
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of an exception.
            return lists != null ? lists.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows keep their holder in the view tag, so views are looked up only when a
            // row is first inflated.
            ItemMagazineHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(
                        R.layout.item_magazine, null);
                holder = new ItemMagazineHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemMagazineHolder) convertView.getTag();
            }

            int free = 0;
            final MagazineItem item = lists.get(position);
            // Parsed from a string on every bind; a non-numeric value throws NumberFormatException
            // here.
            final int billState = Integer.parseInt(item.getBillState());//是否已购买

            // For type 2, free is forced to 0, so the buttons depend on billState alone.
            if (type == 2) {
                free = 0;
            } else {
                free = Integer.parseInt(item.getFree());

            }

            final int charge = free;


            provider.getImageFetcher(ctx).attachImage(holder.IvMagazine, item.getImageUrl());
            holder.TxtName.setText(item.getMagazineName());
            holder.TxtTime.setText(item.getPubDate());
            // Three cases: free (charge 1) shows only Read; unpaid (billState 0) shows Buy,
            // Try-read and the price; any other billState shows only Read. For example, free 0,
            // billState 0 and price "5" show "5元".
            if (charge == 1) {

                holder.IvBuy.setVisibility(View.GONE);
                holder.IvTryRead.setVisibility(View.GONE);
                holder.IvRead.setVisibility(View.VISIBLE);
                holder.TxtPrice.setVisibility(View.GONE);
                holder.TxtItem.setVisibility(View.GONE);
            } else {


                if (billState == 0) {
                    holder.IvBuy.setVisibility(View.VISIBLE);
                    holder.IvTryRead.setVisibility(View.VISIBLE);
                    holder.IvRead.setVisibility(View.GONE);
                    holder.TxtItem.setVisibility(View.VISIBLE);
                    holder.TxtPrice.setVisibility(View.VISIBLE);
                    holder.TxtPrice.setText(item.getPrice() + "元");
                } else {
                    holder.IvBuy.setVisibility(View.GONE);
                    holder.IvTryRead.setVisibility(View.GONE);
                    holder.IvRead.setVisibility(View.VISIBLE);
                    holder.TxtPrice.setVisibility(View.GONE);
                    holder.TxtItem.setVisibility(View.GONE);
                }
            }

            // Try-read always passes state 1 to the viewer.
            holder.IvTryRead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent it = new Intent(ctx, ImageShowActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.putExtra("imageurl", item.getImageUrl());
                    it.putExtra("state", 1);
                    it.putExtra("channel", item);
                    // Started from the fragment with REQUEST_CODE.BOOK, so the result comes back
                    // to this fragment.
                    startActivityForResult(it, AppConfig.REQUEST_CODE.BOOK);
                }
            });

            holder.IvMagazine.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent it = new Intent(ctx, ImageShowActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.putExtra("imageurl", item.getImageUrl());
                    // The cover passes state 1 only when billState is -1 or the magazine is free;
                    // otherwise the state extra is left out.
                    if (billState == -1 || charge == 1) {
                        it.putExtra("state", 1);
                    }
                    it.putExtra("channel", item);
                    startActivityForResult(it, AppConfig.REQUEST_CODE.BOOK);
                }
            });


            holder.IvRead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent it = new Intent(ctx, ImageShowActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.putExtra("imageurl", item.getImageUrl());
                    // Read passes state 1 only for free magazines.
                    if (charge == 1) {
                        it.putExtra("state", 1);
                    }
                    it.putExtra("channel", item);
                    startActivityForResult(it, AppConfig.REQUEST_CODE.BOOK);
                }
            });

            holder.IvBuy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to LoginActivity with the item; no order is
                    // created in that case.
                    User u = AppContext.getInstance().getLoginUser();
                    if (u == null) {
                        ToastUtils.showToast(getActivity(), "请先登录！", ToastUtils.LENGTH_SHORT);
                        Intent it = new Intent(getActivity(), LoginActivity.class);
                        it.putExtra("channel", item);
                        startActivity(it);
                    } else {
                        doBill(u.userid, item.getMagazineId());
                    }


                }


                private void doBill(String userid, String magazineid) {
                    GetBillTask task = new GetBillTask(getActivity(), new AsyncTaskResultListener<String>() {
                        @Override
                        public void onAsyncTaskSuccess(String data) {
                            SimpleResult simple = DataParser.parserSimpleResult(data.getBytes());
                            // Error code 0 means the order exists. The message is split on commas
                            // and its first field is the bill id, e.g. "123,x" gives "123".
                            if (Integer.parseInt(simple.getErrorCode()) == 0) {
                                ToastUtils.showToast(getActivity(), "订单生成成功", ToastUtils.LENGTH_SHORT);
                                String msg = simple.getMessage();
                                String[] s = msg.split(",");
                                String billid = s[0];
                                String price = item.getPrice();
                                String title = item.getMagazineName();
                                String desc = item.getArtDesc();
                                Bill bill = new Bill(billid, price, title, desc);
                                // The bill pairs that id with the item's price, name and
                                // description for payment.
                                XiaoKangPayment payment = new XiaoKangPayment(getActivity(), bill);
                                payment.pay();
                                orderdialog.dismiss();
                                orderdialog.cancel();

                            } else {
                                ToastUtils.showToast(getActivity(), simple.getMessage(), ToastUtils.LENGTH_SHORT);
                                orderdialog.dismiss();
                                orderdialog.cancel();
                            }

                        }

                        @Override
                        public void onAsyncTaskFailure(Exception e) {
                            ToastUtils.showToast(getActivity(), "生成失败", ToastUtils.LENGTH_SHORT);
                            orderdialog.dismiss();
                            orderdialog.cancel();
                        }
                    }, userid, magazineid);
                    task.execute();
                    // Shown after the task starts; the success, error and failure branches each
                    // dismiss it.
                    orderdialog.show();
                }

            });

            return convertView;
        }

    }


}
