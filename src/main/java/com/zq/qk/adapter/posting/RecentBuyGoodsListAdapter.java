/*
 * Lists recently bought goods, each with an image, title, price and a link/unlink button. The
 * button's background, text and colour follow the item's isRelevance flag. A tap flips that flag
 * on the item object itself and passes the item to the hosting context if it implements
 * AddOrCancelGoodsItemListener. The adapter does not redraw after a tap, so the button keeps its
 * old look until the list is rebound, for example by notifyDataSetChanged.
 */
package com.zq.qk.adapter.posting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.mycustomview.SquareListView;

import java.util.List;

/**
 * 品鉴选择中最近购买商品adapter
 */
public class RecentBuyGoodsListAdapter extends MyBaseAdapter<GoodsNew, SquareListView> {

    /**
     * This is a copy of each item's flag taken at construction. getView and the click handler read
     * and write the flag on the GoodsNew item itself.
     */
    private boolean[] isRelevance;
    private int width;
    private AddOrCancelGoodsItemListener listener;
	/**
	 * This value is kept for callers through the getter and setter; nothing inside the adapter
	 * reads it.
	 */
	private int entrance;

    public int getEntrance() {
		return entrance;
	}

	public void setEntrance(int entrance) {
		this.entrance = entrance;
	}

	public RecentBuyGoodsListAdapter(Context context, List<GoodsNew> list) {
        super(context, list);
        // This is 80% of two sevenths of the screen width. For example, 308 becomes 246.
        width = (int) (ImageSize.getWidthByPercent(context, 2f / 7f) * 0.8);
        imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
        isRelevance = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            isRelevance[i] = list.get(i).isRelevance;
        }
        // If the context does not implement the interface, taps still flip the flag but no one is
        // told.
        if (context instanceof AddOrCancelGoodsItemListener) {
            listener = (AddOrCancelGoodsItemListener) context;
        }
    }

    @Override
    protected boolean isNeedInitDefaultImg() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsNew item = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.relevance_list_item, null);

            holder.relevance_goods_icon = (ImageView) convertView.findViewById(R.id.relevance_goods_icon);
            holder.relevance_goods_name = (TextView) convertView.findViewById(R.id.relevance_goods_name);
            holder.relevance_goods_price = (TextView) convertView.findViewById(R.id.relevance_goods_price);
            holder.tv_relevance = (TextView) convertView.findViewById(R.id.tv_relevance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(item.goodsImg260, holder.relevance_goods_icon, imgBuilder.build());

        holder.relevance_goods_name.setText(item.title);
        holder.relevance_goods_price.setText(item.goodsPrice);
        // Both branches set background, text and colour, so a recycled row never keeps the other
        // state's styling.
        if (item.isRelevance) {
            holder.tv_relevance.setBackgroundResource(R.drawable.corner_gray_border);
            holder.tv_relevance.setText("取消关联");
            holder.tv_relevance.setTextColor(context.getResources().getColor(R.color.c3));
        } else {
            holder.tv_relevance.setBackgroundResource(R.drawable.corner_red_border);
            holder.tv_relevance.setText("关联");
            holder.tv_relevance.setTextColor(context.getResources().getColor(R.color.c1));
        }
        // INVISIBLE keeps the button's space, so rows with and without the button line up the
        // same.
        if (item.isAllowRemove) {
            holder.tv_relevance.setVisibility(View.VISIBLE);
        } else {
            holder.tv_relevance.setVisibility(View.INVISIBLE);
        }
        // A new listener is attached on each bind. It captures this row's item and replaces
        // whatever a recycled view held before.
        holder.tv_relevance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The flag is flipped before the callback, so the listener receives the item
                // already in its new state.
                boolean is = item.isRelevance;
                if (is) // 取消关联
                {
                    item.isRelevance = false;
                } else // 关联
                {
                    item.isRelevance = true;
                }
                if (listener != null) {
                    listener.relativeClick(item);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView relevance_goods_icon;
        TextView relevance_goods_name;
        TextView relevance_goods_price;
        TextView tv_relevance;
    }

    public interface AddOrCancelGoodsItemListener {
        /**
         * 取消关联和关联按钮监听
         * 
         * @param item 被点击的商品
         */
        void relativeClick(GoodsNew item);

    }

}
