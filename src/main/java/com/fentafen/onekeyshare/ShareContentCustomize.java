/*
 * Empty implementation of the callback, which leaves each platform's share parameters unchanged.
 */
package com.fentafen.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 自定义分享到各个平台的内容
 */
public class ShareContentCustomize implements ShareContentCustomizeCallback {

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
    }

}
