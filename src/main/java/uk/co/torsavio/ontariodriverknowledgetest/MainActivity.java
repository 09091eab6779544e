/*
 * Entry screen that prepares shared state for the rest of the app and offers Learn, Mock tests and
 * Info buttons. onCreate first has DataBaseHelper create the database, then measures the screen
 * and stores the width and usable height in static fields that other screens read. On the first
 * launch it seeds the saved star and chapter-progress arrays. It then builds the layout and, if
 * chapter counts are still zero, copies every question row into the static questionArray, counting
 * rows per chapter. saveArray and loadArray keep int arrays in SharedPreferences as a size key
 * plus one key per element.
 */
package uk.co.torsavio.ontariodriverknowledgetest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

public class MainActivity extends ActionBarActivity {

	/**
	 * Number of test result slots: starArray is sized by it, and the first launch fills that many
	 * entries with -1.
	 */
	public static Integer TCount=30;
	//array contains names of all topics 
	public static String[] chapterArray =new String[]{"Signs","Rules of the road"}; 
	//array contains names of chapters as displayed
	public static String[] chapterDisplayArray =new String[]{"Signs","Rules of the road"};
	//array contains number of questions in each chapter
	public static Integer[] chapterCountArray =new Integer[]{0,0};
	//array containing result of each test; -1 for tests not attempted; saved to & loaded from SharedPreferences
	public static int[] starArray = new int[TCount]; 
	/**
	 * Fixed room for 200 questions, filled from index 0 in row order. A table with more rows would
	 * throw ArrayIndexOutOfBoundsException on the 201st.
	 */
	public static Question questionArray[]=new Question[200];
	public static int navigationBarHeight=0;
	/**
	 * Set in each onCreate; heightPixels ends up as the usable height once the action bar and
	 * navigation bar are subtracted.
	 */
	public static int widthPixels;
	public static int heightPixels;
	
	//Database stuff
	DataBaseHelper myDbHelper;
	Cursor myCursor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		
		//************* DATABASE STUFF
		//Opening or creating database connection	
		            try
		            {
		                myDbHelper = new DataBaseHelper(this);
		            }
		            catch (IOException e)
		            {
		                // An IOException from the helper becomes an Error, which ends the app
		                // instead of continuing without a database.
		                throw new Error("Unable to create database");
		            }
		            
		         //Create the database if needed
		            openDB();
		
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		widthPixels = displayMetrics.widthPixels;
	    heightPixels = displayMetrics.heightPixels;
	    
	    int actionBarHeight=0;
	    TypedValue tv = new TypedValue();
	    // resolveAttribute returns false when the theme has no actionBarSize, and actionBarHeight
	    // then stays 0.
	    if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
	    {
	        actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
	    }
	    
	    
	    Resources resources = getResources();
	    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
	    
	    // getIdentifier returns 0 when the system has no such dimension, so the navigation bar
	    // height then stays 0.
	    if (resourceId > 0) {
	        navigationBarHeight =  resources.getDimensionPixelSize(resourceId);
	    }
	    
	    //usable height without action bar and navigation bar
	    heightPixels=heightPixels-actionBarHeight-navigationBarHeight;
	    
		int[] ChapterProgArray=loadArray("ChapterProgress", this);
		Log.d("%%%%%% array lenth is",ChapterProgArray.length + " is the lentg%%%%%%%");

		// loadArray returns an empty array when no "ChapterProgress_size" key exists, so this
		// branch runs only until the progress array has been saved once.
		if(ChapterProgArray.length==0)
		{
			//reset the chapterprogress array the first time app open occurs
		for(int i = 0; i < TCount ; i++) starArray[i]=-1;
		saveArray(starArray,"StarArray",this);
		
		
		Log.d("%%%%%% array lenth is",chapterCountArray.length + " is the lentg%%%%%%%");
		
		
		// One zero per chapter, sized from chapterCountArray so it has exactly as many entries as
		// there are chapters.
		int[] newChapterProgress=new int[chapterCountArray.length];				

		for(int i = 0; i < chapterCountArray.length ; i++)
		{
			newChapterProgress[i]=0;

		}
		saveArray(newChapterProgress,"ChapterProgress", this);
		Log.d("%%%%%% array lenth is",newChapterProgress.length + " is the lentg%%%%%%%");
		
		


		}
		
		
		 RelativeLayout MainLayout=new RelativeLayout(this);	
		    setContentView(MainLayout);
		    MainLayout.setBackgroundColor(getResources().getColor(R.color.MilkWhite));
		  //Create and decode the MainPicture
		    	ImageView MainImage=new ImageView(this);
		    	MainImage.setImageBitmap(ResultActivity.decodeSampledBitmapFromResource(getResources(), R.drawable.cofa, 200, 200));
				RelativeLayout.LayoutParams mainImageLayout=new RelativeLayout.LayoutParams
											(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
				mainImageLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
				mainImageLayout.addRule(RelativeLayout.ALIGN_TOP);
				// The image takes 70% of the usable height and starts 2.5% down from the top.
				mainImageLayout.height=(int)(heightPixels*0.7);
				mainImageLayout.topMargin=(int)(heightPixels*0.025);
				
		    //Create red and blue lines below image (not added to the layout)
		    	TextView redLine=new TextView(this);
		    	redLine.setBackgroundColor(Color.RED);
		    	RelativeLayout.LayoutParams redLineLayout=new RelativeLayout.LayoutParams
						(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		    	redLineLayout.topMargin=mainImageLayout.height;
		    	// The line views are never shown, but their heights feed the footer position
		    	// below: with heightPixels=1600 each is 16 high, and the footer top is
		    	// 1120+16*4=1184.
		    	redLineLayout.height=heightPixels/100;
		    	
		    	
		    	TextView blueLine=new TextView(this);
		    	blueLine.setBackgroundColor(getResources().getColor(R.color.NavyBlue));
		    	RelativeLayout.LayoutParams blueLineLayout=new RelativeLayout.LayoutParams
						(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		    	blueLineLayout.topMargin=mainImageLayout.height+(redLineLayout.height*2);
		    	blueLineLayout.height=redLineLayout.height;		    			
			
		    	
		    //Create White background for footer portion with buttons
		    	View bottomView=new View(this); 
		    	bottomView.setBackgroundColor(getResources().getColor(R.color.MilkWhite));
		    	RelativeLayout.LayoutParams bottomLayout=new RelativeLayout.LayoutParams
						(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		    	bottomLayout.topMargin=mainImageLayout.height+(blueLineLayout.height*4);
		    	bottomLayout.height=heightPixels;
		    	
		    //Create and place buttons below image
		    //Learn Button
		    	Button learnButton=new Button(this);
				learnButton.setBackgroundColor(getResources().getColor(R.color.Red_900));
				learnButton.setTextColor(getResources().getColor(R.color.MilkWhite));
				learnButton.setText("Learn");
				learnButton.setTextSize(15);
				learnButton.setId(2);
				learnButton.setOnClickListener(new View.OnClickListener() {
		    	    @Override
		    	    public void onClick(View v) {
		    	        
		    	        callLearn();
		    	    }
		    	});
				RelativeLayout.LayoutParams learnButtonLayout=new RelativeLayout.LayoutParams
											(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
				// With 1600 usable height and a width of 1080, Learn sits at top 1200, left 216,
				// and is 648 wide and 120 high. Mock tests then starts at 1200+120+27=1347.
				learnButtonLayout.topMargin=(int)((heightPixels)*0.75);
				learnButtonLayout.leftMargin=(int)((widthPixels)*0.2);
				learnButtonLayout.width=(int)(widthPixels*0.6);
				learnButtonLayout.height=(int)(heightPixels*0.075);
			
			//Test Button	
				Button testButton=new Button(this);
				testButton.setBackgroundColor(getResources().getColor(R.color.London_Blue));
				testButton.setTextColor(getResources().getColor(R.color.MilkWhite));
				testButton.setText("Mock tests");
				testButton.setTextSize(15);
				testButton.setId(3);
				testButton.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
				        
				        callTests();
				         }
				        });
				RelativeLayout.LayoutParams testButtonLayout=new RelativeLayout.LayoutParams
						(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
				testButtonLayout.topMargin=(int)(learnButtonLayout.topMargin+learnButtonLayout.height+(widthPixels*0.025));
				testButtonLayout.leftMargin=learnButtonLayout.leftMargin;
				testButtonLayout.width=learnButtonLayout.width;
				testButtonLayout.height=learnButtonLayout.height;
		    
			//Create and display AboutThis button in view
				Button infoButton = new Button(this);
				infoButton.setBackgroundResource(R.drawable.info);
				infoButton.setOnClickListener(new View.OnClickListener() {
					 @Override
				    public void onClick(View v) {
				    	callInfo();
				        
				    }
					});
				RelativeLayout.LayoutParams infoButtonLayout = new RelativeLayout.LayoutParams
										(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
				// The info button is square, sized from the width: with the same numbers it is 108
				// pixels, with top 1200+240+54=1494 and left 918.
				infoButtonLayout.topMargin=(int)(learnButtonLayout.topMargin+(learnButtonLayout.height*2)+(widthPixels*0.05));
				infoButtonLayout.leftMargin=(int)((widthPixels)*0.85);
				infoButtonLayout.height=(int)(widthPixels*0.1);
				infoButtonLayout.width=infoButtonLayout.height;
				
				
			
			//add all the views with their corresponding  layout parameters
				MainLayout.addView(MainImage,mainImageLayout);
				MainLayout.addView(bottomView,bottomLayout);
					MainLayout.addView(learnButton,learnButtonLayout);
					MainLayout.addView(testButton,testButtonLayout);
					MainLayout.addView(infoButton,infoButtonLayout);
		 
		// Runs only while the Signs count is still 0, so the questions are loaded once per
		// process, as long as the table has Signs rows.
		if(chapterCountArray[0]==0)getquesfromDBtoArray();

		
	}//end of onCreate

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void callLearn()
	{
		Intent TopicIntent=new Intent().setClass(this, TopicActivity.class);
		startActivity(TopicIntent);
		
	}
	
	public void callInfo()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("This app is designed to help you practice for the Ontario G1 Driver Knowledge theory test and does not replace the official study program required, Northwind Apps does not accept any responsibility for the accuracy of the data or results of the test");
		
		alertDialogBuilder.setTitle("Info");
		
		// set positive button: OK message
		alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog,int id)
			{
			 // cancel dismisses the dialog; no other action follows OK.
			 dialog.cancel();
			} 
		});
				 
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	public void callTests()
	{
		Intent TestsIntent=new Intent(this, TestTableActivity.class);
		startActivity(TestsIntent);
		
	}
	
	public void callProgress()
	{
		
		
	}

	

	//************* FUNCTIONS FOR DATABASE
	public void openDB(){
		try
        {
            // Creating the database must come before getquesfromDBtoArray opens and reads it. A
            // failure here is rethrown as an Error, as in onCreate.
            myDbHelper.createdatabase();
           
        }
        catch (IOException e)
        {
            throw new Error("Unable to create database");
        }
	}
	public void getquesfromDBtoArray() {

    	// The database is opened only for this read and closed once the cursor has been consumed.
    	myDbHelper.opendatabase();
    	//Access the whole table, read complete data and store into local arrays
		
		myCursor = myDbHelper.getRows();
		// Log the whole table for debugging
		int j=0;
        // A fresh cursor sits before its first row, so moveToNext both advances and ends the loop
        // after the last row. j counts the rows and is also the slot in questionArray.
        while (myCursor.moveToNext())
        {
           // Columns are looked up by name on each row, so their order in the table does not
           // matter.
           int    id  = myCursor.getInt(myCursor.getColumnIndex("_id"));
           String chapter=myCursor.getString(myCursor.getColumnIndex("chapter"));
           String question=myCursor.getString(myCursor.getColumnIndex("question"));
           String questionImage=myCursor.getString(myCursor.getColumnIndex("questionimage"));
           String hint=myCursor.getString(myCursor.getColumnIndex("hint"));
           String choice1=myCursor.getString(myCursor.getColumnIndex("choice1"));
           String choice1image=myCursor.getString(myCursor.getColumnIndex("choice1image"));
           String choice2=myCursor.getString(myCursor.getColumnIndex("choice2"));
           String choice2image=myCursor.getString(myCursor.getColumnIndex("choice2image"));
           String choice3=myCursor.getString(myCursor.getColumnIndex("choice3"));
           String choice3image=myCursor.getString(myCursor.getColumnIndex("choice3image"));
           String choice4=myCursor.getString(myCursor.getColumnIndex("choice4"));
           String choice4image=myCursor.getString(myCursor.getColumnIndex("choice4image"));
           int ans   =myCursor.getInt(myCursor.getColumnIndex("answer"));
           Log.d("Question:",j + ":"+ question + "");
           //Updating values of each row into the arrays
           questionArray[j]=new Question();
           questionArray[j].id=id;
           questionArray[j].chapter=chapter;
           questionArray[j].question=question;
           questionArray[j].questionImage=questionImage;
           questionArray[j].hint=hint;
           questionArray[j].choice1=choice1;
           questionArray[j].choice2=choice2;
           questionArray[j].choice3=choice3;
           questionArray[j].choice4=choice4;
           questionArray[j].choice1image=choice1image;
           questionArray[j].choice2image=choice2image;
           questionArray[j].choice3image=choice3image;
           questionArray[j].choice4image=choice4image;
           questionArray[j].ans=ans;
           //Update chapter count array
           switch(chapter)
           {
           case "Signs":chapterCountArray[0]++;break;
           case "Rules of the road":chapterCountArray[1]++;break;
          
           }
           j++;
        }
        myCursor.close();
        myDbHelper.close();
        // questionArray.length is always the fixed 200, not the number of rows read.
        Log.d("questionarray lenght ",String.valueOf(questionArray.length));
		
	}//end of getquestiondb
	
	/**
	 * Stores in the preferences file named "preferencename", the same file the two-argument
	 * loadArray reads.
	 */
	public static boolean saveArray(int[] array, String arrayName, Context mContext) {
	    return saveArray(array, arrayName, mContext, "preferencename");
	}

	/**
	 * As above, in the named preferences file.
	 */
	public static boolean saveArray(int[] array, String arrayName, Context mContext, String preferences) {

		 
	    // Mode 0 is Context.MODE_PRIVATE.
	    SharedPreferences prefs = mContext.getSharedPreferences(preferences, 0); 
	    SharedPreferences.Editor editor = prefs.edit();
	    // Example: a 30-entry "StarArray" is written as StarArray_size=30 plus StarArray_0 to
	    // StarArray_29. A later, shorter save leaves the old higher keys, but the size key limits
	    // what loadArray reads back.
	    editor.putInt(arrayName +"_size", array.length);
	    for(int i=0;i<array.length;i++)
	        editor.putInt(arrayName + "_" + i, array[i]);
	    // commit writes synchronously and returns whether the write succeeded.
	    return editor.commit();
	}

	public static int[] loadArray(String arrayName, Context mContext) {
	    return loadArray(arrayName, mContext, "preferencename");
	}

	public static int[] loadArray(String arrayName, Context mContext, String preferences) {
	    SharedPreferences prefs = mContext.getSharedPreferences(preferences, 0); 
	    // A missing size key gives an empty array, and a missing element key reads as 0.
	    int size = prefs.getInt(arrayName + "_size", 0);
	    int array[] = new int[size];
	    for(int i=0;i<size;i++)
	        array[i] = prefs.getInt(arrayName + "_" + i, 0);
	    return array;
	}

}
