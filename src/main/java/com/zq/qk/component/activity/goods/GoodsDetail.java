/*
 * Shows one product in a three-page pager (main info, description, comments) under a tab strip
 * whose slider line and text colors follow the selected page, with a bottom bar for the cart,
 * favorites and customer service. The product id from the launching intent goes to the first and
 * comment pages, and the child-fragment listener callbacks implemented here pass load results,
 * favorite state, cart status and description data on to the other pages and the bottom bar.
 * Adding to the cart calls the server, then flies a small icon across a full-screen layer before
 * the count badge is refreshed. The fields status and isAnimationEnd decide whether the add button
 * acts, and textWidth must be measured at the first pre-draw before the slider can move.
 */
package com.zq.qk.component.activity.goods;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zq.qk.R;
import com.zq.qk.adapter.MyFragmentAdapter;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.base.MyApplication;
import com.zq.qk.bean.goods.GoodsDetailBean.GoodsParam;
import com.zq.qk.bean.goods.GoodsDetailBean.ImgItem;
import com.zq.qk.bean.shoppingcart.AddCartResponseBean;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.account.LoginActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.fragment.GoodsCommentFragment;
import com.zq.qk.fragment.GoodsDetailChildFragmentListener;
import com.zq.qk.fragment.GoodsDetailDescriptionFragment;
import com.zq.qk.fragment.GoodsDetailFirstPageOverseasFragment;
import com.zq.qk.fragment.PersonalCenterFragment;
import com.zq.qk.http.BaseResponseTemp;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.ShoppingCartProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.AnimationUtils;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.LayoutUtils;
import com.zq.qk.utils.MyTextUtils;
import com.zq.qk.utils.SharedPreferenceUtil;
import com.zq.qk.utils.ShoppingCartPrefsUtils;
import com.zq.qk.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetail extends BaseActivity implements OnClickListener, GoodsDetailChildFragmentListener {

	private final String TAG = GoodsDetail.class.getSimpleName();
	@ViewInject(R.id.fl_top_slide)
	private FrameLayout fl_top_slide;
	@ViewInject(R.id.rl_tab)
	private RelativeLayout rl_tab;
	@ViewInject(R.id.ll_tab_text)
	private LinearLayout ll_tab_text;
	@ViewInject(R.id.iv_slider_line)
	private ImageView iv_slider_line;
	/**
	 * Slider line width: the first tab's text width plus 5, set in initData.
	 */
	private int lineWidth = 0;
	/**
	 * Index of the tab shown as selected, and the start point of the next slider move.
	 */
	private int curPage = 0;
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.iv_more)
	private ImageView iv_more;
	@ViewInject(R.id.tv_subTitle)
	private TextView tv_subTitle;
	@ViewInject(R.id.fl_content)
	private FrameLayout fl_content;
	@ViewInject(R.id.view_pager)
	private BaseViewPager view_pager;
	@ViewInject(R.id.fl_shoppingcart)
	private FrameLayout fl_shoppingcart;
	private PopupWindow popup;
	@ViewInject(R.id.include_shoppingcat)
	private View view_shoppingcart;
	@ViewInject(R.id.tv_shoppingcat)
	private TextView tv_shoppingcat;
	@ViewInject(R.id.iv_tab_shoppingcat_icon)
	private ImageView iv_tab_shoppingcat_icon;
	@ViewInject(R.id.ll_collection)
	private LinearLayout ll_collection;
	 @ViewInject(R.id.ll_customer)
	 private LinearLayout ll_customer;
	@ViewInject(R.id.iv_collection)
	private ImageView iv_collection;
	@ViewInject(R.id.tv_shopping_count)
	private TextView tv_shopping_count;
	private List<Fragment> fragments;
	private MyFragmentAdapter adapter;
	private GoodsDetailFirstPageOverseasFragment goodsDetailFirstPageFragment;
	private GoodsCommentFragment goodsCommentFragment;
	private GoodsDetailDescriptionFragment goodsDetailDescriptionFragment;
	private MyApplication application;
	private int textWidth = 0;
	private int goodsType = 2;
	/**
	 * Intent extra giving the pager index to open on; it matches the fragment order built in
	 * initView (0 info, 1 description, 2 comments).
	 */
	public static final String MOVE_TO_POSITION_KEY = "move_to_position_key";
	private boolean isFirstMeasure = true;
	private int selectColor;
	private int unselectColor;
	private String goodsId;
	private String[] moreNames = null;
	/**
	 * Icons for the "more" menu rows; their count sets the row count, so moreNames needs at least
	 * as many entries.
	 */
	private int[] moreDrawableIds = { R.drawable.gooddedtails_popup_share,
			R.drawable.gooddedtails_popup_search, R.drawable.gooddedtails_popup_firstpage };
	private FrameLayout animationViewGroup;
	/**
	 * False while the fly-to-cart animation runs; taps on the add button are ignored until its end
	 * listener sets it back.
	 */
	private boolean isAnimationEnd = true;
	/**
	 * Cart button state from refreshShoppingCartStatus: 0 disables the button, 1 makes taps show a
	 * toast only, 2 makes taps add the item. Starts at 1 until a status is reported.
	 */
	private int status = 1;
	private int moveToPage = 0;
	public static final int IMAGE_RESULT = 1;
	public static final int COMMENT_PAGE = 2;
	/**
	 * Given to the first-page fragment so that switching its inner pages swaps the tab strip for
	 * the subtitle and locks or unlocks pager swiping.
	 */
	private OnGoodsDetailInfoSubPageChangedListener pageChangedListener = new OnGoodsDetailInfoSubPageChangedListener() {

		@Override
		public void changeToPicsPage() {
			subChangeAnnimation(false);
			// Swiping is blocked on the pictures sub-page so horizontal gestures stay with that
			// page instead of changing the outer pager.
			view_pager.setCanScroll(false);
		}
		@Override
		public void changeToInfoPage() {
			subChangeAnnimation(true);
			view_pager.setCanScroll(true);
		}
	};

	/**
	 * Crossfades the subtitle and the tab strip over 200 ms from the animator's 0 to 1 values. The
	 * outgoing view goes GONE once the value passes 0.9, and the incoming one becomes VISIBLE
	 * while it is under 0.1 so it can fade in.
	 */
	private void subChangeAnnimation(final boolean showInfoPage) {
		ObjectAnimator anim = ObjectAnimator.ofFloat(tv_subTitle, "alphaChange", 0f, 1f)
				.setDuration(200);
		anim.start();
		anim.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float) animation.getAnimatedValue();
				if (showInfoPage) {
					tv_subTitle.setAlpha(1 - cVal);
					fl_top_slide.setAlpha(cVal);
					if (cVal > 0.9) {
						tv_subTitle.setVisibility(View.GONE);
					}
					if (cVal < 0.1) {
						fl_top_slide.setVisibility(View.VISIBLE);
					}
				} else {
					tv_subTitle.setAlpha(cVal);
					fl_top_slide.setAlpha(1-cVal);
					if (cVal > 0.9) {
						fl_top_slide.setVisibility(View.GONE);
					}
					if (cVal < 0.1) {
						tv_subTitle.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ShoppingCartPrefsUtils.initializeInstance(this);
		// Holds the pager pages; initView adds them in the fixed order that COMMENT_PAGE,
		// IMAGE_RESULT handling and refreshSecondPage index into.
		fragments = new ArrayList<Fragment>(2);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
	}

	@Override
	protected void initView() {
		ViewUtils.inject(this);
		view_pager.setCanScroll(true);
		tv_subTitle.setAlpha(0);
		Resources resources = getResources();
		selectColor = resources.getColor(R.color.c2);
		unselectColor = resources.getColor(R.color.c4);
		application = (MyApplication) getApplication();
		iv_back.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		tv_shoppingcat.setOnClickListener(this);
		fl_shoppingcart.setOnClickListener(this);
		ll_collection.setOnClickListener(this);
		ll_customer.setOnClickListener(this);
		// The same id is bundled into the first and comment pages; the description page is created
		// with no arguments and is filled later by refreshSecondPage.
		goodsId = getIntent().getStringExtra("TARGET_ID_KEY");
		goodsType = getIntent().getIntExtra("GOODS_TYPE_KEY", 2);
		moveToPage = getIntent().getIntExtra(MOVE_TO_POSITION_KEY, 0);
		Bundle bundle = new Bundle();
		bundle.putString("TARGET_ID_KEY", goodsId);
		goodsDetailFirstPageFragment = GoodsDetailFirstPageOverseasFragment.getFragmentInstance(bundle);
		fragments.add(goodsDetailFirstPageFragment);
		goodsDetailFirstPageFragment
		.setGoodsDetailInfoSubPageChangedListener(pageChangedListener);
		goodsDetailDescriptionFragment = GoodsDetailDescriptionFragment.getFragmentInstance();
		Bundle bundle1 = new Bundle();
		bundle1.putString("TARGET_ID_KEY", "101");
		fragments.add(goodsDetailDescriptionFragment);
		goodsCommentFragment = GoodsCommentFragment
				.getFragmentInstance(bundle);
		fragments.add(goodsCommentFragment);
		adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
		view_pager.setAdapter(adapter);
		// Swipes move the tab highlight; when a tab tap already moved it, curPage equals the
		// position and moveToPosition returns at once.
		view_pager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				moveToPosition(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		// Overlay that holds the temporary flying icon used by shoppingCartAnimation.
		animationViewGroup = LayoutUtils
				.createFullScreenLayer(GoodsDetail.this);
		setCartNums(application.getGoodsNum());
		// The "more" menu container stays hidden until iv_more is tapped.
		fl_content.setVisibility(View.INVISIBLE);
	
	}

	/**
	 * Opens the screen straight on the comments page; no goods type extra is set, so the default
	 * of 2 is read in initView.
	 */
	public static void goHereByEvaluate(Context context, String goodsId) {
		Intent intent = new Intent(context, GoodsDetail.class);
		intent.putExtra("TARGET_ID_KEY", goodsId);
		intent.putExtra(MOVE_TO_POSITION_KEY, COMMENT_PAGE);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_more:
			initMorePopup();
			break;
		case R.id.tv_shoppingcat:
			// The gate stops repeated taps from sending more add requests while the previous fly
			// animation is still running.
			if (isAnimationEnd) {
					addGoodsToCart();
			}
			break;
		case R.id.ll_customer:
			PersonalCenterFragment.callCustomerService(this);
			break;
		case R.id.ll_collection:
			// The first page's favorite flag picks the request, and the success handlers flip that
			// flag through reverseFavMap, so the next tap sends the opposite request.
			if (goodsDetailFirstPageFragment.isFav()) {
				cancelCollection(GoodsDetail.this);
			} else {
				addToCollection(GoodsDetail.this);
			}
			break;
		case R.id.fl_shoppingcart:
			intent = new Intent(this, ShoppingCart.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void initData() {
		// 动态获取TabIcon的宽度
		TextView tv_child = (TextView) ll_tab_text.getChildAt(0);
		// Sizes the slider from the first tab's text; the later step spacing assumes every tab is
		// as wide as the first.
		lineWidth = MyTextUtils.getWidthByText(this, tv_child.getText().toString(), 0) + 5;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv_slider_line.getLayoutParams();
		lp.width = lineWidth;
		ViewTreeObserver vto = tv_child.getViewTreeObserver();
		vto.addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// Pre-draw runs on every frame and the listener is never removed, so the flag
				// limits measuring and wiring to the first pass; returning true lets drawing go
				// on.
				if (isFirstMeasure) {
					// Step between tabs: measured first-tab width plus 30 dp. For example, a width
					// of 90 px with 30 dp equal to 45 px gives 135, so tab 2 sits at 270.
					textWidth = tv_child.getMeasuredWidth()+CommonUtil.dip2px(GoodsDetail.this, 30);
					// Centres the slider under the tab row: a 400 px strip holding a 300 px row
					// gives a left margin of 50.
					int startWidth = (fl_top_slide.getMeasuredWidth()-ll_tab_text.getMeasuredWidth())/2;
					lp.leftMargin = startWidth;
					iv_slider_line.setLayoutParams(lp);
					Log.d(TAG, "textWidth = "+textWidth+" ,leftMargin = "+lp.leftMargin);
					for (int i = 0; i < ll_tab_text.getChildCount(); i++) {
						TextView text = (TextView) ll_tab_text.getChildAt(i);
						if (i == 0) {
							text.setTextColor(selectColor);
						} else {
							text.setTextColor(unselectColor);
						}
						final int position = i;
						text.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								moveToPosition(position);
								// Jumps without a page animation; the page listener then finds
								// curPage already equal and does nothing.
								view_pager.setCurrentItem(position, false);
							}
						});
					}
					isFirstMeasure = false;
				}
				return true;
			}
		});
		moreNames = getResources().getStringArray(R.array.goodsdetail_more_names);
		// 不是第一个页面，需要延时滚动至对应的页面
		if (moveToPage != 0) {
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// The tabs were first drawn with tab 0 selected and the slider at the start, so
					// the move is made from there.
					curPage = 0;
					moveToPosition(moveToPage);
				}
			}, 500);
			// Switches the pager at once, but textWidth may still be 0 before the first pre-draw,
			// so the slider does not visibly move; this call also sets curPage to the target,
			// which is why the delayed task resets it.
			onMoveToTargetPosition(moveToPage);
		}

	}

	/**
	 * Recolors the old and new tabs and slides the line from curPage * textWidth to position *
	 * textWidth over 500 ms; for example, with textWidth 135 a move from tab 0 to tab 2 translates
	 * from 0 to 270. It needs a valid child index.
	 */
	private void moveToPosition(int position) {
		if (position == curPage) return;
		TextView selectText = (TextView) ll_tab_text.getChildAt(position);
		selectText.setTextColor(selectColor);
		TextView unselectText = (TextView) ll_tab_text.getChildAt(curPage);
		unselectText.setTextColor(unselectColor);
		AnimationUtils.translateAnimation(iv_slider_line, curPage * textWidth,
				0, position * textWidth, 0, 500);
		curPage = position;
	}

	@Override
	protected int getTitleBarStyle() {
		return NO_INIT_TITLE_BAR;
	}

	@Override
	public void onMoveToTargetPosition(int position) {
		moveToPosition(position);
		view_pager.setCurrentItem(position, false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		goodsId = getIntent().getStringExtra("TARGET_ID_KEY");
		// 第一页
		goodsDetailFirstPageFragment.setGoods_id(goodsId);
		goodsDetailFirstPageFragment.getGoodsDetailData();
		goodsDetailFirstPageFragment.clearShareInfo();
		// 第二页
		goodsDetailDescriptionFragment.refreshUI(null, null);
		// 重置购物车为不可点击状态
		status = 1;
		refreshShoppingCartStatus(status);
		// 隐藏更多菜单
		fl_content.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed on every resume because the shared goods count can change on other screens,
		// such as the cart.
		setCartNums(application.getGoodsNum());
		MobclickAgent.onPageStart("\u5546\u54c1\u8be6\u60c5\u9875"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("\u5546\u54c1\u8be6\u60c5\u9875");
	}

	@Override
	protected boolean isCustomedAnalytic() {
		return true;
	}

	@Override
	public void loadContent(String content) {
	}

	private void initMorePopup() {
		// The menu is inflated once, on the first tap while fl_content is empty; later taps only
		// show it again.
		if (fl_content.getChildCount() == 0) {
			fl_content.setVisibility(View.VISIBLE);
			View view = getLayoutInflater().inflate(
					R.layout.view_goodsdetail_grid_more, null);
			ListView grid = (ListView) view.findViewById(R.id.grid);
			View view_content = view.findViewById(R.id.view_content);
			View view_content2 = view.findViewById(R.id.view_content2);
			// Taps on either of these views close the menu.
			view_content.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					fl_content.setVisibility(View.INVISIBLE);
				}
			});
			view_content2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					fl_content.setVisibility(View.INVISIBLE);
				}
			});
			fl_content.addView(view);
			// Adapter over the fixed icon and name arrays; getItem and getItemId are not used by
			// the click handling, which works by position.
			class MoreAdapter extends BaseAdapter {

				class ViewHolder {
					ImageView iv_logo;
					TextView tv_name;
				}

				@Override
				public int getCount() {
					return moreDrawableIds.length;
				}

				@Override
				public Object getItem(int position) {
					return null;
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					ViewHolder holder;
					// Recycles row views, keeping the looked-up children in a tag holder so
					// findViewById runs once per row view.
					if (convertView == null) {
						convertView = getLayoutInflater().inflate(
								R.layout.grid_item_goodsdetail_more, null);
						holder = new ViewHolder();
						convertView.setTag(holder);
						holder.iv_logo = (ImageView) convertView
								.findViewById(R.id.iv_logo);
						holder.tv_name = (TextView) convertView
								.findViewById(R.id.tv_name);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					holder.iv_logo.setImageResource(moreDrawableIds[position]);
					holder.tv_name.setText(moreNames[position]);
					return convertView;
				}

			}
			MoreAdapter gridAdapter = new MoreAdapter();
			grid.setAdapter(gridAdapter);
			grid.setOnItemClickListener(new OnItemClickListener() {
				Intent intent;

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					fl_content.setVisibility(View.INVISIBLE);
					// Row positions follow moreDrawableIds: 0 shares (opening login first when
					// signed out), 1 opens search, 2 opens the main screen and closes this one.
					switch (position) {
					case 0:
						boolean login = SaveCurUserConfig
								.isLogin(GoodsDetail.this);
						if (login) {
							goodsDetailFirstPageFragment.shareGoods();
						} else {
							intent = new Intent(GoodsDetail.this,
									LoginActivity.class);
							startActivity(intent);
						}
						break;
					case 1:
						Intent intentToSearch = new Intent(GoodsDetail.this,
								SearchGoods.class);
						startActivity(intentToSearch);
						break;
					case 2:
						Intent intentToMain = new Intent(GoodsDetail.this,
								MainActivity.class);
						startActivity(intentToMain);
						finish();
						break;
					}
				}
			});
		} else {
			fl_content.setVisibility(View.VISIBLE);
		}
	}

	private void addGoodsToCart() {
		// State 0 disables the button in refreshShoppingCartStatus, so only 1 and 2 reach here; 1
		// gives a toast and 2 sends the request for one unit of the first page's selected SKU.
		if (status == 1) {
			CommonUtil.showToast(this, getResources().getString(R.string.goodsdetail_shoppingcart_status_unclickable), false);
		} else if (status == 2) {
			ShoppingCartProvider.addCart(this, true, goodsDetailFirstPageFragment.getSkuId(), 1, new WebCallBack<AddCartResponseBean>() {

				@Override
				public void onPre() {

				}

				@Override
				public void onError(HttpException arg0) {
					CommonUtil.showToast(GoodsDetail.this, arg0.getMessage(),
							false);
				}

				@Override
				public void onSuccess(AddCartResponseBean response) {
					// On success the item is marked in the cart prefs, the shared count is stored
					// and a refresh flag is saved; the badge is updated only when the animation
					// ends.
					ShoppingCartPrefsUtils
					.getInstance()
					.setBoolValue(
							goodsId,
							true);
					application.setGoodsNum(response.data.cartCount);
					SharedPreferenceUtil
					.saveSharedPreferences(
							"needRefreshShopCart",
							true);
					 shoppingCartAnimation();
				}
			});	
		}
	}

	/**
	 * Builds three points relative to the start: the origin, the centre of the add button, and a
	 * middle point at half the horizontal distance, one and a half button heights down from the
	 * start row. Example: icon at x 40 width 40 gives a start of 60; button at x 300 width 200
	 * gives an end of 340; with height 48 the middle point is (170, 72).
	 */
	private void shoppingCartAnimation() {
		isAnimationEnd = false;
		int[] startLocation = new int[2];
		iv_tab_shoppingcat_icon.getLocationInWindow(startLocation);
		// Only x is moved to the icon centre; y stays at the icon's top.
		startLocation[0] = (int) (startLocation[0] + iv_tab_shoppingcat_icon.getMeasuredWidth() / 2.0f);
		int[] end_location = new int[2];
		tv_shoppingcat.getLocationInWindow(end_location);
		float[][] points = new float[3][2];
		points[0][0] = 0;
		points[0][1] = 0;
		points[2][0] = (float) (end_location[0] + tv_shoppingcat.getMeasuredWidth()* 0.5)
				- startLocation[0];
		points[2][1] = 0;
		points[1][0] = Math.abs((points[2][0] - points[0][0]) / 2);
		points[1][1] = (float) (0 + tv_shoppingcat.getMeasuredHeight() *1.5);
		ImageView iview = new ImageView(this);
		iview.setImageResource(R.drawable.sign);
		View view = addViewToAnimLayout(animationViewGroup, iview, startLocation);
		view.setAlpha(0.6f);
		ObjectAnimator animation = AnimationUtils.startAnimation((ImageView) view, points);
		animation.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// Clears the overlay so the flying icon does not remain on screen, then shows the
				// new count and re-enables the add button.
				if (animationViewGroup != null) {
					animationViewGroup.removeAllViews();
				}
				setCartNums(application.getGoodsNum());
				isAnimationEnd = true;
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
	
	}



	/**
	 * Zero hides the badge, counts above 99 show "99+", and any other value shows the number, so
	 * 150 shows "99+" and 7 shows "7".
	 */
	private void setCartNums(int nums) {

		if (nums == 0) {
			tv_shopping_count.setVisibility(View.GONE);
		} else if (nums > 99) {
			tv_shopping_count.setVisibility(View.VISIBLE);
			tv_shopping_count.setText("99+");
		} else {
			tv_shopping_count.setVisibility(View.VISIBLE);
			tv_shopping_count.setText("" + nums);
		}
	}

	/**
	 * 添加收藏
	 */
	private void addToCollection(final FragmentActivity activity) {
			SettingsProvider.addToCollection2(activity, goodsDetailFirstPageFragment.getSkuId(), true, new WebCallBack<BaseResponseTemp>(){

				@Override
				public void onPre() {
					
				}

				@Override
				public void onError(HttpException arg0) {
					CommonUtil.showToast(activity, arg0.getMessage(), false);
				}

				@Override
				public void onSuccess(BaseResponseTemp response) {
					String collection_success = getResources().getString(R.string.goodsdetail_collection_success);
					String collection_fail = getResources().getString(R.string.goodsdetail_collection_fail);
					// A status of 1 counts as success; the fragment's favorite flag and the bottom
					// icon are updated together so that the next tap cancels.
					if (response.getStatus() == 1) {
						goodsDetailFirstPageFragment.reverseFavMap(true);
						setFavBg(true);
						CommonUtil.showToastCenter(activity, collection_success, true);
					} else {
						CommonUtil.showToastCenter(activity, collection_fail, false);
					}
				}});		
	}

	/**
	 * 取消收藏
	 */
	private void cancelCollection(final FragmentActivity activity) {
		SettingsProvider.cancelCollectionByJava(activity,goodsDetailFirstPageFragment.getSkuId(), BaseResponseTemp.class, new WebCallBack<BaseResponseTemp>(){
			
			@Override
			public void onPre() {
				
			}
			
			@Override
			public void onError(HttpException arg0) {
				CommonUtil.showToast(activity, arg0.getMessage(), false);
			}
			
			@Override
			public void onSuccess(BaseResponseTemp response) {
				String cancel_collection_success = getResources().getString(R.string.goodsdetail_cancel_collection_success);
				String cancel_collection_fail = getResources().getString(R.string.goodsdetail_cancel_collection_fail);
				// Mirrors addToCollection: status 1 clears the favorite flag and icon, any other
				// status only shows the failure toast.
				if (response.getStatus() == 1) {
					goodsDetailFirstPageFragment.reverseFavMap(false);
					setFavBg(false);
					CommonUtil.showToastCenter(activity,
							cancel_collection_success, true);
				} else {
					CommonUtil.showToastCenter(activity, cancel_collection_fail, false);
				}				
			}
		});	
	}

	/**
	 * 动画效果( 点击添加商品到购物车 )
	 */
	private View addViewToAnimLayout(ViewGroup vg, View view,
			int[] location) {

		// The coordinates come from getLocationInWindow and are used as margins in the full-screen
		// overlay, placing a 15 dp view at that window point.
		int x = location[0];
		int y = location[1];
		vg.addView(view);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				CommonUtil.dip2px(this, 15),
				CommonUtil.dip2px(this, 15));
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code, not the request code, so any finished child returning
		// IMAGE_RESULT moves to the description page.
		switch (resultCode) {
		case IMAGE_RESULT:
			view_pager.setCurrentItem(1);
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the share SDK so share flows started from this screen get their
		// callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void refreshSecondPage(ArrayList<GoodsParam> paramList,
			ArrayList<ImgItem> imgList) {
		// Index 1 is where initView put the description page; the check keeps the refresh tied to
		// that order.
		if (fragments.get(1) instanceof GoodsDetailDescriptionFragment) {
			goodsDetailDescriptionFragment.refreshUI(paramList, imgList);
		}
	}

	@Override
	public void refreshShoppingCartStatus(int status) {
		this.status = status;
		// Case 0 greys the button with a fixed text label and makes it unclickable; case 1 only
		// restores clickability and keeps the current look; case 2 sets the enabled colors and the
		// normal label.
		switch (status) {
		case 0:
			tv_shoppingcat.setBackgroundColor(getResources().getColor(R.color.goodsdetail_tv_shoppingcart_bg_color));
			tv_shoppingcat.setTextColor(getResources().getColor(R.color.goodsdetail_tv_shoppingcart_text_color));
			tv_shoppingcat.setText("已售罄");
			tv_shoppingcat.setClickable(false);
			break;
		case 1:
			tv_shoppingcat.setClickable(true);
			break;
		case 2:
			tv_shoppingcat.setBackgroundColor(getResources().getColor(R.color.c1));
			tv_shoppingcat.setTextColor(getResources().getColor(R.color.white));
			tv_shoppingcat.setText(getResources().getText(R.string.tv_tab_shoppingcat_text));
			tv_shoppingcat.setClickable(true);
			break;
		}
		
	}

	@Override
	public void loadComplete(int loadCode) {
		// A negative code hides the bottom cart bar; otherwise the bar is shown and the comments
		// page is reloaded for the current goodsId.
		if (loadCode < 0) {
			view_shoppingcart.setVisibility(View.INVISIBLE);
		} else {
			view_shoppingcart.setVisibility(View.VISIBLE);
			goodsCommentFragment.renewalView(goodsId);
		}
	}

	@Override
	public void hasFav(boolean isFav) {
		setFavBg(isFav);
	}
	
	private void setFavBg(boolean isFav) {
		if(isFav){
			iv_collection.setImageResource(R.drawable.goodsdetails_bottombar_collect_icon_sellected);
		}else {
			iv_collection.setImageResource(R.drawable.goodsdetails_bottombar_collect_icon);
		}
	}
	/**
	 * Lets the first page report which inner sub-page it is showing, so the activity can swap its
	 * header and lock or unlock pager swiping.
	 */
	public interface OnGoodsDetailInfoSubPageChangedListener{
		public void changeToPicsPage();
		public void changeToInfoPage();
	}
}
