/*
 * Caches the name, time, price, price detail, cover image and three action views of one magazine
 * row; droidparts binds every field by id from the row view given to the constructor.
 */
package com.fentafen.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentafen.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemMagazineHolder extends ViewHolder {

	@InjectView(id = R.id.txt_magazine_name)
	public TextView TxtName;

	@InjectView(id = R.id.txt_time)
	public TextView TxtTime;

	/**
	 * This field and the read, buy and cover fields carry click = true; the other fields are
	 * display only.
	 */
	@InjectView(id = R.id.iv_try_read, click = true)
	public TextView IvTryRead;

	@InjectView(id = R.id.iv_buy, click = true)
	public TextView IvBuy;

	@InjectView(id = R.id.iv_read, click = true)
	public TextView IvRead;

	@InjectView(id = R.id.iv_magazine, click = true)
	public ImageView IvMagazine;
	

	@InjectView(id = R.id.txt_price)
	public TextView TxtPrice;

	@InjectView(id = R.id.txt_price_item)
	public TextView TxtItem;
	
	public ItemMagazineHolder(View view) {
		super(view);
	}

}
