/*
 * Shows a horizontally scrolling strip of recommended goods, and hides the whole view when there
 * is nothing to show. The constructor inflates the layout, injects the gallery and title views,
 * and binds an adapter to the goodsData list. refreshView later refills that same list in place
 * and notifies the adapter, so the adapter and the click handler read the same items. Tapping an
 * item opens the page for that item's id, and the gallery is shifted left by a negative margin
 * once, at setup.
 */
package com.zq.qk.mycustomview.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsDetailBean;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.mycustomview.MyItemClickGalleryView;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 买了还买
 */
@SuppressLint("NewApi")
public class GoodsDetailBuyMore2 extends LinearLayout implements AdapterView.OnItemSelectedListener,
        MyItemClickGalleryView.IOnItemClickListener {
    @ViewInject(R.id.gallery)
    private MyItemClickGalleryView gallery;
    @ViewInject(R.id.tv_tile)
    private TextView tv_tile;
    private GalleryAdapter adapter;

    /**
     * The same list instance is handed to the adapter in initView, and refreshView only changes
     * its contents.
     */
    private List<GoodsDetailBean.RecommendGoodsItem> goodsData;
    private boolean goodsListEntrance = false;
    private Context context;

    public GoodsDetailBuyMore2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_VERTICAL);
        this.context = context;
        // context is assigned just before this call because initView inflates and builds the
        // adapter with it.
        initView();
    }

    public GoodsDetailBuyMore2(Context context) {
        this(context, null);
    }

    public GoodsDetailBuyMore2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_goodsdetail_buy_more, this);
        ViewUtils.inject(this, view);

        goodsData = new ArrayList<GoodsDetailBean.RecommendGoodsItem>();
        adapter = new GalleryAdapter(context, goodsData);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);
        gallery.setOnItemClickListener(this);
        alignGalleryToLeft(gallery);
    }

    public void refreshView(List<GoodsDetailBean.RecommendGoodsItem> goodsList) {
        // A null or empty list hides the view and returns early, leaving the previous items in
        // goodsData untouched.
        if (null != goodsList && !goodsList.isEmpty()) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
            return;
        }
        goodsListEntrance = false;

        // Clearing and refilling keeps the list instance the adapter was built with, and
        // notifyDataSetChanged then makes the gallery redraw from the new contents.
        goodsData.clear();
        goodsData.addAll(goodsList);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 让Gallery其中的第一个Item看上去是距离左边缘居中对齐。
     * 
     * @param gallery
     */
    private void alignGalleryToLeft(Gallery gallery) {
        // Item width is a third of the width computed by ImageSize, the same value the adapter
        // uses for each picture. The left margin becomes minus the screen width less one item
        // width: on a 1080 px screen with 360 px items it is -720 px. The margin is written into
        // the gallery's existing layout params object.
        int itemWidth = ImageSize.getWidthByPercent(context, 0.33333334F);
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int marginLeft = -(screenWidth - itemWidth); // 左边距偏移的像素数
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
        mlp.setMargins(marginLeft, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public class GalleryAdapter extends MyBaseAdapter<GoodsDetailBean.RecommendGoodsItem, Gallery> {
        private int width;

        public GalleryAdapter(Context context, List<GoodsDetailBean.RecommendGoodsItem> list) {
            super(context, list);

            // Each cell's picture is a square of this width, and the image loader preprocessor on
            // imgBuilder, inherited from MyBaseAdapter, is given the same width.
            width = ImageSize.getWidthByPercent(context, 0.33333334F);
            imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
        }

        @Override
        protected boolean isNeedInitDefaultImg() {
            return true;
        }

        @Override
        public int getDefaultDrawableId() {
            return R.drawable.base_img_default_logo_middle;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsDetailBean.RecommendGoodsItem item = getItem(position);

            ViewHolder holder;

            // A new row inflates the item layout, caches its child views in a ViewHolder stored as
            // the view's tag, and fixes the picture to width by width. A recycled row just reads
            // the holder back, so its picture size is already set.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.gallery_item_goodsdetail_buy_more, null);

                holder.iv_banner = (ImageView) convertView.findViewById(R.id.iv_banner);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
                holder.tv_not_sold_goods = (TextView) convertView.findViewById(R.id.tv_not_sold_goods);

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.iv_banner.getLayoutParams();
                lp.width = width;
                lp.height = (int) (width * 1.0);
                holder.iv_banner.setLayoutParams(lp);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null item leaves a recycled row showing whatever it showed before.
            if (item != null) {
                ImageLoader.getInstance().displayImage(item.goodsImg, holder.iv_banner, imgBuilder.build());
                holder.tv_name.setText(item.title);
                // The price is prefixed with the yuan sign, so a goodsPrice of 59 shows as ￥59.
                holder.tv_price.setText("￥" + item.goodsPrice);

                int inventory = item.goodsInv;
                // An inventory of zero or less shows the out-of-stock label. Stocked items must
                // hide it explicitly, because rows are reused and may still show it from an
                // earlier item.
                if (inventory > 0) {
                    holder.tv_not_sold_goods.setVisibility(View.GONE);
                } else {
                    holder.tv_not_sold_goods.setVisibility(View.VISIBLE);
                }

                // The market price is hidden for every item.
                holder.tv_market_price.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView iv_banner;
            TextView tv_name;
            TextView tv_price;
            TextView tv_not_sold_goods;
            TextView tv_market_price;
        }

    }

    @Override
    public void onItemClick(int position) {
        // position indexes goodsData directly, so it refers to the list that refreshView last
        // filled. The item's id and the value 11 are passed on to gotoOtherPage.
        NaVigationFirstPage.gotoOtherPage(context, goodsData.get(position).id, 11, null);
    }

}
