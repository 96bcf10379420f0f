/*
 * Shows fan groups as an expandable list whose groups are all kept open. notifyDataSetChanged
 * re-expands every group after each refresh, using the list view passed in. Group and child views
 * are inflated once and re-bound each time by finding their TextView. Ids are plain positions and
 * are marked unstable.
 */
package com.zq.qk.adapter.posting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.bean.posting.MyFansBean;
import com.zq.qk.mycustomview.CustomExpandableListView;

import java.util.List;

/**
 * 我的粉丝分组列表adapter
 * 分组不能点击收起，每次刷新数据后全部展开
 */
public class MyFansAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<MyFansBean> list;
    /**
     * Kept only so notifyDataSetChanged can expand groups; it may be null, and then nothing is
     * expanded.
     */
    private CustomExpandableListView listView;

    public MyFansAdapter(Context context, List<MyFansBean> list, CustomExpandableListView listView) {
        this.context = context;
        this.list = list;
        this.listView = listView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The base notify runs first so the view sees the new group count before expandGroup runs
        // for each index.
        super.notifyDataSetChanged();
        // 分组点击已被拦截，这里展开全部分组
        for (int i = 0; listView != null && i < getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null fansList reports zero children, so getChild is never asked for its
        // entries.
        List<String> fansList = getGroup(groupPosition).fansList;
        return fansList == null ? 0 : fansList.size();
    }

    @Override
    public MyFansBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Relies on getChildrenCount having kept the list from asking for children of a group
        // whose fansList is null.
        return getGroup(groupPosition).fansList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since only childPosition is used.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A view is inflated only when none is passed in; the title lookup runs on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_fans_group_item, null);
        }
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_fans_group_title);
        tv_title.setText(getGroup(groupPosition).title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_fans_child_item, null);
        }
        // Looked up on every bind because no holder is kept.
        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_fans_child_content);
        tv_content.setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 子项可点击，MyFansListView 设置了子项点击监听
        return true;
    }
}
