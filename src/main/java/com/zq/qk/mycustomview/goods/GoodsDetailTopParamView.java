/*
 * Shows goods parameters as a vertical list of name and value rows inside its own inflated layout.
 * initView inflates the layout into this view, injects ll_goods_params through xUtils, and starts
 * the view hidden. Each refreshView call then rebuilds all rows from the given list.
 */
package com.zq.qk.mycustomview.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.GoodsDetailBean;

import java.util.ArrayList;

/**
 * 商品详情第二页 (图文详情) 顶部的商品参数: 每行一个参数名和参数值
 */
public class GoodsDetailTopParamView extends LinearLayout {

	@ViewInject(R.id.ll_goods_params)
	private LinearLayout ll_goods_params;

	private Context context;

	public GoodsDetailTopParamView(Context context) {
		this(context, null);
	}

	public GoodsDetailTopParamView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.view_goodsdetail_top_param, this);
		ViewUtils.inject(this, view);
		setVisibility(View.GONE);
	}

	/**
	 * 显示商品参数, 列表为空时整个控件隐藏
	 */
	public void refreshView(ArrayList<GoodsDetailBean.GoodsParam> paramList) {
		// Old rows are removed first, so repeated calls replace the rows rather than append to
		// them.
		ll_goods_params.removeAllViews();
		if (paramList == null || paramList.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}
		for (GoodsDetailBean.GoodsParam param : paramList) {
			if (param == null) {
				continue;
			}
			// The row is inflated with ll_goods_params as its parent but not attached, so it gets
			// that container's layout params before addView adds it.
			View item = LayoutInflater.from(context).inflate(R.layout.item_goodsdetail_param, ll_goods_params, false);
			TextView tv_param_name = (TextView) item.findViewById(R.id.tv_param_name);
			TextView tv_param_value = (TextView) item.findViewById(R.id.tv_param_value);
			tv_param_name.setText(param.paramName);
			tv_param_value.setText(param.paramValue);
			ll_goods_params.addView(item);
		}
		setVisibility(View.VISIBLE);
	}
}
