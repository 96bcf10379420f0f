/*
 * Shows a title and a SquareGridView for choosing one value of a product attribute, such as color
 * or size. One list, attrList, backs both a main-attribute adapter and a sub-attribute adapter.
 * Only the first refreshView decides which adapter and column count the grid uses; later calls
 * just notify. A tap, or a direct onItemChecked call, checks one item and clears the rest, records
 * selIndex, tells the listener the current mode, then redraws.
 */
package com.zq.qk.mycustomview.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.GoodsDetailSkuMainAttrGridAdapter;
import com.zq.qk.adapter.GoodsDetailSkuSubAttrGridAdapter;
import com.zq.qk.bean.goods.GoodsDetailBean;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.DataUtils;

import java.util.ArrayList;

/**
 * 商品详情页的颜色尺码等属性选择网格
 * <p>
 */
public class GoodsAttrViewNew extends LinearLayout implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.grid)
    private SquareGridView grid;
    @ViewInject(R.id.tv_tile)
    private TextView tv_titile;


    public GoodsAttrViewNew(Context context) {
        this(context, null);
    }


    public GoodsAttrViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private Context context;

    @SuppressLint("NewApi")
    public GoodsAttrViewNew(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Centers the inflated children vertically within this horizontal row.
        this.setGravity(android.view.Gravity.CENTER_VERTICAL);
        this.context = context;
        initView();
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.view_goodsdetail_colors_size,
                this);
        ViewUtils.inject(this, view);

        // Both adapters are built on the same attrList object, and this class only changes that
        // list in place.
        mainAttrAdapter = new GoodsDetailSkuMainAttrGridAdapter(context, attrList);
        subAttrAdapter = new GoodsDetailSkuSubAttrGridAdapter(context, attrList);
        grid.setSelector(new ColorDrawable(android.R.color.transparent));
        grid.setOnItemClickListener(this);


    }

    /**
     * Replaced by each refreshView; onItemChecked reads it to choose the listener mode and the
     * adapter to redraw.
     */
    private VIEW_MODE mode = VIEW_MODE.MODE_SKU_SUB_ATTR_VIEW;
    private GoodsDetailSkuMainAttrGridAdapter mainAttrAdapter;
    private GoodsDetailSkuSubAttrGridAdapter subAttrAdapter;

    private ArrayList<GoodsDetailBean.GoodsAttrItem> attrList = new ArrayList<>();
    /**
     * Set to false after the first refreshView. A later call with another mode still updates mode,
     * but the grid keeps its first adapter and column count.
     */
    private boolean isFirstTimeInit = true;

    /**
     * @param attrList   属性值数据集合
     * @param titleName  颜色  尺码等title
     * @param viewMode   主属性或子属性的显示模式
     */
    public void refreshView(ArrayList<GoodsDetailBean.GoodsAttrItem> attrList,
                            String titleName, VIEW_MODE viewMode) {

        this.mode = viewMode;
        // New items go into the existing attrList object through DataUtils.addList; the field
        // itself is never reassigned.
        DataUtils.addList(this.attrList, attrList);
        tv_titile.setText(titleName);

        // An empty list leaves nothing checked. This marks index 0 on every refresh, but it does
        // not clear other items' flags or reset selIndex.
        if (this.attrList.size() > 0) {
            this.attrList.get(0).isChecked = true;//默认选中第一个属性值
        }

        if (isFirstTimeInit) {

            // The main mode uses 6 columns; any other mode, including the default sub mode, uses 3
            // columns.
            if (this.mode == VIEW_MODE.MODE_SKU_MAIN_ATTR_VIEW) {
                grid.setNumColumns(6);
                grid.setAdapter(mainAttrAdapter);
            } else {
                grid.setNumColumns(3);
                grid.setAdapter(subAttrAdapter);
            }
            isFirstTimeInit = false;

        } else {
            // Both are notified because either one may be the grid's adapter.
            mainAttrAdapter.notifyDataSetChanged();
            subAttrAdapter.notifyDataSetChanged();

        }
    }



    /**
     * Returns the same list object the adapters show, not a copy.
     */
    public ArrayList<GoodsDetailBean.GoodsAttrItem> getAttrList() {
        return attrList;
    }

    /**
     * Passing back the list from getAttrList skips the copy, since it is the same object, and only
     * notifies the adapters.
     */
    public void setAttrList(ArrayList<GoodsDetailBean.GoodsAttrItem> attrList) {
        // Copies into the shared list so both adapters keep showing the current items.
        if (this.attrList != attrList) {
            this.attrList.clear();
            this.attrList.addAll(attrList);
        }
        mainAttrAdapter.notifyDataSetChanged();
        subAttrAdapter.notifyDataSetChanged();
    }

    /**
     * Updated by onItemChecked. setSelIndex only stores the number and changes no isChecked flag.
     */
    private int selIndex = 0;

    public int getSelIndex() {
        return selIndex;
    }

    public void setSelIndex(int selIndex) {
        this.selIndex = selIndex;
    }


    private OnAttrItemClickListener attrItemClickListener;


    /**
     * Receives the whole list, the chosen index and the mode that was active when the item was
     * checked.
     */
    public interface OnAttrItemClickListener {
        void attrItemClick(ArrayList<GoodsDetailBean.GoodsAttrItem> attrList,
                           int selIndex, VIEW_MODE mode);
    }

    public void setOnAttrItemClickListener(OnAttrItemClickListener attrItemClickListener) {
        this.attrItemClickListener = attrItemClickListener;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemChecked(position);
    }

    /**
     * position must be between 0 and size-1; otherwise get throws after every flag has already
     * been cleared. With three items and position 1, the flags become false, true, false and
     * selIndex becomes 1.
     */
    public void onItemChecked(int position){
        for (int i = 0; i < attrList.size(); i++) {
            attrList.get(i).isChecked = false;
        }
        attrList.get(position).isChecked = true;
        selIndex = position;

        // The listener runs before the redraw. MAIN mode redraws the main adapter; any other mode
        // redraws the sub adapter.
        switch (mode) {
            case MODE_SKU_MAIN_ATTR_VIEW:
                if (attrItemClickListener != null) {
                    attrItemClickListener.attrItemClick(attrList, selIndex, VIEW_MODE.MODE_SKU_MAIN_ATTR_VIEW);
                }
                mainAttrAdapter.notifyDataSetChanged();
                break;
            default:
                if (attrItemClickListener != null) {
                    attrItemClickListener.attrItemClick(attrList, selIndex, VIEW_MODE.MODE_SKU_SUB_ATTR_VIEW);
                }
                if(subAttrAdapter!=null) {
                    subAttrAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public enum VIEW_MODE {
        MODE_SKU_MAIN_ATTR_VIEW,
        MODE_SKU_SUB_ATTR_VIEW,

    }
}
