/*
 * Robolectric tests of MainActivity's start-up, its tabs and FAB, and the launch counter that
 * decides when the rating dialog appears. Each test writes the counter row through its own
 * GameRatingDbHelper before launching, then reads the row back to see what the activity stored.
 * Dialogs are found among Robolectric's shown dialogs rather than by reference.
 */
package com.ixravia.uygulamapaylas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixravia.uygulamapaylas.d.GameRating;
import com.ixravia.uygulamapaylas.d.GameRatingDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Opens the same rating.db the activity uses, so rows written here are what the next launch
     * reads.
     */
    private final GameRatingDbHelper store = new GameRatingDbHelper(RuntimeEnvironment.getApplication());

    private static AlertDialog shownRatingDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog counts only if it is showing and holds the rating bar, which skips the
            // loading dialog.
            if (dialog.isShowing() && dialog.findViewById(R.id.ratingBar) != null) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private void assertStored(String count, String validCount, String control) {
        // The table holds one row, so index 0 is the counter.
        GameRating row = store.loadRatings().get(0);
        assertArrayEquals(new String[] {count, validCount, control},
                new String[] {row.getCount(), row.getValidCount(), row.getControl()});
    }

    /** Stores a counter that is due and launches: the rating dialog opens. */
    private AlertDialog launchWithPromptDue() {
        // validCount equal to count is the state in which the next launch prompts, as
        // launchCounterAsksForARatingOnTheDueLaunchOnly shows.
        store.updateRating(new GameRating(1, "10", "10", "false"));
        TestDevice.launch();
        AlertDialog dialog = shownRatingDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private static void rate(AlertDialog dialog, float stars) {
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        // The stars are set before the press because the positive button starts disabled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestDevice.idle();
    }

    @Test
    public void startsWithTwoTabsAndClosesLoadingOnceAppsLoad() {
        MainActivity activity = TestDevice.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppMain);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Apps", tabs.getTabAt(0).getText());
        assertEquals("Recommend", tabs.getTabAt(1).getText());
        // The first shown dialog is the start-up loading dialog; it closes once the app list has
        // loaded.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertFalse(loading.isShowing());
    }

    @Test
    public void tabsShowTheirIcons() {
        TabLayout tabs = (TabLayout) TestDevice.launch().findViewById(R.id.tabs);
        assertEquals(R.drawable.ic_apps_white_24dp, shadowOf(tabs.getTabAt(0).getIcon()).getCreatedFromResId());
        assertEquals(R.drawable.ic_games_controller_white_24dp, shadowOf(tabs.getTabAt(1).getIcon()).getCreatedFromResId());
    }

    @Test
    public void fabFollowsScrollingAndOpensTheRatingDialog() throws Exception {
        // Twelve apps make the list long enough to scroll by 400 pixels.
        for (int i = 0; i < 12; i++) {
            TestDevice.installApp("com.example.app" + i, "App " + i, 1024, true);
        }
        MainActivity activity = TestDevice.launch();
        FloatingActionButton fab = (FloatingActionButton) activity.findViewById(R.id.fab);
        RecyclerView list = (RecyclerView) activity.pagerAdapter.getItem(0).getView().findViewById(R.id.recycler_view);
        assertFalse(fab.isShown());

        // Scrolling down hides the FAB, scrolling up shows it, and a later downward scroll hides
        // it again; each scroll is followed by idle so posted work runs before the check.
        list.scrollBy(0, 400);
        TestDevice.idle();
        assertFalse(fab.isShown());
        list.scrollBy(0, -100);
        TestDevice.idle();
        assertTrue(fab.isShown());
        list.scrollBy(0, 50);
        TestDevice.idle();
        assertFalse(fab.isShown());
        list.scrollBy(0, -50);
        TestDevice.idle();

        assertNull(shownRatingDialog());
        // The click opens the dialog at once, with no idle needed.
        fab.performClick();
        assertNotNull(shownRatingDialog());
    }

    @Test
    public void launchCounterAsksForARatingOnTheDueLaunchOnly() {
        // The first launch on the seeded row 10, 0, false only raises validCount to 1.
        TestDevice.launch();
        assertNull(shownRatingDialog());
        assertStored("10", "1", "false");

        // At validCount 9 the launch raises it to 10 without a prompt. The launch after that
        // starts from validCount 10, equal to count, so it prompts, raises count to 100 and resets
        // validCount to 1.
        store.updateRating(new GameRating(1, "10", "9", "false"));
        TestDevice.launch();
        assertNull(shownRatingDialog());
        assertStored("10", "10", "false");

        TestDevice.launch();
        assertNotNull(shownRatingDialog());
        assertStored("100", "1", "false");
    }

    @Test
    public void noPromptOnceControlIsTrue() {
        // With control true, validCount still grows from 10 to 11, but no prompt appears even
        // though it reached count.
        store.updateRating(new GameRating(1, "10", "10", "true"));
        TestDevice.launch();
        assertNull(shownRatingDialog());
        assertStored("10", "11", "true");
    }

    @Test
    public void ratingAboveFourStoresControlAndOpensTheStorePage() {
        AlertDialog dialog = launchWithPromptDue();
        // The rate button starts disabled until stars are set.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        rate(dialog, 5);

        assertFalse(dialog.isShowing());
        // Five stars keep the counter the prompt set, 100 and 1, and store control as true so no
        // later launch prompts.
        assertStored("100", "1", "true");
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.ixravia.uygulamapaylas"), market.getData());
    }

    @Test
    public void ratingAboveFourToastsWithoutAStore() {
        // checkActivities makes the market intent fail to resolve, so the store page cannot open
        // and a toast appears instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate(launchWithPromptDue(), 5);
        assertEquals("Couldn't launch the store", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingOfFourOrLessAsksForACommentInstead() {
        AlertDialog dialog = launchWithPromptDue();
        rate(dialog, 4);

        assertTrue(dialog.isShowing());
        // Four stars swap the rating bar for the comment field, hide the rate button and relabel
        // the negative button Close, leaving control false.
        assertEquals(View.GONE, dialog.findViewById(R.id.ratingBar).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.android_rating_bar_comment).getVisibility());
        Button rateButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, rateButton.getVisibility());
        assertEquals("Close", ((TextView) dialog.getButton(DialogInterface.BUTTON_NEGATIVE)).getText().toString());
        assertStored("100", "1", "false");
    }

    @Test
    public void rateLaterClosesTheDialog() {
        AlertDialog dialog = launchWithPromptDue();
        // Negative is the rate-later button here, and it closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestDevice.idle();
        assertFalse(dialog.isShowing());
    }
}
