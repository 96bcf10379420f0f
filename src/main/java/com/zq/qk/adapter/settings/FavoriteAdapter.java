/*
 * Shows favorite goods in a two-column grid of square images with a split price, country and shop.
 * It also supports a multi-select mode. A boolean array indexed by list position records which
 * items are checked. isShowChooseIcon toggles whether the check icons appear, and setAllChiceState
 * and resetChice rewrite the array. Each icon click flips one entry and hands the same array to
 * MyfavoriteActivity through a SelectionStateListener.
 */
package com.zq.qk.adapter.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsFavorite;
import com.zq.qk.component.activity.settings.MyfavoriteActivity;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.utils.ScreenUtil;

import java.util.List;

public class FavoriteAdapter extends MyBaseAdapter<GoodsFavorite.Data, GridView>{
	/**
	 * Half the screen width, used as both side of each banner image and as the bitmap
	 * preprocessing size. For example, a 1080-pixel screen gives 540.
	 */
	private int width;
	/**
	 * Whether the selection icons are visible in every row.
	 */
	private boolean isChoose = false;
	/**
	 * Selected flag per list position. It is sized from the list at construction, so resetChice
	 * must be called with the new size whenever the list length changes.
	 */
	private boolean[] isChice;
	
	public FavoriteAdapter(Context context, List<GoodsFavorite.Data> list) {
		super(context, list);
		
		width = (int) (ScreenUtil.getScreenWidth(context)/2.0);
		imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
		
		isChice = new boolean[list.size()];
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final GoodsFavorite.Data data = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.list_item_goodslist, null);
			holder.iv_banner = (ImageView) convertView.findViewById(R.id.iv_banner);
			holder.iv_from_country = (ImageView) convertView.findViewById(R.id.iv_from_country_logo);
			holder.iv_goods_choose = (ImageView) convertView.findViewById(R.id.iv_goods_choose);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_discount_price_unit = (TextView) convertView.findViewById(R.id.tv_discount_price_unit);
			holder.tv_discount_price_integer = (TextView) convertView.findViewById(R.id.tv_discount_price_integer);
			holder.tv_discount_price_point = (TextView) convertView.findViewById(R.id.tv_discount_price_point);
			holder.tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
			holder.tv_from_country = (TextView) convertView.findViewById(R.id.tv_from_country);
			holder.tv_from_brand = (TextView) convertView.findViewById(R.id.tv_from_brand);
			holder.tv_two_not_sold_goods = (TextView) convertView.findViewById(R.id.tv_two_not_sold_goods);
			
			// Makes the banner square, width by width, before the holder is cached, so recycled
			// views keep the size.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.iv_banner.getLayoutParams();
			lp.width = width;
			lp.height = width;
			holder.iv_banner.setLayoutParams(lp);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		
		int goodsInv = data.goodsInv;
		// The label is shown only when goodsInv is exactly 0.
		if(goodsInv != 0){
			holder.tv_two_not_sold_goods.setVisibility(View.GONE);
		}else{
			holder.tv_two_not_sold_goods.setVisibility(View.VISIBLE);
		}
		
		ImageLoader.getInstance().displayImage(data.goodsImg450, holder.iv_banner, imgBuilder.build());
		holder.tv_name.setText(data.title);
		
		// Assumes a string such as "¥12.50": first char unit "¥", up to the dot "12", from the dot
		// on ".50". A price without a dot shows everything after the unit as the integer part.
		String price = data.goodsPrice;
		if(price != null && !"".equals(price)){
			int indexOf = price.indexOf(".");
			if(indexOf < 0){
				indexOf = price.length();
			}
			String priceUnit = price.substring(0, 1);
			String priceInteger = price.substring(1, indexOf);
			String pricePoint = price.substring(indexOf);
			holder.tv_discount_price_unit.setText(priceUnit);
			holder.tv_discount_price_integer.setText(priceInteger);
			holder.tv_discount_price_point.setText(pricePoint);
		}
		
		ImageLoader.getInstance().displayImage(data.countryflagImg80, holder.iv_from_country);
		holder.tv_from_country.setText(data.countryName);
		holder.tv_from_brand.setText(data.shopName);
		
		// The icon image follows the stored flag on every bind, so recycled views never keep
		// another row's check state.
		if(isChice[position]){
			holder.iv_goods_choose.setImageResource(R.drawable.base_little_choice_selected);
		}else{
			holder.iv_goods_choose.setImageResource(R.drawable.base_little_choice_nomal);
		}
		
		if(isChoose){
			holder.iv_goods_choose.setVisibility(View.VISIBLE);
		}else{
			holder.iv_goods_choose.setVisibility(View.GONE);
		}
		
		// The click toggles this position's flag and registers a listener that returns the live
		// array. The activity therefore reads current selections rather than a copy. The context
		// must be a MyfavoriteActivity. notifyDataSetChanged redraws the icons.
		holder.iv_goods_choose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isChice[position]){
					isChice[position] = false;
				}else{
					isChice[position] = true;
				}
				MyfavoriteActivity favorite = (MyfavoriteActivity) context;
				favorite.setOnCheckStateItemClick(new MyfavoriteActivity.SelectionStateListener() {
					
					@Override
					public boolean[] onItemClick() {
						return isChice;
					}
				});
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView iv_banner;
		ImageView iv_from_country;
		ImageView iv_goods_choose;
		TextView tv_two_not_sold_goods;
		TextView tv_name;
		TextView tv_discount_price_unit;
		TextView tv_discount_price_integer;
		TextView tv_discount_price_point;
		TextView tv_market_price;
		TextView tv_from_country;
		TextView tv_from_brand;
	}

	/**
	 * Shows or hides the selection icons for all rows and redraws.
	 */
	public void isShowChooseIcon(boolean flag){
		isChoose = flag;
		notifyDataSetChanged();
	}
	
	/**
	 * Sets every position to the same flag, as for select-all or clear-all, then redraws.
	 */
	public void setAllChiceState(boolean flag){
		if(flag){
			for(int i=0;i<isChice.length;i++){
				isChice[i] = true;
			}
		}else{
			for(int i=0;i<isChice.length;i++){
				isChice[i] = false;
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the adapter's own array, not a copy, so changes made by the caller affect later
	 * binds.
	 */
	public boolean[] getChiceState(){
		return isChice;
	}
	
	/**
	 * Replaces the array with one of the given length, all unselected.
	 */
	public void resetChice(int length){
		isChice = new boolean[length];
		for (int i = 0; i < isChice.length; i++) {
			isChice[i] = false;
		}
		notifyDataSetChanged();
	}
}
