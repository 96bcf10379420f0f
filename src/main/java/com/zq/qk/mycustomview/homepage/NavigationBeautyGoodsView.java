/*
 * Shows a tip image above a row of goods cards that scrolls sideways. refreshView loads the tip
 * image through ImageLoader with options built in initView, then passes the goods list to the
 * inner adapter. The adapter makes each card a square whose side is the width
 * ImageSize.getWidthByPercent gives for 0.25. Each card shows the goods name and a price from
 * StringUtils.calculatePrice, plus a sold-out label when inventory is zero or less. Tapping a card
 * calls NaVigationFirstPage.gotoOtherPage with its goodsId.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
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
import com.zq.qk.bean.goods.GoodsBanner;
import com.zq.qk.component.activity.posting.OnItemImgClickListener;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.MyImageView;
import com.zq.qk.mycustomview.goods.MyLinearLayoutManager;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.StringUtils;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

public class NavigationBeautyGoodsView extends FrameLayout {
    @ViewInject(R.id.iv_goods_new_tip)
    private MyImageView iv_goods_new_tip;
    @ViewInject(R.id.rv_img)
    private RecyclerView rv_img;
    private DisplayImageOptions options;

    public NavigationBeautyGoodsView(Context context) {
        this(context, null);
    }

    public NavigationBeautyGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int width;
    private Context context;

    @SuppressLint("NewApi")
    public NavigationBeautyGoodsView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        width = ImageSize.getWidthByPercent(context, 0.25f);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_beautypage_goods, this);
        ViewUtils.inject(this, view);
        // These options use the default logo drawable and the screen width, and they serve only
        // the tip image; the cards use the adapter's own builder.
        options = ImageLoaderInitConfig.createOptions(R.drawable.base_img_default_logo_middle, ScreenUtil.getScreenWidth(context));
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        // A horizontal orientation lays the cards out in one row that scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_img.setLayoutManager(linearLayoutManager);
        // The adapter starts with null data, which getItemCount reports as zero items.
        adapter = new RecylerViewAdapter(context, null);
        rv_img.setAdapter(adapter);
    }

    /**
     * @Title: refreshView
     * @Description: 刷新页面
     *
     */
    public void refreshView(final BannerNew titleItem,
                            ArrayList<GoodsBanner> goodsList) {
        // A null titleItem leaves the tip image empty; otherwise its image is loaded into the tip
        // view asynchronously by ImageLoader.
        ImageLoader.getInstance().displayImage(titleItem == null ? null : titleItem.elemntImg, iv_goods_new_tip,
                options);
        // The adapter's setList calls notifyDataSetChanged itself, so no separate call follows
        // here.
        adapter.setList(goodsList);
    }

    /**
     * @Title: setMargin
     * @Description: 设置一个中间间隔 分割相关区域
     *
     */
    public void setMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // The cast holds only while the tip image's parent in the layout is a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_goods_new_tip.getLayoutParams();
        lp.topMargin = topMargin;
        lp.bottomMargin = bottomMargin;
        lp.leftMargin = leftMargin;
        lp.rightMargin = rightMargin;
        iv_goods_new_tip.setLayoutParams(lp);
    }

    private RecylerViewAdapter adapter;

    public void setBgColor(int colorId) {
        // colorId is a resource id; it colors this whole view's background, not its children.
        setBackgroundColor(context.getResources().getColor(colorId));
    }

    /**
     * Holds the goods list by reference and rebinds cards from it; setList swaps in a new list and
     * refreshes.
     */
    public class RecylerViewAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private OnItemImgClickListener listener;
        private Context context;
        private ArrayList<GoodsBanner> data;

        public void setList(ArrayList<GoodsBanner> datas) {
            this.data = datas;
            // Notifying here lets a caller that only swaps the list still see the row redraw.
            notifyDataSetChanged();
        }

        public RecylerViewAdapter(Context context, ArrayList<GoodsBanner> data) {
            this.context = context;
            this.data = data;
            // Width and height share one value, so each card image is square, for example 270 ×
            // 270 if the 0.25 width comes out at 270 px.
            width = height = ImageSize.getWidthByPercent(context, 0.25f);
            transparentDrawable = new ColorDrawable(
                    android.R.color.transparent);
            imgBuilder = ImageLoaderInitConfig.CreateDefaultImageBuilder();
            // The bitmap preprocessor gets the card width before images are decoded; build() runs
            // on each bind and turns this builder into options.
            imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
        }

        @Override
        public int getItemViewType(int position) {
            // Keeps the default type, so every card uses one layout.
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is inflated without a parent, while iv_banner keeps the layout params its
            // own parent in the item layout gives it.
            View convertView = View.inflate(context,
                    R.layout.grid_item_navigation_beauty_goods, null);
            MyViewHolder viewHolder = new MyViewHolder(convertView);
            // The unqualified LayoutParams resolves to FrameLayout.LayoutParams through this outer
            // FrameLayout, so iv_banner's parent in the item layout must supply that type.
            LayoutParams iv_lp = (LayoutParams) viewHolder.iv_banner
                    .getLayoutParams();
            iv_lp.width = width;
            iv_lp.height = height;
            // Fixes the image size once per holder, so recycled cards keep the square size.
            viewHolder.iv_banner.setLayoutParams(iv_lp);
            return viewHolder;
        }

        private int width;
        private int height;
        private Drawable transparentDrawable;

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // position runs from 0 to getItemCount() − 1, so it stays inside data.
            final GoodsBanner item = data.get(position);
            // The click listener is set again on every bind because holders are recycled; it
            // captures this position's item.
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the goods id, the fixed value 11 and null to the shared page router.
                    NaVigationFirstPage.gotoOtherPage(context, item.goodsId, 11, null);
                }
            });
            if (item != null) {
                ImageLoader.getInstance().displayImage(item.elemntImg,
                        holder.iv_banner, imgBuilder.build());
                holder.tv_name.setText(item.elemntName);
                String price_cn = StringUtils
                        .calculatePrice(item.goods.goodsPrice);
                holder.tv_price.setText(price_cn);

                int inventory = item.goods.inventory;
                // The label is hidden or shown in both branches, because a recycled holder may
                // still carry the previous card's state. For example, an inventory of 3 hides it,
                // while 0 or −1 shows it.
                if (inventory > 0) {
                    holder.tv_not_sold_goods.setVisibility(View.GONE);
                } else {
                    holder.tv_not_sold_goods.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero cards, so the row stays empty before the first refresh.
            return data == null ? 0 : data.size();
        }

        private DisplayImageOptions.Builder imgBuilder;

        /**
         * Looks up each child view once per holder, so binding does no findViewById calls.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_banner;
            public LinearLayout ll_price;
            public TextView tv_name;
            public TextView tv_price;
            public TextView tv_not_sold_goods;

            public MyViewHolder(View itemView) {
                super(itemView);
                iv_banner = (ImageView) itemView.findViewById(R.id.iv_banner);
                ll_price = (LinearLayout) itemView.findViewById(R.id.ll_price);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                tv_not_sold_goods = (TextView) itemView
                        .findViewById(R.id.tv_not_sold_goods);
            }
        }
    }
}
