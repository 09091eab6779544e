/*
 * Holds one question's text, four choices with image names, question image, hint, chapter and
 * answer number.
 */
package uk.co.torsavio.californiadriverknowledgetest;

public class Question {
	int id;
	String question;
	String choice1, choice1image;
    String choice2, choice2image;
    String choice3, choice3image;
    String choice4, choice4image;
    String questionImage;
    String hint;
    String chapter;
	int ans;
}
