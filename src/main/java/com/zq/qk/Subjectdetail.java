/*
 * Shows the goods screen for one subject. It reads the subject title and id from the launching
 * intent, requests the subject info with that id and hands the reply to SubjectInfoCallback. The
 * screen is a pull-to-refresh grid with a header view that holds the four sort buttons and a row
 * of page dots. initData uses listView and the sort buttons that initView looks up, so initView
 * has to run first. The static reloadSubjectInfo and updateDots let other classes in the package
 * re-run the request and rebuild the dots, while onViewClick records the sort choice in sortType
 * and three direction flags.
 */
package com.zq.qk;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.Subjectdetailbean;
import com.zq.qk.utils.CommonUtils;
import com.zq.qk.utils.PreferenceUtils;
import com.zq.qk.view.LoadDialog;

import java.util.ArrayList;

public class Subjectdetail extends BaseActivity {
    private View topView;
    private View bottomView;
    private Button orderNumButton,
            discountButton,
            priceButton,
            defaultButton;
    private LinearLayout dotsLayout;
    /**
     * The grid's refreshable inner view, cast to a_2. The header and footer views are attached to
     * it, not to gridView.
     */
    private a.a.a.a.a_2 listView;
    private String subjectId;
    @com.b.a.h.a.d(a = R.id.pull_refresh_grid)
    PullToRefreshGridView gridView;
    Subjectdetailbean.details detail;
    LinearLayout topViewPagerLayout;
    TextView bottomText;
    ArrayList<String> names;
    ArrayList<View> dotViews;
    com.zq.qk.adapter.GoodsAdapter goodsAdapter;
    int pageNo = 1;
    ArrayList<Subjectdetailbean.goodss> goodsList = new ArrayList<Subjectdetailbean.goodss>();
    LoadDialog loadDialog;

    private int sortType = 0;// 0-默认,1-按销量倒序,1-按销量升序，2-按折扣倒序，2-按折扣升序、3-按价格倒序、3-按价格升序
    /**
     * 1 is the starting value of each direction flag. A click on a button whose flag is 1 shows
     * the ascending arrow and sets the flag to 0; the next click shows the descending arrow and
     * sets it back to 1.
     */
    private int orderNumSortState = 1;// 0-升序状态点击 ， 1-降序状态点击
    private int discountSortState = 1;
    private int priceSortState = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.subjectdetail);
        initTitleBar();
        f_2.a(this);
        topView = View.inflate(context, R.layout.subjectdetailtopview, null);
        bottomView = View.inflate(context, R.layout.homebottomview, null);
        // The sort buttons and the dot row live inside the inflated header, so they are looked up
        // in topView and not in the activity layout.
        dotsLayout = (LinearLayout) topView.findViewById(R.id.dots_ll_subject);
        orderNumButton = ((Button) topView.findViewById(R.id.sort_ordernum));
        discountButton = ((Button) topView.findViewById(R.id.sort_discount));
        priceButton = ((Button) topView.findViewById(R.id.sort_price));
        defaultButton = ((Button) topView.findViewById(R.id.sort_default));
        topViewPagerLayout = (LinearLayout) topView
                .findViewById(R.id.top_news_viewpager_subject);
        bottomText = (TextView) bottomView.findViewById(R.id.home_bottom_tx);
        listView = (a.a.a.a.a_2) gridView.getRefreshableView();
        listView.a(topView);// 添加头部视图
        listView.b(bottomView);// 添加底部视图
        // A transparent selector keeps the grid from drawing a highlight behind a tapped cell.
        listView.setSelector(new ColorDrawable(0));
        // 8 is View.GONE, so the footer text starts hidden.
        bottomText.setVisibility(8);
        // Only pulling down from the top triggers a refresh; pulling up at the end does nothing.
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    @Override
    protected void initData() {
        Intent it = getIntent();
        String title = it.getStringExtra("name");
        // A missing "id" extra makes getStringExtra return null, and that null is still passed as
        // the id request parameter.
        subjectId = it.getStringExtra("id");
        titleText.setText(title);

        // Network type 0 counts as offline. In that case the no-network view is shown, no request
        // is made, and none of the refresh, item or sort listeners are attached.
        if (CommonUtils.getNetworkType(context) == 0) {
            emptyView.setVisibility(View.VISIBLE);
            showNoNetwork();
        } else {
            emptyView.setVisibility(View.GONE);
            showLoading();
            // true marks this as the first load; the flag is passed on unchanged to
            // SubjectInfoCallback.
            loadSubjectInfo(true);
            // 上拉下拉刷新
            gridView.setOnRefreshListener(new SubjectRefreshListener(this));

            // 点击商品
            listView.setOnItemClickListener(new SubjectGoodsClickListener(this));

            // 排序点击事件
            orderNumButton.setOnClickListener(this);
            // The activity itself is the listener, and these button ids are the cases that
            // onViewClick switches on.
            discountButton.setOnClickListener(this);
            priceButton.setOnClickListener(this);
            defaultButton.setOnClickListener(this);

        }
    }

    // Lets the listener classes reach the private loader
    static void reloadSubjectInfo(Subjectdetail subjectdetail, boolean first) {
        subjectdetail.loadSubjectInfo(first);
    }

    /**
     * 获取专题信息
     */
    private void loadSubjectInfo(final boolean first) {
        com.b.a.e.d params = new com.b.a.e.d();
        // s_app_id is sent only when a non-empty value is stored in preferences. Without one, the
        // request carries just the subject id.
        if (!"".equals(PreferenceUtils.getString(context, "s_app_id", ""))) {
            params.c("s_app_id", PreferenceUtils.getString(context, "s_app_id",
                    ""));
        }
        params.c("id", subjectId);
        // SubjectInfoCallback receives this activity together with the first flag, so the same
        // callback serves both the initial load and pull-to-refresh reloads.
        sendRequest(c_2.a_2.GET, "http://www.mall.example/app.php?a=app&m=goods&f=getSubjectInfo", params,
                new SubjectInfoCallback(this, first));

    }

    @Override
    protected void onViewClick(View v) {
        // Both arrows get explicit bounds from their minimum size because setCompoundDrawables
        // draws a drawable only within bounds that were already set.
        Drawable topArrow = getResources().getDrawable(
                R.drawable.icon_ascending);
        topArrow.setBounds(0, 0, topArrow.getMinimumWidth(),
                topArrow.getMinimumHeight());
        Drawable borromArrow = getResources().getDrawable(
                R.drawable.icon_descending);
        borromArrow.setBounds(0, 0, borromArrow.getMinimumWidth(),
                borromArrow.getMinimumHeight());
        switch (v.getId()) {
            // Each sort case sets sortType, resets the other two flags to 1, flips its own flag
            // and turns its button red and the other three gray. For example, clicking sales twice
            // goes from flag 1 to the ascending arrow with flag 0, then from flag 0 to the
            // descending arrow with flag 1.
            case R.id.sort_ordernum:// 点击销量
                sortType = 1;
                discountSortState = 1;
                priceSortState = 1;
                if (orderNumSortState == 0) {// 升序，点击后要进入降序状态
                    orderNumButton.setCompoundDrawables(null, null, borromArrow, null);
                    orderNumSortState = 1;
                } else if (orderNumSortState == 1) {// 降序，点击后进入升序状态
                    orderNumButton.setCompoundDrawables(null, null, topArrow, null);
                    orderNumSortState = 0;
                }

                orderNumButton.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                discountButton.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                priceButton.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                defaultButton.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));

                break;
            case R.id.sort_discount:// 折扣
                sortType = 2;
                orderNumSortState = 1;
                priceSortState = 1;
                if (discountSortState == 0) {// 升序，点击后要进入降序状态
                    discountButton.setCompoundDrawables(null, null, borromArrow, null);
                    discountSortState = 1;
                } else if (discountSortState == 1) {// 降序，点击后进入升序状态
                    discountButton.setCompoundDrawables(null, null, topArrow, null);
                    discountSortState = 0;
                }
                orderNumButton.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                discountButton.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                priceButton.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                defaultButton.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                break;
            case R.id.sort_price:// 价格
                sortType = 3;
                orderNumSortState = 1;
                discountSortState = 1;
                if (priceSortState == 0) {// 升序，点击后要进入降序状态
                    priceButton.setCompoundDrawables(null, null, borromArrow, null);
                    priceSortState = 1;
                } else if (priceSortState == 1) {// 降序，点击后进入升序状态
                    priceButton.setCompoundDrawables(null, null, topArrow, null);
                    priceSortState = 0;
                }
                orderNumButton.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                discountButton.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                priceButton.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                defaultButton.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));

                break;
            // Default sets all three flags back to 1 and changes only text colors; icons already
            // set on the buttons are left as they are.
            case R.id.sort_default:// 默认
                sortType = 0;
                orderNumSortState = 1;
                discountSortState = 1;
                priceSortState = 1;
                orderNumButton.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                discountButton.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                priceButton.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                defaultButton.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                break;
        }
    }

    // Lets the listener classes reach the private dot builder
    static void updateDots(Subjectdetail subjectdetail, int count) {
        subjectdetail.showDots(count);
    }

    /**
     * 显示点
     */
    private void showDots(int len) {
        // A new list and an emptied layout mean repeated calls replace the dots instead of adding
        // to them. A len of 0 leaves both the layout and the list empty.
        dotViews = new ArrayList<View>();
        dotsLayout.removeAllViews();
        for (int j = 0; j < len; j++) {
            // Each dot is 6dp square, converted to pixels by dp2px, while the left and right
            // margins of 5 are raw pixels.
            LinearLayout.LayoutParams lv = new LinearLayout.LayoutParams(
                    CommonUtils.dp2px(context, (float) 6),
                    CommonUtils.dp2px(context, (float) 6));
            lv.setMargins(5, 0, 5, 0);

            View v = new View(context);
            // Only the first dot gets the focus drawable; for example, len 3 gives one focused dot
            // followed by two normal ones.
            if (j == 0) {
                v.setBackgroundResource(R.drawable.dot_focus);
            } else {
                v.setBackgroundResource(R.drawable.dot_normal);
            }
            v.setLayoutParams(lv);
            dotsLayout.addView(v);
            dotViews.add(v);
        }
    }

}
