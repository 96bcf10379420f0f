/*
 * Fills one cell of a two-column product grid, showing the same fields as the single-column list.
 * Each cell shows a square cover half the screen wide, the country flag, name, brand, country, a
 * struck-through original price, an optional subtitle, the discount price split into unit, integer
 * and decimal views, and a sold-out marker. Views are looked up and the cover is sized only when a
 * cell is inflated, and the ViewHolder is kept as the tag for recycled cells. Display options are
 * built once in the constructor with the placeholder from DefaultImg.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.utils.ScreenUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.List;

/**
 * 展现2列的商品列表
 */
public class BaseGoodsListAdapter2 extends MyBaseAdapter<GoodsNew, GridViewWithHeaderAndFooter> {
    /**
     * 屏幕宽度的一半
     */
    private int width;

    private DisplayImageOptions options;

    public BaseGoodsListAdapter2(Context context, List<GoodsNew> list) {
        super(context, list);
        // The cast truncates. A 1080 px screen gives 540, while 1081 / 2.0 = 540.5 also gives 540,
        // so two cells can fall one pixel short of the full width.
        this.width = (int) (ScreenUtil.getScreenWidth(context) / 2.0);
        // Created once and shared by all cover loads. The placeholder comes from DefaultImg with
        // argument 1, not from the inherited default used by the list adapter.
        options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(1));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        GoodsNew item = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_item_goodslist,
                    null);
            holder.iv_banner = (ImageView) convertView
                    .findViewById(R.id.iv_banner);
            holder.iv_from_country = (ImageView) convertView
                    .findViewById(R.id.iv_from_country_logo);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_discount_price_unit = (TextView) convertView.findViewById(R.id.tv_discount_price_unit);
            holder.tv_discount_price_integer = (TextView) convertView.findViewById(R.id.tv_discount_price_integer);
            holder.tv_discount_price_point = (TextView) convertView.findViewById(R.id.tv_discount_price_point);
            holder.tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
            holder.tv_goods_title = (TextView) convertView.findViewById(R.id.tv_goods_title);
            holder.tv_from_country = (TextView) convertView.findViewById(R.id.tv_from_country);
            holder.tv_from_brand = (TextView) convertView.findViewById(R.id.tv_from_brand);
            holder.tv_two_not_sold_goods = (TextView) convertView.findViewById(R.id.tv_two_not_sold_goods);
            // The cast needs iv_banner's parent in list_item_goodslist to be a FrameLayout.
            // Setting width and height to the same value makes the cover a square.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.iv_banner
                    .getLayoutParams();
            lp.width = width;
            lp.height = width;
            holder.iv_banner.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves a recycled cell showing its previous product.
        if (item != null) {
            // 设置图片
            ImageLoader.getInstance().displayImage(item.goodsImg450, holder.iv_banner, options);
            // No options are passed, so the flag uses the loader's default display options and has
            // no placeholder.
            ImageLoader.getInstance().displayImage(item.countryflagImg80, holder.iv_from_country);
            holder.tv_name.setText(item.title);
            holder.tv_from_brand.setText(item.shopName);
            holder.tv_from_country.setText(item.countryName);
            holder.tv_market_price.setText(item.goodsPriceO);   //显示原始价格
            // setFlags replaces the Paint's existing flags with strike-through alone.
            holder.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            String subTitle = item.subTitle;
            // INVISIBLE keeps the subtitle's space, so cells in the same grid row keep the same
            // height whether or not they have a subtitle.
            if (subTitle != null && !"".equals(subTitle)) {
                holder.tv_goods_title.setVisibility(View.VISIBLE);
                holder.tv_goods_title.setText(subTitle);
            } else {
                holder.tv_goods_title.setVisibility(View.INVISIBLE);
            }

            String price = item.goodsPrice;
            // The price is one unit character, then digits, then an optional '.' part. For example, "¥12.50"
            // gives "¥", "12" and ".50". An empty price changes none of the three views, so a
            // recycled cell keeps the old price.
            if (price != null && !"".equals(price)) {
                int indexOf = price.indexOf(".");
                if (indexOf < 0) {
                    indexOf = price.length();
                }
                String priceUnit = price.substring(0, 1);    //单位
                String priceInteger = price.substring(1, indexOf);   //整数位
                String pricePoint = price.substring(indexOf);          //小数点及其后面
                holder.tv_discount_price_unit.setText(priceUnit);
                holder.tv_discount_price_integer.setText(priceInteger);
                holder.tv_discount_price_point.setText(pricePoint);
            }
            int inventory = item.inventory; //库存
            // The sold-out marker shows only for exactly 0 stock. Any other count hides it with
            // GONE.
            if (inventory == 0) {   //库存为0
                holder.tv_two_not_sold_goods.setVisibility(View.VISIBLE);
            } else {    //对于有库存的商品不显示售完标识
                holder.tv_two_not_sold_goods.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    /**
     * Cached as the cell's tag so recycled cells reuse these references instead of calling
     * findViewById again.
     */
    class ViewHolder {
        ImageView iv_banner;    // 封面图
        ImageView iv_from_country;//国旗
        TextView tv_name;    // 名称
        TextView tv_discount_price_unit;
        TextView tv_discount_price_integer;
        TextView tv_discount_price_point;
        TextView tv_market_price;
        TextView tv_goods_title;
        TextView tv_from_country;
        TextView tv_from_brand;

        TextView tv_two_not_sold_goods;  // 售完标识
    }
}
