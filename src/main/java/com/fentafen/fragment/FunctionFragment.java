/*
 * Runs the reading toolbar for one article: a night-mode checkbox and buttons for share, larger
 * text, smaller text and collect. Text size is kept in this fragment, starting at 15 and moving in
 * steps of 3 between 12 and 18. Each new value is pushed to the host ArticleFragmentActivity.
 * Collecting checks the article's favorite flag and the login, then runs CollectAticleTask behind
 * a progress dialog. Sharing builds a Umeng web card, and onActivityResult forwards results to
 * UMShareAPI. initNew must be called before share or collect is tapped, because both read the
 * stored article.
 */
package com.fentafen.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.activity.ArticleFragmentActivity;
import com.fentafen.base.BaseFragment;
import com.fentafen.help.UIHelper;
import com.fentafen.model.News;
import com.fentafen.model.User;
import com.fentafen.task.CollectAticleTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.Dialogutils;
import com.fentafen.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class FunctionFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	@InjectView( id = R.id.iv_function_state )
	private CheckBox cbBox;
	@InjectView( id = R.id.iv_function_share, click = true )
	private ImageView IvShare;
	@InjectView( id = R.id.iv_function_add_size, click = true )
	private ImageView IvAddSize;
	@InjectView( id = R.id.iv_function_minus_size, click = true )
	private ImageView IvMinusSize;
	@InjectView( id = R.id.iv_function_collect, click = true )
	private ImageView IvCollect;

	/**
	 * Current text size, always one of 12, 15 or 18, because only addSize and MinusSize change it
	 * and their callers check the limits.
	 */
	private float size = 15;
	private float addsize = 3;
	private News New;
	private ProgressDialog progressDialog;

	public void initNew( News news ) {
		New = news;
	}

	@Override
	public View onCreateView( Bundle savedInstanceState, LayoutInflater inflater, ViewGroup parent ) {

		return inflater.inflate( R.layout.fragment_function, null );
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
		initListener();
	}

	public void initListener() {
		cbBox.setOnCheckedChangeListener( this );
		// The dialog is made once here and reused for every collect request.
		progressDialog = Dialogutils.CreateDialog( getActivity(), "正在添加收藏---" );
	}

	@Override
	public void onClick( View v ) {
		// These checks use the size from before this click. For example, size 15 with a tap on
		// "add" becomes 18, but the add button is only disabled on the next click, whose branch
		// below then shows the maximum toast.
		if ( size == 12 ) {
			IvMinusSize.setEnabled( false );
			IvMinusSize.setImageDrawable( getResources().getDrawable( R.drawable.nav02_h ) );

			IvAddSize.setEnabled( true );
			IvAddSize.setImageDrawable( getResources().getDrawable( R.drawable.atc_add_size_bg ) );
		}
		if ( size == 18 ) {
			IvAddSize.setImageDrawable( getResources().getDrawable( R.drawable.nav03_h ) );
			IvAddSize.setEnabled( false );
			IvMinusSize.setEnabled( true );
			IvMinusSize.setImageDrawable( getResources().getDrawable( R.drawable.atc_minus_size_bg ) );
		}
		if ( v == IvShare ) {
			String url = New.getShareLink();
			// A missing share link becomes an empty URL rather than failing.
			if ( url == null ) {
				url = "";
			}
			// The title is wrapped in book-title marks and followed by a colon, and it also goes
			// into the description.
			String title = "《" + New.getNewsTitle() + "》  :";
			String cotent = getResources().getString( R.string.share_cotent ) + title + New.getDescription();
			System.out.println( "文章内容" + New.getDescription() );
			// Long descriptions are cut to 50 characters and followed by six middle dots, so the
			// result is at most 56 characters.
			if ( cotent.length() > 50 ) {
				cotent = cotent.substring( 0, 50 ) + "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7";
			}
			UMWeb web = new UMWeb( url );
			web.setTitle( title );//标题
			web.setDescription( cotent );//描述

			// Opens the Umeng share panel with five platforms; results go to umShareListener.
			new ShareAction( getActivity() )
					.withMedia( web )
					.setDisplayList( SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,

						SHARE_MEDIA.WEIXIN_CIRCLE )
					.setCallback( umShareListener ).open();

		}
		else if ( v == IvCollect ) {
			doCollect();
		}
		else if ( v == IvAddSize ) {
			// The guard keeps size from passing 18, so from 15 a tap gives 18 and the next tap
			// only shows a toast.
			if ( size < 18 ) {
				addSize();
				IvMinusSize.setEnabled( true );
				IvMinusSize.setImageDrawable( getResources().getDrawable( R.drawable.atc_minus_size_bg ) );
			}
			else {
				ToastUtils.showToast( getActivity(), "已经最大了", ToastUtils.LENGTH_SHORT );
			}
			System.out.println( "字体大小" + size );
		}
		else if ( v == IvMinusSize ) {
			// The guard keeps size from going below 12, so from 15 a tap gives 12.
			if ( size > 12 ) {
				MinusSize();
				IvAddSize.setEnabled( true );
				IvAddSize.setImageDrawable( getResources().getDrawable( R.drawable.atc_add_size_bg ) );
				System.out.println( "字体大小" + size );
			}
			else {
				ToastUtils.showToast( getActivity(), "已经最小了", ToastUtils.LENGTH_SHORT );
			}
		}
	}

	private void addSize() {
		// addsize is the step both ways, which keeps the 12/15/18 grid. The size changes even when
		// no activity is attached, so the counter stays in step.
		size = size + addsize;
		if ( getActivity() == null ) return;
		if ( getActivity() instanceof ArticleFragmentActivity ) {
			( (ArticleFragmentActivity)getActivity() ).addSize( size );
		}

	}

	private void MinusSize() {
		size = size - addsize;
		if ( getActivity() == null ) return;
		if ( getActivity() instanceof ArticleFragmentActivity )
			( (ArticleFragmentActivity)getActivity() ).MinusSize( size );

	}

	//收藏文章
	private void doCollect() {
		// Only a favorite value of "0" starts a collect request; any other value reports that the
		// article is already collected.
		if ( New.getFavorite().equals( "0" ) ) {
			User user = AppContext.getInstance().getLoginUser();
			// Without a logged-in user, a toast is shown and the login screen is opened instead.
			if ( user == null ) {
				ToastUtils.showToast( getActivity(), "您还未登录客户端！", ToastUtils.LENGTH_LONG );
				UIHelper.showLoginActivity( getActivity() );
			}
			else {
				doCollectArticle( user.getUserid(), New.getNewsId() );
			}
		}
		else {
			ToastUtils.showToast( getActivity(), "该文章您已收藏过了", ToastUtils.LENGTH_LONG );
		}

	}

	public void doCollectArticle( String userid, String articleid ) {
		// The collect button stays unclickable until the task succeeds or fails, so a second tap
		// cannot start another request while one is running.
		IvCollect.setClickable( false );
		new CollectAticleTask( getActivity(), new AsyncTaskResultListener<String>() {

			@Override
			public void onAsyncTaskSuccess( String result ) {
				// The reply is parsed as a simple result, and only error code "1" counts as
				// success. Setting favorite to "1" makes later taps report "already collected".
				// Other codes just restore the button and close the dialog.
				if ( DataParser.parserSimpleResult( result.getBytes() ).getErrorCode().equals( "1" ) ) {
					ToastUtils.showToast( getActivity(), "收藏成功！", ToastUtils.LENGTH_LONG );
					New.setFavorite( "1" );
				}
				IvCollect.setClickable( true );
				progressDialog.cancel();

			}

			@Override
			public void onAsyncTaskFailure( Exception exc ) {
				ToastUtils.showToast( getActivity(), "收藏失败！", ToastUtils.LENGTH_LONG );
				IvCollect.setClickable( true );
				progressDialog.cancel();

			}
		}, userid, articleid )
					.execute();
		// The dialog is shown after the task starts; both callbacks cancel it.
		progressDialog.show();
	}


	//分享回调
	private UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Log.i("xx", "e");

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}


	};


	@Override
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {

		// The host is cast to ArticleFragmentActivity, and its atcFragment and atc_bg fields are
		// used directly.
		ArticleFragmentActivity activity = (ArticleFragmentActivity)getActivity();
		ArticleFragment art = activity.atcFragment;
		System.out.println( "当前状态arg1=" + isChecked );
		// Checked means night for the page shown: the activity background turns black; unchecked
		// turns it white.
		if ( isChecked ) {
			art.setNight();
			activity.atc_bg.setBackgroundColor( Color.parseColor( "#ff000000" ) );
		}
		else {
			art.setDay();
			activity.atc_bg.setBackgroundColor( Color.parseColor( "#ffffffff" ) );
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on so the Umeng SDK can finish a share flow that returned through an
		// activity result.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

	}
}
