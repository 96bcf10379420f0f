/*
 * Stacks one NavigationBeautyPageContentView per inner banner list, vertically. Each refresh
 * discards the previous blocks and builds new ones, and a null or empty outer list hides the whole
 * view.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zq.qk.bean.goods.BannerNew;

import java.util.ArrayList;

public class NavigationBeautyPageStepView extends LinearLayout
{

	private Context context;

	public NavigationBeautyPageStepView(Context context)
	{
		this(context, null);
	}

	public NavigationBeautyPageStepView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public NavigationBeautyPageStepView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	public void refreshView(ArrayList<ArrayList<BannerNew>> subjectList)
	{
		if (subjectList == null || subjectList.isEmpty())
		{
			setVisibility(View.GONE);
			return;
		}

		setVisibility(View.VISIBLE);
		
		// Clearing first stops repeated refreshes from appending duplicate blocks.
		removeAllViews();
		
		for (int i = 0; i < subjectList.size(); i++)
		{
			NavigationBeautyPageContentView pageContentView = new NavigationBeautyPageContentView(context);
			addView(pageContentView);
			// An inner list with fewer than four banners makes that block hide itself, while the
			// other blocks still show.
			pageContentView.refreshView(subjectList.get(i));
		}
	}
}
