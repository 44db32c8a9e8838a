/*
 * Caches the time, body and name text views of one comment row; droidparts binds each field by id
 * from the view given to the constructor.
 */
package com.fentafen.holder;

import android.view.View;
import android.widget.TextView;

import com.fentafen.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemCommentHolder extends ViewHolder {

	@InjectView(id = R.id.comment_time)
	public TextView TxtTime;

	@InjectView(id = R.id.comment_content)
	public TextView TxtContent;

	@InjectView(id = R.id.comment_name)
	public TextView TxtName;

	public ItemCommentHolder(View view) {
		super(view);
	}

}
