/*
 * Lists the chapters for one book and question type and opens a chosen chapter in QuestionActivity
 * at its stored position. onResume queries the DAO for the chapters and binds them through the
 * inner ChapterAdapter. Each row shows the chapter's index, title and progress, and carries a
 * ChapterHolder tag with the chapter id and current index. onListItemClick reads the name and
 * count from the same list and the id and progress from the clicked row's tag, then starts
 * QuestionActivity. Because the list is reloaded on every resume, progress saved in
 * QuestionActivity appears when the user comes back.
 */
package com.valnetix.exam;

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
import com.valnetix.gwy.model.AnswerManager;
import com.valnetix.gwy.model.Chapter;
import com.valnetix.gwy.util.ResponseHandler;
import com.umeng.a.g;

import java.util.List;

public class ChapterZhenActivity extends ListActivity {

	
	/**
	 * Question type from the "type" extra, default 0; it is used for the chapter query and also
	 * forwarded to QuestionActivity.
	 */
	int type = 0;
	Button leftButton;
	Button rightOneButton;
	Button rightTwoButton;
	TextView titleText;
	Resources resources;
	
	private Context context;
	private QuestionDao dbHelper;
	/**
	 * Same list instance the adapter holds, so a click position indexes both alike.
	 */
	private List<Chapter> chapters = null;
	private ChapterAdapter adapter;
	int bookId;
	String bookName =  "";
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.chapter_zhen_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.new_title_bar);

		context = this;
		resources = getResources();
		dbHelper = new QuestionDao(this);
		dbHelper.open();
		
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		// Falls back to book 1 when the Intent carries no "bookId".
		bookId = intent.getIntExtra("bookId", 1);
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
    }
    
    private void setUpListeners()
    {
    }

	@Override
	protected void onDestroy() 
	{
		dbHelper.close();
		super.onDestroy();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		String chapterName = chapters.get(position).getTitle();
		int totalCount = chapters.get(position).getTotalCount();
		// A chapter titled "A" with 30 questions gives "A(30)". That string is set as the activity
		// title and also sent as the "title" extra.
		String title = new StringBuilder(String.valueOf(chapterName)).append("(").append(String.valueOf(totalCount)).append(")").toString();
		setTitle(title);
		Intent i = new Intent();
		i.setClass(this, QuestionActivity.class);
    	// getView refreshed this tag for this row, so it holds the id and progress of the chapter
    	// at this position.
    	String chapterId = ((ChapterAdapter.ChapterHolder)v.getTag()).getChapterId();
    	int progress     = ((ChapterAdapter.ChapterHolder)v.getTag()).getProgress();
		i.putExtra("type", type);
		i.putExtra("bookId", bookId);
		// QuestionActivity is always started in mode 2 from this screen.
		i.putExtra("mode", 2);
    	i.putExtra("chapterId", chapterId);
		// Resumes at the chapter's stored zero-based current index.
		i.putExtra("current_question_index", progress);
		i.putExtra("title", title);
		startActivity(i);
	}

	@Override
	protected void onResume() 
	{
		ResponseHandler.handleResponse();
		setTitle(bookName);
		// Reloaded on each resume, using the DAO that onCreate opened.
		chapters = dbHelper.getZhenChapters(bookId,type);
		adapter = new ChapterAdapter(this, R.layout.chapter_item, chapters);
		setListAdapter(adapter);
		adapter.notifyDataSetChanged();
		super.onResume();
		// Resets the shared AnswerManager state to 0 each time the list is shown.
		AnswerManager.getInstance().setState(0);
		g.b(context);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		g.a(context);
	}
	
	/**
	 * Binds Chapter objects to rows of the given layout, reusing recycled rows through a
	 * ChapterHolder kept in each row's tag.
	 */
	public class ChapterAdapter extends ArrayAdapter<Chapter>
	{

		List<Chapter> items;
		private int layoutResId;
		private LayoutInflater inflater;
		
		int lastPosition = 0;//最后一次位置
		String label = "";

		public ChapterAdapter(Context context, int layoutResourceId, List<Chapter> chapters)
		{
			super(context, layoutResourceId, chapters);
			layoutResId = layoutResourceId;
			items = chapters;
			label = "";
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			ChapterHolder holder = null;
			
			if(v == null)
			{
				v = inflater.inflate(layoutResId, null);
				holder = new ChapterHolder();
				holder.titleView = (TextView)v.findViewById(R.id.chapterTitle);
				v.setTag(holder);
			}
			else
			{
				holder = (ChapterHolder)v.getTag();
			}
			
			// Row text is "position.title(current/total)", with a 1-based index and 1-based
			// progress. A chapter at position 0 titled "X" with current index 4 of 20 shows
			// "1.X(5/20)".
			holder.getTitleView().setText(new StringBuilder(String.valueOf(position + 1)).append(".").append(items.get(position).getTitle()).append("(").append(String.valueOf(items.get(position).getCurrentIndex() + 1)).append("/").append(String.valueOf(items.get(position).getTotalCount())).append(")").toString());
			// Rewritten on every bind because recycled rows move between positions;
			// onListItemClick reads these values back.
			holder.setChapterId(String.valueOf(items.get(position).getId()));
			holder.setProgress(items.get(position).getCurrentIndex());
		      holder.getTitleView().setTextSize(20);

			return v;
		}
		
		/**
		 * Per-row cache of the title view, plus the chapter id and zero-based progress that the
		 * click handler forwards.
		 */
		public class ChapterHolder
		{
			TextView titleView;
			String chapterId;
			int progress;
			public TextView getTitleView() 
			{
				return titleView;
			}
			public void setTitleView(TextView titleView) 
			{
				this.titleView = titleView;
			}
			public String getChapterId() 
			{
				return chapterId;
			}
			public void setChapterId(String chapterId) 
			{
				this.chapterId = chapterId;
			}
			public int getProgress() 
			{
				return progress;
			}
			public void setProgress(int progress) 
			{
				this.progress = progress;
			}
		}
	}
}
