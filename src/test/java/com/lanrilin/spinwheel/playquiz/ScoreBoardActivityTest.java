/*
 * Creates three accounts with known coin totals and a unique name suffix, then opens the score
 * board from Home. Every row must be numbered in order with coins never rising, and the three
 * tagged accounts must appear highest first.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ScoreBoardActivityTest extends AppTestBase {

    /** From Home's "score", every account is listed with its rank, highest coins first. */
    @Test
    public void theBoardRanksAccountsByCoins() throws Exception {
        // A nanoTime suffix keeps the names unique across runs against the same server, so only
        // this run's rows are picked out.
        String tag = String.valueOf(System.nanoTime());
        // The totals are given out of order, so the expected order can only come from the board's
        // sorting.
        for (int coins : new int[] {7000, 9000, 8000}) {
            JSONObject user = newAccount("P" + coins + "x" + tag);
            post("UpdateCoinsSpin.php", "user_id=" + user.getString("user_id") + "&coins=" + coins + "&dtttimedate=x");
            signIn(user);
        }
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.score);
        idle(Constant.CHANGE_SCREEN_TIME_OUT);
        ScoreBoardActivity board = next(home, ScoreBoardActivity.class);
        waitFor(() -> !rows(board, R.id.list).isEmpty());
        assertEquals(View.VISIBLE, board.findViewById(R.id.list).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.nodata).getVisibility());

        List<String> mine = new ArrayList<>();
        int previous = Integer.MAX_VALUE;
        List<String> rows = rows(board, R.id.list);
        for (int i = 0; i < rows.size(); i++) {
            // Each row reads rank|name|coins.
            String[] row = rows.get(i).split("\\|");
            assertEquals(String.valueOf(i + 1), row[0]);
            // previous starts at Integer.MAX_VALUE, so the first row always passes the not-rising
            // check.
            assertTrue(rows.toString(), Integer.parseInt(row[2]) <= previous);
            previous = Integer.parseInt(row[2]);
            if (row[1].endsWith("x" + tag)) {
                mine.add(row[1] + "=" + row[2]);
            }
        }
        // For tag 123 the expected list is [P9000x123=9000, P8000x123=8000, P7000x123=7000].
        assertEquals("[P9000x" + tag + "=9000, P8000x" + tag + "=8000, P7000x" + tag + "=7000]", mine.toString());
    }
}
