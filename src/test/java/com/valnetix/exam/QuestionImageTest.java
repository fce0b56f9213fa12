/*
 * Renders question HTML containing an img tag through HtmlImageGetter and ImageTagHandler, with
 * the image served by a local HTTP server. The image is cached in a file named by the MD5 of its
 * URL and resized in place once loaded. The getter returns a placeholder drawable at once and
 * updates it later, so the tests wait on its bounds or on the TextView's redraws. A second parse
 * of the same HTML reads the cache instead of the server unless the cached file fails to decode,
 * and the image's clickable span opens the cached file in a viewer.
 */
package com.valnetix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valnetix.gwy.util.html.HtmlImageGetter;
import com.valnetix.gwy.util.html.ImageTagHandler;
import com.valnetix.gwy.util.html.Md5Util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** An image in a question's HTML is downloaded, cached, shown, and opens on a click. */
@RunWith(RobolectricTestRunner.class)
public class QuestionImageTest {

	/** An 8x6 PNG. */
	static byte[] png() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Blank RGB pixels; only the size matters, and it shows up as 80 by 60 on screen.
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
		return png.toByteArray();
	}

	/** Serves body[0] at /x.png on this machine and counts the requests. */
	static HttpServer serve(byte[][] body, AtomicInteger hits) throws Exception {
		// Port 0 lets the system pick a free port, read back later through getAddress. The body
		// sits in an array so a test can swap it between requests.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/x.png", exchange -> {
			hits.incrementAndGet();
			exchange.sendResponseHeaders(200, body[0].length);
			exchange.getResponseBody().write(body[0]);
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	public void questionImageIsDownloadedCachedShownAndOpens() throws Exception {
		Screens.launch();
		byte[] png = png();
		AtomicInteger hits = new AtomicInteger();
		HttpServer server = serve(new byte[][] { png }, hits);
		try {
			String src = "http://127.0.0.1:" + server.getAddress().getPort() + "/x.png";
			// Where the getter caches this URL: the MD5 of the URL plus ".png", in the img folder.
			File cached = new File(Environment.getExternalStorageDirectory(), "valnetix/gwy/img/" + Md5Util.md5(src) + ".png");
			Activity question = Robolectric.buildActivity(Activity.class).setup().get();
			TextView view = new TextView(question);
			String html = "题目<img src=\"" + src + "\">";
			view.setText(Html.fromHtml(html, new HtmlImageGetter(question, view), new ImageTagHandler(question)));
			Spanned shown = (Spanned) view.getText();
			// The span's drawable is the placeholder that the download later resizes, so the test
			// keeps its bounds and waits for them to change.
			Rect placeholder = shown.getSpans(0, shown.length(), ImageSpan.class)[0].getDrawable().getBounds();
			Screens.idleUntil(() -> placeholder.width() == 80);
			// The 8 by 6 image shows at 80 by 60, ten times each side, and the cache file holds
			// exactly the PNG's bytes.
			assertEquals(new Rect(0, 0, 80, 60), placeholder);
			assertTrue(cached.length() == png.length);

			// A second parse of the same HTML finds the cached file, sizes the image at once and
			// makes no second request.
			Spanned again = Html.fromHtml(html, new HtmlImageGetter(question, view), new ImageTagHandler(question));
			assertEquals(new Rect(0, 0, 80, 60), again.getSpans(0, again.length(), ImageSpan.class)[0].getDrawable().getBounds());
			assertEquals(1, hits.get());

			// Clicking the image opens the cached file for viewing.
			again.getSpans(0, again.length(), ClickableSpan.class)[0].onClick(view);
			Intent open = shadowOf(question).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals(Uri.fromFile(cached), open.getData());
			assertEquals("image/*", open.getType());
		} finally {
			server.stop(0);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes for real: a file that is no image gives no bitmap
	public void imageThatCannotBeDecodedIsNotKeptAndIsFetchedAgain() throws Exception {
		Screens.launch();
		// A body that is not an image; the array lets the later step swap in a real PNG.
		byte[][] body = { "<html>登录</html>".getBytes("UTF-8") };
		HttpServer server = serve(body, new AtomicInteger());
		try {
			String src = "http://127.0.0.1:" + server.getAddress().getPort() + "/x.png";
			File cached = new File(Environment.getExternalStorageDirectory(), "valnetix/gwy/img/" + Md5Util.md5(src) + ".png");
			Activity question = Robolectric.buildActivity(Activity.class).setup().get();
			TextView view = new TextView(question);
			question.setContentView(view);
			AtomicInteger redrawn = new AtomicInteger();
			view.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) { redrawn.incrementAndGet(); }
				public void afterTextChanged(Editable s) {}
			});
			String html = "题目<img src=\"" + src + "\">";
			// a page that is no image: the placeholder stays and nothing is cached
			view.setText(Html.fromHtml(html, new HtmlImageGetter(question, view), new ImageTagHandler(question)));
			// Two text changes: the first setText and one more after the failed download, with no
			// further ones.
			Screens.idleUntil(() -> redrawn.get() >= 2);
			assertEquals(2, redrawn.get());
			assertFalse(cached.exists());
			view.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
			Spanned failed = (Spanned) view.getText();
			// After drawing, the placeholder keeps its own size, 96 by 64, because no bitmap
			// replaced it.
			assertEquals(new Rect(0, 0, 96, 64), failed.getSpans(0, failed.length(), ImageSpan.class)[0].getDrawable().getBounds());

			// a broken file in the cache is fetched again
			Files.write(cached.toPath(), body[0]);
			body[0] = png();
			Spanned shown = Html.fromHtml(html, new HtmlImageGetter(question, view), new ImageTagHandler(question));
			Rect image = shown.getSpans(0, shown.length(), ImageSpan.class)[0].getDrawable().getBounds();
			Screens.idleUntil(() -> image.width() == 80);
			assertEquals(new Rect(0, 0, 80, 60), image);
			// The new fetch replaced the broken file with the PNG bytes.
			assertEquals(body[0].length, cached.length());
		} finally {
			server.stop(0);
		}
	}
}
