/*
 * Caches the date, title, delete control and selection checkbox of one collected-item row, each
 * bound by id by droidparts from the row view.
 */
package com.fentafen.holder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentafen.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemCollectHolder extends ViewHolder {

	@InjectView(id = R.id.txt_collect_date)
	public TextView TxtDate;
	
	@InjectView(id = R.id.text_collect_title)
	public TextView TxtTitle;
	
	/**
	 * Typed as Button rather than ImageView, so callers use it as a button.
	 */
	@InjectView(id = R.id.iv_collect_delete)
	public Button IvDelete;
	
	@InjectView(id = R.id.cb_delete)
	public CheckBox cbBox;
	
	public ItemCollectHolder(View view) {
		super(view);
	}

}
