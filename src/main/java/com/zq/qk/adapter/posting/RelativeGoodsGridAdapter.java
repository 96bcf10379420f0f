/*
 * Shows linked goods as a grid in which the last list entry is drawn as an add button instead of a
 * product. Product cells load goodsImg260 through the inherited imgBuilder. The add cell loads an
 * empty URI through imgBuilder2, which shows the add drawable for loading, empty and failed
 * states. Tapping a remove icon deletes that entry from the shared list, redraws, and then passes
 * the removed goods to the hosting context if it implements OnRemoveRelativeGoodsItemListener.
 */
package com.zq.qk.adapter.posting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.SquareGridView;

import java.util.List;

/**
 * 已关联商品网格adapter，最后一项为添加按钮
 */
public class RelativeGoodsGridAdapter extends MyBaseAdapter<GoodsNew, SquareGridView> {

    /**
     * This is the add-button drawable that imgBuilder2 shows in place of an image for the last
     * cell.
     */
    private int defaultDrawableId = R.drawable.release_add_picture_icon;
    private int width;
    private DisplayImageOptions.Builder imgBuilder2;
    private OnRemoveRelativeGoodsItemListener listener;

    public RelativeGoodsGridAdapter(Context context, List<GoodsNew> list) {
        super(context, list);
        // This is two ninths of the screen width. The icon is 90% of it, so 240 becomes 216 x 216.
        width = ImageSize.getWidthByPercent(context, 2f / 9f);
        imgBuilder.preProcessor(new DefaultBitmapProcessor(width));

        // This is a separate builder, so the add cell can show its own drawable without changing
        // the product image defaults.
        imgBuilder2 = ImageLoaderInitConfig.CreateDefaultImageBuilder();
        imgBuilder2.showImageOnLoading(defaultDrawableId);
        imgBuilder2.showImageForEmptyUri(defaultDrawableId);
        imgBuilder2.showImageOnFail(defaultDrawableId);
        imgBuilder2.preProcessor(new DefaultBitmapProcessor(width));

        // The listener is only set when the context implements the interface; otherwise removals
        // still happen but are not reported.
        if (context instanceof OnRemoveRelativeGoodsItemListener) {
            listener = (OnRemoveRelativeGoodsItemListener) context;
        }
    }

    @Override
    protected boolean isNeedInitDefaultImg() {

        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsNew item = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.relevance_goods_grid_view, null);
            holder.iv_goods_icon = (ImageView) convertView.findViewById(R.id.iv_goods_icon);
            holder.iv_remove = (ImageView) convertView.findViewById(R.id.iv_remove);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.iv_goods_icon.getLayoutParams();
            lp.width = (int) (width * 0.9);
            lp.height = (int) (width * 0.9);
            holder.iv_goods_icon.setLayoutParams(lp);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For the last position, the empty URI makes imgBuilder2 show the add drawable, and the
        // add cell never offers removal.
        if (position == list.size() - 1) {
            ImageLoader.getInstance().displayImage("", holder.iv_goods_icon, imgBuilder2.build());
            holder.iv_remove.setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.getInstance().displayImage(item.goodsImg260, holder.iv_goods_icon, imgBuilder.build());
            holder.iv_remove.setVisibility(View.VISIBLE);
        }

        // This check runs after the branch above and can hide the remove icon on a product cell.
        // It reads isAllowRemove from whichever list entry is at this position, including the last
        // one.
        if (!item.isAllowRemove) {
            holder.iv_remove.setVisibility(View.INVISIBLE);
        }

        // The handler uses the position captured at this bind. It removes that entry and redraws
        // the grid before calling the listener with the removed goods.
        holder.iv_remove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                GoodsNew goodsNew = list.get(position);
                list.remove(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.removeItem(goodsNew);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView iv_goods_icon, iv_remove;
    }

    public interface OnRemoveRelativeGoodsItemListener {
        void removeItem(GoodsNew goods);
    }

}
