/*
 * Shows the home tab as a pull-to-refresh scroll page whose banner and section views are all
 * filled from one first-page request. initView inflates and injects the layout and wires the pull
 * listener. initData, retry and pulls in either direction all call getFirstPageData. On success it
 * posts one runnable that shows the content, hands each list in the reply to its section view and
 * sets the inherited isLoadSuccess flag, while onError hides the content only before a first
 * success. The static gotoOtherPage overloads turn a template id and a target id, given directly
 * or read from a banner, into an Intent and start it.
 */
package com.zq.qk.view.pageframe;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.bean.goods.FirstPageBean;
import com.zq.qk.component.activity.account.RegisterActivity;
import com.zq.qk.component.activity.goods.CountryPage;
import com.zq.qk.component.activity.goods.GoodsDetail;
import com.zq.qk.component.activity.goods.GoodsList;
import com.zq.qk.component.activity.goods.TopicsActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.goods.TopScrollBanner;
import com.zq.qk.mycustomview.homepage.BaseScrollViewPage;
import com.zq.qk.mycustomview.homepage.FirstPageBoutiqueView;
import com.zq.qk.mycustomview.homepage.FirstPageBrandView;
import com.zq.qk.mycustomview.homepage.FirstPageCategoryView;
import com.zq.qk.mycustomview.homepage.FirstPageCountryView;
import com.zq.qk.mycustomview.homepage.FirstPageRecommendView;
import com.zq.qk.mycustomview.homepage.FirstPageSubjectView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.StringUtils;

import java.util.ArrayList;

/**
 * 导航栏首页
 */
public class NaVigationFirstPage extends BaseScrollViewPage {
	/**
	 * These fields are bound by ViewUtils.inject in initView, so they stay null until initView has
	 * run, and getFirstPageData needs them set.
	 */
	@ViewInject(R.id.scroll_banner)
	private TopScrollBanner scroll_banner;
	@ViewInject(R.id.view_country)
	private FirstPageCountryView view_country;
	@ViewInject(R.id.view_boutique)
	private FirstPageBoutiqueView view_boutique;
	@ViewInject(R.id.view_recommend)
	private FirstPageRecommendView view_recommend;
	@ViewInject(R.id.view_brand)
	private FirstPageBrandView view_brand;
	@ViewInject(R.id.view_category)
	private FirstPageCategoryView view_category;
	@ViewInject(R.id.view_subject)
	private FirstPageSubjectView view_subject;
	@ViewInject(R.id.rl_content)
	private RelativeLayout rl_content;

	public NaVigationFirstPage(Context context) {
		super(context);
	}

	@Override
	protected void retry() {
		getFirstPageData(true);
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.pageframe_first_page_new, null);
		ViewUtils.inject(this, view);
		sl_content = (PullToRefreshScrollView) view.findViewById(R.id.sl_content);
		// Mode.BOTH allows pulling from the top and from the bottom; both reach the same listener
		// and reload the whole page.
		sl_content.setMode(PullToRefreshBase.Mode.BOTH);
		sl_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getFirstPageData(false);
			}
		});
		// Kept hidden until the first successful reply; INVISIBLE still reserves the layout space.
		rl_content.setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void initData() {
		// Fetches only until a load has succeeded. isLoadSuccess is set inside the posted
		// runnable, so each call made before that runnable runs starts another request.
		if (!isLoadSuccess) {
			getFirstPageData(true);
		}
	}

	private void getFirstPageData(boolean isShowLoadingView) {

		GoodsProvider.getFirstPageData_V205(context, getNetWorkRootView(),
				isShowLoadingView, new WebCallBack<FirstPageBean>() {

					@Override
					public void onSuccess(final FirstPageBean response) {
						// A reply without data only releases the pull indicator, and the views
						// keep whatever they showed before.
						if (response == null || response.data == null) {
							sl_content.onRefreshComplete();
							return;
						}
						// The reply's session id is saved only when none is stored, so an existing
						// id is never replaced here.
						if (TextUtils.isEmpty(SaveCurUserConfig.getSessionId(context))) {
							SaveCurUserConfig.setSessionId(context,
									response.data.sessionId);
						}
						// new Handler() uses the Looper of the thread running onSuccess, so the
						// view updates run as a later message on that thread, after onSuccess
						// returns.
						new Handler().post(new Runnable() {

							@Override
							public void run() {
									rl_content.setVisibility(View.VISIBLE);
									sl_content.onRefreshComplete();

									// 设置顶部滚动条
									ArrayList<BannerNew> topBannerList = response.data.homeBannerList;
									// The banner height is 0.62 of the screen width, truncated by
									// the int cast: a 1080 px wide screen gives 669.6, so 669.
									scroll_banner.refreshView(topBannerList,
											(int) (ScreenUtil
													.getScreenWidth(context) * 0.62F),
											1);

									view_country
											.refreshView(response.data.homeCountryList);

									// 热门推荐
									view_recommend
											.refreshView(response.data.homeAreaList);

									// 热门品牌
									view_brand.refreshView(response.data.homeBrandList);

									// 分类选购
									view_category
											.refreshView(response.data.homeCategoryList);

									// 专题
									view_subject.refreshView(response.data.homeStreeList);

									// 精品热卖
									view_boutique.refreshView(response.data.boutiqueList);
									// Set last, after every section is filled, so initData stops
									// loading only once the page has actually been shown.
									isLoadSuccess = true;
								}
						});
					}

					@Override
					public void onError(HttpException arg0) {
						// On failure the content is hidden only if no earlier load succeeded, and
						// the pull indicator is released, so the user can pull again.
						if (!isLoadSuccess)
							rl_content.setVisibility(View.INVISIBLE);
						sl_content.onRefreshComplete();
						CommonUtil.showToast(context, arg0.getMessage(), false);
					}

					@Override
					public void onPre() {

					}
				});
	}

	/**
	 * Opens the page chosen by a template id. Ids 0, 1 and 2, and id 3 for a user who is logged
	 * in, start nothing. Any id not listed starts nothing either.
	 */
	public static void gotoOtherPage(Context context, String btarget_id,
			int atarget_id, String chilsTemplateId) {
		// Both keys are put before the switch for every case; only case 5 with a child id of 1, 2
		// or 3 later replaces TARGET_ID_KEY with an empty string.
		Intent intent = new Intent();
		intent.putExtra("TARGET_ID_KEY", btarget_id);
		intent.putExtra("TEMPLATE_ID_KEY", atarget_id);
		switch (atarget_id) {
		case 3:
			// 注册页面
			if (!SaveCurUserConfig.isLogin(context)) {
				intent.setClass(context, RegisterActivity.class);
			} else {
				return;
			}
			break;
		case 4:
			// 专题
			intent.setClass(context,TopicsActivity.class);
			break;
		case 5:
			// 商城列表
			intent.setClass(context,GoodsList.class);
			// Null is checked before the String switch, which would throw NullPointerException on
			// null. An empty or unmatched child id leaves a plain list intent. Example: child id
			// "2" with target "15" sends cat2=15.
			if (chilsTemplateId == null || "".equals(chilsTemplateId)) {
			} else {
				switch (chilsTemplateId) {
				case "1":
					intent.putExtra("f_cat", btarget_id);
					intent.putExtra("TARGET_ID_KEY", "");
					break;
				case "2":
					intent.putExtra("cat2", btarget_id);
					intent.putExtra("TARGET_ID_KEY", "");
					break;
				case "3":
					intent.putExtra("s_cat", btarget_id);
					intent.putExtra("TARGET_ID_KEY", "");
					break;
				default:
					break;
				}
			}
			break;
		case 6:
			// 精品热卖
			intent.setClass(context, GoodsList.class);
			break;
		case 7:
			// 猜你喜欢
			intent.setClass(context, GoodsList.class);
			break;
		case 8:
			// 进入国家(品牌)
			intent.setClass(context, CountryPage.class);
			break;
		case 9:
			// 搜索
			intent.setClass(context, GoodsList.class);
			intent.putExtra("keyword", btarget_id);
			break;
		case 11:
			// 商品详情页面(sku)
			intent.setClass(context, GoodsDetail.class);
			intent.putExtra("GOODS_TYPE_KEY", 1);
			break;
		case 0:
		case 1:
		case 2:
		default:
			return;
		}
		context.startActivity(intent);
	}

	/**
	 * Reads the template, target and child ids from the banner's fields and delegates to the
	 * overload above; the banner must not be null.
	 */
	public static void gotoOtherPage(Context context, BannerNew banner) {
		String btarget_id = banner.btargetId;
		int atarget_id = StringUtils.toInt(banner.atargetId);
		String chilsTemplateId = banner.btargetExt;
		gotoOtherPage(context, btarget_id, atarget_id, chilsTemplateId);
	}
}
