/*
 * Lets the user pick a region from a gallery of images, then moves on to the book list for that
 * region. onCreate first stores the display size in the AnswerManager singleton and opens a
 * QuestionDao. It then sets up an ImageSwitcher and a Gallery whose sizes depend on that width;
 * moving through the gallery updates the large image and the static selectedIndex. selectArea
 * stores the chosen area through the DAO, loads the matching CityBase by the area's label,
 * launches BookChooseActivity through it and finishes this activity. Exit takes either two back
 * presses or the DIALOG_QUIT dialog from the options menu.
 */
package com.valnetix.exam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.valnetix.gwy.city.CityBase;
import com.valnetix.gwy.city.CityLoader;
import com.valnetix.gwy.city.CityTag;
import com.valnetix.gwy.city.ChinaCity;
import com.valnetix.gwy.model.AnswerManager;
import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.util.DialogBuilderHelper;
import com.umeng.a.g;

import java.io.File;
import java.util.List;
import java.util.Map;

public class AreaActivity extends MainActivity implements
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

	/**
	 * Absolute path under external storage, built once when the class is loaded.
	 */
	public static String examDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator + "sampledev/exam/";

	/**
	 * Static, so the last highlighted gallery position outlives this instance; written by
	 * onItemSelected.
	 */
	static int selectedIndex = 0;
	private ImageSwitcher switcher;
	static final int DIALOG_QUIT = 0;
	private QuestionDao settings;
	/**
	 * Each CityTag supplies code, used as the image resource id in the gallery and switcher, and
	 * label, used by selectArea to load the city. Gallery positions index straight into this list.
	 */
	private static List<CityTag> areas = new ModuleList();
	Resources resources;
	private CityBase navigator;
	Button rightTwoButton;
	Button rightOneButton;
	Button leftOneButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.select_city);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.new_title_bar);
		context = this;
		navigator = new ChinaCity();
		resources = getResources();
		initViews();
		bindListeners();
	}

	private void initViews() {
		rightTwoButton = (Button) findViewById(R.id.RightTwo);
		rightTwoButton.setText(R.string.comment);
		rightOneButton = (Button) findViewById(R.id.RightOne);
		rightOneButton.setText(R.string.friend_pay);
		leftOneButton = (Button) findViewById(R.id.leftOne);
		leftOneButton.setVisibility(View.INVISIBLE);
		// Order matters: initScreenSize must run before initSwitcher and initGallery, which size
		// their views from the stored width. initSettings must run before initGallery, which reads
		// the saved area.
		initScreenSize();
		initSettings();
		initSwitcher();
		initGallery();
	}

	private void bindListeners() {
		rightTwoButton.setOnClickListener(new AreaMarketListener(this));
		rightOneButton.setOnClickListener(new AreaAboutListener(
						this));
	}

	private void initSettings() {
		settings = new QuestionDao(this);
		settings.open();
	}

	private void initSwitcher() {
		switcher = (ImageSwitcher) findViewById(R.id.switcher);
		// setFactory builds the switcher's child views at once through makeView, so the screen
		// size must already be stored.
		switcher.setFactory(this);
		switcher.setOnClickListener(new AreaSelectListener(this));
	}

	private void initGallery() {
		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new GalleryAdapter(this));
		gallery.setOnItemSelectedListener(this);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) gallery
				.getLayoutParams();
		// Bottom margin by screen width: above 480 up to 800 gives 130, above 320 up to 480 gives
		// 60, 320 or less gives 35, and wider screens get width / 7, e.g. 1080 / 7 = 154.
		layoutParams.bottomMargin = 130;
		int width = AnswerManager.getInstance().getWidth();
		if (width > 480 && width <= 800) {
			layoutParams.bottomMargin = 130;
		} else if (width > 320 && width <= 480) {
			layoutParams.bottomMargin = 60;
		} else if (width <= 320) {
			layoutParams.bottomMargin = 35;
		} else {
			layoutParams.bottomMargin = width / 7;
		}
		gallery.setLayoutParams(layoutParams);
		gallery.setOnItemClickListener(new AreaItemClickListener(this));
		// Restores the saved gallery position only when isChoose is the string "true"; otherwise
		// the gallery starts at its first item.
		Map<String, Object> userArea = settings.getUserArea();
		if (userArea.get("isChoose").equals("true")) {
			gallery.setSelection((Integer) userArea.get("position"));
		}
	}

	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Kept in the shared AnswerManager so makeView, initGallery and any other reader see the
		// same size.
		AnswerManager.getInstance().width = dm.widthPixels;
		AnswerManager.getInstance().height = dm.heightPixels;
	}

	/**
	 * areaId is both the value saved and an index into areas, so it must be a valid gallery
	 * position. finish() removes this screen once the next one has been launched.
	 */
	public void selectArea(int areaId) {
		settings.setUserArea(areaId);
		navigator = CityLoader.loadCity(areas.get(areaId).label);
		navigator.launch(this, BookChooseActivity.class);
		AreaActivity.this.finish();
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, AreaActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings an existing instance to the front and closes the
		// activities above it, instead of creating a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * Called as the gallery selection moves; shows that area's image in the switcher and remembers
	 * the position.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switcher.setImageResource(areas.get(position).code);
		selectedIndex = position;
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	public android.view.View makeView() {
		ImageView i = new ImageView(this);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int width = AnswerManager.getInstance().getWidth();
		int height = AnswerManager.getInstance().getHeight();
		// Square image size by width: 300 for widths above 480 up to 800, 190 above 320 up to 480,
		// 110 at 320 or less, and half the height on wider screens, e.g. 1080x1920 gives 960.
		int px = 300;
		if (width > 480 && width <= 800) {
			px = 300;
		} else if (width > 320 && width <= 480) {
			px = 190;
		} else if (width <= 320) {
			px = 110;
		} else {
			px = height / 2;
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				px, px);
		i.setLayoutParams(layoutParams);
		return i;
	}

	int backPressCount = 1;

	/**
	 * The counter starts at 1, so the first press only shows the press_again toast and raises it
	 * to 2. The next press finishes, calls g.e and ends the process with System.exit(0), so the
	 * reset after it never runs. onResume sets the counter back to 1.
	 */
	public void onBackPressed() {
		if (backPressCount == 1) {
			Toast.makeText(this, resources.getString(R.string.press_again), Toast.LENGTH_SHORT)
					.show();
		} else {
			finish();
			g.e(this);
			System.exit(0);
			backPressCount = 1;
		}
		backPressCount++;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only DIALOG_QUIT is handled; any other id returns null.
		switch (id) {
		case DIALOG_QUIT:
			dialog = buildQuitDialog(this);
			break;
		}
		return dialog;
	}

	private Dialog buildQuitDialog(final Context context) {
		DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder(
				context);
		builder.setTitle(resources.getString(R.string.openning))
				.setMessage(resources.getString(R.string.quit_application))
				.setIcon(R.drawable.pig)
				.setCancelable(false)
				.setPositiveButton(
						resources.getString(R.string.dialog_ok),
						new AreaExitDialogListener(this))
				.setNegativeButton(resources.getString(R.string.dialog_cancel),
						new AreaDismissDialogListener(this));
		return builder.create();
	}

	/**
	 * Menu item ids that onOptionsItemSelected switches on.
	 */
	private final static int MENU_ABOUT = 0;

	private final static int MENU_QUIT = 2;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_ABOUT, 0, R.string.about).setIcon(
				R.drawable.pig_menu);
		menu.add(0, MENU_QUIT, 2, R.string.exit).setIcon(
				R.drawable.icon_menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ABOUT:
			Intent intent = new Intent();
			intent.setClass(this, About.class);
			startActivity(intent);
			break;
		case MENU_QUIT:
			showDialog(DIALOG_QUIT);
			break;
		}
		return true;
	}

	/**
	 * Shows every entry of areas as an image; both the item and its id are simply the position.
	 */
	public class GalleryAdapter extends BaseAdapter {
		private Context context;

		public GalleryAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return areas.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(areas.get(position).code);
			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return imageView;
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the DAO opened in initSettings.
		settings.close();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Resets the back-press counter so presses made before leaving the screen don't count, and
		// stores the screen size again for later reads.
		backPressCount = 1;
		initScreenSize();
		super.onResume();
		g.b(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		g.a(context);
	}

	private Context context;
}
