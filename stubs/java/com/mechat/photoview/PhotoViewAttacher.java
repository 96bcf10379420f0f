// Stand-in for the MeChat copy of PhotoView (com.mechat.photoview.PhotoViewAttacher): no zoom; taps on the ImageView reach the tap listeners.
package com.mechat.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 点在图片上时回调 OnPhotoTapListener（坐标为图片内的比例 0~1），否则回调 OnViewTapListener（View 内坐标）；
 * 只设了其中一个时都交给它。
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private ImageView mImageView;
    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private float mLastX = -1;
    private float mLastY = -1;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 记下按下的位置，点击本身由 View 的点击处理（performClick 也会到这里）
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap(v);
            }
        });
    }

    private void onTap(View v) {
        float x = mLastX >= 0 ? mLastX : v.getWidth() / 2f;
        float y = mLastY >= 0 ? mLastY : v.getHeight() / 2f;
        mLastX = -1;
        mLastY = -1;
        RectF rect = getDisplayRect();
        // PhotoView calls OnPhotoTapListener only for a tap inside the displayed image. This stub
        // also hands it outside taps when no OnViewTapListener is set, and gives 0.5, 0.5 when
        // there is no drawable.
        if (mPhotoTapListener != null && (mViewTapListener == null || (rect != null && rect.contains(x, y)))) {
            float px = rect != null && rect.width() > 0 ? (x - rect.left) / rect.width() : 0.5f;
            float py = rect != null && rect.height() > 0 ? (y - rect.top) / rect.height() : 0.5f;
            mPhotoTapListener.onPhotoTap(v, px, py);
        } else if (mViewTapListener != null) {
            mViewTapListener.onViewTap(v, x, y);
        }
    }

    /** 图片在 View 中显示的区域，没有图片时为 null */
    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mImageView.getImageMatrix().mapRect(rect);
        rect.offset(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
        return rect;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mImageView.setScaleType(scaleType);
    }

    /** 图片换了以后调用；没有缩放，只重绘 */
    public void update() {
        mImageView.invalidate();
    }

    public void cleanup() {
        mImageView.setOnTouchListener(null);
        mImageView.setOnClickListener(null);
        mImageView.setClickable(false);
        mPhotoTapListener = null;
        mViewTapListener = null;
    }
}
