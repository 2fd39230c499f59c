/*
 * Handles a tap on an answer during a quiz. It stops the question countdown, advances the shared
 * question counter in Constant, and appends a DataQuiz result to Constant.questionResults. It then
 * shows a review dialog that cannot be cancelled. The answer is judged by comparing
 * activity.correctAnswer with the number shown in secondOption. Once the counter passes 10, the
 * dialog offers a finish button; otherwise it offers a next button.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

class AnswerClickListener implements View.OnClickListener {
    final QuizPlayActivity activity;
    /**
     * Replaced on every tap; NextQuestionListener reads it through its owner to dismiss the
     * dialog.
     */
    AlertDialog reviewDialog;

    AnswerClickListener(QuizPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stops the countdown first so its finish callback cannot also run for this question and
        // add a second result.
        activity.timer.cancel();
        // The counter is raised before the result is recorded, so the stored number is the
        // question just answered: answering question 1 moves the counter from 1 to 2 and records
        // "1".
        Constant.QUESTION_COUNTER++;

        // Integer.parseInt throws NumberFormatException if secondOption holds text that is not a
        // plain integer.
        if (activity.correctAnswer == Integer.parseInt(activity.secondOption.getText().toString())) {
            activity.playCorrectSound();

            DataQuiz dataQuiz = new DataQuiz();
            dataQuiz.setNumber(String.valueOf(Constant.QUESTION_COUNTER - 1));
            dataQuiz.setMessage("Correct");
            dataQuiz.setPoints("2");
            Constant.questionResults.add(dataQuiz);

            View reviewView = LayoutInflater.from(activity).inflate(R.layout.answerreview, null);
            reviewDialog = new AlertDialog.Builder(activity).create();
            reviewDialog.setView(reviewView);
            // With both flags off, neither the back key nor a tap outside closes the dialog; only
            // its buttons lead on.
            reviewDialog.setCanceledOnTouchOutside(false);
            reviewDialog.setCancelable(false);

            TextViewCustom t = reviewView.findViewById(R.id.settext);
            t.setText("Correct Answer! You Got +2 Coins For This Question");

            // After the tenth question only the finish button is shown
            if (Constant.QUESTION_COUNTER > 10) {
                // Answering question 10 raises the counter to 11, the first value that takes this
                // branch.
                Button nextButton = reviewView.findViewById(R.id.next);
                Button finishButton = reviewView.findViewById(R.id.finish);
                nextButton.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
                finishButton.setOnClickListener(new QuizReviewResultsClickListener(this));
            } else {
                Button nextButton = reviewView.findViewById(R.id.next);
                Button finishButton = reviewView.findViewById(R.id.finish);
                nextButton.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.GONE);
                nextButton.setOnClickListener(new QuizReviewNextClickListener(this));
            }

            reviewDialog.show();
            // The window size is set after show() so the shown dialog spans the full screen width.
            reviewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // This branch mirrors the correct one but records "Wrong" with "0" points and attaches
            // different finish and next listeners.
            activity.playWrongSound();

            DataQuiz dataQuiz = new DataQuiz();
            dataQuiz.setNumber(String.valueOf(Constant.QUESTION_COUNTER - 1));
            dataQuiz.setMessage("Wrong");
            dataQuiz.setPoints("0");
            Constant.questionResults.add(dataQuiz);

            View reviewView = LayoutInflater.from(activity).inflate(R.layout.answerreview, null);
            reviewDialog = new AlertDialog.Builder(activity).create();
            reviewDialog.setView(reviewView);
            reviewDialog.setCanceledOnTouchOutside(false);
            reviewDialog.setCancelable(false);

            TextViewCustom t = reviewView.findViewById(R.id.settext);
            t.setText("Wrong Answer! You Got No Coins For This Question");

            if (Constant.QUESTION_COUNTER > 10) {
                Button nextButton = reviewView.findViewById(R.id.next);
                Button finishButton = reviewView.findViewById(R.id.finish);
                nextButton.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
                finishButton.setOnClickListener(new QuizReviewSummaryClickListener(this));
            } else {
                Button nextButton = reviewView.findViewById(R.id.next);
                Button finishButton = reviewView.findViewById(R.id.finish);
                nextButton.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.GONE);
                nextButton.setOnClickListener(new NextQuestionListener(this));
            }

            reviewDialog.show();
            reviewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
