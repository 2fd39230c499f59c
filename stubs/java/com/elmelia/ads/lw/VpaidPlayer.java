// Stand-in for the WebView VPAID renderer, not rebuilt: start() reports ad_session_in_progress,
// a tap on the view reports ad_stopped. Nothing else is simulated.
package com.elmelia.ads.lw;

import android.content.Context;
import android.view.View;

public class VpaidPlayer extends View {
    private VpaidPlayerListener listener;

    public VpaidPlayer(Context context) {
        super(context);
    }

    public void setListener(VpaidPlayerListener listener, VpaidListener vpaidListener) {
        this.listener = listener;
    }

    public void setSkippable(boolean skippable) {
    }

    public void setMuted(boolean muted) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void loadAd(String vpaidData) {
    }

    public void start() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVPAIDAdStateChanged(VpaidConfig.VpaidAdState.ad_stopped);
            }
        });
        listener.onVPAIDAdStateChanged(VpaidConfig.VpaidAdState.ad_session_in_progress);
    }

    public void destroy() {
    }

    public void resume() {
    }

    public interface VpaidPlayerListener {
        void onVPAIDAdStateChanged(VpaidConfig.VpaidAdState adState);
    }
}
