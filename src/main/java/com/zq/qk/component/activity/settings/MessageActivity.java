/*
 * Hosts three message pages, comments, likes and site messages, in a ViewPager kept in step with a
 * TopSlideBar tab strip. initView builds the pages in that fixed order, so index 0, 1 and 2 name
 * the same page in the pager, the tab titles and the count callbacks, and then starts each page
 * loading. Tab clicks move the pager, swipes move the tab bar, and each count callback rewrites
 * one tab title.
 */
package com.zq.qk.component.activity.settings;

import android.content.Context;
import android.os.Bundle;
import com.zq.qk.fragment.PageAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.base.BasePage;
import com.zq.qk.mycustomview.TopSlideBar;
import com.zq.qk.view.pageframe.ApprovalMsg;
import com.zq.qk.view.pageframe.CommentsMsg;
import com.zq.qk.view.pageframe.InsideLetterPage;

import java.util.ArrayList;
import java.util.List;

//我的消息,包括评论,点赞,站内信等
public class MessageActivity extends BaseActivity implements TopSlideBar.OnTabChangedListener,CommentsMsg.OnChildChnageListener{
	@ViewInject(R.id.view_slidebar)
	private TopSlideBar view_slidebar;
	@ViewInject(R.id.view_pager)
	private ViewPager view_pager;
	private CommentsMsg commentPage;//评论消息
	private ApprovalMsg approvalPage;//点赞消息
	private InsideLetterPage insideLetterPage;//站内信
	private ArrayList<BasePage> pages = new ArrayList<BasePage>();
	private PageAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
	}
	@Override
	protected void initView() {
		ViewUtils.inject(this);
		setTitle(getResources().getString(R.string.msg_title));
		commentPage = new CommentsMsg(this);
		approvalPage = new ApprovalMsg(this);
		insideLetterPage = new InsideLetterPage(this);
		pages.add(commentPage);
		pages.add(approvalPage);
		pages.add(insideLetterPage);
		adapter = new PageAdapter(this,pages);
		view_pager.setAdapter(adapter);
		// Swipes move the slide bar; tab clicks go the other way through tabChildClick.
		view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				view_slidebar.onPageChanged(position);
			}
		});
		// Each page starts its own load here; their counts arrive later through the count
		// callbacks.
		commentPage.initData();
		approvalPage.initData();
		insideLetterPage.initData();
	}
	@Override
	protected void initData() {
		// Titles start with zero counts until the pages report real ones by index.
		List<String> titles = new ArrayList<String>();
		titles.add("评论(0)");
		titles.add("点赞(0)");
		titles.add("站内信(0)");
		view_slidebar.refreshView(titles,this, "评论(20)");
	}

	@Override
	public void tabChildClick(int index) {
		view_pager.setCurrentItem(index,true);
	}
	
	@Override
	public void viewPagerChange(int index) {
		
	}
	
	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK_BG_GRAY;
	}
	@Override
	protected void onBack() {
		super.onBack();
	}
	@Override
	public void commentCountListener(int commentCount) {
		// Index 0 matches commentPage's place in pages; a count of 5 gives "评论(5)".
		view_slidebar.refreshTitle("评论"+"("+commentCount+")", 0);
	}
	@Override
	public void approvalCountListener(int approvalCount) {
		view_slidebar.refreshTitle("点赞"+"("+approvalCount+")", 1);
	}
	@Override
	public void insideMsgCountListener(int msgCount) {
		// Index 2 is the site-message tab, the third page added in initView.
		view_slidebar.refreshTitle("消息"+"("+msgCount+")", 2);
	}
}
