/*
 * A LinearLayout that inflates a layout holding one TextView, which xUtils injects into the tv
 * field, and shows text behind three tabs: either a given string or the elemntName of the first
 * banner in a list.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;

import java.util.ArrayList;

public class TextPagerView extends LinearLayout {

	private Context context;
	@ViewInject(R.id.text) private TextView tv;

	public TextPagerView(Context context) {
		this(context, null);
	}

	public TextPagerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextPagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.text_pager_view, this);
		// Injection must follow inflation so the @ViewInject lookup finds the text view in the new
		// children.
		ViewUtils.inject(this,view);
	}

	public void refreshView(ArrayList<BannerNew> list) {
		// Only index 0 is read; the list must hold at least one item or get throws
		// IndexOutOfBoundsException.
		tv.setText("\t\t\t" + list.get(0).elemntName);
	}

	public void refreshView(String text) {
		tv.setText("\t\t\t" + text);
	}
}
