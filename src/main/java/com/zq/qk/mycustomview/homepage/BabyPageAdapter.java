/*
 * Gallery adapter that shows each BannerNew as a bare ImageView. Each cell is one third of the
 * screen width after subtracting 48dp, and its height is 0.55 of that width. The base adapter's
 * imgBuilder is configured once in the constructor and reused for every image load.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;

import java.util.List;

public class BabyPageAdapter extends MyBaseAdapter<BannerNew, Gallery> {

	private int width;
	private float hpercent = 0.55f;

	public BabyPageAdapter(Context context, List<BannerNew> list) {
		super(context, list);
		// For example, a 1080px screen at density 3 gives (1080 - 144) / 3 = 312px wide, and 312 *
		// 0.55 truncates to 171px tall.
		width = (int) ((ScreenUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 48)) / 3.0f);
		
		// The preprocessor is set once here, so every build() call in getView shares it.
		imgBuilder.preProcessor(new DefaultBitmapProcessor(width, 0, CommonUtil.dip2px(context, 7)));
		
	}

	@Override
	protected boolean isNeedInitDefaultImg() {
		return true;
	}

	@Override
	public int getDefaultDrawableId() {
		return super.getDefaultDrawableId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerNew item = getItem(position);
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = new ImageView(context);
			viewHolder.iv_banner = (ImageView) convertView;

			convertView.setTag(viewHolder);

			// A freshly created ImageView normally has no layout params yet, so the null branch
			// builds them. The else branch only resizes params that already exist.
			AbsListView.LayoutParams lp = (AbsListView.LayoutParams) viewHolder.iv_banner.getLayoutParams();
			if (lp == null) {
				lp = new AbsListView.LayoutParams(width, (int) (width * hpercent));
			} else {
				lp.width = width;
				lp.height = (int) (width * hpercent);
			}

			viewHolder.iv_banner.setLayoutParams(lp);

		} else {
			// A recycled view already carries its holder and its size, so only the image changes.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The image is requested again on every bind, so a recycled cell is overwritten with the
		// new item's elemntImg.
		ImageLoader.getInstance().displayImage(item.elemntImg, viewHolder.iv_banner, imgBuilder.build());

		return convertView;
	}

	final class ViewHolder {
		ImageView iv_banner;
	}
}
