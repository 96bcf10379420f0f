/*
 * Drives an order-confirmation screen. The delivery address comes from the launching intent or
 * from a returned activity result, and the order and coupon data come from GET requests whose
 * responses go to separate callback objects. The list shows an address header, the package rows
 * from PersonAdapter and a coupon footer from CouponAdapter. CouponAdapter shares couponChecked,
 * orderAmount, couponDeduction and the price views with the activity. initData reads widgets that
 * initView builds, so initView has to run first. Submitting sends the address id, the order ids
 * and any chosen coupon once the address and ID-photo checks pass.
 */
package com.zq.qk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.b.a.f_2;
import com.b.a.e.b.c_2;
import com.b.a.h.a.d;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.base.BaseListAdapter;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;
import com.zq.qk.bean.Confirmorder_persondatabean;
import com.zq.qk.bean.Confirmorderbean;
import com.zq.qk.bean.CouponBean;
import com.zq.qk.bean.CouponBean.CouponData;
import com.zq.qk.view.SquareListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Confirmorder extends BaseActivity
{

	/**
	 * Holds the address header and the coupon footer added in initView, with the package rows
	 * between them.
	 */
	@d(a = R.id.confirmorder_lv)
	ListView orderList;
	List<Confirmorder_persondatabean> lst; // 订单清单信息
	PersonAdapter lst_adapter; // 订单清单 适配器
	@d(a = R.id.confirm_balance_price)
	TextView balancePrice;
	@d(a = R.id.confirm_balance_iv)
	private ImageView balanceArrow;
	@d(a = R.id.confirm_balance_btn)
	private Button balanceButton;
	@d(a = R.id.ff_ll)
	private LinearLayout feeDetailLayout;
	@d(a = R.id.packagenum)
	TextView packageCount;
	@d(a = R.id.allprice)
	TextView allPrice;
	@d(a = R.id.shipprice)
	TextView shipPrice;
	@d(a = R.id.taxprice1)
	TextView taxPrice;
	@d(a = R.id.taxprice2)
	TextView estimatedTaxPrice;
	@d(a = R.id.coupon_amount)
	TextView couponAmount; // 优惠券抵扣金额数
	/**
	 * Visible only while no consignee is known, from the intent in initData or from a result in
	 * onActivityResult.
	 */
	LinearLayout addressEmptyLayout;
	TextView addressName, addressPhone, addressDetail;
	/**
	 * Read from the "ids" extra and sent as "ids" in both the order-info request and the submit
	 * request.
	 */
	private String orderIds;
	/**
	 * The intent extras replace these initial values in initData, and results 105 and 106 replace
	 * them again. Submit needs a non-empty addressId and both ID-card values non-empty.
	 */
	String addressId = "", idCardFront = "", idCardBack = "";
	SquareListView couponList;
	private RelativeLayout couponLayout;
	CouponAdapter couponAdapter;
	ImageView couponIcon; // 优惠券图标
	TextView noCouponInfo;
	private com.b.a.a_2 imageLoader;
	CouponBean couponBean;
	ArrayList<CouponData> couponDataList;
	String consignee;
	/**
	 * CouponAdapter.getView parses this with Double.parseDouble, so it must hold a numeric string
	 * before any coupon row is drawn; the initial empty string would throw NumberFormatException.
	 */
	String orderAmount = "";
	Confirmorderbean orderBean;
	private LinearLayout addressLayout;
	/**
	 * 0 means the fee details are collapsed and 1 means expanded; only the arrow click in
	 * onViewClick flips it.
	 */
	private int feeDetailExpanded = 0; // 费用明细展开标识
	int pendingCount = 0;
	/**
	 * One flag per coupon, matched by index to CouponAdapter's data. The adapter constructor
	 * refills it, so it always starts all false for a new list.
	 */
	List<Boolean> couponChecked = new ArrayList<Boolean>();

	// 接收确认订单界面广播
	private static final String SEND_BROADCAST_ACTION = "com.del.test.SENDBROADCAST";
	/**
	 * Closes this screen when a broadcast with SEND_BROADCAST_ACTION arrives. initData registers
	 * it and onDestroy unregisters it, so every registration is paired.
	 */
	BroadcastReceiver orderReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			finish();
		}
	};
	/**
	 * submitOrder sends this as "coupon" only when it is neither null nor empty.
	 */
	String selectedCoupon; // 选中的优惠券
	// 优惠券抵扣金额
	Double couponDeduction = 0.0;

	@Override
	protected void initView()
	{
		setContentView(R.layout.confirmorder);
		initTitleBar();
		f_2.a(this);
		titleText.setText(getString(R.string.confirmorder_title));

		// The address and coupon widgets live in the inflated header and footer, so they are
		// looked up on those views and not on the activity layout.
		View header = View.inflate(context, R.layout.confirmorder_topview, null);
		View footer = View.inflate(context, R.layout.confirmorder_bottomview, null);
		couponList = (SquareListView) footer
				.findViewById(R.id.list_confirmorder_coupon);
		couponIcon = (ImageView) footer
				.findViewById(R.id.confirmorder_coupon_icon);
		couponLayout = (RelativeLayout) footer
				.findViewById(R.id.confirm_coupon_rl);
		noCouponInfo = (TextView) footer.findViewById(R.id.not_coupon_info);
		addressLayout = (LinearLayout) header.findViewById(R.id.address_ll);
		addressEmptyLayout = (LinearLayout) header
				.findViewById(R.id.address_emp_ll);
		addressName = (TextView) header.findViewById(R.id.address_name);
		addressPhone = (TextView) header.findViewById(R.id.address_phone);
		addressDetail = (TextView) header.findViewById(R.id.address_address);
		// Older ListView versions require headers and footers to be added before setAdapter.
		// Adding them during view setup keeps them ahead of any adapter set later.
		orderList.addHeaderView(header);
		orderList.addFooterView(footer);
	}

	@Override
	protected void initData()
	{
		// PersonAdapter uses this loader to fill the product images.
		imageLoader = new com.b.a.a_2(context);

		// 注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(SEND_BROADCAST_ACTION);
		context.registerReceiver(orderReceiver, filter);

		Intent intent = getIntent();
		// getStringExtra returns null for a missing extra, so any of these fields can be null
		// here.
		orderIds = intent.getStringExtra("ids");
		addressId = intent.getStringExtra("id");
		idCardFront = intent.getStringExtra("idcard_1");
		idCardBack = intent.getStringExtra("idcard_2");
		consignee = intent.getStringExtra("consignee");
		// 判断是否选择收货地址，有值就显示地址，否则显示收货地址为空
		if (consignee != null && !"".equals(consignee))
		{
			addressEmptyLayout.setVisibility(View.GONE);
			addressName.setText(intent.getStringExtra("consignee"));
			addressPhone.setText(intent.getStringExtra("mobile"));
			// Province and street are joined with no separator.
			addressDetail.setText(intent.getStringExtra("province")
					+ intent.getStringExtra("address"));
		}
		else
		{
			addressEmptyLayout.setVisibility(View.VISIBLE);
		}

		// 请求订单信息
		requestOrderInfo();

		// 监听优惠券选择布局
		couponLayout.setOnClickListener(new CouponLayoutClickListener(this));
		// 监听listview
		orderList.setOnItemClickListener(new OrderItemClickListener(this));
		// onViewClick tells these two views apart by their ids.
		balanceButton.setOnClickListener(this);
		balanceArrow.setOnClickListener(this);
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters before super.onDestroy, pairing the registerReceiver call in initData.
		context.unregisterReceiver(orderReceiver);
		super.onDestroy();
	}

	final void requestCouponList()
	{
		com.b.a.e.d params = new com.b.a.e.d();
		// s_app_id goes out only when the stored preference is non-empty, and all three requests
		// use this same rule.
		if (!"".equals(PreferenceUtil.getString(context, "s_app_id", "")))
		{
			params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
		}
		// Asks the server for coupons with status "1" only.
		params.c("status", "1");
		String url = "http://www.store.example/app.php?a=app&m=coupon&f=getUserCoupon";
		sendRequest(c_2.a_2.GET, url, params, new CouponListCallback(this));
	}

	private void requestOrderInfo()
	{
		// The wait dialog opens before the request, and OrderInfoCallback handles the response.
		showProgressDialog(getString(R.string.app_wait));
		com.b.a.e.d params = new com.b.a.e.d();
		if (!"".equals(PreferenceUtil.getString(context, "s_app_id", "")))
		{
			params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
		}
		params.c("ids", orderIds);
		String url = "http://www.store.example/app.php?a=app&f=getOrderInfo&m=order";
		sendRequest(c_2.a_2.GET, url, params, new OrderInfoCallback(this));
	}

	@Override
	protected void onViewClick(View v)
	{
		switch (v.getId())
		{
		case R.id.confirm_balance_iv:
			// Flips the fee details each click. From 0 the layout shows and the arrow gets the
			// drop-down icon; from 1 it hides and gets the drop-up icon.
			if (feeDetailExpanded == 0)
			{
				feeDetailLayout.setVisibility(View.VISIBLE);
				feeDetailExpanded = 1;
				balanceArrow.setImageResource(R.drawable.icon_drop_downlist);
			}
			else
			{
				feeDetailLayout.setVisibility(View.GONE);
				feeDetailExpanded = 0;
				balanceArrow.setImageResource(R.drawable.icon_drop_uplist);
			}
			break;
		case R.id.confirm_balance_btn:
			// A network type of 0 counts as no connection: a notice dialog opens and nothing else
			// is checked.
			int network = NetworkUtil.getNetworkType(context);
			if (network == 0)
				showNoticeDialog(context.getString(R.string.network_fail), 3);
			else
			{
				// 没有设置默认地址
				if (addressId == null || "".equals(addressId))
				{
					showToast("请选择地址");
				}
				// 没有上传身份证正反面照片
				else if ("".equals(idCardFront) || "".equals(idCardBack))
				{
					showToast("请上传身份证正反面照片");
				}
				else
				{
					// 提交订单
					submitOrder();
				}
			}
			break;
		}
	}

	private void submitOrder()
	{
		showProgressDialog(getString(R.string.app_wait));
		com.b.a.e.d params = new com.b.a.e.d();
		if (!"".equals(PreferenceUtil.getString(context, "s_app_id", "")))
		{
			params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
		}
		// Sends the current addressId and orderIds, whether they came from the intent or from a
		// later result.
		params.c("address_id", addressId);
		params.c("ids", orderIds);
		if (selectedCoupon != null && !"".equals(selectedCoupon))
		{
			params.c("coupon", selectedCoupon);
		}
		String url = "http://www.store.example/app.php?a=app&f=addOrder&m=order";
		sendRequest(c_2.a_2.GET, url, params, new SubmitOrderCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Branches on resultCode, not requestCode. Codes 105 and 106 are handled the same way, and
		// any other code changes no state.
		switch (resultCode)
		{
		case 105:
			String consignee = data.getStringExtra("consignee");
			String mobile = data.getStringExtra("mobile");
			String address = data.getStringExtra("address");
			String province = data.getStringExtra("province");
			String idcard1 = data.getStringExtra("idcard_1");
			String idcard2 = data.getStringExtra("idcard_2");
			// The address id and ID-card values are replaced even when the returned consignee is
			// empty; only the visible address text depends on the consignee check.
			addressId = data.getStringExtra("id");
			idCardFront = idcard1;
			idCardBack = idcard2;
			if (consignee != null && !"".equals(consignee))
			{
				addressEmptyLayout.setVisibility(View.GONE);
				addressName.setText(consignee);
				addressPhone.setText(mobile);
				addressDetail.setText(province + address);
				// The stored consignee changes only when a non-empty one comes back.
				this.consignee = consignee;
			}
			else
			{
				addressEmptyLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 106:
			String consignee2 = data.getStringExtra("consignee");
			String mobile2 = data.getStringExtra("mobile");
			String address2 = data.getStringExtra("address");
			String province2 = data.getStringExtra("province");
			String idcard11 = data.getStringExtra("idcard_1");
			String idcard22 = data.getStringExtra("idcard_2");
			addressId = data.getStringExtra("id");
			idCardFront = idcard11;
			idCardBack = idcard22;
			if (consignee2 != null && !"".equals(consignee2))
			{
				addressEmptyLayout.setVisibility(View.GONE);
				addressName.setText(consignee2);
				addressPhone.setText(mobile2);
				addressDetail.setText(province2 + address2);
				this.consignee = consignee2;
			}
			else
			{
				addressEmptyLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the usable coupons. It marks the checked one, works out the deduction and the amount
	 * payable, and hides the toggle of any coupon that cannot be used yet.
	 */
	class CouponAdapter extends BaseListAdapter<CouponData, ListView>
	{
		private LinkedHashMap<String, ToggleButton> checkedMap = new LinkedHashMap<String, ToggleButton>();
		/**
		 * Holds the amount text of the most recently drawn checked row.
		 */
		private String amountText;

		public CouponAdapter(Context ctx, List<CouponData> data)
		{
			super(ctx, data);
			// Refills the shared couponChecked with data.size() false entries so its indices match
			// the rows.
			couponChecked.clear();
			for (int i = 0; i < data.size(); i++)
			{
				couponChecked.add(false);
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2)
		{
			View view = null;
			view = convertView;
			if (view == null)
				view = LayoutInflater.from(context).inflate(
						R.layout.confirmorder_coupon_item, null);

			TextView couponCost = (TextView) view
					.findViewById(R.id.coupon_cost);
			final ImageView disToggleBtn = (ImageView) view
					.findViewById(R.id.coupon_togbtn);
			final TextView usePrompt = (TextView) view
					.findViewById(R.id.coupon_use_prompt);
			// The order total is parsed again for each row and then passed to that row's toggle
			// listener.
			final double orderPrice = Double.parseDouble(orderAmount);
			final CouponData coupon = dataList.get(position);
			// ctime and use_time_s are compared as longs. When ctime is below use_time_s, the row
			// shows the not-yet-started prompt.
			long beginTime = Long.parseLong(coupon.coupon_info.ctime);
			long useBegin = Long.parseLong(coupon.coupon_info.use_time_s);
			String couponType = coupon.coupon_info.cat_info.coupon_type_info.coupon_type;
			Double threshold = Double
					.parseDouble(coupon.coupon_info.cat_info.coupon_type_info.amount_doorsill);
			// 如果是选中的，设置背景图片，获取优惠券的金额，设置优惠券抵扣金额和应支付金额
			if (couponChecked.get(position))
			{
				disToggleBtn.setBackgroundResource(R.drawable.toggle_btn_checked);
				amountText = dataList.get(position).coupon_info.cat_info.coupon_type_info.coupon_amount;
				double couponValue = Double.parseDouble(amountText);
				DecimalFormat deciamlFormat = new DecimalFormat(".##");
				// 优惠券抵扣之后价格
				String couponPrice = deciamlFormat.format(couponDeduction
						+ orderPrice);
				// 优惠券抵扣金额非常大
				couponPrice = orderPrice < couponValue ? "0" : deciamlFormat
						.format((orderPrice - couponValue));
				couponDeduction = couponValue;
				// The coupon amount is shown through Double.toString, so a value of 20 appears as
				// "￥20.0".
				couponAmount.setText("￥" + couponValue);
				balancePrice.setText("￥" + couponPrice);
			}
			else
			{
				disToggleBtn.setBackgroundResource(R.drawable.toggle_btn_unchecked);
			}
			// Type "2" coupons check the order-amount threshold before the start time. With a
			// threshold of 99 and an order of 80, the toggle is hidden and the unmet-condition
			// prompt shows. Other types check only the start time.
			if ("2".equals(couponType))
			{
				if (orderPrice < threshold)
				{
					// INVISIBLE hides the toggle but keeps its layout space, so the rows stay
					// aligned.
					disToggleBtn.setVisibility(View.INVISIBLE);
					usePrompt.setVisibility(View.VISIBLE);
					usePrompt.setText("未满足使用条件");
				}
				else if (beginTime < useBegin)
				{
					disToggleBtn.setVisibility(View.INVISIBLE);
					usePrompt.setVisibility(View.VISIBLE);
					usePrompt.setText("未到开始使用时间");
				}
				else
				{
					disToggleBtn.setVisibility(View.VISIBLE);
					usePrompt.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				if (beginTime < useBegin)
				{
					disToggleBtn.setVisibility(View.INVISIBLE);
					usePrompt.setVisibility(View.VISIBLE);
					usePrompt.setText("未到开始使用时间");
				}
				else
				{
					disToggleBtn.setVisibility(View.VISIBLE);
					usePrompt.setVisibility(View.INVISIBLE);
				}
			}
			couponCost
					.setText(coupon.coupon_info.cat_info.coupon_type_info.coupon_title);
			// A new listener is bound on each getView, holding this row's position, the parsed
			// order total and the coupon.
			disToggleBtn.setOnClickListener(new CouponToggleListener(this,
					position, orderPrice, coupon));
			return view;
		}
	}

	/**
	 * Shows two kinds of row. Title rows show country, shop and shipping method. Item rows show
	 * the product, and those flagged bottom also show shipping, tax and total, ending a package.
	 */
	public class PersonAdapter extends
			com.zq.qk.base.BaseListAdapter<Confirmorder_persondatabean, ListView>
	{
		public PersonAdapter(Context ctx, List<Confirmorder_persondatabean> lst)
		{
			super(ctx, lst);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2)
		{
			Confirmorder_persondatabean pbean = dataList.get(position);
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.confirmorder_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.confirm_iv);
				holder.countryView = (TextView) convertView
						.findViewById(R.id.confirm_county);
				holder.shopView = (TextView) convertView
						.findViewById(R.id.confirm_shop);
				holder.shipView = (TextView) convertView
						.findViewById(R.id.confirm_ship);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.confirm_title);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.confirm_price);
				holder.quantityView = (TextView) convertView
						.findViewById(R.id.confirm_shuliang);
				holder.sizeView = (TextView) convertView
						.findViewById(R.id.confirm_size);
				holder.shipPriceView = (TextView) convertView
						.findViewById(R.id.confirm_ship_price);
				holder.taxPriceView = (TextView) convertView
						.findViewById(R.id.confirm_tax_price);
				holder.totalPriceView = (TextView) convertView
						.findViewById(R.id.confirm_heji_price);
				holder.bottomView = (TextView) convertView
						.findViewById(R.id.confirm_bottom);
				holder.headerLayout = (RelativeLayout) convertView
						.findViewById(R.id.confirm_rl0);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.confirm_rl1);
				holder.shipLayout = (RelativeLayout) convertView
						.findViewById(R.id.confirm_rl2);
				holder.taxLayout = (RelativeLayout) convertView
						.findViewById(R.id.confirm_rl3);
				holder.totalLayout = (RelativeLayout) convertView
						.findViewById(R.id.confirm_rl4);
				holder.shipPriceLabel = (TextView) convertView
						.findViewById(R.id.confirm_ship_price_title);
				holder.taxLabel = (TextView) convertView
						.findViewById(R.id.confirm_tax_title);
				holder.totalLabel = (TextView) convertView
						.findViewById(R.id.confirm_heji_title);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// Ship type "1" and "2" choose different label sets. Any other value leaves the labels
			// the recycled view already had.
			if (pbean.getShip_type().equals("1"))
			{
				holder.shipPriceLabel.setText("直邮运费");
				holder.taxLabel.setText("预收税费");
				holder.totalLabel.setText("包裹总额（含商品，直邮运费，预收关税）：");
			}
			else if (pbean.getShip_type().equals("2"))
			{
				holder.shipPriceLabel.setText("转运运费");
				holder.taxLabel.setText("预估关税");
				holder.totalLabel.setText("包裹应付总额（含商品金额，转运运费）");
			}
			// A title row hides every item section and shows only the header layout.
			if (pbean.isIs_title())
			{
				holder.countryView.setText(pbean.getCountry());
				holder.shopView.setText(pbean.getShop());
				holder.shipView.setText(pbean.getShip());

				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.itemLayout.setVisibility(View.GONE);
				holder.shipLayout.setVisibility(View.GONE);
				holder.taxLayout.setVisibility(View.GONE);
				holder.totalLayout.setVisibility(View.GONE);
				holder.bottomView.setVisibility(View.GONE);
			}
			else
			{
				// Bottom items fill and show the shipping, tax and total sections. Other items
				// hide those sections, so a recycled bottom row does not leak its totals.
				if (pbean.isIsbottom())
				{
					imageLoader.a(holder.imageView, pbean.getImg());
					holder.titleView.setText(pbean.getTitle());
					holder.priceView.setText("￥" + pbean.getPrice());
					holder.quantityView.setText(pbean.getShuliang());
					holder.sizeView.setText(pbean.getSize());
					holder.shipPriceView.setText("￥" + pbean.getShip_price());
					holder.taxPriceView.setText("￥" + pbean.getTax_price());
					holder.totalPriceView.setText("￥" + pbean.getAll_price());

					holder.headerLayout.setVisibility(View.GONE);
					holder.itemLayout.setVisibility(View.VISIBLE);
					holder.shipLayout.setVisibility(View.VISIBLE);
					holder.taxLayout.setVisibility(View.VISIBLE);
					holder.totalLayout.setVisibility(View.VISIBLE);
					holder.bottomView.setVisibility(View.VISIBLE);
				}
				else
				{
					imageLoader.a(holder.imageView, pbean.getImg());
					holder.titleView.setText(pbean.getTitle());
					holder.priceView.setText("￥" + pbean.getPrice());
					holder.quantityView.setText(pbean.getShuliang());
					holder.sizeView.setText(pbean.getSize());

					holder.headerLayout.setVisibility(View.GONE);
					holder.itemLayout.setVisibility(View.VISIBLE);
					holder.shipLayout.setVisibility(View.GONE);
					holder.taxLayout.setVisibility(View.GONE);
					holder.totalLayout.setVisibility(View.GONE);
					holder.bottomView.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		/**
		 * Caches the views of one row so a recycled row can be refilled without new lookups.
		 */
		class ViewHolder
		{
			// 头部：国家 商家 运输方式
			TextView countryView, shopView, shipView;
			// 商品图片
			ImageView imageView;
			TextView titleView, priceView, quantityView, sizeView;
			/**
			 * Filled only for bottom rows.
			 */
			TextView shipPriceView, taxPriceView, totalPriceView;
			RelativeLayout headerLayout, itemLayout, shipLayout, taxLayout,
					totalLayout;
			TextView bottomView;
			/**
			 * Labels whose wording depends on the row's ship type.
			 */
			TextView shipPriceLabel, taxLabel, totalLabel;
		}
	}
}
