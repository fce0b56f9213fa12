/*
 * Runs one question session: onCreate reads the mode, book, chapter, paper type and saved position
 * from the Intent, opens QuestionDao and calls loadQuestion, which fills questions and shows one
 * question through switchQuestion. Each answer lives on its Question object in questions; the
 * selection listeners write it, while switchQuestion, showParseIfNeeded, refreshNavigationText and
 * submitExam read it back, and writeAnswers and readAnswers turn the list into the saved string
 * and back. In timed exams ElapsedTimeTask and textHandler advance seconds between startTimer and
 * stopTimer, and onPause always stops it. A session ends through submitExam, which scores and
 * saves a record, or exitAndSave, which stores the position; both finish the activity.
 */
package com.valnetix.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.ChapterRecord;
import com.valnetix.gwy.model.ExamRecord;
import com.valnetix.gwy.model.Question;
import com.valnetix.gwy.util.DateUtil;
import com.valnetix.gwy.util.DialogBuilderHelper;
import com.valnetix.gwy.util.ResponseHandler;
import com.valnetix.gwy.util.html.HtmlImageGetter;
import com.valnetix.gwy.util.html.ImageTagHandler;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.umeng.a.g;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows the questions of one mode, one at a time.
 * Modes: 0 chapter learning, 1 test exam, 2 chapter test (a real or mock paper when "type" is
 * given), 3 exam record, 4 wrong questions, 5 whole book in order, 6 favourites, 7 random paper.
 * Modes 1 and 7 are timed exams that are handed in and scored.
 * An exam's answers are kept as "id,table,answer" items joined by ";" (exam records and the
 * remembered test exam), since its paper is drawn at random.
 */
public class QuestionActivity extends Activity {

	/**
	 * What ElapsedTimeTask sends to textHandler with the formatted time; stopTimer looks for a
	 * pending one.
	 */
	static final int MSG_TIME = 200001;
	// per mode: title and quit message
	private static final int[] MODE_NAMES = { R.string.learn_exam, R.string.test_exam, R.string.chapter_exam,
			R.string.exam_record, R.string.all_wrong_question_exam, R.string.order_exam,
			R.string.all_storage_question, R.string.random_exam };
	/**
	 * Indexed by examMode in the same order as MODE_NAMES, so both arrays need an entry for each
	 * of the modes 0 to 7.
	 */
	private static final int[] QUIT_MESSAGES = { R.string.dialog_learn_quit_title, R.string.dialog_text_exam_quit,
			R.string.dialog_chapter_exam_quit, R.string.dialog_exam_record_quit,
			R.string.dialog_wrong_question_exam_quit, R.string.dialog_ordinal_exam_quit,
			R.string.dialog_view_storage_quit, R.string.dialog_random_exam_quit };

	/**
	 * From the "mode" extra, default 0; it indexes MODE_NAMES and QUIT_MESSAGES, so it must stay
	 * in 0..7.
	 */
	int examMode;
	/**
	 * Default 1; book 4 gets getRandomExamQuestions in mode 1 and the begin_exam_title_gg text in
	 * dialog 0.
	 */
	int bookId;
	String chapterId;
	String title;
	// 0 mock paper, 1 real paper, -1 no paper
	int paperType;
	/**
	 * Only read in mode 3, to load the stored answers of that exam record.
	 */
	int examRecordId;
	/**
	 * In mode 1 a non-null value means a remembered paper is restored instead of drawn; a reset
	 * clears it.
	 */
	String userAnswers;
	// table of the shown question for updateNote: 0 question_moni, 1 question_zhen, 2 question
	int questionTable = 2;

	List<Question> questions = new ArrayList<Question>();
	Question currentQuestion;
	/**
	 * Restored from "current_question_index"; loadQuestion falls back to 0 when it lies past the
	 * list.
	 */
	int currentIndex;
	QuestionDao questionDatabase;
	Resources resources;

	/**
	 * Whether the shown question is a favourite, read again on every switch.
	 */
	boolean isStoredFlag;
	/**
	 * When true, submitExam skips its check for unanswered questions; a reset clears it.
	 */
	boolean isFinishedFlag;
	/**
	 * The first unanswered question submitExam found before showing dialog 10.
	 */
	int unansweredIndex;
	/**
	 * Dialog 12 maps it to seek progress as size minus 21, so with maximum 19 the sizes run from
	 * 21 to 40.
	 */
	int textSize;

	/**
	 * Set from seconds on load and passed to the result screen as "time".
	 */
	String elapsedTime = "00:00";
	/**
	 * Elapsed exam seconds; in mode 1 restored from the remembered record.
	 */
	int seconds;
	Handler refreshHandler;
	QuestionTextHandler textHandler;
	Runnable elapsedTimeTask;

	TextView titleText;
	TextView timeText;
	TextView totalText;
	TextView currentText;
	TextView typeNameText;
	TextView questionText;
	TextView parseText;
	TextView noteText;
	TextView yourAnswerLabel;
	TextView yourAnswerText;
	TextView rightAnswerLabel;
	TextView rightAnswerText;
	RadioGroup choiceGroup;
	RadioGroup trueFalseGroup;
	RadioButton radioA;
	RadioButton radioB;
	RadioButton radioC;
	RadioButton radioD;
	RadioButton radioRight;
	RadioButton radioWrong;
	CheckBox checkA;
	CheckBox checkB;
	CheckBox checkC;
	CheckBox checkD;
	View finishButton;
	View noteButton;
	View menuButton;
	View prevButton;
	View nextButton;
	View turnButton;
	View storageButton;
	View turnView;
	View noteView;
	View sizeView;
	ViewGroup bannerContainer;
	BannerView bannerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ResponseHandler.handleResponse();
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and filled in after it, or
		// Android refuses the feature.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.question);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitlebar);

		resources = getResources();
		questionDatabase = new QuestionDao(this);
		// Opened here and closed only in onDestroy; every later query relies on it.
		questionDatabase.open();
		refreshHandler = new Handler();
		textHandler = new QuestionTextHandler(this);
		elapsedTimeTask = new ElapsedTimeTask(this);

		Intent intent = getIntent();
		examMode = intent.getIntExtra("mode", 0);
		bookId = intent.getIntExtra("bookId", 1);
		chapterId = intent.getStringExtra("chapterId");
		paperType = intent.getIntExtra("type", -1);
		examRecordId = intent.getIntExtra("examRecordId", 0);
		userAnswers = intent.getStringExtra("userAnswer");
		currentIndex = intent.getIntExtra("current_question_index", 0);
		// mode 3 gets the record's score (a double) as "title"
		title = examMode == 3 ? resources.getString(R.string.your_score) + intent.getDoubleExtra("title", 0)
				: intent.getStringExtra("title");
		// Read before initViews, which applies it to the text views.
		textSize = questionDatabase.getTextSize();

		// Views come first because listeners and loadQuestion write into them.
		initViews();
		setUpListeners();
		loadBanner();
		loadQuestion(false, bookId);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title_text);
		finishButton = findViewById(R.id.finishExam);
		noteButton = findViewById(R.id.note);
		menuButton = findViewById(R.id.RightThree);
		timeText = (TextView) findViewById(R.id.tv_time);
		totalText = (TextView) findViewById(R.id.tv_total_question);
		currentText = (TextView) findViewById(R.id.tv_current_question);
		typeNameText = (TextView) findViewById(R.id.tv_question_typename);
		questionText = (TextView) findViewById(R.id.tv_question_title);
		// Lets links in the HTML question text and parse react to taps.
		questionText.setMovementMethod(LinkMovementMethod.getInstance());
		parseText = (TextView) findViewById(R.id.tv_parse);
		parseText.setMovementMethod(LinkMovementMethod.getInstance());
		noteText = (TextView) findViewById(R.id.tv_note);
		yourAnswerLabel = (TextView) findViewById(R.id.tv_your_answer_label);
		yourAnswerText = (TextView) findViewById(R.id.tv_your_answer);
		rightAnswerLabel = (TextView) findViewById(R.id.tv_right_answer_label);
		rightAnswerText = (TextView) findViewById(R.id.tv_right_answer);
		choiceGroup = (RadioGroup) findViewById(R.id.radiogroup_choice);
		radioA = (RadioButton) findViewById(R.id.radio_A);
		radioB = (RadioButton) findViewById(R.id.radio_B);
		radioC = (RadioButton) findViewById(R.id.radio_C);
		radioD = (RadioButton) findViewById(R.id.radio_D);
		trueFalseGroup = (RadioGroup) findViewById(R.id.radiogroup_trueorfalse);
		radioRight = (RadioButton) findViewById(R.id.radio_right);
		radioWrong = (RadioButton) findViewById(R.id.radio_wrong);
		checkA = (CheckBox) findViewById(R.id.checkbox_a);
		checkB = (CheckBox) findViewById(R.id.checkbox_b);
		checkC = (CheckBox) findViewById(R.id.checkbox_c);
		checkD = (CheckBox) findViewById(R.id.checkbox_d);
		prevButton = findViewById(R.id.btn_prev_question);
		turnButton = findViewById(R.id.btn_turn_to);
		storageButton = findViewById(R.id.btn_storage);
		nextButton = findViewById(R.id.btn_next_question);
		applyTextSize();
	}

	private void setUpListeners() {
		finishButton.setOnClickListener(new ShowDialog3Listener(this));
		noteButton.setOnClickListener(new ShowDialog11Listener(this));
		menuButton.setOnClickListener(new QuestionHintListener(this));
		checkA.setOnClickListener(new ActionRefreshListener1(this));
		checkB.setOnClickListener(new ActionRefreshListener2(this));
		checkC.setOnClickListener(new ActionRefreshListener3(this));
		checkD.setOnClickListener(new ActionRefreshListener4(this));
		prevButton.setOnClickListener(new QuestionActionListener(this));
		nextButton.setOnClickListener(new QuestionBackListener(this));
		turnButton.setOnClickListener(new ShowDialog9Listener(this));
		storageButton.setOnClickListener(new StorageToggleListener(this));
	}

	private void loadBanner() {
		bannerContainer = (ViewGroup) findViewById(R.id.bannerContainer);
		bannerView = new BannerView(this, ADSize.BANNER, "", "");
		bannerView.setRefresh(30);
		bannerView.setADListener(new QuestionBannerAdListener(this));
		bannerContainer.addView(bannerView);
		bannerView.loadAD();
	}

	boolean isExam() {
		// These modes show the timer and hand-in button and keep answers hidden until the paper is
		// handed in.
		return examMode == 1 || examMode == 7;
	}

	private int modeName() {
		// A paper type overrides the mode name: mode 2 with type 0 is titled zhen_moni, with type
		// 1 zhen.
		if (paperType == 1) {
			return R.string.zhen;
		}
		return paperType == 0 ? R.string.zhen_moni : MODE_NAMES[examMode];
	}

	/**
	 * Loads the questions of examMode. reset starts a new paper (dialog 4 switches to mode 7).
	 */
	void loadQuestion(boolean reset, int bookId) {
		// A reset stops the timer first so no pending tick counts for the new paper; clearing
		// userAnswers makes mode 1 draw a new paper, and removing dialogs 0 and 4 makes them be
		// built again with the current mode's title and message, since created dialogs are kept.
		if (reset) {
			stopTimer();
			seconds = 0;
			currentIndex = 0;
			userAnswers = null;
			title = null;
			isFinishedFlag = false;
			removeDialog(0);
			removeDialog(4);
		}
		switch (examMode) {
		case 0:
		case 2:
			// Type -1 gives the chapter's own questions; otherwise the real or mock paper of that
			// type.
			questions = paperType == -1 ? questionDatabase.getQuestionsByChapter(chapterId)
					: questionDatabase.getMockQuestions(paperType, chapterId);
			break;
		case 1:
			if (userAnswers != null) {
				// a remembered exam: its paper, answers and time
				questions = readAnswers(userAnswers);
				ChapterRecord record = questionDatabase.getRememberedQuestion(1, bookId);
				// The title of a remembered mode 1 record holds the seconds that exitAndSave wrote
				// there.
				seconds = Integer.valueOf(record.getTitle());
			} else {
				questions = bookId == 4 ? questionDatabase.getRandomExamQuestions() : questionDatabase.getRandomQuestions();
			}
			break;
		case 3:
			String answers = questionDatabase.getExamRecord(examRecordId).getAnswer();
			// A record without answers yields an empty list, which ends in the no_exam_record
			// toast below.
			questions = answers == null ? new ArrayList<Question>() : readAnswers(answers);
			break;
		case 4:
			questions = questionDatabase.getWrongQuestions(bookId + "");
			break;
		case 5:
			questions = questionDatabase.getQuestionsByBook(bookId);
			break;
		case 6:
			questions = questionDatabase.getStorageQuestions(bookId + "");
			break;
		case 7:
			questions = questionDatabase.getRandomQuestions();
			break;
		}
		// An empty list ends the screen before switchQuestion, which would read index 0; modes
		// without their own message report a parse error.
		if (questions.size() == 0) {
			int message = examMode == 4 ? R.string.no_wrong_question : examMode == 6 ? R.string.no_storage_question
					: examMode == 3 ? R.string.no_exam_record : R.string.json_parse_question_error;
			Toast.makeText(this, resources.getString(message), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// A stale saved position restarts at the first question, for example index 120 in a list
		// of 100.
		if (currentIndex >= questions.size()) {
			currentIndex = 0;
		}
		titleText.setText(title != null ? title : resources.getString(modeName()));
		finishButton.setVisibility(isExam() ? View.VISIBLE : View.GONE);
		timeText.setVisibility(isExam() ? View.VISIBLE : View.GONE);
		// A restored 125 seconds shows as "02:05".
		elapsedTime = formatTime(seconds);
		timeText.setText(elapsedTime);
		switchQuestion(currentIndex);
		// The start dialog appears after the first question is already drawn beneath it.
		if (isExam()) {
			showDialog(0);
		}
	}

	/**
	 * Each ";" item "id,table,answer" is looked up by id and table and given its saved answer, so
	 * the paper comes back in the saved order; for example "5,question,A" gives question 5
	 * answered A.
	 */
	private List<Question> readAnswers(String text) {
		List<Question> list = new ArrayList<Question>();
		for (String item : text.split(";")) {
			// Limit -1 keeps a trailing empty answer, so "9,question_zhen," still has three parts
			// with parts[2] empty.
			String[] parts = item.split(",", -1);
			Question question = questionDatabase.getQuestion(parts[0], parts[1]);
			question.setUserAnswer(parts[2]);
			list.add(question);
		}
		return list;
	}

	/**
	 * Writes the list in order as items readAnswers can read, a missing answer as empty: two
	 * questions give "5,question,A;9,question_zhen,".
	 */
	private String writeAnswers() {
		StringBuilder sb = new StringBuilder();
		for (Question question : questions) {
			if (sb.length() > 0) {
				sb.append(";");
			}
			sb.append(question.getId()).append(",").append(question.getTableName()).append(",")
					.append(question.getUserAnswer() == null ? "" : question.getUserAnswer());
		}
		return sb.toString();
	}

	static boolean isAnswered(Question question) {
		// Null and empty both count as unanswered, so an item saved with an empty answer stays
		// unanswered when read back.
		return question.getUserAnswer() != null && question.getUserAnswer().length() > 0;
	}

	static String formatTime(int totalSeconds) {
		// Minutes are not capped at 60: 3725 seconds gives "62:05".
		return String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);
	}

	/**
	 * Shows the question at index: text with its material, the choices of its type (1 single,
	 * 2 multiple, 3 true/false) with the saved answer, note, favourite state and answer panel.
	 */
	void switchQuestion(int index) {
		currentIndex = index;
		currentQuestion = questions.get(index);
		String table = currentQuestion.getTableName();
		// Any other table name falls back to 2.
		questionTable = "question_moni".equals(table) ? 0 : "question_zhen".equals(table) ? 1 : 2;
		int type = currentQuestion.getType();
		String text = currentQuestion.getContent();
		// A linkId of -1 means no shared material; the material is put in front unless the text
		// already starts with it, so it never appears twice.
		if (currentQuestion.getLinkId() != -1) {
			String material = questionDatabase.getTopContent(table, currentQuestion.getLinkId());
			if (material != null && material.length() > 0 && !text.startsWith(material)) {
				text = material + "\n" + text;
			}
		}
		typeNameText.setText(currentQuestion.getTypeName());
		questionText.setText(toHtml(text, questionText));

		String answer = currentQuestion.getUserAnswer();
		// Every type except 2 and 3 uses the A–D radio buttons, so type 1 and any unknown type get
		// them.
		choiceGroup.setVisibility(type != 2 && type != 3 ? View.VISIBLE : View.GONE);
		trueFalseGroup.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
		int checkVisibility = type == 2 ? View.VISIBLE : View.GONE;
		checkA.setVisibility(checkVisibility);
		checkB.setVisibility(checkVisibility);
		checkC.setVisibility(checkVisibility);
		checkD.setVisibility(checkVisibility);
		// the groups report the old button while they are reset: no listener then
		choiceGroup.setOnCheckedChangeListener(null);
		trueFalseGroup.setOnCheckedChangeListener(null);
		// Cleared first so the last question's choice never stays checked on this one.
		choiceGroup.clearCheck();
		trueFalseGroup.clearCheck();
		if (isAnswered(currentQuestion) && type == 3) {
			// For true/false, "A" checks the right button and any other answer the wrong one.
			trueFalseGroup.check("A".equals(answer) ? R.id.radio_right : R.id.radio_wrong);
		} else if (isAnswered(currentQuestion) && type != 2 && "ABCD".indexOf(answer) >= 0) {
			RadioButton[] radios = { radioA, radioB, radioC, radioD };
			// The letter's place in "ABCD" picks the button: answer "C" gives index 2, radioC.
			choiceGroup.check(radios["ABCD".indexOf(answer)].getId());
		}
		// Attached only after the saved answer is checked, so restoring it is not taken as a new
		// choice.
		choiceGroup.setOnCheckedChangeListener(new ChoiceGroupListener(this));
		trueFalseGroup.setOnCheckedChangeListener(new ChoiceGroupTwoListener(this));
		// A box is ticked when the answer contains its letter: "AC" ticks A and C. setChecked
		// fires no click listener, so this never calls collectSelectedAnswer.
		checkA.setChecked(answer != null && answer.contains("A"));
		checkB.setChecked(answer != null && answer.contains("B"));
		checkC.setChecked(answer != null && answer.contains("C"));
		checkD.setChecked(answer != null && answer.contains("D"));

		// The answer panel comes after the note and favourite state, and the counts last, once the
		// question is fully shown.
		showNote();
		refreshStorageState();
		showParseIfNeeded();
		refreshNavigationText(examMode);
	}

	private CharSequence toHtml(String text, TextView view) {
		// Newlines become <br> because HTML rendering ignores them; images are loaded for the
		// given view.
		return Html.fromHtml(text.replace("\n", "<br>"), new HtmlImageGetter(this, view), new ImageTagHandler(this));
	}

	void collectSelectedAnswer() {
		// Letters are joined in fixed A–D order whatever the tick order, so ticking D then B gives
		// "BD"; no ticks give "", which counts as unanswered.
		String answer = (checkA.isChecked() ? "A" : "") + (checkB.isChecked() ? "B" : "")
				+ (checkC.isChecked() ? "C" : "") + (checkD.isChecked() ? "D" : "");
		currentQuestion.setUserAnswer(answer);
		questions.set(currentIndex, currentQuestion);
		// a shown answer panel follows the ticks
		if (parseText.getVisibility() == View.VISIBLE) {
			showParseIfNeeded();
		}
	}

	void refreshNavigationText(int mode) {
		// Counts answered questions across the whole list: 3 answered of 20 while on index 4 shows
		// 20 and 3 in the total and 5 as current.
		int answered = 0;
		for (Question question : questions) {
			if (isAnswered(question)) {
				answered++;
			}
		}
		totalText.setText(String.format(resources.getString(R.string.total_question), questions.size(), answered));
		currentText.setText(String.format(resources.getString(R.string.current_question), currentIndex + 1));
	}

	/**
	 * Practice modes show the answer and parse once the question is answered, and put a wrongly
	 * answered question of the question table into the wrong-question book; an exam record shows
	 * them always; an exam shows nothing before it is handed in.
	 */
	void showParseIfNeeded() {
		boolean show = examMode == 3 || (!isExam() && isAnswered(currentQuestion));
		int visibility = show ? View.VISIBLE : View.GONE;
		yourAnswerLabel.setVisibility(visibility);
		yourAnswerText.setVisibility(visibility);
		rightAnswerLabel.setVisibility(visibility);
		rightAnswerText.setVisibility(visibility);
		parseText.setVisibility(visibility);
		if (!show) {
			return;
		}
		// An exact string match: "BA" against "AB" is wrong, and a missing answer in an exam
		// record is shown as wrong.
		boolean right = currentQuestion.getAnswer().equals(currentQuestion.getUserAnswer());
		yourAnswerText.setText(answerText(currentQuestion.getUserAnswer()) + "  "
				+ resources.getString(right ? R.string.dialog_learn_answer_right : R.string.dialog_learn_answer_wrong));
		rightAnswerText.setText(answerText(currentQuestion.getAnswer()));
		String parse = currentQuestion.getParse();
		parseText.setText(toHtml(resources.getString(R.string.parse) + (parse == null ? "" : parse), parseText));
		// Only rows of the table "question" go to the wrong-question book, and never while viewing
		// an exam record.
		if (!right && examMode != 3 && "question".equals(currentQuestion.getTableName())) {
			questionDatabase.addWrongQuestion(currentQuestion.getId(), bookId);
		}
	}

	private String answerText(String answer) {
		// Only true/false answers are turned into words; letters of other types and a missing
		// answer ("") are shown as they are.
		if (answer == null || currentQuestion.getType() != 3) {
			return answer == null ? "" : answer;
		}
		return resources.getString("A".equals(answer) ? R.string.right : R.string.wrong);
	}

	void showNote() {
		String note = currentQuestion.getNote();
		noteText.setVisibility(note == null || note.length() == 0 ? View.GONE : View.VISIBLE);
		noteText.setText(resources.getString(R.string.note) + ": " + note);
	}

	void refreshStorageState() {
		// Looked up by id, book and table, so the same id in two tables is tracked apart.
		isStoredFlag = questionDatabase.isStorageQuestion(currentQuestion.getId() + "", bookId,
				currentQuestion.getTableName());
		storageButton.setBackgroundResource(isStoredFlag ? R.drawable.storage_saved_bg : R.drawable.storage_bg);
	}

	void previousQuestion() {
		// On the first question nothing happens.
		if (currentIndex > 0) {
			switchQuestion(currentIndex - 1);
		}
	}

	void nextQuestion() {
		// ticking boxes does not check a multiple choice: the first press of next does
		if (!isExam() && currentQuestion.getType() == 2 && isAnswered(currentQuestion)
				&& parseText.getVisibility() != View.VISIBLE) {
			showParseIfNeeded();
		} else if (currentIndex < questions.size() - 1) {
			switchQuestion(currentIndex + 1);
		} else {
			Toast.makeText(this, resources.getString(R.string.last_question), Toast.LENGTH_SHORT).show();
		}
	}

	void openMenu() {
		openOptionsMenu();
	}

	private void applyTextSize() {
		questionText.setTextSize(textSize);
		parseText.setTextSize(textSize);
	}

	void saveTextSize() {
		// Stored first so the size survives leaving the screen, then shown.
		questionDatabase.setTextSize(textSize);
		applyTextSize();
	}

	void startTimer() {
		// Stopping first keeps a second call from starting a second tick chain, which would count
		// two seconds for each real one.
		stopTimer();
		// Posted with no delay: the first second is counted at once and its text appears one
		// second later.
		refreshHandler.post(elapsedTimeTask);
	}

	private void stopTimer() {
		refreshHandler.removeCallbacks(elapsedTimeTask);
		// a tick not yet shown is not counted
		if (textHandler.hasMessages(MSG_TIME)) {
			// Taking back the pending tick: stopping 0.4 s after a tick leaves seconds where the
			// screen last showed it.
			textHandler.removeMessages(MSG_TIME);
			seconds--;
		}
	}

	/**
	 * Hands in the exam: dialog 10 first while a question is unanswered, unless the user chose to
	 * hand in anyway. Scores 100 points in all, saves the record and shows the result.
	 */
	void submitExam() {
		// Once isFinishedFlag is set, the exam is scored even with unanswered questions.
		if (!isFinishedFlag) {
			for (int i = 0; i < questions.size(); i++) {
				if (!isAnswered(questions.get(i))) {
					unansweredIndex = i;
					showDialog(10);
					return;
				}
			}
		}
		// Stopped before scoring so the time sent to the result screen no longer moves.
		stopTimer();
		int rightCount = 0;
		for (Question question : questions) {
			// An unanswered question never matches, so it counts as wrong and may go to the
			// wrong-question book.
			if (question.getAnswer().equals(question.getUserAnswer())) {
				rightCount++;
			} else if ("question".equals(question.getTableName())) {
				questionDatabase.addWrongQuestion(question.getId(), bookId);
			}
		}
		// The right share as a percentage with one decimal: 7 right of 15 gives 7000/15 = 466.67,
		// rounded to 467, so 46.7. loadQuestion never lets questions be empty here.
		double score = Math.round(rightCount * 1000.0 / questions.size()) / 10.0;
		ExamRecord record = new ExamRecord();
		record.setCurrentQuestionIndex(currentIndex);
		// The answer string is what mode 3 reads back through readAnswers to review this record.
		record.setAnswer(writeAnswers());
		record.setBookId(bookId);
		record.setScore(score);
		record.setDatetime(DateUtil.format(new Date()));
		questionDatabase.saveExamRecord(record);
		if (examMode == 1) {
			// Dropped so the handed-in paper is not restored as a remembered test exam.
			questionDatabase.deleteRememberedQuestion(bookId);
		}
		Intent intent = new Intent();
		intent.setClass(this, ExamResultActivity.class);
		intent.putExtra("examScore", score);
		intent.putExtra("time", elapsedTime);
		intent.putExtra("bookId", bookId);
		startActivity(intent);
		// Finished so going back from the result screen does not return to the handed-in paper.
		finish();
	}

	/**
	 * Saves where the user stopped: the chapter or paper pointer, and the remembered position that
	 * FunctionChooseActivity reads (for the test exam also its paper, answers and time).
	 */
	void exitAndSave() {
		stopTimer();
		// For a real or mock paper only the paper position is stored, with no remembered record.
		if (paperType != -1) {
			questionDatabase.updateChapterZhenIndex(chapterId, currentIndex);
		} else {
			if (examMode == 0 || examMode == 2) {
				questionDatabase.updateChapterIndex(chapterId, currentIndex, examMode);
			}
			ChapterRecord record = new ChapterRecord();
			record.setMode(examMode);
			record.setCurrentQuestionIndex(currentIndex);
			record.setQuestionLabel(chapterId);
			// Mode 1 keeps its seconds in the title field, which loadQuestion reads back with
			// Integer.valueOf; other modes keep their title.
			record.setTitle(examMode == 1 ? seconds + "" : title);
			// Only mode 1 keeps its answers, since its paper was drawn at random and must be
			// rebuilt.
			record.setAnswer(examMode == 1 ? writeAnswers() : "");
			questionDatabase.saveRememberedQuestion(record, bookId);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// Modes 3 and 7 offer exit or another paper through dialog 4; every other mode asks
		// through dialog 5.
		showDialog(examMode == 3 || examMode == 7 ? 4 : 5);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Called each time the menu opens, so clearing it keeps items from piling up.
		menu.clear();
		// item ids are the dialog ids
		if (examMode == 4) {
			menu.add(0, 1, 0, R.string.clear_question);
			menu.add(0, 2, 1, R.string.clear_all_wrong_question);
		} else if (examMode == 6) {
			menu.add(0, 6, 0, R.string.clear_question);
			menu.add(0, 7, 1, R.string.clear_all_storage_question);
		}
		menu.add(0, 8, 2, R.string.is_add_storage);
		menu.add(0, 12, 3, R.string.text_size);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item id is passed straight on as the dialog id.
		showDialog(item.getItemId());
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each dialog is built once and then kept until removeDialog; values that change between
		// uses are filled in by onPrepareDialog.
		switch (id) {
		case 0:
			// No second button: with cancelling off, dialog 0 can only be left through its begin
			// button.
			return createDialog(modeName(), bookId == 4 ? R.string.begin_exam_title_gg : R.string.begin_exam_title_xc,
					null, R.string.begin_exam, new ContinueDialogListener(this), 0, null);
		case 1:
			return createDialog(R.string.clear_question, R.string.clear_question_title, null,
					R.string.dialog_ok, new ClearQuestionListener(this), R.string.dialog_cancel, new DismissClearListener(this));
		case 2:
			return createDialog(R.string.clear_all_wrong_question, R.string.clear_all_wrong_question_title, null,
					R.string.dialog_ok, new ClearWrongListener(this), R.string.dialog_cancel, new CancelWrongListener(this));
		case 3:
			return createDialog(modeName(), R.string.is_finish_test_exam, null,
					R.string.dialog_ok, new ConfirmActionListener(this), R.string.dialog_cancel, new CancelDialogListener(this));
		case 4:
			return createDialog(modeName(), QUIT_MESSAGES[examMode], null,
					R.string.exit, new ExitDialogListener(this), R.string.exam_again, new ResetModeDialogListener(this));
		case 5:
			return createDialog(modeName(), QUIT_MESSAGES[examMode], null,
					R.string.dialog_ok, new ClearDialogConfirmListener(this), R.string.dialog_cancel, new DismissDialog5Listener(this));
		case 6:
			return createDialog(R.string.clear_question, R.string.clear_question_title, null, R.string.dialog_ok,
					new ClearQuestionStorageListener(this), R.string.dialog_cancel, new CancelClearStorageListener(this));
		case 7:
			return createDialog(R.string.clear_all_storage_question, R.string.clear_all_storage_question_title, null,
					R.string.dialog_ok, new ClearAllStorageListener(this), R.string.dialog_cancel, new CancelClearAllStorageListener(this));
		case 8:
			return createDialog(R.string.all_storage_question, R.string.is_add_storage, null,
					R.string.dialog_ok, new SaveRecordDialogListener(this), R.string.dialog_cancel, new CancelSaveDialogListener(this));
		case 9:
			// Dialogs 9, 11 and 12 keep their inflated views in fields so onPrepareDialog can fill
			// them on every showing.
			turnView = LayoutInflater.from(this).inflate(R.layout.turn_to_layout, null);
			((SeekBar) turnView.findViewById(R.id.seekbar)).setOnSeekBarChangeListener(new TurnIndexSeekListener(this, turnView));
			return createDialog(R.string.turn_to, R.string.turn_to_text, turnView,
					R.string.dialog_ok, new TurnIndexConfirmListener(this, turnView), R.string.dialog_cancel, new CancelTurnDialogListener(this));
		case 10:
			return createDialog(modeName(), R.string.no_finish_test_exam, null,
					R.string.check_exam, new RetryDialogConfirmListener(this), R.string.dialog_ok, new ModeDialogConfirmListener(this));
		case 11:
			noteView = LayoutInflater.from(this).inflate(R.layout.note, null);
			return createDialog(R.string.note_title, 0, noteView,
					R.string.save, new NoteSaveListener(this, noteView), R.string.dialog_cancel, new CancelNoteListener(this));
		case 12:
			sizeView = LayoutInflater.from(this).inflate(R.layout.turn_to_layout, null);
			SeekBar seekBar = (SeekBar) sizeView.findViewById(R.id.seekbar);
			// Progress 0 to 19, which onPrepareDialog maps to sizes 21 to 40.
			seekBar.setMax(19);
			seekBar.setOnSeekBarChangeListener(new QuestionCountSeekListener(this, sizeView));
			return createDialog(R.string.text_size, 0, sizeView,
					R.string.dialog_ok, new ResetDialogConfirmListener(this), R.string.dialog_cancel, new ResetDialogCancelListener(this));
		default:
			return null;
		}
	}

	private Dialog createDialog(int titleId, int messageId, View view, int positiveTextId,
			DialogInterface.OnClickListener positiveListener, int negativeTextId, DialogInterface.OnClickListener negativeListener) {
		DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder(this);
		builder.setIcon(R.drawable.pig);
		// Not cancelable, so the back key cannot dismiss a dialog around its buttons.
		builder.setCancelable(false);
		builder.setTitle(titleId);
		// Zero means no message; a negative text id of 0 likewise leaves out the second button.
		if (messageId != 0) {
			builder.setMessage(messageId);
		}
		if (view != null) {
			builder.setView(view);
		}
		builder.setPositiveButton(positiveTextId, positiveListener);
		if (negativeTextId != 0) {
			builder.setNegativeButton(negativeTextId, negativeListener);
		}
		return builder.create();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == 9) {
			SeekBar seekBar = (SeekBar) turnView.findViewById(R.id.seekbar);
			// The seek range 0..size-1 matches question indexes, while the text shows them from 1:
			// index 4 of 20 shows 5 and "/20".
			seekBar.setMax(questions.size() - 1);
			seekBar.setProgress(currentIndex);
			// a plain String: TurnIndexConfirmListener casts the text
			((TextView) turnView.findViewById(R.id.turn_index)).setText("" + (currentIndex + 1));
			((TextView) turnView.findViewById(R.id.max_index)).setText("/" + questions.size());
		} else if (id == 11) {
			((EditText) noteView.findViewById(R.id.txtNote)).setText(currentQuestion.getNote());
		} else if (id == 12) {
			// a size moved but cancelled last time is dropped
			textSize = questionDatabase.getTextSize();
			((SeekBar) sizeView.findViewById(R.id.seekbar)).setProgress(textSize - 21);
			((TextView) sizeView.findViewById(R.id.turn_index)).setText("" + textSize);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		g.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		g.a(this);
		// Stopped so no time is counted while the screen is hidden.
		stopTimer();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// the timer stopped when the screen was left; dialog 0 resumes it
		if (isExam()) {
			showDialog(0);
		}
	}

	@Override
	protected void onDestroy() {
		// Closed last, after every query the screen can make.
		questionDatabase.close();
		super.onDestroy();
	}
}
