/*
 * Tracks which rows of a swipe list are open and restores that state when rows are recycled.
 * getView creates or reuses a row, links its SwipeLayout to the current position, and then lets
 * the subclass fill in the data. openPositions is the record of what is open, and each SwipeLayout
 * has one RowState listener that keeps that record up to date. In Single mode, opening one row
 * clears the others.
 */
package com.zq.qk.adapter.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zq.qk.address.widget.SwipeLayout;
import com.zq.qk.swipe.Attributes;
import com.zq.qk.swipe.SwipeAdapterInterface;
import com.zq.qk.swipe.SwipeItemMangerInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 左滑列表适配器基类：子类在generateView中创建条目、在fillValues中填充数据，
 * 本类记录哪些行处于展开状态（Single模式下同时只展开一行），行复用时恢复展开状态。
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeItemMangerInterface, SwipeAdapterInterface {

	/**
	 * Starts in Single mode, so by default at most one row stays open.
	 */
	private Attributes.Mode mode = Attributes.Mode.Single;
	/**
	 * Holds adapter positions, not views, so the open state survives view recycling.
	 */
	private final Set<Integer> openPositions = new HashSet<Integer>();
	/**
	 * Holds every SwipeLayout ever bound, each with its listener, until removeShownLayouts drops
	 * it.
	 */
	private final Map<SwipeLayout, RowState> shownLayouts = new HashMap<SwipeLayout, RowState>();

	/**
	 * 创建条目控件（只在没有可复用控件时调用）
	 */
	public abstract View generateView(int position, ViewGroup parent);

	/**
	 * 把position位置的数据填充到条目控件
	 */
	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
		}
		bindSwipeLayout(v, position);
		fillValues(position, v);
		return v;
	}

	/**
	 * 记录条目中的SwipeLayout对应的位置，并按记录恢复展开、收起状态
	 */
	private void bindSwipeLayout(View convertView, int position) {
		View view = convertView.findViewById(getSwipeLayoutResourceId(position));
		// Rows with no SwipeLayout under that id are filled in without any swipe tracking.
		if (!(view instanceof SwipeLayout)) {
			return;
		}
		SwipeLayout layout = (SwipeLayout) view;
		RowState state = shownLayouts.get(layout);
		// The listener is added only the first time a layout is seen, so reuse never stacks
		// duplicate callbacks.
		if (state == null) {
			state = new RowState();
			layout.addSwipeListener(state);
			shownLayouts.put(layout, state);
		}
		state.position = position;
		// The syncing flag makes RowState ignore the onOpen or onClose that open(false) or
		// close(false) fires, so restoring a recycled row does not change openPositions.
		state.syncing = true;
		if (isOpen(position)) {
			layout.open(false);
		} else {
			layout.close(false);
		}
		state.syncing = false;
	}

	@Override
	public void openItem(int position) {
		if (mode == Attributes.Mode.Single) {
			openPositions.clear();
		}
		openPositions.add(position);
		// Rebinding the visible rows is what actually opens the row, through bindSwipeLayout.
		notifyDataSetChanged();
	}

	@Override
	public void closeItem(int position) {
		openPositions.remove(position);
		// Closes whichever shown layout is bound to this position, with animation; its onClose
		// then removes the position again, which does nothing more.
		for (Map.Entry<SwipeLayout, RowState> entry : shownLayouts.entrySet()) {
			if (entry.getValue().position == position) {
				entry.getKey().close();
			}
		}
	}

	@Override
	public void closeAllExcept(SwipeLayout layout) {
		for (SwipeLayout s : shownLayouts.keySet()) {
			if (s != layout) {
				s.close();
			}
		}
		// The other rows' onClose calls have already removed their positions; clearing and then
		// re-adding leaves only this layout's position, and only if it is fully open.
		openPositions.clear();
		RowState state = shownLayouts.get(layout);
		if (state != null && layout.getOpenStatus() == SwipeLayout.Status.Open) {
			openPositions.add(state.position);
		}
	}

	@Override
	public void closeAllItems() {
		// The record is cleared before the layouts close, so their onClose calls find nothing left
		// to remove.
		openPositions.clear();
		for (SwipeLayout s : shownLayouts.keySet()) {
			s.close();
		}
	}

	@Override
	public List<Integer> getOpenItems() {
		// A copy, so callers cannot change the internal set.
		return new ArrayList<Integer>(openPositions);
	}

	@Override
	public List<SwipeLayout> getOpenLayouts() {
		List<SwipeLayout> layouts = new ArrayList<SwipeLayout>();
		for (SwipeLayout s : shownLayouts.keySet()) {
			if (s.getOpenStatus() == SwipeLayout.Status.Open) {
				layouts.add(s);
			}
		}
		return layouts;
	}

	@Override
	public void removeShownLayouts(SwipeLayout layout) {
		// The listener is removed too, so a layout that is dropped no longer updates
		// openPositions.
		RowState state = shownLayouts.remove(layout);
		if (state != null) {
			layout.removeSwipeListener(state);
		}
	}

	@Override
	public boolean isOpen(int position) {
		return openPositions.contains(position);
	}

	@Override
	public Attributes.Mode getMode() {
		return mode;
	}

	@Override
	public void setMode(Attributes.Mode mode) {
		this.mode = mode;
		// Changing mode resets everything, so no rows stay open under rules that no longer apply.
		openPositions.clear();
		closeAllItems();
	}

	/**
	 * 一个SwipeLayout当前对应的位置，以及它的展开、收起回调
	 */
	private class RowState implements SwipeLayout.SwipeListener {
		/**
		 * Updated on every bind, because a recycled layout moves between positions.
		 */
		int position;
		boolean syncing; // 复用时恢复状态引起的回调不改记录

		@Override
		public void onStartOpen(SwipeLayout layout) {
			// Dragging a closed row in Single mode closes all the others before it opens.
			if (mode == Attributes.Mode.Single) {
				closeAllExcept(layout);
			}
		}

		@Override
		public void onOpen(SwipeLayout layout) {
			if (syncing) {
				return;
			}
			// In Single mode the record is reset so that, after the add below, only this position
			// is open.
			if (mode == Attributes.Mode.Single) {
				closeAllExcept(layout);
				openPositions.clear();
			}
			openPositions.add(position);
		}

		@Override
		public void onClose(SwipeLayout layout) {
			if (syncing) {
				return;
			}
			openPositions.remove(position);
		}
	}
}
