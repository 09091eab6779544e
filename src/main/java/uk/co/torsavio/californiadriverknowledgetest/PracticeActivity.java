/*
 * Runs one screen of multiple-choice questions in two modes chosen by the "Key" extra. With "1" it
 * walks one chapter's questions, colours each tapped choice green or red, and saves the position
 * for each chapter. With any other value it walks 46 questions of a numbered test, records the
 * tapped choice for each question and offers Submit. onCreate builds the whole view tree in code,
 * sized from MainActivity's screen dimensions, and fills qList with indices into
 * MainActivity.questionArray before getQues shows the first question. Next and Previous move
 * currentIndex, reset the choice buttons and call getQues; when Key is "2" they also recheck the
 * stored answer from ansArray.
 */
package uk.co.torsavio.californiadriverknowledgetest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import uk.co.torsavio.ontariodriverknowledgetest.AutoResizeTextView;

public class PracticeActivity extends ActionBarActivity {

	Button nextButton, previousButton, hintButton;
    AutoResizeTextView questionView;
    TextView questionCount;
    ImageView MainImage;
	/**
	 * qList holds indices into MainActivity.questionArray for this screen. In test mode, ansArray
	 * holds the picked choice ID (1–4) for each question, or 0 while unanswered. Both are static:
	 * qList is reassigned on every onCreate, ansArray only in test mode.
	 */
	public static int[] qList = new int[0], ansArray = new int[0] ;
    int TestID = 0;
	String Key;
	RadioGroup choiceGroup;
	RadioButton choice1Button, choice2Button, choice3Button, choice4Button;
    RelativeLayout PracticeLayout;
    RelativeLayout.LayoutParams questionCountLayout, mainImageLayout, choiceGroupLayout, questionViewLayout;
	int height, width;
	int ChapterID = 0;
	/**
	 * Zero-based position in qList; the counter text shows it plus one. The initial 1 is
	 * overwritten in both branches of onCreate.
	 */
	int currentIndex = 1;
	/**
	 * Saved position per chapter, indexed by ChapterID; onCreate replaces this sized array with
	 * the one loaded under "ChapterProgress".
	 */
	int[] ChapterProgArray = new int[MainActivity.chapterCountArray.length];


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Every size and margin below is a fraction of these screen dimensions, so the layout
        // scales with the display.
        height = MainActivity.heightPixels;
        width = MainActivity.widthPixels;
        ChapterProgArray = MainActivity.loadArray("ChapterProgress", this);

        PracticeLayout = new RelativeLayout(this);
        setContentView(PracticeLayout);

        questionCount = new TextView(this);
        questionCount.setTextColor(Color.BLACK);
        questionCount.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        questionCount.setTextSize(15f);
        // FILL_PARENT is only a starting value; the explicit width and height override it. On a
        // 1080 x 1920 screen the counter sits at x 864, y 19 and is 216 by 124.
        questionCountLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        questionCountLayout.topMargin = (int) (height*0.01);
        questionCountLayout.leftMargin = (int) (width*0.8);
        questionCountLayout.height = (int) (height*0.065);
        questionCountLayout.width = (int) (width*0.2);

        questionView = new AutoResizeTextView(this);
        questionView.setTextColor(Color.BLACK);
        questionView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        questionView.setId(11);
        questionView.setTextSize(20f);
        questionViewLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        questionViewLayout.topMargin = (int) (height*0.075);
        questionViewLayout.leftMargin = (int) (width*0.05);
        questionViewLayout.width = (int) (width*0.8);
        // getQues later switches this width between 0.8 and 0.45 of the screen, depending on
        // whether the question has an image.
        questionViewLayout.height = (int) (height*0.3);

        MainImage = new ImageView(this);
        MainImage.setId(1);
        mainImageLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        mainImageLayout.topMargin = (int) (height*0.10);
        // The question image fills the right half, starting at the same point where a narrowed
        // question box ends.
        mainImageLayout.leftMargin = (int) (width*0.5);
        mainImageLayout.width = (int) (width*0.5);
        mainImageLayout.height = (int) (height*0.3);


        choiceGroup = new RadioGroup(this);
        choiceGroupLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // Places the choices just below the question box: with height 1920, 576 + 182.4 gives a
        // top margin of 758.
        choiceGroupLayout.topMargin = (int) (questionViewLayout.height + height*0.095);
        choiceGroupLayout.leftMargin = (int) (width*0.05);
        choiceGroupLayout.width = (int) (width*0.9);
        choiceGroupLayout.height =  (int) (height*0.5);

        choice1Button = new RadioButton(this);
        // The IDs 1–4 are read back by PracticeButtonClicked and MockButtonClicked as the choice
        // number.
        choice1Button.setId(1);
        choice1Button.setTextSize(13f);
        choice2Button = new RadioButton(this);
        choice2Button.setId(2);
        choice2Button.setTextSize(13f);
        choice3Button = new RadioButton(this);
        choice3Button.setId(3);
        choice3Button.setTextSize(13f);
        choice4Button = new RadioButton(this);
        choice4Button.setId(4);
        choice4Button.setTextSize(13f);
        choiceGroup.addView(choice1Button);
        choiceGroup.addView(choice2Button);
        choiceGroup.addView(choice3Button);
        choiceGroup.addView(choice4Button);

        GradientDrawable gdDefault = new GradientDrawable();
        // This one drawable is shared as the background of both Next and Previous.
        gdDefault.setColor(getResources().getColor(R.color.London_Blue)); // Changes this drawable to use a single color instead of a gradient

        // Create an ad.
        AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.LARGE_BANNER);
        // The ABOVE rules of the three bottom buttons refer to this ID, so they sit directly over
        // the banner.
        adView.setId(100);

        AdRequest adRequest = new AdRequest.Builder().build();
        int adHeight = adView.getAdSize().getHeight();
        adView.loadAd(adRequest); // Start loading the ad in the background
        int adHeightPix = (int) convertDipToPixels(adHeight, this);

        nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setBackground(gdDefault);
        nextButton.setTextSize(14f);
        nextButton.setTextColor(getResources().getColor(R.color.MilkWhite));
        nextButton.setPadding(0, 0, 0, 0);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setWidth((int) (width*0.25));
        nextButton.setId(12);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler passes the activity's own views; onClickGoNext works only through
                // these parameters and the fields.
                onClickGoNext(questionCount, questionView, choice1Button, choice2Button, choice3Button, choice4Button);
            }
        });

        RelativeLayout.LayoutParams nextLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nextLayout.addRule(RelativeLayout.ABOVE, adView.getId());
        nextLayout.height = (int) (height*0.05);
        // Next, Previous and Submit share one row above the ad. On a 1080-wide screen they start
        // at x 756, 54 and 405, and each is 270 wide.
        nextLayout.leftMargin = (int) (width*0.7);

        previousButton = new Button(this);
        previousButton.setText("Previous");
        previousButton.setBackground(gdDefault);
        previousButton.setTextColor(getResources().getColor(R.color.MilkWhite));
        previousButton.setTextSize(14f);
        previousButton.setPadding(0, 0, 0, 0);
        previousButton.setGravity(Gravity.CENTER);
        previousButton.setWidth((int) (width*0.25));
        previousButton.setId(13);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickGoPrev(questionCount, questionView, choice1Button, choice2Button, choice3Button, choice4Button);
            }
        });

        RelativeLayout.LayoutParams previousLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        previousLayout.addRule(RelativeLayout.ABOVE, adView.getId());
        previousLayout.height = (int) (height*0.05);
        previousLayout.leftMargin = (int) (width*0.05);


        // Submit is built for both modes but added to the layout only in test mode.
        Button submitButton = new Button(this);
        submitButton.setText("Submit");
        submitButton.setBackgroundColor(getResources().getColor(R.color.Red_900));
        submitButton.setTextColor(getResources().getColor(R.color.MilkWhite));
        submitButton.setTextSize(14f);
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setPadding(0, 0, 0, 0);
        submitButton.setWidth((int) (width*0.25));
        submitButton.setId(14);

        RelativeLayout.LayoutParams submitLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        submitLayout.addRule(RelativeLayout.ABOVE, adView.getId());
        submitLayout.height = (int) (height*0.05);
        submitLayout.leftMargin = (int) (width*0.375);

        // Add the ad View
        RelativeLayout.LayoutParams relativeAdParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeAdParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Centred at the bottom, the banner anchors the whole button row above it.
        relativeAdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The question image is not added here; getQues attaches it only for questions that have
        // one.
        PracticeLayout.addView(questionCount,questionCountLayout);
        PracticeLayout.addView(questionView, questionViewLayout);
        PracticeLayout.addView(choiceGroup, choiceGroupLayout);
        PracticeLayout.addView(nextButton, nextLayout);
        PracticeLayout.addView(previousButton, previousLayout);
        PracticeLayout.addView(adView, relativeAdParams);

        Log.d("before" , "Intent");


		Intent TestsIntent = getIntent();
		Key = TestsIntent.getStringExtra("Key");
        // The intent must carry "Key", because equals is called on it directly.
        if (Key.equals("1")) {

            // Getting Chapter ID from Receiving activity
            ChapterID = TestsIntent.getIntExtra("ChapterID", 0);
            Log.d("chapterID ", String.valueOf(ChapterID));
            Log.d("ChapterProgArray ", String.valueOf(ChapterProgArray));
            // Resumes the chapter at its saved position.
            currentIndex = ChapterProgArray[ChapterID];
            Log.d("currentIndex ", String.valueOf(currentIndex));

            // collect the indices of all the questions from that particular chapter into qList
            qList = new int[MainActivity.chapterCountArray[ChapterID]];
            // chapterCountArray[ChapterID] must equal the number of matching questions, because k
            // indexes qList. The loop keeps questionArray order.
            Log.d("chapter count array" , String.valueOf(MainActivity.chapterCountArray[ChapterID]));
            int k = 0;
            for (int j = 0; j < MainActivity.questionArray.length; j++) {
                Log.d("in loop" , String.valueOf(j));
                // A question belongs to the chapter when its chapter string equals
                // chapterArray[ChapterID].
                if (MainActivity.questionArray[j].chapter.equals(MainActivity.chapterArray[ChapterID])) {

                    qList[k] = j;
                    k++;

                }
            }
            Log.d("after" , "Intent");

            // In practice mode each tap gives immediate colour feedback on the tapped button.
            choice1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PracticeButtonClicked(choice1Button);
                }
            });
            choice2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PracticeButtonClicked(choice2Button);
                }
            });

            choice3Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PracticeButtonClicked(choice3Button);
                }
            });

            choice4Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PracticeButtonClicked(choice4Button);
                }
            });

        } else {

            // Receiving Test ID
            TestID = TestsIntent.getIntExtra("TestID", 0);

            // A test always has 46 questions and starts at the first. ansArray entries stay 0
            // until a choice is tapped.
            qList = new int[46];
            ansArray = new int[46];
            // The loop below steps 30 questions apart from TestID, wrapping modulo
            // questionArray.length - 1. With 201 questions and TestID 2, the entries run 2, 32,
            // 62, and entry 7 is (2 + 210) % 200 = 12.
            currentIndex = 0;

            // creating an array which has the indices of the 46 questions of this test
            for (int j = 0; j < qList.length; j++)
                qList[j] = (TestID + j * 30) % (MainActivity.questionArray.length-1);

            PracticeLayout.addView(submitButton,submitLayout);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubmitButtonClicked();
                }
            });


            // In test mode taps only record the choice ID; no colour is shown.
            choice1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MockButtonClicked(choice1Button);
                }
            });

            choice2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MockButtonClicked(choice2Button);
                }
            });

            choice3Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MockButtonClicked(choice3Button);
                }
            });

            choice4Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MockButtonClicked(choice4Button);
                }
            });


        }

        // Initiate the question page
        questionCount.setText((currentIndex+1) + " of " + qList.length);
        // qList must be non-empty here. currentIndex is the saved progress in practice mode or 0
        // in test mode.
        getQues(qList[currentIndex], questionView, choice1Button, choice2Button, choice3Button, choice4Button);

        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

	/**
	 * Compares the tapped button's ID with the current question's ans and paints that button green
	 * on a match, red otherwise. The colour stays until a navigation method clears it. Example:
	 * with ans 3, tapping choice2Button (ID 2) turns it red.
	 */
	public void PracticeButtonClicked(View v) {

		switch (v.getId()) {
			case 1:
				if(MainActivity.questionArray[qList[currentIndex]].ans == 1)
					v.setBackgroundColor(Color.GREEN);
				else
					v.setBackgroundColor(Color.RED);
				break;
			case 2:
				if(MainActivity.questionArray[qList[currentIndex]].ans == 2)
					v.setBackgroundColor(Color.GREEN);
				else
					v.setBackgroundColor(Color.RED);
				break;
			case 3:
				if(MainActivity.questionArray[qList[currentIndex]].ans == 3)
					v.setBackgroundColor(Color.GREEN);
				else
					v.setBackgroundColor(Color.RED);
				break;
			case 4:
				if(MainActivity.questionArray[qList[currentIndex]].ans == 4)
					v.setBackgroundColor(Color.GREEN);
				else
					v.setBackgroundColor(Color.RED);
				break;
			default:
				// Reached only for a view whose ID is not 1–4.
				Log.d("Error", "none!!");
		}
	}

	public void MockButtonClicked(View v) {
		// Overwrites any earlier pick for this question; navigation rechecks the button from this
		// value.
		ansArray[currentIndex] = v.getId();
	}

	/**
	 * Opens ResultActivity with only the TestID extra; the chosen answers remain in the static
	 * ansArray.
	 */
	public void SubmitButtonClicked() {

        Intent TestsIntent = new Intent().setClass(this, ResultActivity.class);
        TestsIntent.putExtra("TestID", TestID);
        startActivity(TestsIntent);
	}

    /**
     * Fills the question text, four choices and optional image for questionArray[j]. Each choice
     * shows either its text or, when its image field is not "-999", the drawable of that name on
     * the right with empty text. getIdentifier resolves the names at runtime.
     */
    public void getQues(int j, TextView ques, RadioButton choice1Button, RadioButton choice2Button, RadioButton choice3Button, RadioButton choice4Button) {


        Log.d("in get ques", "j is " + j);

        ques.setText(MainActivity.questionArray[j].question);
        Log.d("************","*********");
        Log.d("Question:", "" + MainActivity.questionArray[j].question);
        Log.d("Choice1:", "" + MainActivity.questionArray[j].choice1);
        Log.d("Choice2:" , "" + MainActivity.questionArray[j].choice2);
        Log.d("Choice3:" , "" + MainActivity.questionArray[j].choice3);
        Log.d("Choice4:" , "" + MainActivity.questionArray[j].choice4);
        Log.d("Answer:" , "" + MainActivity.questionArray[j].ans);

        if(MainActivity.questionArray[j].choice1image.equals("-999")) {
            // Clearing the drawable matters because the same buttons are reused from the previous
            // question.
            choice1Button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            choice1Button.setText(MainActivity.questionArray[j].choice1);
        } else {
            Context ctx = choice1Button.getContext();
            int resId = ctx.getResources().getIdentifier(MainActivity.questionArray[j].choice1image, "drawable", ctx.getPackageName());
            choice1Button.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            choice1Button.setText("");
        }

        if(MainActivity.questionArray[j].choice2image.equals("-999")) {
            choice2Button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            choice2Button.setText(MainActivity.questionArray[j].choice2);
        } else {
            Context ctx = choice2Button.getContext();
            int resId = ctx.getResources().getIdentifier(MainActivity.questionArray[j].choice2image, "drawable", ctx.getPackageName());
            choice2Button.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            choice2Button.setText("");
        }

        if(MainActivity.questionArray[j].choice3image.equals("-999")) {
            choice3Button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // Choices 3 and 4 are disabled and set GONE when their text is "-999" or "_", so they
            // take no space in the RadioGroup.
            if(MainActivity.questionArray[j].choice3.equals("-999") || MainActivity.questionArray[j].choice3.equals("_")) {
                choice3Button.setEnabled(false);
                choice3Button.setVisibility(View.GONE);
            } else {
                choice3Button.setText(MainActivity.questionArray[j].choice3);
                choice3Button.setEnabled(true);
                choice3Button.setVisibility(View.VISIBLE);
            }


        } else {
            Context ctx = choice3Button.getContext();
            int resId = ctx.getResources().getIdentifier(MainActivity.questionArray[j].choice3image, "drawable", ctx.getPackageName());
            choice3Button.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            choice3Button.setText("");
            // Re-shows the button in case the previous question hid it.
            choice3Button.setEnabled(true);
            choice3Button.setVisibility(View.VISIBLE);
        }

        if(MainActivity.questionArray[j].choice4image.equals("-999")) {
            choice4Button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            if(MainActivity.questionArray[j].choice4.equals("-999") || MainActivity.questionArray[j].choice4.equals("_")) {
                choice4Button.setEnabled(false);
                choice4Button.setVisibility(View.GONE);
            } else {
                choice4Button.setText(MainActivity.questionArray[j].choice4);
                choice4Button.setEnabled(true);
                choice4Button.setVisibility(View.VISIBLE);
            }

        } else {
            // This branch leaves visibility untouched; both navigation methods make c4 visible
            // again before calling getQues.
            Context ctx = choice4Button.getContext();
            int resId = ctx.getResources().getIdentifier(MainActivity.questionArray[j].choice4image, "drawable", ctx.getPackageName());
            choice4Button.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            choice4Button.setText("");
        }

        // Removing first keeps at most one copy of the image attached, whatever the previous
        // question had.
        PracticeLayout.removeView(MainImage);

        if(MainActivity.questionArray[j].questionImage.equals("-999")) {

            // Without an image the question text spans 80% of the width. With one it shrinks to
            // 45%, ending before the image, which starts at 50%. The params object is the one
            // questionView was added with.
            questionViewLayout.width = (int) (width*0.8);

        } else {

            questionViewLayout.width = (int) (width*0.45);

            Context ctx = MainImage.getContext();
            Log.d("the image name is ", "it is@@@" + MainActivity.questionArray[j].questionImage);
            // Only the question image name is lowercased before lookup. It is decoded through
            // ResultActivity.decodeSampledBitmapFromResource with 100 by 100 as the requested
            // size.
            int resId2 = ctx.getResources().getIdentifier(MainActivity.questionArray[j].questionImage.toLowerCase(), "drawable", ctx.getPackageName());
            MainImage.setImageBitmap(ResultActivity.decodeSampledBitmapFromResource(getResources(), resId2, 100, 100));

            PracticeLayout.addView(MainImage, mainImageLayout);
        }

        Log.d("+++Ques:", "" + MainActivity.questionArray[j].question);
        Log.d("+++Answer:", "" + MainActivity.questionArray[j].ans);
    }

    /**
     * Advances one question. It first resets colours, re-shows c4 and clears the check, so nothing
     * carries over from the last question. Then it moves currentIndex, updates the counter, saves
     * progress in practice mode and loads the question. In test mode it rechecks the stored answer
     * last, which must come after clearCheck.
     */
    public void onClickGoNext(TextView qCount, TextView ques, RadioButton c1 , RadioButton c2 , RadioButton c3 , RadioButton c4) {

        // Moving forward always re-enables Previous, which may have been greyed at index 0.
        previousButton.setBackgroundColor(getResources().getColor(R.color.London_Blue));
        previousButton.setEnabled(true);

        // Zero removes the green or red feedback left by PracticeButtonClicked.
        c1.setBackgroundColor(0);
        c2.setBackgroundColor(0);
        c3.setBackgroundColor(0);
        c4.setBackgroundColor(0);
        c4.setEnabled(true);
        c4.setVisibility(View.VISIBLE);

        choiceGroup.clearCheck();

        Key = getIntent().getStringExtra("Key");
        if (Key.equals("1")) {  //practice
            // Practice wraps from the last question to the first: with 12 questions, index 11 goes
            // to 0.
            if (currentIndex == qList.length-1) {
                currentIndex = 0;
            } else {
                currentIndex = currentIndex + 1;
            }
        } else { // test
            if(currentIndex == qList.length-1)  {
                // Test mode stops at the last question and disables Next. The index is unchanged,
                // so the reload below shows the same question again.
                nextButton.setBackgroundColor(Color.GRAY);
                nextButton.setEnabled(false);
            } else {
                currentIndex = currentIndex + 1;
            }
        }
        qCount.setText((currentIndex + 1) + " of " + qList.length);


        if (Key.equals("1")) {
            // Saving on every move means a practice chapter reopens where it was left.
            ChapterProgArray[ChapterID] = currentIndex;
            MainActivity.saveArray(ChapterProgArray,"ChapterProgress",this);
        }

        Log.d("Beofre qgetques in next" , "current index is " + currentIndex);
        getQues(qList[currentIndex], ques, c1 , c2 , c3 , c4);

        if(Key.equals("2")) { // test
            // 0 matches no case, so an unanswered question stays unchecked.
            switch (ansArray[currentIndex]) {
                case 1:
                    c1.setChecked(true);
                    break;
                case 2:
                    c2.setChecked(true);
                    break;
                case 3:
                    c3.setChecked(true);
                    break;
                case 4:
                    c4.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Steps back one question without wrapping, in both modes. At index 0 it stays put and greys
     * Previous; the second check also greys it when the step itself lands on 0.
     */
    public void onClickGoPrev(TextView qCount, TextView ques, RadioButton c1 , RadioButton c2 , RadioButton c3 , RadioButton c4) {

        nextButton.setBackgroundColor(getResources().getColor(R.color.London_Blue));
        // Any backward step re-enables Next, undoing the test-mode stop at the last question.
        nextButton.setEnabled(true);
        if (currentIndex == 0) {
            previousButton.setBackgroundColor(Color.GRAY);
            previousButton.setEnabled(false);
        } else {
            previousButton.setBackgroundColor(getResources().getColor(R.color.London_Blue));
            previousButton.setEnabled(true);
            currentIndex = currentIndex - 1;
        }

        if(currentIndex == 0) {
            previousButton.setBackgroundColor(Color.GRAY);
            previousButton.setEnabled(false);
        }
        qCount.setText((currentIndex+1) + " of " + qList.length );

        // Only practice mode persists progress; test positions are not saved.
        if(Key.equals("1")){
            ChapterProgArray[ChapterID] = currentIndex;
            MainActivity.saveArray(ChapterProgArray,"ChapterProgress",this);
        }

        c1.setBackgroundColor(0);
        c2.setBackgroundColor(0);
        c3.setBackgroundColor(0);
        c4.setBackgroundColor(0);
        c4.setEnabled(true);
        c4.setVisibility(View.VISIBLE);

        choiceGroup.clearCheck();

        getQues(qList[currentIndex], ques, c1 , c2 , c3 , c4);

        Key = getIntent().getStringExtra("Key");
        if(Key.equals("2")) { // test
            // Restored only after clearCheck and getQues, so the stored choice is the one left
            // checked.
            switch (ansArray[currentIndex]) {
                case 1:
                    c1.setChecked(true);
                    break;
                case 2:
                    c2.setChecked(true);
                    break;
                case 3:
                    c3.setChecked(true);
                    break;
                case 4:
                    c4.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels using the display density. For example, 100
     * dip on a screen with density 2.0 gives 200 px.
     */
    public static float convertDipToPixels(float dips, Context context)
    {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, metrics);
    }

    /**
     * Client for the App Indexing API.
     */
    private GoogleApiClient client;

    @Override
    public void onStart() {
        // The client is built at the end of onCreate, which runs before onStart. onStop ends an
        // identical action and disconnects, so the two calls bracket the visible period.
        super.onStart();

        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Practice Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.example.drivertest/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Practice Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.example.drivertest/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }
}
