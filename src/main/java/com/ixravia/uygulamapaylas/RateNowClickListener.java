/*
 * Registered as the positive handler, but showRatingDialog then replaces the button's click
 * listener, so taps reach RateSubmitClickListener instead.
 */
package com.ixravia.uygulamapaylas;

import android.content.DialogInterface;

class RateNowClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    RateNowClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
