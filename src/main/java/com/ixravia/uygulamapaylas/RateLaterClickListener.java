/*
 * Negative button handler of the rating dialog; its click does nothing, so the dialog's default
 * dismiss closes it.
 */
package com.ixravia.uygulamapaylas;

import android.content.DialogInterface;

class RateLaterClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    RateLaterClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
