/*
 * Shows a paged list of goods that can be sorted, searched and filtered, either as a plain list
 * or, when templateId is 6, as a brand page with a header of logo, banner, description and hot
 * list. initView reads the Intent filters into fields and initData sends the first request, so
 * initView must run first. Every later action (pulling, sorting, returning from GoodsScreening or
 * removing a chip) updates shared fields such as page, isRetain, brandId and s_catId, then calls
 * httpRequestData again. Its success callbacks append or replace goodsList, refresh
 * BaseGoodsListView and rebuild the screening rows through filterData.
 */
package com.zq.qk.component.activity.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.goods.BrandGoodsList;
import com.zq.qk.bean.goods.GoodsListBeanNew;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.bean.goods.GoodsScreenBean;
import com.zq.qk.bean.settings.ShareBean;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.account.LoginActivity;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.config.ImageSize;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.MyRequestParams;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.imageloader.ImageUtils;
import com.zq.qk.mycustomview.ShareView;
import com.zq.qk.mycustomview.goods.BaseGoodsListView;
import com.zq.qk.mycustomview.goods.BaseMallTitleGridView;
import com.zq.qk.mycustomview.goods.GoodsDetailBuyMore;
import com.zq.qk.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All list state lives in fields shared by the click handlers, the list view's SortRefreshListener
 * and the network callbacks. Each request is rebuilt from these fields rather than passed as
 * arguments.
 */
public class GoodsList extends BaseActivityWithNetWork {
    private String TAG = GoodsList.class.getSimpleName();
    @ViewInject(R.id.goodslist_back)
    private ImageView goodsListBack;
    @ViewInject(R.id.goodslist_search)
    private EditText goodsListSearch;
    @ViewInject(R.id.iv_view_style)
    private ImageView viewStyle;
    @ViewInject(R.id.tv_goods_moods)
    private TextView tv_goods_moods;
    @ViewInject(R.id.tv_goods_sales)
    private TextView tv_goods_sales;
    @ViewInject(R.id.tv_goods_price)
    private TextView tv_goods_price;
    @ViewInject(R.id.tv_goods_screening)
    private TextView tv_goods_screening;
    @ViewInject(R.id.tv_classify_lookup)
    private TextView tv_classify_lookup;
    @ViewInject(R.id.goods_list_view)
    private BaseGoodsListView goods_list_view;
    private ImageView iv_mall;
    private ImageView iv_show_more;
    private ImageView iv_brand_countries;
    private ImageView iv_brand_banner;
    private BaseMallTitleGridView mallTitle;

    @ViewInject(R.id.iv_brand_countries2)
    private ImageView iv_brand_countries2;
    @ViewInject(R.id.rl_brand_title)
    private RelativeLayout rl_brand_title;
    @ViewInject(R.id.lin_brand_info2)
    private LinearLayout lin_brand_info2;
    @ViewInject(R.id.tv_brand_name2)
    private TextView tv_brand_name2;

    @ViewInject(R.id.iv_brand_goback)
    private ImageView iv_brand_goback;
    @ViewInject(R.id.iv_brand_share)
    private ImageView iv_brand_share;

    @ViewInject(R.id.lin_not_goods)
    private LinearLayout lin_not_goods;
    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;
    private View mall_introduce;
    private TextView desc_tv;

    @ViewInject(R.id.iv_goods_price_icon)
    private ImageView priceIcon;
    @ViewInject(R.id.line)
    private View line;

    private LinearLayout lin_brand_hot_view;
    private GoodsDetailBuyMore view_buy_more;

    private View top_view, footView, topView;
    private TextView tv_brand_name; //品牌名称
    /**
     * Goods shown so far. Pages are appended to it when isRetain is true; otherwise it is replaced
     * by the newest page.
     */
    private ArrayList<GoodsNew> goodsList = new ArrayList<>();
    private String targetId;
    /**
     * Read from TEMPLATE_ID_KEY with 1 as the default, so a missing extra gives the plain list.
     * Only 6 selects the brand layout and the brand request.
     */
    private int templateId; //6 品牌列表，其余为一般商品列表

    private String catId; //进入页面的类别列表ID
    private String screenCatId; //筛选的类别列表ID
    private String screenBrandId; //筛选的商品品牌ID
    /**
     * 1-based page sent as the page parameter. Every action resets it to 1 except pull-up, which
     * increments it.
     */
    private int page = 1;  //起始页
    private int pageAmount = 20; //每页显示条数

    private ArrayList<BrandGoodsList.ScreenData> selectedCat;
    private ArrayList<BrandGoodsList.BrandFilter> selectedBrand;

    /**
     * orderNum and priceSort each hold a JSON array literal for the orderBy parameter. The sort
     * handlers clear one when they set the other, so at most one is sent.
     */
    private String orderNum = "";   //销量排序
    private String priceSort = "";  //价格排序
    /**
     * Counts price taps. An even count means the next tap sorts ascending and an odd count means
     * descending; for example, 0 gives asc and becomes 1, then the next tap gives desc and becomes
     * 2.
     */
    private int priceRule = 0; //价格排序规则
    /**
     * Either 0 or 1, flipped by the view-style button and used only to pick its icon.
     */
    private int viewMode = 0;       //视图显示模式
    private int width;  //默认商品图片显示的宽度
    private int brandBannerWidth;  //品牌banner图片显示的宽度
    /**
     * f_catId is only read from the Intent. cat2Id and s_catId feed the cat2 and cat_id request
     * fields, and brandId feeds brand_id.
     */
    private String f_catId = "";
    private String cat2Id = "";
    private String brandId = "";
    private String s_catId = "";

    private String keyword = "";
    /**
     * Screening rows handed to GoodsScreening and filled by filterData. Index 0 of cat_row is a
     * synthetic 全部 entry with id 0, which is why the category loops skip it.
     */
    private ArrayList<BrandGoodsList.ScreenData> cat_row = new ArrayList<>();
    private ArrayList<BrandGoodsList.BrandFilter> brand_row = new ArrayList<BrandGoodsList.BrandFilter>();
    /**
     * When true, the next successful response is appended to goodsList; only pull-up sets it.
     */
    private Boolean isRetain = false;
    private List<GoodsScreenBean> screenList = new ArrayList<>();
    /**
     * While true, each response rebuilds cat_row and brand_row from the server filters. It becomes
     * false once screening results come back, and screeningEmptyClick sets it true again.
     */
    private Boolean isScreen = true;
    /**
     * TO_GOODS_SCREENING is both the request code used to open GoodsScreening and the result code
     * handled in onActivityResult. The other three are loading styles passed to GoodsProvider
     * through isLoadModel.
     */
    public static final int TO_GOODS_SCREENING = 0;
    public static final int SHOWLOADING = 1;
    public static final int SHOWPROGRESSBAR = 2;
    public static final int NOTLOADING = 3;
    /**
     * Starts as SHOWLOADING for the first request and becomes SHOWPROGRESSBAR after any success;
     * pull refreshes set NOTLOADING. Sort and screening requests reuse whichever value was last
     * set.
     */
    private int isLoadModel = SHOWLOADING;
    /**
     * True once goods have been put into the list view. The view-style toggle only asks the list
     * to change style while this is true.
     */
    private boolean listDisplayMode = false;
    /**
     * brandName and brandLogo are set from the brand response and read by shareData for the share
     * text and image.
     */
    private String brandName;
    private String brandLogo;
    /**
     * Rounded placeholder bitmap kept across calls, so it is built only once unless it has been
     * recycled.
     */
    private Bitmap defaultBmp;
    private DisplayImageOptions.Builder imgBuilder;
    private DisplayImageOptions.Builder imgBuilder2;

    /**
     * Builds the placeholder that imgBuilder uses for loading, empty-URI and failed images. It
     * needs width and imgBuilder to be set first, which onCreate does before calling it.
     */
    private void createDefaultDrawable() {
        if (defaultBmp == null || defaultBmp.isRecycled()) {
            Bitmap tmp = ImageUtils.getBitmapByResource(this, defaultDrawableId);
            //对齐
            Bitmap alignBitmap = ImageUtils.dealBitmap(tmp, width, 0);
            // The resource bitmap is resized using width and then rounded with an 18 px radius.
            // The intermediate aligned bitmap is recycled below because only the rounded copy is
            // kept.
            defaultBmp = ImageUtils.getRoundedCornerBitmap(alignBitmap, 18.0F);
            //释放
            if (alignBitmap != null && !alignBitmap.isRecycled()) {
                alignBitmap.recycle();
            }
        }
        Drawable defaultDrawable = new BitmapDrawable(defaultBmp);
        imgBuilder.showImageOnLoading(defaultDrawable);
        imgBuilder.showImageForEmptyUri(defaultDrawable);
        imgBuilder.showImageOnFail(defaultDrawable);
    }

    /**
     * Order matters here: width must be computed before createDefaultDrawable uses it, and
     * imgBuilder must exist before its placeholders are set and the rounded displayer is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        width = ImageSize.getWidthByPercent(this, 0.18181819F);
        imgBuilder = ImageLoaderInitConfig.CreateDefaultImageBuilder();
        createDefaultDrawable();
        imgBuilder.displayer(new RoundedBitmapDisplayer(18));

        // The banner uses the full width reported by ImageSize; processBrandData later sets its
        // height to half of this.
        brandBannerWidth = ImageSize.getWidthByPercent(this, 1.0F);
        // A separate builder without the placeholder or the rounded displayer, used only for the
        // brand banner.
        imgBuilder2 = ImageLoaderInitConfig.CreateDefaultImageBuilder();
    }

    @Override
    protected boolean isCustomedAnalytic() {
        return true;
    }

    @Override
    protected String getPageName() {
        return pageName;
    }

    private int defaultDrawableId = R.drawable.base_img_default_logo_middle;

    private int defaultDrawableId2 = R.drawable.base_img_default_logo_middle;

    /**
     * Field initializers run in declaration order, so TAG is already set when pageName copies it.
     * The brand template later overwrites pageName with its own page name.
     */
    private String pageName = TAG;

    @Override
    protected void initView() {
        super.initView();
        // The first injection binds the @ViewInject fields found in the activity layout. The
        // second binds the fields that live in the inflated screen header topView.
        ViewUtils.inject(this);

        topView = LayoutInflater.from(this).inflate(R.layout.view_goods_list_header_screen, null);
        footView = LayoutInflater.from(this).inflate(R.layout.list_footer_view, null);
        ViewUtils.inject(this, topView);
        // 获取Intent
        Intent intent = this.getIntent();
        // TARGET_ID_KEY seeds brandId, which screening later merges with or replaces.
        targetId = intent.getStringExtra("TARGET_ID_KEY");
        templateId = intent.getIntExtra("TEMPLATE_ID_KEY", 1);
        keyword = intent.getStringExtra("keyword");
        f_catId = intent.getStringExtra("f_cat");
        cat2Id = intent.getStringExtra("cat2");
        catId = intent.getStringExtra("s_cat");
        // keyword is null when the Intent has no such extra; the request and processData treat
        // null and empty alike.
        goodsListSearch.setText(keyword);
        s_catId = catId;
        brandId = targetId;

        // Only template 6 builds a header; for other templates top_view stays null, so
        // getHeaderView returns null.
        switch (templateId) {
            case 6:

                // The brand template hides the top bar and its divider.
                ll_top.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                pageName = "品牌列表页";
                // The brand header is inflated without a parent; the list view receives it through
                // getHeaderView.
                top_view = LayoutInflater.from(this).inflate(R.layout.goods_list_brand_introduce, null);
                iv_brand_logo = (ImageView) top_view.findViewById(R.id.iv_brand_logo);  //品牌logo
                tv_brand_name = (TextView) top_view.findViewById(R.id.tv_brand_name);  //品牌名称
                desc_tv = (TextView) top_view.findViewById(R.id.desc_tv);  //品牌简介
                iv_show_more = (ImageView) top_view.findViewById(R.id.iv_show_more);  //展开更多
                view_buy_more = (GoodsDetailBuyMore) top_view.findViewById(R.id.view_buy_more); //热销榜
                iv_brand_countries = (ImageView) top_view.findViewById(R.id.iv_brand_countries); //品牌国家icon
                iv_brand_banner = (ImageView) top_view.findViewById(R.id.iv_brand_banner); //品牌banner
                lin_brand_hot_view = (LinearLayout) top_view.findViewById(R.id.lin_brand_hot_view);

                //展开/掩藏
                iv_show_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // flag true means the description is collapsed to two ellipsized lines. A
                        // tap expands it by removing the ellipsis and single-line mode; another
                        // tap collapses it again, and each tap swaps the arrow icon.
                        if (flag) {
                            flag = false;
                            desc_tv.setEllipsize(null);
                            desc_tv.setSingleLine(flag);

                            iv_show_more.setImageResource(R.drawable.goodslist_brands_drop_up);
                        } else {
                            flag = true;
                            desc_tv.setEllipsize(TextUtils.TruncateAt.END);
                            desc_tv.setLines(2);

                            iv_show_more.setImageResource(R.drawable.goodslist_brands_drop_down);
                        }

                        // The header height changes with the description, so the list is asked to
                        // refresh its view.
                        goods_list_view.refreshView();   //刷新视图
                    }
                });
                break;
        }

    }

    /**
     * Shared with processBrandData: the brand header is refilled only while the description is
     * collapsed.
     */
    private Boolean flag = true;
    /**
     * judgeTextEllipsis sets this true after registering its listener, and a draw that finds the
     * last line ellipsized sets it false. That keeps the arrow visible after the text is expanded.
     */
    private boolean isHiddenView = true;
    private ImageView iv_brand_logo;


    @Override
    protected void initData() {
        // The first request is sent before the listeners are attached. It uses page 1 and the
        // filters read in initView.
        httpRequestData();
        //事件监听
        viewStyle.setOnClickListener(this);
        tv_goods_moods.setOnClickListener(this);
        tv_goods_sales.setOnClickListener(this);
        tv_goods_price.setOnClickListener(this);
        tv_goods_screening.setOnClickListener(this);
        tv_classify_lookup.setOnClickListener(this);
        goodsListBack.setOnClickListener(this);
        goodsListSearch.setOnClickListener(this);
        iv_brand_goback.setOnClickListener(this);
        iv_brand_share.setOnClickListener(this);

        initEvent();
    }

    private void initEvent() {
        goods_list_view.setSortOnClickListener(new BaseGoodsListView.SortRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                // Pull-up loads the next page with the NOTLOADING style and keeps the existing
                // rows.
                ++page;
                isRetain = true;
                isLoadModel = NOTLOADING;
                httpRequestData();
            }

            @Override
            public void onPullDownRefresh() {
                // Pull-down reloads page 1 and replaces the rows.
                page = 1;
                isRetain = false;
                isLoadModel = NOTLOADING;
                httpRequestData();
            }

            @Override
            public void goodsScreeningClick() {
                // Passes the current screening rows so GoodsScreening can show earlier selections;
                // its result comes back to onActivityResult.
                Intent intent = new Intent(GoodsList.this, GoodsScreening.class);
                intent.putExtra("cat_row", cat_row);
                intent.putExtra("brand_row", brand_row);
                startActivityForResult(intent, TO_GOODS_SCREENING);
            }

            @Override
            public void goodsSalesSortClick() {
                // Sorts by order_num descending and resets the price cycle, so the next price tap
                // starts ascending.
                orderNum = "[\"order_num desc\"]";
                priceSort = "";
                priceRule = 0;
                page = 1;
                isRetain = false;
                httpRequestData();
            }

            @Override
            public void goodsPriceSortClick() {
                // Alternates between asc and desc on price_cn according to priceRule's parity,
                // then clears the sales sort.
                if (priceRule % 2 == 0) {
                    priceSort = "[\"price_cn asc\"]";
                } else {
                    priceSort = "[\"price_cn desc\"]";
                }
                priceRule++;
                orderNum = "";

                page = 1;
                isRetain = false;
                httpRequestData();
            }

            @Override
            public void goodsMoodSortClick() {
                // Clearing both sort strings means no orderBy parameter is sent at all.
                orderNum = "";
                priceSort = "";
                priceRule = 0;
                page = 1;
                isRetain = false;
                httpRequestData();  //按照管理后台设置的顺序来排序
            }

            @Override
            public View getHeaderView() {
                return top_view;
            }

            @Override
            public View getFooterView() {
                return footView;
            }

            @Override
            public void screeningEmptyClick() {
                // Clearing the screening restores the brand from the Intent and the category from
                // s_cat. It also turns isScreen back on, so the next response rebuilds the rows.
                brandId = targetId;
                if (catId == null || "".equals(catId)) {
                    s_catId = "";
                } else {
                    s_catId = catId;
                }
                page = 1;
                isRetain = false;
                isScreen = true;
                httpRequestData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Previous chips and joined ids are cleared on every return, before the result code is
        // checked.
        screenList.clear();
        screenCatId = "";
        screenBrandId = "";
        // Switches on the result code; only the value TO_GOODS_SCREENING, which is 0, is
        // processed, and only when data is non-null.
        switch (resultCode) {
            case TO_GOODS_SCREENING:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    selectedCat = (ArrayList<BrandGoodsList.ScreenData>) bundle.getSerializable("selectedCat");
                    selectedBrand = (ArrayList<BrandGoodsList.BrandFilter>) bundle.getSerializable("selectedBrand");
                    // Each selected brand becomes a chip with modular 1, and its id is appended to
                    // a comma-joined string; for example, picks 12 and then 34 give screenBrandId
                    // 12,34.
                    if (selectedBrand != null) {
                        brand_row = selectedBrand;
                        for (int i = 0; i < brand_row.size(); i++) {  //品牌数据
                            BrandGoodsList.BrandFilter brandFilter = brand_row.get(i);
                            if (brandFilter != null) {
                                ArrayList<BrandGoodsList.ScreenData> brandList = brandFilter.brandList;
                                if (brandList != null) {
                                    for (int j = 0; j < brandList.size(); j++) {
                                        BrandGoodsList.ScreenData screenData = brandList.get(j);
                                        if (screenData != null && screenData.isSelected == true) {
                                            GoodsScreenBean screen = new GoodsScreenBean();
                                            screen.setId("" + screenData.id);
                                            screen.setName(screenData.name);
                                            screen.setModular("1");
                                            screenList.add(screen);

                                            if (screenBrandId != null && !"".equals(screenBrandId)) {
                                                screenBrandId += "," + screenData.id;
                                            } else {
                                                screenBrandId = "" + screenData.id;
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (selectedCat != null) {
                        cat_row = selectedCat;
                        // Index 0 is the synthetic 全部 row added by filterData, so it never becomes
                        // a chip. Selected categories become chips with modular 4 and are
                        // comma-joined the same way as brands.
                        for (int i = 0; i < cat_row.size(); i++) {
                            if (i == 0) {
                                continue;
                            } else {
                                BrandGoodsList.ScreenData screenData = cat_row.get(i);
                                if (screenData.isSelected == true) {
                                    GoodsScreenBean screen = new GoodsScreenBean();
                                    screen.setId("" + screenData.id);
                                    screen.setName(screenData.name);
                                    screen.setModular("4");
                                    screenList.add(screen);

                                    if (screenCatId != null && !"".equals(screenCatId)) {
                                        screenCatId += "," + screenData.id;
                                    } else {
                                        screenCatId = "" + screenData.id;
                                    }

                                }
                            }
                        }
                    }
                    // cat_row and brand_row start as empty lists and are only ever replaced by
                    // non-null lists. So whenever screening data returns, row rebuilding is
                    // switched off and the user's selections are kept.
                    if (cat_row != null || brand_row != null) {
                        isScreen = false;
                    }
                    // With no category chosen, the request falls back to the s_cat id from the
                    // Intent.
                    if (screenCatId == null || "".equals(screenCatId)) {
                        s_catId = catId;
                    } else {
                        s_catId = screenCatId;
                    }

                    // With targetId 7 and picks 12,34 the request sends 12,34,7. Without a
                    // targetId only the picks are sent, and without picks only targetId is sent.
                    if (screenBrandId == null || "".equals(screenBrandId)) {
                        brandId = targetId;
                    } else {
                        if (targetId == null || "".equals(targetId)) {
                            brandId = screenBrandId;
                        } else {
                            brandId = screenBrandId + "," + targetId;
                        }
                    }
                    page = 1;
                    isRetain = false;
                    httpRequestData();

                    // The chip bar is refreshed right after the request is sent, without waiting
                    // for the response.
                    goods_list_view.refreshViewScreening(screenList);
                }
                break;
        }

        // The base class is still called for every result, including results that are not handled
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Supplies the chip the user removed; setOnScreenItemClick reads it once.
     */
    public interface ScreenItemListener {
        GoodsScreenBean onItemClick();
    }

    /**
     * Supplies the list's current scroll offset to onGoodsListScrolled.
     */
    public interface ScrollOffsetSource {
        int getScrollOffset();
    }

    /**
     * Past 500 px of scroll, the brand title bar gets the translucent background and shows the
     * small brand info. At 500 or less the background is removed and the info is hidden but still
     * takes up space.
     */
    public void onGoodsListScrolled(ScrollOffsetSource listener) {
        int scrollY = listener.getScrollOffset();
        int color = getResources().getColor(R.color.transparent_8f00);
        //透明半透明
        if (scrollY > 500) {
            rl_brand_title.setBackgroundColor(color);
            lin_brand_info2.setVisibility(View.VISIBLE);
        } else {
            lin_brand_info2.setVisibility(View.INVISIBLE);
            rl_brand_title.setBackgroundResource(0);
        }

    }

    /**
     * Removes one chip. The matching entry is deselected in the rows, the joined id string is
     * rebuilt from what is still selected, and page 1 is requested again.
     */
    public void setOnScreenItemClick(ScreenItemListener listener) {
        GoodsScreenBean screen = listener.onItemClick();
        if (screen != null) {
            switch (screen.getModular()) {
                case "1": //选中品牌列表修改页面数据
                    // Rebuilt from scratch in the same pass that deselects the removed brand. The
                    // deselection runs before the isSelected check on the same entry, so the
                    // removed id is left out.
                    screenBrandId = "";
                    for (int i = 0; i < brand_row.size(); i++) {  //品牌数据
                        BrandGoodsList.BrandFilter brandFilter = brand_row.get(i);
                        if (brandFilter != null) {
                            ArrayList<BrandGoodsList.ScreenData> brandList = brandFilter.brandList;
                            if (brandList != null) {
                                for (int j = 0; j < brandList.size(); j++) {
                                    BrandGoodsList.ScreenData screenData = brandList.get(j);
                                    if (screenData != null) {
                                        if (("" + screenData.id).equals(screen.getId())) {
                                            screenData.isSelected = false;
                                        }
                                        if (screenData.isSelected == true) {
                                            if (screenBrandId != null && !"".equals(screenBrandId)) {
                                                screenBrandId += "," + screenData.id;
                                            } else {
                                                screenBrandId = "" + screenData.id;
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                    // Here the remaining brand ids alone replace brandId, and targetId is used
                    // only when none remain.
                    if (screenBrandId == null || "".equals(screenBrandId)) {
                        brandId = targetId;
                    } else {
                        brandId = screenBrandId;
                    }
                    page = 1;
                    isRetain = false;

                    httpRequestData();
                    break;
                case "4": //选中类别列表修改页面数据
                    // Category removal takes two passes: first deselect the entry by id, then join
                    // the remaining selections while skipping the 全部 row at index 0.
                    for (int i = 0; i < cat_row.size(); i++) {
                        BrandGoodsList.ScreenData screenData = cat_row.get(i);
                        if (("" + screenData.id).equals(screen.getId())) {
                            screenData.isSelected = false;
                        }
                    }

                    screenCatId = "";
                    for (int i = 0; i < cat_row.size(); i++) {
                        BrandGoodsList.ScreenData screenData = cat_row.get(i);
                        if (i == 0) {  //类别数据
                            continue;
                        } else if (screenData.isSelected == true) {
                            if (screenCatId != null && !"".equals(screenCatId)) {
                                screenCatId += "," + screenData.id;
                            } else {
                                screenCatId = "" + screenData.id;
                            }
                        }
                    }

                    // The 全部 row is selected exactly when no other category is, and in that case
                    // the request falls back to the s_cat id from the Intent. cat_row is non-empty
                    // here because a modular 4 chip can only come from its rows.
                    if (screenCatId == null || "".equals(screenCatId)) {
                        s_catId = catId;
                        BrandGoodsList.ScreenData screenData = cat_row.get(0);
                        screenData.isSelected = true;
                    } else {
                        s_catId = screenCatId;
                        BrandGoodsList.ScreenData screenData = cat_row.get(0);
                        screenData.isSelected = false;
                    }
                    page = 1;
                    isRetain = false;

                    httpRequestData();
                    break;
            }
        }
    }


    /**
     * Builds one request from the shared fields and sends it to the brand or the plain goods
     * endpoint, depending on templateId.
     */
    private void httpRequestData() {
        MyRequestParams params = new MyRequestParams(this, true);
        //页码
        params.getRequestParams().addQueryStringParameter("page", page + "");
        //每页数量
        params.getRequestParams().addQueryStringParameter("size", pageAmount + "");
        // 请求参数
        JSONObject paramData = new JSONObject();
        // At most one of these two strings is non-empty, because each sort handler clears the
        // other.
        if (orderNum != null && !"".equals(orderNum)) {
            params.getRequestParams().addQueryStringParameter("orderBy", orderNum);
        }
        if (priceSort != null && !"".equals(priceSort)) {
            params.getRequestParams().addQueryStringParameter("orderBy", priceSort);
        }
        // Null or empty filter values are left out of the JSON object.
        if (brandId != null && !"".equals(brandId)) {
            try {
                paramData.put("brand_id", brandId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (keyword != null && !"".equals(keyword)) {
            try {
                paramData.put("keyword", keyword);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (cat2Id != null && !"".equals(cat2Id)) {
            try {
                paramData.put("cat2", cat2Id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (s_catId != null && !"".equals(s_catId)) {
            try {
                paramData.put("cat_id", s_catId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // String concatenation calls JSONObject.toString. For example, brandId 12,34 and keyword
        // tea give an object holding brand_id 12,34 and keyword tea; with no filters it is {}.
        params.getRequestParams().addQueryStringParameter("param", paramData + "");


        // Both branches use the same parameters and differ only in endpoint, response class and
        // processing method.
        switch (templateId) {
            case 6:
                getBrandGoodsList(params);
                break;
            default:
                getGoodsList(params);
                break;
        }
    }

    @Override
    protected int getTitleBarStyle() {
        return 0;
    }


    /**
     * The base class handles the click first. The sort buttons here only change text colors and
     * the price icon and send no request; the screening button also opens GoodsScreening.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int selectedColor = this.getResources().getColor(R.color.c1);
        int defaultColor = this.getResources().getColor(R.color.c2);
        Drawable pricechose_icon_up = this.getResources().getDrawable(R.drawable.goodslist_pricechose_icon_up);
        Drawable pricechose_icon_down = this.getResources().getDrawable(R.drawable.goodslist_pricechose_icon_down);
        Drawable pricechose_icon_nomal = this.getResources().getDrawable(R.drawable.goodslist_pricechose_icon_nomal);
        switch (view.getId()) {
            case R.id.goodslist_back://返回
                finish();
                break;
            case R.id.goodslist_search:  //搜索
                Intent searchIntent = new Intent(GoodsList.this, SearchGoods.class);
                startActivity(searchIntent);
                break;
            case R.id.iv_view_style: //视图切换
                // viewMode only chooses the toggle icon. The actual switch is delegated to the
                // list view and is skipped until a list has been shown.
                if (viewMode == 0) {
                    viewMode = 1;
                    viewStyle.setImageResource(R.drawable.search_display_list_icon);
                } else {
                    viewMode = 0;
                    viewStyle.setImageResource(R.drawable.search_display_bigp_icon);
                }
                //设置显示视图的样式
                if (listDisplayMode == true) {  //判读商品列表数据是否为空
                    goods_list_view.changeListStyle();   //切换视图显示
                }

                break;
            case R.id.tv_classify_lookup: //主页去看看
                finish();
                // The activity is finished before MainActivity is started with INDEX_KEY 1.
                Intent intent2 = new Intent(GoodsList.this, MainActivity.class);
                intent2.putExtra("INDEX_KEY", 1);
                startActivity(intent2);
                break;
            case R.id.iv_brand_share: //分享

                // Sharing needs a logged-in user; otherwise the login screen opens and nothing is
                // shared.
                boolean isLogin = SaveCurUserConfig.isLogin(this);
                if (isLogin) {
                    //分享设置
                    shareData();
                } else {
                    Intent loginIntent = new Intent(GoodsList.this, LoginActivity.class);
                    startActivity(loginIntent);
                }

                break;

            case R.id.iv_brand_goback:
                finish();
                break;

            case R.id.tv_goods_price: //价格排序
                // The icon shows this tap's direction from priceRule's parity before the
                // increment: even shows up, odd shows down.
                if (priceRule % 2 == 0) {
                    priceIcon.setImageDrawable(pricechose_icon_up);
                } else {
                    priceIcon.setImageDrawable(pricechose_icon_down);
                }
                priceRule++;
                tv_goods_price.setTextColor(selectedColor);
                tv_goods_moods.setTextColor(defaultColor);
                tv_goods_sales.setTextColor(defaultColor);
                tv_goods_screening.setTextColor(defaultColor);
                break;
            case R.id.tv_goods_moods: //人气排序
                tv_goods_moods.setTextColor(selectedColor);
                tv_goods_sales.setTextColor(defaultColor);
                tv_goods_price.setTextColor(defaultColor);
                priceIcon.setImageDrawable(pricechose_icon_nomal);
                tv_goods_screening.setTextColor(defaultColor);
                break;
            case R.id.tv_goods_sales: //销量排序
                tv_goods_sales.setTextColor(selectedColor);
                tv_goods_moods.setTextColor(defaultColor);
                tv_goods_price.setTextColor(defaultColor);
                priceIcon.setImageDrawable(pricechose_icon_nomal);
                tv_goods_screening.setTextColor(defaultColor);
                break;
            case R.id.tv_goods_screening: //筛选
                tv_goods_screening.setTextColor(selectedColor);
                tv_goods_moods.setTextColor(defaultColor);
                tv_goods_sales.setTextColor(defaultColor);
                tv_goods_price.setTextColor(defaultColor);
                priceIcon.setImageDrawable(pricechose_icon_nomal);
                // Same launch as goodsScreeningClick, after marking the screening tab as selected.
                Intent intent = new Intent(GoodsList.this, GoodsScreening.class);
                intent.putExtra("cat_row", cat_row);
                intent.putExtra("brand_row", brand_row);
                startActivityForResult(intent, TO_GOODS_SCREENING);
                break;

        }
    }

    /**
     * Builds six share entries with the brand logo and the same link, then passes them to
     * ShareView with 取消 as the cancel text. brandName is set only in processBrandData, so this
     * relies on brand data having loaded.
     */
    private void shareData() {
        //要制定的分享内容
        String strBrand = brandName.replace("/", " ");
        String content1 = "送你示例商城￥280新人红包";
        String content2 = "示例商城正在卖 " + strBrand + "哦，他们只从保税区和海外发货，100%正品，快来抢购吧~";
        String bid;
        long time = System.currentTimeMillis();
        // bid joins three parts: the hex MD5 of the current epoch second, the user id (or a fixed
        // digit string when none is stored), and the same second. For second 42 and user 5 it is
        // md5Hex("42") + "5" + "42".
        String encodeNum = DigestUtils.md5Hex(time / 1000 + "");
        String curUserId = SaveCurUserConfig.getUserId(this);
        if (curUserId != null && !"".equals(curUserId)) {
            bid = encodeNum + curUserId + time / 1000;
        } else {
            bid = encodeNum + "1728" + time / 1000;
        }
        String goods_url = "http://www.shop.example/mobile/share.html?bid=" + bid;
        List<ShareBean> beanList = new ArrayList<>();
        // The entries differ only in title and text, mixing the two messages with the bracketed
        // prefix. ShareView receives them in this list order.
        ShareBean bean1 = new ShareBean(brandLogo, content1, content2, goods_url);
        ShareBean bean2 = new ShareBean(brandLogo, "【送你￥280新人红包】" + content2, "【送你￥280新人红包】" + content2, goods_url);
        ShareBean bean3 = new ShareBean(brandLogo, "", "【送你￥280新人红包】" + content2, goods_url);
        ShareBean bean4 = new ShareBean(brandLogo, "【送你￥280新人红包】", content2, goods_url);
        ShareBean bean5 = new ShareBean(brandLogo, "【送你￥280新人红包】", content2, goods_url);
        ShareBean bean6 = new ShareBean(brandLogo, "", "", goods_url);
        beanList.add(bean1);
        beanList.add(bean2);
        beanList.add(bean3);
        beanList.add(bean4);
        beanList.add(bean5);
        beanList.add(bean6);

        ShareView.showCustomAlertDialog(GoodsList.this, beanList, true, false, "取消");
    }

    /**
     * Retrying resends a request built from the current fields, so the page and filters stay as
     * they were.
     */
    @Override
    protected void retry() {
        httpRequestData();
    }

    //获取商品列表
    private void getGoodsList(MyRequestParams params) {
        //显示加载进度
        GoodsProvider.getGoodsList(this, isLoadModel, getRootNetWorkView(), params, GoodsListBeanNew.class, new WebCallBack<GoodsListBeanNew>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onError(HttpException error) {
                // On failure the pull indicator is stopped and the error message is shown;
                // goodsList is left unchanged.
                goods_list_view.onRefreshComplete();
                CommonUtil.showToast(GoodsList.this, error.getMessage(), false);
            }

            @Override
            public void onSuccess(GoodsListBeanNew goodsListBean) {
                // After the first success, later requests use SHOWPROGRESSBAR unless a pull
                // refresh sets NOTLOADING.
                processData(goodsListBean);
                isLoadModel = SHOWPROGRESSBAR;
            }
        });

    }

    //处理商品列表数据
    private void processData(GoodsListBeanNew goodsListBean) {
        // A null response leaves the screen unchanged.
        if (goodsListBean == null || "".equals(goodsListBean)) ;
        else {
            // Only a non-null page list changes the screen and the filter rows.
            ArrayList<GoodsNew> goodList = goodsListBean.data.goodsList;
            if (goodList != null) {
                // Paging appends to the list. Otherwise the old list is cleared and the reference
                // is replaced with the new page's list.
                if (isRetain) {
                    if (goodsList != null) {
                        goodsList.addAll(goodList);
                    } else {
                        goodsList = goodList;
                    }
                } else {
                    if (goodsList != null) {
                        goodsList.clear();
                    }
                    goodsList = goodList;
                }
                //商品不足一屏显示底部提示信息
                goods_list_view.showFootView(goodList);
                //判断是否商品列表为空
                if (keyword == null || "".equals(keyword)) {  //默认为列表状态
                    // Without a keyword the list is shown even when it is empty. Only a keyword
                    // search with no rows shows the empty layout.
                    lin_not_goods.setVisibility(View.GONE);
                    goods_list_view.setVisibility(View.VISIBLE);
                    goods_list_view.onRefreshComplete();
                    goods_list_view.refreshView(goodsList, BaseGoodsListView.VIEW_MODE_GOODSLIST.VIEW_MODE_GOODSLIST_TWO_COLUMNS);
                    listDisplayMode = true;
                } else {
                    if (goodsList != null && goodsList.size() > 0) {  //有搜索结果
                        lin_not_goods.setVisibility(View.GONE);
                        goods_list_view.setVisibility(View.VISIBLE);
                        goods_list_view.onRefreshComplete();
                        goods_list_view.refreshView(goodsList, BaseGoodsListView.VIEW_MODE_GOODSLIST.VIEW_MODE_GOODSLIST_TWO_COLUMNS);
                        listDisplayMode = true;
                    } else {
                        // For an empty search result, the screen header topView is moved to the
                        // top of the empty layout. It is removed first because addView throws when
                        // the view already has this parent.
                        lin_not_goods.setVisibility(View.VISIBLE);
                        goods_list_view.setVisibility(View.GONE);
                        lin_not_goods.removeView(topView);
                        lin_not_goods.addView(topView, 0);
                        listDisplayMode = false;
                    }
                }

                // Filter rows are rebuilt from this response only while isScreen is true.
                filterData(goodsListBean.data.brandFilter, goodsListBean.data.cat3Filter); //筛选数据
            }
        }
    }

    //获取品牌商品列表
    private void getBrandGoodsList(MyRequestParams params) {
        // Same flow as getGoodsList, but the response is parsed as BrandGoodsList and handled by
        // processBrandData.
        GoodsProvider.getBrandGoodsList(this, isLoadModel, getRootNetWorkView(), params, BrandGoodsList.class, new WebCallBack<BrandGoodsList>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onError(HttpException error) {
                // On failure the pull indicator is stopped and the message is shown; the header
                // and rows stay as they were.
                goods_list_view.onRefreshComplete();
                CommonUtil.showToast(GoodsList.this, error.getMessage(), false);
            }

            @Override
            public void onSuccess(BrandGoodsList brandGoodsList) {

                processBrandData(brandGoodsList);
                isLoadModel = SHOWPROGRESSBAR;
            }
        });

    }

    //处理品牌数据
    private void processBrandData(BrandGoodsList brandGoodsList) {
        // Header fields are filled only while flag is true, that is, while the description is
        // collapsed. Goods, hot list and filters are handled further down regardless of flag.
        if (brandGoodsList == null || "".equals(brandGoodsList)) ;
        else {
            BrandGoodsList.BrandInfo brand_data = brandGoodsList.data;
            if (flag) {
                if (brand_data != null) {
                    rl_brand_title.setVisibility(View.VISIBLE);
                    //设置头信息布局参数(logo)
                    ViewGroup.LayoutParams params = iv_brand_logo.getLayoutParams();
                    // The logo is a square with the same width used for the default placeholder.
                    params.width = width;
                    params.height = width;
                    iv_brand_logo.setLayoutParams(params);
                    //加载品牌logo
                    ImageLoader.getInstance().displayImage(brand_data.logo, iv_brand_logo, ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(1)));
                    //品牌国家图片
                    ImageLoader.getInstance().displayImage(brand_data.countryflagImg80, iv_brand_countries);
                    // The flag image is shown both in the header and in the title bar that appears
                    // after scrolling.
                    ImageLoader.getInstance().displayImage(brand_data.countryflagImg80, iv_brand_countries2);
                    //设置banner图片布局
                    ViewGroup.LayoutParams params2 = iv_brand_banner.getLayoutParams();
                    params2.width = brandBannerWidth;
                    // The banner is half as tall as it is wide; for example, 1080 px wide gives
                    // 540 px high.
                    params2.height = (int) (brandBannerWidth * 0.5);
                    iv_brand_banner.setLayoutParams(params2);
                    //加载banner图片
                    if (brand_data.banner != null && !"".equals(brand_data.banner)) {
                        ImageLoader.getInstance().displayImage(brand_data.banner, iv_brand_banner, imgBuilder2.build());
                    }

                    // The name is kept for shareData, and the displayed name swaps slashes for
                    // spaces, so A/B becomes A B.
                    brandName = brand_data.name;
                    brandLogo = brand_data.logo;
                    String strBrand = brand_data.name.replace("/", " ");
                    tv_brand_name.setText(strBrand);  //品牌名称
                    tv_brand_name2.setText(strBrand);
                    // The description and arrow are shown only for a non-empty description;
                    // judgeTextEllipsis then decides after layout whether the arrow is needed.
                    if (brand_data.brandDesc != null && !"".equals(brand_data.brandDesc)) {
                        iv_show_more.setVisibility(View.VISIBLE);
                        desc_tv.setVisibility(View.VISIBLE);
                        String brandDesc = brand_data.brandDesc;
                        desc_tv.setText(brandDesc);

                        judgeTextEllipsis();  //判断文字是否省略
                    } else {
                        desc_tv.setVisibility(View.GONE);
                        iv_show_more.setVisibility(View.INVISIBLE);
                    }
                } else {
                    desc_tv.setVisibility(View.GONE);
                    iv_show_more.setVisibility(View.INVISIBLE);
                }
            }

            // brand_data may be null, in which case no goods, hot list or filters are processed.
            ArrayList<GoodsNew> brandList_data = brand_data != null ? brand_data.goodsList : null;
            if (brandList_data != null) {
                // Same append-or-replace rule as in processData.
                if (isRetain) {
                    if (goodsList != null) {
                        goodsList.addAll(brandList_data);
                    } else {
                        goodsList = brandList_data;
                    }
                } else {
                    if (goodsList != null) {
                        goodsList.clear();
                    }
                    goodsList = brandList_data;
                }

                //商品不足一屏显示底部提示信息
                goods_list_view.showFootView(brandList_data);
                //判断是否商品列表为空
                if (goodsList == null) {
                    lin_not_goods.setVisibility(View.VISIBLE);
                    goods_list_view.setVisibility(View.GONE);
                    lin_not_goods.removeView(topView);
                    lin_not_goods.addView(topView, 0);
                    listDisplayMode = false;
                } else {  //默认为列表状态
                    lin_not_goods.setVisibility(View.GONE);
                    goods_list_view.setVisibility(View.VISIBLE);
                    goods_list_view.onRefreshComplete();
                    goods_list_view.refreshView(goodsList, BaseGoodsListView.VIEW_MODE_GOODSLIST.VIEW_MODE_GOODSLIST_TWO_COLUMNS);
                    listDisplayMode = true;
                }
                //加载热销榜
                if (brand_data.goodsHotList != null && brand_data.goodsHotList.size() > 0) {
                    // The hot list is refreshed with every page received and hidden when the
                    // response has none.
                    lin_brand_hot_view.setVisibility(View.VISIBLE);
                    view_buy_more.refreshView2(brand_data.goodsHotList);
                } else {
                    lin_brand_hot_view.setVisibility(View.GONE);
                }

                // As in processData, the rows are rebuilt only while isScreen is true.
                filterData(brand_data.brandFilter, brand_data.cat3Filter);
            }
        }
    }


    //过滤数据
    private void filterData(ArrayList<BrandGoodsList.BrandFilter> brandFilter, ArrayList<BrandGoodsList.ScreenData> cat3Filter) {
        // Rebuilds the screening rows from the server filters with every entry deselected, so each
        // request starts from an unfiltered state. It is skipped while isScreen is false, so
        // chosen filters survive later pages.
        if (isScreen) {
            cat_row.clear();
            brand_row.clear();

            // The 全部 row with id 0 is selected and placed at index 0. This happens only when the
            // server sent categories, so an empty category list stays empty.
            BrandGoodsList.ScreenData s = new BrandGoodsList.ScreenData();
            s.id = 0;
            s.name = "全部";
            s.isSelected = true;
            if (cat3Filter != null && cat3Filter.size() > 0) {
                cat_row.addAll(cat3Filter);
                for (int i = 0; i < cat_row.size(); i++) {//设置初始状态
                    BrandGoodsList.ScreenData screenData = cat_row.get(i);
                    screenData.isSelected = false;
                }
                cat_row.add(0, s);
            }

            // Brand groups are added unchanged and each brand inside them is deselected; null
            // groups and null brand lists are skipped.
            if (brandFilter != null && brandFilter.size() > 0) {
                brand_row.addAll(brandFilter);
                for (int i = 0; i < brand_row.size(); i++) {
                    BrandGoodsList.BrandFilter brand = brand_row.get(i);
                    if (brand != null && brand.brandList != null) {
                        ArrayList<BrandGoodsList.ScreenData> brandList = brand.brandList;
                        for (int j = 0; j < brandList.size(); j++) {
                            BrandGoodsList.ScreenData screenData = brandList.get(j);
                            screenData.isSelected = false;
                        }
                    }
                }
            }
        }
    }

    //判断文字是否省略掉
    private void judgeTextEllipsis() {
        // After layout, checks whether the description's last line was ellipsized to decide
        // whether the expand arrow is needed.
        ViewTreeObserver vto = desc_tv.getViewTreeObserver();
        // The listener stays registered and runs before every draw; returning true lets each draw
        // go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Layout layout = desc_tv.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        // An ellipsis count above zero on the last line means text was cut, for
                        // example three lines of text shown in two.
                        int ellipsisCount = layout.getEllipsisCount(lines - 1);
                        if (ellipsisCount > 0) {  //文字高度超过容器高度,被省略
                            isHiddenView = false;
                            iv_show_more.setVisibility(View.VISIBLE);
                        } else {
                            // No ellipsis now. The arrow stays if an earlier draw found one,
                            // because the expanded description has no ellipsis but still needs the
                            // arrow to collapse.
                            if (isHiddenView == true) {
                                iv_show_more.setVisibility(View.INVISIBLE);
                            } else {
                                iv_show_more.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }
                return true;
            }
        });

        // This runs right after the listener is registered and before its first pre-draw, so each
        // new description starts out assuming no arrow is needed.
        isHiddenView = true;
    }
}
