/*
 * Backs an animated expandable list where each group is a category banner and each child is a
 * country row that holds its own nested list of brands. Groups come from the BrandCat2Info list,
 * and each group's children are its brandCountryList. Every child bind builds a new
 * BrandChildAdapter over the country's brandItemList. It also installs a click listener that opens
 * GoodsList for the tapped brand. Banners and flags load through the shared ImageLoader with
 * imageOptions, and each image view's tag keeps the last address so recycled views skip repeat
 * loads.
 */
package com.zq.qk.adapter.classification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.zq.qk.R;
import com.zq.qk.bean.goods.ClassifyBrandInfoNew;
import com.zq.qk.component.activity.goods.GoodsList;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.AnimatedExpandableListView;
import com.zq.qk.mycustomview.SquareListView;

import java.util.ArrayList;

/**
 * ExpandableListView的适配器 explandableListView中套了一个listView，需要处理嵌套问题
 */
public class BrandParentAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	/**
	 * Refers only to the adapter created by the latest child bind; each nested list keeps its own
	 * through setAdapter.
	 */
	private BrandChildAdapter adapter;
	private ArrayList<ClassifyBrandInfoNew.BrandCat2Info> parent;
	private Context context;
	/**
	 * Options shared by group banners and country flags: RGB_565 bitmaps, memory and disk caching,
	 * placeholders on empty address or failure, and no fade-in.
	 */
	private DisplayImageOptions imageOptions;
	private int parentWidth;
	private DisplayImageOptions.Builder imgBuilder;
	private int defaultDrawableId = R.drawable.base_img_default_logo_large;
	
	public BrandParentAdapter(Context context,ArrayList<ClassifyBrandInfoNew.BrandCat2Info> brandList) {
		this.context = context;
		this.parent = brandList;
		// Five sevenths of the screen width, the base for the group image height.
		parentWidth = ImageSize.getWidthByPercent(context,5f/7f);
		
		imgBuilder = ImageLoaderInitConfig.CreateDefaultImageBuilder();
		imgBuilder.showImageOnLoading(defaultDrawableId);
		imgBuilder.showImageForEmptyUri(defaultDrawableId);
		imgBuilder.showImageOnFail(defaultDrawableId);
		imgBuilder.displayer(new SimpleBitmapDisplayer());
		imgBuilder.preProcessor(new DefaultBitmapProcessor(parentWidth));
		
		imageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(defaultDrawableId)
				.showImageOnFail(defaultDrawableId).cacheInMemory(true)
				.displayer(new SimpleBitmapDisplayer())// 不要进行图片渐显
				.cacheOnDisc(true).build();
	}

	@Override
	public int getGroupCount() {
		// A null list yields zero groups; the other accessors index parent directly.
		return parent != null ? parent.size() : 0;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// A null country list counts as zero children.
		return parent.get(groupPosition).brandCountryList != null ? parent
				.get(groupPosition).brandCountryList.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// hasStableIds returns true, so the list treats these bean ids as identifying the same
		// group and child across data changes.
		return parent.get(groupPosition).cat2Id;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return parent.get(groupPosition).brandCountryList.get(childPosition).countryId;
	}

	@Override
	public ClassifyBrandInfoNew.BrandCat2Info getGroup(int groupPosition) {
		return parent.get(groupPosition);
	}

	@Override
	public ClassifyBrandInfoNew.BrandCountryInfo getChild(int groupPosition, int childPosition) {
		return parent.get(groupPosition).brandCountryList.get(childPosition);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.classify_brand_parent_item, null);
			holder.iv_brand_parent = (ImageView) convertView
					.findViewById(R.id.iv_brand_parent);
			
			ViewGroup.LayoutParams lp = holder.iv_brand_parent
					.getLayoutParams();
			// Height is 52% of parentWidth, for example 700 px gives 364 px; it is set only when
			// the row is first inflated.
			lp.height = (int) (parentWidth*0.52);
			holder.iv_brand_parent.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		ClassifyBrandInfoNew.BrandCat2Info cat2Info = getGroup(groupPosition);
		// Loads only when the banner address differs from the one tagged on the view; catImg must
		// be non-null since equals is called on it.
		if(!cat2Info.catImg.equals(holder.iv_brand_parent.getTag())){
			ImageLoader.getInstance().displayImage(cat2Info.catImg,holder.iv_brand_parent, imageOptions);
			holder.iv_brand_parent.setTag(cat2Info.catImg);
		}
		return convertView;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.classify_brand_country_item, null);
			holder.iv_country_logo = (ImageView) convertView
					.findViewById(R.id.iv_country_logo);
			holder.tv_country_name = (TextView) convertView
					.findViewById(R.id.tv_country_name);
			holder.brand_list = (SquareListView) convertView
					.findViewById(R.id.brand_list);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		final ClassifyBrandInfoNew.BrandCountryInfo countryInfo = getChild(groupPosition, childPosition);
		// Same tag check for the flag, which likewise requires countryflagImg80 to be non-null.
		if(!countryInfo.countryflagImg80.equals(holder.iv_country_logo.getTag())){
			ImageLoader.getInstance().displayImage(countryInfo.countryflagImg80,
					holder.iv_country_logo, imageOptions);
			holder.iv_country_logo.setTag(countryInfo.countryflagImg80);
		}
		holder.tv_country_name.setText(countryInfo.countryName);
		// A new nested adapter is made on every bind, so a recycled row always shows the brands of
		// the country now bound to it.
		adapter = new BrandChildAdapter(context,countryInfo.brandItemList);
		
		holder.brand_list.setAdapter(adapter);
		// The listener is replaced on each bind so it captures this row's country; position
		// indexes brandItemList, the same list the nested adapter displays.
		holder.brand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ClassifyBrandInfoNew.BrandItemInfo item = countryInfo.brandItemList.get(position);
				Intent intent = new Intent(context, GoodsList.class);
				// The brand id is passed as a string, together with a fixed template value.
				intent.putExtra("TARGET_ID_KEY", ""+item.brandId);
				intent.putExtra("TEMPLATE_ID_KEY", 6);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class GroupHolder {
		ImageView iv_brand_parent;
	}

	class ChildHolder {
		ImageView iv_country_logo;
		TextView tv_country_name;
		SquareListView brand_list;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
