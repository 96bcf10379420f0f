/*
 * Shows an "all buy" section: a title bar above a grid whose cells are wide banner images. The
 * constructor inflates pager_all_buy_view into this layout, injects the grid, frame and title, and
 * sets the title text. It also attaches an adapter that starts with no data. refreshView hands a
 * banner list to the adapter. Tapping a cell looks up that cell's banner in the adapter and passes
 * it to NaVigationFirstPage.gotoOtherPage.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.List;

public class PagerAllBuyView extends LinearLayout
{
	@ViewInject(R.id.gridview)
	private SquareGridView gridView;
	
	@ViewInject(R.id.frame)
	private LinearLayout frame;
	
	@ViewInject(R.id.allbuy_title_view)
	private PagerTitleView title_view;
	
	private MyGridAdapter mAdapter;
	private Context context;

	public PagerAllBuyView(Context context)
	{
		this(context, null);
	}

	public PagerAllBuyView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public PagerAllBuyView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView()
	{
		View view = LayoutInflater.from(context).inflate(R.layout.pager_all_buy_view, this);
		ViewUtils.inject(this,view);
		
		title_view.refreshView(getResources().getString(R.string.all_buy));
		
		mAdapter = new MyGridAdapter(context,null);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Looks up the banner at click time, so the tap follows whatever list the adapter
				// holds at that moment.
				NaVigationFirstPage.gotoOtherPage(context, mAdapter.getItem(position));
			}
		});
	}

	public void refreshView(List<BannerNew> list)
	{
		// A null or empty list hides the section and leaves the adapter's previous list unchanged.
		if (list == null || list.isEmpty())
		{
			setVisibility(View.GONE);
			return;
		}

		setVisibility(View.VISIBLE);
		mAdapter.setList(list);
		mAdapter.notifyDataSetChanged();
	}
	
	public void setMarginTop(int marginTop)
	{
		// LayoutParams here is LinearLayout's, so frame's parent in the layout must be a
		// LinearLayout.
		LayoutParams lp = (LayoutParams)frame.getLayoutParams();
		lp.topMargin = marginTop;
		frame.setLayoutParams(lp);
	}

	
	/**
	 * Grid adapter whose rows are inflated from border_imageview, each showing one banner image.
	 */
	class MyGridAdapter extends MyBaseAdapter<BannerNew, View>
	{

		public MyGridAdapter(Context context, List<BannerNew> list)
		{
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;

			if (convertView == null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.border_imageview, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
			} 
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Looked up on every call, whether the row is recycled or new, so the holder always
			// points at this row's image.
			holder.iv = (ImageView) convertView.findViewById(R.id.banner_iv);

			// The cast requires banner_iv's parent in border_imageview to be a LinearLayout.
			LayoutParams layoutParams = (LayoutParams) holder.iv.getLayoutParams();
			layoutParams.bottomMargin = CommonUtil.dip2px(context, 20);
			layoutParams.leftMargin = CommonUtil.dip2px(context, 16);
			layoutParams.rightMargin = CommonUtil.dip2px(context, 16);
			// The width fills the screen minus both side margins, and the height keeps a 2.3:1
			// ratio. For example, 1080 px with 48 px margins gives 984 wide and 984 / 2.3 = 427
			// high.
			layoutParams.width = ScreenUtil.getScreenWidth(context) - layoutParams.leftMargin - layoutParams.rightMargin;
			layoutParams.height = (int) (layoutParams.width / 2.3);
			holder.iv.setLayoutParams(layoutParams);

			ImageLoader.getInstance().displayImage(getItem(position).elemntImg, holder.iv);

			return convertView;
		}

		class ViewHolder
		{
			ImageView iv;
		}
	}
	
}
