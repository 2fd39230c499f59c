/*
 * Counts down a single quiz question. Each tick writes the remaining whole seconds into
 * activity.counterView. When time runs out it acts like a wrong answer: it records the question as
 * "Missed" with 0 points and shows the review dialog. Like the answer handler, it raises
 * Constant.QUESTION_COUNTER before recording. After question 10 it shows only the finish button.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

class QuestionTimer extends CountDownTimer {
    final QuizPlayActivity activity;
    /**
     * Assigned in onFinish; QuizResultClickListener and QuizRetryClickListener read it to dismiss
     * the dialog.
     */
    AlertDialog reviewDialog;

    QuestionTimer(QuizPlayActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.playWrongSound();
        // An answer tap cancels activity.timer before recording its own result, so a question
        // answered in time does not also get recorded here.
        Constant.QUESTION_COUNTER++;

        DataQuiz dataQuiz = new DataQuiz();
        dataQuiz.setNumber(String.valueOf(Constant.QUESTION_COUNTER - 1));
        dataQuiz.setMessage("Missed");
        dataQuiz.setPoints("0");
        Constant.questionResults.add(dataQuiz);

        View reviewView = LayoutInflater.from(activity).inflate(R.layout.answerreview, null);
        reviewDialog = new AlertDialog.Builder(activity).create();
        reviewDialog.setView(reviewView);
        reviewDialog.setCanceledOnTouchOutside(false);
        reviewDialog.setCancelable(false);

        TextViewCustom t = reviewView.findViewById(R.id.settext);
        t.setText("Times Up! You Got No Coins For This Question");

        // Running out on question 10 raises the counter to 11, which shows only the finish button
        // leading to the results.
        if (Constant.QUESTION_COUNTER > 10) {
            Button nextButton = reviewView.findViewById(R.id.next);
            Button finishButton = reviewView.findViewById(R.id.finish);
            nextButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
            finishButton.setOnClickListener(new QuizResultClickListener(this));
        } else {
            Button nextButton = reviewView.findViewById(R.id.next);
            Button finishButton = reviewView.findViewById(R.id.finish);
            nextButton.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
            nextButton.setOnClickListener(new QuizRetryClickListener(this));
        }

        reviewDialog.show();
        reviewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Remaining seconds shown with a leading zero
        activity.counterView.setText("0" + millisUntilFinished / 1000);
    }
}
