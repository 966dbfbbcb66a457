/*
 * Robolectric tests of the Apps tab: they install apps through TestDevice, launch MainActivity and
 * read rows of the first page's RecyclerView by adapter position. Most tests open an app's dialog
 * from the Books row, press one of its buttons, and check the intent the activity started, the
 * toast or the dialogs shown. Permission answers are fed back through the activity's result
 * dispatch, and background work completes by idling the main looper through TestDevice.idle. The
 * tall screen qualifier keeps every row these tests read laid out.
 */
package com.ixravia.uygulamapaylas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.ixravia.uygulamapaylas.b.CircleCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AppsTabTest {

    private static RecyclerView appList(MainActivity activity) {
        // Page 0 of the pager adapter is the Apps fragment; its view exists only once the activity
        // has been set up.
        return (RecyclerView) activity.pagerAdapter.getItem(0).getView().findViewById(R.id.recycler_view);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the dialog of the app at the given row, from the row itself or from its share icon. */
    private static Dialog openDialog(MainActivity activity, int position, boolean details) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which the
        // tall screen qualifier avoids.
        View row = appList(activity).findViewHolderForAdapterPosition(position).itemView;
        // With details true the share icon is tapped, which opens the dialog with its info
        // section; with false the row body is tapped.
        row.findViewById(details ? R.id.iv_share : R.id.linearLayout).performClick();
        // Idling lets the click's work on the main looper run, so the dialog is already showing
        // when it is fetched.
        TestDevice.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Installs Books, which sorts right after this app and its ad row, and opens its dialog. */
    private static Dialog openBooksDialog(MainActivity activity) {
        // Position 2 holds Books because this app's own row sits at 0 and an ad row at 1; the
        // assertion keeps a test from acting on the wrong app.
        assertEquals("Books", text(appList(activity).findViewHolderForAdapterPosition(2).itemView, R.id.tv_app_name));
        return openDialog(activity, 2, false);
    }

    private static ShadowActivity.IntentForResult nextStarted(MainActivity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        // Only the low byte is compared, because a request started from a fragment carries extra
        // high bits above the request code.
        assertEquals(201, started.requestCode & 0xff);
        return started;
    }

    /** Denies a permission request as the system answers it: through the activity's result dispatch. */
    private static void deny(MainActivity activity, ShadowActivity.PermissionsRequest request) {
        // Each result is -1, PackageManager.PERMISSION_DENIED, so every requested permission comes
        // back refused.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {-1, -1});
        // Calling the hidden dispatchActivityResult with the permission-request prefix sends the
        // answer down the same path the framework uses for permission results, so the activity
        // forwards it as it would on a device.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, request.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, answer),
                ClassParameter.from(String.class, "test"));
        TestDevice.idle();
    }

    @Test
    public void listsLaunchableAppsByLabelWithAnAdRowAfterEveryFifth() throws Exception {
        TestDevice.installApp("com.example.books", "Books", 1572864, true);
        TestDevice.installApp("com.example.notes", "Notes", 1024, true);
        TestDevice.installApp("com.example.maps", "maps", 1024, true);
        TestDevice.installApp("com.example.zebra", "Zebra", 1024, true);
        TestDevice.installApp("com.example.camera", "camera", 1024, true);
        // The hidden service is installed with false as the last argument and must not appear
        // among the rows.
        TestDevice.installApp("com.example.service", "Hidden service", 1024, false);
        RecyclerView list = appList(TestDevice.launch());

        // Expected order: this app first, then an ad row, then the other apps by label ignoring
        // case (camera before maps before Notes), then a closing ad row; null marks an ad row.
        String[] expected = {"App Share", null, "Books", "camera", "maps", "Notes", "Zebra", null};
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // View type 1 is the ad row, which has no name field, so it is recorded as null.
            rows.add(list.getAdapter().getItemViewType(i) == 1 ? null : text(row, R.id.tv_app_name));
        }
        assertArrayEquals(expected, rows.toArray());

        View books = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Version: 2.0", text(books, R.id.tv_package_name));
        assertEquals("15/03/2020", text(books, R.id.tv_date));
        // 1572864 bytes divided by 1048576 gives 1.5, shown with one decimal followed by MB.
        assertEquals("1.5 MB", text(books, R.id.tv_size));
    }

    @Test
    public void listHoldsOneAdRowWithoutLaunchableApps() {
        // Removing MainActivity's intent filter leaves no launchable app at all, not even this
        // one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .clearIntentFilterForActivity(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView list = appList(TestDevice.launch());
        // With nothing to list, the adapter still holds a single ad row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));
    }

    @Test
    public void loadedAppsReachTheAdapterOnlyOnTheMainThread() throws Exception {
        TestDevice.installApp("com.example.books", "Books", 1024, true);
        List<Runnable> background = new ArrayList<>();
        // Background tasks are collected instead of run, so the test decides which thread the app
        // load runs on.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        RecyclerView list = appList(Robolectric.setupActivity(MainActivity.class));
        // Index 0 is the first queued task, the app load started by launching.
        Thread load = new Thread(background.get(0));
        load.start();
        load.join();
        // The load has finished on another thread, yet the adapter stays empty until its result
        // reaches the main looper.
        assertEquals(0, list.getAdapter().getItemCount());
        TestDevice.idle();
        // The 3 rows are this app, the ad row and Books.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void rowOpensTheAppDialogWithoutDetailsAndShareIconWithThem() throws Exception {
        TestDevice.installApp("com.example.books", "Books", 1572864, true);
        MainActivity activity = TestDevice.launch();
        Dialog plain = openBooksDialog(activity);
        assertTrue(plain.isShowing());
        // When opened from the row body, the dialog keeps its info section hidden.
        assertEquals(View.GONE, plain.findViewById(R.id.ll_info).getVisibility());
        plain.dismiss();

        // The second open uses the share icon of the same row.
        View details = openDialog(activity, 2, true).getWindow().getDecorView();
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_info).getVisibility());
        assertEquals("Books", text(details, R.id.tv_info_app_name));
        assertEquals("2.0", text(details, R.id.tv_info_version_name));
        assertEquals("7", text(details, R.id.tv_info_version_code));
        // The size uses the same formatting as the list row: 1572864 bytes shows as 1.5 MB.
        assertEquals("1.5 MB", text(details, R.id.tv_info_app_size));
        assertEquals("15/03/2020", text(details, R.id.tv_info_install_date));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dialogIconIsCroppedToACircle() {
        // A 40x20 red source crops to its centred 20x20 square; the centre pixel lies inside the
        // radius-10 circle and the corner pixels lie outside it.
        Bitmap icon = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        Bitmap round = new CircleCrop(RuntimeEnvironment.getApplication())
                .transform(BitmapResource.obtain(icon, new BitmapPoolAdapter()), 20, 20).get();
        assertEquals(20, round.getWidth());
        assertEquals(20, round.getHeight());
        assertEquals(Color.RED, round.getPixel(10, 10));
        assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, round.getPixel(19, 19));
    }

    @Test
    public void storeButtonOpensTheStorePageOrToastsWithoutAStore() throws Exception {
        TestDevice.installApp("com.example.books", "Books", 1024, true);
        MainActivity activity = TestDevice.launch();
        Dialog dialog = openBooksDialog(activity);
        dialog.findViewById(R.id.btn_info_play_store).performClick();
        ShadowActivity.IntentForResult started = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.books"), started.intent.getData());
        // The result coming back asks InterstitialAdManager for an ad; the stand-in has none.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);

        // With checkActivities on, starting an intent that nothing resolves throws, and the dialog
        // turns that failure into a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.btn_info_play_store).performClick();
        assertEquals("Couldn't launch the store", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkButtonSharesTheStoreLink() throws Exception {
        TestDevice.installApp("com.example.books", "Books", 1024, true);
        MainActivity activity = TestDevice.launch();
        openBooksDialog(activity).findViewById(R.id.btn_info_url_share).performClick();

        Intent chooser = nextStarted(activity).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share link", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared link is the web store page, while the store button uses the market scheme.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.books",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void apkButtonAsksForStorageThenCopiesAndSharesTheApk() throws Exception {
        File apk = TestDevice.installApp("com.example.books", "Books", 5000, true);
        MainActivity activity = TestDevice.launch();
        Dialog dialog = openBooksDialog(activity);
        View apkButton = dialog.findViewById(R.id.btn_info_apk_share);

        // Denied: the answer comes back through the activity, and the fragment explains.
        apkButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        deny(activity, request);
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Storage permission is needed to share the APK file.",
                shadowOf(explanation).getMessage().toString());
        // Pressing positive on the explanation asks again, which records a new request object.
        explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestDevice.idle();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertTrue(again != request);

        deny(activity, again);
        explanation = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing negative after the second denial only closes the explanation, with no third
        // request.
        explanation.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestDevice.idle();
        assertFalse(explanation.isShowing());
        assertTrue(shadowOf(activity).getLastRequestedPermission() == again);
        // The two requests started the system's permission screen; nothing else was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // A third read returns null, so neither denial led to a share or store screen.
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() == null);

        // Granted: the APK is copied under its label and shared.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        apkButton.performClick();
        TestDevice.idle();
        // The copy is named after the app label, not the package, inside the Apk Share folder of
        // external storage.
        File copy = new File(Environment.getExternalStorageDirectory(), "Apk Share/Books.apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));

        Intent chooser = nextStarted(activity).intent;
        assertEquals("Share APK", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The shared stream is a file URI of the copy, not of the installed APK.
        assertEquals(Uri.fromFile(copy), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));
    }

    @Test
    public void apkShareThatCannotGoThroughHidesTheProgressAndSharesNothing() throws Exception {
        File apk = TestDevice.installApp("com.example.books", "Books", 5000, true);
        MainActivity activity = TestDevice.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View apkButton = openBooksDialog(activity).findViewById(R.id.btn_info_apk_share);

        // The APK file can't be read, so no empty copy is shared.
        apk.delete();
        apkButton.performClick();
        TestDevice.idle();
        // The latest dialog is the progress shown for the copy; it is hidden again even though the
        // copy failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() == null);

        // The app is uninstalled before the task runs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.books");
        apkButton.performClick();
        TestDevice.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() == null);
    }
}
