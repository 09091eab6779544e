/*
 * Builds, in code, a scrolling two-column grid of chapter buttons and opens a practice screen for
 * the chapter tapped. onCreate reads the saved per-chapter progress array. It then fills six table
 * rows with two cells each, numbered 1 to 12. Cells 1 to 11 get a button whose id is its
 * zero-based chapter index and whose label shows the chapter name and progress against the
 * chapter's question count. A tap passes the button to callPractice, which forwards that id, and
 * onRestart rebuilds the whole screen so the labels show current progress.
 */
package uk.co.torsavio.californiadriverknowledgetest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

public class TopicActivity extends ActionBarActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen size comes from static fields on MainActivity, so those must be filled before
		// this screen is built; every button size below is derived from the width w.
		int h=MainActivity.heightPixels;
		int w=MainActivity.widthPixels;

		// Progress is stored per chapter and the label shows the stored value plus one, so a
		// stored 0 reads as 1. The grid reads indices 0 to 10 of this array, of
		// chapterDisplayArray and of chapterCountArray.
		int[] ChapterProgArray=MainActivity.loadArray("ChapterProgress", this);
		Log.d("array lenth is",ChapterProgArray.length + " is the lentg");

		
		//MainLayout
		LinearLayout MainLayout = new LinearLayout(this);
		MainLayout.setOrientation(LinearLayout.VERTICAL);
		MainLayout.setBackgroundColor(getResources().getColor(R.color.MilkWhite));
		setContentView(MainLayout);			
		
		//TopLayout
			LinearLayout TopLayout=new LinearLayout(this);
			// The top block takes at least 80% of the available height, and the scroll view inside
			// it lets the grid grow past that.
			TopLayout.setMinimumHeight((int)(h*0.8));
			TopLayout.setOrientation(LinearLayout.VERTICAL);
			MainLayout.addView(TopLayout);
				ScrollView sc = new ScrollView(getApplicationContext());
		         sc.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		         TopLayout.addView(sc);
						
		         		 TableLayout tl=new TableLayout(getApplicationContext());
		        		 tl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
							
		        		
		        		 
		        		 for (int i=0; i<6; i++)
		        		 {
		        			 TableRow tableRow = new TableRow(getApplicationContext());
		        			 tableRow.setLayoutParams(new TableLayout.LayoutParams
		        					 (TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT));
		        			 
		        			 for (int j=0; j<2; j++)
		        			 {   Integer cell=0;
		        				 // Numbers the cells so the left column is odd and the right
		        				 // column even: row i gets 2i+1 and 2i+2, so row 2 gives cells 5
		        				 // and 6 and the last row gives 11 and 12.
		        				 if (j==0)cell=(i+1)*(j+1)+i;
		        				 else cell=(i+1)*(j+1);
		        				 Log.d("the cell is",cell + " cell");
		        				 
		        				 LinearLayout ly1 = new LinearLayout(this);
		      	 		        		ly1.setLayoutParams(new TableRow.LayoutParams
		      	 		        				(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT));
		      	 		        		ly1.setOrientation(LinearLayout.VERTICAL);
		      	 		        		
		        				    Button testButton=new Button(this);
		        				    // Id cell-1 is the zero-based chapter index that
		        				    // callPractice sends as ChapterID.
		        				    testButton.setId(cell-1);
									ViewGroup.LayoutParams testBtnLayout = new ViewGroup.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
									// Example with w=1080: the button is 360 wide and 324 high,
									// pad_w=(1080-360)/6=120 and pad_h=60. The left cell is padded
									// 120 on its left but the right cell only 60, which narrows
									// the gap between the columns.
									testBtnLayout.width=(w/3);
									testBtnLayout.height=(int)(testBtnLayout.width*0.9);
									int pad_w=(w-(testBtnLayout.width*1))/6;
									int pad_h=pad_w/2;
									if (j==0) ly1.setPadding(pad_w*1,pad_h ,pad_w,pad_h);
									else ly1.setPadding((pad_w*1)/2,pad_h,pad_w,pad_h);
				        				testButton.setLayoutParams(testBtnLayout);		
				        				testButton.setTextColor(getResources().getColor(R.color.MilkWhite));
				        			    // Even cells, the right column, are red and odd cells, the
				        			    // left column, are blue.
				        			    if(cell%2==0)testButton.setBackgroundColor(getResources().getColor(R.color.Red_900));
				        			    else testButton.setBackgroundColor(getResources().getColor(R.color.London_Blue));
				        			    testButton.setTextSize(20);
				        			    // Every cell but 12 takes this branch, so the size 20 set
				        			    // just above is replaced by 12 on every button that is
				        			    // shown.
				        			    if(cell<=11){Log.d("the topic is",MainActivity.chapterDisplayArray[cell-1]+" topic");
				        			    testButton.setTextSize(12);
				        			    testButton.setText(Html.fromHtml("<b><x-small>"+MainActivity.chapterDisplayArray[cell-1]+"</x-small></b><br />"+
				        							"<br />"+"<x-small>"+(ChapterProgArray[cell-1]+1)+
				        							"/"+MainActivity.chapterCountArray[cell-1]+"</x-small><br />"));
				        			    }
				        			    testButton.setOnClickListener(new View.OnClickListener() {
										    @Override
										    public void onClick(View v) {
										        
										       callPractice(v);
		 						         }
		 					        });
		      	 		        	
		      	 		        	// An empty horizontal layout goes under the button in each
		      	 		        	// cell, including cell 12, which gets no button and stays
		      	 		        	// blank.
		      	 		        	LinearLayout ly2 = new LinearLayout(this);
		      	 		        		ly2.setLayoutParams(new LinearLayout.LayoutParams
		      	 		        				(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		      	 		        		ly2.setOrientation(LinearLayout.HORIZONTAL);
		      	 		        		if(cell<=11)ly1.addView(testButton);
		        				   
			
		      	 		        	ly1.addView(ly2);
		      	 		        	
		        				    tableRow.addView(ly1);
		        			}//j loop
		        			 
		        			 tl.addView(tableRow);
		        		}//i loop
		              
		         sc.addView(tl);
		
	}//end of oncreate
	
	
	/**
	 * Progress changes while a chapter is practised on top of this screen, so it is built anew on
	 * return.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		recreate();
	}

	public void callPractice(View v)
	{

		Intent PracticeIntent=new Intent(this, PracticeActivity.class);
		PracticeIntent.putExtra("ChapterID",v.getId());
		// The clicked button's id, set to cell-1 in onCreate, becomes ChapterID, and Key is sent
		// as the string "1".
		PracticeIntent.putExtra("Key","1");
		Log.d("chapter id from topics","is"+v.getId());
		startActivity(PracticeIntent);
		
	}

	

}
