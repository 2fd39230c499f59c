/*
 * Opens notifications from the Home menu and checks the list against the server. There must be one
 * row per message the server returns, each row showing the message and then its time.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;

public class NotificationActivityTest extends AppTestBase {

    @Test
    public void notificationsFromTheMenuListTheServersMessages() throws Exception {
        signIn(newAccount("Oli"));
        HomeActivity home = start(HomeActivity.class);
        menu(home, "Notification");
        NotificationActivity screen = next(home, NotificationActivity.class);
        ListView list = screen.findViewById(R.id.list);
        // The list gets its adapter only after the server replies, so the test waits for it.
        waitFor(() -> list.getAdapter() != null);
        // The same request is posted directly to learn the expected rows.
        JSONArray data = post("getNotofications.php", "").getJSONArray("Data");
        assertEquals(data.length(), list.getAdapter().getCount());
        for (int i = 0; i < data.length(); i++) {
            assertEquals(data.getJSONObject(i).getString("message") + "|" + data.getJSONObject(i).getString("dttime") + "|",
                    texts(list.getAdapter().getView(i, null, list)));
        }
    }
}
