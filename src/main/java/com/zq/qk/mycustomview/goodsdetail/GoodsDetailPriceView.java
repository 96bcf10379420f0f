/*
 * Displays the first-tab price area: title, subtitle, current price, struck-through market price
 * and origin country. The layout is inflated and bound once in the constructor. refreshUI fills
 * the views and splits the current price so that its integer and decimal parts go into separate
 * text views.
 */
package com.zq.qk.mycustomview.goodsdetail;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;

import java.util.Locale;

public class GoodsDetailPriceView extends FrameLayout{

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	@ViewInject(R.id.tv_sub_title)
	private TextView tv_sub_title;
	
	@ViewInject(R.id.tv_current_price_integer)
	private TextView tv_current_price_integer;
	@ViewInject(R.id.tv_current_price_point)
	private TextView tv_current_price_point;
	@ViewInject(R.id.tv_market_price)
	private TextView tv_market_price;
	
	@ViewInject(R.id.iv_country_icon)
	private ImageView iv_country_icon;
	
	@ViewInject(R.id.tv_country_name)
	private TextView tv_country_name;


	private Context context;

	public GoodsDetailPriceView(Context context) {
		this(context,null,0);
	}

	public GoodsDetailPriceView(Context context,AttributeSet attrs){
		this(context,attrs,0);
	}

	public GoodsDetailPriceView(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		this.context=context;
		View view=LayoutInflater.from(context).inflate(R.layout.view_goodsdetail_firsttab_price_area, this);
		ViewUtils.inject(this, view);
		// Setting the flags replaces the paint's existing flags with strike-through plus
		// anti-aliasing, so the market price is always drawn crossed out.
		tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		
	}
	
	
	public void refreshUI(String title,String subTitle,String curPrice,String marketPrice,String countryUrl,String countryName){
		tv_title.setText(title);
		// An empty subtitle hides its view, and nothing in this method shows it again.
		if (TextUtils.isEmpty(subTitle)) {
			tv_sub_title.setVisibility(View.GONE);
		}
		tv_sub_title.setText(subTitle);
        // The first character of curPrice is dropped before parsing, so the rest must be a number,
        // or parseFloat throws.
        String pPrice = curPrice.substring(1);
	  // Locale.US forces '.' as the decimal separator, which the lastIndexOf below depends on. For
	  // example, 12.5 formats as "12.50".
	  String tempPrice = String.format(Locale.US,"%.2f",Float.parseFloat(pPrice));
		
		
		
		// "12.50" splits at index 2 into "12" and ".50", so the point stays with the decimal part.
		int index = tempPrice.lastIndexOf(".");
		tv_current_price_integer.setText(tempPrice.substring(0, index));
		tv_current_price_point.setText(tempPrice.substring(index));
		
		tv_market_price.setText(marketPrice);
		tv_country_name.setText(countryName);
		
		ImageLoader.getInstance().displayImage(countryUrl, iv_country_icon);
		
		
	}
	

}
