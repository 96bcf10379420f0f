/*
 * Builds the settlement screen's per-package rows, each showing the origin country flag and name,
 * the goods in a nested list, and a cost breakdown ending in a package total. When the adapter's
 * type is 2 and a package's shipType is 2, the row offers two delivery options drawn from its
 * FreightInfo, and tapping one flips isBondedWay and redraws. Otherwise freight and tax come
 * straight from the package fields. Either way getView writes the shown total into the package's
 * totalAmount, so a total exists only once its row has been bound, while sumPrice adds amount,
 * freight and tax across all packages without FreightInfo.
 */
package com.zq.qk.adapter.order;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.order.SettlementListRes;
import com.zq.qk.component.activity.order.Settlement;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.mycustomview.SquareListView;
import com.zq.qk.utils.MLog;
import com.zq.qk.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsSettlementAdapter extends
		MyBaseAdapter<SettlementListRes.Data.Order.Pack, ListView> {
	/**
	 * The same list passed to the base adapter; its size decides whether parcel numbers are shown.
	 */
	private List<SettlementListRes.Data.Order.Pack> packList;
	/**
	 * Reassigned on every bind, so it only refers to the goods adapter of the last bound row.
	 */
	private SettlementGoodsAdapter goodsAdapter;
	private final String TAG = GoodsSettlementAdapter.class
			.getSimpleName();
	private int width;
	/**
	 * Only the value 2 enables the two-option freight layout in getView.
	 */
	private int type;

	/**
	 * The pattern ".00" always prints two decimals with no forced integer digit, e.g. 129 prints
	 * as 129.00 and 0.5 as .50.
	 */
	private DecimalFormat decimalFormat;

	public GoodsSettlementAdapter(Context context, List<SettlementListRes.Data.Order.Pack> datas,
			int type) {
		super(context, datas);
		packList = datas;
		// A width for the fraction 3/7 from ImageSize is fed to a DefaultBitmapProcessor set on
		// the inherited imgBuilder.
		width = ImageSize.getWidthByPercent(context, (float) 3 / 7);
		imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
		decimalFormat = new DecimalFormat(".00");
		this.type = type;
	}

	/**
	 * Answers true to the base adapter's default-image hook; getDefaultDrawableId supplies the
	 * large default logo.
	 */
	protected boolean isNeedInitDefaultImg() {
		return true;
	}

	public int getDefaultDrawableId() {
		return R.drawable.base_img_default_logo_large;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final SettlementListRes.Data.Order.Pack data = getItem(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(this.context, R.layout.settlement_list_item, null);
			holder.tv_order_parcel = (TextView) convertView
					.findViewById(R.id.tv_order_parcel);
			holder.iv_countries_icon = (ImageView) convertView
					.findViewById(R.id.iv_countries_icon);
			holder.tv_countries_name = (TextView) convertView
					.findViewById(R.id.tv_countries_name);
			holder.tv_transport_way = (TextView) convertView
					.findViewById(R.id.tv_transport_way);
			holder.parcel_goods_list = (SquareListView) convertView
					.findViewById(R.id.parcel_goods_list);
			holder.tv_goods_amount = (TextView) convertView
					.findViewById(R.id.tv_goods_amount);
			holder.tv_freight_name = (TextView) convertView
					.findViewById(R.id.tv_freight_name);
			holder.tv_freight_amount = (TextView) convertView
					.findViewById(R.id.tv_freight_amount);
			holder.tv_tariffs_name = (TextView) convertView
					.findViewById(R.id.tv_tariffs_name);
			holder.tv_tariffs_amount = (TextView) convertView
					.findViewById(R.id.tv_tariffs_amount);
			holder.lin_transport_model = (LinearLayout) convertView
					.findViewById(R.id.lin_transport_model);

			holder.tv_bonded_arrival_date = (TextView) convertView
					.findViewById(R.id.tv_bonded_arrival_date);
			holder.tv_bonded_transport_amount = (TextView) convertView
					.findViewById(R.id.tv_bonded_transport_amount);
			holder.tv_bonded_taxes = (TextView) convertView
					.findViewById(R.id.tv_bonded_taxes);
			holder.tv_freight_algorithm = (TextView) convertView
					.findViewById(R.id.tv_freight_algorithm);

			holder.ll_free_tax = (LinearLayout) convertView
					.findViewById(R.id.ll_free_tax);
			holder.iv_bonded_model = (ImageView) convertView
					.findViewById(R.id.iv_bonded_model);

			holder.tv_levy_arrival_date = (TextView) convertView
					.findViewById(R.id.tv_levy_arrival_date);
			holder.tv_levy_transport_amount = (TextView) convertView
					.findViewById(R.id.tv_levy_transport_amount);
			holder.tv_levy_freight_algorithm = (TextView) convertView
					.findViewById(R.id.tv_levy_freight_algorithm);

			holder.ll_levy_tax = (LinearLayout) convertView
					.findViewById(R.id.ll_levy_tax);
			holder.tv_levy_taxes = (TextView) convertView
					.findViewById(R.id.tv_levy_taxes);
			holder.iv_levy_model = (ImageView) convertView
					.findViewById(R.id.iv_levy_model);

			holder.tv_parcel_gross = (TextView) convertView
					.findViewById(R.id.tv_parcel_gross);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // A fresh goods adapter on each bind keeps a recycled row from listing another package's
        // goods.
        goodsAdapter = new SettlementGoodsAdapter(context, data.goodsList);
		holder.parcel_goods_list.setAdapter(goodsAdapter);
		// Parcel labels count from 1, so with two packages position 0 reads 包裹1; a single package
		// gets no label.
		if (packList.size() <= 1) {
			holder.tv_order_parcel.setVisibility(View.GONE);
		} else {
			holder.tv_order_parcel.setVisibility(View.VISIBLE);
			holder.tv_order_parcel.setText("包裹" + (position + 1));
		}
		ImageLoader.getInstance().displayImage(data.countryflagImg80,
				holder.iv_countries_icon);
		holder.tv_countries_name.setText(data.countryName);
		String goodsPrice = StringUtils.calculatePrice(data.packAmount + "");
		
		holder.tv_goods_amount.setText("￥" + goodsPrice);
		// type 2 且 shipType 2 时可在转关与征税两种运输方式间选择
		if (type == 2
				&& data.shipType == 2) {
			holder.ll_free_tax.setVisibility(View.VISIBLE);
			holder.ll_levy_tax.setVisibility(View.VISIBLE);
			// With no FreightInfo, both option rows stay visible, but their listeners, texts and
			// the package total are not set on this pass.
			final SettlementListRes.Data.Order.Pack.FreightInfo freightInfo = data.freightInfo;
			if (freightInfo != null) {
				// Tapping an option first calls sumTotalPrice on the hosting Settlement activity.
				// It then flips isBondedWay only when the choice changes and calls
				// notifyDataSetChanged, which rebinds the rows and rewrites totalAmount. Tapping
				// the option already chosen only calls sumTotalPrice.
				holder.ll_free_tax.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (GoodsSettlementAdapter.this.context instanceof Settlement) {
							Settlement settlement = (Settlement) GoodsSettlementAdapter.this.context;
							settlement.sumTotalPrice();
						}
						if (!freightInfo.isBondedWay) {
							freightInfo.isBondedWay = true;
							GoodsSettlementAdapter.this.notifyDataSetChanged();
						}
					}
				});
				holder.ll_levy_tax.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (GoodsSettlementAdapter.this.context instanceof Settlement) {
							Settlement settlement = (Settlement) GoodsSettlementAdapter.this.context;
							settlement.sumTotalPrice();
						}
						if (freightInfo.isBondedWay) {
							freightInfo.isBondedWay = false;
							GoodsSettlementAdapter.this.notifyDataSetChanged();
						}
					}
				});

				// With a free-shipping threshold set, a package at or above transsportFreePriceCNY
				// pays no transfer freight. A packAmount of 150 against a threshold of 100 gives
				// 0, while a packAmount of 80 pays transsportPriceCNY.
				float transsportFreight = 0;
				if (freightInfo.isSetFreePrice) {
					if (data.packAmount >= freightInfo.transsportFreePriceCNY) {
						transsportFreight = 0;
					} else {
						transsportFreight = freightInfo.transsportPriceCNY;
					}
				} else {
					transsportFreight = freightInfo.transsportPriceCNY;
				}

				holder.tv_freight_name.setText("海外商城运费");
				holder.tv_freight_amount.setText("+￥" + transsportFreight + "");
				holder.tv_tariffs_name.setText(Html.fromHtml("转运运费(<font color=\"#999999\">" + data.packWeightG + "g</font>)"));
				holder.tv_bonded_arrival_date.setText(freightInfo.shippingTimeMin + "-" + freightInfo.shippingTimeMax + "工作日");
				holder.tv_freight_algorithm.setText(freightInfo.firstWeightPriceCNY + "元/首" + freightInfo.firstWeightG + "g," + freightInfo.nextWeightPriceCNY + "元/续" + freightInfo.nextWeightG + "g");
				// Bonded total before tax: packAmount 100 + freight 0 + logisticPriceCNY 20 = 120.
				// The line below adds packTax, e.g. 9, to show 129.
				float totalAmountNoTax = data.packAmount + transsportFreight + freightInfo.logisticPriceCNY;

				holder.tv_bonded_transport_amount.setText("￥" + totalAmountNoTax + "");
				holder.tv_bonded_taxes.setText("含税￥" + (totalAmountNoTax + data.packTax));

				holder.tv_levy_arrival_date.setText(freightInfo.shippingTimeMinNoSun + "-" + freightInfo.shippingTimeMaxNoSun + "工作日");
				holder.tv_levy_freight_algorithm.setText(freightInfo.firstWeightPriceCNYNoSun + "元/首" + freightInfo.firstWeightGNoSun + "g," + freightInfo.nextWeightPriceCNYNoSun + "元/续" + freightInfo.nextWeightGNoSun + "g");
				// The levy option uses the NoSun logistic price and never adds packTax to its
				// total.
				float totalAmountLevyNoTax = data.packAmount + transsportFreight + freightInfo.logisticPriceCNYNoSun;
				holder.tv_levy_transport_amount.setText("￥" + totalAmountLevyNoTax + "");

				// isBondedWay selects which icon is checked, which logistic price appears on the
				// tariff line, and which total is shown and stored in data.totalAmount.
				if (freightInfo.isBondedWay) {
					holder.iv_bonded_model.setImageResource(R.drawable.base_little_choice_selected);
					holder.iv_levy_model.setImageResource(R.drawable.base_little_choice_nomal);
					holder.tv_tariffs_amount.setText("+￥" + freightInfo.logisticPriceCNY);
                    holder.tv_parcel_gross.setText("合计：￥"+ decimalFormat.format(totalAmountNoTax
                            + data.packTax));
					data.totalAmount =data.packTax + totalAmountNoTax ;
				} else {
					holder.iv_levy_model.setImageResource(R.drawable.base_little_choice_selected);
					holder.iv_bonded_model.setImageResource(R.drawable.base_little_choice_nomal);
					holder.tv_tariffs_amount.setText("+￥" + freightInfo.logisticPriceCNYNoSun);
                    holder.tv_parcel_gross.setText("合计：￥"+ decimalFormat.format(totalAmountLevyNoTax));
					data.totalAmount = totalAmountLevyNoTax ;
				}
			}
		} else {
			holder.ll_free_tax.setVisibility(View.GONE);
			holder.ll_levy_tax.setVisibility(View.GONE);
			// packFreight is parsed as an int only to decide whether to show the weight. Text that
			// is not an integer, such as 12.5, is caught and counts as 0, so the plain label is
			// used.
			int packFreight = 0;
			try {
				packFreight = Integer.parseInt(data.packFreight);
			} catch (Exception e) {
				e.printStackTrace();
				MLog.e(TAG, e.getMessage());
			}

			if (packFreight != 0) {
				// Grams become kilograms by dividing by 1000, e.g. 1500 gives 1.5 before
				// StringUtils.clearZero.
				holder.tv_freight_name.setText(Html.fromHtml("运费(<font color=\"#999999\">" + StringUtils.clearZero((Float.parseFloat(data.packWeightG) / 1000) + "") + "kg</font>)"));
			} else {
				holder.tv_freight_name.setText("运费");
			}

			// This parse is outside the try, so packFreight must be numeric text here; %1$.2f
			// prints 12.5 as 12.50.
			holder.tv_freight_amount.setText("+￥" + String.format("%1$.2f", Float.parseFloat(data.packFreight)));
			holder.tv_tariffs_name.setText("综合税");
			holder.tv_tariffs_amount.setText("+￥" +String.format("%1$.2f", data.packTax));

			// The total is amount plus freight plus tax, e.g. 100 + 12.5 + 3 = 115.5, shown as
			// 115.50 and stored in totalAmount.
			float totalAmount = data.packAmount + Float.parseFloat(data.packFreight) + data.packTax;
			holder.tv_parcel_gross.setText("合计：￥" + decimalFormat.format(totalAmount));
			data.totalAmount = totalAmount;
			holder.tv_transport_way.setText("【" + data.bondedAreaName + "】");
		}

		return convertView;
	}

	/**
	 * Adds packAmount, packFreight and packTax over the first getCount() items of list, whatever
	 * option a row shows. Two packages (100, "10", 5) and (50, "0", 2) give 167. A non-numeric
	 * packFreight makes Float.parseFloat throw.
	 */
	public float sumPrice() {
		float sum = 0;
		for (int i = 0; i < getCount(); i++) {
			SettlementListRes.Data.Order.Pack item = list.get(i);
			sum += item.packAmount + Float.parseFloat(item.packFreight) + item.packTax;
		}
		return sum;
	}
	private class ViewHolder {
		TextView tv_order_parcel, tv_countries_name, tv_transport_way, tv_goods_amount, 
         tv_parcel_gross,tv_freight_name, tv_freight_amount,
				tv_tariffs_name, tv_tariffs_amount,
				tv_bonded_arrival_date, tv_bonded_transport_amount,tv_bonded_taxes, tv_freight_algorithm, tv_levy_arrival_date, tv_levy_transport_amount,
				tv_levy_taxes, tv_levy_freight_algorithm;
		ImageView iv_countries_icon, iv_bonded_model,iv_levy_model;
		SquareListView parcel_goods_list;
		LinearLayout ll_free_tax, ll_levy_tax,lin_transport_model;
	}
}
