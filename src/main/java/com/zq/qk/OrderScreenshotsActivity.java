/*
 * Full-screen viewer for one order screenshot: it passes the orderScreenshots intent extra and the
 * MatrixImageView to a loader, records the screen width and height, links the view to this
 * activity and registers a LayoutReadyListener for the view's layout pass.
 */
package com.zq.qk;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.b.a.f_2;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.view.MatrixImageView;

public class OrderScreenshotsActivity extends BaseActivity{
	
	@com.b.a.h.a.d(a=R.id.image_order_screenshot)
	MatrixImageView imageView;
	private ViewTreeObserver viewTreeObserver;
	
	int screenWidth;
	int screenHeight;
	int layoutOffset;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_order_screenshots);
		f_2.a(this);
	}

	@Override
	protected void initData() {
		String orderScreenshots = getIntent().getStringExtra("orderScreenshots");
		com.b.a.a_2 mxUtils = new com.b.a.a_2(context);
		mxUtils.a(imageView, orderScreenshots);
		
		WindowManager window = getWindowManager();
		screenWidth = window.getDefaultDisplay().getWidth();
		screenHeight = window.getDefaultDisplay().getHeight();
		imageView.setmActivity(this);
		viewTreeObserver = imageView.getViewTreeObserver();
		// The listener gets this activity, so it can use the recorded screen size once the view
		// has been laid out.
		viewTreeObserver.addOnGlobalLayoutListener(new LayoutReadyListener(this));
	}


	@Override
	protected void onViewClick(View view) {
	}
	
	
	
	@Override 	
	public boolean onKeyDown(int keyCode, KeyEvent event) { 		
		if (keyCode == KeyEvent.KEYCODE_BACK) { 			
			// Back finishes the activity, and the key still goes on to the base handler.
			finish();
		}
		return super.onKeyDown(keyCode, event); 	
	}

}
