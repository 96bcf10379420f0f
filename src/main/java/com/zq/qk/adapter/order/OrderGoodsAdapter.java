/*
 * Binds the goods of a package detail into settlement rows, each showing a thumbnail, name, up to
 * two attributes, quantity and a ￥ price. The constructor derives one thumbnail width from
 * ImageSize and hands it both to the image builder's pre-processor and, when a row is inflated, to
 * the icon's layout params, with height at 0.7 of that width.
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
import com.zq.qk.bean.order.PackageDetail;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.mycustomview.SquareListView;
import com.zq.qk.utils.StringUtils;

import java.util.List;

public class OrderGoodsAdapter extends MyBaseAdapter<PackageDetail.Data.Goods, SquareListView> {

    /**
     * Thumbnail width in pixels, fixed for the adapter's lifetime.
     */
    private int width;

    public OrderGoodsAdapter(Context context, List<PackageDetail.Data.Goods> datas) {
        super(context, datas);
        width = ImageSize.getWidthByPercent(context, 0.2857143f);
        // Giving the loader's pre-processor the same width as the view keeps decoded bitmaps in
        // line with the displayed size.
        imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
    }


    @Override
    public int getDefaultDrawableId() {
        return super.getDefaultDrawableId();
    }

    @Override
    protected boolean isNeedInitDefaultImg() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageDetail.Data.Goods goods = getItem(position);
        ViewHolder vHolder;
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.settlement_goods_item, null);
            vHolder.iv_settlement_goods_icon = (ImageView) convertView.findViewById(R.id.iv_settlement_goods_icon);
            vHolder.tv_settlement_goods_name = (TextView) convertView.findViewById(R.id.tv_settlement_goods_name);
            vHolder.tv_settlement_goods_color = (TextView) convertView.findViewById(R.id.tv_settlement_goods_color);
            vHolder.tv_settlement_goods_size = (TextView) convertView.findViewById(R.id.tv_settlement_goods_size);
            vHolder.tv_settlement_goods_price = (TextView) convertView.findViewById(R.id.tv_settlement_goods_price);
            vHolder.tv_settlement_goods_number = (TextView) convertView.findViewById(R.id.tv_settlement_goods_number);

            // Sizing happens only on inflate; recycled rows keep it. Example: width 201 gives
            // height (int) 140.7 = 140.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vHolder.iv_settlement_goods_icon.getLayoutParams();
            lp.width = width;
            lp.height = (int) (width * 0.7);
            vHolder.iv_settlement_goods_icon.setLayoutParams(lp);

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(goods.goodsImg260, vHolder.iv_settlement_goods_icon, imgBuilder.build());
        vHolder.tv_settlement_goods_name.setText(goods.goodsName);

        // 显示商品属性
        if (TextUtils.isEmpty(goods.attr1)) {
            vHolder.tv_settlement_goods_color.setVisibility(View.GONE);
        } else {
            vHolder.tv_settlement_goods_color.setVisibility(View.VISIBLE);
            vHolder.tv_settlement_goods_color.setText(goods.attr1);
        }
        if (TextUtils.isEmpty(goods.attr2)) {
            vHolder.tv_settlement_goods_size.setVisibility(View.GONE);
        } else {
            vHolder.tv_settlement_goods_size.setVisibility(View.VISIBLE);
            vHolder.tv_settlement_goods_size.setText(goods.attr2);
        }
        // Shown as "x " followed by the count, for example "x 2".
        vHolder.tv_settlement_goods_number.setText("x " + goods.buyNum);

        // The raw price is turned into a string and formatted by StringUtils.calculatePrice before
        // the ￥ prefix is added.
        String goodsPrice = StringUtils.calculatePrice("" + goods.goodsPrice);

        vHolder.tv_settlement_goods_price.setText("￥" + goodsPrice);

        return convertView;
    }

    /**
     * Views of one settlement row, stored as the row's tag for reuse.
     */
    private class ViewHolder {
        ImageView iv_settlement_goods_icon;
        TextView tv_settlement_goods_name;
        TextView tv_settlement_goods_color;
        TextView tv_settlement_goods_size;
        TextView tv_settlement_goods_price;
        TextView tv_settlement_goods_number;
    }
}
