/*
 * Lists goods linked to a post, each with an image, name, subtitle and price. Rows reuse a
 * ViewHolder, and image options come from the inherited imgBuilder.
 */
package com.zq.qk.adapter.posting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.posting.FindBean;

import java.util.List;

/**
 * 帖子相关商品列表adapter
 */
public class PostGoodsAdapter extends MyBaseAdapter<FindBean.GoodsItem, ListView> {

    public PostGoodsAdapter(Context context, List<FindBean.GoodsItem> list) {
        super(context, list);
    }

    @Override
    protected boolean isNeedInitDefaultImg() {
        // Answers true to the base class's default-image hook, which the goods image uses through
        // imgBuilder.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched before the view work; the inherited getItem returns the typed GoodsItem.
        final FindBean.GoodsItem item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, and the four views are stored once in the holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.post_detail_relevance_goods_item, null);
            holder.iv_goods_img = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_title = (TextView) convertView.findViewById(R.id.tv_goods_title);
            holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image URL goes to ImageLoader, which loads it asynchronously into the recycled
        // ImageView.
        ImageLoader.getInstance().displayImage(item.img, holder.iv_goods_img, imgBuilder.build());
        // The name view shows title, and the title view shows subTitle.
        holder.tv_goods_name.setText(item.title);
        holder.tv_goods_title.setText(item.subTitle);
        // The price is shown exactly as stored, with no formatting.
        holder.tv_goods_price.setText(item.goodsPrice);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_goods_img;
        TextView tv_goods_name, tv_goods_title, tv_goods_price;
    }
}
