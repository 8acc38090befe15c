/*
 * Checks the UI calls of FFPlatformHandler against a freshly created AppActivity: store, share and
 * web intents; comment, web and exit dialogs; toasts; and that empty input or a missing activity
 * shows nothing. Dialogs and toasts appear through the main looper, so the helpers idle it before
 * and after acting. Native callbacks are observed through the log entries that
 * ShadowFFPlatformHandler writes under the FFPlatformHandler tag.
 */
package com.miretec.ccgamelibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.miretec.boardgamehall.AppActivity;
import com.miretec.boardgamehall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FFPlatformHandlerTest {
    private static final String STORE_PAGE = "market://details?id=com.miretec.boardgamehall";

    private AppActivity activity;

    @Before
    public void startApp() {
        // Creating the activity runs its onCreate, which hands it to FFPlatformHandler, so each
        // test starts with a new activity already registered.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static AlertDialog clickOnLatestDialog(int which) {
        // Idles first so a dialog whose show was posted to the main looper exists before it is
        // looked up, then again so work posted by the click runs before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void assertStarted(String action, String uri) {
        // getNextStartedActivity removes the intent it returns, so each check consumes one start
        // and a later null means nothing further was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    private static void assertNativeCalled(String name) {
        // Only the first entry under the tag is compared, so a test can assert just the first
        // native call it triggers.
        assertEquals(name, ShadowLog.getLogsForTag("FFPlatformHandler").get(0).msg);
    }

    private void assertNothingShown() {
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Toasts are checked too, because showToast with an empty message must not post one.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void viewAppInStoreOpensTheStorePage() {
        FFPlatformHandler.viewAppInStore();
        assertStarted(Intent.ACTION_VIEW, STORE_PAGE);
    }

    @Test
    public void commentDialogOpensTheStoreOnOkAndOnlyClosesOnCancel() {
        FFPlatformHandler.showCommentDialog("Rate us");
        AlertDialog dialog = clickOnLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Rate us", shadowOf(dialog).getMessage());
        assertStarted(Intent.ACTION_VIEW, STORE_PAGE);
        assertNativeCalled("commentEndHandle");

        FFPlatformHandler.showCommentDialog("Rate us");
        // Cancel must close the dialog and start nothing; the store intent from the earlier OK
        // click was already consumed by assertStarted.
        assertFalse(clickOnLatestDialog(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareDialogSharesPlainTextWhenTheGameDoesNot() {
        FFPlatformHandler.showShareDialog("Share");
        // The shadow's shareGameHandle returns false, so the handler is expected to fall back to
        // its own plain-text send before reporting shareEndHandle.
        clickOnLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        assertNativeCalled("shareEndHandle");
    }

    @Test
    public void simpleShareGameSendsTheShareText() {
        FFPlatformHandler.simpleShareGame();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("玩一局，爽三天！http://game.example/app/index.html",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showToastShowsTheMessage() {
        FFPlatformHandler.showToast("Hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openWebUrlViewsTheUrl() {
        FFPlatformHandler.openWebUrl("http://game.example/news");
        assertStarted(Intent.ACTION_VIEW, "http://game.example/news");
    }

    @Test
    public void webDialogOpensTheUrlAndDropsCancelWhenForced() {
        FFPlatformHandler.showWebDialog("News", "http://game.example/news", true);
        AlertDialog dialog = clickOnLatestDialog(DialogInterface.BUTTON_POSITIVE);
        // With force set, the cancel button is hidden, leaving OK as the only way out of the
        // dialog.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertStarted(Intent.ACTION_VIEW, "http://game.example/news");

        FFPlatformHandler.showWebDialog("News", "http://game.example/news", false);
        // Without force, cancel stays available and dismisses the dialog without opening the URL.
        assertFalse(clickOnLatestDialog(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exitViewKillsTheProcessOnOk() {
        FFPlatformHandler.showExitView();
        AlertDialog dialog = clickOnLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.quit_msg), shadowOf(dialog).getMessage());
        // Robolectric's ShadowProcess records the kill, so the test can assert it instead of the
        // process ending.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void uiCallsIgnoreAnEmptyOrNullMessageOrUrl() {
        FFPlatformHandler.showCommentDialog("");
        FFPlatformHandler.showShareDialog(null);
        FFPlatformHandler.showToast("");
        FFPlatformHandler.openWebUrl(null);
        FFPlatformHandler.showWebDialog("News", "", false);
        // A null title is rejected like an empty URL, even when force is set.
        FFPlatformHandler.showWebDialog(null, "http://game.example/news", true);
        assertNothingShown();
    }

    @Test
    public void uiCallsDoNothingBeforeInit() {
        // Passing null drops the activity that setup registered, so every call after it must show
        // nothing and start nothing.
        FFPlatformHandler.init(null);
        FFPlatformHandler.viewAppInStore();
        FFPlatformHandler.showCommentDialog("Rate us");
        FFPlatformHandler.showShareDialog("Share");
        FFPlatformHandler.simpleShareGame();
        FFPlatformHandler.showToast("Hello");
        FFPlatformHandler.openWebUrl("http://game.example/news");
        FFPlatformHandler.showWebDialog("News", "http://game.example/news", true);
        FFPlatformHandler.showExitView();
        assertNothingShown();
    }
}
