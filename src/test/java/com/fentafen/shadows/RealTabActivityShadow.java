package com.fentafen.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Runs TabActivity's real code. */
@SuppressWarnings("deprecation")
@Implements(TabActivity.class)
public class RealTabActivityShadow extends RealActivityGroupShadow {
}
