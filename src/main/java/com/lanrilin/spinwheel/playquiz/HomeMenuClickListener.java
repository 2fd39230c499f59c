/*
 * Dispatches taps on the home screen's blurred grid menu by item position. Positions 2 and 5 both
 * open this app's store page, trying the market scheme first and falling back to the web page when
 * no app handles it. Positions 0, 1, 3, 4, 6 and 7 each play the click sound and show a spinning
 * progress dialog. After the shared screen-change delay, each then runs a navigation task that
 * receives this listener and the dialog. Any other position does nothing, not even the click
 * sound.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.goka.blurredgridmenu.GridMenu;
import com.goka.blurredgridmenu.GridMenuFragment;

import dmax.dialog.SpotsDialog;

class HomeMenuClickListener implements GridMenuFragment.OnClickMenuListener {

    final HomeActivity activity;

    HomeMenuClickListener(HomeActivity activity) {
            this.activity = activity;
        }

    @Override
            public void onClickMenu(GridMenu gridMenu, int position) {
                if (position == 2) {
                    activity.playClickSound();
                    Uri uri = Uri.parse("market://details?id=" + "com.lanrilin.spinwheel.playquiz");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store activity out of the history stack once the user
                    // leaves it. NEW_DOCUMENT combined with MULTIPLE_TASK opens the store in its
                    // own task entry on every tap.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        activity.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.lanrilin.spinwheel.playquiz")));
                    }
                } else if (position == 5) {
                    activity.playClickSound();
                    Uri uri = Uri.parse("market://details?id=" + "com.lanrilin.spinwheel.playquiz");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        activity.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.lanrilin.spinwheel.playquiz")));
                    }
                } else if (position == 1) {
                    activity.playClickSound();


                    final AlertDialog dialog = new SpotsDialog(activity, R.style.Custom);
                    dialog.show();
                    // Each delayed task gets this listener, through which it reaches the activity,
                    // together with the dialog that is still showing. The same pattern repeats for
                    // every navigation position below.
                    new Handler().postDelayed(new NotificationNavTask(this, dialog), Constant.CHANGE_SCREEN_TIME_OUT);
                } else if (position == 6) {
                    activity.playClickSound();

                    final AlertDialog dialog = new SpotsDialog(activity, R.style.Custom);
                    dialog.show();
                    new Handler().postDelayed(new InviteNavTask(this, dialog), Constant.CHANGE_SCREEN_TIME_OUT);
                } else if (position == 3) {
                    activity.playClickSound();

                    final AlertDialog dialog = new SpotsDialog(activity, R.style.Custom);
                    dialog.show();
                    new Handler().postDelayed(new ProfileNavTask(this, dialog), Constant.CHANGE_SCREEN_TIME_OUT);
                } else if (position == 7) {
                    activity.playClickSound();

                    final AlertDialog dialog = new SpotsDialog(activity, R.style.Custom);
                    dialog.show();
                    new Handler().postDelayed(new SignInNavTask(this, dialog), Constant.CHANGE_SCREEN_TIME_OUT);
                } else if (position == 0) {
                    activity.playClickSound();
                    final AlertDialog dialog = new SpotsDialog(activity, R.style.Custom);
                    dialog.show();
                    new Handler().postDelayed(new WalletNavTask(this, dialog), Constant.CHANGE_SCREEN_TIME_OUT);
                } else if (position == 4) {
                    activity.playClickSound();

                    final AlertDialog dialog = new SpotsDialog(activity, R.style.Custom);
                    dialog.show();
                    new Handler().postDelayed(new TermsNavTask(this, dialog), Constant.CHANGE_SCREEN_TIME_OUT);
                }

            }

}
