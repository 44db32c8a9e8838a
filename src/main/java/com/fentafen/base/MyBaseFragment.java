/*
 * Runs the onPreInject hook and then DroidParts view injection against the fragment's root view
 * once the activity is created, so subclasses can override onPreInject to prepare first.
 */
package com.fentafen.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.droidparts.Injector;
import org.droidparts.contract.Injectable;

public class MyBaseFragment extends Fragment implements Injectable {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onPreInject();
		Injector.inject(getView(), this);
	}

	@Override
	public void onPreInject() {

	}
}
