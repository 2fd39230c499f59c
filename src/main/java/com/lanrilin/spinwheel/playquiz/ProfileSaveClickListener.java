/*
 * Saves the profile name on click. After the click sound, a non-empty name starts the activity's
 * ProfileUpdateTask with the stored user id and that name. An empty field shows a toast instead.
 */
package com.lanrilin.spinwheel.playquiz;

import android.view.View;
import android.widget.Toast;

class ProfileSaveClickListener implements View.OnClickListener {
    final ProfileActivity profileActivity;

    ProfileSaveClickListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View view) {
        profileActivity.playClickSound();
        // Only an exactly empty string blocks saving; a name made only of spaces passes this
        // check.
        if (!profileActivity.nameInput.getText().toString().equals("")) {
            ProfileActivity.ProfileUpdateTask profileSaveTask = profileActivity.new ProfileUpdateTask();
            profileSaveTask.execute(profileActivity.userId, profileActivity.nameInput.getText().toString());
            return;
        }
        Toast.makeText(profileActivity, "Please Enter User Name", Toast.LENGTH_SHORT).show();
    }
}
