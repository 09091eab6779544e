/*
 * Drives the California app from its launcher entry through chapter practice and a numbered test.
 * It checks the loaded data, that saved progress stays apart from the Ontario app's, the test's
 * question formula and the result text. The helpers read PracticeActivity's public fields: choices
 * lists the four radio buttons in choice order, and shown finds the Question at the current
 * position through qList.
 */
package uk.co.torsavio.californiadriverknowledgetest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.torsavio.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class CaliforniaAppTest {

    private static MainActivity home() {
        return AppDriver.launch(MainActivity.class);
    }

    private static RadioButton[] choices(PracticeActivity practice) {
        return new RadioButton[]{practice.choice1Button, practice.choice2Button, practice.choice3Button, practice.choice4Button};
    }

    private static Question shown(PracticeActivity practice) {
        return MainActivity.questionArray[PracticeActivity.qList[practice.currentIndex]];
    }

    @Test
    public void homeLoadsItsOwnQuestionsAndKeepsProgressApartFromOntario() {
        uk.co.torsavio.ontariodriverknowledgetest.MainActivity ontario =
                AppDriver.launch(uk.co.torsavio.ontariodriverknowledgetest.MainActivity.class);
        // Ontario progress is saved first so the test can show that the California home neither
        // reads nor overwrites it.
        uk.co.torsavio.ontariodriverknowledgetest.MainActivity.saveArray(new int[]{3, 4}, "ChapterProgress", ontario);
        MainActivity main = home();
        assertEquals(60, MainActivity.questionArray.length);
        int total = 0;
        // Eleven chapters, each holding at least three of the 60 questions, and together holding
        // all of them.
        for (int i = 0; i < 11; i++) {
            assertTrue(MainActivity.chapterCountArray[i] >= 3);
            total += MainActivity.chapterCountArray[i];
        }
        assertEquals(60, total);
        // The first-launch branch gives one zero per chapter, not Ontario's two values.
        assertArrayEquals(new int[11], MainActivity.loadArray("ChapterProgress", main));
        assertArrayEquals(new int[]{3, 4}, uk.co.torsavio.ontariodriverknowledgetest.MainActivity.loadArray("ChapterProgress", main));

        // Practice here moves only this app's progress.
        AppDriver.click(AppDriver.withText(main, "Learn"));
        TopicActivity topic = AppDriver.next(main);
        AppDriver.click(AppDriver.withText(topic, MainActivity.chapterDisplayArray[0]));
        PracticeActivity practice = AppDriver.next(topic);
        // One Next from the first question of chapter 0 stores 1 in this app's slot 0.
        AppDriver.click(practice.nextButton);
        assertEquals(1, MainActivity.loadArray("ChapterProgress", main)[0]);
        assertArrayEquals(new int[]{3, 4}, uk.co.torsavio.ontariodriverknowledgetest.MainActivity.loadArray("ChapterProgress", main));
    }

    @Test
    public void learnShowsElevenChaptersAndPracticeSavesProgress() {
        MainActivity main = home();
        AppDriver.click(AppDriver.withText(main, "Learn"));
        TopicActivity topic = AppDriver.next(main);
        assertEquals(11, AppDriver.views(topic).stream().filter(v -> v instanceof Button && v.isShown()).count());
        for (int i = 0; i < 11; i++) {
            String text = ((Button) topic.findViewById(i)).getText().toString();
            // Chapter buttons are found by id i and show the chapter name and 1/count, since with
            // no progress saved the first question is 1.
            assertTrue(text, text.startsWith(MainActivity.chapterDisplayArray[i]) && text.contains("1/" + MainActivity.chapterCountArray[i]));
        }

        // Button id 6 is the seventh chapter, Parking.
        AppDriver.click(topic.findViewById(6));
        PracticeActivity practice = AppDriver.next(topic);
        assertEquals("California Permit Practice", topic.getSupportActionBar().getTitle().toString());
        assertEquals("California Permit Practice", practice.getSupportActionBar().getTitle().toString());
        int count = MainActivity.chapterCountArray[6];
        assertEquals("1 of " + count, practice.questionCount.getText().toString());
        Question question = shown(practice);
        assertEquals("Parking", question.chapter);
        RadioButton right = choices(practice)[question.ans - 1];
        // ans % 2 picks choice 2 for answers 1 and 3 and choice 1 for answers 2 and 4, so it is
        // never the right one.
        RadioButton wrong = choices(practice)[question.ans % 2];
        AppDriver.click(right);
        AppDriver.click(wrong);
        assertEquals(Color.GREEN, ((ColorDrawable) right.getBackground()).getColor());
        assertEquals(Color.RED, ((ColorDrawable) wrong.getBackground()).getColor());
        AppDriver.click(practice.previousButton);
        assertEquals("1 of " + count, practice.questionCount.getText().toString());
        // count + 1 Nexts from question 1 pass the last question and wrap once: with count 5 the
        // positions run 2, 3, 4, 5, 1, 2.
        for (int i = 0; i < count + 1; i++) AppDriver.click(practice.nextButton);
        assertEquals("2 of " + count, practice.questionCount.getText().toString());

        // Back resumes the same TopicActivity, whose chapter button must now show progress 2.
        topic = AppDriver.back(practice, topic);
        assertTrue(((Button) topic.findViewById(6)).getText().toString().contains("2/" + count));
    }

    @Test
    public void chosenTestFollowsTheFormulaAndSubmitCountsRightAnswers() {
        MainActivity main = home();
        NumberPicker picker = (NumberPicker) AppDriver.views(main).stream().filter(v -> v instanceof NumberPicker).findFirst().get();
        picker.setValue(30);
        AppDriver.click(AppDriver.withText(main, "Start test"));
        PracticeActivity test = AppDriver.next(main);
        assertEquals(29, test.getIntent().getIntExtra("TestID", -1));
        assertEquals("1 of 46", test.questionCount.getText().toString());
        Set<Integer> entries = new HashSet<>();
        for (int j = 0; j < 46; j++) {
            // Entry j is (29 + 30j) mod 59, so j = 0, 1, 2 give 29, 0 and 30. Because 30 and 59
            // share no factor, the 46 entries are distinct indices below 59.
            assertEquals((29 + 30 * j) % 59, PracticeActivity.qList[j]);
            entries.add(PracticeActivity.qList[j]);
        }
        assertEquals(46, entries.size());

        // The first ten answered right, the eleventh wrong; picks come back on Previous.
        for (int i = 0; i < 11; i++) {
            int ans = shown(test).ans;
            AppDriver.click(choices(test)[i < 10 ? ans - 1 : ans % 2]);
            AppDriver.click(test.nextButton);
        }
        AppDriver.click(test.previousButton);
        // After eleven Nexts the test is on question 12; Previous returns to question 11, whose
        // wrong pick must still be checked.
        assertTrue(choices(test)[shown(test).ans % 2].isChecked());
        AppDriver.click(AppDriver.withText(test, "Submit"));
        ResultActivity result = AppDriver.next(test);
        // Only the ten right picks count; neither the wrong eleventh nor the 35 untouched
        // questions add to the score.
        AppDriver.withText(result, "Test 30\n\n10 of 46 right");
        assertEquals("California Permit Practice", result.getSupportActionBar().getTitle().toString());
    }
}
