package uk.co.torsavio.ontariodriverknowledgetest;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Scores the mock test just taken, shows the result and saves the total in StarArray.
 */
public class ResultActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int TestID = getIntent().getIntExtra("TestID", 0);

		// The first half of the test is Signs, the second half Rules of the road.
		int half = PracticeActivity.qList.length / 2;
		int signs = 0, rules = 0;
		for (int i = 0; i < PracticeActivity.qList.length; i++) {
			if (PracticeActivity.ansArray[i] != MainActivity.questionArray[PracticeActivity.qList[i]].ans) continue;
			if (i < half) signs++;
			else rules++;
		}
		int total = signs + rules;
		// Pass mark as InstructionActivity tells it: 32 in all and 16 in each section.
		boolean passed = total >= 32 && signs >= 16 && rules >= 16;

		int[] starArray = MainActivity.loadArray("StarArray", this);
		starArray[TestID] = total;
		MainActivity.saveArray(starArray, "StarArray", this);

		TextView resultView = new TextView(this);
		resultView.setGravity(Gravity.CENTER);
		resultView.setTextSize(20);
		resultView.setTextColor(getResources().getColor(passed ? R.color.London_Blue : R.color.Red_900));
		resultView.setBackgroundColor(getResources().getColor(R.color.MilkWhite));
		resultView.setText("Test " + (TestID + 1) + "\n\nScore: " + total + "/" + PracticeActivity.qList.length
				+ "\nSigns: " + signs + "/" + half
				+ "\nRules of the road: " + rules + "/" + half
				+ "\n\n" + (passed ? "PASS" : "FAIL"));
		setContentView(resultView);
	}

	/**
	 * Decodes a drawable scaled down by a power of two so that it is still at least reqWidth by
	 * reqHeight.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight)
			inSampleSize *= 2;
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
