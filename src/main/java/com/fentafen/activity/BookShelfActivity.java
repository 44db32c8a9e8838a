/*
 * Shows the logged-in user's magazines in a two-column grid and reloads them from the server
 * through GetMyMagazineTask on each onResume, building a new adapter on each parsed list. A nav
 * bar checkbox switches delete mode: in that mode a tap asks for confirmation and then calls
 * HideBook or DelBook, chosen by the item's bill state and free flag; otherwise a tap opens
 * ImageShowActivity. A successful delete removes the item from magazineItems and posts message 0,
 * so handleMessage rebinds the grid. Back presses go to the parent activity.
 */
package com.fentafen.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.fentafen.AppContext;
import com.fentafen.DependencyProvider;
import com.fentafen.R;
import com.fentafen.adapter.MyBaseAdapter;
import com.fentafen.base.BaseActivity;
import com.fentafen.holder.ItemMyMagazineHolder;
import com.fentafen.listen.OnRefreshBookListener;
import com.fentafen.model.MagazineItem;
import com.fentafen.model.User;
import com.fentafen.task.AddBookTask;
import com.fentafen.task.GetMyMagazineTask;
import com.fentafen.task.HideOrShowBookTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.Dialogutils;
import com.fentafen.util.ToastUtils;
import com.fentafen.widget.BookShelfGridView;
import com.fentafen.widget.NavBarSub;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.util.ResourceUtils;

public class BookShelfActivity extends BaseActivity implements OnRefreshBookListener, Handler.Callback {

	@InjectView(id = R.id.nav_bookshelf_bar)
	private NavBarSub navBar;
	@InjectView(id = R.id.bookshelf_grid)
	private BookShelfGridView mGridView;

	private MyMagazineAdapter adapter;
	private boolean isDelete;
	private ArrayList<MagazineItem> magazineItems;
	private User user;
	private ProgressDialog dialog;

	/**
	 * Holds no operation state of its own; mOperate is compared against it to decide whether to
	 * show the loading dialog and the empty-shelf toast.
	 */
	public static int OPERATE_INIT = 0;

	/**
	 * Not reassigned anywhere in this class, so every load shows the dialog and, when the list is
	 * empty, the toast.
	 */
	private int mOperate = OPERATE_INIT;

	/**
	 * Built with this activity as its Callback, so message 0 runs handleMessage on the thread that
	 * created the activity.
	 */
	private Handler handler = new Handler(this);
	private ProgressDialog deldialog;

	private boolean isBack;

	public boolean isBack() {
		return isBack;
	}

	public void setBack(boolean isBack) {
		this.isBack = isBack;
	}

	@Override
	public void onPreInject() {
		// The layout is set before the parent hook runs so that the @InjectView fields can find
		// their views.
		setContentView(R.layout.activity_book_shelf);
		System.out.println("onPreInject");
		super.onPreInject();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before doGetBook, which uses the list, adapter and dialog that initListener
		// creates.
		initListener();
		doGetBook();
	}

	public void onResume() {
		super.onResume();
		doGetMyBook();
		System.out.println("onResume"+isBack);
	}

	public void initListener() {

		navBar.setTitle("书架");
		dialog = Dialogutils.CreateDialog(getParent(), "正在加载书籍----");
		mGridView.setNumColumns(2);
		magazineItems = new ArrayList<MagazineItem>();
		// The constructor does not keep the height argument; getView sets the row height itself.
		adapter = new MyMagazineAdapter(this, magazineItems, mGridView.getCenterHeight());

		navBar.registerDeleteButton(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// getView reads this flag to show or hide each item's delete icon, and
				// notifyDataSetChanged redraws the rows with the new flag.
				isDelete = arg1;
				adapter.notifyDataSetChanged();
			}
		});

		deldialog = Dialogutils.CreateDialog(this, "正在删除书籍----");

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				final MagazineItem item = (MagazineItem) parent.getItemAtPosition(position);
				// Both fields are numeric strings; a non-numeric value makes parseInt throw here.
				final int billstate = Integer.parseInt(item.getBillState());
				final int free = Integer.parseInt(item.getFree());
				// Example: bill state 2 with free 0 goes to HideBook, while bill state -1 or free
				// 1 goes to DelBook.
				if (isDelete) {
					new AlertDialog.Builder(BookShelfActivity.this).setTitle("删除书籍").setMessage("是否删除该本书籍").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// 调用接口
							if (billstate != -1 && free != 1)
								HideBook(item.getMagazineId(), position);
							else
								DelBook(item.getMagazineId(), position);
							// Resets the nav bar checkbox whichever button is pressed, so each
							// confirmation handles only one tap.
							navBar.mCheckBox.setChecked(false);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							navBar.mCheckBox.setChecked(false);
						}
					}).setCancelable(false).create().show();
				} else {
					Intent intent = new Intent(BookShelfActivity.this, ImageShowActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("imageurl", item.getImageUrl());
					// Passing the whole item as an extra requires MagazineItem to be Serializable
					// or Parcelable.
					intent.putExtra("channel", item);
					startActivity(intent);
				}

			}
		});

	}

	private void doGetBook() {

		doGetMyBook();

	}

	public void doGetMyBook() {
		// The login user is read on every call, so after a logout the next resume empties the
		// shelf instead of requesting data.
		user = AppContext.getInstance().getLoginUser();
		if (user == null) {
			magazineItems.clear();
			adapter.notifyDataSetChanged();
			return;
		}
		new GetMyMagazineTask(AppContext.getInstance(), new AsyncTaskResultListener<String>() {

			@Override
			public void onAsyncTaskSuccess(String result) {

				// The parser returns a new list. The old adapter still holds the previous list, so
				// a new adapter is built on this one, an empty one too.
				magazineItems = DataParser.parserMagList(result.getBytes());
				if (magazineItems.size() > 0) {
					adapter = new MyMagazineAdapter(AppContext.getInstance(), magazineItems, mGridView.getCenterHeight());
					mGridView.setAdapter(adapter);
				} else {
					// Rebuilding through the handler leaves the grid with an empty adapter, so no
					// earlier books stay on screen.
					handler.sendEmptyMessage(0);
					if (mOperate == OPERATE_INIT) {
						ToastUtils.showToast(AppContext.getInstance(), "你还没有购买任何书籍哦！");
					}

				}
				dialog.dismiss();
				dialog.cancel();
			}

			@Override
			public void onAsyncTaskFailure(Exception error) {
				dialog.dismiss();
				dialog.cancel();
			}
		}, user.getUserid()).execute();
		// The dialog is shown after execute: the result callbacks run on the main thread and
		// cannot run before this method returns, so the dismiss always comes after the show.
		if (mOperate == OPERATE_INIT) {
			dialog.show();
		}

	}

	/**
	 * position is the grid index at the time of the tap, and it is used on whatever list
	 * magazineItems holds when the reply comes back.
	 */
	private void HideBook(final String bookid, final int position) {

		new HideOrShowBookTask(this, new AsyncTaskResultListener<String>() {

			@Override
			public void onAsyncTaskSuccess(String result) {

				if (DataParser.parserSimpleResult(result.getBytes()).getErrorCode().equals("0")) {
					ToastUtils.showToast(BookShelfActivity.this, "删除成功");
					// The item is removed locally rather than fetched again; message 0 then binds
					// a new adapter to the shortened list.
					magazineItems.remove(magazineItems.get(position));
					handler.sendEmptyMessage(0);
				} else {
					ToastUtils.showToast(BookShelfActivity.this, "删除失败");
				}

				deldialog.cancel();
			}

			@Override
			public void onAsyncTaskFailure(Exception error) {
				ToastUtils.showToast(BookShelfActivity.this, "删除失败");
				deldialog.cancel();
			}
		}, user.userid, bookid).execute();

		deldialog.show();
	}

	/**
	 * Same flow as HideBook, with AddBookTask given an extra argument of 1; only the request
	 * differs.
	 */
	private void DelBook(final String bookid, final int position) {

		new AddBookTask(this, new AsyncTaskResultListener<String>() {

			@Override
			public void onAsyncTaskSuccess(String result) {
				if (DataParser.parserSimpleResult(result.getBytes()).getErrorCode().equals("0")) {
					ToastUtils.showToast(BookShelfActivity.this, "删除成功");
					magazineItems.remove(magazineItems.get(position));
					handler.sendEmptyMessage(0);
				} else {
					ToastUtils.showToast(BookShelfActivity.this, "删除失败");
				}

				deldialog.cancel();
			}

			@Override
			public void onAsyncTaskFailure(Exception error) {
				ToastUtils.showToast(BookShelfActivity.this, "恢复失败");
				deldialog.cancel();
			}
		}, user.userid, bookid, 1).execute();

		deldialog.show();
	}

	/**
	 * Inner class so that getView can read the activity's isDelete flag.
	 */
	class MyMagazineAdapter extends MyBaseAdapter
    {
        private ArrayList<MagazineItem> lists;
        private Context ctx;
        private DependencyProvider provider;

        public MyMagazineAdapter(Context context,
                                 ArrayList<MagazineItem> lists,int height)
        {
            super(context);
            this.lists = lists;
            this.ctx = context;
            this.provider = new DependencyProvider(context);
        }

        @Override
        public int getCount()
        {
            if (lists != null)
            {
                return lists.size();
            } else
            {
                return 0;
            }
        }

        @Override
        public Object getItem(int position)
        {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row is inflated on every call and convertView is not reused, so state that was
            // set on an earlier view, such as IvSd, never carries over.
            View convert = LayoutInflater.from(ctx).inflate(R.layout.item_my_magazine, null);
            ItemMyMagazineHolder holder = new ItemMyMagazineHolder(convert);
            convert.setTag(holder);
            final MagazineItem item = lists.get(position);
            int billstate = Integer.parseInt(item.getBillState());
            int free = Integer.parseInt(item.getFree());
            provider.getImageFetcher(ctx).attachImage(holder.IvMagazine, item.getImageUrl());
            holder.TxtName.setText(item.getMagazineName());
            // IvSd is shown only when bill state is -1 and free is 0; in every other case it keeps
            // the visibility the layout gives it.
            if (billstate == -1&&free==0){
                holder.IvSd.setVisibility(View.VISIBLE);
            }
            if (isDelete)
            {
                holder.IvDelete.setVisibility(View.VISIBLE);
            } else
            {
                holder.IvDelete.setVisibility(View.GONE);
            }

			// Every cell is set to a fixed height of 175dp, whatever height was passed to the
			// constructor.
			convert.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ResourceUtils.dpToPx(BookShelfActivity.this, 175)));

            return convert;
        }

    }

	@Override
	public void onRefresh() {
		System.out.println("刷新数据");
	}

	@Override
	public boolean handleMessage(Message message) {

		switch (message.what){
			case 0:

				adapter = new MyMagazineAdapter(this, magazineItems, mGridView.getCenterHeight());
				mGridView.setAdapter(adapter);

				break;
		}

		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}

	@Override
	public void onBackPressed() {
		// The activity runs inside a parent activity, which gets to handle the back press.
		getParent().onBackPressed();
	}
}
