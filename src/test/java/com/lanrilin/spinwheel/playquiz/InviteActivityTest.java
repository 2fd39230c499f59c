/*
 * Checks the invite screen for a signed-in account. It must show the account's referral code, copy
 * that code to the clipboard with a toast, and share it through a chooser. The chooser wraps a
 * plain-text send intent carrying the code and the store web link.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InviteActivityTest extends AppTestBase {

    /** "Copy code" puts the account's referral code on the clipboard. */
    @Test
    public void copyCodePutsTheReferralCodeOnTheClipboard() throws Exception {
        String code = signIn(newAccount("Inviter")).getString("referral_code");
        InviteActivity invite = start(InviteActivity.class);
        // The code shown must match the one the server returned at sign-in.
        assertEquals(code, text(invite, R.id.code));
        click(invite, R.id.copycode);
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Referral Code Copied...", ShadowToast.getTextOfLatestToast());
    }

    /** "Invite" offers a chooser to share a text with the code and the store link. */
    @Test
    public void inviteSharesTheCodeAndTheStoreLink() throws Exception {
        String code = signIn(newAccount("Sharer")).getString("referral_code");
        InviteActivity invite = start(InviteActivity.class);
        click(invite, R.id.invite);
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser holds the real share intent as an extra, so its action, type and text are
        // checked there rather than on the chooser.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The whole shared text is passed as the failure message, so a mismatch prints it. The
        // code must be followed by a line break.
        assertTrue(text, text.contains("Use my referral code to earn more : " + code + "\n"));
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz"));
    }
}
