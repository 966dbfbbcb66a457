/*
 * Click listener that ignores the clicked view and forwards every click to showRatingDialog on the
 * MainActivity it was built with.
 */
package com.ixravia.uygulamapaylas;

import android.view.View;

/**
 * Registered for the fab in onCreate: it opens the rating dialog.
 */
class FabClickListener implements View.OnClickListener {
    final MainActivity activity;
    FabClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showRatingDialog();
    }
}
