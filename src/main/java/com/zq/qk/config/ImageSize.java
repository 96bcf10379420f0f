package com.zq.qk.config;

import android.content.Context;

import com.zq.qk.utils.AndroidUtils;

public class ImageSize {
	
		public final static float FULL_SCREEN_WIDTH = 1;// 全屏宽度;
		public final static float BASE_IMG_FOR_TWO_COLUMS_WIDTH = 3f/7f;// 二栏
		public final static float BASE_IMG_FOR_THREE_COLUMS_WIDTH = 2f/7f;// 三栏宽度
		public final static float BASE_IMG_FOR_FOUR_COLUMS_WIDTH = 2f/9f;// 4栏宽度
		public final static float BASE_IMG_FOR_FIVE_COLUMS_WIDTH = 2f/11f;// 5栏宽度
		
		public final static float BASE_IMG_4_COLUMS_WIDTH = 1f/4f;// 4栏位宽度的商品列表
		public final static float MAIN_EVERY_DAY_GRAB_WIDTH = 5f/7f;//主界面每日抢购中部区域
		public final static float GOODS_DETAIL_SIZE_ITEM_WIDTH = 2f/7f;//商品详情页，尺码Item 的宽度
		public final static float GOODS_DETAIL_COLORS_ITEM_WIDTH = 1f/7f;//商品详情页，颜色Item 的宽度
		public final static float GOODS_DETAIL_BUY_MORE_ITEM_WIDTH = 1f/3f;//商品详情页，购买更多组合 Item 的宽度
		
		
		/**
		 * 依照相对屏幕百分比获得宽度
		 * @param context
		 * @param pWidth
		 * @return
		 */
		public static int getWidthByPercent(Context context, float pWidth) {
			// Truncates toward zero, so widths round down: a 1080 px wide screen at 3f/7f gives
			// 462.86, returned as 462.
			return (int) (AndroidUtils.getScreenWidth(context) * pWidth);
		}

		/**
		 * 依照相对屏幕百分比获得高度
		 * @param context
		 * @param pHeight
		 * @return
		 */
		public static int getHeightByPercent(Context context, float pHeight) {
			// Same truncation as the width; pHeight is a fraction of screen height, 1 meaning full
			// height.
			return (int) (AndroidUtils.getScreenHeight(context) * pHeight);
		}

	}
