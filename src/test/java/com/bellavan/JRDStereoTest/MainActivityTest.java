/*
 * Robolectric tests that drive MainActivity through its lifecycle and check its launch counter,
 * its speaker buttons and indicators, its player release, its options menu and its double Back
 * exit. Each test launches fresh activities, but the launch count carries over from one launch to
 * the next within a test. Shadows stand in for the player, toasts, process and started intents, so
 * each outcome is read back from them.
 */
package com.bellavan.JRDStereoTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Process;
import android.view.Menu;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Runs before every test, so every clip prepares with a duration of 1000 ms and no preparation
     * delay.
     */
    @Before
    public void giveClipsMediaInfo() {
        // The host's set-up: Robolectric's player prepares only clips it has media info for.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * setup() takes the new activity through create, start and resume, so its buttons and
     * indicators are ready to use.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Indicators are checked by the drawable resource each ImageView's image was created from, not
     * by what it shows.
     */
    private static void assertScreen(MainActivity activity, String status, int left, int right) {
        assertEquals(status, activity.statusText.getText().toString());
        assertEquals(left, shadowOf(activity.leftImage.getDrawable()).getCreatedFromResId());
        assertEquals(right, shadowOf(activity.rightImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void launchCounterCountsThreeLaunchesThenSetsRated() {
        // Launches one to three report counts 1, 2 and 3.
        for (int launches = 1; launches <= 3; launches++) {
            assertEquals(launches, launch().getUserRated());
        }
        // The fourth launch leaves the count at 3 and sets rated, so the counter stops counting
        // once it reaches 3.
        MainActivity fourth = launch();
        assertEquals(3, fourth.getUserRated());
        assertTrue(fourth.rated);
    }

    @Test
    public void launchCounterKeepsTheStoreValue() {
        // Picking the rating item raises the count to 4, and the next launch keeps that 4 rather
        // than adding one.
        shadowOf(launch()).clickMenuItem(R.id.item2);
        assertEquals(4, launch().getUserRated());
    }

    @Test
    public void speakerButtonsPlayTheirSide() {
        MainActivity activity = launch();
        assertScreen(activity, "", R.drawable.zero, R.drawable.zero);
        activity.leftButton.performClick();
        assertScreen(activity, "Playing sound from the left speaker", R.drawable.one, R.drawable.zero);
        MediaPlayer leftPlayer = activity.mediaPlayer;
        activity.rightButton.performClick();
        // The left clip's player is released before the right clip starts, so only one player is
        // held at a time.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(leftPlayer).getState());
        assertScreen(activity, "Playing sound from the right speaker", R.drawable.zero, R.drawable.one);
        activity.bothButton.performClick();
        assertScreen(activity, "Playing sound from both speakers", R.drawable.one, R.drawable.one);
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void clipEndReturnsScreenToIdle() {
        MainActivity activity = launch();
        activity.rightButton.performClick();
        // Firing the completion callback by hand stands for the clip ending, without waiting out
        // its 1000 ms.
        shadowOf(activity.mediaPlayer).invokeCompletionListener();
        assertScreen(activity, "", R.drawable.zero, R.drawable.zero);
    }

    @Test
    public void leavingTheScreenReleasesThePlayer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().bothButton.performClick();
        MediaPlayer player = controller.get().mediaPlayer;
        // Destroying the activity after it pauses and stops must release the player that is still
        // playing.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void optionsMenuHasFiveItems() {
        MainActivity activity = launch();
        Menu menu = new RoboMenu(activity);
        // The menu shows only because onCreateOptionsMenu returns true.
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(5, menu.size());
        assertEquals("Exit", menu.getItem(4).getTitle().toString());
    }

    @Test
    public void menuItemsOpenPagesShareAndExit() {
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.item1);
        // Each menu item starts an activity, and getNextStartedActivity removes that intent from
        // the queue before the next click.
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.item2);
        // peekNextStartedActivity reads the action but leaves the intent queued for the
        // getNextStartedActivity call below.
        assertEquals(Intent.ACTION_VIEW, shadow.peekNextStartedActivity().getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.stereotest", shadow.getNextStartedActivity().getDataString());
        assertEquals(4, activity.getUserRated());
        shadow.clickMenuItem(R.id.item3);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals("Share using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The share chooser wraps the plain-text send intent that carries the subject.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Stereo test", send.getStringExtra(Intent.EXTRA_SUBJECT));
        shadow.clickMenuItem(R.id.item4);
        assertEquals("https://stereo-tester.example/p/stereo-tester.html", shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.item5);
        // Exit finishes the activity without starting any other activity.
        assertTrue(activity.isFinishing());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = launch();
        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        Toast hint = ShadowToast.getLatestToast();
        activity.onBackPressed();
        // A second press inside the window cancels the hint toast and ends the process.
        assertTrue(shadowOf(hint).isCancelled());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backAfterTheWindowOnlyShowsTheHintAgain() {
        MainActivity activity = launch();
        activity.onBackPressed();
        // Moving the first press back by 2001 ms puts the second press just outside the two-second
        // window.
        activity.lastBackPressTime -= 2001;
        activity.onBackPressed();
        // Both presses show the hint, and the process is not killed.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
