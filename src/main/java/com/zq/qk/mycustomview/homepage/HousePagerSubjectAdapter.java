/*
 * Adapter whose items are nested lists of BannerNew. Each row is inflated from
 * pager_house_boutique_view and gets a ViewHolder with its banner, title pager and container
 * looked up. The banner is sized to full screen width and a height of width / 1.4 before the row
 * is returned.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class HousePagerSubjectAdapter extends MyBaseAdapter<ArrayList<ArrayList<BannerNew>>, View> {

	public HousePagerSubjectAdapter(Context context, List<ArrayList<ArrayList<BannerNew>>> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// the row view is always inflated anew
		if (true) {
			// The tag set here is read by no later call, since the branch that reads it is never
			// taken.
			convertView = LayoutInflater.from(context).inflate(R.layout.pager_house_boutique_view, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.banner_iv = (ImageView) convertView.findViewById(R.id.banner_iv);
		holder.textPagerView = (TextPagerView) convertView.findViewById(R.id.text);
		holder.container_ly = (LinearLayout) convertView.findViewById(R.id.container_ly);
		// The cast needs banner_iv's parent in the row layout to be a LinearLayout; 1080 px wide
		// gives a 771 px tall banner.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.banner_iv.getLayoutParams();
		params.width = ScreenUtil.getScreenWidth(context);
		params.height = (int) (ScreenUtil.getScreenWidth(context) / 1.4);
		holder.banner_iv.setLayoutParams(params);

		ArrayList<ArrayList<BannerNew>> item = getItem(position);

		return convertView;
	}

	/**
	 * Holds the three views found in a row, stored on the row as its tag.
	 */
	class ViewHolder {
		ImageView banner_iv;
		LinearLayout container_ly;
		TextPagerView textPagerView;
	}

}
