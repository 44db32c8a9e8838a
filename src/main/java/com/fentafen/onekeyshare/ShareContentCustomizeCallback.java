/*
 * Declares a hook that may rewrite the share parameters for a given platform.
 */
package com.fentafen.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    /**
     * 重新设置实现类的分享内容
     */
    public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
