/*
 * Shows an empty-data tip inside a FrameLayout, which each screen restyles with its own image,
 * text and background. refreshView sets those, decides whether the "go to main" text shows, and
 * stores a MainActivity tab index. A click on that text starts MainActivity with the stored index
 * in the "INDEX_KEY" extra, so the index is 0 unless refreshView ran first.
 */
package com.zq.qk.mycustomview.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.component.activity.MainActivity;

/**
 * Describe:空数据界面的统一刷新
 */

public class BaseViewEmpty extends FrameLayout implements View.OnClickListener {

    @ViewInject(R.id.iv_tip)
    private ImageView iv_tip;
    @ViewInject(R.id.tv_tip)
    private TextView tv_tip;
    @ViewInject(R.id.not_data_view)
    private LinearLayout not_data_view;
    @ViewInject(R.id.tv_goto_main_activity)
    private TextView tv_goto_main_activity;

    /**
     * 点击 跳转   不需要跳转直接是隐藏掉就好
     */
    private int index = 0;// "INDEX_KEY"  TO Mainactivity index




    public BaseViewEmpty(Context context) {
        this(context, null);
    }


    public BaseViewEmpty(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private Context context;

    @SuppressLint("NewApi")
    public BaseViewEmpty(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflating with this view as root attaches the tip layout's children to this frame, so
        // the injection below can find them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_empty_tip,
                this);
        // Fills every @ViewInject field; the listener line after it needs tv_goto_main_activity to
        // be set here first.
        ViewUtils.inject(this, view);
        tv_goto_main_activity.setOnClickListener(this);
    }

    /**
     *
     * @param index 跳转到 MainActivity  tab index
     */
    public void refreshView(int img, int bg,String tipStr, int index, boolean gotoShow) {
        this.index = index;
        iv_tip.setImageResource(img);
        tv_tip.setText(tipStr);
        not_data_view.setBackgroundResource(bg);
        // GONE rather than INVISIBLE, so the hidden text takes no space in the layout.
        if(gotoShow){
            tv_goto_main_activity.setVisibility(View.VISIBLE);
        }else {
            tv_goto_main_activity.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_goto_main_activity:
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("INDEX_KEY", index);
                context.startActivity(intent);
                break;
            default:
                break;

        }
    }
}
