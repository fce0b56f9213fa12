/*
 * Shows a book's chapters as an expandable tree read from the question database and rebuilds that
 * tree each time the screen comes back. onCreate opens the QuestionDao and reads the mode, book id
 * and book name from the launching Intent. onResume then queries the chapter tree for that book,
 * wraps it in a ChapterAdapter and attaches it to the list. The DAO stays open from onCreate until
 * onDestroy closes it, and every query in between relies on that.
 */
package com.valnetix.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valnetix.gwy.chapter.ChapterAdapter;
import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.AnswerManager;
import com.valnetix.gwy.model.Chapter;
import com.valnetix.gwy.util.DialogBuilderHelper;
import com.valnetix.gwy.util.ResponseHandler;
import com.umeng.a.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterActivity extends Activity{

	
	/**
	 * Launch mode from the "mode" extra (0 when absent), handed unchanged to the ChapterAdapter.
	 */
	int mode = 0;
	Button leftButton;
	Button rightOneButton;
	Button rightTwoButton;
	TextView titleText;
	
	Resources resources;
	
	/**
	 * Id used with showDialog and removeDialog; onCreateDialog builds the loading dialog for it
	 * and returns null for any other id.
	 */
	private static final int DIALOG_LOADING = 1;
		
	@Override
    protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id)
		{
		case DIALOG_LOADING:
			dialog = createLoadingDialog(this);break;
		default:break;
		}
		return dialog;
    }
	
	private Dialog createLoadingDialog(Context context)
	{
		View v = LayoutInflater.from(this).inflate(R.layout.loading_layout, null);
		TextView info = (TextView)v.findViewById(R.id.loadingInfo);
		info.setText(R.string.init_question);

		DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder(context);
		builder.setIcon(R.drawable.pig);
		// Not cancelable, so the dialog stays until the activity removes it in onResume.
		builder.setCancelable(false);
		builder.setTitle(R.string.init_question_title);
		builder.setView(v);
		builder.setStyle(1);
		return builder.create();
	}
	
	public void showLoadingDialog() 
	{
		showDialog(DIALOG_LOADING);
	}
	ExpandableListView expandableListView;
	
	List<Map<String, String>> groups;
	List<List<Map<String, String>>> children;
	ChapterAdapter adapter;
	List<Map<String, String>> extraGroups;
	int bookId;
	String bookName = "";
	
	private ArrayList<Chapter> chapters;
	Map<String, Chapter> chapterMap = new HashMap<String, Chapter>();
	private Context context;
	private QuestionDao dbHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.chapterlist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.new_title_bar);
		
		context = this;
		resources = getResources();
		
		dbHelper = new QuestionDao(this);
		dbHelper.open();
		
		Intent intent = getIntent();
		mode = intent.getIntExtra("mode", 0);
		// The fallback is the field's current value, which is 0 at this point, when the Intent has
		// no "bookId".
		bookId = intent.getIntExtra("bookId", bookId);
		bookName = intent.getStringExtra("bookName");
		
		initViews();
		setUpListeners();
        
    }
    
    private void initViews()
    {
        titleText = (TextView)findViewById(R.id.title_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(bookName);
		
		leftButton = (Button)findViewById(R.id.leftOne);
		leftButton.setVisibility(View.GONE);
		rightOneButton = (Button)findViewById(R.id.RightOne);
		rightOneButton.setVisibility(View.GONE);
		rightTwoButton = (Button)findViewById(R.id.RightTwo);
		rightTwoButton.setVisibility(View.GONE);
		
		expandableListView = (ExpandableListView)findViewById(R.id.expandableListView1);//显示列表的主视窗
    }
    
    private void setUpListeners()
    {
    }

	@Override
	protected void onResume() 
	{
		ResponseHandler.handleResponse();
		// Discards the managed loading dialog, so one left showing from showLoadingDialog is
		// closed when the screen returns and is built fresh by onCreateDialog next time.
		removeDialog(DIALOG_LOADING);
		expandableListView.setDivider(null);
		expandableListView.setGroupIndicator(null);
		chapters = (ArrayList<Chapter>)dbHelper.getChapterTree(bookId);
		// A new adapter is built on every resume, so progress changed on other screens shows up in
		// the tree.
		adapter = new ChapterAdapter(this,chapters,1,mode,bookId);
		expandableListView.setAdapter(adapter);
		// Opens the first chapter group right away.
		expandableListView.expandGroup(0);
		adapter.notifyDataSetChanged();
		// Resets the shared AnswerManager state to 0 whenever this list is shown.
		AnswerManager.getInstance().setState(0);
		super.onResume();
		g.b(context);
	}

	@Override
	protected void onDestroy() 
	{
		dbHelper.close();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		g.a(context);
	}
	
}
