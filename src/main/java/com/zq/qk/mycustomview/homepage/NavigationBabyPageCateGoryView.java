/*
 * Vertical list that stacks one NavigationBabyPageContentView per subject item. Each refresh
 * removes all children and builds fresh ones, and a null or empty list hides the view.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zq.qk.bean.homepage.HomeBabybean;

import java.util.ArrayList;

public class NavigationBabyPageCateGoryView extends LinearLayout {
	private Context context;

	public NavigationBabyPageCateGoryView(Context context) {
		this(context, null);
	}

	public NavigationBabyPageCateGoryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public NavigationBabyPageCateGoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		setOrientation(VERTICAL);
		// Sets its own params at construction so it fills the parent's width and wraps its content
		// height.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void refreshView(ArrayList<HomeBabybean.BabySubjectItem> subjectList) {
		if (null != subjectList && !subjectList.isEmpty()) {
			setVisibility(View.VISIBLE);
			removeAllViews();
			for (int i=0;i<subjectList.size();i++) {
				NavigationBabyPageContentView pageContentView = new NavigationBabyPageContentView(context);
				// Each content view is added before it binds its subject, so it is already
				// attached when refreshView runs.
				addView(pageContentView);
				pageContentView.refreshView(subjectList.get(i));
			}
		}else{
			setVisibility(View.GONE);
		}
	}

}
