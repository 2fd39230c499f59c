// Stand-in for the VAST video renderer, not rebuilt: start() shows a view in the container and
// reports started, a tap on that view reports completed. Nothing else is simulated.
package com.elmelia.ads.lw;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class MVDOMediaPlayer {
    private VastPlayerListener listener;

    public MVDOMediaPlayer(Context context, String adUnitType) {
    }

    public void setListener(VastPlayerListener listener) {
        this.listener = listener;
    }

    public void start(ViewGroup container, MVDOVastXmlParser vastData, int startPosition, Bundle options) {
        View video = new View(container.getContext());
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoCompleted();
            }
        });
        container.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onVideoStarted();
    }
}
