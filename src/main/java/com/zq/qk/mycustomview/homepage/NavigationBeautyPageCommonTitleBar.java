/*
 * Builds a title bar of an icon and a name, both taken from the XML attributes of the
 * home_beautypage_common_titlebar styleable. The constructor reads the attributes, recycles the
 * TypedArray, then inflates the layout, injects the views and applies the icon and the text.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;

/**
 * 美容的公用的title
 */
public class NavigationBeautyPageCommonTitleBar extends FrameLayout {
    @ViewInject(R.id.iv_icon)
    private ImageView iv_icon;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    private Context context;

    public NavigationBeautyPageCommonTitleBar(Context context) {
        this(context, null, 0);
    }

    public NavigationBeautyPageCommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBeautyPageCommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.home_beautypage_common_titlebar);
        // Index 0 and index 1 are positions in the styleable array, in the order the attributes
        // are declared there.
        String name = typedArray.getString(0);
        // Gives −1 when no icon attribute is set.
        int iconId = typedArray.getResourceId(1, -1);
        // The TypedArray is recycled once the two values are read, before the layout is inflated.
        typedArray.recycle();

        View view = LayoutInflater.from(this.context).inflate(R.layout.navigation_beautypage_titlebar, this);
        ViewUtils.inject(view);
        iv_icon.setImageResource(iconId);
        // A missing name attribute yields null, and setText(null) shows an empty title.
        tv_name.setText(name);
    }
}
