/*
 * Renders the goods lines of a settlement order pack, each with a thumbnail, name, optional color
 * and size labels, quantity and price. The constructor computes the thumbnail width once. It hands
 * that width to the inherited image builder's preprocessor and later applies it to each image
 * view's layout params, so decoded bitmaps and on-screen size both follow the same value. Rows are
 * inflated once and their views cached in a ViewHolder tag. Each bind re-sets the visibility of
 * the two attribute labels, because recycled rows keep their old state.
 */
package com.zq.qk.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.order.SettlementListRes;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.mycustomview.SquareListView;
import com.zq.qk.utils.StringUtils;

import java.util.List;

public class SettlementGoodsAdapter extends MyBaseAdapter<SettlementListRes.Data.Order.Pack.Goods, SquareListView> {
    /**
     * Thumbnail width in pixels, used both for the bitmap preprocessor and for the icon's layout
     * width.
     */
    private int width;

    public SettlementGoodsAdapter(Context context, List<SettlementListRes.Data.Order.Pack.Goods> list) {
        super(context, list);
        // ImageSize.getWidthByPercent gets the width from the context with this factor. It must
        // run before the preprocessor below is built, because that builder reads it.
        width = ImageSize.getWidthByPercent(context,0.28571429f);
        // The inherited imgBuilder now carries this preprocessor, so every imgBuilder.build() call
        // in getView yields options that use it.
        imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
    }

    /**
     * Overrides the base adapter hook so that it returns true.
     */
    @Override
    protected boolean isNeedInitDefaultImg() {
        return true;
    }

    /**
     * Supplies the large default logo drawable as this adapter's default image id.
     */
    @Override
    public int getDefaultDrawableId() {
        return R.drawable.base_img_default_logo_large;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettlementListRes.Data.Order.Pack.Goods goods = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.settlement_goods_item, null);
            holder.iv_settlement_goods_icon = (ImageView) convertView
                    .findViewById(R.id.iv_settlement_goods_icon);
            holder.tv_settlement_goods_name = (TextView) convertView
                    .findViewById(R.id.tv_settlement_goods_name);
            holder.tv_settlement_goods_color = (TextView) convertView
                    .findViewById(R.id.tv_settlement_goods_color);
            holder.tv_settlement_goods_size = (TextView) convertView
                    .findViewById(R.id.tv_settlement_goods_size);
            holder.tv_settlement_goods_price = (TextView) convertView
                    .findViewById(R.id.tv_settlement_goods_price);
            holder.tv_settlement_goods_number = (TextView) convertView
                    .findViewById(R.id.tv_settlement_goods_number);

            // The cast relies on the icon's parent in settlement_goods_item being a
            // RelativeLayout. The height is 0.7 of the width, truncated by the int cast: a width
            // of 301 gives 210. This runs only at inflation, because the params stay with the
            // recycled view.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_settlement_goods_icon.getLayoutParams();
            lp.width = width;
            lp.height = (int) (width * 0.7);
            holder.iv_settlement_goods_icon.setLayoutParams(lp);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The options are rebuilt from imgBuilder on each bind and use the preprocessor set in the
        // constructor.
        ImageLoader.getInstance().displayImage(goods.goodsImg190, holder.iv_settlement_goods_icon, imgBuilder.build());
        holder.tv_settlement_goods_name.setText(goods.goodsName);
        // TextUtils.isEmpty treats both null and "" as empty, so the label is hidden. The else
        // branch sets VISIBLE again for a row that was hidden earlier.
        if (TextUtils.isEmpty(goods.attr1)) {
            holder.tv_settlement_goods_color.setVisibility(View.GONE);
        } else {
            holder.tv_settlement_goods_color.setVisibility(View.VISIBLE);
            holder.tv_settlement_goods_color.setText(goods.attr1);
        }
        if (TextUtils.isEmpty(goods.attr2)) {
            holder.tv_settlement_goods_size.setVisibility(View.GONE);
        } else {
            holder.tv_settlement_goods_size.setVisibility(View.VISIBLE);
            holder.tv_settlement_goods_size.setText(goods.attr2);
        }
        // A buyNum of 3 shows as "x3".
        holder.tv_settlement_goods_number.setText("x" + goods.buyNum);
        // The raw goodsPrice is converted by StringUtils.calculatePrice before the currency sign
        // is added.
        String goodsPrice = StringUtils.calculatePrice(goods.goodsPrice);
        holder.tv_settlement_goods_price.setText("￥" + goodsPrice);
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_settlement_goods_icon;
        TextView tv_settlement_goods_name, tv_settlement_goods_color,
                tv_settlement_goods_size, tv_settlement_goods_price,
                tv_settlement_goods_number;
    }
}
