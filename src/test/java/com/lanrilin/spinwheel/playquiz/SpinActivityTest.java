/*
 * Spins a signed-in account's wheel until at least one paying and one empty slice have come up.
 * After each spin it works out the slice from the wheel's final angle and checks that the dialog,
 * coin label, spin counter, preferences and server agree. It also checks the sound button's stored
 * setting and icon and their effect on later spins, and that score opens the board. spinOnce plays
 * one spin and dismisses its dialog; dialogView gives the latest dialog's view for text searches.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SpinActivityTest extends AppTestBase {

    /**
     * Eight 45-degree slices; index 0 sits under the pointer at rotation 0, and the index rises as
     * the rotation falls back from 360.
     */
    private static final String[] SLICES = {"0", "10", "20", "30", "0", "10", "20", "30"};

    /** Each spin stops on a slice, pays what that slice shows, and is counted. */
    @Test
    public void theWheelPaysTheSliceItStopsOn() throws Exception {
        JSONObject user = signIn(newAccount("Spinner"));
        SpinActivity spin = start(SpinActivity.class);
        assertEquals("3", text(spin, R.id.counter));
        // The counter is raised to 40 after start, though the screen showed 3, so there are enough
        // spins to see both outcomes.
        context().getSharedPreferences("SpinCounter", 0).edit().putInt("counter", 40).commit();
        ViewGroup wheel = spin.findViewById(R.id.luckyWheel);
        int total = 0;
        int spins = 0;
        boolean won = false;
        boolean lost = false;
        Dialog last = null;
        while (!(won && lost)) {
            click(spin, R.id.play);
            spins++;
            // Advancing 8 seconds lets the spin animation end.
            idle(8000);
            Dialog previous = last;
            // Waits for a dialog other than the last spin's, so an old result is not read again.
            waitFor(() -> ShadowDialog.getLatestDialog() != previous && texts(dialogView()).contains("Coins"));
            last = ShadowDialog.getLatestDialog();
            float turned = wheel.getChildAt(0).getRotation() % 360;
            // A rotation of r degrees brings slice (360 − r) / 45, rounded, under the pointer. For
            // r = 90, 270 / 45 = 6 gives "20". For r = 2, 358 / 45 rounds to 8, and % 8 wraps it
            // to slice 0, "0".
            String slice = SLICES[Math.round(((360 - turned) % 360) / 45f) % 8];
            String shown = texts(dialogView());
            if (slice.equals("0")) {
                assertTrue(shown, shown.contains("Bad Luck! No Coins"));
                lost = true;
            } else {
                assertTrue(shown, shown.contains("Congratulations! " + slice + " Coins Added to Your Wallet"));
                // Paying slices add up into the expected total, which starts at 0 for a fresh
                // account.
                total += Integer.parseInt(slice);
                won = true;
            }
            assertEquals(String.valueOf(total), text(spin, R.id.totalcoin));
            // Each spin takes one from the 40 granted.
            assertEquals(String.valueOf(40 - spins), text(spin, R.id.counter));
            assertTrue(spin.findViewById(R.id.play).isEnabled());
            last.findViewById(R.id.ok).performClick();
            assertFalse(last.isShowing());
            // Caps the loop at the 40 spins granted.
            assertTrue(spins < 40);
        }
        assertEquals(40 - spins, context().getSharedPreferences("SpinCounter", 0).getInt("counter", 0));
        assertEquals(String.valueOf(total), context().getSharedPreferences("Spin", 0).getString("TotalCoins", null));
        assertEquals(String.valueOf(total), post("getUserData.php", "user_id=" + user.getString("user_id"))
                .getJSONObject("user_info").getString("coins"));
    }

    /** The sound button turns the sound off and on again, with its icon, and the wheel follows at once. */
    @Test
    public void soundButtonTogglesTheSetting() throws Exception {
        signIn(newAccount("Quiet"));
        SpinActivity spin = start(SpinActivity.class);
        ImageView sound = spin.findViewById(R.id.sound);
        int[] played = {0};
        // Counts MediaPlayer instances created. The count is reset after the sound click, so only
        // players made by the spin are counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0]++);
        click(spin, R.id.sound);
        assertEquals("Off", context().getSharedPreferences("SpinSound", 0).getString("Sound", null));
        assertEquals(R.drawable.soundoff, shadowOf(sound.getDrawable()).getCreatedFromResId());
        played[0] = 0;
        spinOnce(spin);
        assertEquals(0, played[0]);
        click(spin, R.id.sound);
        assertEquals("On", context().getSharedPreferences("SpinSound", 0).getString("Sound", null));
        assertEquals(R.drawable.soundon, shadowOf(sound.getDrawable()).getCreatedFromResId());
        spinOnce(spin);
        assertTrue(played[0] > 0);
    }

    /** "Score" opens the score board. */
    @Test
    public void scoreOpensTheScoreBoard() {
        SpinActivity spin = start(SpinActivity.class);
        click(spin, R.id.score);
        next(spin, ScoreBoardActivity.class);
        // Opening the score board finishes the spin screen.
        assertTrue(spin.isFinishing());
    }

    private static void spinOnce(SpinActivity spin) {
        Dialog previous = ShadowDialog.getLatestDialog();
        click(spin, R.id.play);
        idle(8000);
        waitFor(() -> ShadowDialog.getLatestDialog() != previous && texts(dialogView()).contains("Coins"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    private static android.view.View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty view when no dialog has been shown yet, so text searches inside waitFor
        // find nothing instead of failing on null.
        return dialog == null ? new android.view.View(context()) : dialog.getWindow().getDecorView();
    }
}
