/*
 * Shows the shipping fee, composite tax and delivery estimate for one goods item, and opens a
 * centred explanatory dialog when the info icon is tapped. Every constructor ends in initView,
 * which inflates the layout into this view and binds the annotated fields. refreshView then fills
 * those views from a GoodsItem, and a null item hides the whole strip. A tap on the icon goes
 * through onClick to showCustomAlertDialog, and the dialog's text view cancels it.
 */
package com.zq.qk.mycustomview.goodsdetail;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.GoodsDetailBean;

public class GoodsDetailFreightView extends LinearLayout implements View.OnClickListener {


    @ViewInject(R.id.tv_freight)
    private TextView tv_freight;

    @ViewInject(R.id.ll_tax)
    private LinearLayout ll_tax;

    @ViewInject(R.id.tv_tax)
    private TextView tv_tax;

    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    @ViewInject(R.id.img_knowledge)
    private ImageView img_knowledge;

    private Context context;

    public GoodsDetailFreightView(Context context) {
        this(context, null);
    }

    public GoodsDetailFreightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain to this one, so the context is stored before initView
     * inflates with it.
     */
    @SuppressLint("NewApi")
    public GoodsDetailFreightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_knowledge:
                showCustomAlertDialog();
                break;
        }
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_goodsdetail_selfsupport_freight, this);
        // The annotated fields stay null until this injection runs, so it must follow the inflate
        // and come before the listener is set on img_knowledge.
        ViewUtils.inject(this, view);
        img_knowledge.setOnClickListener(this);

    }

    public void refreshView(GoodsDetailBean.GoodsItem goodsItem) {
        if (goodsItem != null) {
            this.setVisibility(View.VISIBLE);
            // goodsFreight must parse as a float, or parseFloat throws. For example, "12.5" shows
            // "运费：12.5", while "0" or a negative value falls through to the free-shipping text.
            if (Float.parseFloat(goodsItem.goodsFreight) > 0f) {
                tv_freight.setText("运费：" + goodsItem.goodsFreight);
                tv_freight.setVisibility(VISIBLE);
            } else {
                tv_freight.setText("运费：包邮");
            }
            // Only selfType 2 hides the tax row and the info icon. The tax text below is set
            // either way.
            if (goodsItem.selfType == 2) {
                tv_tax.setVisibility(GONE);
                img_knowledge.setVisibility(GONE);
            } else {
                tv_tax.setVisibility(VISIBLE);
                img_knowledge.setVisibility(VISIBLE);
            }
            tv_tax.setText("综合税：￥ " + goodsItem.goodsTax);
            // For example, shippingTimeMin 3 and shippingTimeMax 7 give "运输：预计3-7个工作日送达".
            tv_time.setText("运输：预计" + goodsItem.shippingTimeMin + "-" + goodsItem.shippingTimeMax + "个工作日送达");

        } else {
            this.setVisibility(View.GONE);

        }
    }

    public void showCustomAlertDialog() {
        // The dialog is shown before its window is customised. The attributes are read and written
        // back unchanged, so only the gravity and the content view differ from the default.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.tariff_popup_view);

        // This lookup only works after setContentView, because confirm_msg_empty belongs to the
        // tariff layout.
        TextView callDialog = (TextView) window.findViewById(R.id.confirm_msg_empty);

        callDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

            }
        });

    }
}
