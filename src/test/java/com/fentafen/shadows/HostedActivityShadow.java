package com.fentafen.shadows;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Answers getParent() with the real parent, so tab activities see MainActivity. */
@Implements(Activity.class)
public class HostedActivityShadow extends ShadowActivity {

	@RealObject
	private Activity activity;

	@Implementation
	protected Activity getParent() {
		return ReflectionHelpers.getField(activity, "mParent");
	}
}
