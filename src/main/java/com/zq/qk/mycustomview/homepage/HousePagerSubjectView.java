/*
 * Frame that inflates house_pager_subject_view into itself and fills the @ViewInject fields
 * through xUtils ViewUtils.inject. refreshView puts one FirstPageBoutiqueContentView per subject
 * into ll_content. Those views are kept in viewList by index so later refreshes reuse them.
 * getListHeightInteger turns the children's measured heights into group heights and caches the
 * result in listHeight until the next refresh. refreshView must have run with data, and the
 * children must be laid out, before heights are read.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.HousePagerBean;
import com.zq.qk.mycustomview.MyItemClickGalleryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页精品馆--导航
 */
public class HousePagerSubjectView extends FrameLayout {

	@ViewInject(R.id.ll_content)
	private LinearLayout ll_content;

	@ViewInject(R.id.title_view)
	private PagerTitleView title_view;

	@ViewInject(R.id.gallery)
	private MyItemClickGalleryView gallery;

	@ViewInject(R.id.iv_banner)
	private ImageView iv_banner;

	/**
	 * Kept so getListHeightInteger can check each item's text after refreshView returns.
	 */
	private ArrayList<HousePagerBean.app_home_house_subject> houseSubject;
	/**
	 * Grows to the largest subject count seen and never shrinks, so views from an earlier, longer
	 * list stay cached.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();
	private List<Integer> listHeight = new ArrayList<Integer>();
	private Context context;

	public HousePagerSubjectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HousePagerSubjectView(Context context) {
		this(context, null);
	}

	@SuppressLint("NewApi")
	public HousePagerSubjectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.house_pager_subject_view, this);
		ViewUtils.inject(this, view);
	}

	public void refreshView(ArrayList<HousePagerBean.app_home_house_subject> houseSubject) {
		if (null != houseSubject && !houseSubject.isEmpty()) {
			setVisibility(View.VISIBLE);
			this.houseSubject = houseSubject;
			// Clearing drops the cached heights, so the next getListHeightInteger call measures
			// the new children.
			listHeight.clear();
			ll_content.removeAllViews();
			for (int i = 0; i < houseSubject.size(); i++) {
				FirstPageBoutiqueContentView view_content;
				// A cached view at index i is reused. Otherwise a new one is made and either
				// appended, when the list is shorter than i + 1, or stored in an empty slot at i.
				if (viewList.size() -1 >= i && null != viewList.get(i)) {
					view_content = (FirstPageBoutiqueContentView) viewList.get(i);
				} else {
					view_content = new FirstPageBoutiqueContentView(context);
					if (viewList.size() -1 < i)
						viewList.add(view_content);
					if (viewList.size() -1 >= i && null == viewList.get(i))
						viewList.set(i, view_content);
				}
				view_content.refreshHouseView(houseSubject.get(i));
				ll_content.addView(view_content);
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * A child whose item has a non-empty text name, other than the first, starts a new group, and
	 * the group before it is recorded. Heights 100, 50, 80, 60 with names a, empty, b, empty give
	 * 100+50 = 150, then 80+60 = 140, returning [150, 140].
	 */
	public List<Integer> getListHeightInteger() {
		// Returns the cached field itself, so a caller that changes the list changes the cache.
		if (listHeight.size() > 0)
			return listHeight;
		int startInt = 0;
		for (int i = 0; i < houseSubject.size(); i++) {
			HousePagerBean.app_home_house_subject item = houseSubject.get(i);
			if (!TextUtils.isEmpty(item.text.elemntName) && i != 0) {
				listHeight.add(startInt);
				// A new group starts from this child's own height, not from zero.
				startInt = ll_content.getChildAt(i).getHeight();
			} else {
				startInt += ll_content.getChildAt(i).getHeight();
			}
		}
		// Records the last group, which the loop never adds itself.
		listHeight.add(startInt);
		return listHeight;
	}

	/**
	 * @return the ll_content
	 */
	public LinearLayout getLl_content() {
		return ll_content;
	}

	/**
	 * @param ll_content
	 *            the ll_content to set
	 */
	public void setLl_content(LinearLayout ll_content) {
		this.ll_content = ll_content;
	}

	/**
	 * @return the title_view
	 */
	public PagerTitleView getTitle_view() {
		return title_view;
	}

	/**
	 * @param title_view
	 *            the title_view to set
	 */
	public void setTitle_view(PagerTitleView title_view) {
		this.title_view = title_view;
	}

}
