/*
 * Plain data for one question: text, chapter, four choices with optional images, a hint, and the
 * correct choice number.
 */
package uk.co.torsavio.ontariodriverknowledgetest;

public class Question {
    int id;
    String questionImage;
    String chapter;
    String question;
    String choice1;
    String choice1image;
    String choice2;
    String choice2image;
    String choice3;
    String choice3image;
    String choice4;
    String choice4image;
    String hint;
    int ans;
}
