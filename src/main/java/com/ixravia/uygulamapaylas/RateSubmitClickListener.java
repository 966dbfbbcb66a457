/*
 * Handles taps on the rating dialog's positive button. If the shared flag shows a rating above 4,
 * it closes the dialog, stores "true" as the rating row's control value so onCreate stops
 * prompting, and opens the app's store page. Otherwise it keeps the dialog open and swaps the
 * stars for the comment text, leaving only the relabeled cancel button.
 */
package com.ixravia.uygulamapaylas;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixravia.uygulamapaylas.d.GameRating;

import java.util.List;

class RateSubmitClickListener implements View.OnClickListener {
    final MainActivity activity;
    final boolean[] rated;
    final RatingBar ratingBar;
    final TextView commentView;
    final Button rateButton;
    final Button cancelButton;
    RateSubmitClickListener(MainActivity activity, boolean[] rated, RatingBar ratingBar, TextView commentView, Button rateButton, Button cancelButton) {
        this.activity = activity;
        this.rated = rated;
        this.ratingBar = ratingBar;
        this.commentView = commentView;
        this.rateButton = rateButton;
        this.cancelButton = cancelButton;
    }
    @Override
    public void onClick(View v) {
        if (rated[0]) {
            // The dialog is closed before the row is reloaded, so a failure further on still
            // leaves it closed.
            activity.ratingDialog.cancel();

            List<GameRating> ratings = activity.dataStore.loadRatings();
            GameRating rating = ratings.get(0);

            // String.valueOf(rated[0]) is always "true" here; count and validCount are re-stored
            // as read.
            GameRating gameRatingNew = new GameRating(rating.getId(), rating.getCount(), String.valueOf(Integer.parseInt(rating.getValidCount())), String.valueOf(rated[0]));
            activity.dataStore.updateRating(gameRatingNew);

            // The market: scheme is handled only if a store app is installed; without one,
            // startActivity throws ActivityNotFoundException.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                activity.ratingDialog.cancel();
                Toast.makeText(activity, R.string.couldnt_launch_market, Toast.LENGTH_LONG).show();
            }
        } else {
            // A rating of 4 or lower never opens the store. The dialog stays open, and only the
            // cancel button, now reading "close", can dismiss it.
            ratingBar.setVisibility(View.GONE);
            commentView.setVisibility(View.VISIBLE);
            rateButton.setVisibility(View.GONE);
            cancelButton.setText(activity.getString(R.string.close));
        }
    }
}
