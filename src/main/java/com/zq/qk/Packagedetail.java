/*
 * Shows the detail screen for one package, identified by the "packageid" intent extra. When the
 * network check passes, loadData sends a GET request for the package detail and registers this
 * activity as the click listener for the expandable rows, the logistics link, the order photo and
 * the confirm-receipt button. onViewClick reads the shared packageDetail field to fill the
 * logistics and screenshot intents. It also flips three 0/1 flags that track which panels are
 * open. GoodsAdapter renders each goods line in the package list.
 */
package com.zq.qk;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.b.a.h.a.d;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.base.BaseListAdapter;
import com.zq.qk.bean.Packagedetailbean;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;
import com.zq.qk.view.SquareListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Packagedetail extends BaseActivity {

	@d(a = R.id.package_status)
	TextView packageStatus;

	@d(a = R.id.package_amount)
	TextView packageAmount;

	@d(a = R.id.package_ship_amount)
	TextView shipAmount;

	@d(a = R.id.package_tax_amount)
	TextView taxAmount;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@d(a = R.id.address_name)
	TextView addressName;

	@d(a = R.id.address_phone)
	TextView addressPhone;

	@d(a = R.id.address_address)
	TextView addressAddress;

	@d(a = R.id.package_shipdetail)
	private TextView shipDetailButton; // 查看物流

	@d(a = R.id.package_ship_detail_01)
	TextView shipDetail01;

	@d(a = R.id.package_ship_detail_02)
	TextView shipDetail02;

	@d(a = R.id.package_orderid)
	TextView orderIdText;

	@d(a = R.id.package_order_time)
	TextView orderTimeText;

	@d(a = R.id.ship_rl)
	private RelativeLayout shipLayout;// 运费下边
	@d(a = R.id.ship_iv)
	private ImageView shipArrow;

	@d(a = R.id.tax_rl)
	private RelativeLayout taxLayout;// 行邮税下边
	@d(a = R.id.tax_iv)
	private ImageView taxArrow;
	/**
	 * Panel state flags where 0 means collapsed and 1 means expanded. All three start collapsed,
	 * and only onViewClick flips them, each in step with its arrow icon and its panel's
	 * visibility.
	 */
	private int shipNoteExpanded = 0;
	private int taxNoteExpanded = 0;
	private int orderImageExpanded = 0;

	@d(a = R.id.order_rl)
	RelativeLayout orderLayout;// 订单照片

	@d(a = R.id.my_lv)
	SquareListView goodsListView; // 商品信息

	@d(a = R.id.suregetgoods_btn)
	Button confirmButton;

	private String packageId; // 包裹编号

	@d(a = R.id.shipprice_note)
	TextView shipPriceNote; // 运费说明

	@d(a = R.id.taxprice_note)
	TextView taxPriceNote; // 行邮税说明

	GoodsAdapter goodsAdapter;
	com.b.a.a_2 imageLoader;

	@d(a = R.id.goods_countryname_tx)
	TextView countryNameText;

	@d(a = R.id.goods_shopname_tx)
	TextView shopNameText;

	@d(a = R.id.goods_shop_iv)
	ImageView shopImage;

	@d(a = R.id.goods_shopid_tx)
	TextView shopIdText;

	/**
	 * The logistics and order-photo cases in onViewClick check this for null before using it, but
	 * the order_iv case reads it directly.
	 */
	Packagedetailbean.packagedetail packageDetail;

	@d(a = R.id.order_iv)
	ImageView orderImage;

	@d(a = R.id.order_iv1)
	private ImageView orderArrow;

	@d(a = R.id.order_rl_dividing)
	TextView orderDividing;

	String directMailTaxNote = "直邮商品需要预先收取关税，预收关税为A预先代收，需要在结算时一次性缴纳，多退少不补；预收关税计入商品总价。详情请查看帮助说明页面。";
	String transshipTaxNote = "转运商品在清关时可能产生的关税，关税额即为预估关税，如果产生关税需要及时缴纳，方可顺利清关；预估关税不计入商品总价。详情请查看帮助说明页面。";
	String directMailShipNote = "直邮运费由A发货时直接决定运费。详情请查看帮助说明页面。";
	String transshipShipNote = "转运运费=商品来源官网运费 + 转运费。/n" + "  官网征收运费：满免标准（满A免运费），转运费：该包裹由B转运公司提供转运服务，该公司的"
			+ "转运收费标准请参考帮助详情。";
	String noteText = "";

	@d(a = R.id.package_tx1)
	TextView packageTx1;
	@d(a = R.id.package_tx2)
	TextView packageTx2;
	@d(a = R.id.package_tx3)
	TextView packageTx3;

	ArrayList<Packagedetailbean.goodsinfo> goodsList;

	@Override
	protected void initViews() {
		// The layout is set before initTitleBar and before titleView is written, so the title view
		// exists when its text is set.
		setContentView(R.layout.packagedetail);
		initTitleBar();
		f_2.a(this);
		titleView.setText(getString(R.string.packageinfo_title));
	}

	@Override
	protected void loadData() {
		// A state of 0 shows the network error view and returns at once. In that case no click
		// listeners below are attached, so none of the buttons or rows on this screen respond.
		if (NetworkUtil.getState(context) == 0) {
			networkErrorView.setVisibility(View.VISIBLE);
			showNetworkError();
		} else {
			networkErrorView.setVisibility(View.GONE);
			// GoodsAdapter.getView calls imageLoader for every row, so the loader is created here
			// along with the request setup.
			imageLoader = new com.b.a.a_2(context);
			// May be null if the launching intent omitted the extra. Both requestPackageDetail and
			// confirmReceipt send this value as package_id.
			packageId = getIntent().getStringExtra("packageid");
			requestPackageDetail();
			shipLayout.setOnClickListener(this);
			orderLayout.setOnClickListener(this);
			taxLayout.setOnClickListener(this);
			shipDetailButton.setOnClickListener(this);
			confirmButton.setOnClickListener(this);
			orderImage.setOnClickListener(this);
			goodsListView.setOnItemClickListener(new ItemClickListener(this));
		}
	}

	// 获取详情
	private void requestPackageDetail() {
		// The response is handled by PackageDetailCallback, which is given this activity.
		com.b.a.e.d params = new com.b.a.e.d();
		// s_app_id is sent only when the stored preference differs from its default empty value.
		// package_id is always added.
		if (!"".equals(PreferenceUtil.get(context, "s_app_id", ""))) {
			params.c("s_app_id", PreferenceUtil.get(context, "s_app_id", ""));
		}
		params.c("package_id", packageId);// 包裹id
		request(c_2.a_2.GET, "https://www.shop.example/app.php?a=app&f=getPackageDetail&m=user", params,
				new PackageDetailCallback(this));
	}

	@Override
	protected void onViewClick(View v) {
		// A single dispatcher for every view registered in loadData, switching on the clicked
		// view's id.
		switch (v.getId()) {
		case R.id.order_iv:
			Intent intent_lookshotts = new Intent(context,
					OrderScreenshotsActivity.class);
			intent_lookshotts.putExtra("orderScreenshots",
					packageDetail.package_info.package_img);
			startActivity(intent_lookshotts);
			break;
		case R.id.package_shipdetail:
			// Ignores the tap until package detail is available, so the logistics screen is never
			// opened without data.
			if (packageDetail == null) {
				break;
			}
			Intent intent = new Intent();
			// 查看物流信息
			intent.putExtra("orderid", packageDetail.package_info.order_id);
			intent.putExtra("logisticnum", packageDetail.package_info.logistic_number);
			intent.putExtra("shipname", packageDetail.package_info.ship_name);
			intent.putExtra("logisticlist", packageDetail.package_info.logistic_info);
			intent.setClass(context, logistic.class);
			context.startActivity(intent);
			break;
		case R.id.ship_rl:
			// Toggle example: the first tap sees 0, turns the arrow down, shows the shipping note
			// and stores 1. The next tap sees 1 and reverses all three steps.
			if (shipNoteExpanded == 0) {
				shipArrow.setImageResource(R.drawable.icon_drop_downlist);
				shipPriceNote.setVisibility(View.VISIBLE);
				shipNoteExpanded = 1;
			} else {
				shipArrow.setImageResource(R.drawable.icon_drop_rightlist);
				shipPriceNote.setVisibility(View.GONE);
				shipNoteExpanded = 0;
			}
			break;
		case R.id.tax_rl:
			if (taxNoteExpanded == 0) {
				taxArrow.setImageResource(R.drawable.icon_drop_downlist);
				taxPriceNote.setVisibility(View.VISIBLE);
				taxNoteExpanded = 1;
			} else {
				taxArrow.setImageResource(R.drawable.icon_drop_rightlist);
				taxPriceNote.setVisibility(View.GONE);
				taxNoteExpanded = 0;
			}
			break;
		case R.id.order_rl:
			// The arrow turns down and the flag becomes 1 even when there is no screenshot, in
			// which case only a toast appears. The next tap then collapses the row, so with no
			// image the toast shows on every second tap.
			if (orderImageExpanded == 0) {
				orderArrow.setImageResource(R.drawable.icon_drop_downlist);
				if (packageDetail == null || packageDetail.package_info.package_img == null
						|| "".equals(packageDetail.package_info.package_img)) {
					showToast("暂无订单截图");
				} else {
					orderImage.setVisibility(View.VISIBLE);
				}
				orderImageExpanded = 1;
			} else {
				orderArrow.setImageResource(R.drawable.icon_drop_rightlist);
				orderImage.setVisibility(View.GONE);
				orderImageExpanded = 0;
			}
			break;
		case R.id.suregetgoods_btn:
			// 确认收货
			confirmReceipt();
			break;
		default:
			break;
		}
	}

	// 确认收货接口
	private void confirmReceipt() {
		// A wait message is shown before the confirm request is sent.
		showProgress(getString(R.string.app_wait));
		// Builds the same parameters as requestPackageDetail, and ConfirmReceiptCallback handles
		// the reply.
		com.b.a.e.d params = new com.b.a.e.d();
		if (!"".equals(PreferenceUtil.get(context, "s_app_id", ""))) {
			params.c("s_app_id", PreferenceUtil.get(context, "s_app_id", ""));
		}
		params.c("package_id", packageId);// 包裹id
		request(c_2.a_2.GET, "https://www.shop.example/app.php?a=app&f=confirmPackage&m=user", params,
				new ConfirmReceiptCallback(this));
	}

	/**
	 * Adapter for the package's goods rows, each showing a name, price, quantity, image and
	 * attribute text.
	 */
	class GoodsAdapter extends BaseListAdapter<Packagedetailbean.goodsinfo, SquareListView> {

		public GoodsAdapter(Context context, List<Packagedetailbean.goodsinfo> dataList) {
			super(context, dataList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup paramViewGroup) {
			GoodsViewHolder holder;
			final Packagedetailbean.goodsinfo item = dataList.get(position);
			// Standard row recycling: a row is inflated only when no convertView is passed, and
			// its child views are cached in the tag. Every field is reassigned below so that a
			// reused row shows none of its previous item's data.
			if (convertView == null) {
				holder = new GoodsViewHolder();
				convertView = View.inflate(context, R.layout.package_goods_item, null);
				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.order_rl1);
				holder.goodsImage = (ImageView) convertView.findViewById(R.id.order_iv);
				holder.titleText = (TextView) convertView.findViewById(R.id.order_title);
				holder.priceText = (TextView) convertView.findViewById(R.id.order_price);
				holder.countText = (TextView) convertView.findViewById(R.id.order_shuliang);
				holder.attrText = (TextView) convertView.findViewById(R.id.order_size);
				convertView.setTag(holder);
			} else {
				holder = (GoodsViewHolder) convertView.getTag();
			}
			holder.titleText.setText(item.goods_name);
			// For example, all_price 59 becomes "￥59" and buy_num 2 becomes "x2".
			holder.priceText.setText("￥" + item.all_price);
			holder.countText.setText("x" + item.buy_num);
			imageLoader.a(holder.goodsImage, item.img_url);
			// 商品属性
			if (item.goods_attr != null && item.goods_attr.size() > 0) {
				String s = "";
				// Each attribute appends four spaces, its name, two spaces and its value. For
				// example, color red and size M give "    color  red    size  M".
				for (int i = 0; i < item.goods_attr.size(); i++) {
					s += ("    " + item.goods_attr.get(i).attr_name + "  " + item.goods_attr.get(i).attr_val_name);
				}
				holder.attrText.setText(s);
			} else {
				// Cleared explicitly because a recycled row could otherwise keep the previous
				// item's attributes.
				holder.attrText.setText("");
			}
			return convertView;
		}
		/**
		 * Holds the child views of one inflated row so that findViewById runs only once per row.
		 */
		class GoodsViewHolder {
			RelativeLayout itemLayout;
			ImageView goodsImage;
			TextView titleText;
			TextView priceText;
			TextView countText;
			TextView attrText;
		}
	}
}
