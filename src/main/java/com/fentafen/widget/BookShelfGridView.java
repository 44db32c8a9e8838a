/*
 * Paints a bookshelf background behind the grid's items by tiling rows of three bitmaps: a left
 * cap, a stretched center and a right cap, each row as tall as the center bitmap. Rows start at
 * the first child's top, so the shelf moves with scrolled content.
 */
package com.fentafen.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.GridView;

import com.fentafen.R;

//书架 按钮区域背景绘制
public class BookShelfGridView extends GridView {

	/**
	 * Decoded once per view instance during field initialization, before the constructor body
	 * runs.
	 */
	private Bitmap bmp_left = BitmapFactory.decodeResource(getResources(), R.drawable.bookshelf_layer_left);

	private Bitmap bmp_center = BitmapFactory.decodeResource(getResources(), R.drawable.bookshelf_layer_center);

	private Bitmap bmp_right = BitmapFactory.decodeResource(getResources(), R.drawable.bookshelf_layer_right);

	public BookShelfGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int top = 0;
		if (getChildCount() > 0) {
			top = getChildAt(0).getTop();
		}
		int heigth = bmp_center.getHeight();
		int width = getWidth();
		int totalHeigth = getHeight();
		// Example: with a center height of 200, a first child top of -50 and a view height of 700,
		// rows are drawn at -50, 150, 350 and 550.
		while (top < totalHeigth) {
			Rect left = new Rect(0, top, bmp_left.getWidth(), top + heigth);
			Rect right = new Rect(width - bmp_right.getWidth(), top, width, top + heigth);
			Rect center = new Rect(bmp_left.getWidth(), top, width - bmp_right.getWidth(), top + heigth);
				canvas.drawBitmap(bmp_left, null, left, null);
				canvas.drawBitmap(bmp_right, null, right, null);
				canvas.drawBitmap(bmp_center, null, center, null);
			top += heigth;
		}
		// Children are drawn after the background so items appear on the shelf.
		super.dispatchDraw(canvas);
	}

	public int getCenterHeight() {
		return bmp_center.getHeight();
	}
}
