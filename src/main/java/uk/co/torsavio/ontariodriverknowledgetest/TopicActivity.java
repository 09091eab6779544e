/*
 * Builds a chapter menu in code, where each button shows a chapter title and its saved progress,
 * and opens the practice screen for the chapter tapped. onCreate reads the screen size from
 * MainActivity's static fields and the "ChapterProgress" array through MainActivity.loadArray. It
 * then fills a scroll view with a table of two rows, each holding one button tagged with its
 * chapter index as its view id. callPractice reads that id back and sends it as ChapterID.
 * onRestart rebuilds the screen so the counts stay current.
 */
package uk.co.torsavio.ontariodriverknowledgetest;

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

        int height = MainActivity.heightPixels;
        int width = MainActivity.widthPixels;
        // The array is read at index cell - 1 for cells 1 and 2, so it needs at least two entries
        // or the progress label throws ArrayIndexOutOfBoundsException.
        int[] ChapterProgArray = MainActivity.loadArray("ChapterProgress", this);

        Log.d("array lenth is", ChapterProgArray.length + " is the lentg");
        LinearLayout MainLayout = new LinearLayout(this);
        MainLayout.setOrientation(LinearLayout.VERTICAL);
        MainLayout.setBackgroundColor(getResources().getColor(R.color.MilkWhite));
        setContentView(MainLayout);

        LinearLayout TopLayout = new LinearLayout(this);
        // This keeps the scrolling area at least 80% of the screen tall; for example, a height of
        // 1920 gives a minimum of 1536 pixels.
        TopLayout.setMinimumHeight((int)(height * 0.8));
        TopLayout.setOrientation(LinearLayout.VERTICAL);
        MainLayout.addView(TopLayout);

        ScrollView sc = new ScrollView(getApplicationContext());
        sc.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TopLayout.addView(sc);

        TableLayout tl = new TableLayout(getApplicationContext());
        tl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Two rows of one column give exactly two cells, numbered 1 and 2.
        for(int row = 0; row < 2; row++)
        {
            TableRow tableRow = new TableRow(getApplicationContext());
            tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

            for(int column = 0; column < 1; column++)
            {
                // The cell number runs across and then down, so row 1, column 0 gives 1 * 1 + 0 +
                // 1 = 2.
                final Integer cell = (row * 1) + column + 1;
                LinearLayout ly1 = new LinearLayout(this);
                ly1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                ly1.setOrientation(LinearLayout.VERTICAL);

                final Button testButton = new Button(this);
                // The id is the zero-based chapter index (cell 1 gets id 0), and callPractice
                // passes it on as ChapterID, so it must match the order of the chapter arrays.
                testButton.setId(cell - 1);
                ViewGroup.LayoutParams testBtnLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The button is sized from the screen width, with its height at 90% of its width.
                // For a width of 1080, the button is 480 by 432, pad_w is (1080 - 480) / 2 = 300
                // and pad_h is 150. The side padding therefore centres the button in the row.
                testBtnLayout.width = (int)(width / 2.25);
                testBtnLayout.height = (int)(testBtnLayout.width * 0.9);
                int pad_w = (width -(testBtnLayout.width * 1)) / 2;
                int pad_h = pad_w / 2;

                //create column padding for one view
                if(column == 0)
                {
                    ly1.setPadding(pad_w*1,pad_h,pad_w,pad_h);
                }
                else
                {
                    ly1.setPadding(pad_w * 1,pad_h,pad_w,pad_h);
                }

                testButton.setLayoutParams(testBtnLayout);

                //set the text colour
                testButton.setTextColor(getResources().getColor(R.color.MilkWhite));

                //personalise the button color
                if (cell % 2 == 0)
                {
                    testButton.setBackgroundColor(getResources().getColor(R.color.Red_900));
                }
                else if (cell % 2 != 0)
                {
                    testButton.setBackgroundColor(getResources().getColor(R.color.London_Blue));
                }

                //assign text size to the button
                testButton.setTextSize(20);

                //setting chapter progress
                if(cell <= 11)
                {
                    Log.d("the topic is", MainActivity.chapterDisplayArray[cell - 1] + " topic");
                    // The label shows the stored progress plus one over the chapter's question
                    // count. For example, a stored 4 in a chapter of 20 shows "5/20".
                    testButton.setText(Html.fromHtml(
                            "<b><big>"
                            + MainActivity.chapterDisplayArray[cell - 1]
                            + "</big></b><br /><br />"
                            + "<small>"
                            + (ChapterProgArray[cell - 1] + 1) + "/" + MainActivity.chapterCountArray[cell - 1]
                            + "</small>"
                            + "<br />"));
                }

                // The listener hands the button itself to callPractice, so the button's id carries
                // the chapter choice.
                testButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPractice(v);
                    }
                });

                LinearLayout ly2 = new LinearLayout(this);
                ly2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT));
                ly2.setOrientation(LinearLayout.HORIZONTAL);

                if(cell <= 11)
                {
                    ly1.addView(testButton);
                }

                // The empty horizontal layout is added under each button, even when no button was
                // added.
                ly1.addView(ly2);
                tableRow.addView(ly1);
            }
            tl.addView(tableRow);
        }
        sc.addView(tl);
    }

    /**
     * Progress changes while a chapter is practised on top of this screen, so it is built anew on
     * return.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        recreate();
    }

    /**
     * This method is called from each chapter button's listener. It depends on v's id being a
     * chapter index.
     */
    public void callPractice(View v)
    {
        Intent PracticeIntent = new Intent(this, PracticeActivity.class);
        PracticeIntent.putExtra("ChapterID", v.getId());

        // The value is put as a String, so the receiving screen has to read it with getStringExtra
        // rather than as an int.
        PracticeIntent.putExtra("Key", "1");

        Log.d("chapter id from topics", "is" + v.getId());
        startActivity(PracticeIntent);
    }
}
