/*
 * Contract for tracking open swipe items by position and by SwipeLayout, with an Attributes.Mode
 * choosing whether several items may stay open at once.
 */
package com.zq.qk.swipe;

import com.zq.qk.address.widget.SwipeLayout;

import java.util.List;

public interface SwipeItemMangerInterface {

	public void openItem(int position);

	public void closeItem(int position);

	public void closeAllExcept(SwipeLayout layout);

	public void closeAllItems();

	public List<Integer> getOpenItems();

	public List<SwipeLayout> getOpenLayouts();

	public void removeShownLayouts(SwipeLayout layout);

	public boolean isOpen(int position);

	public Attributes.Mode getMode();

	public void setMode(Attributes.Mode mode);

}
