/*
 * Shows a grid of seven function icons for the book named by the bookId and bookName extras, and
 * provides openChapter, openQuestion and openExam to start the next screen with any remembered
 * progress. onCreate stores the screen size in the AnswerManager singleton before the padding and
 * cell-size code reads it. It also opens a QuestionDao that each open method queries for the
 * mode's saved record, and onDestroy closes it. Exam entry either asks through a dialog whether to
 * resume saved answers or shows a loading dialog, which onResume removes when the user comes back.
 * The options menu reaches grid actions by passing ids past the last grid position.
 */
package com.valnetix.exam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.AnswerManager;
import com.valnetix.gwy.model.ChapterRecord;
import com.valnetix.gwy.util.DialogBuilderHelper;
import com.valnetix.gwy.util.ResponseHandler;

/**
 * Extends MainActivity, so the hardware back key is routed to onBackPressed, which here only
 * finishes.
 */
public class FunctionChooseActivity extends MainActivity {
	/**
	 * Ids passed to showDialog; onCreateDialog maps each one to its builder.
	 */
	static final int DIALOG_CHOOSE = 0;
	static final int DIALOG_LOADING = 1;
	GridView gridView;
	Button commentButton;
	Button leftButton;
	Button friendPayButton;
	int bookId;

	/**
	 * dbHelper is opened in initDatabases and closed in onDestroy; oldDbHelper is created but not
	 * opened here and is only handed to importOldStorageQuestions.
	 */
	private QuestionDao dbHelper;
	private QuestionDao oldDbHelper;

	/**
	 * Written by openExam and kept on the activity while the choose dialog, whose listeners
	 * receive this activity, waits for a choice.
	 */
	ChapterRecord currentRecord = null;
	int mode = 0;

	FrameLayout container = null;
	ImageView guideView = null;
	String bookName = "";

	Resources resources;

	private Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.socialize.utils.i.a = true;
		ResponseHandler.handleResponse();

		context = this;

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.functionchoose);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.new_title_bar);

		// The metrics go into the singleton before setupViews and the adapter call getScreenWidth,
		// so this must stay ahead of them.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		AnswerManager.getInstance().screenWidth=metric.widthPixels;
		AnswerManager.getInstance().screenHeight=metric.heightPixels;

		resources = getResources();
		// The DAO must be open before the guide check below and before any grid click reaches the
		// open methods.
		initDatabases();
		bindViews();
		setupViews();
		Intent i = getIntent();
		// Defaults to book 1 when the extra is absent; every getRememberedQuestion call filters by
		// this id.
		bookId = i.getIntExtra("bookId",1);
		bookName = i.getStringExtra("bookName");
		leftButton.setText(bookName);
		// A guide state of 0 means the overlay has not been shown; it is shown here and then
		// marked through the DAO.
		if(dbHelper.getGuideState().getValue() == 0)
		{
			showGuide();
			dbHelper.setGuideShown();
		}
				
	}

	private void bindViews()
	{
		container = (FrameLayout) findViewById(R.id.layout);
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new ThumbnailAdapter(this));
		commentButton = (Button)findViewById(R.id.RightTwo);
		commentButton.setText(R.string.comment);
		friendPayButton = (Button)findViewById(R.id.RightOne);
		friendPayButton.setText(R.string.friend_pay);
		leftButton = (Button)findViewById(R.id.leftOne);
	}
	
	private void setupViews()
	{
			// Width is read from the singleton filled in onCreate, so the order of calls there
			// matters.
			int pix = AnswerManager.getInstance().getScreenWidth();
			int paddingTop = 20;
			// Above 480 up to 800 pixels gives 90, above 320 up to 480 gives 40, and 320 or less
			// gives 20. Wider screens use integer division: 1080 gives 1080/800 = 1, times 90 =
			// 90, and 1600 gives 180.
			if (pix<=800&&pix>480)
			{
				paddingTop = 90;
			}
			else if (pix<=480&&pix>320)
			{
				paddingTop = 40;
			}
			else if (pix<=320)
			{
				paddingTop = 20;
			}
			else
			{
				paddingTop = pix/800*90;
			}
			gridView.setPadding(0, paddingTop, 0, 0);
			// Each listener is built on this activity so it can call back into it.
			gridView.setOnItemClickListener(new FunctionItemClickListener(this));
			commentButton.setOnClickListener(new MarketLinkListener(this)); 
			friendPayButton.setOnClickListener(new OpenAboutListener(this));
			leftButton.setOnClickListener(new BackClickListener(this));

	}

	private void initDatabases() {
		dbHelper = new QuestionDao(this);
		dbHelper.open();
		oldDbHelper = new QuestionDao(this);
	}
	
	/**
	 * Supplies one ImageView per drawable in images, so the grid has positions 0 to 6; item and id
	 * are both the position.
	 */
	public class ThumbnailAdapter extends BaseAdapter {
		private Context context;

		private Integer[] images = { R.drawable.b,
				R.drawable.c, R.drawable.d, R.drawable.e, R.drawable.l,
				 R.drawable.m,R.drawable.j };

		public ThumbnailAdapter(Context c) {
			context = c;
		}

		public int getCount() {
			return images.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;

			// Size is worked out only when a new view is made; a recycled view keeps the size it
			// was built with.
			if (convertView == null) {
				imageView = new ImageView(context); // 设置ImageView的高宽自适应
				int pix = AnswerManager.getInstance().getScreenWidth();
				int piy = AnswerManager.getInstance().getScreenHeight();
				int height = 40;
				if (pix<=800&&pix>480)
				{	
					height = 100;
				}
				else if (pix<=480&&pix>320)
				{
					height = 60;
				}
				else if (pix<=320)
				{
					height = 40;
				}
				else
				{   
					// Above 800 pixels wide the cell is the smaller of width/7.5 and height/4.5.
					// On 1080 by 1920, ratioX is 144 and ratioY is 426, so cells are 144 square.
					int ratioX = (int) (pix/7.5);
					int ratioY = (int) (piy/4.5);
					if (ratioY<ratioX)
					{
						height = ratioY;
					}
					else
					{
						height = ratioX;
					}
				}
				imageView.setLayoutParams(new GridView.LayoutParams(height,
						height));
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				imageView = (ImageView) convertView;
			}
			// Set on every call, because a recycled view may still hold another position's icon.
			imageView.setImageResource(images[position]);

			return imageView;
		}
	}



	/**
	 * The overlay is built once and reused; each call adds it to the container again, and its
	 * click listener receives this activity.
	 */
	public void showGuide()
	{
		if( guideView == null )
		{
			guideView = new ImageView(this);
			guideView.setImageResource(R.drawable.guide);
			guideView.setScaleType(ImageView.ScaleType.FIT_XY);
			// #80000000 is half-transparent black, so the grid stays visible behind the guide
			// image.
			guideView.setBackgroundColor(Color.parseColor("#80000000"));
			guideView.setOnClickListener(new RemoveViewClickListener(this));
		}
		
		container.addView( guideView );
	}


	/**
	 * Fills the caller's intent, so extras it already holds are kept. With a record for mode m in
	 * this book, it adds isRemembered=1 and the saved chapter id, title and question index;
	 * otherwise it adds only the mode.
	 */
	public void openChapter( int m , Intent i )
	{
		final ChapterRecord record = dbHelper.getRememberedQuestion(m, bookId);
		if( record != null )
		{
			i.setClass(FunctionChooseActivity.this, ChapterActivity.class);
			i.putExtra( "isRemembered" , 1 );
			i.putExtra( "mode" , m );
			i.putExtra( "chapterId" , record.getChapterId() );
			i.putExtra( "title" , record.getTitle() );
			i.putExtra( "current_question_index", record.getCurrentQuestionIndex());
			startActivity(i);
		}else
		{
			i.setClass(this, ChapterActivity.class);
			i.putExtra( "mode" , m );
			startActivity( i );
		}
	}
	

	/**
	 * Like openChapter, but starts QuestionActivity and adds only the saved question index when a
	 * record exists.
	 */
	public void openQuestion( int m , Intent i )
	{
		final ChapterRecord record = dbHelper.getRememberedQuestion(m, bookId);
		if( record != null )
		{
			i.setClass(this, QuestionActivity.class);
			i.putExtra( "mode" , m );
			i.putExtra( "current_question_index", record.getCurrentQuestionIndex() );
			startActivity( i );
		}
		else
		{
			i.setClass(this, QuestionActivity.class);
			i.putExtra( "mode" , m );
			startActivity( i );
		}
	}
	

	public void openExam( int m , Intent i )
	{
		mode = m;
		currentRecord = dbHelper.getRememberedQuestion(m, bookId);
		// Resume is offered only when a record exists and its exam answer string is non-empty; a
		// null record or empty answers start a new exam at once.
		if( currentRecord != null && !"".equals(currentRecord.getExamAnswers()) )
		{
			showDialog( DIALOG_CHOOSE );
		}
		else
		{
			// The loading dialog stays up while QuestionActivity starts; onResume removes it when
			// this screen returns.
			showDialog(DIALOG_LOADING);
			i.setClass(this, QuestionActivity.class);
			i.putExtra( "mode" , m );
			startActivity( i );
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	   Dialog dialog;
	   
	   switch(id) {
	   case DIALOG_CHOOSE:
	   {
		   dialog = buildChooseDialog( this );
		   break;
	   }
	   case DIALOG_LOADING:
	   {
		   dialog = buildLoadingDialog( this );
		   break;
	   }
	   default:
	   {    
	      dialog = null;
	   }
	   }
	   
	   return dialog;
	}
	
	/**
	 * Not cancelable, so the user must press one of the buttons; the positive one gets
	 * StartQuestionListener and the negative one StartQuestionWithBookListener, both built on this
	 * activity.
	 */
	private Dialog buildChooseDialog( Context c )
	{
		   DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder( c );
		   builder
		   .setTitle(resources.getString(R.string.test_exam))
		   .setMessage(resources.getString(R.string.old_test_exam_hint))
		   .setIcon(R.drawable.pig)
		   .setCancelable(false)
		   .setPositiveButton( resources.getString(R.string.do_old_test), new StartQuestionListener(this) )
		   .setNegativeButton( resources.getString(R.string.new_test_exam), new StartQuestionWithBookListener(this) );
		   
		   return builder.create();
	
	}
	/**
	 * Non-cancelable with no buttons, so only code can close it; here that is removeDialog in
	 * onResume.
	 */
	private Dialog buildLoadingDialog( Context c )
	{
		   View layout = LayoutInflater.from(this).inflate(R.layout.loading_layout, null);
		   TextView infoView = (TextView) layout.findViewById(R.id.loadingInfo);
		   infoView.setText(R.string.init_question);
		 
		   DialogBuilderHelper.Builder builder =  new DialogBuilderHelper.Builder( c );
		   builder.setIcon(R.drawable.pig);
		   builder.setCancelable(false);
		   builder.setTitle(R.string.init_question_title);
		   builder.setContentView(layout);
		   builder.setStyle(1);
		   return builder.create();
	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {    
	    	// The ids here are what onOptionsItemSelected switches on; the third argument only
	    	// sets display order.
	    	menu.add(0, 0, 0,R.string.about).setIcon(R.drawable.pig_menu);// 关于
	        menu.add(0, 1, 1,R.string.change_area).setIcon(R.drawable.pig_menu);
	        menu.add(0, 7, 2,R.string.order_exam).setIcon(R.drawable.pig_menu);
	        menu.add(0, 8, 3,R.string.random_exam).setIcon(R.drawable.pig_menu);
	        menu.add(0, 9, 4,R.string.all_storage_question).setIcon(R.drawable.pig_menu);
	        menu.add(0, 10, 5,R.string.exam_record).setIcon(R.drawable.pig_menu);
	        menu.add(0, 11, 6,R.string.default_store).setIcon(R.drawable.pig_menu);
		   return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   switch (item.getItemId()) {
	   case 0:
			Intent i  = new Intent();
	    	i.setClass(this, About.class);
	    	startActivity(i);	
			break;
	   case 1:
	    // AreaActivity.start receives this activity, and this screen finishes so going back does
	    // not return to the current book.
	    AreaActivity.start(this);
	    finish();
	    break;
	   default: // ids 7-11 continue the grid positions
	    // The parent and view are null and the id is 0, so the listener must work from the
	    // position argument alone.
	    new FunctionItemClickListener(this).onItemClick(null, null, item.getItemId(), 0);
	    break;
	   }
	   return true;
	}
	@Override
	public void onBackPressed() {
	   finish();
	}	
	
	@Override
	protected void onDestroy() {
		// Resets the shared answer state and closes the DAO before the superclass teardown.
		AnswerManager.getInstance().setState(0);
		dbHelper.close();
		super.onDestroy();
	}
	
	public void importOldData(){
		// Only results 1, 2 and 3 map to a message resource; any other value shows nothing.
		int result = dbHelper.importOldStorageQuestions(dbHelper, oldDbHelper, resources.getString(R.string.sql_old_versions));
		if(result==1){
			Toast.makeText(FunctionChooseActivity.this,
					resources.getString(R.string.insert_wrong_storage_success),
					Toast.LENGTH_LONG).show();
		}else if(result==2){
			Toast.makeText(FunctionChooseActivity.this,
					resources.getString(R.string.insert_wrong_storage_fail),
					Toast.LENGTH_LONG).show();
		}else if(result==3){
			Toast.makeText(FunctionChooseActivity.this,
					resources.getString(R.string.have_no_oldversion_db),
					Toast.LENGTH_LONG).show();
		}
	}



	@Override
	protected void onResume() {
		
		// Removing, not just dismissing, drops the cached loading dialog so the next showDialog
		// builds a fresh one.
		this.removeDialog(DIALOG_LOADING);
		super.onResume();
		// Reset on every return, matching the reset in onDestroy.
		AnswerManager.getInstance().setState(0);
		com.umeng.a.g.b(context);
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.g.a(context);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
