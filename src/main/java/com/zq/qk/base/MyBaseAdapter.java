package com.zq.qk.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zq.qk.R;
import com.zq.qk.imageloader.ImageLoaderInitConfig;

import java.util.List;

/**
 * 适配器基类
 * T 为列表条目的类型, V 为展示此适配器的控件 (ListView, GridView, Gallery ...)。
 * 子类实现 getView, 直接读取 context 和 list; imgBuilder 为图片加载配置, 需要默认图时
 * 子类重写 isNeedInitDefaultImg 返回 true, 默认图取自 getDefaultDrawableId。
 */
public abstract class MyBaseAdapter<T, V> extends BaseAdapter {

	protected Context context;
	/** 数据源, setList 直接保存传入的列表 (不复制) */
	protected List<T> list;
	/** 展示此适配器的控件, 可为 null */
	protected V adapterView;
	/** 默认图片 */
	protected int defaultDrawableId = R.drawable.base_img_default_logo_large;
	/** 图片加载配置 */
	protected DisplayImageOptions.Builder imgBuilder;

	public MyBaseAdapter(Context context) {
		this(context, null);
	}

	public MyBaseAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
		imgBuilder = ImageLoaderInitConfig.CreateDefaultImageBuilder();
		// Runs inside the constructor before subclass fields are initialized. Overrides of
		// isNeedInitDefaultImg or getDefaultDrawableId must not read subclass fields.
		// defaultDrawableId is already set by this point.
		if (isNeedInitDefaultImg()) {
			initDefaultImg();
		}
	}

	public MyBaseAdapter(Context context, List<T> list, V adapterView) {
		this(context, list);
		this.adapterView = adapterView;
	}

	/**
	 * 是否需要给 imgBuilder 设置默认图片 (加载中, 空地址, 加载失败)
	 */
	protected boolean isNeedInitDefaultImg() {
		return false;
	}

	/**
	 * 用 getDefaultDrawableId 的图片填充 imgBuilder 的默认图
	 */
	protected void initDefaultImg() {
		ImageLoaderInitConfig.createDefaultFailedImageBuilder(imgBuilder, getDefaultDrawableId());
	}

	public int getDefaultDrawableId() {
		return defaultDrawableId;
	}

	/**
	 * 设置控件的宽高, 保留其原有的 LayoutParams 类型
	 */
	protected void setLayoutParams(View view, int width, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			// A plain LayoutParams is created only when the view has none. An existing subclass,
			// such as one with margins, is kept and only resized.
			lp = new ViewGroup.LayoutParams(width, height);
		} else {
			lp.width = width;
			lp.height = height;
		}
		view.setLayoutParams(lp);
	}

	public List<T> getList() {
		return list;
	}

	/**
	 * 替换数据源并刷新
	 */
	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem does not check for null.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not follow items across setList.
		return position;
	}

}
