/*
 * Renders one BannerNew as a text block chosen by styleId. Styles 4, 5, 7 and 8 inflate a layout
 * and put elemntName in tv_name. Styles 6 and 12 put it after three tab characters, and style 9
 * adds a spacer of height dip2px(context, 10) in the bg1 color. Each layout is inflated with this
 * view as root, so it is appended to this FrameLayout's children, and calling refreshView again
 * stacks a second block over the first. A null banner hides the view.
 */
package com.zq.qk.mycustomview.topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.utils.CommonUtil;

public class TopicsTextTemplateView extends FrameLayout{
	private final int RED_BG_CENTER = 8;//红色背景-文字居中
	private final int WHITE_BG_CENTER = 4;//白色背景-文字居中
	private final int WHITE_BG_LEFT = 5;//白色背景-文字居左
	private final int GREEN_BG_CENTER = 7;//绿色背景-文字居中
	private final int RECOMMEND_EDITOR = 6;//编辑推荐
	private final int AREA_SPACING = 9;//区间
	private final int MUL_TEXT = 12;//多行文本
	
	private Context context;
	
	@SuppressLint("NewApi")
	public TopicsTextTemplateView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		
	}

	
	public TopicsTextTemplateView(Context context) {
		this(context,null);
	}

	
	public TopicsTextTemplateView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	public void refreshView(BannerNew banner , int styleId)
	{
		if(null==banner)
		{
			setVisibility(View.GONE);
			return;
		}
		// Style 0, and any value without a case, leave the view visible but add nothing to it.
		setVisibility(View.VISIBLE);
		switch(styleId)
		{
		case 0:
			break;
		case RED_BG_CENTER:
		{
			// Inflating with this as root returns this FrameLayout, so findViewById searches all
			// of its children, including any added by earlier calls.
			View view = LayoutInflater.from(context).inflate(R.layout.template_topics_text_redbg_center, this);
			TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
			tv_name.setText(banner.elemntName);
		}
			break;
		case GREEN_BG_CENTER:
		{
			View view = LayoutInflater.from(context).inflate(R.layout.template_topics_text_greenbg_center, this);
			TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
			tv_name.setText(banner.elemntName);
		}
			break;
		case WHITE_BG_CENTER://白色背景-文字居中
			{
			View view = LayoutInflater.from(context).inflate(R.layout.template_topics_text_whitebg_center, this);
			TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
			tv_name.setText(banner.elemntName);
			}
			break;
		case WHITE_BG_LEFT:
		{
			View view = LayoutInflater.from(context).inflate(R.layout.template_topics_text_whitebg_left, this);
			TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
			TextView tv_country_name = (TextView)view.findViewById(R.id.tv_country_name);
			tv_name.setText(banner.elemntName);
			
			break;
		}
		case RECOMMEND_EDITOR://编辑推荐
			{
			View view = LayoutInflater.from(context).inflate(R.layout.template_topics_text_editor_recommend, this);
			TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
			TextView tv_content = (TextView)view.findViewById(R.id.tv_content);
			// The three leading tabs indent the first line, and the name goes to tv_content rather
			// than tv_name.
			tv_content.setText("\t\t\t"+banner.elemntName);
			}
			break;
		case AREA_SPACING://区间
		{
			//区间用个空view表示就可以了
			View spacingView = new View(context);
			// Full width with a fixed height; this plain View is added directly instead of being
			// inflated from a layout.
			spacingView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 10)));
			spacingView.setBackgroundColor(context.getResources().getColor(R.color.bg1));
			addView(spacingView);
		}
			break;
		case MUL_TEXT:
		{
			View view = LayoutInflater.from(context).inflate(R.layout.template_topics_mul_text, this);
			TextView textView = (TextView)view.findViewById(R.id.tv_name);
			textView.setText("\t\t\t"+banner.elemntName);
		}
			break;
		}
	}
}
