/*
 * A FrameLayout that inflates a quote layout into itself, then lets callers change the inner
 * frame's top and bottom margins and background and set its text, indenting the text with three
 * tabs unless it already holds one.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.qk.R;

public class TemplateTextQuotesView extends FrameLayout {

	private Context context;
	private TextView textView;
	private LinearLayout frame;

	public TemplateTextQuotesView(Context context) {
		this(context, null);
	}

	public TemplateTextQuotesView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TemplateTextQuotesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflating with this as root attaches the layout as children, so the returned view is
		// this view and the lookups search it.
		View view = LayoutInflater.from(context).inflate(R.layout.view_text_template_quotes, this);
		textView = (TextView) view.findViewById(R.id.text);
		frame = (LinearLayout) view.findViewById(R.id.frame);
	}

	public void setMarginTop(int marginTop) {
		// The cast holds only while frame's parent is a LinearLayout; passing the params back to
		// setLayoutParams makes the new margin take effect on the next layout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) frame.getLayoutParams();
		lp.topMargin = marginTop;
		frame.setLayoutParams(lp);
	}

	public void setMarginBottom(int marginBottom) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) frame.getLayoutParams();
		lp.bottomMargin = marginBottom;
		frame.setLayoutParams(lp);
	}

	public void setBgColor(int color) {
		// The argument is a color resource id, which is resolved here, not a packed ARGB value.
		frame.setBackgroundColor(context.getResources().getColor(color));
	}

	public void refreshView(String text) {
		// A tab anywhere counts: "a\tb" is shown unchanged, while "abc" becomes three tabs
		// followed by abc.
		if (text.contains("\t")) {
			textView.setText(text);
		} else {
			textView.setText("\t\t\t" + text);
		}
	}
}
