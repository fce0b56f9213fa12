/*
 * Start screen that makes sure the question bank is unpacked on external storage, then moves on to
 * area or book choice. onCreate sets the version-dependent folder and records the screen size in
 * AnswerManager. When the card is mounted but the marker file is missing, it shows a
 * non-cancelable dialog and runs ExtractDbTask; otherwise it opens the QuestionDao, creates the
 * splash ad and posts MSG_ENTER_APP. After a successful extraction the task opens the DAO and
 * posts the same message, and on failure it finishes. enterNextScreen reads the saved area from
 * the DAO, so the DAO must be open before it runs.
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
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.AnswerManager;
import com.valnetix.gwy.util.DialogBuilderHelper;
import com.valnetix.gwy.util.FileStorage;
import com.valnetix.gwy.util.ResponseHandler;
import com.valnetix.gwy.util.ZipExtractor;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import net.lingala.zip4j.exception.ZipException;

public class OpenningActivity extends Activity implements SplashADListener{

	   private static final int DIALOG_INIT = 0;
	   static final int MSG_ENTER_APP = 1;
	   private SplashAD  splashAd ;
	   public static  String sqlVersion ; 
	/**
	 * The static initializer runs while sqlVersion is still null, so onCreate rebuilds this path
	 * once the version is read.
	 */
	private static  String dbDirPath = "valnetix/gwy/"+sqlVersion+"";
	private static  String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	FileStorage fileStorage = new FileStorage();
	/**
	 * True only while extraction owns the start sequence, which keeps the direct path below from
	 * also running.
	 */
	boolean dbInitStarted = false;

	Resources resources;
	private Context context;
	LinearLayout splashContainer;
	@Override
	protected Dialog onCreateDialog(int id) {
	   Dialog dialog;
	   
	   switch(id) {
	   case DIALOG_INIT:
	   {
		   dialog = buildInitDialog( this );
		   break;
	   }
	   default:
	   {    
	      dialog = null;
	   }
	   }
	   
	   return dialog;
	}
	
	private Dialog buildInitDialog( Context c )
	{
	   View layout = LayoutInflater.from(this).inflate(R.layout.loading_layout, null);
	   TextView loadingInfo = (TextView) layout.findViewById(R.id.loadingInfo);
	   loadingInfo.setText( R.string.init_db_content );
	   
	   DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder( c );
	   builder.setIcon(R.drawable.pig);
	   builder.setCancelable(false);
	   builder.setTitle(R.string.init_db_title);
	   builder.setContentView(layout);
	   builder.setStyle(1);
	   return builder.create();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = this.getResources();
		sqlVersion = resources.getString(R.string.sql_version);
		dbDirPath = "valnetix/gwy/"+sqlVersion+"";
		this.context = this;
		this.setContentView(R.layout.mypage_indeter);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		AnswerManager.getInstance().screenWidth=metric.widthPixels;
		AnswerManager.getInstance().screenHeight=metric.heightPixels;
		splashContainer =(LinearLayout)this.findViewById(R.id.open_linearlayout);
		// With no mounted card, extraction is skipped and the DAO is opened directly.
		if(isSdCardMounted()&&!isDbReady()){
			dbInitStarted = true;
			showDialog(DIALOG_INIT);
			new ExtractDbTask().execute("");
			
		}
		if( !dbInitStarted )
		{
			initDbHelper();
			this.splashAd = new SplashAD(this, splashContainer, "", "", this);
			// The 1 ms delay puts the message on the main looper, so it is handled after onCreate
			// returns.
			handler.sendEmptyMessageDelayed(MSG_ENTER_APP, 1);
		}
	}
	
	private boolean isDbReady()
	{
		// The bank counts as ready when the marker file gwy.mp3 exists in the version folder.
		return fileStorage.exists(dbDirPath + "/gwy.mp3");
	}
	private boolean isSdCardMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	
	
	/**
	 * Expects the area map to hold isChoose and, when that is "true", a position. The position is
	 * turned into a string and parsed, so 3 or "3" both give area 3. Both branches finish this
	 * screen so back does not return here.
	 */
	public void enterNextScreen()
	{	
		Map userData = dbHelper.getUserArea();
		if(userData.get("isChoose").equals("true")){
		Intent intent = new Intent();
		   intent.putExtra("area", Integer.valueOf(""+userData.get("position")));
	   	intent.setClass(this, BookChooseActivity.class);
	   	startActivity(intent);
		finish();
		}else{
			Intent i = new Intent();
	    	i.setClass(this, AreaActivity.class);
	    	startActivity(i);
			finish();
		}
		
	}
	
	/**
	 * Stays null until initDbHelper runs, which never happens when extraction fails; onDestroy
	 * checks for that.
	 */
	private QuestionDao dbHelper ;
	private void initDbHelper()
	{
		dbHelper	= new QuestionDao( this );
		dbHelper.open();
	}
	
	
	private class ExtractDbTask extends AsyncTask<String, Integer, String>
	{
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(String... params) {
			ResponseHandler.handleResponse();
			return extractDatabase( params );
		}
		protected String extractDatabase( String... params ) 
		{
		
			FileStorage f = new FileStorage();
			try {
				// The archive is copied into the version folder and then extracted into that same
				// folder, which is where isDbReady looks for the marker.
				f.saveStream("valnetix/gwy/"+sqlVersion, "test", OpenningActivity.this.getAssets().open("test"));
				String path = storageRoot + "/valnetix/gwy/"+sqlVersion +"/"+"test";
				
				ZipExtractor.extract(path, 
						storageRoot + "/valnetix/gwy/"+sqlVersion, "");
			} catch (IOException e) {
				e.printStackTrace();
				return e.toString();
			} catch (ZipException e) {
				e.printStackTrace();
				return e.toString();
			}
			
			return null;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			updateProgress(values);
		}
		
		protected void updateProgress(Integer... values) {
		}
		@Override
		protected void onPostExecute(String result) {
			onExtractFinished( result );
		}
		protected void onExtractFinished( String result )
		{
			// Removed rather than dismissed, so the cached dialog is not brought back.
			OpenningActivity.this.removeDialog(DIALOG_INIT);
			if (result != null) {
				// no bank: say so and stop; the next start extracts again
				new File(storageRoot + "/" + dbDirPath, "gwy.mp3").delete();
				Toast.makeText(OpenningActivity.this, R.string.toast_sdcard, Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			// Only after a successful extraction is the DAO opened and the move-on message posted.
			initDbHelper();
			handler.sendEmptyMessageDelayed(MSG_ENTER_APP, 1);
		}
		@Override
		protected void onCancelled() {
		}
	}
	
	@Override
	protected void onDestroy() {
		if (dbHelper != null) {
			dbHelper.close();
		}
		super.onDestroy();
	}
	
	/**
	 * 启动进入下一个页面的handler
	 */
	private Handler handler = new OpeningHandler(this);

	/**
	 * These callbacks are empty, so moving on never waits for the splash ad.
	 */
	@Override
	public void onADDismissed() {
	}
	@Override
	public void onNoAD(int errorCode) {
	}
	@Override
	public void onADPresent() {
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
