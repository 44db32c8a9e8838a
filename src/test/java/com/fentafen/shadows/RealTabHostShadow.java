package com.fentafen.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Runs TabHost's real code, which starts each tab's activity. */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

	/** Runs TabHost.TabSpec's real code. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpecShadow {
	}
}
