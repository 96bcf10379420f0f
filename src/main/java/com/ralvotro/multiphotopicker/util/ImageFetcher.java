/*
 * Reads every image in the device's MediaStore and groups them by album directory.
 * getImagesBucketList builds the list on the first call or on refresh, and otherwise returns the
 * cached result. A build first loads the thumbnail map, then walks images from newest to oldest
 * modification time and adds each one to its bucket. Thumbnail paths are looked up by image id. A
 * single shared instance holds the buckets, the thumbnail map and the built flag.
 */
package com.ralvotro.multiphotopicker.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralvotro.multiphotopicker.model.ImageBucket;
import com.ralvotro.multiphotopicker.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取系统相册中的图片（MediaStore），按相册目录分组
 */
public class ImageFetcher {

	private static ImageFetcher instance;
	private Context mContext;
	/**
	 * 相册目录，按读取顺序（最新的图片所在目录在前）
	 */
	private LinkedHashMap<String, ImageBucket> mBucketList = new LinkedHashMap<String, ImageBucket>();
	/**
	 * 缩略图：图片id -> 缩略图路径
	 */
	private HashMap<String, String> mThumbnailList = new HashMap<String, String>();
	/**
	 * 是否已经读取过
	 */
	private boolean hasBuildImagesBucketList = false;

	private ImageFetcher(Context context) {
		// Keeps the application context when there is one, so the long-lived singleton does not
		// hold on to an Activity.
		mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static ImageFetcher getInstance(Context context) {
		if (instance == null) {
			synchronized (ImageFetcher.class) {
				if (instance == null) {
					instance = new ImageFetcher(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 得到图片集
	 *
	 * @param refresh 是否重新读取相册
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// After a failed build the flag stays false, so the next call tries again.
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// Returns a new list, so callers cannot change the map, but the ImageBucket objects
		// themselves are shared.
		return new ArrayList<ImageBucket>(mBucketList.values());
	}

	/**
	 * 读取缩略图路径
	 */
	private void getThumbnail() {
		// Cleared first, so thumbnails that have since been deleted do not carry over between
		// builds.
		mThumbnailList.clear();
		ContentResolver cr = mContext.getContentResolver();
		String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
		Cursor cursor = null;
		try {
			cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
			// A null cursor leaves the map empty, and images are then listed without thumbnails.
			if (cursor == null) {
				return;
			}
			int imageIdColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
			while (cursor.moveToNext()) {
				String imageId = cursor.getString(imageIdColumn);
				String path = cursor.getString(dataColumn);
				// Rows with no image id or no path are skipped, so get() returns null for those
				// images.
				if (!TextUtils.isEmpty(imageId) && !TextUtils.isEmpty(path)) {
					mThumbnailList.put(imageId, path);
				}
			}
		} catch (Exception e) {
			// 没有读取权限或者没有相册时，不显示缩略图
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 读取全部图片，按相册目录分组
	 */
	private void buildImagesBucketList() {
		// Emptied before the query, so a refresh rebuilds everything instead of adding to the old
		// buckets.
		mBucketList.clear();
		// This has to run before the image query, because each ImageItem reads its thumbnail path
		// from the map as it is created.
		getThumbnail();

		ContentResolver cr = mContext.getContentResolver();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
		Cursor cursor = null;
		try {
			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			if (cursor == null) {
				// A null cursor still counts as built and leaves zero buckets.
				hasBuildImagesBucketList = true;
				return;
			}
			int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			while (cursor.moveToNext()) {
				String id = cursor.getString(idColumn);
				String bucketId = cursor.getString(bucketIdColumn);
				String bucketName = cursor.getString(bucketNameColumn);
				String path = cursor.getString(dataColumn);
				// Images with no file path are skipped entirely, so they are not counted in any
				// bucket.
				if (TextUtils.isEmpty(path)) {
					continue;
				}

				// Grouping is by bucket id, not by name. A bucket takes its name from its first
				// image, and a null id is a valid key that gathers all such images together.
				ImageBucket bucket = mBucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = bucketName;
					bucket.imageList = new ArrayList<ImageItem>();
					mBucketList.put(bucketId, bucket);
				}
				// count ends up equal to imageList.size(), because the two change together.
				bucket.count++;
				ImageItem imageItem = new ImageItem();
				imageItem.imageId = id;
				imageItem.sourcePath = path;
				// Null when MediaStore lists no thumbnail for this id; displayBmp then falls back
				// to sourcePath.
				imageItem.thumbnailPath = mThumbnailList.get(id);
				bucket.imageList.add(imageItem);
			}
			hasBuildImagesBucketList = true;
		} catch (Exception e) {
			// Buckets gathered before the failure stay in the map, and the flag is not set.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
