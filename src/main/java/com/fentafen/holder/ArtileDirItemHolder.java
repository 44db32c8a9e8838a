/*
 * Caches the title and head text views of one directory row; droidparts fills both fields by id
 * from the view passed to the constructor.
 */
package com.fentafen.holder;

import android.view.View;
import android.widget.TextView;

import com.fentafen.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ArtileDirItemHolder extends ViewHolder {

	@InjectView(id = R.id.txt_dir_title)
	public TextView TxtTitle;
	
	@InjectView(id = R.id.txt_head_text)
	public TextView TxtHead;
	
	public ArtileDirItemHolder(View view) {
		super(view);
	}

}
