/*
 * Main screen with two tabs: installed apps and recommended apps. A loading dialog is shown in
 * onCreate and hidden when the apps fragment calls onAppsLoaded through ScrollCallback; that
 * fragment also drives the FAB through setFabVisible. Each launch also updates a counter in
 * GameRatingDbHelper and, when it is due, opens a rating dialog. The dialog's separate listener
 * classes reach back into ratingDialog, dataStore and pagerAdapter, which is why those fields are
 * package-private. onStop dismisses both dialogs and clears their fields so they are rebuilt on
 * the next show.
 */
package com.ixravia.uygulamapaylas;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixravia.uygulamapaylas.apps.AppListFragment;
import com.ixravia.uygulamapaylas.apps.ScrollCallback;
import com.ixravia.uygulamapaylas.d.GameRating;
import com.ixravia.uygulamapaylas.d.GameRatingDbHelper;

import java.util.List;

public class MainActivity extends AppCompatActivity implements ScrollCallback {

    /**
     * Read by PageChangeListener: while true, each selection of the second tab makes the recommend
     * fragment reload its apps.
     */
    public static boolean recommendRefreshEnabled = true;
    private  Toolbar toolbar;
    private  TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton fab;
    private int[] tabIcons = {R.drawable.ic_apps_white_24dp,
            R.drawable.ic_games_controller_white_24dp};
    /**
     * Set by showRatingDialog and read by RatingChangeListener and RateSubmitClickListener, so it
     * must be assigned before the dialog's views fire events.
     */
    AlertDialog ratingDialog;
     GameRatingDbHelper dataStore = null;
    private AlertDialog.Builder loadingBuilder = null;
    private AlertDialog loadingDialog = null;
     AppsPagerAdapter pagerAdapter;


    /**
     * The order of addFragment calls fixes the positions: 0 is the installed-apps list and 1 is
     * the recommend list, which PageChangeListener casts at position 1 and onCreate gives its tab
     * icon.
     */
    private void setupViewPager(ViewPager viewPager) {
        AppListFragment fragment = new AppListFragment();
        fragment.setScrollCallback(this);
        pagerAdapter = new AppsPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.addFragment(fragment, getString(R.string.apps));
        pagerAdapter.addFragment(new com.ixravia.uygulamapaylas.RecommendApps.AppListFragment(), getString(R.string.recommend));
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void setFabVisible(boolean visible){
        if (visible) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    void showRatingDialog(){

        // A one-element array, so RatingChangeListener can write the flag and
        // RateSubmitClickListener can read the same value later.
        final boolean[] rated = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_raiting, null);
        RatingBar ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);
        final TextView commentView = (TextView) dialogView.findViewById(R.id.android_rating_bar_comment);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, rated));
        builder.setView(dialogView);
        builder.setPositiveButton(getString(R.string.rate_now), new RateNowClickListener(this));
        builder.setNegativeButton(getString(R.string.rate_later), new RateLaterClickListener(this));
        ratingDialog = builder.create();
        ratingDialog.show();

        // The dialog's buttons exist only after show(), so they are fetched here.
        final Button cancelButton = ratingDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        final Button rateButton = ratingDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Stays disabled until RatingChangeListener sees the first rating change.
        rateButton.setEnabled(false);
        // Replacing the button's own click listener stops the dialog from dismissing itself on a
        // positive tap. RateSubmitClickListener then decides whether to close the dialog or to
        // switch it to the comment view.
        rateButton.setOnClickListener(
                new RateSubmitClickListener(this, rated, ratingBar, commentView, rateButton, cancelButton));
    }

    /**
     * The builder is kept and reused. The dialog itself is created only when the field is null,
     * which is the case after hideLoadingDialog or onStop clears it.
     */
    private void showLoadingDialog(){
        if (loadingBuilder == null) {
            loadingBuilder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_loading, null);
            loadingBuilder.setView(dialogView);
        }
        if (loadingDialog == null){
            loadingDialog = loadingBuilder.create();
            // Not cancelable, so only onAppsLoaded or onStop can remove it.
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.show();
    }

    private void hideLoadingDialog(){

        if (loadingDialog != null && loadingDialog.isShowing()){
            if (loadingDialog != null & loadingDialog.isShowing()){
                loadingDialog.cancel();
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Called by the apps fragment through ScrollCallback once its list is ready.
     */
    @Override
    public void onAppsLoaded(){
        hideLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Shown before the pager creates its fragments, so the dialog is already up when the apps
        // fragment reports that loading is done.
        showLoadingDialog();
        if (dataStore == null){
            dataStore = new GameRatingDbHelper(this);
        }
        toolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(toolbar);
        viewPager = ((ViewPager) findViewById(R.id.container));
        setupViewPager(viewPager);

        tabLayout = ((TabLayout) findViewById(R.id.tabs));
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

        viewPager.setOnPageChangeListener(pageChangeListener);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new FabClickListener(this));
        fab.hide();

        // Updates the stored launch counter and, when due, asks for a rating.
        List<GameRating> ratings = dataStore.loadRatings();
        GameRating rating = ratings.get(0);

        // The stored strings must parse as ints, or this throws. For example, with count "10",
        // validCount "10" and control not "true": 10 <= 10 holds, so count becomes "100",
        // validCount becomes "0" and the dialog opens. After that, each launch raises validCount
        // until it reaches 100 again.
        if (Integer.parseInt(rating.getCount()) <= Integer.parseInt(rating.getValidCount())){
            // Only the text "true" (in any case) stops further prompts; RateSubmitClickListener
            // writes it after a high rating.
            if (!Boolean.parseBoolean(rating.getControl())){
                if (rating.getCount().equalsIgnoreCase("10")){
                    rating.setCount("100");
                }
                rating.setValidCount("0");

                showRatingDialog();
            }
        }
        // The increment comes after any reset, so a launch that prompts stores "1", and other
        // launches store the old value plus one.
        int valid = Integer.parseInt(rating.getValidCount()) + 1;

        // count and control are written back unchanged unless the branch above changed count.
        GameRating gameRatingNew = new GameRating(rating.getId(), rating.getCount(), String.valueOf(valid), rating.getControl());
        dataStore.updateRating(gameRatingNew);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // No menu is inflated, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Nulling the fields makes showLoadingDialog build a new dialog and lets the rating dialog
        // be recreated on a later launch.
        if (loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (ratingDialog != null) {
            ratingDialog.dismiss();
            ratingDialog = null;
        }
    }

}
