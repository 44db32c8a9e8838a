/*
 * Supplies the app's shared dependencies. There is no database helper. There is one ImageFetcher,
 * built on the first call and reused for every call after that.
 */
package com.fentafen;

import android.content.Context;

import org.droidparts.AbstractDependencyProvider;
import org.droidparts.net.image.ImageFetcher;
import org.droidparts.persist.sql.AbstractDBOpenHelper;

public class DependencyProvider extends AbstractDependencyProvider {

	private static ImageFetcher imageFetcher;

	public DependencyProvider(Context ctx) {
		super(ctx);
	}

	/**
	 * The app keeps no database.
	 */
	@Override
	public AbstractDBOpenHelper getDBOpenHelper() {
		return null;
	}

	public synchronized ImageFetcher getImageFetcher(Context ctx) {
		if (imageFetcher == null) {
			// The application context keeps the cached fetcher from holding on to whichever
			// activity asked first.
			imageFetcher = new ImageFetcher(ctx.getApplicationContext());
		}
		return imageFetcher;
	}
}
