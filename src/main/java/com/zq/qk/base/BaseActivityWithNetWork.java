/*
 * Adds a network-error panel to BaseActivity. BaseActivity runs initView after setContentView;
 * this class's initView finds view_network_root in the content and binds the set-network and
 * reload views, including the fail variants. onClick lets BaseActivity handle title-bar ids first.
 * It then opens network settings through NetWorkUtils or calls the subclass's retry. A subclass
 * that overrides initView must call super, or the panel stays unbound.
 */
package com.zq.qk.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.utils.NetWorkUtils;

/**
 * 带网络提示界面的Activity基类
 * 
 * 
 */
public abstract  class BaseActivityWithNetWork extends BaseActivity implements
		View.OnClickListener {
	private final String TAG = BaseActivityWithNetWork.class.getSimpleName();
	
	private TextView tv_reload; // 加载重试按钮
	private TextView tv_reload_fail; // 加载重试按钮
	private TextView tv_set_network; // 设置网络按钮
	private TextView tv_set_network_fail; // 设置网络按钮
	private View view_network_root;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
	}
	
	@Override
	protected void initView() {
		// This is the initView hook that BaseActivity calls after setContentView and initTitleBar;
		// overriding it without calling super leaves the panel buttons without listeners.
		initNetWorkView();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * 重写监听器方法，处理网络提示界面按钮
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// Title-bar ids are handled in super first; resource ids are distinct, so at most one of
		// the two switches acts on a click.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.tv_set_network_fail:
		// Both the normal and the fail variant of each button share one action.
		case R.id.tv_set_network: // 设置网络按钮
			NetWorkUtils.setNetWork(this);
			break;
		case R.id.tv_reload: // 重新加载按钮
		case R.id.tv_reload_fail:
			retry();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 重新加载
	 */
	protected abstract void retry();
	
	/**
	 * 初始化网络错误提示信息界面控件
	 * 
	 * @param contentView
	 *            查询控件的根view
	 */
	protected void initNetWorkView(View contentView) {
		// This overload is for a panel inside some other view tree; it does no null check, so
		// contentView must contain all four button ids.
		tv_set_network = (TextView) contentView
				.findViewById(R.id.tv_set_network);
		tv_set_network.setOnClickListener(this);

		tv_reload = (TextView) contentView.findViewById(R.id.tv_reload);
		tv_reload.setOnClickListener(this);
		
		tv_set_network_fail = (TextView) contentView
				.findViewById(R.id.tv_set_network_fail);
		tv_set_network_fail.setOnClickListener(this);

		tv_reload_fail = (TextView) contentView
				.findViewById(R.id.tv_reload_fail);
		tv_reload_fail.setOnClickListener(this);
		
		
		view_network_root= contentView.findViewById(R.id.view_network_root);
	}
	
	protected void initNetWorkView() {
		view_network_root = findViewById(R.id.view_network_root);
		// Layouts without the panel are allowed; the method logs and returns, leaving the buttons
		// unbound and their fields null.
		if(view_network_root == null){
			Log.d(TAG,"view_network_root == null,please check it!");
			return;
		}
		tv_set_network = (TextView) findViewById(R.id.tv_set_network);
		tv_set_network.setOnClickListener(this);

		tv_reload = (TextView) findViewById(R.id.tv_reload);
		tv_reload.setOnClickListener(this);
		
		tv_set_network_fail = (TextView) findViewById(R.id.tv_set_network_fail);
		tv_set_network_fail.setOnClickListener(this);

		tv_reload_fail = (TextView) findViewById(R.id.tv_reload_fail);
		tv_reload_fail.setOnClickListener(this);
	}
	
	/**
	 * 获取网络显示根界面
	 * @return
	 */
	protected View getRootNetWorkView(){
		
		// Null until a panel is found by initNetWorkView.
		return view_network_root;
		
	}

}
