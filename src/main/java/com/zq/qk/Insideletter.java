/*
 * Shows the user's in-site inbox as a pull-to-refresh list with three tabs. A tab click first
 * checks for a network connection. If one exists, it highlights that tab, records its index in
 * selectedTab and reloads. onResume reloads too, so the list is fetched again whenever the screen
 * returns to the front. loadMessages sends a GET request, adding the stored s_app_id when one
 * exists, and InsideletterLoadCallback handles the reply. Rows are drawn by InsideletterAdapter,
 * and each row's delete button is bound to the item it shows.
 */
package com.zq.qk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.base.BaseListAdapter;
import com.zq.qk.bean.Insideletterlistbean;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户站内信箱
 */

public class Insideletter extends BaseActivity {

    @com.b.a.h.a.d(a = R.id.insideletter_alltitle_ll)
    private LinearLayout titleBarLayout;

    @com.b.a.h.a.d(a = R.id.insideletter_title_ll0)
    private LinearLayout tabLayout0;

    @com.b.a.h.a.d(a = R.id.insideletter_title_ll1)
    private LinearLayout tabLayout1;

    @com.b.a.h.a.d(a = R.id.insideletter_title_ll2)
    private LinearLayout tabLayout2;

    @com.b.a.h.a.d(a = R.id.insideletter_titlename_tx0)
    private TextView tabText0;

    @com.b.a.h.a.d(a = R.id.insideletter_titlename_tx1)
    private TextView tabText1;

    @com.b.a.h.a.d(a = R.id.insideletter_titlename_tx2)
    private TextView tabText2;

    @com.b.a.h.a.d(a = R.id.pull_refresh_lv)
    PullToRefreshListView messageListView;

    ArrayList<Insideletterlistbean.ilinfos> messages0;
    ArrayList<Insideletterlistbean.ilinfos> messages1;
    ArrayList<Insideletterlistbean.ilinfos> messages2;

    InsideletterAdapter adapter;

    @com.b.a.h.a.d(a = R.id.isemp_ll)
    LinearLayout emptyLayout;

    /**
     * The content view is set before the other calls, so the views they reach already exist.
     */
    @Override
    protected void setupView() {
        setContentView(R.layout.insideletter);
        initTitleBar();
        f_2.a(this);
        titleView.setText(getString(R.string.insideletter_title));
    }

    /**
     * The activity itself receives the three tab clicks through handleClick, while taps on list
     * rows go to InsideletterItemClickListener, which is given this activity.
     */
    @Override
    protected void setupListeners() {
        tabLayout0.setOnClickListener(this);
        tabLayout1.setOnClickListener(this);
        tabLayout2.setOnClickListener(this);

        messageListView.setOnItemClickListener(new InsideletterItemClickListener(this));
    }

    /**
     * 载入消息列表
     */
    final void loadMessages() {
        resetLoading();
        com.b.a.e.d params = new com.b.a.e.d();
        // The app id is sent only when a non-empty value is stored; with nothing saved, the
        // request goes out with no parameters at all. The preference is read twice, once to test
        // it and once to send it.
        if (!"".equals(PreferenceUtil.get(context, "s_app_id", "")))
            params.c("s_app_id", PreferenceUtil.get(context, "s_app_id", ""));
        // The reply is handled later by InsideletterLoadCallback, which gets this activity to work
        // on.
        sendRequest(c_2.a_2.GET, "http://www.appserver.example/app.php?a=app&f=getMsg&m=user", params,
                new InsideletterLoadCallback(this));
    }

    /**
     * 列表适配器
     */
    class InsideletterAdapter extends BaseListAdapter<Insideletterlistbean.ilinfos, PullToRefreshListView> {

        /**
         * The given list becomes items, which getView indexes by position, so positions must stay
         * within its size.
         */
        public InsideletterAdapter(Context context, List<Insideletterlistbean.ilinfos> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final Insideletterlistbean.ilinfos item;

            item = items.get(position);
            // A new row is inflated once, and its child views are looked up and kept in a
            // ViewHolder stored as the tag. A recycled row reuses that holder, so findViewById
            // runs only when a row is first built.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.insideletter_item, null);
                holder.avatar = (ImageView) convertView.findViewById(R.id.insideletter_iv);
                holder.userText = (TextView) convertView.findViewById(R.id.insideletter_user_tx);
                holder.titleText = (TextView) convertView.findViewById(R.id.insideletter_title_tx);
                holder.contentText = (TextView) convertView.findViewById(R.id.insideletter_content_tx);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.insideletter_del_ivbtn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The delete listener is replaced on every bind, recycled rows included, so a click
            // acts on the item the row shows now, not on one it held before.
            holder.deleteButton.setOnClickListener(new InsideletterDeleteListener(this, item));
            String strContent = item.content;
            // Each "&nbsp;" is removed rather than turned into a space, so "a&nbsp;b" is shown as
            // "ab".
            String strContent0 = strContent.replace("&nbsp;", "");
            holder.titleText.setText(item.title);
            holder.contentText.setText(strContent0);
            holder.userText.setText(item.from_user);
            return convertView;
        }

        class ViewHolder {
            ImageView avatar;
            TextView userText;
            TextView titleText;
            TextView contentText;
            ImageView deleteButton;
        }
    }

    @Override
    protected void handleClick(View v) {
        // The three cases follow one pattern and differ only in which tab is highlighted and which
        // index is stored.
        switch (v.getId()) {
            case R.id.insideletter_title_ll0:
                // A network type of 0 counts as offline: only a toast appears, and the tab
                // colours, selectedTab and the list stay as they were.
                if (NetworkUtil.getNetworkType(context) == 0) {
                    showToast(context.getString(R.string.network_fail), 3);
                } else {
                    // The chosen tab gets a white background and red text, and the other two are
                    // reset to gray, so exactly one tab looks selected.
                    tabLayout0.setBackgroundColor(Color.WHITE);
                    tabLayout1.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                    tabLayout2.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                    tabText0.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                    tabText1.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                    tabText2.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                    // The index is stored before loadMessages runs, so it already names the new
                    // tab when the request is sent.
                    selectedTab = 0;
                    loadMessages();
                }
                break;
            case R.id.insideletter_title_ll1:
                if (NetworkUtil.getNetworkType(context) == 0) {
                    showToast(context.getString(R.string.network_fail), 3);
                } else {
                    tabLayout0.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                    tabLayout1.setBackgroundColor(Color.WHITE);
                    tabLayout2.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                    tabText0.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                    tabText1.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                    tabText2.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                    selectedTab = 1;
                    loadMessages();
                }
                break;
            case R.id.insideletter_title_ll2:
                if (NetworkUtil.getNetworkType(context) == 0) {
                    showToast(context.getString(R.string.network_fail), 3);
                } else {
                    tabLayout0.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                    tabLayout1.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                    tabLayout2.setBackgroundColor(Color.WHITE);
                    tabText0.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                    tabText1.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                    tabText2.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                    selectedTab = 2;
                    loadMessages();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 to 2 of the highlighted tab. It starts at 0, matching the first tab, and changes
     * only on a tab click made while a connection exists.
     */
    int selectedTab = 0;

    @Override
    protected void onResume() {
        // Reloading here also covers the first display after creation. Unlike a tab click, it does
        // no network check and keeps the current selectedTab.
        super.onResume();
        loadMessages();
    }
}
