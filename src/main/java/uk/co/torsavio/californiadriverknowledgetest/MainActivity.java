/*
 * Builds the California home screen in code and loads this app's question database into static
 * arrays shared with the package's other activities. onCreate first records the screen size. It
 * then fills questionArray and chapterCountArray from the database once per process, seeds chapter
 * progress on a first launch, and lays out a Learn button, a test number picker and a Start test
 * button. Learn opens TopicActivity; Start test opens PracticeActivity with Key "2" and the chosen
 * TestID. saveArray and loadArray pass the Ontario package's helpers this app's own preferences
 * name, so the two apps' saved data stay apart.
 */
package uk.co.torsavio.californiadriverknowledgetest;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.io.IOException;
import java.util.Arrays;

import uk.co.torsavio.ontariodriverknowledgetest.DataBaseHelper;

/**
 * Home screen of the California app. Loads its own question database into the static arrays that
 * the other activities of this package read, and keeps its progress in its own preferences.
 */
public class MainActivity extends ActionBarActivity {

	/**
	 * Chapter names in display order. A chapter's position here is its index into
	 * chapterCountArray, and the saved ChapterProgress array is created with one slot per entry.
	 */
	public static String[] chapterArray = new String[]{"Traffic signs", "Traffic signals", "Right of way", "Turns",
			"Lane use", "Speed limits", "Parking", "Sharing the road", "Safe driving", "Alcohol and drugs", "Emergencies"};
	/**
	 * Refers to the same array object as chapterArray, not a copy, so a change made through either
	 * name shows through both.
	 */
	public static String[] chapterDisplayArray = chapterArray;
	/**
	 * Question count per chapter, parallel to chapterArray; it is only added to while
	 * questionArray is filled, so it ends up summing to the number of database rows.
	 */
	public static Integer[] chapterCountArray = new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * One entry per database row, filled once per process.
	 */
	public static Question[] questionArray = new Question[0];
	/**
	 * Screen width and usable height in pixels, set at the start of onCreate before any view is
	 * sized from them.
	 */
	public static int widthPixels;
	public static int heightPixels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		widthPixels = displayMetrics.widthPixels;
		//usable height without action bar and navigation bar
		TypedValue tv = new TypedValue();
		// resolveAttribute returns false when the theme defines no actionBarSize, and the bar then
		// counts as zero pixels; otherwise the dimension is converted to pixels for this display.
		int actionBarHeight = getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)
				? TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics()) : 0;
		// getIdentifier returns 0 when the platform has no navigation_bar_height resource, so
		// nothing is subtracted for that bar.
		int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		int navigationBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
		// For example, a 1920-pixel display with a 112-pixel action bar and a 96-pixel navigation
		// bar leaves 1920 - 112 - 96 = 1712.
		heightPixels = displayMetrics.heightPixels - actionBarHeight - navigationBarHeight;

		// The length check keeps a relaunch in the same process from reading the database again
		// and from adding to chapterCountArray a second time.
		if (questionArray.length == 0) getquesfromDBtoArray();
		// First launch: one zero per chapter.
		if (loadArray("ChapterProgress", this).length == 0)
			saveArray(new int[chapterArray.length], "ChapterProgress", this);

		LinearLayout MainLayout = new LinearLayout(this);
		MainLayout.setOrientation(LinearLayout.VERTICAL);
		MainLayout.setGravity(Gravity.CENTER);
		MainLayout.setBackgroundColor(getResources().getColor(R.color.MilkWhite));
		setContentView(MainLayout);

		Button learnButton = new Button(this);
		learnButton.setBackgroundColor(getResources().getColor(R.color.Red_900));
		learnButton.setTextColor(getResources().getColor(R.color.MilkWhite));
		learnButton.setText("Learn");
		learnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, TopicActivity.class));
			}
		});

		// Tests 1 to 30 on screen, TestID 0 to 29.
		final NumberPicker testPicker = new NumberPicker(this);
		testPicker.setMinValue(1);
		testPicker.setMaxValue(30);

		Button testButton = new Button(this);
		testButton.setBackgroundColor(getResources().getColor(R.color.London_Blue));
		testButton.setTextColor(getResources().getColor(R.color.MilkWhite));
		testButton.setText("Start test");
		testButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent TestsIntent = new Intent(MainActivity.this, PracticeActivity.class);
				TestsIntent.putExtra("Key", "2");
				TestsIntent.putExtra("TestID", testPicker.getValue() - 1);
				startActivity(TestsIntent);
			}
		});

		// Both buttons share these params: 60% of the width and 7.5% of the usable height, so 1080
		// by 1712 gives 648 by 128 pixels once the int casts drop the fractions.
		LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams((int) (widthPixels * 0.6), (int) (heightPixels * 0.075));
		// The top margin is 2.5% of the usable height, 42 pixels for 1712, and spaces each button
		// from the view above it.
		buttonLayout.topMargin = (int) (heightPixels * 0.025);
		MainLayout.addView(learnButton, buttonLayout);
		// The picker gets default layout params and so keeps its own wrapped size between the two
		// buttons.
		MainLayout.addView(testPicker);
		MainLayout.addView(testButton, buttonLayout);
	}

	/**
	 * Copies the asset database into place when needed, opens it read-only, and turns each row
	 * from getRows into a Question. The array is sized by the cursor's row count, so array index
	 * follows row order, which is _id order.
	 */
	public void getquesfromDBtoArray() {
		try {
			DataBaseHelper myDbHelper = new DataBaseHelper(this, "california.db");
			myDbHelper.createdatabase();
			myDbHelper.opendatabase();
			Cursor myCursor = myDbHelper.getRows();
			questionArray = new Question[myCursor.getCount()];
			// The cursor starts before the first row, so moveToNext both advances it and ends the
			// loop after the last row, while j tracks the row position.
			for (int j = 0; myCursor.moveToNext(); j++) {
				Question q = questionArray[j] = new Question();
				q.id = myCursor.getInt(myCursor.getColumnIndex("_id"));
				q.chapter = myCursor.getString(myCursor.getColumnIndex("chapter"));
				q.question = myCursor.getString(myCursor.getColumnIndex("question"));
				q.questionImage = myCursor.getString(myCursor.getColumnIndex("questionimage"));
				q.hint = myCursor.getString(myCursor.getColumnIndex("hint"));
				q.choice1 = myCursor.getString(myCursor.getColumnIndex("choice1"));
				q.choice2 = myCursor.getString(myCursor.getColumnIndex("choice2"));
				q.choice3 = myCursor.getString(myCursor.getColumnIndex("choice3"));
				q.choice4 = myCursor.getString(myCursor.getColumnIndex("choice4"));
				q.choice1image = myCursor.getString(myCursor.getColumnIndex("choice1image"));
				q.choice2image = myCursor.getString(myCursor.getColumnIndex("choice2image"));
				q.choice3image = myCursor.getString(myCursor.getColumnIndex("choice3image"));
				q.choice4image = myCursor.getString(myCursor.getColumnIndex("choice4image"));
				q.ans = myCursor.getInt(myCursor.getColumnIndex("answer"));
				// Adds one to the slot of this question's chapter, found by the name's position in
				// chapterArray. The name must match an entry exactly, because a miss gives
				// position -1 and the array access throws.
				chapterCountArray[Arrays.asList(chapterArray).indexOf(q.chapter)]++;
			}
			myCursor.close();
			myDbHelper.close();
		} catch (IOException e) {
			// The checked IOException becomes an unchecked Error, so onCreate needs no handler and
			// the launch fails there.
			throw new Error("Unable to create database");
		}
	}

	/**
	 * As the Ontario app's saveArray, but in this app's own preferences.
	 */
	public static boolean saveArray(int[] array, String arrayName, Context mContext) {
		return uk.co.torsavio.ontariodriverknowledgetest.MainActivity.saveArray(array, arrayName, mContext, "californiapreferences");
	}

	/**
	 * Reads from the same preferences; onCreate treats a zero-length result as a first launch.
	 */
	public static int[] loadArray(String arrayName, Context mContext) {
		return uk.co.torsavio.ontariodriverknowledgetest.MainActivity.loadArray(arrayName, mContext, "californiapreferences");
	}
}
