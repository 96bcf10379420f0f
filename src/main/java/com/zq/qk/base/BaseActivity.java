/*
 * Base class for the app's activities, fixing the order of setup and providing a shared title bar.
 * onCreate drops the window title, registers the activity with AppManager and caches
 * MyApplication. Each setContentView override then runs initTitleBar, initView and initData in
 * that order. getTitleBarStyle decides which title views are shown and which send clicks to
 * onClick, and onClick dispatches them to onBack, right1Click or right2Click. onResume checks a
 * Bundle that the application keeps under this class's simple name, and calls refreshOnResume when
 * that Bundle's refresh_key is 1.
 */
package com.zq.qk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zq.qk.R;

/**
 * 所有Activity基类
 * 
 * 
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener{
	// 抬头  COMMON_TITLE_BAR_WITH_ALL， 不能含有左返回
	protected static final int NO_INIT_TITLE_BAR = 1000;				// 不初始化标题栏
	/**
	 * In initTitleBar this style binds only the two right-hand texts, so the back view gets no
	 * click listener.
	 */
	protected static final int COMMON_TITLE_BAR_WITH_ALL = 2000;		// 抬头带左边返回,中间文字，右边两个文字   不能含有左返回
	protected static final int COMMON_TITLE_BAR_WITH_BACK = 2001;		// 抬头带左边返回
	protected static final int COMMON_TITLE_BAR_WITH_TWO_RIGHT_TEXT = 2002;	// 抬头带左边返回，中间标题，右边两个文字
	protected static final int COMMON_TITLE_BAR_WITH_SINGLE_RIGHT_TEXT = 2003;	// 抬头带左边返回，中间标题，右边单个文字
	protected static final int COMMON_TITLE_BAR_WITH_BACK_BG_GRAY = 2004;	// 抬头带左边返回(灰色背景)
	
	/**
	 * Assigned in onCreate; onResume and onDestroy read it, so it is non-null by the time they
	 * run.
	 */
	public MyApplication application; // Application的引用
	protected RelativeLayout title_bar; //标题栏
	protected ImageView iv_back; 		// 通用标题栏-返回按钮
	protected TextView tv_title;		// 通用标题栏-标题
	protected TextView tv_right1;		// 标题栏右侧显示，最后面
	protected TextView tv_right2;		// 标题栏右侧显示，中间
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, which is why this happens
		// here, before any subclass calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);

		if (isCustomedAnalytic()) {
			// Turns off the analytics agent's automatic per-activity tracking, so that the manual
			// onPageStart and onPageEnd calls under getPageName report instead.
			MobclickAgent.openActivityDurationTrack(false);
		}
		
		application = (MyApplication)getApplication();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// The title bar is set up before initView, so a subclass can call setTitle in initView;
		// both overloads keep this order.
		initTitleBar();
		initView();
		initData();
	}

	@Override
	public void setContentView(int layoutResID) {

		super.setContentView(layoutResID);
		initTitleBar();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		if(isCustomedAnalytic() && !TextUtils.isEmpty(getPageName())){
			MobclickAgent.onPageStart(getPageName());
		}
		
		// The key is the simple class name; for example, every instance of a class named
		// MainActivity reads the entry stored under "MainActivity".
		Bundle bundle = application.getGoMap().get(this.getClass().getSimpleName());	// 获取带的参数
		if(bundle != null){
			if(bundle.getInt("refresh_key", 0) == 1){
				// refreshOnResume gets the Bundle before it is cleared, so a subclass must copy
				// any values it needs during that call.
				refreshOnResume(bundle);
				bundle.clear();		// 清理内存
				application.refreshCode(this.getClass().getSimpleName(), 0);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 注意: 所有的 Activity 类的 ON PAUSE 处都需要添加
		MobclickAgent.onPause(this);
		
		if(isCustomedAnalytic() && !TextUtils.isEmpty(getPageName())){
			MobclickAgent.onPageEnd(getPageName());
		}
		

	}

	/**
	 * Subclasses return true to report page start and end under getPageName; with the default
	 * false, only the activity-level onResume and onPause are reported.
	 */
	protected boolean isCustomedAnalytic(){
		
		return false;
		
	}
	
	/**
	 * An empty name skips the page calls even when isCustomedAnalytic returns true.
	 */
	protected String getPageName(){
		
		return "";
		
	}
	
	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		// This clears the image loader's shared memory cache each time any activity is destroyed,
		// so other screens reload their images from their source.
		ImageLoader.getInstance().clearMemoryCache();
		Bundle bundle = application.getGoMap().get(this.getClass().getSimpleName());	// 获取带的参数
		if(bundle != null){
			// A pending refresh flag is reset here too, so it does not outlive an activity that is
			// destroyed before it resumes.
			if(bundle.getInt("refresh_key", 0) == 1){
				bundle.clear();		// 清理内存
				application.refreshCode(this.getClass().getSimpleName(), 0);	// 置为不刷新
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the title views bound in initTitleBar reach this switch with a matching id; other
		// views that use this listener fall through to default.
		switch (v.getId()) {
		case R.id.iv_left_back:
			onBack();
			break;
		case R.id.tv_right1: // 标题栏右侧显示1被点击
			right1Click();
			break;
		case R.id.tv_right2:// 标题栏右侧显示2被点击
			right2Click();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化标题栏
	 * 
	 */
	protected void initTitleBar(){
		// These lookups search the activity's content, so a layout without the title bar gets
		// nulls here; such layouts must use NO_INIT_TITLE_BAR or an unmatched style, because the
		// other cases call methods on these views.
		title_bar = (RelativeLayout)findViewById(R.id.title_bar);
		iv_back = (ImageView) findViewById(R.id.iv_left_back);
		tv_right1 = (TextView) findViewById(R.id.tv_right1);
		tv_right2 = (TextView) findViewById(R.id.tv_right2);
		tv_title = (TextView) findViewById(R.id.tv_title_text);
		
		// 设置监听
		switch (getTitleBarStyle()) {
		case COMMON_TITLE_BAR_WITH_BACK:	// 无右边文字，左返回
			tv_right1.setVisibility(View.GONE);
			// INVISIBLE keeps tv_right2's layout space, while GONE on tv_right1 releases it.
			tv_right2.setVisibility(View.INVISIBLE);
			iv_back.setOnClickListener(this);
			break;
		case COMMON_TITLE_BAR_WITH_SINGLE_RIGHT_TEXT:// 右边单个文字
			tv_right1.setVisibility(View.GONE);
			tv_right2.setVisibility(View.VISIBLE);
			iv_back.setOnClickListener(this);
			tv_right2.setOnClickListener(this);
			break;
		case COMMON_TITLE_BAR_WITH_BACK_BG_GRAY:
			// The gray style is the back-only style plus a fixed background color on the bar.
			title_bar.setBackgroundColor(Color.parseColor("#f6f6f7"));
			tv_right1.setVisibility(View.GONE);
			tv_right2.setVisibility(View.INVISIBLE);
			iv_back.setOnClickListener(this);
			break;
		case COMMON_TITLE_BAR_WITH_ALL:
			tv_right1.setOnClickListener(this);
			tv_right2.setOnClickListener(this);
			break;
		case COMMON_TITLE_BAR_WITH_TWO_RIGHT_TEXT: // 右部两个文字
			iv_back.setOnClickListener(this);
			tv_right1.setOnClickListener(this);
			tv_right2.setOnClickListener(this);
			break;
		case NO_INIT_TITLE_BAR:		
			break;
		default:
			
			break;
		}	
	}
	
	/**
	 * 设置标题标题栏
	 * 
	 * 
	 */
	protected void setTitle(String title){
		// tv_title is only set by initTitleBar, so call this after setContentView.
		tv_title.setText(title);
	}
	
	/**
	 * 标题栏右边第一个控件点击回调接口（需要显示的逻辑都写在这里）
	 * 
	 */
	protected void right1Click(){
		
	}
	
	/**
	 * 标题栏右边第二个控件点击回调接口
	 * 
	 */
	protected void right2Click(){
		
	}
	
	/**
	 * 获取标题栏风格
	 * 
	 * @return
	 */
	protected abstract int getTitleBarStyle();

	/**
	 * 初始化控件
	 *
	 *	
	 */
	protected abstract void initView();
	
	/**
	 * 初始化数据
	 *
	 */
	protected abstract void initData();

	/**
	 * 返回处理
	 * 
	 */
	protected void onBack() {
		// The default back action finishes the activity; subclasses override onBack to intercept
		// the title-bar back click.
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	/**
	 * 跳转至不需要传递参数的目标Activity
	 * 
	 * @param cls
	 * 		目标类
	 */
	public void gotoActivity(Class<? extends Activity> cls){
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}
	
	/**
	 * 跳转至需要传递参数的目标Activity
	 * 
	 * @param cls
	 * 		目标类
	 * @param bundle
	 * 		封装的Bundle
	 */
	public void gotoActivity(Class<? extends Activity> cls, Bundle bundle){
		Intent intent = new Intent(this, cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * 从当前的Activity跳转至目标Activity，并且得到返回数据
	 * 
	 * @param cls
	 * 		目标类
	 * @param bundle
	 * 		封装的Bundle
	 * @param requestCode
	 * 		请求码
	 */
	public void gotoActivityForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode){
		Intent intent = new Intent(this, cls);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 提示
	 * 
	 * @param context	上下文
	 * @param msg		提示内容
	 */
	protected void toast(Context context, String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 判断点击位置是否在EditText之外（用于隐藏软键盘）
	 * 
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {  
          // Returns true only when v is an EditText and the touch falls outside its on-screen
          // rectangle.
          if (v != null && (v instanceof EditText)) {  
              int[] leftTop = { 0, 0 };  
              //获取输入框当前的location位置  
              v.getLocationInWindow(leftTop);  
              int left = leftTop[0];  
              int top = leftTop[1];  
              int bottom = top + v.getHeight();  
              int right = left + v.getWidth();  
              // The touch coordinates are compared with window coordinates, so the event must be
              // in window space, as it is in dispatchTouchEvent. The comparisons are strict: for
              // example, with left 100 and width 200, right is 300, and a touch at x = 300 counts
              // as outside.
              if (event.getX() > left && event.getX() < right  
                      && event.getY() > top && event.getY() < bottom) {  
                  // 点击的是输入框区域，保留点击EditText的事件  
            	  
                  return false;  
              } else {  
            	 
                  return true;  
              }  
          }  
          
          // A null view or one that is not an EditText never asks for the keyboard to be hidden.
          return false;  
      } 
	
	/**
	 * 刷新Activity的界面逻辑（只有Application中该Activity对应Bundle的refresh_key=1才会刷新）
	 * 
	 * @param bundle
	 * 		当前Activity的数据包
	 */
	protected void refreshOnResume(Bundle bundle){
		
	}
}
