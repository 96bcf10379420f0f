/*
 * Shows the goods of a checkout as a grid of thumbnails, each with its buy count written as "X"
 * and the number. getView inflates a cell only when none is recycled, keeps its two views in a
 * GoodsViewHolder stored as the view's tag, and on reuse only rebinds the image and the count.
 */
package com.zq.qk.adapter.shoppingcart;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.shoppingcart.ShoppingCartGoodsBean;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;

import java.util.ArrayList;

public class ShoppingCartJieSuanGoodsListAdapter extends
        MyBaseAdapter<ShoppingCartGoodsBean, View> {
    private ArrayList<ShoppingCartGoodsBean> goods_list;

    /**
     * Starts from the shared default image options; the constructor then adds a bitmap
     * pre-processor sized to 72dp in pixels.
     */
    protected DisplayImageOptions.Builder imgBuilder = ImageLoaderInitConfig
            .CreateDefaultImageBuilder();

    /**
     * 
     * @param context
     *            context
     * @param goods_list
     *            循环展示表单的对象
     */
    public ShoppingCartJieSuanGoodsListAdapter(Context context,
            ArrayList<ShoppingCartGoodsBean> goods_list) {
        super(context, goods_list);

        // 72dp becomes a pixel size for the current screen density, for example 144 at density
        // 2.0.
        imgBuilder
                .preProcessor(new DefaultBitmapProcessor(dp2px(72)));
    }

    /**
     * 是否初始化默认图标
     */
    @Override
    protected boolean isNeedInitDefaultImg() {
        return true;
    }

    @Override
    public int getDefaultDrawableId() {
        return super.getDefaultDrawableId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder = null;
        ShoppingCartGoodsBean goods = getItem(position);
        // A null convertView means there is no recycled cell, so the layout is inflated and its
        // views looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            holder = new GoodsViewHolder();
            convertView = View.inflate(context,
                    R.layout.grid_goods_item_shoppingcart_jiesuan, null);
            holder.goods_image = (ImageView) convertView
                    .findViewById(R.id.goods_image);
            holder.goods_count = (TextView) convertView
                    .findViewById(R.id.goods_count);

            // 设置tag
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(goods.getGoodsImg190(), holder.goods_image);
        // A getBuyNum() of 3 renders as "X3".
        holder.goods_count.setText("X" + String.valueOf(goods.getBuyNum()));
        return convertView;
    }

    class GoodsViewHolder {
        ImageView goods_image;
        TextView goods_count;
    }

    // 把dp转换为px
    private int dp2px(int dp) {
        // applyDimension multiplies dp by the display density and returns a float; the cast drops
        // the fraction, so 72dp at density 1.33 gives 95 rather than 95.76.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
