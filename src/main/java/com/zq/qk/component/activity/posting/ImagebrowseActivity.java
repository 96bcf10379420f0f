/*
 * Plain activity that only inflates the activity_imagebrowse layout; it reads no extras and keeps
 * no state.
 */
package com.zq.qk.component.activity.posting;

import android.app.Activity;
import android.os.Bundle;

import com.zq.qk.R;

public class ImagebrowseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagebrowse);
	}

}
