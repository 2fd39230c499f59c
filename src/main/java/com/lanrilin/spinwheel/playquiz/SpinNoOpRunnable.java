/*
 * Runnable whose run does nothing; it holds only the SpinActivity it was built with.
 */
package com.lanrilin.spinwheel.playquiz;

class SpinNoOpRunnable implements Runnable {
    final SpinActivity activity;

    SpinNoOpRunnable(SpinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
