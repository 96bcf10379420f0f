/*
 * Renders one recommended section on the home page: an optional large banner, an optional title,
 * and a horizontal RecyclerView of goods tiles that always ends with one extra "more" tile. Each
 * refresh call copies the section's goods list, appends a marker item of type 1, and hands the
 * copy to the inner adapter. The adapter picks a tile layout from each item's type. The banner and
 * the "more" tile share moreBanner, so both open the banner from the most recent refresh. The
 * layout must be inflated and injected before either refresh method runs.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.bean.goods.FirstPageBean;
import com.zq.qk.bean.goods.GoodsBanner;
import com.zq.qk.bean.goods.HousePagerBean;
import com.zq.qk.component.activity.posting.OnItemImgClickListener;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.MyImageView;
import com.zq.qk.mycustomview.goods.MyLinearLayoutManager;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.StringUtils;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

public class FirstPageBoutiqueContentView extends FrameLayout {
	@SuppressLint("NewApi")
	public FirstPageBoutiqueContentView(Context context, AttributeSet attrs,
            int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		width = ImageSize.getWidthByPercent(context, 0.25f);
		// The field initializer of 20 runs right after super(), so this dimension resource always
		// replaces it before the divider is built.
		areaDivideHeight =  (int)context.getResources().getDimension(R.dimen.base_area_divider_height);
		// Must come after context is assigned, because inflation and the adapter both use it.
		initView();
	}

    public FirstPageBoutiqueContentView(Context context)
    {
    	this(context,null);
    }
    
    public FirstPageBoutiqueContentView(Context context, AttributeSet attrs)
    {
    	this(context,attrs,0);
    }

    private int areaDivideHeight = 20;//每个模块的间隔高度  单位：像素
    private Context context;
    private int width;
    private int bigBannerWidth;
    @ViewInject(R.id.iv_banner)
    private MyImageView iv_banner;
    @ViewInject(R.id.rv_img)
    private RecyclerView rv_img;
    @ViewInject(R.id.view_title)
    private PagerTitleView view_title;
    private ViewGroup viewGroup;
    private BannerNew moreBanner;
    private RecylerViewAdapter adapter;
    private View divider;

    private void initView() {
    	// Inflating with this as root attaches the layout, so viewGroup is this view itself, a
    	// FrameLayout that lays later addView calls over the existing content.
    	viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_firstpage_boutique_content, this);
    	// Fills the @ViewInject fields from the inflated layout; iv_banner, rv_img and view_title
    	// stay null until this runs, so the RecyclerView setup has to follow it.
    	ViewUtils.inject(this,viewGroup);
        // 布局管理器
    	MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        // 设置方向
    	linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    	rv_img.setLayoutManager(linearLayoutManager);
        // The adapter starts with no list, so getItemCount reports 0 until refreshView or
        // refreshHouseView calls setList.
        adapter = new RecylerViewAdapter(context,null);
        rv_img.setAdapter(adapter);
        
        // The full screen width drives the banner size; its height is 0.71 of it, e.g. 1080 px
        // wide gives (int)766.8 = 766 px.
        bigBannerWidth = ScreenUtil.getScreenWidth(context);
        setBackgroundColor(context.getResources().getColor(R.color.bg2));
    }
    
	public void refreshView(final FirstPageBean.app_home_home_recommend_item item) {
		// Stored in a field as well as used here because the adapter's "more" tile reads it when
		// clicked.
		moreBanner = item.banner;
		if (moreBanner != null) {
			iv_banner.setVisibility(VISIBLE);
			iv_banner.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NaVigationFirstPage.gotoOtherPage(context, item.banner);
				}
			});
			iv_banner.refreshView(moreBanner.elemntImg,
					bigBannerWidth, (int)(bigBannerWidth * 0.71f));
		} else
			iv_banner.setVisibility(GONE);

		if (item.goodsList != null && !item.goodsList.isEmpty()) {
			@SuppressWarnings("unchecked")
			ArrayList<GoodsBanner> boutiqueList = (ArrayList<GoodsBanner>) item.goodsList.clone();

			GoodsBanner moreItem = new GoodsBanner();
			// Any type other than 2 gets the "more" layout, and the marker is appended last, so
			// the "more" tile always sits at the end of the strip.
			moreItem.type = 1;
			boutiqueList.add(moreItem);
			adapter.setList(boutiqueList);
			rv_img.setVisibility(VISIBLE);
		} else {
			rv_img.setVisibility(GONE);
		}
    }
    
	public void refreshHouseView(final HousePagerBean.app_home_house_subject item) {
		// Only this method sets the title; refreshView leaves view_title as the layout defines it.
		if (item.text != null && !TextUtils.isEmpty(item.text.elemntName)) {
			view_title.setVisibility(VISIBLE);
			view_title.refreshView(item.text.elemntName);
		} else
			view_title.setVisibility(GONE);
		
		moreBanner = item.banner;
		if (moreBanner != null) {
			iv_banner.setVisibility(VISIBLE);
			iv_banner.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NaVigationFirstPage.gotoOtherPage(context, item.banner);
				}
			});
			iv_banner.refreshView(moreBanner.elemntImg,
					bigBannerWidth, (int)(bigBannerWidth * 0.71f));
		} else
			iv_banner.setVisibility(GONE);
		
		@SuppressWarnings("unchecked")
		ArrayList<GoodsBanner> boutiqueList = (ArrayList<GoodsBanner>) item.adList.clone();
		
		GoodsBanner moreItem = new GoodsBanner();
		moreItem.type = 1;
		boutiqueList.add(moreItem);
		// One divider bar of areaDivideHeight px is appended below the strip, on the first call only.
		if (divider == null) {
			divider = new View(context);
			divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, areaDivideHeight));
			divider.setBackgroundColor(context.getResources().getColor(R.color.bg1));
			((ViewGroup) rv_img.getParent()).addView(divider);
		}
		adapter.setList(boutiqueList);
	}
	
    /**
     * Adapts a list of GoodsBanner entries into square tiles: type 2 becomes a goods tile with
     * image, name, price and stock label, and any other type becomes the "more" tile. The list is
     * replaced as a whole through setList, which redraws every row.
     */
    public class RecylerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private OnItemImgClickListener listener;
        private Context context;
		private ArrayList<GoodsBanner> data;
		private int width;
		private int height;
		private int color_price;
		private int color_name;
		private DisplayImageOptions options;
		private Drawable transparentDrawable;
		private DisplayImageOptions.Builder imgBuilder;

		public void setList(ArrayList<GoodsBanner> list) {
			data = list;
	        notifyDataSetChanged();
		}

        public RecylerViewAdapter(Context context, ArrayList<GoodsBanner> list) {
        	this.context = context;
        	data = list;
        	// Tiles are square; their side comes from ImageSize for 0.25, and both image views
        	// below are sized to 85% of it.
        	height = width = ImageSize.getWidthByPercent(context, 0.25f);
            transparentDrawable = new ColorDrawable(android.R.color.transparent);
            imgBuilder = ImageLoaderInitConfig.CreateDefaultImageBuilder();
            imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
			color_name = context.getResources().getColor(R.color.c3);
			color_price = context.getResources().getColor(R.color.c1);
			options = ImageLoaderInitConfig
					.createOptions(DefaultImg.getDefaultDrawableId(2));
		}

        @Override
        public int getItemViewType(int position) {
            // The item's own type field decides the layout, so onCreateViewHolder and
            // onBindViewHolder both branch on 2 versus anything else.
            return data.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
			if (viewType == 2) {
				View convertView = View.inflate(context ,R.layout.grid_item_firstpage_boutique, null);
				holder = new MyViewHolder(convertView);
                ((MyViewHolder)holder).iv_banner.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((MyViewHolder)holder).iv_banner
						.getLayoutParams();
				// For example, a tile side of 270 px gives an image of (int)229.5 = 229 px on each
				// side.
				lp.width = (int) (width * 0.85);
				lp.height = (int) (width * 0.85);
				((MyViewHolder)holder).iv_banner.setLayoutParams(lp);
                ((MyViewHolder)holder).tv_name.setTextColor(color_name);
                ((MyViewHolder)holder).tv_market_price.setTextColor(color_price);
			} else {
				View convertView = View.inflate(context ,R.layout.grid_item_firstpage_boutique_more, null);
				holder = new ViewHolderMore(convertView);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((ViewHolderMore)holder).iv_more.getLayoutParams();
				lp.width = (int) (width * 0.85);
				lp.height = (int) (width * 0.85);
				// The "more" image's params are cast to LinearLayout params, so its layout must
				// put iv_more directly inside a LinearLayout.
				lp.gravity = Gravity.CENTER_VERTICAL;
				((ViewHolderMore)holder).iv_more.setLayoutParams(lp);
			}
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        	final GoodsBanner item = data.get(position);
            // Re-reads the type for this position so that it matches the holder class created for
            // the same type.
            if(getItemViewType(position) == 2){
            	MyViewHolder holder =  (MyViewHolder)viewHolder;
                holder.ll_price.setVisibility(View.VISIBLE);
                holder.tv_name.setVisibility(View.VISIBLE);
                // The market price view is always hidden, while the price row and name are always
                // shown again, since recycled holders can be reused for any item.
                holder.tv_market_price.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	NaVigationFirstPage.gotoOtherPage(context, item.goodsId, 11, null);
                    }
                });

				if (item != null) {

					// When goods data exists and goodsImg260 contains a non-digit character, that
					// image is shown; otherwise the item's own elemntImg is used.
					if (item.goods != null && !TextUtils.isDigitsOnly(item.goods.goodsImg260)) {
						ImageLoader.getInstance().displayImage(
								item.goods.goodsImg260, holder.iv_banner,
								options);
					}else {		
						ImageLoader.getInstance().displayImage(item.elemntImg,
								holder.iv_banner, options);
					}

					holder.tv_name.setText(item.elemntName);
					
					// The price text is set only when goodsPrice is non-empty;
					// StringUtils.calculatePrice turns it into the displayed string.
					if(item.goods != null && !StringUtils.isEmpty(item.goods.goodsPrice)){
						String price_cn = StringUtils.calculatePrice(item.goods.goodsPrice);
						holder.tv_price.setText(price_cn);
					}
				}
            	
				if (item.goods != null) {
					int inventory = item.goods.inventory;
					// Stock of zero or below shows the out-of-stock label; with no goods data the
					// label is INVISIBLE, which hides it but keeps its space.
					if (inventory > 0)
						holder.tv_not_goods.setVisibility(View.GONE);
					else
						holder.tv_not_goods.setVisibility(View.VISIBLE);
				}
				else
					holder.tv_not_goods.setVisibility(View.INVISIBLE);
            }else{
            	
            	ViewHolderMore holder =  (ViewHolderMore)viewHolder;
				holder.iv_more.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// moreBanner is read at click time, so the tile follows the latest
						// refresh; with no banner the click does nothing.
						if (moreBanner != null)
							NaVigationFirstPage.gotoOtherPage(context ,moreBanner);
					}
				});
            }
        }


        @Override
        public int getItemCount() {
            // A null list counts as empty, which covers the time before the first setList.
            return data == null ? 0 : data.size();
        }

		class ViewHolderMore extends RecyclerView.ViewHolder {
			ImageView iv_more;

			public ViewHolderMore(View view) {
				super(view);
				iv_more = (ImageView) view.findViewById(R.id.iv_more);
			}
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {

			ImageView iv_banner;
			LinearLayout ll_price;
			TextView tv_price;
			TextView tv_name;
			TextView tv_not_goods;
			TextView tv_market_price;

			public MyViewHolder(View view) {
				super(view);
				iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
				ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
				tv_name = (TextView) view.findViewById(R.id.tv_name);
				tv_price = (TextView) view.findViewById(R.id.tv_price);
				tv_market_price = (TextView) view
						.findViewById(R.id.tv_market_price);
				tv_not_goods = (TextView) view.findViewById(R.id.tv_not_goods);
				iv_banner.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
		}
    }
}
