package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Handles an answer tap. It records the result for the current question and shows a review dialog
 * that leads on.
 */
class AnswerClickListener implements View.OnClickListener {
    final QuizPlayActivity activity;
    AlertDialog dialog2;

    AnswerClickListener(QuizPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stopped first so QuestionTimer.onFinish cannot also record this question as missed.
        activity.timer.cancel();
        // Counter moves past the answered question. On question 3 it becomes 4, and the entry is
        // numbered 3.
        Constant.QUESTION_COUNTER++;

        // The answer is read from secondOption's text. parseInt throws NumberFormatException if
        // that text is not an integer.
        if (activity.correctAnswer == Integer.parseInt(activity.secondOption.getText().toString())) {
            activity.playCorrectSound();

            DataQuiz contact = new DataQuiz();
            contact.setNumber(String.valueOf(Constant.QUESTION_COUNTER - 1));
            contact.setMessage("Correct");
            contact.setPoints("2");
            // One entry is appended per question. The list is cleared on the way back to quiz
            // home.
            Constant.contactListQuestion.add(contact);

            View review2 = LayoutInflater.from(activity).inflate(R.layout.answerreview, null);
            dialog2 = new AlertDialog.Builder(activity).create();
            dialog2.setView(review2);
            // Not cancelable, so the player moves on only through the next or finish button.
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.setCancelable(false);

            TextViewCustom t = (TextViewCustom) review2.findViewById(R.id.settext);
            t.setText("Correct Answer! You Got +2 Coins For This Question");

            // After the tenth question only the finish button is shown
            if (Constant.QUESTION_COUNTER > 10) {
                Button nextButton = (ButtonCustom) review2.findViewById(R.id.next);
                Button finishButton = (ButtonCustom) review2.findViewById(R.id.finish);
                nextButton.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
                finishButton.setOnClickListener(new QuizReviewResultsClickListener(this));
            } else {
                Button nextButton = (ButtonCustom) review2.findViewById(R.id.next);
                Button finishButton = (ButtonCustom) review2.findViewById(R.id.finish);
                nextButton.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.GONE);
                nextButton.setOnClickListener(new QuizReviewNextClickListener(this));
            }

            dialog2.show();
            // Sized after show(), once the window exists, to span the full width.
            dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            activity.playWrongSound();

            DataQuiz contact = new DataQuiz();
            contact.setNumber(String.valueOf(Constant.QUESTION_COUNTER - 1));
            contact.setMessage("Wrong");
            contact.setPoints("0");
            Constant.contactListQuestion.add(contact);

            View review2 = LayoutInflater.from(activity).inflate(R.layout.answerreview, null);
            dialog2 = new AlertDialog.Builder(activity).create();
            dialog2.setView(review2);
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.setCancelable(false);

            TextViewCustom t = (TextViewCustom) review2.findViewById(R.id.settext);
            t.setText("Wrong Answer! You Got No Coins For This Question");

            // Same cutoff: answering question 10 raises the counter to 11 and shows finish.
            if (Constant.QUESTION_COUNTER > 10) {
                Button nextButton = (ButtonCustom) review2.findViewById(R.id.next);
                Button finishButton = (ButtonCustom) review2.findViewById(R.id.finish);
                nextButton.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
                finishButton.setOnClickListener(new QuizReviewSummaryClickListener(this));
            } else {
                Button nextButton = (ButtonCustom) review2.findViewById(R.id.next);
                Button finishButton = (ButtonCustom) review2.findViewById(R.id.finish);
                nextButton.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.GONE);
                nextButton.setOnClickListener(new NextQuestionListener(this));
            }

            dialog2.show();
            dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
