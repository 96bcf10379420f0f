/*
 * Shows a fixed shopping-help list. initView injects the ListView and adds an inflated header
 * view. initData builds six HelpBean items from HelpData's problem and content fields, pairs them
 * with icons, and hands them to HelpAdapter. Nothing is fetched from the network, so retry has
 * nothing to do.
 */
package com.zq.qk.component.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.settings.HelpAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.settings.HelpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物说明
 *
 */
public class Help extends BaseActivityWithNetWork {
	@ViewInject(R.id.help_list)
	private ListView help_list;
	
	/**
	 * Icon i goes with the bean built from HelpData's problems(i+1) and content(i+1); for example,
	 * arrIcon[0] goes with problems1 and content1.
	 */
	private int[] arrIcon = { 
			R.drawable.help_digital_icon1,
			R.drawable.help_digital_icon2, 
			R.drawable.help_digital_icon3,
			R.drawable.help_digital_icon4, 
			R.drawable.help_digital_icon5,
			R.drawable.help_digital_icon6, 
			R.drawable.help_digital_icon7	
	};

	private HelpAdapter adapter;
	private View topView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_purchase_tips);
	}

	@Override
	protected void initView() {
		ViewUtils.inject(this);
		setTitle(getString(R.string.explain_title));

		topView = LayoutInflater.from(this).inflate(R.layout.help_top_view,
				null);
		// On Android versions before API 19, ListView accepts header views only if they are added
		// before setAdapter, so this call has to run before initData sets the adapter.
		help_list.addHeaderView(topView);
	}

	@Override
	protected void retry() {
		
	}

	@Override
	protected void initData() {
		// HelpData supplies the text, and each bean pairs one problemsN title with its contentN.
		// The order of adds below sets the display order under the header.
		final HelpData data = new HelpData();

		List<HelpBean> list = new ArrayList<HelpBean>();

		final HelpBean bean1 = new HelpBean();
		bean1.icon = arrIcon[0];
		bean1.title = data.problems1;
		bean1.content = data.content1;

		final HelpBean bean2 = new HelpBean();
		bean2.icon = arrIcon[1];
		bean2.title = data.problems2;
		bean2.content = data.content2;

		final HelpBean bean3 = new HelpBean();
		bean3.icon = arrIcon[2];
		bean3.title = data.problems3;
		bean3.content = data.content3;

		final HelpBean bean4 = new HelpBean();
		bean4.icon = arrIcon[3];
		bean4.title = data.problems4;
		bean4.content = data.content4;

		final HelpBean bean5 = new HelpBean();
		bean5.icon = arrIcon[4];
		bean5.title = data.problems5;
		bean5.content = data.content5;

		final HelpBean bean6 = new HelpBean();
		bean6.icon = arrIcon[5];
		bean6.title = data.problems6;
		bean6.content = data.content6;

		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		list.add(bean5);
		list.add(bean6);

		adapter = new HelpAdapter(this, list);

		help_list.setAdapter(adapter);
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK;
	}

	@Override
	protected void onBack() {
		super.onBack();
	}

}
