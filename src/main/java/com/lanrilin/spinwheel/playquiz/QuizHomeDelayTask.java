/*
 * Runnable that keeps a reference to the quiz home activity it was created for.
 */
package com.lanrilin.spinwheel.playquiz;

class QuizHomeDelayTask implements Runnable {
    final QuizHomeActivity quizHomeActivity;

    QuizHomeDelayTask(QuizHomeActivity quizHomeActivity) {
        this.quizHomeActivity = quizHomeActivity;
    }

    @Override
    public void run() {
    }
}
