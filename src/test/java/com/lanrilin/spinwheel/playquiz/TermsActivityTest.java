/*
 * Signs in a new account, opens the terms screen from Home's menu and checks that its text
 * includes the coin and withdrawal rules.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TermsActivityTest extends AppTestBase {

    @Test
    public void termsFromTheMenuShowTheConditions() throws Exception {
        signIn(newAccount("Pia"));
        HomeActivity home = start(HomeActivity.class);
        menu(home, "Terms & Condition");
        TermsActivity terms = next(home, TermsActivity.class);
        String shown = texts(terms.getWindow().getDecorView());
        // The shown text is passed as the failure message, so a mismatch prints the whole screen.
        assertTrue(shown, shown.contains("Terms & Conditions|1. Coins are earned by playing quizzes"));
        assertTrue(shown, shown.contains("At least 10000 coins are needed to withdraw"));
    }
}
