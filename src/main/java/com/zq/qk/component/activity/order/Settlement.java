/*
 * Runs the order checkout screen: it loads the settlement data for the cart items passed in, shows
 * the goods, delivery address, coupon count and payable amount, then creates the order and starts
 * WeChat or Alipay payment. querySettlementList fills the shared fields (packList, orderInfo,
 * type, payPrice, needIdPic, address and ID-card values) that the click handlers and commitOrder
 * read later. Address and coupon choices come back through onNewIntent and onActivityResult and
 * overwrite those same fields. initView must run before initData, because it reads cartIds from
 * the intent and binds the header and footer views that the query callbacks fill.
 */
package com.zq.qk.component.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zq.qk.R;
import com.zq.qk.adapter.order.GoodsSettlementAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.order.CreateOrderRes;
import com.zq.qk.bean.order.SettlementListRes;
import com.zq.qk.bean.settings.Address;
import com.zq.qk.component.activity.settings.AddressListActivity;
import com.zq.qk.http.OrderProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.GsonUtils;
import com.zq.qk.utils.StringUtils;
import com.zq.qk.wxapi.MyPayResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settlement extends BaseActivityWithNetWork {

	/**
	 * Intent extra key whose string value initView stores in cartIds; it is sent to the settlement
	 * query and in the delete-cart broadcast.
	 */
	public static final String CARTTIDS_KEY = "CARTTIDS_KEY";
	/**
	 * Matched against the result code in onActivityResult to show how many coupons are available.
	 */
	public static final int AVAILABLE_COUPON_NUMS_RESULT_CODE = 8738;
	public static final String GO_ADDRESS_FROM_SETTLEMENT = "2";
	/**
	 * Used as the request code when opening AddressListActivity, and also matched as a result code
	 * in onActivityResult.
	 */
	public static final int SETTLEMENT_ADDRESS_REQUEST_CODE = 564;
	@ViewInject(R.id.settlement_goods_list)
	private ListView settlement_goods_list;
	@ViewInject(R.id.rl_coupon)
	private RelativeLayout rl_coupon;
	@ViewInject(R.id.rl_content)
	private RelativeLayout rl_content;
	@ViewInject(R.id.iv_address_contacts)
	private ImageView iv_address_contacts;
	@ViewInject(R.id.tv_contact_name)
	private TextView tv_contact_name;
	@ViewInject(R.id.tv_contact_phone)
	private TextView tv_contact_phone;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.tv_coupon_available_number)
	private TextView tv_coupon_available_number;
	@ViewInject(R.id.tv_used_condition)
	private TextView tv_used_condition;
	@ViewInject(R.id.tv_pay_amount)
	private TextView tv_pay_amount;

	@ViewInject(R.id.include_commit)
	private View view_commit;

	@ViewInject(R.id.btn_commit)
	private Button btn_commit_order;
	@ViewInject(R.id.rl_wechat_pay)
	private RelativeLayout rl_wechat_pay;
	@ViewInject(R.id.rl_alipay_pay)
	private RelativeLayout rl_alipay_pay;
	@ViewInject(R.id.iv_wechat_selected)
	private ImageView iv_wechat_selected;
	@ViewInject(R.id.iv_alipay_selected)
	private ImageView iv_alipay_selected;

	@ViewInject(R.id.tv_address_audit)
	private TextView tv_address_audit;

	private GoodsSettlementAdapter adapter;

	private ArrayList<SettlementListRes.Data.Order.Pack> packList = new ArrayList<SettlementListRes.Data.Order.Pack>();

	private int curPayWay = 1;// 支付方式：1.微信付款，2.支付宝付款

	/**
	 * Kept as a string alongside couponPrice; both are set together in onActivityResult and reset
	 * together when the coupon is cleared.
	 */
	private String couponAmount = "0.00"; // 优惠卡抵用金额

	/**
	 * Set from the server's payAmount for the first order; coupon counting and the coupon picker
	 * both compare against this pre-discount value.
	 */
	private float payPrice = 0.00f;// 优惠之前的价格

	/**
	 * String form of the selected address id, sent to createOrder; addrId holds the same id as an
	 * int.
	 */
	private String addressId = "";
	private String idcard_1 = "";
	private String idcard_2 = "";

	private String cartIds = "";

	private float couponPrice = 0.00f;// 优惠卡的价值

	private String couponId;

	private SettlementListRes.Data.Order orderInfo;

	/**
	 * Order type of the first order in the response, passed to the goods adapter and to
	 * createOrder.
	 */
	private int type;

	private int addrId = -1;

	/**
	 * 是否需要上传身份证图片
	 */
	protected boolean needIdPic = false;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (intent != null) {
			String addrJson = intent.getStringExtra("address");
			if (!StringUtils.isEmpty(addrJson)) {
				Address addr = GsonUtils.classFromJsonStr(
					addrJson, Address.class);
				Log.d("address", "onReceive address: " + addr.toString());
				idcard_1 = addr.getIdcard1();
				idcard_2 = addr.getIdcard2();
				addressId = addr.getId() + "";
				addrId = addr.getId();
				tv_contact_name.setText(addr.getConsignee());
				tv_contact_phone.setText(addr.getMobile());
				tv_address.setText(addr.province + " " + addr.address + " "
					+ addr.zipcode);
				refreshAudit(addr.hasIdPic, addr.getIdcardStatus());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settlement);
	}

	@Override
	protected void initView() {
		super.initView();
		// The first inject binds views in the content layout; the header and footer are inflated
		// separately, so they need their own inject calls below before their fields can be used.
		ViewUtils.inject(this);

		// 添加收货地址
		View view_address = LayoutInflater.from(Settlement.this).inflate(
			R.layout.settlement_address, null);

		// 添加优惠卡和支付方式
		View view_coupon_pay = LayoutInflater.from(Settlement.this).inflate(
			R.layout.settlement_coupon_pay, null);
		settlement_goods_list.addHeaderView(view_address);
		settlement_goods_list.addFooterView(view_coupon_pay);

		ViewUtils.inject(this, view_coupon_pay);
		ViewUtils.inject(this, view_address);

		rl_wechat_pay = (RelativeLayout)view_coupon_pay
				.findViewById(R.id.rl_wechat_pay);
		rl_alipay_pay = (RelativeLayout)view_coupon_pay
				.findViewById(R.id.rl_alipay_pay);

		rl_wechat_pay.setOnClickListener(this);
		rl_alipay_pay.setOnClickListener(this);
		btn_commit_order.setOnClickListener(this);
		rl_coupon.setOnClickListener(this);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();

				// The address id is only sent when one is known, so the list opens with nothing
				// preselected otherwise; parseInt expects addressId to be numeric.
				if (!StringUtils.isEmpty(addressId)) {
					addrId = Integer.parseInt(addressId);
					bundle.putInt("addressId", addrId);
					bundle.putBoolean("needIdPic", needIdPic);
					Log.d("address", "Settlement needIdPic: " + needIdPic);
				}
				gotoActivityForResult(
					AddressListActivity.class, bundle, SETTLEMENT_ADDRESS_REQUEST_CODE);
			}

		};
		view_address.setOnClickListener(listener);

		setTitle(getResources().getString(R.string.settlement_page_title));

		cartIds = getIntent().getStringExtra(CARTTIDS_KEY);
	}

	/**
	 * Recomputes the payable label 300 ms later, on a Handler of the calling thread; it needs
	 * adapter from a successful query. The local payPrice shadows the field, which stays
	 * unchanged. Example: sumPrice 25.5 and couponAmount "10.00" give 15.5, round(1550)/100 =
	 * 15.5, shown as "￥15.50"; a coupon of 30 gives a negative value, shown as "￥0.00".
	 */
	public void sumTotalPrice() {

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				float valuePrice = (adapter.sumPrice() - Float
					.parseFloat(couponAmount)) * 100 / 100;
				float payPrice = Math.round(valuePrice * 100) / 100f;
				if (payPrice <= 0) {
					tv_pay_amount.setText("￥0.00");
				} else {
					tv_pay_amount.setText("￥"
						+ String.format("%1$.2f", payPrice));
				}
			}
		}, 300);

	}

	@Override
	protected boolean isCustomedAnalytic() {
		return true;
	}

	/**
	 * 统计开始
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("结算页");
	}

	/**
	 * 统计结束
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("结算页");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_commit:
				// When ID pictures are required, both ID-card values must be non-empty before the
				// order is committed; otherwise a toast is shown and nothing is sent.
				if (needIdPic) {
					if ("".equals(idcard_1) || "".equals(idcard_2)) {
						CommonUtil.showToast(this, "抱歉，您必须上传身份证正反面照片!", false);
						return;
					}
					commitOrder();
				} else {
					commitOrder();
				}
				break;

			// The two payment rows act as a radio pair: each click swaps both check images and
			// sets curPayWay, which commitOrder reads.
			case R.id.rl_wechat_pay:
				iv_alipay_selected.setImageResource(R.drawable.settlement_choice_big_normal);
				iv_wechat_selected.setImageResource(R.drawable.settlement_choice_big_selected);
				curPayWay = 1;
				break;

			case R.id.rl_alipay_pay:
				iv_alipay_selected.setImageResource(R.drawable.settlement_choice_big_selected);
				iv_wechat_selected.setImageResource(R.drawable.settlement_choice_big_normal);
				curPayWay = 2;
				break;
			case R.id.rl_coupon:
				// Passes the current coupon and the pre-discount price so the picker can judge
				// which coupons apply; its reply arrives in onActivityResult.
				Intent intent = new Intent(this, SettlementCoupon.class);
				intent.putExtra("coupon_id", couponId);
				intent.putExtra("settlement_amount", payPrice);
				intent.putExtra("coupon_amount", couponPrice);
				this.startActivityForResult(intent, 291);
				break;

			default:
				break;
		}
	}

	@Override
	protected void initData() {

		querySettlementList(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode only; requestCode is not checked, so any screen returning one
		// of these result codes takes that branch.
		switch (resultCode) {
			case SETTLEMENT_ADDRESS_REQUEST_CODE:
				Address addr = GsonUtils.classFromJsonStr(
					data.getExtras().getString("address"), Address.class);
				Log.d("address", "SETTLEMENT  : " + addr.toString());
				idcard_1 = addr.getIdcard1();
				idcard_2 = addr.getIdcard2();
				addressId = addr.getId() + "";
				addrId = addr.getId();
				tv_contact_name.setText(addr.getConsignee());
				tv_contact_phone.setText(addr.getMobile());
				refreshAudit(addr.hasIdPic, addr.getIdcardStatus());
				tv_address.setText(addr.getProvince() + " "
					+ addr.getAddress() + " " + addr.getZipcode());
				break;

			// Result code 1 applies a chosen coupon: couponPrice is parsed from the returned
			// amount string, and the total is recomputed with the discount.
			case 1:
				couponId = data.getStringExtra("coupon_id");
				couponAmount = data.getStringExtra("coupon_amount");
				couponPrice = Float.parseFloat(couponAmount);
				tv_used_condition.setText("已抵用￥"
					+ String.format("%1$.2f", couponPrice));
				sumTotalPrice();
				break;

			// Result code 2 clears the coupon, so the next total and order carry no coupon id or
			// discount.
			case 2:
				couponId = null;
				couponAmount = "0.00";
				couponPrice = 0.00f;
				tv_used_condition.setText(R.string.settlement_coupon_use_condition_unuse);
				sumTotalPrice();
				break;

			case AVAILABLE_COUPON_NUMS_RESULT_CODE:
				int size = data.getIntExtra("available_coupon_number", 0);
				if (size <= 0) {
					tv_coupon_available_number.setText("无可用优惠劵");
				} else {
					tv_coupon_available_number.setText("(" + size + "张可用)");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the real-name status label only when the address has ID pictures; INVISIBLE keeps its
	 * layout space. Any status other than 0, 1 or 2 leaves the previous text and color in place.
	 */
	private void refreshAudit(boolean hasIdPic, int idcardStatus) {
		if (hasIdPic) {
			tv_address_audit.setVisibility(View.VISIBLE);
			switch (idcardStatus) {
				case 0:
					tv_address_audit.setText("审核中");
					tv_address_audit.setTextColor(getResources().getColor(R.color.auditing_txt));
					break;
				case 1:
					tv_address_audit.setText("已审核");
					tv_address_audit.setTextColor(getResources().getColor(R.color.gray_999999));
					break;
				case 2:
					tv_address_audit.setText("未通过");
					tv_address_audit.setTextColor(getResources().getColor(R.color.pink_address));
					break;
				default:
					break;
			}
		} else {
			tv_address_audit.setVisibility(View.INVISIBLE);
		}
	}

	private void fillAddressInfo(SettlementListRes.Data.DefaultAddress item) {
		tv_contact_name.setText(item.consignee);
		// The server's province value may contain "|" separators, which are removed before
		// display.
		tv_address.setText(item.province.replace("|", "") + " "
			+ item.address + " "
			+ item.zipcode);
		tv_contact_phone.setText(item.mobile);
		// 实名状态：0 待审核，1审核通过，2审核未通过
		refreshAudit(item.hasIdPic, item.idcardStatus);
	}

	/**
	 * onPre hides the list and commit bar until the query returns; onError keeps them hidden and
	 * shows the error message.
	 */
	private void querySettlementList(boolean isNeedShowLoadingView) {
		OrderProvider.getSettlementListInfo(this, getRootNetWorkView(),
			isNeedShowLoadingView, cartIds,
			new WebCallBack<SettlementListRes>() {

				@Override
				public void onSuccess(SettlementListRes response) {
					view_commit.setVisibility(View.VISIBLE);
					settlement_goods_list.setVisibility(View.VISIBLE);

					// Only the first order in orderList is used. If the list is empty, these
					// fields keep their earlier values, but the address and coupon info below are
					// still filled.
					if ((response.data.orderList != null)
						&& !response.data.orderList.isEmpty()) {

						type = response.data.orderList.get(0).type;

						// defaultAddress is dereferenced directly, so the response must include
						// it.
						addressId = response.data.defaultAddress.id;
						idcard_1 = response.data.defaultAddress.idcard1;
						idcard_2 = response.data.defaultAddress.idcard2;

						packList = null;

						orderInfo = response.data.orderList.get(0);
						packList = orderInfo.packList;
						// An empty payAmount closes the screen, shows a toast and sends a
						// broadcast, and returns before the address and coupon info are filled.
						if (TextUtils.isEmpty(orderInfo.payAmount)) {
							finish();
							CommonUtil.showToast(Settlement.this, "含有已经下架商品！", false);
							Intent intent = new Intent("LOGIN_SUCCESS_BROADCAST");
							sendBroadcast(intent);
							return;
						}
						String payAmount = orderInfo.payAmount;
						payPrice = Float.parseFloat(payAmount);
						needIdPic = response.data.needIdPic;
						adapter = new GoodsSettlementAdapter(
							Settlement.this, packList, type);
						settlement_goods_list.setAdapter(adapter);
						// payPrice is set above before fillCouponInfo runs below, since coupon
						// eligibility is judged against it.
						sumTotalPrice();
						// With zero or one pack, WeChat is offered and preselected; with more
						// packs, the WeChat row is hidden and Alipay is forced as the payment
						// method.
						if ((packList != null) && (packList.size() <= 1)) {
							rl_wechat_pay.setVisibility(View.VISIBLE);

							iv_alipay_selected
								.setImageResource(R.drawable.settlement_choice_big_normal);
							iv_wechat_selected
								.setImageResource(R.drawable.settlement_choice_big_selected);

							curPayWay = 1;
						} else {
							rl_wechat_pay.setVisibility(View.GONE);

							iv_alipay_selected
								.setImageResource(R.drawable.settlement_choice_big_selected);
							iv_wechat_selected
								.setImageResource(R.drawable.settlement_choice_big_normal);

							curPayWay = 2;

						}
					}
					fillAddressInfo(response.data.defaultAddress);
					fillCouponInfo(response.data.userCouponList);

				}

				@Override
				public void onPre() {
					view_commit.setVisibility(View.INVISIBLE);
					settlement_goods_list.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onError(HttpException arg0) {
					Toast.makeText(Settlement.this, arg0.getMessage(),
						Toast.LENGTH_LONG).show();
					view_commit.setVisibility(View.INVISIBLE);

					settlement_goods_list.setVisibility(View.INVISIBLE);
				}
			});
	}

	private void commitOrder() {
		// 判断微信是否安装
		if ((curPayWay == 1)
			&& !UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
			CommonUtil.showToast(this, "对不起，请先安装微信！", false);
		} else {
			MobclickAgent.onEvent(this, "btn_commit_order_click");
			JSONArray array = new JSONArray();
			// Builds one JSON object per pack: cartIds joined by commas, e.g. goods with cartIds
			// 11 and 12 give "11,12", plus isNoSun from the pack's freight info when present. A
			// JSONException is only printed, and the object is still added.
			for (int i = 0; (packList != null) && (i < packList.size()); i++) {
				JSONObject jsonObject = new JSONObject();
				ArrayList<SettlementListRes.Data.Order.Pack.Goods> goodsList = packList.get(i).goodsList;
				String ids = "";
				for (int j = 0; (goodsList != null) && (j < goodsList.size()); j++) {
					ids += goodsList.get(j).cartId;
					if (j != (goodsList.size() - 1)) {
						ids += ",";
					}
				}
				try {
					jsonObject.put("cartIds", ids);
					SettlementListRes.Data.Order.Pack pck = packList.get(i);
					if (pck != null) {
						SettlementListRes.Data.Order.Pack.FreightInfo freightInfo = pck.freightInfo;
						if (freightInfo != null) {
							jsonObject.put("isNoSun", freightInfo.isBondedWay);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				array.put(jsonObject);
			}

			String payKind = "wxpay";
			if (curPayWay == 2) {
				payKind = "alipay";
			}

			// couponId is null when no coupon is chosen.
			OrderProvider.createOrder(this, true, addressId, couponId, type, payKind,
				array.toString(), new WebCallBack<CreateOrderRes>() {

					@Override
					public void onSuccess(final CreateOrderRes response) {
						// 通知购物车模块，删除被购买的商品
						Intent intent = new Intent("DELETE_SHOPPINGCART_GOODS");
						intent.putExtra("cartIds", cartIds);
						sendBroadcast(intent);

						MyPayResult.PayInfo payInfo = new MyPayResult.PayInfo();
						payInfo.orderId = response.data.orderId;
						payInfo.payAmount = response.data.payAmount;
						// Payment runs through MyPayResult with the server's order id and amount,
						// and the method is picked from curPayWay at the time the response
						// arrives.
						MyPayResult payResult = new MyPayResult(Settlement.this, payInfo, orderInfo);
						if (curPayWay == 1) {
							payResult.wxpay();
						} else {
							payResult.alipay();
						}
					}

					@Override
					public void onPre() {

					}

					@Override
					public void onError(HttpException arg0) {
						CommonUtil.showToast(Settlement.this, arg0.getMessage(), false);
					}

				});
		}
	}

	/**
	 * Counts coupons usable at the pre-discount payPrice. A zero threshold needs payPrice strictly
	 * above the coupon value; otherwise payPrice must reach the threshold. Example: with payPrice
	 * 100, a coupon with threshold 0 and value 100 is not counted, while one with threshold 100
	 * is.
	 */
	private void fillCouponInfo(ArrayList<SettlementListRes.Data.CouponList> list) {
		ArrayList<SettlementListRes.Data.CouponList> unused = new ArrayList<SettlementListRes.Data.CouponList>();

		for (int i = 0; (list != null) && (unused != null) && (i < list.size()); i++) {

			float amountDoorsill = list.get(i).amountDoorsill;
			if (0f == amountDoorsill) {
				float couponAmount = list.get(i).couponAmount;
				if (payPrice > couponAmount) { // 优惠卡要起作用必须满足 商品总价 > 优惠卡价格
					unused.add(list.get(i));
				}

			} else if (amountDoorsill <= payPrice) { // 满足优惠卡的最低消费要求即可
				unused.add(list.get(i));
			}
		}
		if (unused.size() <= 0) {
			tv_coupon_available_number.setText("无可用优惠劵");
		} else {
			tv_coupon_available_number.setText("(" + unused.size() + "张可用)");
		}

	}

	@Override
	protected void retry() {
		querySettlementList(true);
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
