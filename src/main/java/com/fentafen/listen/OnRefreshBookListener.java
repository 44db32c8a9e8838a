/*
 * Single no-argument callback that an implementer uses to refresh itself when notified.
 */
package com.fentafen.listen;

public interface OnRefreshBookListener {
	public void onRefresh();
}
