package com.fentafen.shadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Lets ActivityGroup's real LocalActivityManager run the child activities. */
@SuppressWarnings("deprecation")
@Implements(ActivityGroup.class)
public class RealActivityGroupShadow extends HostedActivityShadow {
}
