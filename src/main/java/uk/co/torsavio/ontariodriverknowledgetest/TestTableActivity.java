package uk.co.torsavio.ontariodriverknowledgetest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * One button per mock test, showing the saved result of that test. A tap opens the instructions
 * for it.
 */
public class TestTableActivity extends ActionBarActivity {
	Button[] testButtons = new Button[MainActivity.TCount];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int w = MainActivity.widthPixels;
		ScrollView sc = new ScrollView(this);
		sc.setBackgroundColor(getResources().getColor(R.color.MilkWhite));
		LinearLayout TestLayout = new LinearLayout(this);
		TestLayout.setOrientation(LinearLayout.VERTICAL);
		sc.addView(TestLayout);
		setContentView(sc);

		for (int i = 0; i < MainActivity.TCount; i++) {
			Button testButton = new Button(this);
			// The id is the zero-based test index that callInstruction sends as TestID.
			testButton.setId(i);
			testButton.setTextColor(getResources().getColor(R.color.MilkWhite));
			testButton.setBackgroundColor(getResources().getColor(i % 2 == 0 ? R.color.London_Blue : R.color.Red_900));
			testButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callInstruction(v);
				}
			});
			LinearLayout.LayoutParams testButtonLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			testButtonLayout.setMargins((int) (w * 0.1), (int) (w * 0.02), (int) (w * 0.1), 0);
			TestLayout.addView(testButton, testButtonLayout);
			testButtons[i] = testButton;
		}
	}

	/**
	 * Results change while a test runs on top of this screen, so they are shown anew each time
	 * it returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		int[] starArray = MainActivity.loadArray("StarArray", this);
		for (int i = 0; i < testButtons.length; i++) {
			testButtons[i].setText("Test " + (i + 1) + "\n"
					+ (starArray[i] == -1 ? "Not attempted" : "Score: " + starArray[i] + "/40"));
		}
	}

	public void callInstruction(View v) {
		Intent InstrIntent = new Intent(this, InstructionActivity.class);
		InstrIntent.putExtra("TestID", v.getId());
		startActivity(InstrIntent);
	}
}
