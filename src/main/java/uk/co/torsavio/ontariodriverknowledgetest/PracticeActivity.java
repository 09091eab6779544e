/*
 * Shows quiz questions one at a time from MainActivity.questionArray. The whole layout is built in
 * code, with every size a fraction of the screen dimensions that MainActivity recorded. The "Key"
 * intent extra picks the mode: "1" practises one chapter, colours each tapped choice green or red,
 * and saves the position per chapter. Any other key builds a 40-question mock test, stores each
 * picked choice number in ansArray, and adds a Submit button that opens ResultActivity. Next and
 * Previous move currentIndex, which is a position in qList, and then call getQues to redraw that
 * question. onStart and onStop wrap an app-indexing view action on the client built at the end of
 * onCreate.
 */
package uk.co.torsavio.ontariodriverknowledgetest;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PracticeActivity extends ActionBarActivity {

    /**
     * Set only in mock mode, from the "TestID" extra, and passed on unchanged to ResultActivity
     * when the test is submitted.
     */
    int TestID = 0;
    /**
     * "1" means chapter practice. onCreate treats any other value as a mock test, but the
     * answer-restoring switches in the navigation methods run only for "2".
     */
    String Key;
    /**
     * Index shared by MainActivity.chapterArray, MainActivity.chapterCountArray and
     * ChapterProgArray; it is set only in practice mode.
     */
    int ChapterID = 0;
    /**
     * Position within qList, not an index into questionArray; both branches of onCreate overwrite
     * the starting value.
     */
    int currentIndex = 1;
    /**
     * One saved position per chapter. onCreate replaces this array with the one loaded under
     * "ChapterProgress", and each move in practice mode writes it back.
     */
    int[] ChapterProgArray = new int[MainActivity.chapterCountArray.length];
    /**
     * Maps each position to an index in MainActivity.questionArray; being public static, the
     * latest session's list stays reachable from other classes.
     */
    public static int[] qList = new int[0];
    /**
     * Choice number (1 to 4) picked at each mock position; 0 means unanswered and falls to the
     * default case of the restore switches.
     */
    public static int[] ansArray = new int[0];
    TextView questionCount;
    RelativeLayout PracticeLayout;
    Button hintButton;
    AutoResizeTextView questionView;
    Button nextButton;
    Button previousButton;
    RadioGroup choiceGroup;
    RadioButton choice1Button;
    RadioButton choice2Button;
    RadioButton choice3Button;
    RadioButton choice4Button;
    ImageView MainImage;
    RelativeLayout.LayoutParams questionCountLayout;
    /**
     * Kept as a field because getQues changes its width whenever a question has, or lacks, an
     * image.
     */
    RelativeLayout.LayoutParams questionViewLayout;
    /**
     * Reused each time getQues re-adds MainImage.
     */
    RelativeLayout.LayoutParams mainImageLayout;
    RelativeLayout.LayoutParams choiceGroupLayout;
    int height;
    int width;
    /**
     * Built at the end of onCreate, so onStart can connect it.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The dimensions must be read before any layout params, because every margin and size
        // below is a fraction of them.
        height = MainActivity.heightPixels;
        width = MainActivity.widthPixels;
        ChapterProgArray = MainActivity.loadArray("ChapterProgress",this);

        PracticeLayout = new RelativeLayout(this);
        setContentView(PracticeLayout);

        questionCount = new TextView(this);
        questionCount.setTextColor(Color.BLACK);
        questionCount.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        questionCount.setTextSize(15);
        questionCountLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // On a 1080×1920 screen the counter sits 19 px down and 864 px from the left, in a box 124
        // px tall and 216 px wide.
        questionCountLayout.topMargin = (int) (height * .01);
        questionCountLayout.leftMargin = (int) (width * .8);
        questionCountLayout.height = (int) (height * .065);
        questionCountLayout.width = (int) (width * .2);

        questionView = new AutoResizeTextView(this);
        questionView.setTextColor(Color.BLACK);
        questionView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Views made in code get ids by hand. Choice buttons take ids 1 to 4, and the click
        // handlers read those ids as choice numbers.
        questionView.setId(11);
        questionView.setTextSize(20);
        questionViewLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        questionViewLayout.topMargin = (int) (height * .075);
        questionViewLayout.leftMargin = (int) (width * .05);
        questionViewLayout.width = (int) (width * .8);
        questionViewLayout.height = (int) (height * .3);

        MainImage = new ImageView(this);
        MainImage.setId(1);
        mainImageLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainImageLayout.topMargin = (int) (height * .1);
        mainImageLayout.leftMargin = (int) (width * .5);
        mainImageLayout.width = (int) (width * .5);
        mainImageLayout.height = (int) (height * .3);

        choiceGroup = new RadioGroup(this);
        choiceGroupLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The question box runs from 0.075 to 0.375 of the height, so the choices start at 0.395,
        // just below it; at a height of 1920 that is 576 + 182.4, cut to 758 px.
        choiceGroupLayout.topMargin = (int) (questionViewLayout.height + (height * .095));
        choiceGroupLayout.leftMargin = (int) (width * .05);
        choiceGroupLayout.width = (int) (width * .9);
        choiceGroupLayout.height = (int) (height * .5);

        choice1Button = new RadioButton(this);
        // Each choice's id equals its choice number, which PracticeButtonClicked compares with
        // Question.ans and MockButtonClicked stores in ansArray.
        choice1Button.setId(1);
        choice1Button.setTextSize(13);

        choice2Button = new RadioButton(this);
        choice2Button.setId(2);
        choice2Button.setTextSize(13);

        choice3Button = new RadioButton(this);
        choice3Button.setId(3);
        choice3Button.setTextSize(13);

        choice4Button = new RadioButton(this);
        choice4Button.setId(4);
        choice4Button.setTextSize(13);

        // The order of these addView calls is the top-to-bottom order of the choices.
        choiceGroup.addView(choice1Button);
        choiceGroup.addView(choice2Button);
        choiceGroup.addView(choice3Button);
        choiceGroup.addView(choice4Button);

        // One drawable is shared as the background of Next and Previous.
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(getResources().getColor(R.color.London_Blue));

        AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setId(100);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad size reports its height in dp; convertDipToPixels scales it to pixels for this
        // screen.
        int adHeight = adView.getAdSize().getHeight();
        adView.loadAd(adRequest);
        int adHeightPix = (int) convertDipToPixels(adHeight, this);

        nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setBackground(gdDefault);
        nextButton.setTextSize(14);
        nextButton.setTextColor(getResources().getColor(R.color.MilkWhite));
        nextButton.setPadding(0, 0, 0, 0);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setWidth((int) (width * .25));
        nextButton.setId(12);
        nextButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                onClickGoNext(questionCount, questionView, choice1Button, choice2Button, choice3Button, choice4Button);
            }
        });

        RelativeLayout.LayoutParams nextLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The banner is anchored to the bottom, and each button with this ABOVE rule sits just
        // over it by way of id 100.
        nextLayout.addRule(RelativeLayout.ABOVE, adView.getId());
        nextLayout.height = (int) (height * .05);
        // With each button 0.25 wide, left margins of 0.05, 0.375 and 0.7 put Previous, Submit and
        // Next side by side; at 1080 px wide they span 54–324, 405–675 and 756–1026.
        nextLayout.leftMargin = (int) (width * .7);

        previousButton = new Button(this);
        previousButton.setText("Previous");
        previousButton.setBackground(gdDefault);
        previousButton.setTextColor(getResources().getColor(R.color.MilkWhite));
        previousButton.setTextSize(14);
        previousButton.setPadding(0, 0, 0, 0);
        previousButton.setGravity(Gravity.CENTER);
        previousButton.setWidth((int) (width * .25));
        previousButton.setId(13);
        previousButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                onClickGoPrev(questionCount, questionView, choice1Button, choice2Button, choice3Button, choice4Button);
            }
        });

        RelativeLayout.LayoutParams previousLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        previousLayout.addRule(RelativeLayout.ABOVE, adView.getId());
        previousLayout.height = (int) (height * .05);
        previousLayout.leftMargin = (int) (width * .05);

        Button submitButton = new Button(this);
        submitButton.setText("Submit");
        submitButton.setBackgroundColor(getResources().getColor(R.color.Red_900));
        submitButton.setTextColor(getResources().getColor(R.color.MilkWhite));
        submitButton.setTextSize(14);
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setPadding(0, 0, 0, 0);
        submitButton.setWidth((int) (width * .25));
        submitButton.setId(14);

        RelativeLayout.LayoutParams submitLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        submitLayout.addRule(RelativeLayout.ABOVE, adView.getId());
        submitLayout.height = (int) (height * .05);
        submitLayout.leftMargin = (int) (width * .375);

        RelativeLayout.LayoutParams bannerParameters
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // MainImage is not added here, because getQues adds it only for questions that have an
        // image. Submit is added only in mock mode.
        PracticeLayout.addView(questionCount, questionCountLayout);
        PracticeLayout.addView(questionView, questionViewLayout);
        PracticeLayout.addView(choiceGroup, choiceGroupLayout);
        PracticeLayout.addView(nextButton, nextLayout);
        PracticeLayout.addView(previousButton, previousLayout);
        PracticeLayout.addView(adView, bannerParameters);

        Log.d("before", "Intent");
        Intent TestsIntent = getIntent();
        // The intent must carry a "Key" extra; without one, getStringExtra returns null and the
        // equals call below throws.
        Key = TestsIntent.getStringExtra("Key");

        if (Key.equals("1")) {
            ChapterID = TestsIntent.getIntExtra("ChapterID", 0);
            Log.d("chapterID ", String.valueOf(ChapterID));
            Log.d("ChapterProgArray ", String.valueOf(ChapterProgArray));
            // Practice resumes at the position last saved for this chapter.
            currentIndex = ChapterProgArray[ChapterID];
            Log.d("currentIndex ",String.valueOf(currentIndex));
            // chapterCountArray[ChapterID] must equal the number of matching questions. With more
            // matches qList[j] goes out of bounds, and with fewer the trailing entries stay 0.
            qList = new int[MainActivity.chapterCountArray[ChapterID]];
            int j = 0;
            // Collects, in questionArray order, the indexes of questions whose chapter string
            // matches; if chapter 2's questions sit at 3, 7 and 9, qList becomes {3, 7, 9}.
            for (int qIndex = 0; qIndex < MainActivity.questionArray.length; qIndex++) {
                if (MainActivity.questionArray[qIndex].chapter.equals(MainActivity.chapterArray[ChapterID])) {
                    qList[j] = qIndex;
                    j++;
                }
            }
            Log.d("after", "Intent");
            // In practice mode each choice gives instant right or wrong colouring instead of being
            // recorded.
            choice1Button.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    PracticeButtonClicked(choice1Button);
                }
            });
            choice2Button.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    PracticeButtonClicked(choice2Button);
                }
            });
            choice3Button.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    PracticeButtonClicked(choice3Button);
                }
            });
            choice4Button.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    PracticeButtonClicked(choice4Button);
                }
            });
        }
        else {
            TestID = TestsIntent.getIntExtra("TestID", 0);
            qList = new int[40];
            ansArray = new int[40];
            List<Integer> aList = new ArrayList<Integer>();
            // A mock test always starts at the first position, ignoring saved progress.
            currentIndex = 0;
            // Fill each half of the mock test with random questions from one chapter
            for (int k = 0; k < MainActivity.chapterCountArray.length; k++) {
                Log.d("The chapter count is ", String.valueOf(MainActivity.chapterCountArray[k]));
                // aList holds the chapter-local numbers 0 to count−1, rebuilt for each chapter.
                for (int n = 0; n < MainActivity.chapterCountArray[k]; n++) {
                    aList.add(n);
                }
                // Each chapter gets qList.length / 2 = 20 slots, so only chapters 0 and 1 fit in
                // 40 positions, and each must hold at least 20 questions.
                for (int j = 0; j < qList.length / 2; j++) {
                    Random r = new Random();
                    int pick = r.nextInt(aList.size());
                    // The global index is the local number plus chapterCountArray[0] × k. For
                    // example, with 150 questions in chapter 0, k = 1 and a pick of 12 gives
                    // questionArray index 162, stored at qList[20 + j].
                    qList[(((qList.length) / 2) * k) + j] = aList.get(pick) + (MainActivity.chapterCountArray[0] * k);
                    // Removing the drawn number stops any question repeating within its half.
                    aList.remove(pick);
                    Log.d("qList", String.valueOf(qList[(((qList.length) / 2) * k) + j]));
                }
                aList.clear();
            }

            PracticeLayout.addView(submitButton, submitLayout);

            submitButton.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    SubmitButtonClicked();
                }
            });
            // In mock mode a choice only records its number; no colour shows whether it is right.
            choice1Button.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    MockButtonClicked(choice1Button);
                }
            });
            choice2Button.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    MockButtonClicked(choice2Button);
                }
            });
            choice3Button.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    MockButtonClicked(choice3Button);
                }
            });
            choice4Button.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    MockButtonClicked(choice4Button);
                }
            });
        }
        // Positions are shown 1-based, so currentIndex 0 of a 40-question test reads "1 of 40".
        questionCount.setText(currentIndex + 1 + " of " + qList.length);
        getQues(qList[currentIndex], questionView, choice1Button, choice2Button, choice3Button, choice4Button);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Colours the tapped choice by comparing its id with the current question's ans. The colour
     * stays until Next or Previous clears it with setBackgroundColor(0), so repeated taps can
     * leave several choices coloured.
     */
    public void PracticeButtonClicked(View v) {
        switch (v.getId()) {
            case 1:
                if (MainActivity.questionArray[qList[currentIndex]].ans == 1)
                    v.setBackgroundColor(Color.GREEN);
                else
                    v.setBackgroundColor(Color.RED);
                break;
            case 2:
                if (MainActivity.questionArray[qList[currentIndex]].ans == 2)
                    v.setBackgroundColor(Color.GREEN);
                else
                    v.setBackgroundColor(Color.RED);
                break;
            case 3:
                if (MainActivity.questionArray[qList[currentIndex]].ans == 3)
                    v.setBackgroundColor(Color.GREEN);
                else
                    v.setBackgroundColor(Color.RED);
                break;
            case 4:
                if (MainActivity.questionArray[qList[currentIndex]].ans == 4)
                    v.setBackgroundColor(Color.GREEN);
                else
                    v.setBackgroundColor(Color.RED);
                break;
            // Reached only for an id outside 1 to 4.
            default:
                Log.d("Error", "none!!");
                break;
        }
    }

    /**
     * Overwrites the entry on every tap, so the last pick at a position is the one kept.
     */
    public void MockButtonClicked(View v) {
        ansArray[currentIndex] = v.getId();
    }

    /**
     * Sends only TestID; the answers travel in the static qList and ansArray.
     */
    public void SubmitButtonClicked() {
        Intent TestsIntent = new Intent().setClass(this, ResultActivity.class);
        TestsIntent.putExtra("TestID", TestID);
        startActivity(TestsIntent);
    }

    /**
     * j is a questionArray index, not a qList position. The value "-999" marks a missing image or
     * text. Views are reused between questions, so each branch resets the drawable, text and,
     * where shown, the enabled state and visibility.
     */
    public void getQues(int j, TextView ques, RadioButton choice1, RadioButton choice2, RadioButton choice3, RadioButton choice4) {
        Log.d("in get ques","j is "+j);
        ques.setText(MainActivity.questionArray[j].question);
        Log.d("************", "*********");
        Log.d("Question:", "" + MainActivity.questionArray[j].question);
        Log.d("Choice1:", "" + MainActivity.questionArray[j].choice1);
        Log.d("Choice2:", "" + MainActivity.questionArray[j].choice2);
        Log.d("Choice3:", "" + MainActivity.questionArray[j].choice3);
        Log.d("Choice4:", "" + MainActivity.questionArray[j].choice4);
        Log.d("Answer:", "" + MainActivity.questionArray[j].ans);

        if (MainActivity.questionArray[j].choice1image.equals("-999")) {
            choice1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            choice1.setText(MainActivity.questionArray[j].choice1);
        } else {
            Context context = choice1.getContext();
            // The drawable is looked up by resource name; getIdentifier returns 0 when no such
            // name exists, and 0 passed below shows no drawable.
            int resId = context.getResources().getIdentifier(MainActivity.questionArray[j].choice1image, "drawable", context.getPackageName());
            choice1.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            choice1.setText("");
        }

        if (MainActivity.questionArray[j].choice2image.equals("-999")) {
            choice2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            choice2.setText(MainActivity.questionArray[j].choice2);
        } else {
            Context context = choice2.getContext();
            int resId = context.getResources().getIdentifier(MainActivity.questionArray[j].choice2image, "drawable", context.getPackageName());
            choice2.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            choice2.setText("");
        }

        if (MainActivity.questionArray[j].choice3image.equals("-999")) {
            choice3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Choice 3 or 4 is hidden when its text is "-999" or "_", which lets a question offer
            // only two choices.
            if (MainActivity.questionArray[j].choice3.equals("-999") || (MainActivity.questionArray[j].choice3.equals("_"))) {
                choice3.setEnabled(false);
                choice3.setVisibility(View.GONE);
            } else {
                choice3.setText(MainActivity.questionArray[j].choice3);
                choice3.setEnabled(true);
                choice3.setVisibility(View.VISIBLE);
            }
        } else {
            Context context = choice3.getContext();
            int resId = context.getResources().getIdentifier(MainActivity.questionArray[j].choice3image, "drawable", context.getPackageName());
            choice3.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            choice3.setText("");
            choice3.setEnabled(true);
            choice3.setVisibility(View.VISIBLE);
        }

        if (MainActivity.questionArray[j].choice4image.equals("-999")) {
            choice4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (MainActivity.questionArray[j].choice4.equals("-999") || (MainActivity.questionArray[j].choice4.equals("_"))) {
                choice4.setEnabled(false);
                choice4.setVisibility(View.GONE);
            } else {
                choice4.setText(MainActivity.questionArray[j].choice4);
                choice4.setEnabled(true);
                choice4.setVisibility(View.VISIBLE);
            }
        } else {
            // This image branch leaves visibility unchanged, so both navigation methods make
            // choice4 visible before calling getQues.
            Context context = choice4.getContext();
            int resId = context.getResources().getIdentifier(MainActivity.questionArray[j].choice4image, "drawable", context.getPackageName());
            choice4.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            choice4.setText("");
        }

        // The image is removed first so that it is never added twice; adding a view that already
        // has a parent throws.
        PracticeLayout.removeView(MainImage);
        if (MainActivity.questionArray[j].questionImage.equals("-999")) {
            // At 1080 px wide the text spans 54–918 px without an image. With one it narrows to
            // 54–540 px, and the image fills from 540 px, the left margin of mainImageLayout.
            questionViewLayout.width = (int) (width * .8);
        } else {
            questionViewLayout.width = (int) (width * .45);
            Context context = MainImage.getContext();
            Log.d("the image name is ", "it is@@@" + MainActivity.questionArray[j].questionImage);
            // The name is lower-cased because Android drawable resource names must be lower case.
            int resId = context.getResources().getIdentifier(MainActivity.questionArray[j].questionImage.toLowerCase(), "drawable", context.getPackageName());
            MainImage.setImageBitmap(ResultActivity.decodeSampledBitmapFromResource(getResources(), resId, 100, 100));
            PracticeLayout.addView(MainImage, mainImageLayout);
        }

        Log.d("+++Ques:", "" + MainActivity.questionArray[j].question);
        Log.d("+++Answer:", "" + MainActivity.questionArray[j].ans);
    }

    /**
     * Clears the previous question's colours and check before moving, because the same views show
     * the next question.
     */
    public void onClickGoNext(TextView qCount, TextView ques, RadioButton choice1, RadioButton choice2, RadioButton choice3, RadioButton choice4) {

        previousButton.setBackgroundColor(getResources().getColor(R.color.London_Blue));
        previousButton.setEnabled(true);
        choice1.setBackgroundColor(0);
        choice2.setBackgroundColor(0);
        choice3.setBackgroundColor(0);
        choice4.setBackgroundColor(0);
        choice4.setEnabled(true);
        choice4.setVisibility(View.VISIBLE);

        choiceGroup.clearCheck();
        Intent TestsIntent = getIntent();
        Key = TestsIntent.getStringExtra("Key");

        if (Key.equals("1")) {
            // Practice wraps from the last question back to the first; the mock test instead stays
            // on the last one and disables Next.
            if (currentIndex == qList.length - 1)
                currentIndex = 0;
            else
                currentIndex++;
        } else {
            if (currentIndex == qList.length - 1) {
                nextButton.setBackgroundColor(Color.GRAY);
                nextButton.setEnabled(false);
            } else
                currentIndex++;

        }

        qCount.setText(currentIndex + 1 + " of " + qList.length);

        // Progress is saved on every move, so leaving and reopening the chapter resumes at this
        // position.
        if (Key.equals("1")){
            ChapterProgArray[ChapterID] = currentIndex;
            MainActivity.saveArray(ChapterProgArray,"ChapterProgress",this);
        }
        Log.d("Beofre qgetques in next", "current index is " + currentIndex);
        getQues(qList[currentIndex], ques, choice1, choice2, choice3, choice4);

        // A stored answer is re-checked after getQues has redrawn the choices; setChecked does not
        // fire the OnClickListener, so restoring it does not rewrite ansArray.
        if (Key.equals("2")) {
            switch (ansArray[currentIndex]) {
                case 1:
                    choice1.setChecked(true);
                    break;
                case 2:
                    choice2.setChecked(true);
                    break;
                case 3:
                    choice3.setChecked(true);
                    break;
                case 4:
                    choice4.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * At position 0 the index stays put and Previous is disabled; otherwise it steps back by one.
     */
    public void onClickGoPrev(TextView qCount, TextView ques, RadioButton choice1, RadioButton choice2, RadioButton choice3, RadioButton choice4) {

        nextButton.setBackgroundColor(getResources().getColor(R.color.London_Blue));
        nextButton.setEnabled(true);
        if (currentIndex == 0) {
            previousButton.setBackgroundColor(Color.GRAY);
            previousButton.setEnabled(false);
        } else {
            previousButton.setBackgroundColor(getResources().getColor(R.color.London_Blue));
            previousButton.setEnabled(true);
            currentIndex--;
        }
        // Also disables Previous as soon as a step lands on 0, for example from 1 to 0, so the
        // user cannot tap once more at the start.
        if (currentIndex == 0) {
            previousButton.setBackgroundColor(Color.GRAY);
            previousButton.setEnabled(false);
        }

        qCount.setText(currentIndex + 1 + " of " + qList.length);

        // Uses the Key read earlier; it is re-read from the intent only further down.
        if (Key.equals("1")) {
            ChapterProgArray[ChapterID] = currentIndex;
            MainActivity.saveArray(ChapterProgArray, "ChapterProgress", this);
        }

        choice1.setBackgroundColor(0);
        choice2.setBackgroundColor(0);
        choice3.setBackgroundColor(0);
        choice4.setBackgroundColor(0);
        choice4.setEnabled(true);
        choice4.setVisibility(View.VISIBLE);

        choiceGroup.clearCheck();

        getQues(qList[currentIndex], ques, choice1, choice2, choice3, choice4);

        Intent TestsIntent = getIntent();
        Key = TestsIntent.getStringExtra("Key");

        if (Key.equals("2")) {
            switch (ansArray[currentIndex]) {
                case 1:
                    choice1.setChecked(true);
                    break;
                case 2:
                    choice2.setChecked(true);
                    break;
                case 3:
                    choice3.setChecked(true);
                    break;
                case 4:
                    choice4.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Multiplies dips by the screen density, so a 100 dp height at density 2.0 gives 200 px.
     */
    public static float convertDipToPixels(float dips, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, metrics);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the view action starts, since the AppIndex calls use it.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Practice Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://uk.co.torsavio.ontariodriverknowledgetest/http/host/path")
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
                Uri.parse("android-app://uk.co.torsavio.ontariodriverknowledgetest/http/host/path")
        );
        // The view action is ended while the client is still connected, so disconnect must come
        // after this call.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }
}
