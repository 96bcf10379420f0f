/*
 * Shows one banner image per row, at full screen width, with a height taken from that banner's own
 * image proportions. Both constructors compute the width once and set a DefaultBitmapProcessor of
 * that width on the inherited image options builder. Each getView call then builds display options
 * from that builder and hands the banner URL to Universal Image Loader, which loads the image
 * asynchronously. Rows are recycled through a ViewHolder stored as the view tag, so view lookups
 * happen only when a row is first inflated.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.List;

/**
 * 头部banner图的适配器
 */
public class BannerAdapter extends MyBaseAdapter<BannerNew, GridViewWithHeaderAndFooter> {
    private final static String TAG = BannerAdapter.class.getSimpleName();

    /**
     * 屏幕宽度
     */
    private int width;
    /**
     * 当前view的高度 = width*hpercent
     */
    private float hpercent = 0.5f;

    public BannerAdapter(Context context, List<BannerNew> list) {
        super(context, list);
        // A fraction of 1 asks ImageSize for the whole width. The same value sets the decode-time
        // processor width and the layout width in getView.
        this.width = ImageSize.getWidthByPercent(context, 1);
        imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
    }

    /**
     * Behaves like the other constructor, except that it replaces the 0.5 default of hpercent with
     * the caller's value.
     */
    public BannerAdapter(Context context, List<BannerNew> list,
                         float hpercent) {
        super(context, list);
        // 获取屏幕宽度
        this.width = ImageSize.getWidthByPercent(context, 1);
        imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
        this.hpercent = hpercent;
    }

    public float getHpercent() {
        return hpercent;
    }

    public void setHpercent(float hpercent) {
        this.hpercent = hpercent;
    }

    protected boolean isNeedInitDefaultImg() {
        return true;
    }

    @Override
    public int getDefaultDrawableId() {
        return super.getDefaultDrawableId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BannerNew banner = getItem(position);
        // A new row is inflated only when the list offers no recycled view. The holder is kept as
        // the tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_banner_single, null);
            holder.iv_banner = (ImageView) convertView.findViewById(R.id.iv_banner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Multiplying by 1.0f forces float division; plain int division of 400/800 would give 0.
        // For an 800x400 image p is 0.5, so with width 1080 the height becomes 540. A zero
        // elemntImgWidth gives Infinity (or NaN if both are 0), which the int cast turns into
        // Integer.MAX_VALUE or 0.
        float p = banner.elemntImgHeight * 1.0f / banner.elemntImgWidth;
        // The cast holds only while iv_banner's parent in list_banner_single is a LinearLayout.
        // Any other parent throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_banner
                .getLayoutParams();
        lp.width = width;
        lp.height = (int) (width * p);
        holder.iv_banner.setLayoutParams(lp);

        // build() runs on every bind, so each call gets options that include the width-based
        // pre-processor set in the constructor.
        ImageLoader.getInstance().displayImage(banner.elemntImg, holder.iv_banner, imgBuilder.build());

        return convertView;
    }

    class ViewHolder {
        ImageView iv_banner;
    }
}
