/*
 * Helpers that drive the app from screen to screen under Robolectric and read what a screen shows.
 * launch mounts storage, points the screens' static storage roots at the test's folder and starts
 * OpenningActivity. started then pumps the main looper and gives background threads real time
 * until a screen asks to start another one. find and text walk the view tree depth-first, the
 * first to locate a view by its label and the second to dump the visible labels.
 */
package com.valnetix.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** Follows the app from screen to screen as Robolectric runs it, and reads what a screen shows. */
class Screens {
	/** A start on a device with an SD card (the first one extracts the question bank); the screen it leads to. */
	static Intent launch() throws Exception {
		// Storage reported as mounted is what lets the first start extract the bank.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		storage(Environment.getExternalStorageDirectory().getAbsolutePath());
		return started(Robolectric.buildActivity(OpenningActivity.class).setup().get());
	}

	/** Points the screens that keep the storage root in static fields at this one (each test gets a new folder). */
	static void storage(String root) throws Exception {
		MyWebView.storageRoot = root;
		for (String[] f : new String[][] { { "OpenningActivity", "storageRoot" }, { "BookChooseActivity", "sdcardPath" } }) {
			// Each pair names a class and its static field; reflection makes the field writable
			// before it is set to the root.
			Field field = Class.forName("com.valnetix.exam." + f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, root);
		}
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the screen's pending and background work until it starts another screen, and opens that one. */
	static Activity next(Activity from) throws Exception {
		return open(started(from));
	}

	static Activity open(Intent next) throws ClassNotFoundException {
		// The class comes from the intent's component, so the intent must name an activity of the
		// app.
		return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	static Intent started(Activity from) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			// idleFor moves the looper clock 10 ms, so delayed posts also run. The sleep gives
			// background threads real time, and 500 rounds of 20 ms is about 10 s before the
			// error.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null) return next;
			Thread.sleep(20);
		}
		throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
	}

	/** Runs the screen's pending and background work until done holds, for ten seconds at most. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(20);
		}
	}

	/** The view that shows exactly this text, or null. */
	static View find(View v, String text) {
		// Only an exact match of the whole text counts, and the first match found depth-first
		// wins.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	/** The texts of the shown views, one a line. */
	static String text(View v) {
		StringBuilder s = new StringBuilder();
		// A view that is not visible hides its whole subtree. Empty texts are skipped, and button
		// labels count because Button is a TextView.
		if (v.getVisibility() != View.VISIBLE) return "";
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) s.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName() + "\n" + text(a.getWindow().getDecorView()));
	}
}
