/*
 * Shows one full-size image in a pager page, with an optional transition from the thumbnail the
 * user tapped. The arguments give the full image URL, an optional thumbnail URL and the
 * thumbnail's on-screen rectangle. When all three are present and the page is visible, a separate
 * overlay view starts at the thumbnail's spot and slides to the centre while the full image loads,
 * then grows to full width. A tap plays the reverse and closes the activity. Otherwise the full
 * image just loads into the zoomable view. All steps are driven through messages on mHandler, and
 * two flags make the load and the slide wait for each other.
 */
package com.zq.qk.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mechat.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zq.qk.R;
import com.zq.qk.component.activity.goods.ImagePagerActivity;
import com.zq.qk.imageloader.UIUtils;
import com.zq.qk.utils.MLog;
import com.zq.qk.utils.ScreenUtil;

import java.io.IOException;

public class ImageDetailFragment extends Fragment {
	public static final String TAG = ImageDetailFragment.class.getSimpleName();
	private String mImageUrl; 
	private String mSmallImgUrl;//小图片的url
	/**
	 * mImageView shows the full image and gets pinch-zoom through mAttacher. mSmallImageView is
	 * only an overlay for transitions: it shows the thumbnail first, then bigPicBitmap while it
	 * grows, and it is hidden when no transition runs.
	 */
	private ImageView mImageView, mSmallImageView;
	private ProgressBar progressBar;
	private PhotoViewAttacher mAttacher;
	/**
	 * Set only in setUserVisibleHint. If it is false when onCreateView runs, the page skips the
	 * thumbnail transition and loads the full image directly.
	 */
	private boolean fragmentIsShown = false;
	/**
	 * The overlay's layout margins are this rectangle moved up by topOffset, so the rectangle is
	 * in coordinates topOffset pixels above this layout.
	 */
	private Rect picLocations;//小图的位置
	/**
	 * bigPicLoaded and picInAnnimationFinished gate startPicZoomOutAnnimation. Each is set by its
	 * own event, so whichever of the load and the slide finishes second starts the zoom.
	 */
	private boolean bigPicLoaded = false;
	private boolean picInAnnimationFinished = false;
	/**
	 * Kept after loading because both the zoom-out and the closing animation compute the image's
	 * on-screen height from its aspect ratio. The overlay also draws it.
	 */
	private Bitmap bigPicBitmap;
	/**
	 * Measured from the drawing cache by the pre-draw listener in onCreateView. It stays 0 until a
	 * non-empty cache is seen, and the centring maths below uses it.
	 */
	private int mImageViewHeight;
	private static final int MESSAGE_WHAT_START_PIC_IN_ANNIMATION     = 0x01;
	private static final int MESSAGE_WHAT_PIC_IN_ANNIMATION_FINISHED  = 0x02;
	private static final int MESSAGE_WHAT_BIG_PIC_LOADED              = 0x03;
	private static final int MESSAGE_WHAT_SHOW_SMALL_PIC              = 0x04;
	private static final int MESSAGE_WHAT_DOWNLOAD_BIG_PIC            = 0x05;
	private static final int MESSAGE_WHAT_START_BIG_PIC_ZOOMIN_OUT_ANINMATION            = 0x06;
	private int topOffset;//布局的顶部偏移
	/**
	 * Runs every step on the main thread. Code here and in the animation listeners queues a
	 * message instead of calling the step directly.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			if(msg.what == MESSAGE_WHAT_START_PIC_IN_ANNIMATION){
				// Transition path: the full image loads into the still-hidden mImageView, and the
				// slide to centre starts as loading begins, so the download and the movement
				// overlap.
				ImageLoader.getInstance().displayImage(mImageUrl, mImageView,  new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) { 
							startPicInAnimation();
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// Every failure type is handled the same way, by the two lines after the
						// switch.
						switch (failReason.getType()) {
							case IO_ERROR:
								break;
							case DECODING_ERROR:
								break;
							case NETWORK_DENIED:
								break;
							case OUT_OF_MEMORY:
								break;
							case UNKNOWN:
								break; 
						}

						progressBar.setVisibility(View.GONE);
						mImageView.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
						//保存图片到本地磁盘
						try {
							// Writes the decoded bitmap to the disk cache only when no entry
							// exists yet for this URI, so a cached image is not written again.
							if(ImageLoader.getInstance().getDiskCache().get(imageUri) == null){
								ImageLoader.getInstance().getDiskCache().save(imageUri, loadedImage); 
							} 
						} catch (IOException e) {
							e.printStackTrace();
						}
						bigPicLoaded = true; 
						bigPicBitmap = loadedImage;
						// With a thumbnail rectangle and a visible page, the bitmap goes to the
						// zoom-out step. Otherwise the overlay is dropped and the full image is
						// shown in place.
						if(picLocations != null && fragmentIsShown  ){
							mHandler.sendEmptyMessage(MESSAGE_WHAT_BIG_PIC_LOADED);
							progressBar.setVisibility(View.GONE);
						}else{
							progressBar.setVisibility(View.GONE);
							mSmallImageView.setVisibility(View.INVISIBLE);
							mImageView.setVisibility(View.VISIBLE);
							if (mImageView != null) {
								mAttacher.update();
							} 
						} 
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						progressBar.setVisibility(View.GONE);
					}
				});
			}else if(msg.what == MESSAGE_WHAT_PIC_IN_ANNIMATION_FINISHED){
				// The slide has ended. Until the load also finishes, the progress bar shows over
				// the centred thumbnail, and startPicZoomOutAnnimation returns without effect.
				picInAnnimationFinished = true;
				progressBar.setVisibility(View.VISIBLE);
				startPicZoomOutAnnimation();
			}else if(msg.what == MESSAGE_WHAT_BIG_PIC_LOADED){
				// Covers the case where the load finishes after the slide. picLocations can be
				// null here, and then no zoom runs.
				bigPicLoaded = true; 
				if(picLocations != null){
					startPicZoomOutAnnimation();
				} 
			}else if(msg.what == MESSAGE_WHAT_SHOW_SMALL_PIC){
				// Sent 600 ms after the overlay is placed. The overlay shows only now, and loading
				// and sliding start right after.
				mSmallImageView.setVisibility(View.VISIBLE);
				mHandler.sendEmptyMessage(MESSAGE_WHAT_START_PIC_IN_ANNIMATION);
			}else if(msg.what == MESSAGE_WHAT_DOWNLOAD_BIG_PIC){ 
				// Plain path with no transition: show progress, load, and reveal mImageView once
				// done.
				ImageLoader.getInstance().displayImage(mImageUrl, mImageView,  new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) { 
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						switch (failReason.getType()) {
							case IO_ERROR:
								break;
							case DECODING_ERROR:
								break;
							case NETWORK_DENIED:
								break;
							case OUT_OF_MEMORY:
								break;
							case UNKNOWN:
								break; 
						}

						progressBar.setVisibility(View.GONE);
						mImageView.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
						//保存图片到本地磁盘
						try {
							if(ImageLoader.getInstance().getDiskCache().get(imageUri) == null){
								ImageLoader.getInstance().getDiskCache().save(imageUri, loadedImage); 
							} 
						} catch (IOException e) {
							e.printStackTrace();
						}
						bigPicLoaded = true; 
						bigPicBitmap = loadedImage;
						progressBar.setVisibility(View.GONE);
						mSmallImageView.setVisibility(View.GONE);
						mImageView.setVisibility(View.VISIBLE);
						if (mImageView != null) {
							mAttacher.update();
						} 
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						progressBar.setVisibility(View.GONE);
					}
				});
			}else if(msg.what == MESSAGE_WHAT_START_BIG_PIC_ZOOMIN_OUT_ANINMATION){
				
				//启动放大图片到小图，然后关闭activity
				if(picLocations != null){//保证动画正常显示
					// Swaps the zoomable view for the overlay at full size, so the shrink
					// animation has something to move.
					mSmallImageView.setVisibility(View.VISIBLE);
					mImageView.setVisibility(View.INVISIBLE);
					startBigPicZoomInPageOutAnnimation();
				}else{//不从小图跳过来 
					getActivity().finish(); //直接关闭activity
				}
			} 
		};
	};
	
	/**
	 * The argument keys written here must match the ones onCreateView reads back.
	 */
	public static ImageDetailFragment newInstance(String imageUrl, String smallImgUrl, Rect picLocations) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		args.putString("smallImgUrl", smallImgUrl);
		args.putParcelable("smallPicLocation", picLocations);
		f.setArguments(args);

		return f;
	} 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	} 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The 60dp offset is subtracted from the thumbnail's top when placing the overlay, and
		// added back when centring vertically.
		topOffset = UIUtils.convertDpToPixelInt(getActivity(), 60);//布局的顶部偏移
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
		mSmallImgUrl = getArguments() != null ? getArguments().getString("smallImgUrl") : null;
		picLocations = getArguments() != null ? (Rect) getArguments().getParcelable("smallPicLocation") : null;
		
		View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (ImageView) v.findViewById(R.id.iv_photo);  
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		mSmallImageView = (ImageView) v.findViewById(R.id.iv_small_photo); 
		// Reads the view's height from its drawing cache. Once a positive height appears, the
		// listener removes itself, and it hides mImageView if the full image has not loaded yet,
		// so the overlay is what the user sees.
		mImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() { 
				mImageView.buildDrawingCache();
				Bitmap bmp = mImageView.getDrawingCache();
				if(bmp != null){
					mImageViewHeight = bmp.getHeight();
					if(mImageViewHeight > 0){
						mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
						if(!bigPicLoaded)
							mImageView.setVisibility(View.INVISIBLE);
					}
				} 
				// Returning true lets every frame draw, including the ones before a height is
				// available.
				return true;
			}
		});
		mSmallImageView.setVisibility(View.GONE);
		// The thumbnail transition needs all three: a thumbnail URL, its rectangle, and a visible
		// page. Any other mix takes the direct download path.
		if(!TextUtils.isEmpty(mSmallImgUrl)){ 
			if(picLocations != null){
				if(fragmentIsShown){
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) (mSmallImageView.getLayoutParams());
					// Places the overlay exactly over the tapped thumbnail. Example: a rectangle
					// of (100, 400, 300, 600) with topOffset 150 gives margins (100, 250) and a
					// 200×200 size.
					lp.setMargins(picLocations.left, picLocations.top - topOffset, 0, 0); 
					lp.width = picLocations.right - picLocations.left;
					lp.height = picLocations.bottom - picLocations.top; 
					mSmallImageView.setLayoutParams(lp); 
					mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOW_SMALL_PIC, 600);
					ImageLoader.getInstance().displayImage(mSmallImgUrl, mSmallImageView);
				}else{
					mSmallImageView.setVisibility(View.GONE); 
					mHandler.sendEmptyMessage(MESSAGE_WHAT_DOWNLOAD_BIG_PIC); 
				}
			}else{//不从小图过来
				mSmallImageView.setVisibility(View.GONE); 
				mHandler.sendEmptyMessage(MESSAGE_WHAT_DOWNLOAD_BIG_PIC); 
			} 
		}else{
			mSmallImageView.setVisibility(View.GONE); 
			mHandler.sendEmptyMessage(MESSAGE_WHAT_DOWNLOAD_BIG_PIC); 
		} 
		
		// Created after the load messages are queued. Those messages run only after onCreateView
		// returns, so mAttacher is ready when the load callbacks call update.
		mAttacher = new PhotoViewAttacher(mImageView); 
		// Taps on the photo and taps outside it both start the same closing sequence.
		mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() { 
			@Override
			public void onViewTap(View arg0, float arg1, float arg2) { 
				mHandler.sendEmptyMessage(MESSAGE_WHAT_START_BIG_PIC_ZOOMIN_OUT_ANINMATION);
			}
		});
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View arg0, float arg1, float arg2) {
				mHandler.sendEmptyMessage(MESSAGE_WHAT_START_BIG_PIC_ZOOMIN_OUT_ANINMATION);
			}
		});
		return v;
	}
	/**
	 * 放大图片到小图，然后关闭activity，并且半透明的背景变全透明
	 */
	private void startBigPicZoomInPageOutAnnimation() {

		// Asks a receiver to turn the backdrop translucent during the closing animation.
		getActivity().sendBroadcast(new Intent("com.pk.action.ACTION_SET_BG_TRANSLUTE"));
		// No setter is expected for this property name. The update listener below does all the
		// layout work, driven by the 0-to-1 value over 300 ms.
		ObjectAnimator anim = ObjectAnimator.ofFloat(mSmallImageView, "picZoomInActivityOut", 0, 1).setDuration(300);

		anim.start();
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) { 
				final float cVal = (Float) animation.getAnimatedValue(); 
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSmallImageView.getLayoutParams();
				int needMoveTop = 0;
						
				// Vertical gap left when the width-fitted image is shorter than the view. Example:
				// a 1000×500 bitmap on a 1080-wide screen scales to 540 high; in a 1800-high view
				// that gives (1800-540)/2 = 630.
				int defaultMarginTop = (mImageViewHeight - bigPicBitmap.getHeight()*ScreenUtil.getScreenWidth()/bigPicBitmap.getWidth())/2;
				MLog.e(TAG, "startBigPicZoomInPageOutAnnimation  id:"+ImageDetailFragment.this.toString());
				if(bigPicBitmap.getHeight()*ScreenUtil.getScreenWidth()/bigPicBitmap.getWidth() < mImageViewHeight){
					needMoveTop = defaultMarginTop;
				}
				// Interpolates from the full-size position (0, needMoveTop) at cVal 0 to the
				// thumbnail margins at cVal 1.
				lp.setMargins((int)(picLocations.left * cVal), 
						(int)((picLocations.top - topOffset) * cVal) + (int)(needMoveTop * (1 - cVal)), 0, 0); 
				// Width shrinks linearly from screen width to thumbnail width. Height shrinks from
				// the scaled image height to thumbnail height.
				lp.width = ScreenUtil.getScreenWidth() - (int)((ScreenUtil.getScreenWidth()-(picLocations.right - picLocations.left))*cVal);
				int bigPicHeight = bigPicBitmap.getHeight()*ScreenUtil.getScreenWidth()/bigPicBitmap.getWidth();
				lp.height = bigPicHeight - (int)((bigPicHeight-(picLocations.bottom - picLocations.top))*cVal);  
				
				mSmallImageView.setLayoutParams(lp);

				// On the last frame, the overlay is hidden and the activity closes, through
				// ImagePagerActivity.close when the host is one.
				if (cVal == 1) { 
					mSmallImageView.setVisibility(View.INVISIBLE);
					//close activity
					if(getActivity() instanceof ImagePagerActivity)
						((ImagePagerActivity)getActivity()).close();
					else
						getActivity().finish();
				}
			}
		});

	}

	private void startPicZoomOutAnnimation() {
		// Runs only once both the load and the slide are done, since either event may call this
		// first.
		if(picInAnnimationFinished && bigPicLoaded){//保证动画的顺序正确
			progressBar.setVisibility(View.GONE);
			mSmallImageView.setImageBitmap(bigPicBitmap);
			MLog.e(TAG, "startPicZoomOutAnnimation  id:"+this.toString());
			// Amount to grow on each side. Example: a 1080 screen and a 200-wide thumbnail give
			// 540-100 = 440, so the width ends at 200 + 2·440 = 1080.
			int needMoveLeft = ScreenUtil.getScreenWidth()/2 -  (picLocations.right - picLocations.left)/2;
			int needMoveTop = bigPicBitmap.getHeight()*ScreenUtil.getScreenWidth()/bigPicBitmap.getWidth()/2 - (picLocations.bottom - picLocations.top)/2;
			int zoomOutedPicHeight = bigPicBitmap.getHeight()*ScreenUtil.getScreenWidth()/bigPicBitmap.getWidth();
			// When the width-fitted image is taller than the view, mAttacher switches to
			// CENTER_CROP at the end.
			final boolean needScaleTypeCenterCrop = (zoomOutedPicHeight > mImageViewHeight);
			
			final int needMoveLeftFinal = needMoveLeft;
			final int needMoveTopFinal = needMoveTop;
			final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSmallImageView.getLayoutParams();
			final int perMarginLeft = lp.leftMargin;
			final int perMarginTop = lp.topMargin;
			ObjectAnimator anim = ObjectAnimator.ofFloat(mSmallImageView, "picZoomOut", 0, 1).setDuration(300);
			anim.start();
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) { 
					final float cVal = (Float) animation.getAnimatedValue(); 
					lp.setMargins(perMarginLeft - (int)(needMoveLeftFinal * cVal), 
							perMarginTop - (int)(needMoveTopFinal * cVal), 0, 0); 
					// The width grows by twice the leftward shift, so the overlay stays centred
					// while it expands.
					lp.width = picLocations.right - picLocations.left + (int)(needMoveLeftFinal * cVal) * 2;
					lp.height = picLocations.bottom - picLocations.top + (int)(needMoveTopFinal * cVal) * 2;
					mSmallImageView.setLayoutParams(lp);

					// Hands over to the zoomable view at the same size, then hides the overlay.
					if (cVal == 1) { 
						mImageView.setVisibility(View.VISIBLE);
						if(needScaleTypeCenterCrop)
							mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
						mAttacher.update();
						mSmallImageView.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	private void startPicInAnimation() {
		MLog.e(TAG, "startPicInAnimation  id:"+this.toString());
		// Horizontal distance from the thumbnail to screen centre. Example: screen 1080, left 100,
		// width 200 gives 540-100-100 = 340, so the margin ends at 440.
		int finalLocationLeft = ScreenUtil.getScreenWidth()/2 -  (picLocations.right - picLocations.left)/2 - picLocations.left;
		// Adding this to the starting top margin (top - topOffset) gives a final top of
		// mImageViewHeight/2 minus half the thumbnail height, so the overlay ends vertically
		// centred.
		int finalLocationTop = mImageViewHeight/2  + topOffset - (picLocations.bottom - picLocations.top)/2 - picLocations.top;
		
		final int finalLocationLeftFinal = finalLocationLeft;
		final int finalLocationTopFinal = finalLocationTop;
		final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSmallImageView.getLayoutParams();
		final int perMarginLeft = lp.leftMargin;
		final int perMarginTop = lp.topMargin;
		ObjectAnimator anim = ObjectAnimator.ofFloat(mSmallImageView, "picMoveToCenter", 0, 1).setDuration(300);
		anim.start();
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) { 
				final float cVal = (Float) animation.getAnimatedValue(); 
				lp.setMargins(perMarginLeft + (int)(finalLocationLeftFinal * cVal), 
						perMarginTop + (int)(finalLocationTopFinal * cVal), 0, 0);

				mSmallImageView.setLayoutParams(lp);
				// On the final frame, the handler is told that the slide is done.
				if (cVal == 1) { 
					mHandler.sendEmptyMessage(MESSAGE_WHAT_PIC_IN_ANNIMATION_FINISHED); 
				}
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.fragmentIsShown = isVisibleToUser;
		// A page that becomes visible after its full image has loaded does not keep showing
		// progress.
		if(bigPicLoaded && fragmentIsShown){//如果大图已经加载完成
			progressBar.setVisibility(View.GONE); 
		} 
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Need to call clean-up
		mAttacher.cleanup();
	}
}
