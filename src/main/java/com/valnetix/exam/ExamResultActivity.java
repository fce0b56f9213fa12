/*
 * Displays the outcome of a finished exam: the score and elapsed time from the Intent, a fail
 * image below 60, and buttons to retry, review or close. onCreate opens the QuestionDao, reads the
 * extras, builds the views, attaches listener objects and posts a tick to a Handler after one
 * second. An interstitial ad object is created lazily and can be loaded with either of two
 * listeners.
 */
package com.valnetix.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.AnswerManager;
import com.valnetix.gwy.util.DialogBuilderHelper;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.umeng.a.g;

public class ExamResultActivity extends Activity{
	
	Button rightOneButton;
	Button rightTwoButton;
	Button leftButton;
	TextView scoreText;
	TextView timeText;

	Resources resources;
	
	/**
	 * Score from the "examScore" extra, default 0; it is compared against 60 and against exactly
	 * 100.
	 */
	double examScore = 0;
	String time = "00:00";
	
	ImageView resultImage;
	private Context context;
	
	private QuestionDao dbHelper;

	
	static final int DIALOG_LOADING = 0;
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
		builder.setCancelable(false);
		builder.setTitle(R.string.init_question_title);
		builder.setView(v);
		builder.setStyle(1);
		return builder.create();
	}
	
    public int bookId = 1;

    InterstitialAD interstitialAd;

    private InterstitialAD getInterstitialAd() {
        // Created once on first use and then reused by both load paths.
        if (this.interstitialAd == null) {
            this.interstitialAd = new InterstitialAD(this, "YOUR_APP_ID",
                    "YOUR_POS_ID");
        }
        return this.interstitialAd;
    }
    
    final void showInterstitialAd() {
    	
        // Each load path sets its listener before loadAD, so the callbacks go to the listener
        // chosen last.
        getInterstitialAd().setADListener(new InterstitialShowListener(this));
        this.interstitialAd.loadAD();
    }
    
    private void loadInterstitialAd() {
        getInterstitialAd().setADListener(new InterstitialPopupListener(this));
        this.interstitialAd.loadAD();
    }

    /**
     * Assumes the ad object already exists, so call this only after showInterstitialAd or
     * loadInterstitialAd.
     */
    private void closeAdPopup()
    {
    	this.interstitialAd.closePopupWindow();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.exam_result);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.new_title_bar2);

		context = this;
		resources = getResources();
		
		dbHelper = new QuestionDao(this);
		dbHelper.open();
		
		Intent intent = getIntent();
		examScore = intent.getDoubleExtra("examScore",0);
		time = intent.getStringExtra("time");
		bookId = intent.getIntExtra("bookId", bookId);
		
        initViews();
        setUpListeners();
        startTimer();
       
    }
		
	private void initViews()
	{
		resultImage = (ImageView)findViewById(R.id.image_result);
		// A score of 59.5 gets the fail image; a score of 60 keeps the layout's default image.
		if(examScore < 60)
		{
			resultImage.setImageResource(R.drawable.exam_fail);
		}
		
		scoreText = (TextView)findViewById(R.id.txtScore);
		scoreText.setText(String.format(resources.getString(R.string.exam_score), String.valueOf(examScore)));
		timeText = (TextView)findViewById(R.id.txtTime);
		timeText.setText(time);
		
        rightOneButton = (Button)findViewById(R.id.RightOne);
        rightTwoButton = (Button)findViewById(R.id.RightTwo);
        // Only an exact score of 100 hides the review button; 99.9 keeps it.
        if(examScore == 100)
        {
        	rightTwoButton.setVisibility(Button.INVISIBLE);
        }
        
        leftButton = (Button)findViewById(R.id.leftOne);

	}

	private void setUpListeners() 
	{
		rightOneButton.setOnClickListener(new RetryExamClickListener(this));
        rightTwoButton.setOnClickListener(new ReviewClickListener(this));
        leftButton.setOnClickListener(new CloseClickListener(this));
	}
	
    /**
     * Receives the MSG_TICK messages posted by startTimer.
     */
    private Handler handler = new ExamResultHandler(this);

	
    static final int MSG_TICK = 1;
	boolean timerRunning = false;

	private void startTimer() 
	{
		// The flag stops repeated calls from queuing more than one tick.
		if (!timerRunning) 
		{
			timerRunning = true;
			handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		dbHelper.close();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() 
	{
		// Drops any loading dialog left over from leaving this screen, so it is rebuilt fresh next
		// time.
		removeDialog(DIALOG_LOADING);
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
