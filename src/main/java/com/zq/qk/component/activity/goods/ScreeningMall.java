/*
 * Mall picker screen built on BaseActivityWithNetWork. onCreate sets the layout, initView injects
 * the annotated views and sets the title, and the complete button finishes with result code 1 and
 * an empty intent. getPositionForSection and getSectionForPosition map between rows of
 * mallDateList and the character code of each row's sort letter, the same lookups the brand picker
 * uses for its sidebar and pinned header.
 */
package com.zq.qk.component.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.ScreeningMallAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.GroupMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <mall选择界面>
 */
public class ScreeningMall extends BaseActivityWithNetWork {
    @ViewInject(R.id.screening_mall_list)
    private ListView screening_mall_list;
    @ViewInject(R.id.btn_complete)
    private Button btn_complete;
    @ViewInject(R.id.tv_selected_mall)
    private TextView tv_selected_mall;

    @ViewInject(R.id.title_layout_catalog)
    private TextView title;
    @ViewInject(R.id.title_layout)
    private LinearLayout titleLayout;
    private Context context;

    @SuppressWarnings("unused")
    private int lastFirstVisibleItem = -1;
    /**
     * Rows that the section lookups below read; the list starts empty.
     */
    private List<GroupMemberBean> mallDateList = new ArrayList<GroupMemberBean>();
    private ScreeningMallAdapter adapter;
    private List<GroupMemberBean> selectedList = new ArrayList<GroupMemberBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screening_mall);
    }

    @Override
    protected void initView() {
        // ViewUtils.inject fills the @ViewInject fields from the layout set in onCreate, so that
        // content view must already be in place.
        ViewUtils.inject(this);
        context = this;
        setTitle(getResources().getString(R.string.selected_mall));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_complete:
                // No selection data is attached; the caller only sees result code 1, which equals
                // Activity.RESULT_FIRST_USER.
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    protected int getTitleBarStyle() {
        return COMMON_TITLE_BAR_WITH_BACK;
    }

    @Override
    protected void retry() {

    }

    @Override
    protected void onBack() {
        super.onBack();
    }

    //滑动时更新悬浮的分组标题
    private void listViewScrollListener() {
        screening_mall_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int section = getSectionForPosition(firstVisibleItem);
                int nextSection = getSectionForPosition(firstVisibleItem + 1);
                int nextSecPosition = getPositionForSection(+nextSection);
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                    params.topMargin = 0;
                    titleLayout.setLayoutParams(params);
                    title.setText(mallDateList.get(getPositionForSection(section)).getSortLetters());
                }
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (null != childView) {
                        int titleHeight = titleLayout.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            mlp.topMargin = (int) pushedDistance;
                            titleLayout.setLayoutParams(mlp);
                        } else {
                            if (mlp.topMargin != 0) {
                                mlp.topMargin = 0;
                                titleLayout.setLayoutParams(mlp);
                            }
                        }
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;

            }
        });
    }

    /**
     * Linear scan that returns the first row whose upper-cased sort letter equals the given
     * character code, or -1 when nothing matches or the list is empty.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mallDateList.size(); i++) {
            String sortStr = mallDateList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the row's first sort character as an int without upper-casing, so it matches
     * getPositionForSection only when sort letters are stored in upper case. A position outside
     * the list throws IndexOutOfBoundsException.
     */
    public int getSectionForPosition(int position) {
        return mallDateList.get(position).getSortLetters().charAt(0);
    }


}
