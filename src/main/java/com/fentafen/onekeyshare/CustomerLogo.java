package com.fentafen.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义logo项
 */
public class CustomerLogo {
    /** 显示图片 */
    public Bitmap logo;

    /** logo下方文字标签 */
    public String label;

    /** 点击事件 */
    public View.OnClickListener listener;
}
