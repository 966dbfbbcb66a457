/*
 * Helpers that shape the Robolectric device for tests. installApp writes a fake APK into the app's
 * cache directory and registers a package for it with the shadow package manager. launch starts
 * MainActivity with AsyncTasks running synchronously, then drains the main looper. windows
 * collects the root views of every attached window. idle can be called again after later actions
 * so that posted work finishes before assertions.
 */
package com.ixravia.uygulamapaylas;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The test device: installed apps, a launch of MainActivity, and the windows on screen. */
final class TestDevice {
    /** 15/03/2020 at noon UTC, the same date in every time zone the tests may run in. */
    static final long INSTALL_TIME = 1584273600000L;

    private TestDevice() {
    }

    /** Installs an app version "2.0" (code 7) whose APK file of the given size holds its own bytes. */
    static File installApp(String packageName, String label, int apkSize, boolean launcher) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The file name comes only from the package name, so installing the same package twice
        // overwrites its APK.
        File apk = new File(context.getCacheDir(), packageName + ".apk");
        byte[] bytes = new byte[apkSize];
        for (int i = 0; i < apkSize; i++) {
            // Each byte depends on its index and the package name's length, wrapped to 8 bits;
            // with a 20-character name, byte 1 is 31 + 20 = 51 and byte 9 is 279 + 20 = 299, which
            // wraps to 43.
            bytes[i] = (byte) (i * 31 + packageName.length());
        }
        Files.write(apk.toPath(), bytes);

        ApplicationInfo application = new ApplicationInfo();
        application.packageName = packageName;
        application.nonLocalizedLabel = label;
        // Both source paths point at the written file, so code that opens the installed app's APK
        // reads exactly these apkSize bytes.
        application.sourceDir = apk.getPath();
        application.publicSourceDir = apk.getPath();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.0";
        info.versionCode = 7;
        info.firstInstallTime = INSTALL_TIME;
        info.applicationInfo = application;
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.installPackage(info);
        if (launcher) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            // The activity and its MAIN/LAUNCHER filter make the package answer launcher queries;
            // without them it is installed but has no launcher entry.
            packageManager.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(main, filter);
        }
        return apk;
    }

    /** Starts MainActivity as the launcher does; AsyncTasks run in place, so loads end on idle. */
    static MainActivity launch() {
        // The executor is replaced before setupActivity, so tasks started while the activity is
        // created run on the calling thread at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    static void idle() {
        // Advances the paused main looper's clock by one second and runs every task due by then;
        // work posted with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Views of every window on screen, the activity's, its dialogs' and popups'. */
    static List<View> windows() {
        List<View> views = new ArrayList<>();
        WindowManagerGlobal windowManager = WindowManagerGlobal.getInstance();
        // Gives one root view per window the manager tracks, so the list is empty when nothing is
        // attached.
        for (String name : windowManager.getViewRootNames()) {
            views.add(windowManager.getRootView(name));
        }
        return views;
    }
}
