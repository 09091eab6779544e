/*
 * Exercises the Ontario app end to end under Robolectric. It covers first-launch setup, the info
 * dialog, chapter practice with colours, wrapping and saved progress, images and hidden choices,
 * shrinking text, the mock test list and its instructions, the 20 plus 20 draw, and scoring with
 * the pass rule. Most tests move between screens with AppDriver, but some write PracticeActivity's
 * static qList or ansArray to reach a chosen question or score. background reads a view's plain
 * colour, and mockTest starts a test straight from an intent.
 */
package uk.co.torsavio.ontariodriverknowledgetest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.torsavio.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class OntarioAppTest {

    private static MainActivity home() {
        return AppDriver.launch(MainActivity.class);
    }

    private static RadioButton[] choices(PracticeActivity practice) {
        return new RadioButton[]{practice.choice1Button, practice.choice2Button, practice.choice3Button, practice.choice4Button};
    }

    private static Question shown(PracticeActivity practice) {
        return MainActivity.questionArray[PracticeActivity.qList[practice.currentIndex]];
    }

    private static int background(View view) {
        Drawable background = view.getBackground();
        // Any background that is not a plain ColorDrawable reads as 0, which the tests expect of
        // an uncoloured choice.
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }

    private static PracticeActivity mockTest(int testId) {
        // Key "2" with a TestID is the same pair of extras that the instructions screen sends, as
        // a later test checks.
        Intent intent = new Intent(home(), PracticeActivity.class).putExtra("Key", "2").putExtra("TestID", testId);
        return AppDriver.start(intent);
    }

    @Test
    public void homeScreenSetsUpFirstLaunchAndLoadsEveryQuestion() {
        MainActivity main = home();
        // A fresh StarArray has 30 entries of -1, one per mock test, which the test list shows as
        // Not attempted.
        int[] notAttempted = new int[30];
        Arrays.fill(notAttempted, -1);
        assertArrayEquals(notAttempted, MainActivity.loadArray("StarArray", main));
        assertArrayEquals(new int[]{0, 0}, MainActivity.loadArray("ChapterProgress", main));
        // 200 questions, split 70 Signs and 130 Rules of the road.
        assertEquals(200, Arrays.stream(MainActivity.questionArray).filter(q -> q != null).count());
        assertEquals(Integer.valueOf(70), MainActivity.chapterCountArray[0]);
        assertEquals(Integer.valueOf(130), MainActivity.chapterCountArray[1]);

        // A later launch keeps saved progress and does not count the questions again.
        MainActivity.saveArray(new int[]{4, 2}, "ChapterProgress", main);
        // Launching again must keep the saved {4, 2} and leave the Signs count at 70, not 140.
        home();
        assertArrayEquals(new int[]{4, 2}, MainActivity.loadArray("ChapterProgress", main));
        assertEquals(Integer.valueOf(70), MainActivity.chapterCountArray[0]);

        assertTrue(AppDriver.views(main).stream().anyMatch(v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null));
        AppDriver.withText(main, "Mock tests");
        // The settings item is handled but opens no screen.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void infoButtonShowsTheDisclaimerUntilOk() {
        MainActivity main = home();
        // The first button without text, in view order, is taken as the info button.
        View info = AppDriver.views(main).stream()
                .filter(v -> v instanceof Button && ((Button) v).getText().length() == 0).findFirst().get();
        AppDriver.click(info);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Info", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Ontario G1"));
        AppDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chapterPracticeResumesColoursWrapsAndSavesProgress() {
        MainActivity main = home();
        // Saved progress 69 means the 70th Signs question, shown as 70/70 on the topic screen and
        // 70 of 70 in practice; Rules, with 0 saved, shows 1/130.
        MainActivity.saveArray(new int[]{69, 0}, "ChapterProgress", main);
        AppDriver.click(AppDriver.withText(main, "Learn"));
        TopicActivity topic = AppDriver.next(main);
        assertTrue(AppDriver.withText(topic, "Signs").getText().toString().contains("70/70"));
        assertTrue(AppDriver.withText(topic, "Rules of the road").getText().toString().contains("1/130"));

        AppDriver.click(AppDriver.withText(topic, "Signs"));
        PracticeActivity practice = AppDriver.next(topic);
        assertEquals("70 of 70", practice.questionCount.getText().toString());
        Question question = shown(practice);
        assertEquals("Signs", question.chapter);
        assertEquals(question.question, practice.questionView.getText().toString());
        RadioButton right = choices(practice)[question.ans - 1];
        // ans % 2 never picks the right choice: answers 1 to 4 give choices 2, 1, 2, 1.
        RadioButton wrong = choices(practice)[question.ans % 2];
        AppDriver.click(right);
        AppDriver.click(wrong);
        assertEquals(Color.GREEN, background(right));
        assertEquals(Color.RED, background(wrong));

        // Next wraps from the last question to the first and clears the colours.
        AppDriver.click(practice.nextButton);
        assertEquals("1 of 70", practice.questionCount.getText().toString());
        assertEquals(0, background(right));
        // After the wrap the saved value is the zero-based position, so the first question stores
        // 0.
        assertArrayEquals(new int[]{0, 0}, MainActivity.loadArray("ChapterProgress", main));
        // Previous stops at the first question.
        AppDriver.click(practice.previousButton);
        assertEquals("1 of 70", practice.questionCount.getText().toString());
        assertFalse(practice.previousButton.isEnabled());
        AppDriver.click(practice.nextButton);
        AppDriver.click(practice.nextButton);
        assertEquals("3 of 70", practice.questionCount.getText().toString());
        // Two Nexts from question 1 reach question 3, stored as 2.
        assertArrayEquals(new int[]{2, 0}, MainActivity.loadArray("ChapterProgress", main));

        topic = AppDriver.back(practice, topic);
        assertTrue(AppDriver.withText(topic, "Signs").getText().toString().contains("3/70"));
    }

    @Test
    public void questionsShowImagesAndHideMissingChoices() {
        PracticeActivity test = mockTest(0);
        for (int i = 0; i < 200; i++) {
            Question q = MainActivity.questionArray[i];
            // Each check keeps the last question that passes it. qList positions 1, 2 and 3 then
            // hold a question whose questionImage is not -999, one whose choice1image is not -999,
            // and one whose choice3 is -999 or _.
            if (!q.questionImage.equals("-999")) PracticeActivity.qList[1] = i;
            if (!q.choice1image.equals("-999")) PracticeActivity.qList[2] = i;
            if (q.choice3.equals("-999") || q.choice3.equals("_")) PracticeActivity.qList[3] = i;
        }
        AppDriver.click(test.nextButton);
        assertTrue(test.MainImage.isShown());
        assertTrue(test.MainImage.getDrawable() != null);
        AppDriver.click(test.nextButton);
        AppDriver.click(test.nextButton);
        assertFalse(test.MainImage.isShown());
        assertEquals(View.GONE, test.choice3Button.getVisibility());
        assertEquals(View.GONE, test.choice4Button.getVisibility());
        assertTrue(test.choice2Button.isShown());

        // Image choices after a two-choice question show all four pictures and no text.
        AppDriver.click(test.previousButton);
        // Index 2 of getCompoundDrawables is the right-hand drawable. The bounds checks make sure
        // each picture choice has height and fits inside the group.
        for (RadioButton choice : choices(test)) {
            assertEquals("", choice.getText().toString());
            assertTrue(choice.isShown());
            assertTrue(choice.getCompoundDrawables()[2] != null);
            assertTrue(choice.getHeight() > 0);
            assertTrue(choice.getBottom() <= test.choiceGroup.getHeight());
        }
    }

    /** Text is measured only with real fonts. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void questionTextShrinksToFitItsBox() {
        // Setting the long text must shrink the size, and the short text afterwards must return it
        // to full size, because each fit starts again from the kept maximum.
        MainActivity main = home();
        PracticeActivity practice = AppDriver.start(new Intent(main, PracticeActivity.class).putExtra("Key", "1").putExtra("ChapterID", 1));
        float full = practice.questionView.getTextSize();
        // 80 copies of the sentence are far more than the question box holds at full size.
        String longText = String.join(" ", java.util.Collections.nCopies(80, "Which vehicle must yield?"));
        practice.questionView.setText(longText);
        assertTrue(practice.questionView.getTextSize() < full);
        practice.questionView.setText("Short?");
        assertEquals(full, practice.questionView.getTextSize(), 0.01);
    }

    @Test
    public void mockTestListOpensInstructionsThatStartOrCancel() {
        MainActivity main = home();
        AppDriver.click(AppDriver.withText(main, "Mock tests"));
        TestTableActivity table = AppDriver.next(main);
        assertEquals(30, AppDriver.views(table).stream().filter(v -> v instanceof Button).count());
        AppDriver.click(AppDriver.withText(table, "Test 3\nNot attempted"));
        InstructionActivity instructions = AppDriver.next(table);
        AppDriver.withText(instructions, "The pass mark is 32");

        AppDriver.click(AppDriver.withText(instructions, "Start"));
        Intent start = shadowOf(instructions).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("2", start.getStringExtra("Key"));
        // Test 3 on the list sends TestID 2, its zero-based button id.
        assertEquals(2, start.getIntExtra("TestID", -1));
        AppDriver.click(AppDriver.withText(instructions, "Cancel"));
        // Cancel finishes the instructions screen instead of starting anything.
        assertTrue(instructions.isFinishing());
    }

    @Test
    public void mockTestDrawsTwentyFromEachChapterAndKeepsPicks() {
        PracticeActivity test = mockTest(0);
        // Questions are in _id order with the Signs block first, so the first 20 draws must fall
        // below the Signs count and the rest at or above it.
        int signs = MainActivity.chapterCountArray[0];
        Set<Integer> drawn = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            int q = PracticeActivity.qList[i];
            // Set.add returns false on a repeat, so this fails if any question is drawn twice.
            assertTrue(drawn.add(q));
            assertEquals(i < 20 ? "Signs" : "Rules of the road", MainActivity.questionArray[q].chapter);
            assertTrue(i < 20 ? q < signs : q >= signs);
        }
        assertEquals("1 of 40", test.questionCount.getText().toString());

        // A pick is recorded, not coloured, and comes back after Next and Previous.
        AppDriver.click(test.choice2Button);
        // ansArray holds the picked choice number, so tapping choice 2 records 2.
        assertEquals(2, PracticeActivity.ansArray[0]);
        assertEquals(0, background(test.choice2Button));
        AppDriver.click(test.nextButton);
        // -1 from getCheckedRadioButtonId means nothing is checked on the next question.
        assertEquals(-1, test.choiceGroup.getCheckedRadioButtonId());
        AppDriver.click(test.previousButton);
        assertTrue(test.choice2Button.isChecked());

        // Next stops at the last question.
        for (int i = 0; i < 40; i++) AppDriver.click(test.nextButton);
        assertEquals("40 of 40", test.questionCount.getText().toString());
        assertFalse(test.nextButton.isEnabled());
    }

    @Test
    public void submittedMockTestIsScoredAndListed() {
        MainActivity main = home();
        AppDriver.click(AppDriver.withText(main, "Mock tests"));
        TestTableActivity table = AppDriver.next(main);
        // Matching Test 2 plus a line break finds the second button whatever its result line says;
        // its TestID is 1.
        AppDriver.click(AppDriver.withText(table, "Test 2\n"));
        InstructionActivity instructions = AppDriver.next(table);
        AppDriver.click(AppDriver.withText(instructions, "Start"));
        PracticeActivity test = AppDriver.next(instructions);
        // 16 right in each section: the least that passes.
        for (int i = 0; i < 40; i++) {
            // i % 20 < 16 answers the first 16 questions of each 20-question section and leaves
            // the last four unanswered.
            if (i % 20 < 16) AppDriver.click(choices(test)[shown(test).ans - 1]);
            AppDriver.click(test.nextButton);
        }
        AppDriver.click(AppDriver.withText(test, "Submit"));
        ResultActivity result = AppDriver.next(test);
        assertEquals("Ontario G1 Practice", result.getSupportActionBar().getTitle().toString());
        AppDriver.withText(result, "Score: 32/40\nSigns: 16/20\nRules of the road: 16/20\n\nPASS");

        // Backs out of the result, the test and the instructions in turn; each back returns the
        // activity below it, so the calls nest.
        table = AppDriver.back(AppDriver.back(AppDriver.back(result, test), instructions), table);
        // The table reloads StarArray on resume, so Test 2 now shows 32/40 and slot 1 holds 32.
        AppDriver.withText(table, "Test 2\nScore: 32/40");
        assertEquals(32, MainActivity.loadArray("StarArray", main)[1]);
    }

    @Test
    public void passNeedsSixteenInEachSection() {
        PracticeActivity test = mockTest(4);
        // Right answers per section: 20 and 15, then 15 and 20, then 16 and 16. Both uneven cases
        // total 35 and still fail, so the 16-per-section rule counts as well as the 32 total.
        int[][] picks = {{20, 15}, {15, 20}, {16, 16}};
        String[] verdicts = {"Score: 35/40\nSigns: 20/20\nRules of the road: 15/20\n\nFAIL",
                "Score: 35/40\nSigns: 15/20\nRules of the road: 20/20\n\nFAIL",
                "Score: 32/40\nSigns: 16/20\nRules of the road: 16/20\n\nPASS"};
        for (int k = 0; k < picks.length; k++) {
            for (int i = 0; i < 40; i++) {
                int ans = MainActivity.questionArray[PracticeActivity.qList[i]].ans;
                // The first picks[k][i / 20] questions of each section get the right answer. The
                // rest alternate between 0 and ans % 2 + 1, which gives 2, 1, 2, 1 for answers 1
                // to 4 and so never matches.
                PracticeActivity.ansArray[i] = i % 20 < picks[k][i / 20] ? ans : (i % 2 == 0 ? 0 : ans % 2 + 1);
            }
            // Each ResultActivity is built fresh with TestID 4, scores the current ansArray and
            // overwrites StarArray slot 4 with the total.
            ResultActivity result = AppDriver.start(new Intent(test, ResultActivity.class).putExtra("TestID", 4));
            AppDriver.withText(result, verdicts[k]);
            assertEquals(picks[k][0] + picks[k][1], MainActivity.loadArray("StarArray", test)[4]);
        }
        // After the three runs, slot 4 holds the last total, 32, and no longer the initial -1.
        assertNotEquals(-1, MainActivity.loadArray("StarArray", test)[4]);
    }
}
