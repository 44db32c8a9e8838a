/*
 * Base list adapter that keeps the Context passed in, for subclasses to use, for example when
 * inflating rows.
 */
package com.fentafen.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 列表适配器基类
 */
public abstract class MyBaseAdapter extends BaseAdapter {

	protected Context context;

	public MyBaseAdapter(Context context) {
		this.context = context;
	}
}
