/*
 * Exercises the community screens: the find tab's post list, a post's detail with comments, likes,
 * follows and deletion, and publishing a post with album pictures and bought goods. Screens are
 * chained by reading the intent the previous activity started and building the next activity from
 * it. Results that would normally flow back are delivered by hand with receiveResult or newIntent.
 * The nested Album provider serves MediaStore image rows, and checks look both at server state
 * (posts, comments, follows) and at rows built by the list adapters.
 */
package com.zq.qk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.account.LoginActivity;
import com.zq.qk.component.activity.posting.ImageChooseActivity;
import com.zq.qk.component.activity.posting.ImageEditActivity;
import com.zq.qk.component.activity.posting.PostDetailActivity;
import com.zq.qk.component.activity.posting.ReleaseActivity;
import com.zq.qk.server.ShopState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** The find tab, a post's detail, publishing. */
public class CommunityTest extends AppTestCase {

	/** Logs in on the login screen that {@code from} opened. */
	private void login(Activity from, String account, String password) {
		// The caller must already have triggered something that needs login. Finishing the login
		// screen shows that the credentials were accepted.
		LoginActivity login = follow(from, LoginActivity.class);
		((EditText) login.findViewById(R.id.et_account_name)).setText(account);
		((EditText) login.findViewById(R.id.et_account_pwd)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
		settle();
		assertTrue(login.isFinishing());
	}

	private boolean followsOnServer(int from, int to) {
		// Each follow entry is a pair, {follower, followed}, and it is read under the state's
		// lock.
		synchronized (server.state()) {
			for (int[] f : server.state().follows) {
				if (f[0] == from && f[1] == to) {
					return true;
				}
			}
			return false;
		}
	}

	/** The first post row of the find tab's list, as its adapter shows it. */
	private View firstPostRow(MainActivity main) {
		ListView list = (ListView) main.findFragment.getView().findViewById(R.id.content_view);
		// Builds the row from the adapter instead of reading an attached child, so it works
		// whatever has been laid out. Position getHeaderViewsCount() skips the headers.
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	/** The find tab's row that shows the post with this text. */
	private View postRow(MainActivity main, String content) {
		ListView list = (ListView) main.findFragment.getView().findViewById(R.id.content_view);
		// Only scans adapter positions between the headers and the footers. It returns null when
		// no post shows the text, which the deletion test relies on.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(content)) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void postFromFindTabTakesCommentLikeAndFollow() {
		MainActivity main = launchMain();
		main.findViewById(R.id.rl_tab_find).performClick();
		settle();
		View row = firstPostRow(main);
		assertTrue(texts(row).contains("纸尿裤很柔软，宝宝不红屁屁。"));
		row.findViewById(R.id.tv_post_content).performClick();
		PostDetailActivity detail = follow(main, PostDetailActivity.class);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("老赵"));

		// 未登录时发表评论先去登录
		((EditText) detail.findViewById(R.id.et_comment)).setText("好用吗？");
		// The first send opens login instead of posting. Once logged in, the second send posts the
		// comment.
		detail.findViewById(R.id.tv_send).performClick();
		login(detail, "13800000002", "654321");
		detail.findViewById(R.id.tv_send).performClick();
		settle();
		// Post 6 is the one the find tab showed first.
		ShopState.Post post = server.post(6);
		assertEquals(1, post.comments.size());
		assertEquals("好用吗？", post.comments.get(0).content);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("好用吗？"));

		detail.findViewById(R.id.lin_detail_user_like).performClick();
		settle();
		assertTrue(post.approvals.contains(2));
		assertEquals("1", ((TextView) detail.findViewById(R.id.tv_detail_like_number)).getText().toString());
		// 另开一帖的详情, 这一帖的点赞名单不变
		Robolectric.buildActivity(PostDetailActivity.class, new Intent(app, PostDetailActivity.class)
				.putExtra(PostDetailActivity.POST_ID_KEY, "5")).setup();
		settle();
		detail.findViewById(R.id.lin_praise).performClick();
		// The likers are passed to the next screen as a serializable list. After the second detail
		// screen was opened it must still hold only user 2.
		List<?> praised = (List<?>) shadowOf(detail).getNextStartedActivity().getSerializableExtra("approval_list");
		assertEquals(1, praised.size());
		assertEquals("2", ((FindBean.ApprovalItem) praised.get(0)).userId);

		detail.findViewById(R.id.iv_post_detail_attention).performClick();
		settle();
		// Following from the detail screen records user 2 following user 3, the post's author.
		assertTrue(followsOnServer(2, 3));
	}

	/**
	 * A reply takes its own id from the comment id space: deleting it removes only that reply. The
	 * author's deleted post leaves the find tab when the detail screen returns.
	 */
	@Test
	public void ownPostReplyAndPostAreDeleted() {
		MainActivity main = launchMain();
		main.findViewById(R.id.rl_tab_find).performClick();
		settle();
		// The message icon needs login; here it is used only to reach the login screen.
		main.findFragment.getView().findViewById(R.id.iv_msg).performClick();
		login(main, "13800000001", "123456");
		settle();
		String text = "宝宝一直喝这款奶粉，好吸收不上火。";
		postRow(main, text).findViewById(R.id.tv_post_content).performClick();
		// Peek leaves the intent queued for follow, and keeps a copy so the detail's result can
		// later be sent back to main with it.
		Intent toDetail = shadowOf(main).peekNextStartedActivity();
		PostDetailActivity detail = follow(main, PostDetailActivity.class);

		ListView comments = (ListView) detail.findViewById(R.id.post_detail_view).findViewById(R.id.content_view);
		int first = comments.getHeaderViewsCount();
		// The first position after the headers is the first comment, and its reply button points
		// the comment box at it.
		comments.getAdapter().getView(first, null, comments).findViewById(R.id.tv_reply_comment).performClick();
		((EditText) detail.findViewById(R.id.et_comment)).setText("谢谢支持");
		detail.findViewById(R.id.tv_send).performClick();
		settle();
		ShopState.Comment comment = server.post(1).comments.get(0);
		// The comment already had one reply, so the new one is appended at index 1.
		assertEquals(2, comment.replies.size());
		assertEquals("谢谢支持", comment.replies.get(1).content);

		View row = comments.getAdapter().getView(first, null, comments);
		ViewGroup replies = (ViewGroup) row.findViewById(R.id.lin_reply_view);
		assertEquals(2, replies.getChildCount());
		// A long click on the second reply's text opens a popup window, and its delete item
		// removes that reply.
		replies.getChildAt(1).findViewById(R.id.areaClickableTv).performLongClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.tv_delete).performClick();
		settle();
		assertEquals(1, server.post(1).comments.size());
		assertEquals(1, comment.replies.size());
		assertEquals("一起加油～", comment.replies.get(0).content);

		// On the user's own post the title bar's right button offers delete.
		assertEquals("删除", ((TextView) detail.findViewById(R.id.tv_right2)).getText().toString());
		detail.findViewById(R.id.tv_right2).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(detail.isFinishing());
		assertEquals(null, server.post(1));
		// Robolectric does not return results by itself. Giving main the detail's result against
		// the original intent is what lets the find tab drop the deleted post.
		shadowOf(main).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals(null, postRow(main, text));
		assertTrue(postRow(main, "每天一片维C，全家都爱喝。") != null);
	}

	/** The device's photo album: two small pictures in MediaStore. */
	public static class Album extends ContentProvider {
		/**
		 * Image paths that query returns. The field is static so the test can set it before the
		 * provider is created.
		 */
		static String[] paths = new String[0];

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Returns rows only for the external images URI and empty cursors otherwise. Each row
			// gives four values (a 1-based id, a fixed "7", a bucket name and the path), so the
			// caller's projection must have four columns in that order.
			MatrixCursor c = new MatrixCursor(projection);
			if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
				for (int i = 0; i < paths.length; i++) {
					c.addRow(new Object[] {"" + (i + 1), "7", "Camera", paths[i]});
				}
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// The provider is read-only: type, insert, delete and update do nothing.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Writes a 40×30 PNG into the cache folder and returns its absolute path, which the Album rows
	 * serve as the file location.
	 */
	private String picture(String name, int color) throws IOException {
		File f = new File(app.getCacheDir(), name);
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		return f.getAbsolutePath();
	}

	/** The next activity {@code from} started, with its controller (for a singleTask screen's new intent). */
	private <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) {
		// Takes the next started intent, checks its target class and builds that activity from it.
		// It returns the controller so the test can later deliver a new intent.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(expected, next).setup().visible();
		settle();
		return c;
	}

	private void pullDown(View v) {
		// A single synthetic drag that shares one down time. It goes down at y=20, moves in 20px
		// steps to 420 and lifts there, so the list sees a 400px pull downwards.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 40; y <= 420; y += 20) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 420, 0));
		settle();
	}

	@Test
	public void publishedPostWithTwoPicturesAndBoughtGoodsShowsInFindTab() throws IOException {
		// The pictures are made first, then Album is registered under the "media" authority so
		// MediaStore queries reach it.
		Album.paths = new String[] {picture("a.png", Color.RED), picture("b.png", Color.BLUE)};
		Robolectric.buildContentProvider(Album.class).create("media");
		// Adds an order with status 4 for user 2 holding one mask; the publish screen lists the
		// mask as goods the user has bought.
		synchronized (server.state()) {
			ShopState.Order o = new ShopState.Order();
			o.id = "900001";
			o.userId = 2;
			o.status = 4;
			ShopState.Pack p = new ShopState.Pack();
			ShopState.OrderGoods g = new ShopState.OrderGoods();
			g.skuId = 1041;
			g.buyNum = 1;
			p.goods.add(g);
			o.packs.add(p);
			server.state().orders.add(o);
		}
		MainActivity main = launchMain();
		main.findViewById(R.id.rl_tab_find).performClick();
		settle();
		View find = main.findFragment.getView();
		find.findViewById(R.id.iv_post).performClick();
		login(main, "13800000002", "654321");
		// The first tap on the post icon went to login. The second tap, now logged in, opens the
		// publish screen.
		find.findViewById(R.id.iv_post).performClick();
		Intent toRelease = shadowOf(main).peekNextStartedActivity();
		ActivityController<ReleaseActivity> releaseC = start(main, ReleaseActivity.class);
		ReleaseActivity release = releaseC.get();
		assertTrue(texts(release.getWindow().getDecorView()).contains("悦诗风吟绿茶面膜 10片"));

		// 选图: 相册 → 编辑 → 回到发帖页
		GridView imgs = (GridView) release.findViewById(R.id.grid_img);
		// The last cell of the picture grid is the one that adds pictures.
		imgs.getChildAt(imgs.getChildCount() - 1).findViewById(R.id.iv_goods_icon).performClick();
		ImageChooseActivity choose = start(release, ImageChooseActivity.class).get();
		GridView album = (GridView) choose.findViewById(R.id.grid);
		// The two album pictures give three cells, so positions 1 and 2 are the pictures being
		// picked.
		assertEquals(3, album.getAdapter().getCount());
		album.performItemClick(album.getChildAt(1), 1, 1);
		album.performItemClick(album.getChildAt(2), 2, 2);
		assertEquals("完成(2/9)", ((TextView) choose.findViewById(R.id.tv_count)).getText().toString());
		choose.findViewById(R.id.ll_sure).performClick();
		ImageEditActivity edit = start(choose, ImageEditActivity.class).get();
		edit.findViewById(R.id.tv_next).performClick();
		// Finishing the edit screen starts the publish screen again. That intent goes to the
		// existing instance through newIntent, not to a new activity.
		Intent back = shadowOf(edit).getNextStartedActivity();
		releaseC.newIntent(back);
		settle();
		// The grid now holds the two pictures plus its add cell.
		assertEquals(3, imgs.getAdapter().getCount());

		// 关联最近买过的商品, 写文字, 发布
		ListView recent = (ListView) release.findViewById(R.id.goods_list);
		recent.getAdapter().getView(0, null, recent).findViewById(R.id.tv_relevance).performClick();
		((EditText) release.findViewById(R.id.et_content)).setText("面膜很好用，补水。");
		release.findViewById(R.id.tv_right2).performClick();
		settle();
		assertTrue(release.isFinishing());

		ShopState.Post post;
		synchronized (server.state()) {
			List<ShopState.Post> posts = server.state().posts;
			post = posts.get(posts.size() - 1);
		}
		assertEquals("面膜很好用，补水。", post.content);
		assertEquals(2, post.userId);
		assertEquals(2, post.imgs.size());
		// The post stores 104 for the bought SKU 1041, so its goods list is not keyed by SKU id.
		assertTrue(post.goodsIds.contains(104));

		// Hands the publish screen's result to main, then pulls to refresh. The new post is
		// expected at the top with its linked goods count.
		shadowOf(main).receiveResult(toRelease, shadowOf(release).getResultCode(), shadowOf(release).getResultIntent());
		settle();
		pullDown(find.findViewById(R.id.refresh_view));
		View row = firstPostRow(main);
		assertTrue(texts(row).contains("面膜很好用，补水。"));
		assertTrue(texts(row).contains("1件相关商品"));
	}
}
