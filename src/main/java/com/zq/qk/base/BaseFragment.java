/*
 * Base class for fragments that builds the view once and keeps custom state in the fragment's
 * arguments. The constructor sets empty arguments, and onCreate caches the host activity and those
 * arguments. onCreateView calls initView, initTitleBar and initNetWorkView only on the first pass;
 * later passes return the cached root_view. onSaveInstanceState and onDestroyView store the Bundle
 * filled by onSaveState under SAVE_STATE_KEY. onActivityCreated restores that Bundle through
 * onRestoreState, or calls onFirstTimeLaunched when there is none, and then runs initData.
 */
package com.zq.qk.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.utils.MLog;

/**
 * 自定义基类Fragment
 * 
 * 
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	/* !!!!!!!!!!一、常量的定义!!!!!!!!!! */
	// 抬头  COMMON_TITLE_BAR_WITH_ALL， 不能含有左返回
	protected static final int NO_INIT_TITLE_BAR = 1000;				// 不初始化标题栏
	protected static final int COMMON_TITLE_BAR_WITH_ALL = 2000;		// 抬头带左边返回,中间文字，右边两个文字   不能含有左返回
	protected static final int COMMON_TITLE_BAR_WITH_BACK = 2001;		// 抬头带左边返回
	protected static final int COMMON_TITLE_BAR_WITH_TWO_RIGHT_TEXT = 2002;	// 抬头带左边返回，中间标题，右边两个文字
	protected static final int COMMON_TITLE_BAR_WITH_SINGLE_RIGHT_TEXT = 2003;	// 抬头带左边返回，中间标题，右边单个文字
	
	
	/* !!!!!!!!!!二、属性的定义!!!!!!!!!! */
	private final String TAG = BaseFragment.class.getSimpleName();	// 日志标记
	protected FragmentActivity fragActivity; // 吊起Fragment的Activity
	protected Bundle dataBundle;	// Fragment的参数Bundle
	/**
	 * Kept after onDestroyView, so a later onCreateView returns this same view tree instead of
	 * inflating again.
	 */
	public View root_view;
	
	protected ImageView iv_back; 		// 通用标题栏-返回按钮
	protected TextView tv_title;		// 通用标题栏-标题
	protected TextView tv_right1;		// 标题栏右侧显示，最后面
	protected TextView tv_right2;		// 标题栏右侧显示，中间
	
	/**
	 * The last state built by saveState; it is reused when no view exists to capture a fresh one.
	 */
	protected Bundle savedState;
	/**
	 * The arguments key under which saved state is stored; its long suffix makes a clash with
	 * caller argument keys unlikely.
	 */
	protected final String SAVE_STATE_KEY = "internalSavedViewState8954201239547";
	
	protected boolean isNeedRefresh;

	public BaseFragment() {
		isNeedRefresh = true;
		// Empty arguments are set up front so that getArguments is non-null in the save and
		// restore steps; callers add their own values to this Bundle.
		setArguments(new Bundle());	// 初始化为一个空Bundle
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragActivity = getActivity();
		dataBundle = getArguments();
		
		MLog.i(TAG, "....onCreate...");
	}

	/**
	 * （非Javadoc） 可能会被调用多次
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 *      android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MLog.i(TAG, "....onCreateView...");
		
		// onCreateView can run many times; this null check makes view setup happen once for each
		// fragment instance.
		if (root_view == null) {
			root_view = initView(inflater);
			initTitleBar();
			initNetWorkView();
		}
		
		return root_view;
	}

	protected abstract View initView(LayoutInflater inflater);

	/*
	 * (非 Javadoc) Description: 在Activity创建完毕后被调用。Activity保证全部初始化,这时可安全地查找试图走动其中的组件
	 * （findviewById()）方法将配置的Fragment视图实例化,并返回与Activity相关联的View继承体系的根。
	 * 
	 * @param savedInstanceState 保存的状态
	 * 
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// State is restored before initData, so initData already sees the restored fields.
		if(!restoreStateFromArguments()){
			onFirstTimeLaunched();
		}
		
		MLog.i(TAG, "....onActivityCreated...");

		initData(savedInstanceState);
	}

	/**
	 * 当Activity被创建才调用在此进行初始化数据
	 * 
	 * @param savedInstanceState
	 */
	protected abstract void initData(Bundle savedInstanceState);
	
	/**
	 * 没有可恢复的状态时调用
	 */
	protected void onFirstTimeLaunched() {

	}
	
	/*
     * (非 Javadoc)  Description: Fragment的状态保存
     *
     * @param outState    保存的状态
     *
     * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	MLog.i(TAG, "....onSaveInstanceState...");
        saveStateToArguments();
    }
	
    /*
    * (非 Javadoc)
    *
    * @see android.support.v4.app.Fragment#onDestroyView()
    */
   @Override
   public void onDestroyView() {
       super.onDestroyView();
       MLog.i(TAG, "....onDestroyView...");
       saveStateToArguments(); // 保存Fragment状态
   }
   
   /**
	 * 保存Fragment 状态
	 */
	private void saveStateToArguments() {
		// After onDestroyView, getView is null, so the previously captured savedState is written
		// again; a fragment on the back stack therefore still keeps its last state.
		if (getView() != null) {
			savedState = saveState();
		}
		if (savedState != null) {
			Bundle b = getArguments();
			b.putBundle(SAVE_STATE_KEY, savedState);
		}
	}

	/**
	 * 恢复Fragment状态
	 */
	private boolean restoreStateFromArguments() {
		
		// The stored Bundle is not removed after reading, so each later onActivityCreated restores
		// it again until a new save overwrites it.
		savedState = getArguments().getBundle(SAVE_STATE_KEY);
		if (savedState != null) {
			restoreState();
			return true;
		}
		return false;
	}

	/**
	 * 恢复Fragment状态
	 */
	private void restoreState() {
		if (savedState != null) {
			onRestoreState(savedState);
		}
	}

	/**
	 * Fragment回复状态时调用
	 * 
	 * @param savedInstanceState
	 */
	protected void onRestoreState(Bundle savedInstanceState) {
		
	}
	
	/**
	 * 保存Fragment状态
	 */
	private Bundle saveState() {
		Bundle state = new Bundle();
		onSaveState(state);
		
		return state;
	}

	/**
	 * 当Fragment状态保存时调用
	 * 
	 * @param outState
	 */
	protected void onSaveState(Bundle outState) {

	}
	
	/**
	 * 获取Fragment的Root view
	 * 
	 * @return
	 */
	public View getRootView() {
		return root_view;
	}
	
	/*
	 * (非 Javadoc)  Description:标题栏事件处理  
	 * @param v
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back view is given this listener in some styles; a back click is passed on to the
		// activity's back handling.
		case R.id.iv_left_back:
			getActivity().onBackPressed();
			break;
		case R.id.tv_right1:
			right1Click();
			break;
		case R.id.tv_right2:
			right2Click();
			break;
		default:
			break;
		}
	}
	
	// 标题栏
		/**
		 * 初始化标题栏
		 * 
		 */
		protected void initTitleBar(){
			// The null check guards calls made before onCreateView has set root_view.
			if(root_view != null){
				iv_back = (ImageView) root_view.findViewById(R.id.iv_left_back);
				tv_right1 = (TextView) root_view.findViewById(R.id.tv_right1);
				tv_right2 = (TextView) root_view.findViewById(R.id.tv_right2);
				tv_title = (TextView) root_view.findViewById(R.id.tv_title_text);
				
				// 设置监听
				switch (getTitleBarStyle()) {
				// Lookups run inside root_view, so a fragment layout without these ids must use
				// NO_INIT_TITLE_BAR, because the matched cases call methods on the views.
				case COMMON_TITLE_BAR_WITH_BACK:	// 无右边文字，左返回
					tv_right1.setVisibility(View.GONE);
					tv_right2.setVisibility(View.INVISIBLE);
					iv_back.setOnClickListener(this);
					break;
					
				case COMMON_TITLE_BAR_WITH_SINGLE_RIGHT_TEXT:// 右边单个文字
					tv_right1.setVisibility(View.GONE);
					tv_right2.setVisibility(View.VISIBLE);
					iv_back.setOnClickListener(this);
					tv_right2.setOnClickListener(this);
					break;
					
				case COMMON_TITLE_BAR_WITH_ALL:
					tv_right1.setOnClickListener(this);
					tv_right2.setOnClickListener(this);
					break;
				// In this fragment version, the two-right-text style binds only the right texts;
				// the back view gets no listener here.
				case COMMON_TITLE_BAR_WITH_TWO_RIGHT_TEXT: // 右部两个文字
					tv_right1.setOnClickListener(this);
					tv_right2.setOnClickListener(this);
					break;
				case NO_INIT_TITLE_BAR:		
					break;
				default:
					
					break;

				}	
			}
		}
		
		/**
		 * 设置标题标题栏
		 * 
		 * 
		 */
		protected void setTitle(String title){
			// tv_title is set only by initTitleBar, so call this after onCreateView.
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
	 * 初始化网络提示界面
	 * 
	 * 
	 */
	protected void initNetWorkView(){
		
	}
}
