/*
 * Scores the test just finished by comparing PracticeActivity's static picks with each drawn
 * question's answer, then shows the count in one centred text view.
 */
package uk.co.torsavio.californiadriverknowledgetest;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Counts the right answers of the test just taken and shows them.
 */
public class ResultActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int TestID = getIntent().getIntExtra("TestID", 0);
		// ansArray and qList are read by position: ansArray[i] is the pick for
		// questionArray[qList[i]], so both must come from the same run. With 46 drawn questions,
		// 10 matches and TestID 29, the text reads Test 30, 10 of 46 right.
		int right = 0;
		for (int i = 0; i < PracticeActivity.qList.length; i++)
			if (PracticeActivity.ansArray[i] == MainActivity.questionArray[PracticeActivity.qList[i]].ans) right++;

		TextView resultView = new TextView(this);
		resultView.setGravity(Gravity.CENTER);
		resultView.setTextSize(20);
		resultView.setTextColor(getResources().getColor(R.color.London_Blue));
		resultView.setBackgroundColor(getResources().getColor(R.color.MilkWhite));
		resultView.setText("Test " + (TestID + 1) + "\n\n" + right + " of " + PracticeActivity.qList.length + " right");
		setContentView(resultView);
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		return uk.co.torsavio.ontariodriverknowledgetest.ResultActivity.decodeSampledBitmapFromResource(res, resId, reqWidth, reqHeight);
	}
}
