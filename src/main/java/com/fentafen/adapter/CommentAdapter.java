/*
 * List adapter for comments. Each row shows a comment's date, content and sender, using the
 * ItemCommentHolder stored in the row's tag so recycled rows skip the view lookups.
 */
package com.fentafen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentafen.R;
import com.fentafen.holder.ItemCommentHolder;
import com.fentafen.model.Comment;

import java.util.ArrayList;

/**
 * 评论列表
 */
public class CommentAdapter extends BaseAdapter {

	private ArrayList<Comment> list;

	public CommentAdapter(ArrayList<Comment> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemCommentHolder holder;
		if (convertView == null) {
			// Uses the parent's context because this adapter keeps no context of its own.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_layout_item, null);
			holder = new ItemCommentHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A reused row gets all three texts overwritten, so nothing from the earlier comment
			// remains.
			holder = (ItemCommentHolder) convertView.getTag();
		}
		Comment comment = list.get(position);
		holder.TxtTime.setText(comment.getDate());
		holder.TxtContent.setText(comment.getContent());
		holder.TxtName.setText(comment.getFrom());
		return convertView;
	}
}
