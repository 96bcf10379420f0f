/*
 * Shows the top of the baby page: a banner image, a name line and a category grid. The banner
 * width is the screen width, read once in the constructor before initView runs, and its height is
 * 0.71 of that width. refreshView fills all three parts on each call. This view handles no grid
 * taps itself; callers install a handler through setListener, and getListener returns it.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.mycustomview.MyImageView;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

public class NavigationBabyPageTopView extends FrameLayout {
    @ViewInject(R.id.iv_banner)
    private MyImageView iv_banner;
    @ViewInject(R.id.hsv)
    private HorizontalScrollView hsv;
    @ViewInject(R.id.grid_view)
    private SquareGridView grid_view;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    private BabyPageAdapter adapter;
    private Context context;
    private TopViewGridOnItemClickListener listener;

    public NavigationBabyPageTopView(Context context) {
        this(context, null);
    }

    public NavigationBabyPageTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public NavigationBabyPageTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // width is declared further down without an initializer, so this assignment is the value
        // refreshView uses.
        width = ScreenUtil.getScreenWidth(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_navigation_page_top, this);
        ViewUtils.inject(this, view);
        // The grid adapter starts empty; refreshView supplies categoryList.
        adapter = new BabyPageAdapter(context, null);
        grid_view.setAdapter(adapter);
    }

    private int width;

    public void refreshView(final BannerNew banner, BannerNew text, ArrayList<BannerNew> categoryList) {
        // A null banner hides only the banner image; the name and grid are still filled, and a null
        // text leaves the name empty.
        if (banner == null) {
            iv_banner.setVisibility(View.GONE);
        } else {
            // 显示文字图片
            iv_banner.refreshView(banner.elemntImg, width, (int) (width * 0.71f));
            iv_banner.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NaVigationFirstPage.gotoOtherPage(context, banner);
                }
            });
        }

        // Three leading tabs indent the name, so a name "Milk" is shown as "\t\t\tMilk".
        tv_name.setText(text == null ? "" : "\t\t\t" + text.elemntName);

        adapter.setList(categoryList);
        // Needed after setList so the grid redraws with the new categories.
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds no methods; it only narrows the type that setListener accepts to a plain item-click
     * listener.
     */
    public interface TopViewGridOnItemClickListener extends AdapterView.OnItemClickListener {
    }

    public TopViewGridOnItemClickListener getListener() {
        return listener;
    }

    public void setListener(TopViewGridOnItemClickListener listener) {
        this.listener = listener;
        // Replaces the grid's item-click handler each time it is called; passing null leaves grid
        // taps with no handler.
        grid_view.setOnItemClickListener(this.listener);
    }

}
