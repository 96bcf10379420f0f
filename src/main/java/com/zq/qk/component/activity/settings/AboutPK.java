/*
 * Shows the "about" screen. initView sets the layout, builds the title bar and injects the
 * annotated views, then fills the version label from UpdateManagerNew. initData renders the fixed
 * HTML in NEWS into the note view, which works only because the injection in initView has already
 * filled mnote.
 */
package com.zq.qk.component.activity.settings;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.OldBaseActivity;
import com.zq.qk.utils.UpdateManagerNew;

/**
 * 关于我们
 */
public class AboutPK extends OldBaseActivity {
	@ViewInject(R.id.note)
	private TextView mnote;
	
	@ViewInject(R.id.tv_version)
	private TextView tv_version;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_aboutpk);
		
		initTitleBar();
		// Injection must come after setContentView, because it looks up the annotated views in the
		// layout that was just set; until it runs, tv_version is null.
		ViewUtils.inject(this);
		this.titleTv.setText(getString(R.string.setting_aboutqk_title));
		tv_version.setText("版本号V"+UpdateManagerNew.getVersionCode(this));
	}
	
	/**
	 * Html.fromHtml turns each p element into a separate paragraph. The \r\n between them counts
	 * as HTML whitespace and adds no visible line break.
	 */
	public final String NEWS=" <p>  "
			+ "示例商城(shop.example)专注于销售外国人使用的海外正品！致力于让用户体验到最安心最优质的商品及服务。 "
			+ "</p>\r\n<p>  示例商城在全球有丰富的供应商及品牌商合作资源,"
			+ "能够保证商品从原产国发货,且全程物流透明可追踪,从源头保证商品品质,"
			+ "让您买到原汁原味的外国货！ </p>\r\n<p>  示例商城专业的物流团队保证您的货物从世界各地安全快速的到达您的手中，"
			+ "对于一切购物问题，欢迎咨询示例商城7x24小时客服服务，祝您购物愉快！</p>";
	
	@Override
	protected void initData() {	
		mnote.setText(Html.fromHtml(NEWS));
	}
	
	@Override
	protected void processClick(View v) {
	}
}
