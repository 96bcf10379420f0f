/*
 * Shows the images of a goods detail page's second page, one row per GoodsDetailBean.ImgItem. Each
 * image is stretched to one shared width and given a height from that item's ratio. The
 * constructor computes the width and the image options once. getView sizes and loads a recycled
 * row for each position. getFootView instead inflates a fresh row for every item into one
 * LinearLayout and returns it. Only the row at position 0 shows the tip text.
 */
package com.zq.qk.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsDetailBean;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;

import java.util.List;

/**商品详情第二页适配器*/
public class GoodsDetailSecondPageAdapter extends MyBaseAdapter<GoodsDetailBean.ImgItem, View> {
    /**
     * Image loading options built once in the constructor with default drawable id 1, then reused
     * by getView for every row.
     */
    private DisplayImageOptions options;
    private int width;

    public GoodsDetailSecondPageAdapter(Context context, List<GoodsDetailBean.ImgItem> list) {
        super(context, list);
        // Every image gets this width: the screen width minus the pixels CommonUtil.dip2px returns
        // for 8. For example, on a 1080-pixel screen where that returns 24, the width is 1056.
        width = ScreenUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 8);
        options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(1));
    }

    @Override
    protected boolean isNeedInitDefaultImg() {
        return true;
    }

    @Override
    public int getDefaultDrawableId() {
        return super.getDefaultDrawableId();
    }

    /**
     * Builds every item's row at once and starts loading every image immediately, since no row is
     * reused here. Each height is the width divided by the item's ratio, the same as in getView.
     */
    public View getFootView(Context context) {
        LinearLayout ll_content = new LinearLayout(context);
        ll_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < getCount(); i++) {
            GoodsDetailBean.ImgItem item = getItem(i);
            View convertView = LayoutInflater.from(context).inflate(R.layout.list_item_goodsdetail_img, null);
            ImageView img = (ImageView) convertView.findViewById(R.id.img);

            // The image's layout params are cast to LinearLayout.LayoutParams, so the img view in
            // list_item_goodsdetail_img must sit directly inside a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
            lp.width = width;
            lp.height = (int) (width / item.ratio);
            img.setLayoutParams(lp);

            // Loads with the base adapter's imgBuilder rather than with the options field that
            // getView uses.
            ImageLoader.getInstance().displayImage(item.img, img, imgBuilder.build());
            ll_content.addView(convertView);
        }
        return ll_content;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsDetailBean.ImgItem item = getItem(position);
        Holder holder = null;
        // A newly inflated row gets a Holder stored as its tag, so later recycles of that row skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_goodsdetail_img, null);
            holder = new Holder();
            convertView.setTag(holder);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tip = (TextView) convertView.findViewById(R.id.tv_tip);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
            lp.width = width;

            lp.height = (int) (width / item.ratio);
            holder.img.setLayoutParams(lp);
        } else {
            // A recycled row may have shown an item with another ratio, so its size is set again
            // here. For example, width 1056 and ratio 1.5 give a height of 704.
            holder = (Holder) convertView.getTag();

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
            lp.width = width;
            lp.height = (int) (width / item.ratio);
            holder.img.setLayoutParams(lp);
        }

        ImageLoader.getInstance().displayImage(item.img, holder.img, options);

        // Visibility is set on both branches because a recycled row keeps the state of whatever
        // position it showed before; only position 0 shows the tip.
        if(position == 0){
            holder.tip.setVisibility(View.VISIBLE);
        }else {
            holder.tip.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a row's image and tip views; it is created once per inflated row and read back from
     * the view's tag.
     */
    public class Holder {
        public ImageView img;
        public TextView tip;
    }
}
