/*
 * Sub navigation bar that inflates the nav_bar_sub layout into itself and exposes methods to show
 * its parts on demand. Callers pick a mode: a text title, an icon, or a three-tab shop header.
 * Each register method attaches a listener to one control and makes it visible, so a control is
 * shown only when a caller wires it up. All methods depend on the view references cached by
 * initWidthContext during construction.
 */
package com.fentafen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentafen.R;

//子导航栏
public class NavBarSub extends RelativeLayout {

	private ImageView mIvBack, mIvUpdate, mIvIcon, mIvSend, mIvRefresh, mIvMenu;

	private TextView mTxtTitle, mTextView;

	/** 书架模式下 选择删除制定书籍的CheckBox */
	public CheckBox mCheckBox;

	private RelativeLayout navParent;

	private LinearLayout mNewShopTitle;

	private TextView mNews, mXiaokang, mCaizhi;

	public NavBarSub(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWidthContext(context);
	}

	public NavBarSub(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidthContext(context);
	}

	public NavBarSub(Context context) {
		super(context);
		initWidthContext(context);
	}

	/**
	 * Every constructor calls this, so the cached fields are set before any public method runs;
	 * the layout is attached directly as children of this RelativeLayout.
	 */
	private void initWidthContext(Context context) {
		LayoutInflater.from(context).inflate(R.layout.nav_bar_sub, this, true);
		mIvBack = (ImageView) findViewById(R.id.nav_back);
		mIvUpdate = (ImageView) findViewById(R.id.nav_update);
		mIvIcon = (ImageView) findViewById(R.id.nav_icon);
		mIvSend = (ImageView) findViewById(R.id.nav_send);
		mIvMenu = (ImageView) findViewById(R.id.nav_menu);
		mTxtTitle = (TextView) findViewById(R.id.nav_title);
		mTextView = (TextView) findViewById(R.id.nav_button);
		mCheckBox = (CheckBox) findViewById(R.id.nav_check);
		mIvRefresh = (ImageView) findViewById(R.id.nav_refresh);
		mNewShopTitle = (LinearLayout) findViewById(R.id.shop_new_title);
		mNews = (TextView) findViewById(R.id.shop_new_title_news);
		mXiaokang = (TextView) findViewById(R.id.shop_new_title_xiaokang);
		mCaizhi = (TextView) findViewById(R.id.shop_new_title_caizhi);
	}

	public void setIcon() {
		mIvIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the icon so only the text shows; calling setIcon afterwards shows the icon again
	 * without hiding this title.
	 */
	public void setTitle(String title) {
		mIvIcon.setVisibility(View.GONE);
		mTxtTitle.setVisibility(View.VISIBLE);
		mTxtTitle.setText(title);
	}

	public void setArticleMode() {
	}

	/**
	 * Setting the listener and visibility together means a button never shows without a click
	 * handler.
	 */
	public void registerReturnButton(OnClickListener onClickListener) {
		mIvBack.setOnClickListener(onClickListener);
		mIvBack.setVisibility(View.VISIBLE);
	}

	public void registerSendButton(OnClickListener onClickListener) {
		mIvSend.setOnClickListener(onClickListener);
		mIvSend.setVisibility(View.VISIBLE);
	}

	public void registerRefreshButton(OnClickListener onClickListener) {
		mIvRefresh.setOnClickListener(onClickListener);
		mIvRefresh.setVisibility(View.VISIBLE);
	}

	public void registerMenuButton(OnClickListener onClickListener) {
		mIvMenu.setOnClickListener(onClickListener);
		mIvMenu.setVisibility(View.VISIBLE);
	}

	public void registerUpdateButton(OnClickListener onClickListener) {
		mIvUpdate.setOnClickListener(onClickListener);
		mIvUpdate.setVisibility(View.VISIBLE);
	}

	public void registerDeleteButton(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		mCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
		mCheckBox.setVisibility(View.VISIBLE);
	}

	/**
	 * Only toggles clickability; visibility, the listener and the checked state are left
	 * unchanged.
	 */
	public void setDeleteButton(boolean boo) {
		mCheckBox.setClickable(boo);

	}

	public void registerButton(OnClickListener onClickListener, String text) {
		mTextView.setOnClickListener(onClickListener);
		mTextView.setText(text);
		mTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike the other overload, keeps whatever text the button already has.
	 */
	public void registerButton(OnClickListener onClickListener) {
		mTextView.setOnClickListener(onClickListener);
		mTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the button without attaching a listener, so clicks do nothing unless registerButton
	 * was called earlier.
	 */
	public void ChangeButtonText(String text) {
		mTextView.setVisibility(View.VISIBLE);
		mTextView.setText(text);
	}

	public String getButtonText() {
		return mTextView.getText().toString();
	}

	/**
	 * Replaces the icon and title with the shop tab header and highlights index 1, the mXiaokang
	 * tab, as the default.
	 */
	public void setShopModel() {
		mIvIcon.setVisibility(View.GONE);
		mTxtTitle.setVisibility(View.GONE);
		mNewShopTitle.setVisibility(View.VISIBLE);
		setCurrentShopTitle(1);
	}

	/**
	 * One listener serves all three tabs, so it must tell them apart by the clicked view.
	 */
	public void registerShopButtons(OnClickListener onClickListener) {
		mNews.setOnClickListener(onClickListener);
		mXiaokang.setOnClickListener(onClickListener);
		mCaizhi.setOnClickListener(onClickListener);
	}

	/**
	 * Pages 0, 1 and 2 map to mNews, mXiaokang and mCaizhi; the chosen tab turns red and the other
	 * two white. Any other value changes no colors and leaves the previous highlight.
	 */
	public void setCurrentShopTitle(int page) {
		switch (page) {
		case 0:
			mNews.setTextColor(Color.RED);
			mXiaokang.setTextColor(Color.WHITE);
			mCaizhi.setTextColor(Color.WHITE);
			break;
		case 1:
			mNews.setTextColor(Color.WHITE);
			mXiaokang.setTextColor(Color.RED);
			mCaizhi.setTextColor(Color.WHITE);
			break;
		case 2:
			mNews.setTextColor(Color.WHITE);
			mXiaokang.setTextColor(Color.WHITE);
			mCaizhi.setTextColor(Color.RED);
			break;
		}
	}
}
