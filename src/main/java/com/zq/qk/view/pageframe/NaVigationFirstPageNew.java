/*
 * Shows the home tab as a pull-to-refresh list in which each section of the first-page reply
 * becomes one or more rows. getFirstPageData fetches the reply, saves it to shared preferences and
 * posts initViewsWithData. That method turns every non-empty section into (view type, data) pairs
 * and sets a new FristPageAdapter. The adapter builds one custom view per type and reuses it
 * through the view tag. The flags isLoadSuccess, hasData and initedViewsFromLocalData decide
 * whether a load asks for the loading view and whether a failure hides the content. The static
 * gotoOtherPage overloads map a template id to an activity Intent.
 */
package com.zq.qk.view.pageframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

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
import com.zq.qk.mycustomview.homepage.BaseListViewPageForPullToRefresh;
import com.zq.qk.mycustomview.homepage.FirstPageBoutiqueContentView;
import com.zq.qk.mycustomview.homepage.FirstPageBrandView;
import com.zq.qk.mycustomview.homepage.FirstPageCategoryView;
import com.zq.qk.mycustomview.homepage.FirstPageCommonTitleBar;
import com.zq.qk.mycustomview.homepage.FirstPageCountryView;
import com.zq.qk.mycustomview.homepage.FirstPageRecommendView;
import com.zq.qk.mycustomview.homepage.FirstPageSubjectView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.SharedPreferenceUtil;
import com.zq.qk.utils.StringUtils;

import java.util.ArrayList;

/**
 * 导航栏首页
 */
public class NaVigationFirstPageNew extends BaseListViewPageForPullToRefresh {
	/**
	 * 顶部banner
	 */
	static final int BannerViewType = 0;
	/**
	 * 热门名片
	 */
	static final int CountryViewType = 1;
	/**
	 * 华衣配货
	 */
	static final int RecommendViewType = 2;
	/**
	 * 量贩国际
	 */
	static final int BrandViewType = 3;
	/**
	 * 分类选购
	 */
	static final int CategoryViewType = 4;
	/**
	 * 专题
	 */
	static final int SubjectViewType = 5;
	/**
	 * 口碑精品
	 */
	static final int BoutiqueViewType = 6;
	/**
	 * 口碑精品子条目
	 */
	static final int BoutiqueViewSubType = 7;

	/**
	 * Bound by ViewUtils.inject in initView, hidden there, and made visible by initViewsWithData.
	 */
	@ViewInject(R.id.rl_content)
	private RelativeLayout rl_content;
	/**
	 * Set only by initDataFromLocalCache once the cached reply has filled the list. While it is
	 * true, onError does nothing at all.
	 */
	private boolean initedViewsFromLocalData = false;
	/**
	 * 是否获取了数据成功
	 */
	private boolean hasData = false;

	public NaVigationFirstPageNew(Context context) {
		super(context);
	}

	@Override
	protected void retry() {
		// Every load entry point passes !hasData, so only loads made before a reply has first been
		// shown ask for the loading view.
		getFirstPageData(!hasData);
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.pageframe_first_page_for_listview, null);
		ViewUtils.inject(this, view);
		rl_content.setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void initData() {
		// Skips loading once isLoadSuccess is set, which happens in the posted runnable after the
		// list is built.
		if (!isLoadSuccess) {
			getFirstPageData(!hasData);
		}
	}

	private void initDataFromLocalCache() {
		// Reads back the bean that onSuccess saves under this same key.
		FirstPageBean response = SharedPreferenceUtil
				.getSharedPreferencesObject("FirstPageFirstCacheBean",
						new FirstPageBean());
		if (response != null) {
			initViewsWithData(response);
			initedViewsFromLocalData = true;
		}
	}

	private void initViewsWithData(FirstPageBean response) {
		rl_content.setVisibility(View.VISIBLE);
		// Ends the pull state with 0 here; the failure paths pass 1.
		view_pull.refreshFinish(0);
		// Rows follow a fixed display order: banner, country, recommend, brand, category, subject,
		// boutique. A section with a null or empty list gets no row, so row positions depend on
		// the reply.
		ArrayList<Pair<Integer, Object>> data = new ArrayList<Pair<Integer, Object>>();
		// banner
		if (response.data.homeBannerList != null
				&& !response.data.homeBannerList.isEmpty()) {
			Pair<Integer, Object> banner = new Pair<Integer, Object>(BannerViewType,
					response.data.homeBannerList);
			data.add(banner);
		}
		// 热门商城
		if (response.data.homeCountryList != null
				&& !response.data.homeCountryList.isEmpty()) {
			Pair<Integer, Object> country = new Pair<Integer, Object>(CountryViewType,
					response.data.homeCountryList);
			data.add(country);
		}

		// 华衣配货
		if (response.data.homeAreaList != null && !response.data.homeAreaList.isEmpty()) {
			Pair<Integer, Object> recommend = new Pair<Integer, Object>(
					RecommendViewType, response.data.homeAreaList);
			data.add(recommend);
		}

		// 量贩国际
		if (response.data.homeBrandList != null
				&& !response.data.homeBrandList.isEmpty()) {
			Pair<Integer, Object> brand = new Pair<Integer, Object>(BrandViewType,
					response.data.homeBrandList);
			data.add(brand);
		}

		// 分类选购
		if (response.data.homeCategoryList != null
				&& !response.data.homeCategoryList.isEmpty()) {
			Pair<Integer, Object> category = new Pair<Integer, Object>(CategoryViewType,
					response.data.homeCategoryList);
			data.add(category);
		}

		// 专题
		if (response.data.homeStreeList != null
				&& !response.data.homeStreeList.isEmpty()) {
			Pair<Integer, Object> subject = new Pair<Integer, Object>(SubjectViewType,
					response.data.homeStreeList);
			data.add(subject);
		}

		// 精品热卖
		if (response.data.boutiqueList != null
				&& !response.data.boutiqueList.isEmpty()) {
			// The boutique header row carries an empty string because its view is bound without
			// data. Each boutique item then gets its own row, so three items give four rows.
			Pair<Integer, Object> boutique = new Pair<Integer, Object>(
					BoutiqueViewType, "");
			data.add(boutique);
			for (FirstPageBean.app_home_home_recommend_item item : response.data.boutiqueList) {
				data.add(new Pair<Integer, Object>(BoutiqueViewSubType, item));
			}
		}
		// A new adapter is built on each call and replaces the previous one, so the list reflects
		// only the latest reply.
		FristPageAdapter adapter = new FristPageAdapter(context, data);
		// This method runs on every successful load, so the 50 dp blank footer is added only while
		// the list has no footer; without the check each refresh would stack another gap.
		if (listView.getFooterViewsCount() == 0) {
			View gapView = new View(context);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context,
							50F));
			gapView.setLayoutParams(lp);
			listView.addFooterView(gapView);
		}
		listView.setAdapter(adapter);
	}

	private void getFirstPageData(boolean isShowLoadingView) {
		GoodsProvider.getFirstPageData_V205(context, getNetWorkRootView(),
				isShowLoadingView, new WebCallBack<FirstPageBean>() {
					@Override
					public void onSuccess(final FirstPageBean response) {
						// Only replies with data are written to the cache, which is read back
						// under the same key by initDataFromLocalCache.
						if (response != null && response.data != null) {
							SharedPreferenceUtil.saveSharedPreferencesObject(
									"FirstPageFirstCacheBean", response);
						}
						if (response == null || response.data == null) {
							// A reply without data ends the pull state with 1 and leaves the
							// current rows as they are.
							view_pull.refreshFinish(1);
							return;
						}
						// Stores the session id only when none is saved yet. A reply without data
						// has already returned above.
						if (TextUtils.isEmpty(SaveCurUserConfig.getSessionId(context))) {
							SaveCurUserConfig.setSessionId(context,
									response.data.sessionId);
						}
						// new Handler() posts to the Looper of the thread running onSuccess. The
						// list is rebuilt and both flags are set in that later message, so loads
						// started before it runs still ask for the loading view.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								initViewsWithData(response);
								isLoadSuccess = true;
								hasData = true;
							}
						});
					}

					@Override
					public void onError(HttpException arg0) {
						// When the cache filled the list, a failed load is ignored entirely.
						// Otherwise the content is hidden only if no reply was ever shown, the
						// pull state ends with 1, and the error message appears as a toast.
						if (!initedViewsFromLocalData) {
							if (!hasData) {
								rl_content.setVisibility(View.INVISIBLE);
							}
							view_pull.refreshFinish(1);
							CommonUtil.showToast(context, arg0.getMessage(), false);
						}
					}

					@Override
					public void onPre() {

					}
				});
	}

	/**
	 * Ids 0, 1 and 2 and any unlisted id start nothing, and id 3 opens registration only for a
	 * user who is not logged in. Ids 4 to 9 and 11 each choose the activity shown below.
	 */
	public static void gotoOtherPage(Context context, String btarget_id,
			int atarget_id, String chilsTemplateId) {
		Intent intent = new Intent();
		// Both keys are put before the switch. Case 5 with a child id of 1, 2 or 3 later empties
		// TARGET_ID_KEY and puts the target under f_cat, cat2 or s_cat instead.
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
			// Null is checked first because a String switch throws NullPointerException on null.
			// An empty or unknown child id opens the list without a category key.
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
	 * Takes the target and child ids from the banner's fields and converts atargetId with
	 * StringUtils.toInt before delegating.
	 */
	public static void gotoOtherPage(Context context, BannerNew banner) {
		String btarget_id = banner.btargetId;
		int atarget_id = StringUtils.toInt(banner.atargetId);
		String chilsTemplateId = banner.btargetExt;
		gotoOtherPage(context, btarget_id, atarget_id, chilsTemplateId);
	}

	/**
	 * Holds the (view type, data) rows built by initViewsWithData. The type picks the view class,
	 * and the data is cast back to the list or the single item that type carries.
	 */
	class FristPageAdapter extends BaseAdapter {
		private Context ctx;
		private ArrayList<Pair<Integer, Object>> list;

		public FristPageAdapter(Context ctx,
				ArrayList<Pair<Integer, Object>> list) {
			this.ctx = ctx;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each type creates its view once, stores the view as its own tag and reads it back on
			// reuse. Because getItemViewType is overridden, the list hands back a convertView only
			// of the same type, so the cast matches.
			Pair<Integer, Object> bean = list.get(position);
			switch (bean.first) {
			case BannerViewType:
				// 顶部滚动条
				if (convertView == null) {
					TopScrollBanner bv = new TopScrollBanner(ctx);
					convertView = bv;
					convertView.setTag(bv);
				}
				TopScrollBanner bannerView = (TopScrollBanner) convertView
						.getTag();
				ArrayList<BannerNew> bannerBean = (ArrayList<BannerNew>) bean.second;
				// The height is 0.62 of the screen width, truncated: a 720 px wide screen gives
				// 446.4, so 446.
				bannerView.setBackgroundColor(context.getResources().getColor(R.color.white));
				bannerView.refreshView(bannerBean,
						(int) (ScreenUtil.getScreenWidth(context) * 0.62F),
						1);
				break;
			case CountryViewType:
				// 热门名片
				if (convertView == null) {
					FirstPageCountryView countryView = new FirstPageCountryView(ctx);
					convertView = countryView;
					convertView.setTag(countryView);
				}
				FirstPageCountryView countryView = (FirstPageCountryView) convertView
						.getTag();
				ArrayList<BannerNew> countryBean = (ArrayList<BannerNew>) bean.second;
				countryView.setBgColor(R.color.white);
				//距离顶部10dp
				countryView.setMarginTop(CommonUtil.dip2px(context, 10F));
				countryView.refreshView(countryBean);
				break;
			case RecommendViewType:
				// 华衣配货
				if (convertView == null) {
					FirstPageRecommendView recommendView = new FirstPageRecommendView(
							ctx);
					convertView = recommendView;
					convertView.setTag(recommendView);
				}
				FirstPageRecommendView recommendView = (FirstPageRecommendView) convertView
						.getTag();
				ArrayList<BannerNew> recommendBean = (ArrayList<BannerNew>) bean.second;
				//距离顶部10dp
				recommendView.setMarginTop(CommonUtil.dip2px(context, 10F));
				recommendView.refreshView(recommendBean);
				break;
			case BrandViewType:
				// 量贩国际
				if (convertView == null) {
					FirstPageBrandView brandView = new FirstPageBrandView(ctx);
					convertView = brandView;
					convertView.setTag(brandView);
				}
				FirstPageBrandView brandView = (FirstPageBrandView) convertView
						.getTag();
				ArrayList<BannerNew> brandBean = (ArrayList<BannerNew>) bean.second;
				brandView.setBgColor(R.color.white);
				brandView.setMarginTop(CommonUtil.dip2px(context, 10F));
				brandView.refreshView(brandBean);
				break;
			case CategoryViewType:
				// 分类选购
				if (convertView == null) {
					FirstPageCategoryView categoryView = new FirstPageCategoryView(
							ctx);
					convertView = categoryView;
					convertView.setTag(categoryView);
				}
				FirstPageCategoryView categoryView = (FirstPageCategoryView) convertView
						.getTag();
				ArrayList<BannerNew> categoryBean = (ArrayList<BannerNew>) bean.second;
				categoryView.setBgColor(R.color.white);
				categoryView.setMarginTop(CommonUtil.dip2px(context, 10F));
				categoryView.refreshView(categoryBean);
				break;
			case SubjectViewType:
				// 专题
				if (convertView == null) {
					FirstPageSubjectView subjectView = new FirstPageSubjectView(ctx);
					convertView = subjectView;
					convertView.setTag(subjectView);
				}
				FirstPageSubjectView subjectView = (FirstPageSubjectView) convertView
						.getTag();
				ArrayList<BannerNew> subjectBean = (ArrayList<BannerNew>) bean.second;
				subjectView.setBgColor(R.color.white);
				subjectView.setMarginTop(CommonUtil.dip2px(context, 10F));
				subjectView.refreshView(subjectBean);
				break;
			case BoutiqueViewType:
				// 口碑精品
				if (convertView == null) {
					FirstPageCommonTitleBar boutiqueView = new FirstPageCommonTitleBar(
							ctx);
					convertView = boutiqueView;
					convertView.setTag(boutiqueView);
				}
				FirstPageCommonTitleBar boutiqueView = (FirstPageCommonTitleBar) convertView
						.getTag();
				// The header row has no data, so its titles, icon, background and top gap are set
				// again on every bind.
				boutiqueView.setNameZhText(context.getResources().getString(
						R.string.firstpage_boutique_cname));
				boutiqueView.setNameEnText(context.getResources().getString(
						R.string.firstpage_boutique_ename));
				boutiqueView.setIcon(R.drawable.firstpage_recommend_icon);
				boutiqueView.setBgColor(R.color.white);
				boutiqueView.setMarginTop(CommonUtil.dip2px(context, 10F));
				break;
			case BoutiqueViewSubType:
				// 口碑精品子条目(热卖)
				if (convertView == null) {
					FirstPageBoutiqueContentView boutiqueSubView = new FirstPageBoutiqueContentView(
							ctx);
					convertView = boutiqueSubView;
					convertView.setTag(boutiqueSubView);
				}
				FirstPageBoutiqueContentView boutiqueSubView = (FirstPageBoutiqueContentView) convertView
						.getTag();
				// Sub rows hold one boutique item rather than a list, so the cast is to the item
				// type.
				FirstPageBean.app_home_home_recommend_item boutiqueBean = (FirstPageBean.app_home_home_recommend_item) bean.second;
				boutiqueSubView.setBackgroundColor(context.getResources().getColor(R.color.white));
				boutiqueSubView.refreshView(boutiqueBean);
				break;
			}
			return convertView;
		}

		@Override
		public int getItemViewType(int position) {
			// Returns the pair's type constant, which must lie in 0 to getViewTypeCount() - 1.
			return list.get(position).first;
		}

		@Override
		public int getViewTypeCount() {
			// The types are 0 through 7, eight in all, so this count must stay one above the
			// largest constant; a new type needs both a new constant and a larger count.
			return 8;
		}

		public void setData(ArrayList<Pair<Integer, Object>> list) {
			this.list = list;
			notifyDataSetChanged();
		}
	}

	@Override
	protected void loadData() {
		// Unlike initData, this does not check isLoadSuccess, so it fetches even after a
		// successful load.
		getFirstPageData(!hasData);
	}
}
