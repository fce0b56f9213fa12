/*
 * Lists four fixed books for the region passed in the "area" extra and opens
 * FunctionChooseActivity for the tapped book, passing its id and name. onCreate reads sqlVersion
 * from resources, opens a QuestionDao, builds the book list and title buttons, then binds the
 * adapter and click handlers. The inner InitDbTask copies the bundled asset "test" to a sqlVersion
 * folder under external storage, unzips it there, and on success opens a new QuestionDao. Two
 * dialogs are built on demand through onCreateDialog: a loading dialog that InitDbTask dismisses,
 * and a repair dialog offering two choices.
 */
package com.valnetix.exam;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

import com.valnetix.gwy.model.BookItem;
import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.util.DialogBuilderHelper;
import com.valnetix.gwy.util.FileStorage;
import com.valnetix.gwy.util.ResponseHandler;
import com.valnetix.gwy.util.ZipExtractor;
import com.umeng.a.g;

public class BookChooseActivity extends ListActivity {

	/**
	 * External storage root, read once at class load; InitDbTask builds its extract paths from it.
	 */
	private static String sdcardPath = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * Static and set in onCreate. It names the folder InitDbTask works in, so the task must run
	 * after onCreate.
	 */
	public static String sqlVersion;
	Resources resources;
	private BookListAdapter adapter;
	Button leftOneButton;
	Button rightTwoButton;
	Button rightOneButton;
	/**
	 * Dialog ids passed to showDialog and onCreateDialog.
	 */
	static final int DIALOG_LOADING = 0;
	static final int DIALOG_REPAIR = 1;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_LOADING:
			dialog = buildLoadingDialog(this);
			break;
		case DIALOG_REPAIR:
			dialog = buildRepairDialog(this);
			break;
		}
		return dialog;
	}

	private Dialog buildLoadingDialog(Context context) {
		View loadingView = LayoutInflater.from(this).inflate(
				R.layout.loading_layout, null);
		TextView textView = (TextView) loadingView
				.findViewById(R.id.loadingInfo);
		textView.setText(R.string.init_db_content);
		DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder(
				context);
		// Not cancelable, so it stays up until onCopyFinished dismisses it.
		builder.setIcon(R.drawable.pig);
		builder.setCancelable(false);
		builder.setTitle(R.string.init_db_title);
		builder.setView(loadingView);
		builder.setStyle(1);
		return builder.create();
	}

	private Dialog buildRepairDialog(Context context) {
		DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder(
				context);
		builder.setIcon(R.drawable.pig);
		builder.setCancelable(false);
		builder.setTitle(R.string.repair_db);
		builder.setMessage(R.string.repair_db_content);
		// The positive button carries the repair_later label and the negative one repair_soon;
		// each handler receives this activity.
		builder.setPositiveButton(R.string.repair_later, new BookChooseDismissListener(
				this));
		builder.setNegativeButton(R.string.repair_soon, new BookChooseConfirmListener(
				this));
		return builder.create();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.book_choose);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.new_title_bar);
		resources = getResources();
		sqlVersion = resources.getString(R.string.sql_version);
		initSettings();
		initBooks();
		bindListeners();

	}

	/**
	 * The four books get ids 1 to 4 in list order, so list positions 0 to 3 map to them and
	 * onListItemClick can index books directly.
	 */
	private void initBooks() {
		books = new ArrayList<BookItem>();
		BookItem itemOne = new BookItem();
		itemOne.setId(1);
		itemOne.setName(resources.getString(R.string.book_one));
		BookItem itemTwo = new BookItem();
		itemTwo.setId(2);
		itemTwo.setName(resources.getString(R.string.book_two));
		BookItem itemThree = new BookItem();
		itemThree.setId(3);
		itemThree.setName(resources.getString(R.string.book_three));
		BookItem itemFour = new BookItem();
		itemFour.setId(4);
		itemFour.setName(resources.getString(R.string.book_four));
		books.add(itemOne);
		books.add(itemTwo);
		books.add(itemThree);
		books.add(itemFour);
		adapter = new BookListAdapter(this, R.layout.imagebook_item, books);
		leftOneButton = (Button) findViewById(R.id.leftOne);
		// A missing extra gives 0, which keeps the china label. Values 1 to 31 pick a region name,
		// and any other value also keeps china.
		areaId = getIntent().getIntExtra("area", 0);

		String areaName = resources.getString(R.string.china);
		switch (areaId) {
		case 1:
			areaName = resources.getString(R.string.beijing);
			break;
		case 2:
			areaName = resources.getString(R.string.shanghai);
			break;
		case 3:
			areaName = resources.getString(R.string.tianjin);
			break;
		case 4:
			areaName = resources.getString(R.string.chongqing);
			break;
		case 5:
			areaName = resources.getString(R.string.guangdong);
			break;
		case 6:
			areaName = resources.getString(R.string.guangxi);
			break;
		case 7:
			areaName = resources.getString(R.string.hubei);
			break;
		case 8:
			areaName = resources.getString(R.string.hunan);
			break;
		case 9:
			areaName = resources.getString(R.string.hebei);
			break;
		case 10:
			areaName = resources.getString(R.string.henan);
			break;
		case 11:
			areaName = resources.getString(R.string.shandong);
			break;
		case 12:
			areaName = resources.getString(R.string.shanxi2);
			break;
		case 13:
			areaName = resources.getString(R.string.xinjiang);
			break;
		case 14:
			areaName = resources.getString(R.string.heilongjiang);
			break;
		case 15:
			areaName = resources.getString(R.string.zhejiang);
			break;
		case 16:
			areaName = resources.getString(R.string.jiangxi);
			break;
		case 17:
			areaName = resources.getString(R.string.jiangsu);
			break;
		case 18:
			areaName = resources.getString(R.string.ningxia);
			break;
		case 19:
			areaName = resources.getString(R.string.qinghai);
			break;
		case 20:
			areaName = resources.getString(R.string.shanxi);
			break;
		case 21:
			areaName = resources.getString(R.string.gansu);
			break;
		case 22:
			areaName = resources.getString(R.string.yunnan);
			break;
		case 23:
			areaName = resources.getString(R.string.guizhou);
			break;
		case 24:
			areaName = resources.getString(R.string.sichuan);
			break;
		case 25:
			areaName = resources.getString(R.string.xizang);
			break;
		case 26:
			areaName = resources.getString(R.string.neimenggu);
			break;
		case 27:
			areaName = resources.getString(R.string.hainan);
			break;
		case 28:
			areaName = resources.getString(R.string.fujian);
			break;
		case 29:
			areaName = resources.getString(R.string.anhui);
			break;
		case 30:
			areaName = resources.getString(R.string.jilin);
			break;
		case 31:
			areaName = resources.getString(R.string.liaoning);
			break;
		}
		leftOneButton.setText(areaName);
		rightTwoButton = (Button) findViewById(R.id.RightTwo);
		rightTwoButton.setText(R.string.comment);
		rightOneButton = (Button) findViewById(R.id.RightOne);
		rightOneButton.setText(R.string.repair_db);
	}

	/**
	 * Needs the adapter and the buttons created in initBooks, so it must run after it.
	 */
	private void bindListeners() {
		setListAdapter(adapter);
		rightTwoButton.setOnClickListener(new BookChooseMarketListener(
						this));
		rightOneButton.setOnClickListener(new BookChooseShowDialogListener(
						this));
		leftOneButton.setOnClickListener(new BookChooseAreaListener(
						this));

	}

	private void initSettings() {
		settings = new QuestionDao(this);
		settings.open();

	}

	/**
	 * Raw AsyncTask: params and progress pass as Object arrays and are cast in the typed helpers
	 * below. onPostExecute runs on the main thread, so it can touch dialogs.
	 */
	class InitDbTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return copyDatabase((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onCopyFinished((String) result);
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			updateProgress((Integer[]) values);
		}

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Saves the asset stream through FileStorage under the relative folder
		 * valnetix/gwy/<sqlVersion> with the name test. It then extracts the archive found at
		 * sdcardPath plus that same path into its folder. Returns null on success and the
		 * exception text on an IO or zip failure, which onCopyFinished treats as an error. The
		 * params are not read.
		 */
		protected String copyDatabase(String... params) {
			ResponseHandler.handleResponse();
			try {
				FileStorage fileStorage = new FileStorage();
				fileStorage.saveStream("valnetix/gwy/" + sqlVersion,
						"test", BookChooseActivity.this.getAssets()
								.open("test"));
				ZipExtractor.extract(sdcardPath + "/valnetix/gwy/"
						+ sqlVersion + "/test", sdcardPath
						+ "/valnetix/gwy/" + sqlVersion,
						"");
			} catch (IOException e) {
				e.printStackTrace();
				return e.toString();
			} catch (ZipException e) {
				e.printStackTrace();
				return e.toString();
			}
			return null;
		}

		/**
		 * dismissDialog expects DIALOG_LOADING to have been shown through showDialog first. A
		 * non-null result shows the toast_sdcard message and leaves settings as it was; only
		 * success creates and opens a new QuestionDao.
		 */
		protected void onCopyFinished(String result) {
			dismissDialog(DIALOG_LOADING);
			if (result != null) {
				Toast.makeText(BookChooseActivity.this, R.string.toast_sdcard, Toast.LENGTH_LONG).show();
				return;
			}
			initSettings();
		}

		protected void updateProgress(Integer... values) {
		}

		@Override
		protected void onCancelled() {
		}
	}

	/**
	 * Back-press counter for the two-press exit; onResume resets it to 1.
	 */
	int backPressCount = 1;
	QuestionDao settings;

	/**
	 * The first press shows the toast and raises the counter to 2. The second finishes, calls g.e
	 * and ends the process with System.exit(0), so the reset after it never runs.
	 */
	public void onBackPressed() {
		if (backPressCount == 1) {
			Toast.makeText(this, resources.getString(R.string.press_again),
					Toast.LENGTH_SHORT).show();
		} else {
			finish();
			g.e(this);
			System.exit(0);
			backPressCount = 1;
		}
		backPressCount++;
	}

	private Context context;

	/**
	 * Overwritten in initBooks with the intent extra, which defaults to 0.
	 */
	int areaId = 1;

	List<BookItem> books = new ArrayList<BookItem>();

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent subBookIntent = new Intent();
		subBookIntent.setClass(this, FunctionChooseActivity.class);
		// position indexes books, the same list given to the adapter, so the tapped row and the
		// extras match.
		subBookIntent.putExtra("bookId", books.get(position).getId());
		subBookIntent.putExtra("bookName", books.get(position).getName());
		startActivity(subBookIntent);
	}

	/**
	 * Binds each BookItem's name into the bookname TextView of the given layout, reusing rows
	 * through a ViewHolder kept as the view tag.
	 */
	public class BookListAdapter extends ArrayAdapter<BookItem> {

		public BookListAdapter(Context context, int textViewResourceId,
				List<BookItem> objects) {
			super(context, textViewResourceId, objects);
			this.layoutResId = textViewResourceId;
			items = objects;
			label = "";
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public class ViewHolder {
			TextView nameView;

			public TextView getNameView() {
				return nameView;
			}

			public void setNameView(TextView nameView) {
				this.nameView = nameView;
			}
		}

		private LayoutInflater inflater;
		private int layoutResId;
		String label;
		List<BookItem> items;

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated and tagged with their holder once; recycled rows fetch the
			// holder back, so findViewById runs only for new rows.
			if (convertView == null) {
				convertView = inflater.inflate(layoutResId, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.bookname);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BookItem book = items.get(position);
			String name = book.getName();
			holder.nameView.setText(name);
			// Text size is applied on every bind, so recycled rows also get size 20.
			holder.nameView.setTextSize(20);
			return convertView;
		}
	}

	@Override
	protected void onResume() {
		// Resets the back counter so presses made before leaving don't count toward exit.
		backPressCount = 1;
		super.onResume();
		g.b(context);
	}

	@Override
	protected void onDestroy() {
		// Closes the DAO held in settings, which initSettings opened.
		settings.close();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		g.a(context);
	}
}
