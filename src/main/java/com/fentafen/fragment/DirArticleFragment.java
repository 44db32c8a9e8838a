/*
 * Shows one News article and lets the host change its look. The caller stores the item with
 * setDirArticle or initNew before the activity is created. onActivityCreated then fills the title,
 * source, author, HTML body and image from that item. After that, init, setNight and setDay
 * recolor the text, and addSize and MinusSize resize it. Tapping the image opens ImageShowActivity
 * with the article's image URL.
 */
package com.fentafen.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentafen.R;
import com.fentafen.activity.ImageShowActivity;
import com.fentafen.base.BaseFragment;
import com.fentafen.model.News;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.net.image.ImageFetcher;

public class DirArticleFragment extends BaseFragment implements View.OnClickListener {

	private String TAG = "ArticleFragment";

	/**
	 * Each instance has its own views, so setNight, setDay, addSize and MinusSize act on its page.
	 */
	@InjectView( id = R.id.txt_art_title )
	public TextView txtTitle;
	@InjectView( id = R.id.txt_art_date )
	public TextView txtDate;
	@InjectView( id = R.id.txt_art_from )
	public TextView txtFrom;
	@InjectView( id = R.id.txt_art_ath )
	public TextView txtAth;
	@InjectView( id = R.id.art_content )
	public TextView txtContent;
	@InjectView( id = R.id.iv_art_img, click = true )
	private ImageView IvArtImg;
	@InjectView( id = R.id.read_bg )
	private View art_bg;
	/**
	 * Must be set before onActivityCreated runs, or the views are left unfilled; onClick also
	 * reads it.
	 */
	private News item;
	private ImageFetcher imageFetcher;

	/**
	 * Stores the item the same way initNew does; neither touches the views, so a later call has no
	 * visible effect until onActivityCreated runs again.
	 */
	public void setDirArticle( News item ) {
		this.item = item;
	}

	public void initNew( News news ) {
		this.item = news;
	}

	@Override
	public View onCreateView( Bundle savedInstanceState, LayoutInflater inflater, ViewGroup parent ) {

		return inflater.inflate( R.layout.fragment_article, null );
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
		Log.d( TAG, "执行onActivityCreated" );
		imageFetcher = new ImageFetcher( this.getActivity() );
		// The fetcher is created before this check, so it exists even when no item was given.
		if ( item == null ) return;

		imageFetcher.attachImage( IvArtImg, item.getNewsPic() );
		txtTitle.setText( item.getNewsTitle() );
		txtFrom.setText( item.getMag() );
		txtAth.setText( item.getAuthor() );
		Log.d( TAG, "作者" + item.getAuthor() );
		// Html.fromHtml turns the body's markup into styled text. txtDate is never given text
		// here, only colors and sizes.
		txtContent.setText( Html.fromHtml( item.getNews_content() ) );

	}

	public void init( boolean isNight ) {
		Log.d( TAG, "是否晚上1" + isNight );
		if ( isNight ) setNight(); else setDay();
	}

	/**
	 * Sets an absolute size, not an increment, in scaled-pixel units; txtAth keeps its size.
	 */
	public void addSize( float size ) {
		txtContent.setTextSize( size );
		txtTitle.setTextSize( size );
		txtDate.setTextSize( size );
		txtFrom.setTextSize( size );
	}

	public void setNight() {
		txtContent.setTextColor( Color.parseColor( "#ffffffff" ) );
		txtDate.setTextColor( Color.parseColor( "#ffffffff" ) );
		txtFrom.setTextColor( Color.parseColor( "#ffffffff" ) );
		txtTitle.setTextColor( Color.parseColor( "#ffffffff" ) );
		txtAth.setTextColor( Color.parseColor( "#ffffffff" ) );
	}

	public void setDay() {
		txtContent.setTextColor( Color.parseColor( "#ff000000" ) );
		txtTitle.setTextColor( Color.parseColor( "#ff000000" ) );
		txtDate.setTextColor( Color.parseColor( "#ff000000" ) );
		txtFrom.setTextColor( Color.parseColor( "#ff000000" ) );
		txtAth.setTextColor( Color.parseColor( "#ff000000" ) );
	}

	/**
	 * Does exactly what addSize does; the caller decides whether the value passed is larger or
	 * smaller.
	 */
	public void MinusSize( float size ) {
		txtContent.setTextSize( size );
		txtTitle.setTextSize( size );
		txtDate.setTextSize( size );
		txtFrom.setTextSize( size );

	}

	@Override
	public void onClick( View v ) {
		if ( v == IvArtImg ) {
			Intent intent = new Intent( getActivity(), ImageShowActivity.class );
			// The image URL is passed under the key "imageurl", and the request code is 1.
			intent.putExtra( "imageurl", item.getNewsPic() );
			startActivityForResult( intent, 1 );
		}

	}

}
