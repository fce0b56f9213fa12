/*
 * Models a selectable city whose subclasses supply a title string resource and two integer codes.
 * launch resolves the title through the context and shows it as a short toast. It then starts the
 * given activity with the codes attached as the "area" and "location" int extras.
 */
package com.valnetix.gwy.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public abstract class CityBase {
	private static final String AREA_KEY = "area";
	private static final String LOCATION_KEY = "location";

    public abstract int getTitleRes();
    public abstract int getArea();
    public abstract int getLocation();

    public void launch(Context context, Class<? extends Activity> activityClass) {
    	String title = context.getString(getTitleRes());
    	Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
    	
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(AREA_KEY, getArea());
        intent.putExtra(LOCATION_KEY, getLocation());
        // If the target activity is already in the task, the activities above it are finished
        // rather than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
