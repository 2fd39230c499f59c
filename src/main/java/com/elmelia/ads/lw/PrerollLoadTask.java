/*
 * Built with a mediator and a URL and run later; each run replaces the mediator's mVideoController
 * and reports through the pre-roll listener, if one is set.
 */
package com.elmelia.ads.lw;

/**
 * Builds GoogleMediator's pre-roll player for an ad URL on the main thread and reports it loaded.
 */
class PrerollLoadTask implements Runnable {

    private final GoogleMediator mediator;
    private final String adUrl;

    PrerollLoadTask(GoogleMediator mediator, String adUrl) {
        this.mediator = mediator;
        this.adUrl = adUrl;
    }

    @Override
    public void run() {
        // Building the controller inside run puts its creation on whichever thread runs the task,
        // which has to be the main thread for a view.
        mediator.mVideoController = new VideoController(mediator.mContext, adUrl);
        if (mediator.mPrerollVideoListener != null) {
            mediator.mPrerollVideoListener.onPrerollAdLoaded(mediator, mediator.mVideoController);
        }
    }
}
