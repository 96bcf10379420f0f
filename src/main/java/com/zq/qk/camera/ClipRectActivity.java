/*
 * Shows the picture named by the SRC_PATH_KEY extra in a ClipImageLayout and lets the user rotate
 * it, cancel, or finish. Finishing shows a progress dialog and starts a worker thread that clips
 * the image, writes it as a JPEG, and sends the file path, or null on failure, to a main-thread
 * handler. The handler closes the dialog and ends the activity, returning the path in the "path"
 * extra with RESULT_OK, or RESULT_CANCELED when the path is null.
 */
package com.zq.qk.camera;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.imageloader.ImageUtils;
import com.zq.qk.utils.FileUtils;
import com.zq.qk.utils.MLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ClipRectActivity extends BaseActivity
{
	public static final String SRC_PATH_KEY = "SRC_PATH_KEY"; // 源图片路径
	
	@ViewInject(R.id.ll_clip_img)
	private ClipImageLayout ll_clip_img;
	@ViewInject(R.id.tv_cancel)
	private TextView tv_cancel; // 取消
	@ViewInject(R.id.tv_finish)
	private TextView tv_finish; // 完成
	@ViewInject(R.id.iv_roate)
	private ImageView iv_roate; // 旋转
	private String TAG = ClipRectActivity.class.getSimpleName() ;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			pd.dismiss();
			Intent intent = new Intent();
			intent.putExtra("path", (String)msg.obj);
			setResult(msg.obj != null ? RESULT_OK : RESULT_CANCELED, intent);
			finish(); 
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_rect); 
	}

	@Override
	protected void initView()
	{
		String path = getIntent().getStringExtra(SRC_PATH_KEY);
		MLog.i(TAG, path);
		// Injection has to run before ll_clip_img and the click targets are used on the following
		// lines.
		ViewUtils.inject(this);
		ll_clip_img.setZoomImg(Uri.fromFile(new File(path)));
		tv_cancel.setOnClickListener(this);
		tv_finish.setOnClickListener(this);
		iv_roate.setOnClickListener(this); 
	}
	
	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		switch (v.getId()) 
		{
		case R.id.tv_cancel: 
			// Cancel finishes without calling setResult, so the caller receives RESULT_CANCELED.
			finish();
			break;
		case R.id.iv_roate: 
			ll_clip_img.roateImg();
			break;
		case R.id.tv_finish: 
			clipImg(); 
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData()
	{   
		
	}

	@Override
	protected int getTitleBarStyle()
	{ 
		return 0;
	} 
	
	/**
	 * 裁剪图片<br>
	 * 在后台线程中生成并保存图片，完成后通过handler返回路径<br>
	 */
	ProgressDialog pd;
	private void clipImg() 
	{
		// The progress dialog is shown only while the activity is not already finishing.
		if(!isFinishing())
			pd = ProgressDialog.show(ClipRectActivity.this, "", "正在处理照片，请稍后！");
		new Thread()
		{ 
			public void run() 
			{
				// Clipping and the file write both run on this worker thread; the UI is reached
				// only through the handler message.
				Bitmap bitmap = ll_clip_img.clip();
				
				// The name joins the clip directory, a temporary file name and a .jpg suffix; the
				// directory is created before the write, and the image is saved as JPEG at quality
				// 80.
				String cilpImgPath = FileUtils.CLIP_IMG_PATH+FileUtils.getTempFileName()+".jpg";
				try 
				{
					FileUtils.mkDirs(FileUtils.CLIP_IMG_PATH);
					ImageUtils.saveImage(cilpImgPath,bitmap,80,"jpg");
				} catch (IOException e) 
				{
					e.printStackTrace();
					// A null path makes the handler report RESULT_CANCELED.
					cilpImgPath = null;
				} 
				
				Map<String, String> tempMap = new HashMap<String, String>();
				tempMap.put("path", cilpImgPath);
				Message msg = new Message();
				msg.what = 101 ;
				msg.obj = cilpImgPath ;
				// The path is null when the save threw an IOException.
				handler.sendMessage(msg); 
				
			};
		}.start() ; 
	}
}
