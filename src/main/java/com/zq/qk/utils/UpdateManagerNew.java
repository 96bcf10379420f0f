/*
 * Compares a server version response with the installed version name and, when the server's is
 * higher, leads the user through a notice dialog, an APK download on a worker thread, and the
 * install. sendhttpVersionUpdate throttles optional prompts with the stored date of the last skip
 * and the server's interval in seconds. The download thread writes sizes and progress into shared
 * fields, then posts messages that refresh the progress dialog and finally start installation. The
 * cancel button and the download loop share cancelUpdate.
 */
package com.zq.qk.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.zq.qk.R;
import com.zq.qk.adapter.settings.VersionUpdateAdapter;
import com.zq.qk.bean.settings.VersionUpdateResponse;
import com.zq.qk.config.LoginWayConfig;
import com.zq.qk.config.SavedFirstConfig;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.WebCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;

public class UpdateManagerNew {
	/* 下载中 */
	private static final int DOWNLOAD = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;

	/**
	 * Set by the download dialog's cancel button and checked by the download loop after each
	 * chunk; opening a notice dialog resets it to false.
	 */
	private boolean cancelUpdate = false;

	private Context context;

	private VersionUpdateAdapter adapter;

	private TextView mnote1, mnote2;

	/**
	 * Downloaded and total sizes in megabytes as two-decimal text, rewritten by the download
	 * thread before each DOWNLOAD message.
	 */
	private String alllength = "0";
	private String allcount = "0";
	private DecimalFormat df = new DecimalFormat("#0.00");

	private ProgressBar mProgress;

	private Dialog mDownloadDialog;

	private String mSavePath;

	private int progress;// 当前进度

	/**
	 * Created without a Looper, so it binds to the thread that constructs this manager, and the
	 * download thread's messages are handled there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// DOWNLOAD copies the shared fields into the bar and both labels; DOWNLOAD_FINISH
			// starts installApk, sets the first-login flag, then falls through to default, which
			// does nothing.
			switch (msg.what) {
				case DOWNLOAD:
					mProgress.setProgress(progress);
					mnote1.setText(progress + "%");
					mnote2.setText(allcount + "MB/" + alllength + "MB");
					break;
				case DOWNLOAD_FINISH:
					installApk();
					SavedFirstConfig.setFirstLoginApp(context, true);
				default:
					break;
			}
		}

	};

	public UpdateManagerNew(Context context) {
		this.context = context;
	}

	/**
	 * Asks the server for version data and decides whether to prompt; onPre and onError do
	 * nothing.
	 */
	public static void sendhttpVersionUpdate(final Context context) {
		// 更新版本
		SettingsProvider.getVersionUpate(context,
				new WebCallBack<VersionUpdateResponse>() {
					@Override
					public void onPre() {

					}

					@Override
					public void onSuccess(VersionUpdateResponse response) {

						UpdateManagerNew manager = new UpdateManagerNew(context);
						long interval = response.data.interval;
						String intervalDate = LoginWayConfig
								.getIntervalDate(context);
						// With no saved skip date the check always runs; otherwise forced updates
						// run at once, and optional ones only after more than interval seconds
						// since the last skip. Example: interval 86400 and a skip 90000 seconds
						// ago gives 90000 > 86400, so checkUpdate runs.
						if (!TextUtils.isEmpty(intervalDate)) {
							Date curDate = new Date(System.currentTimeMillis());
							// Parses the Date.toString text that the skip button stores.
							Date date = new Date(intervalDate);
							long time = curDate.getTime() - date.getTime();
							long sencond = time / 1000;
							if (response.data.isForce) {
								manager.checkUpdate(response);
								return;
							}
							if (sencond > interval) {
								manager.checkUpdate(response);

							}
						} else {
							manager.checkUpdate(response);
						}

					}

					@Override
					public void onError(HttpException error) {

					}

				});
	}

	/**
	 * The notice appears only when compareVersion ranks the server version above the installed
	 * versionName.
	 */
	public void checkUpdate(VersionUpdateResponse response) {
		if (isUpdate(response)) {
			// 显示提示对话框
			showNoticeDialog(response);
		}
	}

	public void showNoticeDialog(final VersionUpdateResponse version) {
		cancelUpdate = false;
		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		window.setContentView(R.layout.ver_update_view);

		ListView update_list = (ListView) window.findViewById(R.id.update_list);
		LinearLayout lin_normal_upgrade = (LinearLayout) window
				.findViewById(R.id.lin_normal_upgrade);
		TextView tv_sorry_miss = (TextView) window
				.findViewById(R.id.tv_sorry_miss);
		TextView tv_early_access = (TextView) window
				.findViewById(R.id.tv_early_access);
		TextView tv_upgrade_now = (TextView) window
				.findViewById(R.id.tv_upgrade_now);

		adapter = new VersionUpdateAdapter(context, version.data.contents);
		update_list.setAdapter(adapter);

		// A forced update makes the dialog non-cancelable and shows only the upgrade-now button;
		// otherwise the skip and early-access pair is shown instead.
		if (version.data.isForce) {
			alertDialog.setCancelable(false);
			lin_normal_upgrade.setVisibility(View.GONE);
			tv_upgrade_now.setVisibility(View.VISIBLE);
		} else {
			alertDialog.setCancelable(true);
			lin_normal_upgrade.setVisibility(View.VISIBLE);
			tv_upgrade_now.setVisibility(View.GONE);
		}

		tv_sorry_miss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭对话框
				alertDialog.cancel();
				// The skip time is saved as Date.toString text, which sendhttpVersionUpdate parses
				// back to measure the interval.
				Date curDate = new Date(System.currentTimeMillis());
				String str = curDate.toString();
				LoginWayConfig.setIntervalDate(context, str);
			}
		});

		tv_early_access.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
				// 显示下载对话框
				showDownloadDialog(version);
			}
		});

		// Does the same as early access; the two buttons differ only in which layout shows them.
		tv_upgrade_now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
				// 显示下载对话框
				showDownloadDialog(version);
			}
		});
	}


	public boolean isUpdate(VersionUpdateResponse version) {
		// 获取当前软件版本
		String versionCode = getVersionCode(context);
		// 服务器最新版本

		String serviceCode = version.data.version;

		if (compareVersion(serviceCode, versionCode) > 0) {
			// 服务器版本更高
			return true;
		}

		return false;
	}

	/**
	 * Compares dotted versions segment by segment, padding the shorter one with "0". Numeric
	 * segments compare as numbers, and any segment that fails to parse falls back to string order.
	 * Only the sign of the result matters. Example: "1.10" against "1.9" compares 10 with 9 and
	 * returns positive, while "1.2" against "1.2.0" returns 0.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * 获取软件版本号
	 *
	 * @param context
	 * @return
	 */
	public static String getVersionCode(Context context) {
		// Returned when the package lookup throws NameNotFoundException.
		String versionCode = "1.0";
		try {
			// 获取软件版本名，对应AndroidManifest.xml下android:versionName
			versionCode = context.getPackageManager().getPackageInfo(
					"com.zq.qk", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 显示软件下载对话框
	 */
	protected void showDownloadDialog(final VersionUpdateResponse version) {
		// Back and outside taps cannot close it; only optional updates get a cancel button, so a
		// forced download cannot be stopped from the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle("下载进度");

		View v = LayoutInflater.from(context).inflate(
				R.layout.softupdateprogress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);

		mnote1 = (TextView) v.findViewById(R.id.note1);
		mnote2 = (TextView) v.findViewById(R.id.note2);
		builder.setView(v);

		if (version.data.isForce) {

		} else {
			// 取消更新
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 设置取消状态
					dialog.dismiss();
					// The loop stops after its current chunk; the partial file stays on disk and
					// no install message is posted.
					cancelUpdate = true;
				}
			});
		}

		// The dialog and its views exist before the thread starts, so the first DOWNLOAD message
		// finds mProgress and both labels set.
		mDownloadDialog = builder.create();
		mDownloadDialog.show();

		downloadApk(version);
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk(VersionUpdateResponse version) {
		// 启动新线程下载软件
		new downloadApkThread(version).start();
	}

	/**
	 * 下载文件线程
	 *
	 */
	private class downloadApkThread extends Thread {

		private VersionUpdateResponse ver;

		public downloadApkThread(VersionUpdateResponse version) {
			this.ver = version;
		}

		@Override
		public void run() {
			// If external storage is not mounted, nothing is downloaded and the dialog is simply
			// dismissed afterwards.
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					// The APK is written to download/peikua.apk under external storage, the same
					// place installApk looks.
					mSavePath = sdpath + "download";

					URL url = new URL(ver.data.url);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("POST");
					conn.connect();

					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(mSavePath, "peikua.apk");
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;

						// Sizes are bytes divided by 1,048,576 and shown with two decimals, and
						// progress is count over length as a percent. Example: 524,288 of
						// 5,242,880 bytes gives "0.50"MB/"5.00"MB and 10%.
						alllength = df.format((length / 1.048576E06));
						allcount = df.format((count / 1.048576E06));

						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						// A read of zero or fewer bytes ends the loop and posts DOWNLOAD_FINISH,
						// which calls installApk on the handler's thread.
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.

					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				// Errors are only printed; execution then goes on to dismiss the dialog, and no
				// install message is posted.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			mDownloadDialog.dismiss();
		}
	};

	private void installApk() {
		File apkfile = new File(mSavePath, "peikua.apk");
		if (apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(i);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
