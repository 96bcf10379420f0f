/*
 * Fills one row of a single-column product list. Each row shows a square cover image, the country
 * flag, name, brand, country, a struck-through original price, an optional subtitle, a discount
 * price split across three text views, and a sold-out marker when stock is zero. Views are looked
 * up and the cover is sized only when a row is first inflated, and the ViewHolder is kept as the
 * row's tag. Display options are created once in the constructor and shared by every cover image
 * load.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.ImageLoaderInitConfig;

import java.util.List;

public class BaseGoodsListAdapter extends MyBaseAdapter<GoodsNew, PullToRefreshListView> {

    /**
     * The side length of the square cover image. Because 3 / 7f is float division, the fraction
     * stays about 0.43; 3 / 7 would be integer 0.
     */
    private int width; // 屏幕宽度

    private DisplayImageOptions options;

    public BaseGoodsListAdapter(Context context, List<GoodsNew> list) {
        super(context, list);
        this.width = ImageSize.getWidthByPercent(context, 3 / 7f);

        // Built once from the inherited defaultDrawableId and reused for every cover load, instead
        // of being rebuilt per row.
        options = ImageLoaderInitConfig.createOptions(defaultDrawableId);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        GoodsNew goods = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.goods_list_item, null);
            holder.iv_banner = (ImageView) convertView
                    .findViewById(R.id.iv_goods_picture);    // 封面图
            holder.iv_from_country = (ImageView) convertView.findViewById(R.id.iv_from_country_logo); // 国旗

            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_goods_name);  // 商品名
            holder.tv_discount_price_unit = (TextView) convertView
                    .findViewById(R.id.tv_discount_price_unit);  // 优惠价(单位)
            holder.tv_discount_price_integer = (TextView) convertView
                    .findViewById(R.id.tv_discount_price_integer);  // 优惠价(小数点前)
            holder.tv_discount_price_point = (TextView) convertView
                    .findViewById(R.id.tv_discount_price_point);    // 优惠价(小数点及其后面)
            holder.tv_market_price = (TextView) convertView
                    .findViewById(R.id.tv_market_price);    // 市场价
            holder.tv_goods_title = (TextView) convertView
                    .findViewById(R.id.tv_goods_title);     // 商品副名称
            holder.tv_from_country = (TextView) convertView
                    .findViewById(R.id.tv_from_country);	// 商品来自xx国
            holder.tv_from_brand = (TextView) convertView
                    .findViewById(R.id.tv_from_brand);      // 商品品牌
            holder.tv_one_not_sold_goods = (TextView) convertView.findViewById(R.id.tv_one_not_sold_goods);// 售完标识
            // The size is set only in the inflate branch. Recycled rows keep the same square size
            // because width never changes after construction.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.iv_banner
                    .getLayoutParams();
            lp.width = width;
            lp.height = width;
            holder.iv_banner.setLayoutParams(lp);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a null item the row is returned untouched. A recycled row then still shows the
        // previous product's data.
        if (goods != null) {
            // 设置图片
            ImageLoader.getInstance().displayImage(goods.goodsImg450, holder.iv_banner, options);

            // No options are passed here, so the flag uses the loader's default display options
            // rather than the placeholder options.
            ImageLoader.getInstance().displayImage(goods.countryflagImg80, holder.iv_from_country);

            holder.tv_name.setText(goods.title);
            holder.tv_from_brand.setText(goods.shopName);
            holder.tv_from_country.setText(goods.countryName);
            holder.tv_market_price.setText(goods.goodsPriceO);//显示原始价格
            // setFlags replaces all of the Paint's flags with strike-through alone, rather than
            // adding it to the existing ones. The call repeats on every bind and gives the same
            // result each time.
            holder.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            String subTitle = goods.subTitle;
            // INVISIBLE, unlike GONE, keeps the subtitle's space, so rows with and without a
            // subtitle keep the same layout height.
            if (subTitle != null && !"".equals(subTitle)) {
                holder.tv_goods_title.setVisibility(View.VISIBLE);
                holder.tv_goods_title.setText(subTitle);
            } else {
                holder.tv_goods_title.setVisibility(View.INVISIBLE);
            }
            String price = goods.goodsPrice;    //商品优惠价
            // The price is one unit character, then digits, then an optional '.' part. For example,
            // "¥12.50" splits into "¥", "12" and ".50". A price with no '.' leaves the part after
            // the digits empty.
            if (!TextUtils.isEmpty(price)) {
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
            } else {
                // Only the unit view gets the error text. The integer and decimal views keep
                // whatever a recycled row last displayed.
                holder.tv_discount_price_unit.setText("价格出错");
            }
            int inventory = goods.inventory;//库存
            // The marker shows only when the count is exactly 0. Any other value, negative ones
            // included, hides it with GONE so it takes no space.
            if (inventory == 0) {   //库存为0
                holder.tv_one_not_sold_goods.setVisibility(View.VISIBLE);
            } else {    //对于有库存的商品不显示售完标识
                holder.tv_one_not_sold_goods.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_banner;    // 封面图
        TextView tv_name;    // 名称
        TextView tv_discount_price_unit;
        TextView tv_discount_price_integer;
        TextView tv_discount_price_point;
        TextView tv_market_price;
        TextView tv_goods_title;
        ImageView iv_from_country;//国旗
        TextView tv_from_country;//国家
        TextView tv_from_brand;//品牌

        TextView tv_one_not_sold_goods;  // 售完标识
    }
}
