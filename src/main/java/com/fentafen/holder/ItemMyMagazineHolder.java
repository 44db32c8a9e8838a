/*
 * Caches the name, two icon views and cover image of one row in the user's own magazine list, each
 * bound by id by droidparts from the row view.
 */
package com.fentafen.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentafen.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemMyMagazineHolder extends ViewHolder {

	
	@InjectView(id = R.id.txt_magazine_name)
	public TextView TxtName;
	
	@InjectView(id = R.id.iv_sd)
	public ImageView IvSd;
	
	@InjectView(id = R.id.iv_delete)
	public ImageView IvDelete;
	
	@InjectView(id = R.id.iv_magazine, click = true)
	public ImageView IvMagazine;
	
	public ItemMyMagazineHolder(View view) {
		super(view);
	}

	
}
