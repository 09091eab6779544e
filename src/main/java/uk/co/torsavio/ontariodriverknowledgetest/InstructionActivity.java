/*
 * Shows the fixed mock-test instructions with Cancel and Start buttons, laid out in a
 * RelativeLayout built in code. onCreate stores the TestID extra of the launching Intent in a
 * field. Start calls callPractice, which opens PracticeActivity with that TestID and Key "2".
 * Cancel finishes this screen and returns to the caller.
 */
package uk.co.torsavio.ontariodriverknowledgetest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class InstructionActivity extends ActionBarActivity {
	/**
	 * The chosen test, read from the "TestID" extra at the end of onCreate, or 0 when the extra is
	 * absent. callPractice only forwards it.
	 */
	int TestID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MainActivity.onCreate sets these statics to the screen width and to the height left
		// after the action bar and navigation bar. They stay 0 until that has run, which would
		// give zero-sized views here.
		int h=MainActivity.heightPixels;
		int w=MainActivity.widthPixels;
		RelativeLayout InstructionLayout=new RelativeLayout(this);
		setContentView(InstructionLayout);
		
			//create and set layout parameters for the instruction TextView		
				TextView instructionView=new TextView(this);
				instructionView.setText("INSTRUCTIONS\r\n\r\nThere are 40 questions in this test, 20 from Signs and 20 from Rules of the road. \r\nEach question has 4 possible answer choices. Select the answer you think is correct. Click 'Next' to proceed to the next question and 'Previous' to go back. \n\r\nTo submit the test and see your score, click the 'Submit Test' button on the bottom of the screen. \r\n\r\nThe pass mark is 32, you need to score a minimum of 16 in each section. \r\n\r\nGood luck!");
				instructionView.setTextColor(getResources().getColor(R.color.London_Blue));
				instructionView.setHeight((int)(h*0.6));
				instructionView.setWidth((int)(w*0.8));
				instructionView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				// The id gives both buttons below an anchor for RelativeLayout.BELOW, and a rule
				// that refers to a view needs that view's id.
				instructionView.setId(2);
				RelativeLayout.LayoutParams instructionViewLayout=new RelativeLayout.LayoutParams
						(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				instructionViewLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// The text block sits 10% of the height from the top and is centred across the
				// width.
				instructionViewLayout.topMargin=(int)(h*0.1);
	
			//Create and set a start button layout parameters
				Button startButton=new Button(this);
				startButton.setText("Start");
				startButton.setTextSize(14);
				startButton.setBackgroundColor(getResources().getColor(R.color.London_Blue));
				startButton.setTextColor(getResources().getColor(R.color.MilkWhite));
				startButton.setWidth((int)(w*0.3));
				startButton.setHeight((int)(h*0.05));
				startButton.setId(7);
				startButton.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			        
			        callPractice();
			         }
			        });
				RelativeLayout.LayoutParams startLayout=new RelativeLayout.LayoutParams
						(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				startLayout.addRule(RelativeLayout.BELOW,instructionView.getId());
				// Both buttons are 30% of the width. Start begins at 60% and Cancel at 10%, so
				// with w=1000 Start spans 600 to 900 and Cancel 100 to 400, putting Cancel on the
				// left.
				startLayout.leftMargin=(int)(w*0.6);
				startLayout.topMargin=(int)(h*0.1);
			
				//Create and set a cancel button layout parameters
				Button cancelButton=new Button(this);
				cancelButton.setText("Cancel");
				cancelButton.setTextSize(14);
				cancelButton.setBackgroundColor(getResources().getColor(R.color.Red_900));
				cancelButton.setTextColor(getResources().getColor(R.color.MilkWhite));
				cancelButton.setWidth((int)(w*0.3));
				cancelButton.setHeight((int)(h*0.05));
				cancelButton.setId(8);
				cancelButton.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			        
			       finish();
			         }
			        });
				RelativeLayout.LayoutParams cancelLayout=new RelativeLayout.LayoutParams
						(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				cancelLayout.addRule(RelativeLayout.BELOW,instructionView.getId());
				cancelLayout.leftMargin=(int)(w*0.1);
				cancelLayout.topMargin=(int)(h*0.1);
			
			//add all the views with their corresponding  layout parameters
				InstructionLayout.addView(instructionView,instructionViewLayout);
					InstructionLayout.addView(startButton,startLayout);
					InstructionLayout.addView(cancelButton,cancelLayout);
					
			//record the selected test ID
			Intent i=getIntent();
			// Read after the views are built, but before any click can reach callPractice.
			TestID=i.getIntExtra("TestID", 0);
			
			
	}
	
	//Function to handle starting a test
		public void callPractice()
		{
			//Prepare the Intent for next activity
			Intent TestsIntent=new Intent(this, PracticeActivity.class);
			// Each tap starts a new PracticeActivity, and this screen stays on the back stack
			// beneath it.
			TestsIntent.putExtra("Key","2");
			TestsIntent.putExtra("TestID",TestID);
			startActivity(TestsIntent);
			
		}

}
