/*
 * Shows one study document in a WebView, chosen by the book, positions, scale, scroll and
 * storage-relative path in the launching intent. onCreate opens a QuestionDao to list the parent's
 * documents and to find the documents folder. If that folder is missing, it shows a loading dialog
 * and runs UnzipDocsTask, which copies a bundled asset to external storage, extracts its docs
 * entry and only then loads the page. The title bar and bottom buttons get listeners built on this
 * activity, a banner is added last, and the DAO stays open until onDestroy.
 */
package com.valnetix.exam;

import android.app.Activity;
import android.app.Dialog;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.Chapter2;
import com.valnetix.gwy.util.DialogBuilderHelper;
import com.valnetix.gwy.util.FileStorage;
import com.valnetix.gwy.util.ResponseHandler;
import com.valnetix.gwy.util.ZipExtractor;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

public class MyWebView extends Activity {
	static final int DIALOG_LOADING = 0;
	static final int DIALOG_REPAIR = 1;
	/**
	 * Static and overwritten in onCreate with storageRoot plus the intent's path, so it holds the
	 * most recently opened document.
	 */
	private static String htmlPath = "file:///android_asset/htm/";
	/**
	 * Read once when the class loads.
	 */
	static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	String subtitle;
	String bookTitle;
	File docsDir;
	String docsDirPath;
	
	WebView webView;
	TextView progressText;
	TextView titleText;
	Button leftButton;
	Button toTopButton;
	Button repairButton;
	Button prevButton;
	Button restoreButton;
	Button listButton;
	Button saveButton;
	Button nextButton;
	/**
	 * Both stay 0 when the extras are absent; a scale of 0 leaves the WebView's own default.
	 */
	int scrollY;
	int scale;
	QuestionDao dbHelper;
	List<Chapter2> chapters;
	/**
	 * Defaults used when the intent lacks these extras.
	 */
	int bookId = 1;
	int parentPosition = 0;
	int childPosition = 1;
	Chapter2 currentChapter;
	Resources resources;
	private Context context;
	
	String titlePrefix;
	private String title = "";
	/**
	 * Set in onCreate from a string resource; the unzip task builds its copy folder from it, so it
	 * must be set before the task starts.
	 */
	public static  String sqlVersion ;
	boolean loaded = false;
	ViewGroup bannerContainer;
	BannerView bannerView;
	/**
	 * Needs the layout set first, since the container is looked up in it; the banner is created
	 * and attached before loadAD is called.
	 */
	private void loadBanner()
	{
		bannerContainer =(ViewGroup)this.findViewById(R.id.bannerContainer);
		this.createBanner();
		bannerView.loadAD();
	}
	
	private void createBanner()
	{
		bannerView = new BannerView(this,
				ADSize.BANNER,
				"",
				"");
		bannerView.setRefresh(30);
		bannerView.setADListener(new ReaderBannerAdListener(this));
		bannerContainer.addView(bannerView);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
	   Dialog dialog;
	   
	   switch(id) {
	   case DIALOG_LOADING:
	   {
		   dialog = buildLoadingDialog( this );
		   break;
	   }
	   case DIALOG_REPAIR:
	   {
		   dialog = buildRepairDialog( this );
		   break;
	   }
	   default:
	   {    
	      dialog = null;
	   }
	   }
	   
	   return dialog;
	}
	
	private Dialog buildLoadingDialog( Context context )
	{
	   View layout = LayoutInflater.from(this).inflate(R.layout.loading_layout, null);
	   DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder( context );
	   builder.setIcon(R.drawable.pig);
	   builder.setCancelable(false);
	   builder.setTitle(R.string.init_doc_title);
	   builder.setContentView(layout);
	   builder.setStyle(1);
	   return builder.create();
	}
	
	/**
	 * Not cancelable; the positive button gets DismissDialogListener and the negative one
	 * ShowLoadTaskListener, both built on this activity.
	 */
	private Dialog buildRepairDialog( Context context )
	{
			DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder( context );
			builder
	   		.setIcon(R.drawable.pig)
	   		.setCancelable(false)
	   		.setTitle(R.string.repair)
	   		.setMessage(R.string.repair_content)
	   		.setPositiveButton(R.string.repair_later, new DismissDialogListener(this) )
	   		.setNegativeButton(R.string.repair_soon, new ShowLoadTaskListener(this) );
		
			return builder.create();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ResponseHandler.handleResponse();
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_webview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.new_title_bar);
		this.context = this;
		resources = this.getResources();
		dbHelper = new QuestionDao(this);
		dbHelper.open();
		sqlVersion = resources.getString(R.string.sql_version);
		Intent i = this.getIntent();
		bookId = i.getIntExtra("bookId", bookId);
		parentPosition = i.getIntExtra("parentPosition", parentPosition);
		childPosition = i.getIntExtra("childPosition", childPosition);
		scale = i.getIntExtra( "scale" , scale );
		scrollY = i.getIntExtra( "scrolly", scrollY );
		htmlPath = storageRoot+i.getStringExtra( "path" );
		// Documents under this book and parent position.
		chapters = dbHelper.getDocsByParent( bookId , parentPosition );

		webView = (WebView) this.findViewById(R.id.wv);
		progressText = (TextView)this.findViewById(R.id.txtProgress);
		
		
		titleText = (TextView) this.findViewById(R.id.title_text);
		titleText.setVisibility(View.VISIBLE);
		
		leftButton = (Button)findViewById(R.id.leftOne);
		leftButton.setVisibility(View.GONE);
				
		toTopButton = (Button)findViewById(R.id.RightTwo);
		toTopButton.setText(R.string.to_up);
		
		repairButton = (Button)findViewById(R.id.RightOne);
		repairButton.setText(R.string.repair);
		
		prevButton = (Button)findViewById(R.id.btnPrev);
		restoreButton = (Button)findViewById(R.id.btnRestore);
		listButton = (Button)findViewById(R.id.btnList);
		saveButton = (Button)findViewById(R.id.btnSave);
		nextButton = (Button)findViewById(R.id.btnNext);

		toTopButton.setOnClickListener(new ScrollTopListener(this));
		repairButton.setOnClickListener(new ShowDialogListener(this));
		prevButton.setOnClickListener(new PrevChapterListener(this));

		restoreButton.setOnClickListener(new RestoreProgressListener(this));
		listButton.setOnClickListener(new FinishClickListener(this));
		saveButton.setOnClickListener(new SaveProgressListener(this));
		nextButton.setOnClickListener(new NextChapterListener(this));


		title = i.getStringExtra("title");
		// A prefix is set only for parent positions 0 and 1.
		if(parentPosition==0){
			titlePrefix = resources.getString(R.string.base)+"-";
		}else if(parentPosition==1){
			titlePrefix = resources.getString(R.string.high_level)+"-";
		}
		titleText.setText( titlePrefix + title );

		configureWebView(webView);

		// Each client and listener receives this activity so it can reach its views and fields.
		webView.setWebChromeClient(new ProgressChromeClient(this,this));
		webView.setPictureListener(new PictureScrollListener(this));
		webView.setWebViewClient(new ErrorPageClient(this,this));

		// Applied only when a scale was passed in.
		if( scale != 0 )
		{
			webView.setInitialScale(scale);
		}
		
		// The folder comes from the DAO's first document path under storageRoot, and its existence
		// decides between unpacking and loading straight away.
		docsDirPath = storageRoot +dbHelper.getFirstDocPath();
		docsDir = new File(docsDirPath);
		// Documents are unpacked from the bundled archive on first use
		if( !this.docsDir.exists() )
		{
			showDialog(DIALOG_LOADING);
			progressText.setText(resources.getString(R.string.load_progress_first));
			// The task does not read its argument.
			new UnzipDocsTask().execute("");
		}
		else
		{
			webView.loadUrl("file:///" + htmlPath);
		}
		
		this.loadBanner();
	}
	@Override
	protected void onDestroy() {
		// Closes the DAO opened in onCreate before the superclass teardown.
		dbHelper.close();
		super.onDestroy();
	}

	private void configureWebView( WebView wv )
	{
		// Zoom with built-in controls and JavaScript are turned on for every page this view loads.
		WebSettings webSettings		= wv.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
	}

	/**
	 * doInBackground runs the copy and extraction off the main thread. onPostExecute runs back on
	 * the main thread and is the only place that loads the page after unpacking. The result is
	 * null on success, otherwise the exception text.
	 */
	class UnzipDocsTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(String... params) {
			return unzipDocs( params );
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			updateProgress( values );
		}
		@Override
		protected void onPostExecute(String result) {
			onUnzipFinished( result );
		}
		@Override
		protected void onCancelled() {
		}

		protected String unzipDocs( String... params )
		{
			ResponseHandler.handleResponse();
			FileStorage fileStorage = new FileStorage();
			try {
				// The bundled asset is first written to valnetix/bcc/<sqlVersion>/test on external
				// storage, because extraction works from a file path; the path below must name
				// that same file.
				fileStorage.saveStream("valnetix/bcc/"+sqlVersion, "test", MyWebView.this.getAssets().open("test"));
				String path = storageRoot + "/valnetix/bcc/"+sqlVersion +"/test";
				// only the documents: the bank beside them keeps the user's data
				ZipExtractor.extract(path, "docs/",
						docsDirPath, 
						dbHelper.getKey());
			} catch (IOException e) {
				// Either exception ends the task with its text, which onUnzipFinished treats as
				// failure.
				e.printStackTrace();
				return e.toString();
			} catch (ZipException e) {
				e.printStackTrace();
				return e.toString();
			}
			return null;
		}

		/**
		 * Nothing calls publishProgress, so this is never reached with values.
		 */
		protected void updateProgress( Integer... values )
		{
			
		}
		protected void onUnzipFinished( String result )
		{
			// Dismissed first so the dialog closes on failure too; on failure a toast shows and
			// the page is not loaded.
			MyWebView.this.dismissDialog(DIALOG_LOADING);
			if (result != null) {
				Toast.makeText(MyWebView.this, R.string.toast_sdcard, Toast.LENGTH_LONG).show();
				return;
			}
			webView.loadUrl("file:///" + htmlPath);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.g.b(context);
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.g.a(context);
	}
}
