/*
 * Runs the app end to end and prints each screen's text instead of asserting, so it fails only
 * when a start throws or a screen starts no other screen in time.
 */
package com.valnetix.exam;

import android.app.Activity;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user would, on a device with an SD card: the launcher, the first-start extraction and
 * the screen it leads to; then the user picks an area, and a second start goes straight to the book list.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Activity area = Screens.open(Screens.launch());
		Screens.print(area);
		Gallery gallery = (Gallery) area.findViewById(R.id.gallery);
		gallery.performItemClick(gallery, 0, 0);
		Screens.print(Screens.next(area));
		// Within the same test this launch finds the bank already extracted and the area stored by
		// the tap.
		Screens.print(Screens.open(Screens.launch()));
	}
}
