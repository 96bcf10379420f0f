/*
 * Shows the current user's fans as an expandable list under a header, inside a scroll view that
 * loads more when pulled from the bottom. The constructor only inflates and injects views, and the
 * list wiring in initView2 runs lazily on the first refreshView call, guarded by isInit. Pull-up
 * gestures are forwarded to a FansRefreshListener, and the host must call onRefreshComplete when
 * its load finishes. userList is the list given to the adapter, and refreshView clears and refills
 * it in place.
 */
package com.zq.qk.mycustomview.posting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.MyFansAdapter;
import com.zq.qk.bean.posting.MyFansBean;
import com.zq.qk.mycustomview.CustomExpandableListView;
import com.zq.qk.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝列表
 */
public class MyFansListView extends LinearLayout {

  @ViewInject(R.id.tv_fans_sum) private TextView tv_fans_sum;
  @ViewInject(R.id.tv_fans_new) private TextView tv_fans_new;
  @ViewInject(R.id.my_fans_list) private CustomExpandableListView my_fans_list;
  @ViewInject(R.id.fnas_scroll) private PullToRefreshScrollView fnas_scroll;
  @ViewInject(R.id.btn_goto_top) private Button btn_goto_top;
  @ViewInject(R.id.footer_view)
  private View footer_view;
  private MyFansAdapter adapter;
  private Context context;
  private FansRefreshListener fansRefreshListener;
  /**
   * Set at the end of initView2 so the adapter, header and listeners are wired only once.
   */
  private boolean isInit=false;
  /**
   * Filled in place by refreshView and not replaced, since this instance is the one handed to
   * MyFansAdapter.
   */
  private List<MyFansBean> userList=new ArrayList<>();
  private View topView;

  public MyFansListView(Context context) {
    this(context , null);
  }

  public MyFansListView(Context context , AttributeSet attrs) {
    this(context , attrs , 0);
  }

  @SuppressLint("NewApi")
  public MyFansListView(Context context , AttributeSet attrs , int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initView();
  }

  private void initView(){
    View view= LayoutInflater.from(context).inflate(R.layout.my_fans_view, this);
    ViewUtils.inject(this, view);
    topView=LayoutInflater.from(context).inflate(R.layout.my_fans_head_view,null);
    // The header is inflated on its own and injected too, so fields whose ids sit in the header
    // layout are resolved as well as those in the main layout.
    ViewUtils.inject(this, topView);
  }

  private void initView2(){
    // Only pulling up from the end is allowed, which drives the load-more callback below.
    fnas_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    // The count check stops the header from being added twice.
    if (my_fans_list.getHeaderViewsCount()==0) {
      my_fans_list.addHeaderView(topView);
    }
    if (fnas_scroll!=null) {
      fnas_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
          if (fansRefreshListener!=null) {
            fansRefreshListener.onPullUpRefresh();
          }
        }
      });
    }
    adapter =new MyFansAdapter(context,userList,my_fans_list);
    my_fans_list.setAdapter(adapter);
    my_fans_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent , View v , int groupPosition , int childPosition, long id) {
        MyFansBean fansBean=adapter.getGroup(groupPosition);
        String data=fansBean.fansList.get(childPosition);
        CommonUtil.showToast(context, fansBean.title+"--"+data);
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs after the toast.
        return false;
      }
    });
    my_fans_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView parent , View v , int groupPosition , long id) {
        // Returning true consumes group taps, so tapping a group header never expands or collapses
        // it.
        return true;
      }
    });
    isInit=true;
  }

  /**
   * Shows the footer and turns off pulling, so no further onPullUpRefresh calls come from the
   * scroll view.
   */
  public void test(){
    footer_view.setVisibility(VISIBLE);
    fnas_scroll.setMode(PullToRefreshBase.Mode.DISABLED);
  }

  public void refreshView(List<MyFansBean> list , String data){
    // The first call builds the adapter, so refreshView must come before anything that relies on
    // adapter being non-null.
    if (!isInit) {
      initView2();
    }
    userList.clear();
    if (list!=null&&!list.isEmpty()) {
      userList.addAll(list);
    }
    // With non-empty data, group index 2 is collapsed and expanded again to redraw it, and
    // notifyDataSetChanged is skipped on this path.
    if (data!=null&& !"".equals(data)) {
      my_fans_list.collapseGroup(2);
      my_fans_list.expandGroup(2);
    } else {
      if (adapter!=null) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  public  void  onRefreshComplete(){
    // Ends the pull-to-refresh indicator started by the pull that led to onPullUpRefresh.
    fnas_scroll.onRefreshComplete();
  }

  public void setFansOnClickListener(FansRefreshListener sortRefreshListener) {
    this.fansRefreshListener = sortRefreshListener;
  }

  public interface FansRefreshListener {

    void onPullUpRefresh();// 刷新
  }
}
