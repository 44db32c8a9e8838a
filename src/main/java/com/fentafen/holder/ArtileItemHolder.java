/*
 * Caches the views of one article row: the content area, image, date, title, comment count and
 * description. Droidparts binds each of them by id from the row view.
 */
package com.fentafen.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentafen.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ArtileItemHolder extends ViewHolder {
	
	@InjectView(id = R.id.layout_art)
	public View ViewContent;
	
	@InjectView(id = R.id.iv_artilce)
	public ImageView IvArticle;
	
	@InjectView(id = R.id.txt_art_date)
	public TextView TxtDate;
	
	@InjectView(id = R.id.txt_art_title)
	public TextView TxtTitle;
	
	@InjectView(id = R.id.txt_comment)
	public TextView TxtCommentNum;
	
	/**
	 * Declared as a TextView, so the description is set through text view methods.
	 */
	@InjectView(id = R.id.web_art_desc)
	public TextView WebDesc;
	

	public ArtileItemHolder(View view) {
		super(view);
	}

}
