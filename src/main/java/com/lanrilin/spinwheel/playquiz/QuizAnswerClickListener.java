/*
 * Handles a tap on a quiz answer. It stops the question timer, advances the global question
 * counter, scores the choice against the activity's correct answer and appends the result to the
 * shared results list. It then shows a review dialog that cannot be cancelled; its button loads
 * the next question or, after the tenth, the results screen. The dialog is kept in a field so the
 * listeners it creates can dismiss it.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

class QuizAnswerClickListener implements View.OnClickListener {
    final QuizPlayActivity activity;
    /**
     * Replaced on every click and read later by the next and finish listeners, so it always refers
     * to the latest review dialog.
     */
    AlertDialog messageDialog;

    QuizAnswerClickListener(QuizPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Cancelled first so the countdown does not keep running behind the review dialog.
        this.activity.timer.cancel();

        // The counter is incremented before scoring, so this question is filed as QUESTION_COUNTER
        // - 1. For example, a counter of 3 becomes 4 and the result is stored as question 3.
        Constant.QUESTION_COUNTER++;
        // The answer compared is the integer text of firstOption; text that is not a number throws
        // NumberFormatException.
        int chosenAnswer = Integer.parseInt(this.activity.firstOption.getText().toString());
        if (this.activity.correctAnswer == chosenAnswer) {
            this.activity.playCorrectSound();

            DataQuiz dataQuiz = new DataQuiz();
            dataQuiz.setNumber(String.valueOf(Constant.QUESTION_COUNTER - 1));
            dataQuiz.setMessage("Correct");
            dataQuiz.setPoints("2");
            Constant.questionResults.add(dataQuiz);

            LayoutInflater inflater = LayoutInflater.from(this.activity);
            View messageLayout = inflater.inflate(R.layout.answerreview, null);
            messageDialog = new AlertDialog.Builder(this.activity).create();
            messageDialog.setView(messageLayout);
            messageDialog.setCanceledOnTouchOutside(false);
            // Neither Back nor an outside tap closes the dialog, so the user must press its
            // visible button to continue.
            messageDialog.setCancelable(false);

            TextViewCustom messageText = messageLayout.findViewById(R.id.settext);
            messageText.setText("Correct Answer! You Got +2 Coins For This Question");

            // After the last question only the finish button is offered
            if (Constant.QUESTION_COUNTER > 10) {
                // The counter exceeds 10 only after the tenth answer. With the counter at 10
                // before the click, it becomes 11, the result is filed as question 10 and only
                // finish is shown.
                Button btnYes = messageLayout.findViewById(R.id.next);
                Button btnFinish = messageLayout.findViewById(R.id.finish);
                btnYes.setVisibility(View.GONE);
                btnFinish.setVisibility(View.VISIBLE);
                btnFinish.setOnClickListener(new QuizFinishClickListener(this));
            } else {
                Button btnYes = messageLayout.findViewById(R.id.next);
                Button btnFinish = messageLayout.findViewById(R.id.finish);
                btnYes.setVisibility(View.VISIBLE);
                btnFinish.setVisibility(View.GONE);
                btnYes.setOnClickListener(new QuizNextClickListener(this));
            }

            messageDialog.show();
            // The size is set after show(), once the dialog's window is displayed, to stretch the
            // dialog to full width.
            messageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // A wrong answer is still recorded with 0 points, so the results list gets one entry
            // per answered question.
            this.activity.playWrongSound();

            DataQuiz dataQuiz = new DataQuiz();
            dataQuiz.setNumber(String.valueOf(Constant.QUESTION_COUNTER - 1));
            dataQuiz.setMessage("Wrong");
            dataQuiz.setPoints("0");
            Constant.questionResults.add(dataQuiz);

            LayoutInflater inflater = LayoutInflater.from(this.activity);
            View messageLayout = inflater.inflate(R.layout.answerreview, null);
            messageDialog = new AlertDialog.Builder(this.activity).create();
            messageDialog.setView(messageLayout);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setCancelable(false);

            TextViewCustom messageText = messageLayout.findViewById(R.id.settext);
            messageText.setText("Wrong Answer! You Got No Coins For This Question");

            // Same last-question rule as the correct branch, but wired to the wrong-answer
            // listeners.
            if (Constant.QUESTION_COUNTER > 10) {
                Button btnYes = messageLayout.findViewById(R.id.next);
                Button btnFinish = messageLayout.findViewById(R.id.finish);
                btnYes.setVisibility(View.GONE);
                btnFinish.setVisibility(View.VISIBLE);
                btnFinish.setOnClickListener(new QuizWrongFinishClickListener(this));
            } else {
                Button btnYes = messageLayout.findViewById(R.id.next);
                Button btnFinish = messageLayout.findViewById(R.id.finish);
                btnYes.setVisibility(View.VISIBLE);
                btnFinish.setVisibility(View.GONE);
                btnYes.setOnClickListener(new QuizWrongNextClickListener(this));
            }

            messageDialog.show();
            messageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
