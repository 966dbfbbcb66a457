/*
 * Robolectric tests of the Recommend tab, whose grid is filled from the developer page that
 * DeveloperPageServer serves when the tab is selected. Each test starts a fresh server and
 * re-enables the static refresh flag. It then selects the tab the way a tap does, reads cards from
 * the grid's attached children, and checks the intents started from a card's thumbnail and menu.
 */
package com.ixravia.uygulamapaylas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import playstore.DeveloperPageServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendTabTest {

    /**
     * Started before each test and closed after it, so every test gets its own page.
     */
    private DeveloperPageServer page;

    @Before
    public void startPage() throws Exception {
        page = new DeveloperPageServer();
        // The flag is static and survives between tests, and a successful fetch clears it, so
        // without this reset later tests would never fetch.
        MainActivity.recommendRefreshEnabled = true;
    }

    @After
    public void stopPage() {
        page.close();
    }

    /** Launches and selects the Recommend tab, as a person taps it. */
    private static RecyclerView openRecommendTab() {
        MainActivity activity = TestDevice.launch();
        selectTab(activity, 1);
        // Page 1 of the pager adapter is the Recommend fragment.
        return (RecyclerView) activity.pagerAdapter.getItem(1).getView().findViewById(R.id.recycler_view);
    }

    private static void selectTab(MainActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(index).select();
        TestDevice.idle();
    }

    /** Leaves the Recommend tab and selects it again. */
    private static void selectAgain(RecyclerView grid) {
        // The grid's context is the activity that holds it.
        MainActivity activity = (MainActivity) grid.getContext();
        // Selecting tab 0 first makes the following selection of tab 1 count as a new selection.
        selectTab(activity, 0);
        selectTab(activity, 1);
    }

    /** Title to price of each card in the grid. */
    private static Map<String, String> cards(RecyclerView grid) {
        // A TreeMap orders cards by title, so the comparison does not depend on grid position;
        // only attached children are read.
        Map<String, String> cards = new TreeMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            cards.put(((TextView) card.findViewById(R.id.title)).getText().toString(),
                    ((TextView) card.findViewById(R.id.count)).getText().toString());
        }
        return cards;
    }

    private static View card(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            if (title.equals(((TextView) card.findViewById(R.id.title)).getText().toString())) {
                return card;
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** Taps the item of the popup menu on screen that has the given title. */
    private static void chooseMenuItem(String title) {
        // A popup menu lives in its own window, so every window is searched for its list.
        for (View window : TestDevice.windows()) {
            ListView list = findList(window);
            for (int i = 0; list != null && i < list.getCount(); i++) {
                if (title.equals(((MenuItem) list.getItemAtPosition(i)).getTitle().toString())) {
                    // performItemClick with a null view still reaches the menu's item listener;
                    // position and id are both i.
                    list.performItemClick(null, i, i);
                    TestDevice.idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search that returns the first ListView found, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static Intent nextStarted() {
        // Each call consumes the next started intent, so successive calls see successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void selectingTheTabFillsTheGridOnceLeavingOutThisApp() {
        RecyclerView grid = openRecommendTab();
        Map<String, String> expected = new TreeMap<>();
        // The three cards are the page's apps without this app's own entry, each mapped to its
        // price text.
        expected.put("Color Notes", "Free");
        expected.put("Daily Steps", "$1.99");
        expected.put("Quiz Time", "Free");
        assertEquals(expected, cards(grid));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The item decoration gives each card an 8 pixel left inset.
        assertEquals(8, grid.getLayoutManager().getLeftDecorationWidth(grid.getChildAt(0)));
        // After a successful fetch, the loading dialog is hidden and the refresh flag is cleared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(MainActivity.recommendRefreshEnabled);

        selectAgain(grid);
        // Reselecting does not fetch again, so the grid still holds 3 cards.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void fetchedAppsReachTheGridOnlyOnTheMainThread() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Queued background tasks are run by hand on a thread of the test's own.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        selectTab(activity, 1);
        RecyclerView grid = (RecyclerView) activity.pagerAdapter.getItem(1).getView().findViewById(R.id.recycler_view);
        // The last queued task is the Recommend fetch, queued after the app load started at
        // launch.
        Thread fetch = new Thread(background.get(background.size() - 1));
        fetch.start();
        fetch.join();
        // The fetch has finished off the main thread, yet the grid fills only once the main looper
        // runs the posted result.
        assertEquals(0, grid.getAdapter().getItemCount());
        TestDevice.idle();
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void unreadablePageKeepsTheGridAndTheNextSelectionTriesAgain() {
        // Saves the page address setting so it can be restored for the second selection.
        String pageUrl = System.getProperty(DeveloperPageServer.SETTING);
        // The /missing path on the same server yields a page the app cannot read.
        System.setProperty(DeveloperPageServer.SETTING, page.address() + "/missing");
        RecyclerView grid = openRecommendTab();
        assertEquals(0, grid.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed fetch leaves the refresh flag set, which is what lets the next selection try
        // again.
        assertTrue(MainActivity.recommendRefreshEnabled);

        System.setProperty(DeveloperPageServer.SETTING, pageUrl);
        selectAgain(grid);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void thumbnailAndMenuOpenTheStorePageOrShareTheLink() {
        View card = card(openRecommendTab(), "Daily Steps");
        Uri storePage = Uri.parse("market://details?id=com.example.dailysteps");

        card.findViewById(R.id.thumbnail).performClick();
        // The thumbnail opens the market page for the card's package.
        assertEquals(storePage, nextStarted().getData());

        card.findViewById(R.id.overflow).performClick();
        // The menu's Play Store item opens the same page.
        chooseMenuItem("Play Store");
        assertEquals(storePage, nextStarted().getData());

        card.findViewById(R.id.overflow).performClick();
        chooseMenuItem("Share link");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share link", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.dailysteps",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storePageToastsWithoutAStore() {
        View card = card(openRecommendTab(), "Quiz Time");
        // Turned on after the grid loads, so only the store start fails to resolve and the click
        // toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        card.findViewById(R.id.thumbnail).performClick();
        assertEquals("Couldn't launch the store", ShadowToast.getTextOfLatestToast());
    }
}
