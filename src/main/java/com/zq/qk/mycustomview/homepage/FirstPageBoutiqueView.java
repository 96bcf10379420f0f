/*
 * Shows a vertical stack of recommended sections, one FirstPageBoutiqueContentView per item, and
 * hides itself when the list is null or empty. Section views are cached by index in viewList and
 * reused on later refreshes instead of being rebuilt.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.FirstPageBean;
import com.zq.qk.mycustomview.MyItemClickGalleryView;

import java.util.ArrayList;

public class FirstPageBoutiqueView extends FrameLayout{

    public FirstPageBoutiqueView(Context context)
    {
    	this(context,null);
    }

    public FirstPageBoutiqueView(Context context, AttributeSet attrs)
    {
    	this(context,attrs,0);
    }    
    @SuppressLint("NewApi")
	public FirstPageBoutiqueView(Context context, AttributeSet attrs,
            int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}
    
    private Context context;
    @ViewInject(R.id.iv_banner)
    private ImageView iv_banner;
    @ViewInject(R.id.gallery)
    private MyItemClickGalleryView gallery;
    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;
	/**
	 * Index i holds the section view for the i-th item; the list only grows, so views for
	 * positions that later drop out stay cached.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();
    private void initView() {        
        View view = LayoutInflater.from(context).inflate(R.layout.view_firstpage_boutique, this);
    	ViewUtils.inject(this,view);
    }
    
    public void refreshView(ArrayList<FirstPageBean.app_home_home_recommend_item> goodsData) {
    	if (goodsData == null || goodsData.isEmpty())
    		setVisibility(GONE);
    	else
    	{
    		setVisibility(VISIBLE);
    		// Cached views are still attached from the last refresh; detaching them first lets
    		// addView take them again without a parent conflict.
    		ll_content.removeAllViews();
    		for (int i = 0; i < goodsData.size(); i++) {
    			FirstPageBoutiqueContentView view_content;
    			// Reuse is possible only when the cache already has a non-null view at index i.
    			if(viewList.size() - 1 >= i && viewList.get(i) != null){
    				view_content = (FirstPageBoutiqueContentView) viewList.get(i);
    			}else{
					view_content = new FirstPageBoutiqueContentView(context);
					// Because i rises by one per pass and the cache grows by one when it is short,
					// the new view lands exactly at index i.
					if (viewList.size() - 1 < i)
						viewList.add(view_content);
					if (viewList.size() - 1 >= i && viewList.get(i) == null)
						viewList.set(i, view_content);
    			}
				view_content.refreshView(goodsData.get(i));
    			ll_content.addView(view_content);
			}
    	}
    }
}
