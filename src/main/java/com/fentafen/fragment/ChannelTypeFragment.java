/*
 * Loads the sections of one magazine and shows them as a horizontally scrolling row of radio
 * buttons. loadType shows a progress dialog and runs GetChannelTask with the logged-in user's id
 * and the magazine id. On success the body is parsed into the list field, and typeInit builds one
 * button per section. Checking a button scrolls it toward the centre and passes its ChannelItem to
 * the registered onTypeCheckedListener.
 */
package com.fentafen.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.base.BaseFragment;
import com.fentafen.model.ChannelItem;
import com.fentafen.model.User;
import com.fentafen.task.GetChannelTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.Dialogutils;
import com.fentafen.util.ToastUtils;

import java.util.ArrayList;

import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.util.ResourceUtils;

/**
 * 
 * @Description: 查询文章分类的fragment
 */
public class ChannelTypeFragment extends BaseFragment {

	public RadioGroup rgTypeContent;

	private HorizontalScrollView hScrollView;

	private ArrayList<ChannelItem> list;

	private ProgressDialog dialog;

	/**
	 * May be null; when it is, checking a button does nothing at all, not even scrolling.
	 */
	private onTypeCheckedListener listener;

	public ArrayList<ChannelItem> getList() {
		return list;
	}

	public void setList(ArrayList<ChannelItem> list) {
		this.list = list;
	}

	public void setOnTypeCheckedListener(onTypeCheckedListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(Bundle savedInstanceState,
			LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.channel_type, null);
		hScrollView = (HorizontalScrollView) view
				.findViewById(R.id.horizontal_scrollview);
		rgTypeContent = (RadioGroup) view
				.findViewById(R.id.rg_type_content);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void loadType(String magazineId) {
		dialog = Dialogutils.CreateDialog(getActivity(), "正在获取杂志信息----");
		AppContext app = AppContext.getInstance();
		User user = app.getLoginUser();
		// A user who is not logged in is replaced by a fresh User, so the task still runs with
		// that object's user id.
		if (user == null) {
			user = new User();
		}
		GetChannelTask task = new GetChannelTask(getActivity(),
				new AsyncTaskResultListener<String>() {

					@Override
					public void onAsyncTaskSuccess(String taskResult) {
						// getBytes uses the platform default charset, and the parsed list replaces
						// the field that getList returns.
						list = DataParser.parserRegist(taskResult
								.getBytes());
						// An empty result shows a toast but still goes through typeInit, which
						// then adds no buttons.
						if (list.size() <= 0) {
							ToastUtils.showToast(getActivity(),
									"没有获取到杂志列表", Toast.LENGTH_SHORT);
						}
						typeInit(list);
						// The dialog is closed both here and on failure, so it never stays up
						// after the task reports back.
						dialog.cancel();
						dialog.dismiss();
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						ToastUtils.showToast(getActivity(),
								"没有获取到杂志列表", Toast.LENGTH_SHORT);
						dialog.cancel();
						dialog.dismiss();
					}
				}, user.getUserid(), magazineId);
		task.execute();
		dialog.show();

	}

	/**
	 * Buttons are appended to rgTypeContent without removing earlier ones, so a second loadType
	 * adds a second row whose ids repeat 0 to n-1.
	 */
	private void typeInit(ArrayList<ChannelItem> list) {
		for (int i = 0; i < list.size(); i++) {
			RadioButton rb = (RadioButton) LayoutInflater.from(getActivity())
					.inflate(R.layout.channel_item, null);
			rb.setText(list.get(i).getChannelName());
			rb.setTextSize(14);
			// getChildAt(checkedId) in the listener relies on this id matching the child index,
			// which holds only while the group starts empty.
			rb.setId(i);
			// The tag carries the ChannelItem that the check listener reads back and forwards.
			rb.setTag(list.get(i));
			// Minimum size is 100 by 25 dp, converted to pixels for the current screen density.
			rb.setMinWidth(ResourceUtils.dpToPx(getActivity(), 100));
			rb.setMinHeight(ResourceUtils.dpToPx(getActivity(), 25));
			rb.setPadding(0, 0, 0, 0);
			rgTypeContent.addView(rb, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		rgTypeContent
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						if (listener != null) {
							// 按钮的 id 即其在组中的位置，滚动使选中项居中
							View radioButton = group.getChildAt(checkedId);
							int width = hScrollView.getWidth();
							// Centres the checked button: with a 400 px wide scroll view and a
							// button 100 px wide at left 500, the target is 500 - 150 = 350. The
							// first button at left 0 gives -150, which smoothScrollTo clamps to 0.
							int newScrollX = radioButton.getLeft()
									- (width - radioButton.getWidth()) / 2;
							hScrollView.smoothScrollTo(newScrollX, 0);
							ChannelItem channelItem = (ChannelItem) radioButton
									.getTag();
							listener.onTypeChecked(channelItem);
						}
					}
				});

		rgTypeContent.getChildCount();

	}

	/**
	 * Receives the ChannelItem stored in the tag of the button the user checked.
	 */
	public interface onTypeCheckedListener {
		void onTypeChecked(ChannelItem channelItem);

	}

}
