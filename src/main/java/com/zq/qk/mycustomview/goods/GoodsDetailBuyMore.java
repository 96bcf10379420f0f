/*
 * Shows a horizontally scrolling gallery of goods cards. Data arrives through refreshView as
 * Goods, or through refreshView2 as GoodsNew converted field by field. Both paths refill the one
 * goodsData list that the inner GalleryAdapter reads, and a null or empty input hides the whole
 * view. goodsListEntrance records which path filled the list and controls how getView prints
 * prices. Tapping a card navigates to that item.
 */
package com.zq.qk.mycustomview.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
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
import com.zq.qk.bean.goods.Goods;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.mycustomview.MyItemClickGalleryView;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.StringUtils;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;
import java.util.List;

/**
 * View 2  适用于商品详情页的看看还买了（横向滚动的） Gallery
 * <p/>
 */
public class GoodsDetailBuyMore extends LinearLayout implements AdapterView.OnItemSelectedListener,
        MyItemClickGalleryView.IOnItemClickListener {
    @ViewInject(R.id.gallery)
    private MyItemClickGalleryView gallery;
    @ViewInject(R.id.tv_tile)
    private TextView tv_tile;
    private GalleryAdapter adapter;
    /**
     * Created once in initView and shared with the adapter; the refresh methods clear and refill
     * it in place and never reassign it.
     */
    private List<Goods> goodsData;

    /**
     * refreshView sets this to false and refreshView2 sets it to true; getView reads it for every
     * card.
     */
    private boolean goodsListEntrance = false;  //true  价格直接显示，不做格式化

    public GoodsDetailBuyMore(Context context) {
        this(context, null);
    }

    public GoodsDetailBuyMore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context context;

    @SuppressLint("NewApi")
    public GoodsDetailBuyMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.context = context;
        initView();
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.view_goodsdetail_buy_more,
                this);
        ViewUtils.inject(this, view);
        goodsData = new ArrayList<Goods>();
        adapter = new GalleryAdapter(context, goodsData);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);
        gallery.setOnItemClickListener(this);
        // Runs once, after the adapter and listeners are set, and shifts the gallery through its
        // left margin.
        alignGalleryToLeft(gallery);
    }

    public void refreshView(List<Goods> goodsData) {
        // When input is null or empty, the view is hidden and goodsData keeps its previous items.
        if (goodsData != null && !goodsData.isEmpty()) {
            this.setVisibility(View.VISIBLE);
            goodsListEntrance = false;
            this.goodsData.clear();
            this.goodsData.addAll(goodsData);
            adapter.notifyDataSetChanged();
        } else {
            this.setVisibility(View.GONE);
        }
    }

    public void refreshView2(List<GoodsNew> data) {

        // Hides the title on every call, even with empty data; nothing in this class shows it
        // again.
        tv_tile.setVisibility(View.GONE);
        // This local list shadows the field. It collects the converted items, which are then
        // copied into the field.
        List<Goods> goodsData = new ArrayList<Goods>();

        if (data != null && !data.isEmpty()) {
            this.setVisibility(View.VISIBLE);

            for (int i = 0; i < data.size(); i++) {
                GoodsNew goodsNew = data.get(i);
                // Only the fields assigned below are filled. Others, such as price_ut_flag and
                // type, keep whatever a new Goods holds.
                Goods gs = new Goods();
                gs.id = goodsNew.id;
                gs.country_flag_url = goodsNew.countryflagImg80;
                gs.price_cn = goodsNew.goodsPrice;
                gs.title = goodsNew.title;
                gs.img_450 = goodsNew.goodsImg450;
                gs.market_price = goodsNew.goodsPriceO;
                gs.inventory = goodsNew.inventory;
                goodsData.add(gs);
            }

            goodsListEntrance = true;
            this.goodsData.clear();
            this.goodsData.addAll(goodsData);
            adapter.notifyDataSetChanged();
        } else {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Sets the left margin to minus the screen width less one card width. For a 1080 px screen
     * where getWidthByPercent returns 360, scrollX is 720 and the margin becomes -720.
     */
    private void alignGalleryToLeft(Gallery gallery) {

        // 滚动位置
        int scrollX = ScreenUtil.getScreenWidth(context)
                - ImageSize.getWidthByPercent(context, 0.33333334f);
        // The gallery's layout params must be margin params, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams mlp = (MarginLayoutParams) gallery.getLayoutParams();
        mlp.setMargins(-scrollX, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
    }

    /**
     * Builds the gallery cards from the list it was given, which is the shared goodsData.
     */
    public class GalleryAdapter extends MyBaseAdapter<Goods, Gallery> {

        private int width;

        public GalleryAdapter(Context context, List<Goods> list) {
            super(context, list);
            // Uses the same one-third width as alignGalleryToLeft, and passes it to the image
            // pre-processor.
            width = ImageSize.getWidthByPercent(context, 0.33333334f);
            imgBuilder.preProcessor(new DefaultBitmapProcessor(width));// 设置前置图片处理器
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
            Goods item = getItem(position);
            ViewHolder holder;
            // A new card is inflated and its child views are looked up once; reused cards get them
            // back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.gallery_item_goodsdetail_buy_more, null);
                holder.iv_banner = (ImageView) convertView.findViewById(R.id.iv_banner);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
                holder.tv_not_sold_goods = (TextView) convertView.findViewById(R.id.tv_not_sold_goods);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.iv_banner
                        .getLayoutParams();
                lp.width = width;// 指定宽度
                // Height equals width, so the image area is square.
                lp.height = (int) (width * 1.0);
                holder.iv_banner.setLayoutParams(lp);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (item != null) {
                ImageLoader.getInstance().displayImage(item.img_450, holder.iv_banner, imgBuilder.build());
                holder.tv_name.setText(item.title);

                // Cards filled by refreshView2 show price_cn and market_price as given.
                if (goodsListEntrance) {
                    StringUtils.calculatePrice(item.price_cn);
                    holder.tv_price.setText(item.price_cn);
                    holder.tv_market_price.setText(item.market_price);
                } else {
                    // Cards filled by refreshView show the formatted price after price_ut_flag,
                    // and the market price after a "￥" sign.
                    String price_cn = StringUtils.calculatePrice(item.price_cn);
                    holder.tv_price.setText(item.price_ut_flag + price_cn);
                    holder.tv_market_price.setText("￥" + item.market_price);
                }

                int inventory = item.inventory;
                // Zero or negative inventory shows the not-sold label.
                if (inventory > 0) {
                    holder.tv_not_sold_goods.setVisibility(View.GONE);
                } else {
                    holder.tv_not_sold_goods.setVisibility(View.VISIBLE);
                }

                // Draws the market price struck through.
                holder.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            }
            return convertView;
        }

        class ViewHolder {
            ImageView iv_banner;
            TextView tv_name;
            TextView tv_price;
            TextView tv_market_price;
            TextView tv_not_sold_goods;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(int position) {
        // position indexes goodsData, the same list the adapter shows. The id and type are turned
        // into Strings, and 11 is passed as given.
        NaVigationFirstPage.gotoOtherPage(context, goodsData.get(position).id + "", 11, goodsData.get(position).type + "");
    }
}
