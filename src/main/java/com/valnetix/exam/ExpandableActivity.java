/*
 * Presents study documents for a book as an expandable list with two groups, base and high level,
 * and opens a tapped item in MyWebView. onCreate opens the QuestionDao and converts the incoming
 * book id to the id used for these documents. onResume queries the documents for that id, splits
 * them by group type into parallel lists of labels and Chapter2 objects, and rebuilds a
 * SimpleExpandableListAdapter. onChildClick uses the group and child positions to pick both the
 * label and the document from those parallel lists.
 */
package com.valnetix.exam;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.AnswerManager;
import com.valnetix.gwy.model.Chapter2;
import com.valnetix.gwy.util.ResponseHandler;
import com.umeng.a.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandableActivity extends ExpandableListActivity{

        
	List<Map<String, String>> groups;
	List<Map<String, String>> firstGroupChildren;
	List<Map<String, String>> secondGroupChildren;
	SimpleExpandableListAdapter adapter;
	
	String baseGroupTitle;
	String highLevelTitle;
	
	Button leftButton;
	Button rightOneButton;
	Button rightTwoButton;
	TextView titleText;
	private List<Chapter2> points;
	private List<Chapter2> firstGroupPoints;
	private List<Chapter2> secondGroupPoints;
	private QuestionDao dbHelper;
	private Context context;
	Resources resources;
	String emptyTitle;
	public int bookId = 1;
	
	/**
	 * These values serve both as positions in groups and as the group types read from each
	 * Chapter2. The order in which onResume adds the groups must therefore match them.
	 */
	private int FIRST_GROUP = 0;
	private int SECOND_GROUP = 1;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.expandable_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.new_title_bar);
		ResponseHandler.handleResponse();
		context = this;
		resources = getResources();

		initViews();
		setUpListeners();
		
		
		dbHelper = new QuestionDao(this);
		dbHelper.open();
		
		baseGroupTitle = resources.getString(R.string.base);
		highLevelTitle = resources.getString(R.string.high_level);
		firstGroupChildren = new ArrayList<Map<String, String>>();
		secondGroupChildren = new ArrayList<Map<String, String>>();

		// The default is the field's initial value of 1.
		bookId = getIntent().getIntExtra("bookId", bookId);
		//换算为要点资料所用的书号
		switch(bookId)
		{
		// Books 1 and 6 map to 59, 2 and 7 to 63, 3 and 8 to 60, and 4 and 9 to 61. Any other id,
		// such as 5, passes through unchanged.
		case 1:bookId = 59;break;
		case 2:bookId = 63;break;
		case 3:bookId = 60;break;
		case 4:bookId = 61;break;
		case 6:bookId = 59;break;
		case 7:bookId = 63;break;
		case 8:bookId = 60;break;
		case 9:bookId = 61;break;
		default:break;
		}
    }
	
	private void initViews()
	{
        titleText = (TextView)findViewById(R.id.title_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.main_point);
		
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
	public boolean setSelectedChild(int groupPosition, int childPosition,
			boolean shouldExpandGroup) 
	{
		return super.setSelectedChild(groupPosition, childPosition, shouldExpandGroup);
	}
	
	@Override
	public void setSelectedGroup(int groupPosition) 
	{
		super.setSelectedGroup(groupPosition);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) 
	{
		Chapter2 point = null;
		// Only two groups are ever built, so one branch below always replaces this value and sets
		// point.
		String title = new StringBuilder(String.valueOf(groups.get(groupPosition).get("group"))).append(" - ").toString();
		if(groupPosition == FIRST_GROUP)
		{
			title = firstGroupChildren.get(childPosition).get("child");
			point = firstGroupPoints.get(childPosition);
		}
		else if(groupPosition == SECOND_GROUP)
		{
			title = secondGroupChildren.get(childPosition).get("child");
			point = secondGroupPoints.get(childPosition);
		}
		// Strips the percentage suffix, so "X (35%)" becomes "X". A name that itself contains "("
		// is cut there too.
		title = title.split("\\(")[0].trim();
		Intent intent = new Intent();
		// Sends the id converted in onCreate, not the one from the Intent.
		intent.putExtra("bookId", bookId);
		intent.putExtra("parentPosition", groupPosition);
		// The document's stored scale and scroll offset go out as Integer extras, alongside its
		// path and positions.
		intent.putExtra("scale", Integer.valueOf(point.getScale()));
		intent.putExtra("scrolly", Integer.valueOf(point.getScrollY()));
		intent.putExtra("childPosition", childPosition);
		intent.putExtra("path", point.getPath());
		intent.putExtra("title", title);
		
		intent.setClass(this, MyWebView.class);
		startActivity(intent);
		return super.onChildClick(parent, v, groupPosition, childPosition, id);
	}
	
	@Override
	protected void onResume() 
	{
		ResponseHandler.handleResponse();
		// Reloaded on every resume so updated percentages appear. The four lists are recreated
		// each time, so entries never pile up across resumes.
		points = dbHelper.getDocs(bookId);
		secondGroupPoints = new ArrayList<Chapter2>();
		firstGroupPoints = new ArrayList<Chapter2>();
		firstGroupChildren = new ArrayList<Map<String, String>>();
		secondGroupChildren = new ArrayList<Map<String, String>>();

		for(Chapter2 point : points)
		{
			// Documents whose group type is neither 0 nor 1 are left out of the list.
			if(point.getGroupType() == FIRST_GROUP)
			{
				Map<String, String> child = new HashMap<String, String>();
				// The label is the name plus the percent, so "X" at 35 gives "X (35%)". Each
				// label's index here matches its document's index in firstGroupPoints.
				child.put("child", new StringBuilder(String.valueOf(point.getName())).append(" (").append(point.getPercent()).append("%)").toString());
				firstGroupChildren.add(child);
				firstGroupPoints.add(point);
			}
			else if(point.getGroupType() == SECOND_GROUP)
			{
				Map<String, String> child = new HashMap<String, String>();
				child.put("child", new StringBuilder(String.valueOf(point.getName())).append(" (").append(point.getPercent()).append("%)").toString());
				secondGroupChildren.add(child);
				secondGroupPoints.add(point);
			}
		}
		
		groups = new ArrayList<Map<String, String>>();
		Map<String, String> baseGroup = new HashMap<String, String>();
		baseGroup.put("group", baseGroupTitle);
		Map<String, String> highLevelGroup = new HashMap<String, String>();
		highLevelGroup.put("group", highLevelTitle);
		groups.add(baseGroup);
		groups.add(highLevelGroup);
		
		List<List<Map<String, String>>> children = new ArrayList<List<Map<String,String>>>();
		children.add(firstGroupChildren);
		children.add(secondGroupChildren);
		
		// Group rows put the "group" value into R.id.group, and child rows put the "child" value
		// into R.id.child.
		adapter = new SimpleExpandableListAdapter(this, groups, R.layout.groups, new String[]{"group"}, new int[]{R.id.group}, children, R.layout.childs, new String[]{"child"}, new int[]{R.id.child});
		
		setListAdapter(adapter);
		
		adapter.notifyDataSetChanged();
		// The base group opens first.
		getExpandableListView().expandGroup(FIRST_GROUP);
        AnswerManager.getInstance().setState(0);
		super.onResume();
		g.b(context);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		g.a(context);
	}
}
