/*
 * Callback that passes the chosen channel and magazine together, so the implementer can refresh
 * for that pair.
 */
package com.fentafen.listen;

import com.fentafen.model.ChannelItem;
import com.fentafen.model.MagazineItem;

public interface OnRefreshListener {
	public void onRefresh(ChannelItem channel, MagazineItem magazine);
}
