/*
 * Shows one image, named by the "imageurl" extra, with pinch-zoom from PhotoViewAttacher. When the
 * "state" extra is 1 it also saves the magazine from the "channel" extra as a book for the current
 * user. When a magazine is given, the screen opens DirActivity after two seconds. A tap on the
 * photo closes it at once. The handler's pending work and the zoom helper are released in
 * onDestroy.
 */
package com.fentafen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.base.BaseActivity;
import com.fentafen.model.MagazineItem;
import com.fentafen.model.User;
import com.fentafen.result.SimpleResult;
import com.fentafen.task.AddBookTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.ToastUtils;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.net.image.ImageFetcher;

import uk.co.senab.photoview.PhotoViewAttacher;

/*
 * 显示图片activity
 */
public class ImageShowActivity extends BaseActivity implements Handler.Callback {

	private MagazineItem magazineItem;

	private String imgUrl = "";

	@InjectView(id = R.id.imgview_photo)
	private ImageView mImageView;

	private PhotoViewAttacher mAttacher;

	private Handler handler = new Handler(this);

	private ImageFetcher imageFetcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageFetcher = new ImageFetcher(this);

		imgUrl = getIntent().getStringExtra("imageurl");
		magazineItem = (MagazineItem) getIntent().getSerializableExtra(
				"channel");

		// A missing extra reads as 0, so no book is saved.
		int state = getIntent().getIntExtra("state", 0);

		// 图片加载

		Bitmap bitmap = null;

		if (state == 1) {
			AppContext appContext = AppContext.getInstance();
			User user = appContext.getLoginUser();
			if (user == null) {
				user = new User();
				// The request still goes out, with the blank user's id.
				ToastUtils.showToast(this, "您还未登录，将无法保存试读书籍");
			}
			addBook(user.userid, magazineItem.getMagazineId());
		}

		try {
			// Any exception leaves bitmap null, and the view is then given null.
			bitmap = imageFetcher.getImage(imgUrl, null, mImageView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mImageView.setImageBitmap(bitmap);
		// The zoom helper is attached after the bitmap is set on the view.
		mAttacher = new PhotoViewAttacher(mImageView);

		if (magazineItem != null) {
			// After 2000 ms this opens DirActivity with the same magazine and closes this screen.
			// Tapping the photo closes it sooner, and onDestroy cancels the opening.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(ImageShowActivity.this,
							DirActivity.class);
					intent.putExtra("channel", magazineItem);
					startActivity(intent);
					finish();
				}
			}, 2 * 1000);
		}
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());
	}

	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			finish();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		// Detaches the zoom helper from the image view.
		mAttacher.cleanup();
	}

	@Override
	public void onPreInject() {
		super.onPreInject();
		setContentView(R.layout.activity_images_how);
	}

	public void addBook(String userId, String magazineId) {
		new AddBookTask(this, new AsyncTaskResultListener<String>() {

			@Override
			public void onAsyncTaskSuccess(String result) {
				SimpleResult simpleResult = DataParser
						.parserSimpleResult(result.getBytes());
				// An error code of "0" means the book was saved; otherwise the server's message is
				// shown to the user.
				if (simpleResult.getErrorCode().equals("0")) {
					System.out.println("保存成功");
					// Message 0 has no case in handleMessage, so nothing further happens.
					handler.sendEmptyMessage(0);
				} else {
					System.out.println("保存失败" + simpleResult.getMessage());
					ToastUtils.showToast(ImageShowActivity.this, simpleResult.getMessage());
				}
			}

			@Override
			public void onAsyncTaskFailure(Exception e) {
				// A failed request is only logged; the user sees nothing.
				System.out.println("保存失败" + e.getMessage());

			}
		}, userId, magazineId, 0).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// There are no cases, so every message falls through and false is returned.
		switch (msg.what) {
		}
		return false;
	}

}
