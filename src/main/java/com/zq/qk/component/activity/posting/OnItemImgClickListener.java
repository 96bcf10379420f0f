/*
 * Callbacks from GalleryAdapter to its host when a thumbnail is tapped or deleted.
 */
package com.zq.qk.component.activity.posting;

import com.ralvotro.multiphotopicker.model.ImageItem;

public interface OnItemImgClickListener {
    public void onItemClick(ImageItem item);
    public void onRemove(int position);
}
