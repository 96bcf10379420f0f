package com.zq.qk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zq.qk.component.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): the server stand-in, then the launcher activity as the host
 * starts it; prints the screen's texts and writes target/screens/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		System.out.println("server: " + server.baseUrl());
		MainActivity main = launchMain();
		View root = main.getWindow().getDecorView();
		System.out.println("screen texts: " + texts(root));
		// The decor view has its size only after launch; a zero width or height would make
		// createBitmap throw.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// Relative to the working directory the tests run in.
		new File("target/screens").mkdirs();
		try (FileOutputStream o = new FileOutputStream("target/screens/main.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("screenshot: target/screens/main.png");
	}
}
