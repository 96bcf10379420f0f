/*
 * Supplies one ImageDetailFragment per image URL to a pager and passes along the thumbnail URL and
 * on-screen Rect at the same index when they exist. The page count follows imgList alone.
 */
package com.zq.qk.adapter;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zq.qk.fragment.ImageDetailFragment;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

	private ArrayList<String> imgList;
	private ArrayList<String> smallImgList;
	private ArrayList<Rect> picLocationList = null;

	public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imgList, ArrayList<String> smallImgList) {
		super(fm);
		this.imgList = imgList;
		this.smallImgList = smallImgList;
	}

	public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imgList, ArrayList<String> smallImgList, ArrayList<Rect> picLocationList) {
		super(fm);
		this.imgList = imgList;
		this.smallImgList = smallImgList;
		this.picLocationList = picLocationList;
	}

	@Override
	public Fragment getItem(int position) {
		String url = imgList.get(position);
		String smallPicUrl = null;
		// A null or empty list means no thumbnail. A non-empty list is indexed directly, so it
		// needs at least as many entries as imgList.
		if (smallImgList != null && !smallImgList.isEmpty() && smallImgList.get(position) != null) {
			smallPicUrl = smallImgList.get(position);
		}
		Rect location = null;
		// Locations follow the same rule. The three-argument constructor leaves picLocationList
		// null, so every page gets a null Rect.
		if (picLocationList != null && !picLocationList.isEmpty() && picLocationList.get(position) != null) {
			location = picLocationList.get(position);
		}
		return ImageDetailFragment.newInstance(url, smallPicUrl, location);
	}

	@Override
	public int getCount() {
		// A null imgList yields zero pages.
		return imgList == null ? 0 : imgList.size();
	}

}
