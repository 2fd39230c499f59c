/*
 * Toggles the home screen's sound setting between "On" and "Off". Each click flips the button
 * image, writes the new value under key "Sound" in the private "SpinSound" preferences, and
 * mirrors it in the activity's soundSetting field so later reads need not hit storage.
 */
package com.lanrilin.spinwheel.playquiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class HomeSoundToggleListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeSoundToggleListener(HomeActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                // Any value other than exactly "On" counts as off, so an unexpected stored value
                // also leads to the branch that turns sound on.
                if (activity.soundSetting.equals("On")) {
                    // The click sound is played only on this branch, before soundSetting changes
                    // to "Off".
                    activity.playClickSound();
                    activity.soundButton.setBackgroundResource(R.drawable.btn_sndoff);
                    SharedPreferences spinSound = activity.getSharedPreferences("SpinSound", Context.MODE_PRIVATE);
                    SharedPreferences.Editor spinSoundEdit = spinSound.edit();
                    spinSoundEdit.putString("Sound", "Off");
                    // commit() writes synchronously, so the preference is saved before the
                    // in-memory field is updated.
                    spinSoundEdit.commit();
                    activity.soundSetting = "Off";
                } else {
                    activity.soundButton.setBackgroundResource(R.drawable.btn_sndon);
                    SharedPreferences spinSound = activity.getSharedPreferences("SpinSound", Context.MODE_PRIVATE);
                    SharedPreferences.Editor spinSoundEdit = spinSound.edit();
                    spinSoundEdit.putString("Sound", "On");
                    spinSoundEdit.commit();
                    activity.soundSetting = "On";
                }
            }

}
