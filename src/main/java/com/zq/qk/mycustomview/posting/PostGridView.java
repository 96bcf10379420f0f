/*
 * Shows a list of posts as a grid whose height is set to fit its rows, so it can sit inside other
 * scrolling content. initView inflates the layout and attaches a PostGridAdapter that is given
 * this view's own list. refreshView sets the background and adapter mode, refills that list, then
 * resizes the grid after a delay. A tap opens the post detail screen for the tapped post.
 */
package com.zq.qk.mycustomview.posting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.PostGridAdapter;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.component.activity.posting.PostDetailActivity;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ComputeViewSizeUtil;
import com.zq.qk.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表
 */
public class PostGridView extends LinearLayout implements AdapterView.OnItemClickListener {

  private Context context;
  /**
   * Given to the adapter in initView and refilled in place by refreshView, so onItemClick indexes
   * the same data.
   */
  private List<FindBean.HotPostItem> list=new ArrayList();
  @ViewInject(R.id.post_grid) private GridView post_grid;
  private PostGridAdapter adapter;
  public static final int PERSONAL_HOMEPAGE=0;
  public static final int DISCOVER_HOMEPAGE=1;
  /**
   * Request code passed with the post detail launch so the result can be told apart from other
   * requests.
   */
  private final int REQUEST_CODE_POST_DETAIL = 0x123;

  public PostGridView(Context context) {
    this(context , null);
  }

  public PostGridView(Context context , AttributeSet attrs) {
    this(context , attrs , 0);
  }

  @SuppressLint("NewApi")
  public PostGridView(Context context , AttributeSet attrs , int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initView();
  }

  private void initView(){
    View view= LayoutInflater.from(context).inflate(R.layout.post_grid_view, this);
    ViewUtils.inject(this, view);
    adapter =new PostGridAdapter(context,list);
    post_grid.setAdapter(adapter);
    // Making the grid non-focusable keeps it from taking focus and scrolling an enclosing
    // container to it.
    post_grid.setFocusable(false);
    post_grid.setOnItemClickListener(this);
  }

  public void refreshView(List<FindBean.HotPostItem> list,int model){
    // PERSONAL_HOMEPAGE gets bg2; every other mode value, DISCOVER_HOMEPAGE included, falls to
    // bg1.
    if (model==PERSONAL_HOMEPAGE) {
      post_grid.setBackgroundColor(context.getResources().getColor(R.color.bg2));
    } else {
      post_grid.setBackgroundColor(context.getResources().getColor(R.color.bg1));
    }
    adapter.setModel(model);
    this.list.clear();
    DataUtils.addList(this.list,list);
    if (adapter!=null) {
      adapter.notifyDataSetChanged();
    }
    // 等子项布局完成后再计算网格高度
    Handler handler=new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        ComputeViewSizeUtil.setGridViewHeightBasedOnChildren(post_grid,
                                                             CommonUtil.dip2px(context, 10f));
      }
    },200);
  }

  @Override
  public void onItemClick(AdapterView<?> parent , View view , int position , long id) {
    FindBean.HotPostItem postItem=list.get(position);
    // The cast needs the view to have been inflated with an Activity context; the post id goes
    // through as a string.
    PostDetailActivity.goHere((Activity) context, "" + postItem.postId, REQUEST_CODE_POST_DETAIL);
  }
}
