/*
 * Runs the whole app once under Robolectric's native graphics on a 360x640dp xhdpi screen and
 * leaves its output as images and console text. start keeps the page server open for the whole try
 * block and builds MainActivity through setup. It then alternates waitWhileLoading and show, first
 * for the Apps tab and then, after selecting tab 1, for the Recommend tab.
 */
package com.ixravia.uygulamapaylas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import playstore.DeveloperPageServer;

/**
 * Starts the app in its host, not a test: launches MainActivity under Robolectric, with the
 * developer page stand-in on 127.0.0.1, saves each tab's screen as target/screen-*.png and prints
 * the texts on screen. Run it with the start command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server closes only after both screens are captured, since selecting the Recommend
        // tab fetches from it.
        try (DeveloperPageServer page = new DeveloperPageServer()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitWhileLoading();
            show(activity, "apps");

            ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
            waitWhileLoading();
            show(activity, "recommend");
        }
    }

    /** Lets the background loads finish and the main thread run until no loading dialog shows. */
    private static void waitWhileLoading() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean loading = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                loading |= dialog.isShowing();
            }
            // At least six rounds run before returning, so a loading dialog that has not appeared
            // yet is not mistaken for finished work; after 200 rounds the method returns whatever
            // is showing.
            if (!loading && i >= 5) {
                return;
            }
            // The real sleep gives background threads wall-clock time, which idling the paused
            // main looper alone does not.
            Thread.sleep(50);
        }
    }

    private static void show(MainActivity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String file = "target/screen-" + name + ".png";
        // The target directory must already exist relative to the working directory, or
        // FileOutputStream throws; PNG ignores the quality argument.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " tab, saved as " + file);
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // A view that is GONE or INVISIBLE is skipped with its whole subtree, so hidden texts are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
