/*
 * Builds a vertical page from a list of BlockItem, appending one child view per block in list
 * order. Single-banner blocks become an image, and the other types become a GoodsListView, a
 * TopicsTextTemplateView or a TopicsImgTemplateView. Each block's styleId passes through as the
 * child's mode, and a blockType without a case adds nothing. Images load through the Universal
 * Image Loader singleton with options built once in the constructor. A null or empty list hides
 * the parent view rather than this one.
 */
package com.zq.qk.mycustomview.topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.bean.goods.TopicsBean;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

public class TopicsView extends LinearLayout {
	private final int SINGLE_BANNER = 1;// 单图

	private final int GOODS_LIST_MODE = 2;// 商品列表
	private final int TEXT_MODE = 3;// 文本模版方式
	private final int IMG_MODE = 4;// 图片模板方式

	private DisplayImageOptions options;
	private Context context;

	@SuppressLint("NewApi")
	public TopicsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		options = ImageLoaderInitConfig.createOptions(
				R.drawable.base_img_default_logo_middle,
				ScreenUtil.getScreenWidth(context));
	}

	public TopicsView(Context context) {
		this(context, null);
	}

	public TopicsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void refreshView(final ArrayList<TopicsBean.BlockItem> data) {
		// Needs this view attached to a parent View; before attachment getParent() returns null
		// and the call throws.
		if (null == data || data.isEmpty()) {
			((View) getParent()).setVisibility(View.GONE);
			return;
		}
		((View) getParent()).setVisibility(View.VISIBLE);
		// This class only adds views and never removes them, so calling refreshView twice shows
		// every block twice.
		for (int i = 0; i < data.size(); i++) {
			TopicsBean.BlockItem blockItem = data.get(i);
			int blockType = blockItem.blockType;// 模块类型
			int styleId = blockItem.styleId;// 样式类型
			switch (blockType) {
			case SINGLE_BANNER:// 单图
				// Single-banner and text blocks read only the first entry of adList, which must
				// therefore be non-empty.
				addView(createBannerImg(blockItem.adList.get(0).elemntImg,
						blockItem.adList.get(0)));
				break;
			case GOODS_LIST_MODE:// 商品列表模式
				GoodsListView goodsListView = new GoodsListView(context);
				ArrayList<GoodsNew> goodsList = new ArrayList<GoodsNew>();
				// Each ad's goods field becomes one list entry; an empty adList makes the
				// GoodsListView hide itself.
				for (int z = 0; z < blockItem.adList.size(); z++) {
					goodsList.add(blockItem.adList.get(z).goods);
				}
				goodsListView.refreshView(goodsList, styleId);
				addView(goodsListView);
				break;
			case TEXT_MODE:// 文本模板
				TopicsTextTemplateView textTemplateView = new TopicsTextTemplateView(
						context);
				textTemplateView.refreshView(blockItem.adList.get(0), styleId);
				addView(textTemplateView);
				break;
			case IMG_MODE:// 图片模板
				TopicsImgTemplateView imgTmeplateView = new TopicsImgTemplateView(
						context);
				imgTmeplateView.refreshView(blockItem.adList, styleId);
				addView(imgTmeplateView);
				break;
			}
		}
	}

	private ImageView createBannerImg(String uri, final BannerNew banner) {
		ImageView img = new ImageView(context);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		// The height keeps the image's aspect ratio at full screen width: a width of 1080 with
		// elemntImgWidth 750 and elemntImgHeight 500 gives 1080 * 500 / 750 = 720.
		int width = ScreenUtil.getScreenWidth(context);
		img.setLayoutParams(new LinearLayout.LayoutParams(width,
				(int) (width * (banner.elemntImgHeight * 1.0f / banner.elemntImgWidth))));
		ImageLoader.getInstance().displayImage(uri, img, options);
		// The listener captures this block's banner, so the click opens the page for this image.
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NaVigationFirstPage.gotoOtherPage(context, banner);
			}
		});
		return img;
	}
}
