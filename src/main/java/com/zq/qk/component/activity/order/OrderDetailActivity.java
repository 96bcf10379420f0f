/*
 * Shows the detail of either a whole order or a single package, chosen by an Intent extra, and
 * lets the user pay, confirm receipt, cancel, re-buy or open logistics. initView reads ids and
 * statuses from the Intent and calls reload, which swaps the header layout by status. initData
 * then fetches the order or package detail, and fillBottom writes every field, replaces the stored
 * statuses with the server's and calls setOrderStatusBtn to lay out the buttons. The cancel and
 * confirm-receipt callbacks set both status fields themselves and rerun reload and
 * setOrderStatusBtn. close passes a changed status back to the caller as a result code.
 */
package com.zq.qk.component.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.adapter.CancelOrderDialogAdapter;
import com.zq.qk.adapter.order.MyOrderAdapter;
import com.zq.qk.adapter.order.OrderGoodsAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.order.CancelOrder;
import com.zq.qk.bean.order.ConfirmPackage;
import com.zq.qk.bean.order.OrderDetail;
import com.zq.qk.bean.order.PackageDetail;
import com.zq.qk.bean.order.SimpleResponse;
import com.zq.qk.component.activity.goods.GoodsDetail;
import com.zq.qk.component.activity.goods.ShoppingCart;
import com.zq.qk.http.OrderProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.CountdownText;
import com.zq.qk.mycustomview.LogisticStatus;
import com.zq.qk.mycustomview.Popup;
import com.zq.qk.mycustomview.SquareListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.StringUtils;
import com.zq.qk.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivityWithNetWork {
	/**
	 * Values of DETAIL_TYPE_KEY: the order type fetches by orderId and drives the buttons from
	 * orderStatus, the package type fetches by packId and drives them from packStatus.
	 */
	public static final int ORDER_DETAIL_TYPE = 1;
	public static final int PACK_DETAIL_TYPE = 2;
	
	/**
	 * Built in initData over goodsList, so the adapter and the item-click handler index the same
	 * list.
	 */
	private OrderGoodsAdapter adapter;
	
	@ViewInject(R.id.tv_order_number)
	private TextView tv_order_number;// 订单号

	// 收货人
	@ViewInject(R.id.tv_order_consignee)
	private TextView tv_user_name;
	// 认证状态
	@ViewInject(R.id.tv_order_address_state)
	private TextView tv_state;
	// 联系电话
	@ViewInject(R.id.tv_order_consignee_phone)
	private TextView tv_mobile;
	// 收货地址
	@ViewInject(R.id.tv_order_detailed_address)
	private TextView tv_address;
	// 订单金额
	@ViewInject(R.id.tv_order_goods_amount)
	private TextView tv_goods_amount;
	// 邮费
	@ViewInject(R.id.tv_order_freight_amount)
	private TextView tv_freight;
	// 税额
	@ViewInject(R.id.tv_order_tariffs_amount)
	private TextView tv_tariffs_amount;
	// 优惠额
	@ViewInject(R.id.tv_order_coupon_amount)
	private TextView tv_coupon_amount;
	// 支付金额
	@ViewInject(R.id.tv_order_pay_amount)
	private TextView tv_pay_amount;
	// 支付方式
	@ViewInject(R.id.tv_order_payment_name)
	private TextView tv_payment_name;
	// 下单时间
	@ViewInject(R.id.tv_order_time)
	private TextView tv_create_time;

	@ViewInject(R.id.tv_order_pay_name)
	private TextView tv_order_pay_name;

	@ViewInject(R.id.ll_order_pay)
	private LinearLayout rl_order_pay;

	@ViewInject(R.id.rl_order_freight_view)
	private RelativeLayout rl_order_freight_view;

	/* 支付和确认收货 */
	@ViewInject(R.id.tv_order_pay)
	private TextView tv_pay;

	@ViewInject(R.id.tv_order_cancel)
	private TextView tv_cancel;

	@ViewInject(R.id.tv_need_to_pay)
	private TextView tv_need_to_pay;

	@ViewInject(R.id.tv_order_freight_name)
	private TextView tv_freight_weight;
	
	@ViewInject(R.id.tv_number_type_name)
	private TextView tv_number_type_name;//订单号：包裹号
	

	@ViewInject(R.id.scroll_view)
	private ScrollView scroll_view;
	
	// 判断是否立即付款
	public boolean is_immediate_pay = false;

	/**
	 * Status codes as the code treats them: 1 shows the unpaid header, countdown and amount due, 2
	 * and 3 the logistic header, 3 also confirm receipt, 8 the complete header, 9 to 11 the cancel
	 * header.
	 */
	private int orderStatus;
	private int packStatus;
	
	
	/**
	 * Set by fillBottom on order screens and by the cancel and confirm callbacks; close only
	 * reports a result when this is true.
	 */
	private boolean isOrderStatusChange = false;//订单状态是否改变
	private String orderId;
	/** 从Intent里取出的KEY */
	public static final String ORDER_ID_KEY = "ORDER_ID_KEY";
	public static final String ORDER_STATUS_KEY = "ORDER_STATUS_KEY";
	public static final String PACKAGE_STATUS_KEY = "PACKAGE_STATUS_KEY";
	
	private String packId;
	public static final String PACK_ID_KEY = "PACK_ID_KEY";
	
	public static final String DETAIL_TYPE_KEY = "DETAIL_TYPE_KEY";
	/**订单取消*/
	public static final int ORDER_CANCEL_RETURN_CODE = 291;
	/**确认收货*/
	public static final int ORDER_PACK_COMPLETE = 292;

	private View topView;
	
	@ViewInject(R.id.ll_logistics_info)
    private LinearLayout ll_logistics_info;

	@ViewInject(R.id.tv_logistics_info)
    private TextView tv_logistics_info;
	@ViewInject(R.id.tv_logistics_place)
    private TextView tv_logistics_place;
	@ViewInject(R.id.tv_logistics_time)
    private TextView tv_logistics_time;
	@ViewInject(R.id.iv_logistics_icon)
    private ImageView iv_logistics_icon;

	@ViewInject(R.id.ll_order_info)
	private LinearLayout ll_order_info;
	
	private LogisticStatus logistic_status;
	
	@ViewInject(R.id.tv_keep_time)
	private CountdownText tv_keep_time;
	
	@ViewInject(R.id.iv_order_countries_icon)
	private ImageView iv_order_countries_icon;
	
	@ViewInject(R.id.tv_order_countries_name)
	private TextView tv_order_countries_name;
	
	@ViewInject(R.id.order_goods_list)
	private SquareListView order_goods_list;
	
	@ViewInject(R.id.rl_tariff)
	private RelativeLayout rl_tariff;
	
	/**
	 * Server responses append their goods here; the adapter shows it and the item click reads
	 * goodsId by position from it.
	 */
	private ArrayList<PackageDetail.Data.Goods> goodsList = new ArrayList<PackageDetail.Data.Goods>();
	
	private int detailType = ORDER_DETAIL_TYPE;
	/**
	 * Taken from the last detail response; setOrderStatusBtn shows the re-buy button for statuses
	 * 8 to 11 only while this is true.
	 */
	private boolean hasValidGoods = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		
	}

	@Override
	protected void initView() {
		super.initView();
		ViewUtils.inject(this);
		// Without extras the screen is an order detail with both statuses at 1, the unpaid state.
		detailType = getIntent().getIntExtra(DETAIL_TYPE_KEY, ORDER_DETAIL_TYPE);
		orderStatus = getIntent().getIntExtra(ORDER_STATUS_KEY, 1);
		packStatus = getIntent().getIntExtra(PACKAGE_STATUS_KEY, 1);
		// The literal equals ORDER_ID_KEY, so callers may put either.
		orderId = getIntent().getStringExtra("ORDER_ID_KEY");
		packId = getIntent().getStringExtra(PACK_ID_KEY);
	
		
		// Runs with the Intent statuses, so the header is chosen before any server data arrives;
		// fillBottom later corrects the statuses but does not call reload.
		reload();
	}

	private void reload() {
		// The tariff row is hidden on every reload whatever the tax value; the tax still goes into
		// tv_tariffs_amount.
		rl_tariff.setVisibility(View.GONE);
		String realityPay = getResources().getString(R.string.reality_pay);
		String notPay = getResources().getString(R.string.need_to_pay);
		if(detailType == ORDER_DETAIL_TYPE){
			tv_number_type_name.setText(getResources().getString(R.string.order_detail_order_number_name));
			setTitle(getResources().getString(R.string.order_detail_order_title));
			// Status 1 labels the amount as still to pay, any other status as actually paid.
			if (orderStatus != 1) {
				tv_order_pay_name.setText(realityPay);
			} else {
				tv_order_pay_name.setText(notPay);
			}
		}else{
			tv_number_type_name.setText(getResources().getString(R.string.order_detail_package_number_name));
			setTitle(getResources().getString(R.string.order_detail_package_title));
			if (packStatus != 1) {
				tv_order_pay_name.setText(realityPay);
			} else {
				tv_order_pay_name.setText(notPay);
			}
		}
		
		
		// An unpaid order forces the package status to 1, so a package of an unpaid order gets the
		// unpaid header.
		if(orderStatus == 1){
			packStatus = 1;
		}
		
		// Removing the old header first lets reload run again after cancel or confirm without
		// stacking headers. A status with no case below leaves topView pointing at the previous
		// header, which is then added back.
		if(null != topView){
			ll_order_info.removeView(topView);
		}
		
		switch (packStatus) {
		case 1:	
		{
			topView = LayoutInflater.from(this).inflate(R.layout.order_detail_waiting_pay, null);
			break;
		}
		case 2:
		{
			topView = LayoutInflater.from(this).inflate(R.layout.order_detail_logistic, null);
			// logistic_status is only assigned for statuses 2 and 3; fillBottom refreshes it only
			// when non-null.
			logistic_status = (LogisticStatus) topView.findViewById(R.id.logistic_status);
			break;
		}
		case 3:
		{
			topView = LayoutInflater.from(this).inflate(R.layout.order_detail_logistic, null);
			logistic_status = (LogisticStatus) topView.findViewById(R.id.logistic_status);
			break;
		}
		
		case 8:
		{
			topView = LayoutInflater.from(this).inflate(R.layout.order_detail_complete, null);
			break;
		}
		
		case 9:
		case 10:
		case 11:
		{
			topView = LayoutInflater.from(this).inflate(R.layout.order_detail_cancel, null);
			break;
		}
		}
		
		if(null != topView){
			// Binds annotated fields against views inside the new header, then index 0 places the
			// header above the rest of the order info.
			ViewUtils.inject(this, topView);
			ll_order_info.addView(topView,0);
		}
	
		
		
		tv_pay.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		ll_logistics_info.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_order_pay) {
			// Status 3 on either field confirms receipt; status 1 refetches the order with
			// is_immediate_pay set, and fillBottom then opens Pay. For example orderStatus 1 with
			// packStatus 3 still confirms, since the 3 test comes first.
			if (packStatus == 3 || orderStatus == 3) {
				getConfirmPackage();
			} else if (packStatus == 1 || orderStatus == 1) {
				is_immediate_pay = true;
				getOrderDetailData();
			}
		} else if (v.getId() == R.id.tv_order_cancel) {
			// The same button does different things depending on the order status. Status 3 opens
			// logistics, statuses 8 to 11 re-buy, and any other status opens the cancel dialog.
			// A package screen tests packStatus instead of orderStatus.
			switch (detailType == PACK_DETAIL_TYPE ? packStatus : orderStatus) {
			case 3:
			{
				Intent intent = new Intent(OrderDetailActivity.this, LogisticsInfo.class);
				intent.putExtra(PACK_ID_KEY, packId);
				startActivity(intent);
				break;
			}
			case 8:
			case 9:
			case 10:
			case 11:
				if(detailType == PACK_DETAIL_TYPE){
					reBuyWithPackageid();
				}else{
					MyOrderAdapter.reBuyForOrder(this, orderId);
				}
				break;
			default:
				cancleOrder();
				break;
			}
		}else if(v.getId() == R.id.ll_logistics_info){
			Intent intent = new Intent(OrderDetailActivity.this, LogisticsInfo.class);
			intent.putExtra(PACK_ID_KEY, packId);
			startActivity(intent);
		}
	}

	public void reBuyWithPackageid() {
		OrderProvider.reBuyForPackage(this, packId, new WebCallBack<SimpleResponse>() {
			@Override
			public void onSuccess(SimpleResponse t) {
				// Only a true data flag opens the cart and closes this screen; a false flag does
				// nothing visible.
				if(t.data){
					Intent intent = new Intent(OrderDetailActivity.this, ShoppingCart.class);
					startActivity(intent);
					CommonUtil.showToastCenter(OrderDetailActivity.this, "已加入购物车", true);
					finish();
				}
				
			}

			@Override
			public void onPre() {
				
			}

			@Override
			public void onError(HttpException error) {
				CommonUtil.showToast(OrderDetailActivity.this, error.getMessage(), false);
			}
		});
		
	}

	@Override
	protected void retry() {
		
	}

	@Override
	protected void initData() {
		adapter = new OrderGoodsAdapter(this, goodsList);
		
		order_goods_list.setAdapter(adapter);
		// Scrolls to the top before loading so the header is in view when the content appears.
		scroll_view.smoothScrollTo(0, 0);
		if(detailType == ORDER_DETAIL_TYPE){
			// One fetch per screen: both callbacks end in fillBottom, which fills the same views.
			getOrderDetailData();
		}else{
			getPackageDetailData();
		}
		
		order_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OrderDetailActivity.this, GoodsDetail.class);
				intent.putExtra("TARGET_ID_KEY", goodsList.get(position).goodsId);
				startActivity(intent);
			}
			
		});
		
	}

	private void cancleOrder() {
		// The dialog is anchored to the bottom with wrap-content height; touching outside cancels
		// it.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		Window window = dialog.getWindow();
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialog.show(); 
		// The content is set after show, and the list and close views are looked up only after
		// that, so lookups must stay below this line.
		window.setContentView(R.layout.cancel_order_dialog);
		ListView cancelListView = (ListView) window.findViewById(R.id.cancel_order_listview);
		TextView closeDialog = (TextView) window.findViewById(R.id.tv_close_dialog);
		closeDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 文本标签中设置为关闭对话框
				dialog.cancel();
			}
		});

		// The order of these reasons is the reason code sent to the server: position plus one, so
		// the third entry sends 3.
		List<String> list = new ArrayList<String>();
		list.add("我不想买了");
		list.add("拍错了，重新拍");
		list.add("重复下单");
		list.add("其它原因");
		CancelOrderDialogAdapter adapter = new CancelOrderDialogAdapter(this, list);

		cancelListView.setAdapter(adapter);

		cancelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Popup.dismissDialog(dialog, OrderDetailActivity.this);
				// 取消原因序号从1开始
				OrderProvider.cancelOrder(OrderDetailActivity.this, true, orderId, position+1, new WebCallBack<CancelOrder>() {

					@Override
					public void onSuccess(CancelOrder t) {
						// The view is shown again on any success, but the local state changes only
						// when both status is 1 and data is true.
						scroll_view.setVisibility(View.VISIBLE);
						if (t.getStatus() == 1 && t.data) {

							Toast.makeText(OrderDetailActivity.this, "取消成功!", Toast.LENGTH_SHORT).show();
							// Status 9 makes reload pick the cancel header and makes close return
							// ORDER_CANCEL_RETURN_CODE.
							orderStatus = 9;
							packStatus = 9;
							reload();
							setOrderStatusBtn();
							scroll_view.smoothScrollTo(0, 0);

							isOrderStatusChange = true;
						}
					}

					@Override
					public void onPre() {
						// The content stays hidden while the request runs.
						scroll_view.setVisibility(View.INVISIBLE);
					}

					
					@Override
					public void onError(HttpException error) {
						scroll_view.setVisibility(View.VISIBLE);
						Toast.makeText(OrderDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	private void getConfirmPackage() {
		OrderProvider.getConfirmPackage(this, packId, new WebCallBack<ConfirmPackage>(){

			@Override
			public void onPre() {
				
			}

			@Override
			public void onError(HttpException error) {
				
			}

			@Override
			public void onSuccess(ConfirmPackage t) {
				// A null body or false data leaves the screen unchanged.
				if (t!=null&&t.data) {
					Toast.makeText(OrderDetailActivity.this, "您已确认收货成功", Toast.LENGTH_SHORT).show();
					// Status 8 makes reload pick the complete header and makes close return
					// ORDER_PACK_COMPLETE with both ids.
					orderStatus = 8;
					packStatus = 8;
					reload();
					setOrderStatusBtn();
					scroll_view.smoothScrollTo(0, 0);

					isOrderStatusChange = true;
				}
			}
		});
	}

	/**
	 * 获取订单详情数据
	 */
	private void getOrderDetailData() {
		
		 OrderProvider.getOrderDetail(this, getRootNetWorkView(), true, orderId, new WebCallBack<OrderDetail>(){
			 @Override
				public void onSuccess(OrderDetail object) {
					scroll_view.setVisibility(View.VISIBLE);
					//商品列表
				
					OrderDetail.Data.Pack pack = object.data.packList.get(0);
					if(pack.goodsList!=null){
						goodsList.addAll(pack.goodsList);
					}
					adapter.setList(goodsList);
					adapter.notifyDataSetChanged();
					// The countdown starts from the order creation time and the timeout minutes
					// only while unpaid.
					if(packStatus == 1){
						tv_keep_time.setCalculateTime(object.data.ct, object.data.timeoutMinute);
					}
					
					hasValidGoods = object.data.hasValidGoods;
					// Amounts, freight and tax come from the order level, while package-level
					// values come from the first package.
					fillBottom(object.data.orderStatus, pack.packageStatus, object.data.payAmount, object.data.goodsAmount,
							pack.packageAmount,object.data.orderDirectFreight,object.data.orderTax, object.data.couponAmount, object.data.payKind, object.data.id, object.data.ct,
							object.data.packList.get(0).packWeightG,object.data.packList.get(0).expressInfo,object.data.address,object.data.consignee,object.data.mobile,object.data.province,object.data.idcardStatus,object.data.zipcode,pack.bondedAreaName,pack.countryflagImg80,pack.selfType);
					     

				}

				@Override
				public void onPre() {
					scroll_view.setVisibility(View.INVISIBLE);
				}


				@Override
				public void onError(HttpException error) {
					// On error the content stays hidden and only the message is shown.
					scroll_view.setVisibility(View.INVISIBLE);
					Toast.makeText(OrderDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
				}
		 });
	}

	/**
	 * 获取包裹详情数据
	 */
	private void getPackageDetailData(){
		OrderProvider.getPackageDetail(this, getRootNetWorkView(),true, packId, new WebCallBack<PackageDetail>() {

			@Override
			public void onSuccess(PackageDetail object) {
				scroll_view.setVisibility(View.VISIBLE);
				//商品列表
				if(object.data.goodsList!=null){
					goodsList.addAll(object.data.goodsList);
				}
				adapter.setList(goodsList);
				adapter.notifyDataSetChanged();
				
				// Unlike the order fetch, this path checks that the countdown view was bound
				// before using it.
				if(packStatus == 1 && tv_keep_time!=null){
					tv_keep_time.setCalculateTime(object.data.ct, object.data.timeoutMinute);
				}
				hasValidGoods = object.data.hasValidGoods;
				fillBottom(object.data.orderStatus, object.data.packageStatus, object.data.payAmount, object.data.goodsAmount,
						object.data.packageAmount,object.data.packDirectFreight,object.data.packTax, object.data.couponAmount, object.data.payKind, object.data.id, object.data.ct,
						object.data.packWeightG,object.data.expressInfo,object.data.address,object.data.consignee,object.data.mobile,object.data.province,object.data.idcardStatus,object.data.zipcode,object.data.bondedAreaName,object.data.countryflagImg80,object.data.selfType);
			}

			@Override
			public void onPre() {
				scroll_view.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onError(HttpException error) {
				scroll_view.setVisibility(View.INVISIBLE);
				CommonUtil.showToast(OrderDetailActivity.this, error.getMessage(), false);
			}

		});
	}

	// 底部订单的相关数据
	private void fillBottom(int orderStatus, int packageStatus, float payAmount, float goodsAmount, float packageAmount,
			float freight, float tax, float couponAmount, String payWay, String orderNum, long timeStamp,String freightWeight,PackageDetail.Data.ExpressInfo expressInfo,String address,String consignee,String mobile,String province,int idcardStatus,String zipcode,String bondedAreaName,String countryflagImg80,int selfType) {

		// Set only by the pay button; if the server still reports status 1, Pay opens and this
		// screen finishes, though the rest of the method still fills the views.
		if(is_immediate_pay && orderStatus == 1){
			Intent intent = new Intent();
			intent.setClass(this,Pay.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra(Pay.STATE_KEY, Pay.PAY_NORMAL);

			startActivity(intent);
			finish();
		}
		
		// On order screens every successful load marks the status as changed, so leaving goes
		// through the result switch in close.
		if(detailType == ORDER_DETAIL_TYPE){
			isOrderStatusChange = true;
		}
		
		// Server statuses replace the Intent ones from here on, which the button logic and close
		// rely on.
		this.orderStatus = orderStatus;
		this.packStatus = packageStatus;
		
		tv_user_name.setText(consignee);
		tv_mobile.setText(mobile);
		
		// 1 and 0 get their own labels; any other value, such as -1, shows the rejected text.
		if (idcardStatus == 1) {
			tv_state.setText("已审核");
		} else if (idcardStatus == 0) {
			tv_state.setText("未审核");
		} else {
			tv_state.setText("未通过");
		}
		

		tv_address.setText(province+" "+address+" "+zipcode);
		ImageLoader.getInstance().displayImage(countryflagImg80, iv_order_countries_icon);
		
		// A named bonded area is shown in the text, with the 由 prefix unless selfType is 1;
		// without a name, selfType 1 and other values get two fixed texts.
		if(!TextUtils.isEmpty(bondedAreaName)){
			
			if(1 !=selfType){
				tv_order_countries_name.setText("由【" + bondedAreaName+ "】 发货");
			}else{
				tv_order_countries_name.setText("【" + bondedAreaName+ "】 发货");
			}
		
		}else{
			if(1 == selfType){
				tv_order_countries_name.setText("保税区发货");
			}else{
				tv_order_countries_name.setText("由海外直邮发货 ");
			}
			
		}
		
		// Goods amount is formatted by calculatePrice, while the other amounts use two decimals,
		// so 12.5 freight shows as +￥12.50.
		String goodsPrice = StringUtils.calculatePrice(goodsAmount+"");
		tv_goods_amount.setText("￥"+goodsPrice);
		tv_freight.setText("+￥" + String.format("%1$.2f", freight));
		tv_tariffs_amount.setText("+￥" + String.format("%1$.2f", tax));
		tv_coupon_amount.setText("-￥" + String.format("%1$.2f", couponAmount));
		tv_pay_amount.setText("￥" + String.format("%1$.2f", payAmount));
		// Any payKind other than wxpay shows the Alipay label; payWay must not be null.
		if (payWay.equals("wxpay")) {
			tv_payment_name.setText("微信");
		} else {
			tv_payment_name.setText("支付宝");
		}
		tv_order_number.setText(orderNum);
		tv_create_time.setText(TimeUtil.getDateFromTimeStamp(timeStamp + "", "yyyy-MM-dd HH:mm"));
		// Weight arrives in grams as a string: "0" shows the plain label, "1500" becomes 1.5
		// before clearZero and is shown in kg. A non-numeric or null weight makes parseFloat
		// throw.
		if("0".equals(freightWeight)){
			tv_freight_weight.setText("运费");
		}else{
			tv_freight_weight.setText("运费("+StringUtils.clearZero(Float.parseFloat(freightWeight)/1000+"")+"kg)");
		}
		
		// Buttons are set from the server statuses before packStatus is forced to 1, so the
		// forcing only affects the amount due, the logistic header and the logistics row.
		setOrderStatusBtn();
		if(orderStatus == 1){
			packStatus = 1;
		}
		if (packStatus == 1) {
			tv_need_to_pay.setText("还需支付￥ " + String.format("%1$.2f", payAmount));
		}
		
		// Only the logistic header from statuses 2 and 3 has this view.
		if(null != logistic_status){
			logistic_status.refreshView(1,detailType, packStatus, expressInfo);
		}
		

		// The latest tracking line is shown only when payment is done and express info exists.
		if (packStatus != 1 && null != expressInfo) {
			ll_logistics_info.setVisibility(View.VISIBLE);
			tv_logistics_place.setText(expressInfo.context);
			tv_logistics_time.setText(expressInfo.time);
			
		}else{
			ll_logistics_info.setVisibility(View.GONE);
		}
		
		
	}


	private void setOrderStatusBtn() {
		
	
		// Status 1 shows the bar but leaves the button text and visibility as the layout or an
		// earlier call left them; statuses with no branch hide the bar.
		if(detailType == ORDER_DETAIL_TYPE){
			if(orderStatus == 1){
				rl_order_pay.setVisibility(View.VISIBLE);
			}else 	if(orderStatus == 3){
				rl_order_pay.setVisibility(View.VISIBLE);
				tv_cancel.setVisibility(View.VISIBLE);
				tv_pay.setVisibility(View.VISIBLE);
				tv_pay.setText("确认收货");
				tv_cancel.setText("查看物流");
			}else 	if(orderStatus == 8  && hasValidGoods){
				rl_order_pay.setVisibility(View.VISIBLE);
				tv_cancel.setVisibility(View.VISIBLE);
				tv_pay.setVisibility(View.GONE);
				tv_cancel.setText("重新购买");
			}else if(MyOrderAdapter.isOrderCanceled(orderStatus)  && hasValidGoods){
				rl_order_pay.setVisibility(View.VISIBLE);
				tv_cancel.setVisibility(View.VISIBLE);
				tv_pay.setVisibility(View.GONE);
				tv_cancel.setText("重新购买");
				
			}else{
				rl_order_pay.setVisibility(View.GONE);
			}
		}else{
			// Package screens have no branch for status 1, so an unpaid package gets no buttons,
			// and confirm receipt shows without the logistics button.
			if(packStatus == 3){
				rl_order_pay.setVisibility(View.VISIBLE);
				tv_cancel.setVisibility(View.GONE);
				tv_pay.setVisibility(View.VISIBLE);
				tv_pay.setText("确认收货");
				
			}else if(packStatus == 8 && hasValidGoods){
				rl_order_pay.setVisibility(View.VISIBLE);
				tv_cancel.setVisibility(View.VISIBLE);
				tv_pay.setVisibility(View.GONE);
				tv_cancel.setText("重新购买");
			}else if(MyOrderAdapter.isOrderCanceled(packStatus) && hasValidGoods){
				rl_order_pay.setVisibility(View.VISIBLE);
				tv_cancel.setVisibility(View.VISIBLE);
				tv_pay.setVisibility(View.GONE);
				tv_cancel.setText("重新购买");
				
			}else{
				rl_order_pay.setVisibility(View.GONE);
			}
		}
	
	}

	
	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK;
	}

	@Override
	protected void onBack() {
		// The title bar back button and the system back key both go through close.
		close();
	}
	
	@Override
	public void onBackPressed() {
		close();
	}

	private void close(){
		// Statuses 9 to 11 return the order id with ORDER_CANCEL_RETURN_CODE, 8 returns both ids
		// with ORDER_PACK_COMPLETE, and any other changed status finishes without a result.
		if(isOrderStatusChange ){
			
			switch (orderStatus) {
			
			case 9:
			case 10:
			case 11:
				Intent data = new Intent();
				data.putExtra("ORDER_ID_KEY", orderId);
				this.setResult(ORDER_CANCEL_RETURN_CODE,data);
				finish();
				break;
			case 8:
				Intent data0 = new Intent();
				data0.putExtra(ORDER_ID_KEY, orderId);
				data0.putExtra(PACK_ID_KEY, packId);
				this.setResult(ORDER_PACK_COMPLETE,data0);
				finish();
				break;
			default:
				finish();
				break;
			}
			
		}else{
			// With nothing changed, the base class back handling runs instead.
			super.onBack();
		}
	}
	
}
