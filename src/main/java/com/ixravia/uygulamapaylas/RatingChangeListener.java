/*
 * Watches the star rating in the rating dialog. It enables the submit button on the first change
 * and sets the shared flag true only for ratings strictly above 4, so a rating of exactly 4 counts
 * as low.
 */
package com.ixravia.uygulamapaylas;

import android.content.DialogInterface;
import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final boolean[] rated;
    final MainActivity activity;
    RatingChangeListener(MainActivity activity, boolean[] rated) {
        this.activity = activity;
        this.rated = rated;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.ratingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        if (rating > 4) {
            rated[0] = true;
        } else {
            rated[0] = false;
        }
    }
}
