/*
 * Lists banner images, each set to a height of 0.9 times a width computed as 3/7 of the ImageSize
 * width. The constructor configures the inherited image options builder once: the same placeholder
 * for loading, empty URI and failure, plus a pre-processor that passes each decoded bitmap through
 * ImageUtils.dealBitmap with that width. getView sizes the image only when a row is inflated, then
 * loads banner.elemnt_img with options built from that builder.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.Banner;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.ImageUtils;

import java.util.ArrayList;

public class CountryPopularAdapter extends MyBaseAdapter<Banner, ListView> {

    private int width; // 图片宽度
    /**
     * Being private, this field hides, inside this class, the inherited defaultDrawableId that
     * other adapters read. The constructor therefore uses this medium logo drawable as the
     * placeholder.
     */
    private int defaultDrawableId = R.drawable.base_img_default_logo_middle;

    private Bitmap srcSingleLineBitmap;

    public CountryPopularAdapter(Context context, ArrayList<Banner> list) {
        super(context, list);
        this.width = ImageSize.getWidthByPercent(context, 3 / 7f);

        imgBuilder.showImageOnLoading(defaultDrawableId);
        imgBuilder.showImageForEmptyUri(defaultDrawableId);
        imgBuilder.showImageOnFail(defaultDrawableId);

        // The anonymous processor reads the width field when it runs. It runs on each decoded
        // bitmap before display, using the value set in the constructor.
        imgBuilder.preProcessor(new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap srcBitmap) {
                return ImageUtils.dealBitmap(srcBitmap, width, 0);
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final Banner banner = list.get(position);
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mall_list_item, null);
            viewHolder.iv_banner = (ImageView) convertView
                    .findViewById(R.id.mall_image);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.iv_banner
                    .getLayoutParams();
            // Only the height changes. With a width of 463 the height is (int)(463 * 0.9) = 416,
            // and lp.width keeps the layout's own value.
            lp.height = (int) (width * .9);
            viewHolder.iv_banner.setLayoutParams(lp);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 异步加载图片
        ImageLoader.getInstance().displayImage(banner.elemnt_img,
                viewHolder.iv_banner, imgBuilder.build());

        return convertView;
    }

    class ViewHolder {
        ImageView iv_banner;
    }

}
