/*
 * Click handler for the store button of a dialog created with a splash-screen FetchConfigTask as
 * owner. It dismisses the dialog and tries to open this app's listing through the market: URI.
 * When no app can handle that URI, it opens the Play Store web page instead. In both cases it then
 * ends the whole process.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * on market button click
 */
class MarketRedirectListener implements View.OnClickListener {

    final SplashActivity.FetchConfigTask owner;

    final AlertDialog dialog;

    MarketRedirectListener(SplashActivity.FetchConfigTask owner, AlertDialog dialog) {

        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        Uri uri = Uri.parse("market://details?id=com.lanrilin.spinwheel.playquiz");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT together with
        // MULTIPLE_TASK opens it as a task of its own.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            owner.splashActivity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            owner.splashActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz")));
        }
        System.exit(0);

    }
}
