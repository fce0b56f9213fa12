/*
 * Shows the saved exam records of one book and lets the user open any of them again in
 * QuestionActivity. onCreate opens the QuestionDao, reads the book id and name, and wires the
 * three title bar buttons to listener objects. onResume loads the records for the book and binds
 * them through RecordAdapter. Three managed dialogs (clearing, loading and pay) are built on
 * demand by onCreateDialog from their ids. The loading dialog is shown just before
 * QuestionActivity starts and removed in onResume, so it covers the launch and is gone when the
 * user returns.
 */
package com.valnetix.exam;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.ExamRecord;
import com.valnetix.gwy.util.DialogBuilderHelper;
import com.umeng.a.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved exam records for a book. Tapping a record reopens its questions with the stored
 * answers. The title bar buttons open the clear dialog and About's pay tab.
 */
public class ExamRecordActivity extends ListActivity{

	Button leftButton;
	Button rightOneButton;
	Button rightTwoButton;
	
	Resources resources;
	/**
	 * Set back to 1 on every resume.
	 */
	int resultState = 1;
	int bookId;
	
	private Context context;
	/**
	 * Dialog ids 0 to 2 must stay distinct because onCreateDialog switches on them; any other id
	 * yields null and no dialog.
	 */
	public static final int DIALOG_CLEAR_RECORD = 0;
	
	private RecordAdapter adapter;
	private static final int   DIALOG_LOADING = 1;
	private static final int   DIALOG_PAY     = 2;
	
    QuestionDao dbHelper;
	int pendingMode = 1;

	@Override
    protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id)
		{
		case DIALOG_CLEAR_RECORD:
			dialog = createClearDialog(this);break;
		case DIALOG_LOADING:
			dialog = createLoadingDialog(this);break;
		case DIALOG_PAY:
			dialog = createPayDialog(this);break;
		default:break;
		}
		return dialog;
    }
	
	private Dialog createClearDialog(Context context)
	{
		DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder(context);
		builder.setIcon(R.drawable.pig);
		// Not cancelable, so the dialog closes only through the listeners on its two buttons.
		builder.setCancelable(false);
		builder.setTitle(R.string.exam_record);
		builder.setMessage(R.string.clear_all_exam_record_title);
		builder.setPositiveButton(R.string.dialog_ok, new ExamRecordClearConfirmListener(this));// 确定
		builder.setNegativeButton(R.string.dialog_cancel,new ExamRecordDismissListener(this));// 取消
		return builder.create();
	}
	
	private Dialog createLoadingDialog(Context context)
	{
		View v = LayoutInflater.from(this).inflate(R.layout.loading_layout, null);
		TextView info = (TextView)v.findViewById(R.id.loadingInfo);
		info.setText(R.string.init_question);
		
		DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder(context);
		builder.setIcon(R.drawable.pig);
		builder.setCancelable(false);
		builder.setTitle(R.string.init_question_title);
		builder.setView(v);
		builder.setStyle(1);
		return builder.create();
	}
	
	private Dialog createPayDialog(Context context)
	{
		DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder(context);
		builder.setIcon(R.drawable.pig);
		// Also not cancelable; its positive button carries the friend_pay label, the same label as
		// the right title bar button.
		builder.setCancelable(false);
		builder.setTitle(R.string.exam_record);
		builder.setMessage(R.string.record_pay_title);
		builder.setPositiveButton(R.string.friend_pay,new ExamRecordAboutConfirmListener(this));
		builder.setNegativeButton(R.string.dialog_cancel,new ExamRecordCancelDialogListener(this));
		return builder.create();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        context = this;
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.exam_record);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.new_title_bar);
		
		resources = getResources();
				
		// Opened before any query; onResume reads records from it and onDestroy closes it.
		openDatabase();
		
		Intent intent = getIntent();
		bookId = intent.getIntExtra("bookId", 1);
		// Must be read before initViews, which puts the name on the left button. The bookName
		// field is declared lower down, but its "" initializer runs at construction, before
		// onCreate overwrites it.
		bookName = intent.getStringExtra("bookName");
		
		initViews();
		setUpListeners();
        
    }
    
	String bookName = "";
    private void initViews()
    {
		leftButton = (Button)findViewById(R.id.leftOne);
		leftButton.setText(bookName);
		rightTwoButton = (Button)findViewById(R.id.RightTwo);
		rightTwoButton.setText(R.string.clear_record);
		rightOneButton = (Button)findViewById(R.id.RightOne);
		rightOneButton.setText(R.string.friend_pay);
    }
    
	private void setUpListeners()
	{
		rightTwoButton.setOnClickListener(new ExamRecordShowDialogListener(this));
		rightOneButton.setOnClickListener(new ExamRecordAboutButtonListener(this));
		leftButton.setOnClickListener(new ExamRecordBackListener(this));
	}
    
    private void openDatabase()
    {
    	dbHelper = new QuestionDao(this);
    	dbHelper.open();
    }
    
    /**
     * Replaced on every resume with the list handed to the adapter, so a clicked position indexes
     * the same record that the row shows.
     */
    List<ExamRecord> records = new ArrayList<ExamRecord>();

    
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		// Shown before the launch and removed in onResume when this screen comes back.
		showDialog(DIALOG_LOADING);
		Intent i = new Intent();
		i.setClass(this, QuestionActivity.class);
		// Mode 3 reopens a stored record; the record's own question index, answers, book id and id
		// travel with it.
		i.putExtra("mode", 3);
		i.putExtra("current_question_index", records.get(position).getQuestionIndex());
		i.putExtra("userAnswer", records.get(position).getUserAnswer());
		// Uses the record's book id, not the activity's bookId.
		i.putExtra("bookId", records.get(position).getBookId());
		i.putExtra("examRecordId", records.get(position).getId());
		// The score goes out as the "title" extra.
		i.putExtra("title", records.get(position).getScore());
		startActivity(i);
	}

	@Override
	protected void onResume() 
	{
		removeDialog(DIALOG_LOADING);
		records = dbHelper.getExamRecords(bookId);
		// With no records the clear button is hidden; INVISIBLE keeps its space in the title bar.
		if(records.size() == 0)
		{
			rightTwoButton.setVisibility(Button.INVISIBLE);
		}

		// A new adapter on each resume, so records added or cleared elsewhere appear.
		adapter = new RecordAdapter(this, R.layout.examrecord_item, records);
		setListAdapter(adapter);
		adapter.notifyDataSetChanged();
		resultState = 1;
		super.onResume();
		g.b(context);
	}

	
	@Override
	protected void onDestroy() {
		dbHelper.close();
		super.onDestroy();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		g.a(context);
	}
	
	/**
	 * Renders each ExamRecord as a numbered score line and a time line, reusing recycled rows
	 * through a RecordHolder tag.
	 */
	public class RecordAdapter extends ArrayAdapter<ExamRecord>
	{

		List<ExamRecord> records;
		private int layoutResId;
		private LayoutInflater inflater;

		String label = "";

		public RecordAdapter(Context context, int layoutResourceId, List<ExamRecord> records)
		{
			super(context, layoutResourceId, records);
			layoutResId = layoutResourceId;
			this.records = records;
			label = "";
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			RecordHolder holder = null;
			
			if(v == null)
			{
				v = inflater.inflate(layoutResId, null);
				holder = new RecordHolder();
				holder.titleView = (TextView)v.findViewById(R.id.title);
				holder.timeView = (TextView)v.findViewById(R.id.timedate);
				v.setTag(holder);
			}
			else
			{
				holder = (RecordHolder)v.getTag();
			}
			
			ExamRecord rec = records.get(position);
			// The exam_record_title format receives the 1-based position and the record's score,
			// so the first record fills in 1. It relies on the activity's resources field, which
			// onCreate sets before any resume binds rows.
			holder.setScoreText(String.format(resources.getString(R.string.exam_record_title), position + 1, rec.getScore()));
			holder.getTitleView().setText(holder.getScoreText());
			holder.getTimeView().setText(rec.getTime());
			return v;
		}
		
		/**
		 * Caches the two row TextViews and the last formatted score text.
		 */
		public class RecordHolder
		{
			TextView titleView;
			TextView timeView;
			String scoreText;
			public TextView getTitleView() 
			{
				return titleView;
			}
			public void setTitleView(TextView titleView) 
			{
				this.titleView = titleView;
			}
			public TextView getTimeView() 
			{
				return timeView;
			}
			public void setTimeView(TextView timeView) 
			{
				this.timeView = timeView;
			}
			public String getScoreText() 
			{
				return scoreText;
			}
			public void setScoreText(String scoreText) 
			{
				this.scoreText = scoreText;
			}
		}
	}
}
