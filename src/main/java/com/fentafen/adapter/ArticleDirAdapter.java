/*
 * List adapter for a magazine's table of contents. Each row shows an article title. A heading
 * holding the article's description appears only where that value differs from the previous row's.
 */
package com.fentafen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentafen.R;
import com.fentafen.holder.ArtileDirItemHolder;
import com.fentafen.model.News;

import java.util.ArrayList;

/**
 * 杂志目录：每篇文章一行，栏目变化处显示栏目名（parserMagAricles 把栏目名存为 description）
 */
public class ArticleDirAdapter extends MyBaseAdapter {

	private ArrayList<News> list;

	public ArticleDirAdapter(Context context, ArrayList<News> list) {
		super(context);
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
		ArtileDirItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_article_dir, null);
			holder = new ArtileDirItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row may carry a visible heading from another position, so both branches
			// below set the visibility again.
			holder = (ArtileDirItemHolder) convertView.getTag();
		}
		News news = list.get(position);
		holder.TxtTitle.setText(news.getNewsTitle());
		String channel = news.getDescription();
		// Compares with the previous item, not the previous visible heading. For descriptions A,
		// A, B, A, rows 0, 2 and 3 show headings. TextUtils.equals treats two nulls as equal.
		if (position == 0 || !TextUtils.equals(channel, list.get(position - 1).getDescription())) {
			holder.TxtHead.setText(channel);
			holder.TxtHead.setVisibility(View.VISIBLE);
		} else {
			holder.TxtHead.setVisibility(View.GONE);
		}
		return convertView;
	}
}
