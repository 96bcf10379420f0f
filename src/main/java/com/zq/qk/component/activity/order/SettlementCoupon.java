/*
 * Shows the user's unused coupons for an order in two swipeable pages, available and unavailable,
 * with a tab bar above them. initView reads the preselected coupon id, the order amount and the
 * already-applied coupon amount from the intent. initData then fetches the coupon list, splits it
 * against the order amount, and builds both pages plus the pager adapter. The tab bar and the
 * pager drive each other: tab clicks move the pager and page swipes update the tab. Later lists
 * delivered through onResponseSuccess are split again into the same two lists and pushed into the
 * pages built by the first fetch.
 */
package com.zq.qk.component.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.base.BasePage;
import com.zq.qk.bean.order.UserCoupon;
import com.zq.qk.http.OrderProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.TopSlideBar;
import com.zq.qk.mycustomview.settings.CouponRewardReceiveView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.view.pageframe.CouponAvailablePage;
import com.zq.qk.view.pageframe.CouponUnavailablePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券界面
 */
public class SettlementCoupon extends BaseActivityWithNetWork implements
		CouponRewardReceiveView.CouponRewardListener, TopSlideBar.OnTabChangedListener {
	
	@ViewInject(R.id.view_slidebar)
	private TopSlideBar view_slidebar;
	@ViewInject(R.id.view_pager)
	private ViewPager view_pager;
	/**
	 * Holds the available page at index 0 and the unavailable page at index 1; onResponseSuccess,
	 * right2Click and onClick read and cast the pages by those positions.
	 */
	private ArrayList<BasePage> pages = new ArrayList<BasePage>();
	private PagerAdapter pagerAdapter;
	public static final int USE_COUPON = 1;
	public static final int UNUSE_COUPON = 2;
	private String couponId; //优惠券id
	private float payPrice; //订单支付金额
	private float couponPrice; //用户已使用优惠券金额
	// 不可利用优惠券列表
	private ArrayList<UserCoupon.CouponDetailInfo> aCouponList = new ArrayList<UserCoupon.CouponDetailInfo>();
	// 可利用优惠券列表
	private ArrayList<UserCoupon.CouponDetailInfo> availableCouponList = new ArrayList<UserCoupon.CouponDetailInfo>();
	
	@Override
	protected boolean isCustomedAnalytic() {
		return true;
	}

	@Override
	protected String getPageName() {
		return "结算优惠券";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settlement_coupon);
	}

	@Override
	protected void initView() {
		ViewUtils.inject(this);
		couponId = getIntent().getStringExtra("coupon_id");
		payPrice = getIntent().getFloatExtra("settlement_amount", 0);
		couponPrice = getIntent().getFloatExtra("coupon_amount", 0);
		setTitle(getResources().getString(R.string.settlement_coupon_topbar_title));
		// The right title text cancels the coupon, so it is shown only when the intent reports a
		// non-zero applied coupon amount; a missing extra defaults to 0 and hides it.
		if(couponPrice == 0){
			this.tv_right2.setVisibility(View.GONE);	
		}else{
			this.tv_right2.setVisibility(View.VISIBLE);
			this.tv_right2.setText(getResources().getString(R.string.settlement_coupon_topbar_right2));
		}
		// Placeholder tab titles with zero counts; onSuccess replaces them with the real counts by
		// tab index.
		List<String> strList = new ArrayList<String>();
		strList.add("可用优惠券(0)");
		strList.add("不可用优惠券(0)");
		view_slidebar.refreshView(strList, SettlementCoupon.this,"不可用优惠券(11)");
		// Keeps the tab bar in step when the user swipes; tabChildClick handles the other
		// direction.
		view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				view_slidebar.onPageChanged(position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected void initData() {
		getData();
	}

	protected void getData() {

		OrderProvider.getUserCouponList(this, getRootNetWorkView(), new WebCallBack<UserCoupon>() {

			@Override
			public void onPre() {

			}

			@Override
			public void onSuccess(UserCoupon response) {
				// Splits each coupon by its threshold (amountDoorsill) and amount against
				// payPrice. Example with payPrice 100: threshold 80 and restrict_site_app 1 goes
				// to available; threshold 150 goes to unavailable; threshold 0 with amount 120
				// goes to unavailable because the amount covers the whole payment.
				List<UserCoupon.CouponDetailInfo> list = response.data.couponListUnused;
				for (int i = 0; i < list.size(); i++) {

					UserCoupon.CouponDetailInfo c = list.get(i);
					String cId = c.couponId + "";
					// Marks the coupon the caller passed in as already checked, comparing the
					// numeric id as a string.
					if (!TextUtils.isEmpty(couponId)) {
						if (cId.equals(couponId)) {
							c.isChecked = true;
						}
					}
					int downLimit = c.amountDoorsill; // 下限金额
					// This local shadows the field of the same name, so the comparisons below use
					// the coupon's own amount, not the applied amount from the intent.
					int couponPrice = c.couponAmount; // 优惠券金额
					
					if (downLimit <= 0) {
						if (payPrice <= couponPrice) { // 付款金额<= 优惠券
							aCouponList.add(c);
						} else if (c.restrict_site_app == 1) {
							// 根据是加入可用还是不可用,是全场还是APP分离
							availableCouponList.add(c);
						}
					} else if (downLimit <= payPrice && c.restrict_site_app == 1) { // 下限金额大于零
						availableCouponList.add(c);
					} else {
						aCouponList.add(c);
					}

				}
				view_slidebar
						.refreshTitle(
								"可用优惠券("
										+ (availableCouponList == null ? 0
												: availableCouponList.size())
										+ ")", 0);
				view_slidebar.refreshTitle(
						"不可用优惠券("
								+ ((aCouponList == null ? 0
										: aCouponList.size())) + ")", 1);
				CouponAvailablePage availablePage = new CouponAvailablePage(SettlementCoupon.this, SettlementCoupon.this);
				availablePage.refreshUI(availableCouponList);
				CouponUnavailablePage unavailablePage = new CouponUnavailablePage(SettlementCoupon.this, SettlementCoupon.this);
				unavailablePage.refreshUI(aCouponList);
				// Pages and adapter are built anew on each successful fetch; onResponseSuccess
				// later reuses these instances.
				pages.clear();
				pages.add(availablePage);
				pages.add(unavailablePage);
				pagerAdapter = new CouponPagerAdapter(SettlementCoupon.this, pages);
				view_pager.setAdapter(pagerAdapter);
			}

			@Override
			public void onError(HttpException e) {
				CommonUtil.showToast(SettlementCoupon.this,e.getMessage(), false);
			}
		});
	}

	@Override
	protected void retry() {
		getData();
	}

	@Override
	public void onResponseSuccess(ArrayList<UserCoupon.CouponDetailInfo> userCouponList) {
		// Clears both lists first so the incoming list replaces the current split instead of
		// adding to it; the split rules are the same as in getData.
		availableCouponList.clear();
		aCouponList.clear();
		for (int i = 0; i < userCouponList.size(); i++) {
			UserCoupon.CouponDetailInfo c = userCouponList.get(i);
			String cId = c.couponId + "";
			if (!TextUtils.isEmpty(couponId)) {
				if (cId.equals(couponId)) {
					c.isChecked = true;
				}
			}
			int downLimit = c.amountDoorsill; // 下限金额
			int couponPrice = c.couponAmount; // 优惠券金额
			if(downLimit<=0){
				if(payPrice<=couponPrice){ //付款金额<= 优惠券
					aCouponList.add(c);
				}else if (c.restrict_site_app == 1) {
					//根据是加入可用还是不可用,是全场还是APP分离
					availableCouponList.add(c);
				}
			}else if (downLimit <= payPrice && c.restrict_site_app == 1) { //下限金额大于零
				availableCouponList.add(c);
			} else {
				aCouponList.add(c);
			}
		}
		
		// Requires the pages built by a successful getData, since both pages are read by index
		// just below.
		view_slidebar
				.refreshTitle(
						"可用优惠券("
								+ (availableCouponList == null ? 0
										: availableCouponList.size())
								+ ")", 0);
		view_slidebar.refreshTitle("不可用优惠券("
				+ ((aCouponList == null ? 0 : aCouponList.size()))
				+ ")", 1);
		((CouponAvailablePage)pages.get(0)).refreshUI(availableCouponList);
		((CouponUnavailablePage)pages.get(1)).refreshUI(aCouponList);
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_SINGLE_RIGHT_TEXT;
	}

	@Override
	protected void right2Click() {
		// Cancelling is delegated to the available page, which holds the selection; nothing
		// happens before the pages exist.
		if (pages != null && !pages.isEmpty()) {
			if (pages.get(0) instanceof CouponAvailablePage) {
				// 取消使用优惠券
				CouponAvailablePage availablePage = (CouponAvailablePage) pages
						.get(0);
				availablePage.cancelUseCoupon();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_back:
			// The back arrow asks the available page for its selected coupons instead of the
			// default handling, and expects the pages list to be filled already.
			CouponAvailablePage availablePage = (CouponAvailablePage) pages
					.get(0);
			availablePage.getCouponNums(); // 返回已选中优惠券
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Serves the BasePage content views; instantiateItem returns the view itself as the page key,
	 * which is why isViewFromObject compares by identity.
	 */
	class CouponPagerAdapter extends PagerAdapter {

		private ArrayList<BasePage> pages;

		public CouponPagerAdapter(Context ct, ArrayList<BasePage> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// The adapter shares the activity's pages list, which onSuccess clears and refills, so
			// positions past its end are skipped.
			if (position < pages.size())
				((ViewPager) container).removeView(pages.get(position)
						.getContentView());
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(
					pages.get(position).getContentView(), 0);
			return pages.get(position).getContentView();
		}

		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return object == view;
		}

	}

	@Override
	public void tabChildClick(int position) {
		// Smooth-scrolls the pager to the tapped tab.
		view_pager.setCurrentItem(position, true);
	}

	@Override
	public void viewPagerChange(int position) {

	}

}
