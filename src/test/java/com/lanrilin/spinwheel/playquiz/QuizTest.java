/*
 * Plays the quiz through its home, play and result screens for a fresh account. A full round is
 * scripted so that every count is known ahead; the test then checks the reward dialog, the
 * server's coin total and the remaining chances. A second test leaves a quiz part way, twice, and
 * checks that nothing was paid or used. startQuiz taps the start control and waits out the
 * screen-change delay. answer solves the shown sum to tap the right or wrong option.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Quiz home, play and result screens. */
public class QuizTest extends AppTestBase {

    /** Ten questions (odd ones right, even ones wrong, the last one left to time out), then the reward. */
    @Test
    public void aRoundCreditsTwoCoinsPerCorrectAnswerAndUsesAChance() throws Exception {
        JSONObject user = signIn(newAccount("Quizzer"));
        QuizHomeActivity home = start(QuizHomeActivity.class);
        // A new account begins with 3 chances.
        assertEquals("3", text(home, R.id.counter));
        QuizPlayActivity play = startQuiz(home);
        for (int q = 1; q <= 10; q++) {
            // Each question is its own QuizPlayActivity, numbered "Q.n) " with n running from 1 to
            // 10 across them.
            assertTrue(text(play, R.id.question).startsWith("Q." + q + ") "));
            String review;
            if (q == 10) {
                // No answer is given; advancing the clock 10 seconds lets this question's timer
                // run out, so the timed-out review is expected.
                idle(10000);
                review = "Times Up! You Got No Coins For This Question";
            } else {
                // Questions 1, 3, 5, 7 and 9 are answered right and 2, 4, 6 and 8 wrong.
                answer(play, q % 2 == 1);
                review = q % 2 == 1 ? "Correct Answer! You Got +2 Coins For This Question" : "Wrong Answer! You Got No Coins For This Question";
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).contains(review));
            // The next button is shown for questions 1 to 9 only; the tenth review is closed with
            // finish.
            assertEquals(q < 10, dialog.findViewById(R.id.next).getVisibility() == View.VISIBLE);
            dialog.findViewById(q < 10 ? R.id.next : R.id.finish).performClick();
            assertFalse(dialog.isShowing());
            if (q < 10) {
                play = next(play, QuizPlayActivity.class);
            }
        }
        QuizResultActivity result = next(play, QuizResultActivity.class);
        // Five right answers at 2 coins each give 10. The script gives 5 right, 4 wrong and 1
        // timed out.
        assertEquals("Your Score 10 Coins", text(result, R.id.total));
        assertEquals("5|4|1", text(result, R.id.question) + "|" + text(result, R.id.question1) + "|" + text(result, R.id.question2));
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Congratulations! 10 Coins Added to Your Wallet"));
        // The reward dialog is waited for first, so the server has already been credited the 10
        // coins.
        assertEquals("10", post("getUserData.php", "user_id=" + user.getString("user_id")).getJSONObject("user_info").getString("coins"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        click(result, R.id.counter);
        idle(Constant.CHANGE_SCREEN_TIME_OUT);
        home = next(result, QuizHomeActivity.class);
        // One chance was used, so 3 becomes 2, and quiz home shows the 10 credited coins.
        assertEquals("2", text(home, R.id.counter));
        assertEquals("10", text(home, R.id.totalcoin));
    }

    /** Leaving a running quiz (drawer button or Back) credits nothing, uses no chance, and the next quiz starts at question 1. */
    @Test
    public void abandoningAQuizKeepsTheChance() throws Exception {
        JSONObject user = signIn(newAccount("Quitter"));
        QuizPlayActivity play = startQuiz(start(QuizHomeActivity.class));
        answer(play, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
        play = next(play, QuizPlayActivity.class);
        assertTrue(text(play, R.id.question).startsWith("Q.2) "));
        click(play, R.id.btn_drawwer);
        // Advancing 11 seconds lets pending delayed work run before quiz home is expected.
        idle(11000);
        QuizHomeActivity home = next(play, QuizHomeActivity.class);
        // Leaving mid-quiz keeps all 3 chances.
        assertEquals("3", text(home, R.id.counter));

        play = startQuiz(home);
        // The new quiz restarts at question 1 instead of resuming at 2.
        assertTrue(text(play, R.id.question).startsWith("Q.1) "));
        play.onBackPressed();
        idle(11000);
        assertEquals("3", text(next(play, QuizHomeActivity.class), R.id.counter));
        // The account has no coin history at all, so neither abandoned quiz credited anything.
        assertFalse(post("getCoinHistory.php", "user_id=" + user.getString("user_id")).has("Data"));
    }

    /** "Score" on quiz home opens the score board. */
    @Test
    public void scoreOpensTheScoreBoard() {
        QuizHomeActivity home = start(QuizHomeActivity.class);
        click(home, R.id.score);
        next(home, ScoreBoardActivity.class);
        // Opening the score board finishes quiz home.
        assertTrue(home.isFinishing());
    }

    private static QuizPlayActivity startQuiz(QuizHomeActivity home) {
        click(home, R.id.counterdata);
        idle(Constant.CHANGE_SCREEN_TIME_OUT);
        return next(home, QuizPlayActivity.class);
    }

    /** Works out the shown sum and taps the option that is (or is not) its result. */
    private static void answer(QuizPlayActivity play, boolean right) {
        // Pulls the operands and operator out of the question. For "Q.3) 12 x 4 =" it gives 12,
        // "x" and 4, so the result is 48.
        Matcher m = Pattern.compile("\\) (\\d+) ([x+-]) (\\d+) =").matcher(text(play, R.id.question));
        assertTrue(m.find());
        int a = Integer.parseInt(m.group(1));
        int b = Integer.parseInt(m.group(3));
        int result = m.group(2).equals("x") ? a * b : m.group(2).equals("+") ? a + b : a - b;
        // There are only two options, so if the first does not show the result the second must.
        boolean firstIsRight = text(play, R.id.first).equals(String.valueOf(result));
        assertTrue(firstIsRight || text(play, R.id.second).equals(String.valueOf(result)));
        // The first option is tapped when its correctness matches what is wanted. Wanting right
        // with first correct taps first; wanting wrong with first correct taps second.
        click(play, firstIsRight == right ? R.id.first : R.id.second);
    }
}
