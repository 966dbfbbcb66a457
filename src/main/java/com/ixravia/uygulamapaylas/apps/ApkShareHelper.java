/*
 * Copies one installed app's APK to a folder on external storage and offers it through a share
 * chooser. The constructor wires up the activity, the package manager and a loading dialog, then
 * starts an ApkPrepareTask that calls findAndShareApp. That method finds the launcher activity
 * whose APK path contains the target path, copies the file, closes the progress and opens the
 * chooser. shareUri carries the copied file from copyApkToShare to shareApk, so the copy has to
 * happen first.
 */
package com.ixravia.uygulamapaylas.apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.ixravia.uygulamapaylas.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApkShareHelper

{
	/**
	 * Package-private because ApkPrepareTask reads this and appInfo to find the APK path and
	 * label.
	 */
	PackageManager			packageManager	= null;
	private AlertDialog		progressDialog	= null;
	/**
	 * Set only after a successful copy; shareApk puts it in the intent.
	 */
	private Uri				shareUri;
	private Activity		activity;
	private AlertDialog.Builder	dialogBuilder;
	private AppListFragment	fragment;
	AppInfo					appInfo;

	/**
	 * Leaves every field unset and starts no task.
	 */
	public ApkShareHelper() {
	}

	public ApkShareHelper(final Activity activity, final AppInfo appInfo,
			final AppListFragment fragment) {
		this.activity = activity;
		this.appInfo = appInfo;
		this.fragment = fragment;
		this.packageManager = this.activity.getPackageManager();
		this.dialogBuilder = new AlertDialog.Builder(activity);
		// The loading layout is inflated now and turned into a dialog later by showProgress.
		this.dialogBuilder.setView(activity.getLayoutInflater().inflate(R.layout.dialog_loading, null));
		// Started last, once packageManager and dialogBuilder are set, because the task's
		// constructor calls showProgress and its background step reads packageManager and appInfo.
		new ApkPrepareTask(this).execute(new Void[0]);
	}

	private Uri copyApkToShare(final Context context, final File file, final String apkname)
			throws IOException {
		// Any earlier copy with the same name, in any letter case, is removed before the new one
		// is written.
		this.deleteOldCopies(apkname);
		// The copy goes to an "Apk Share" folder at the root of external storage and is named
		// after the app label, e.g. label Foo gives Apk Share/Foo.apk. mkdirs does nothing when
		// the folder already exists.
		final String directoryPath = Environment.getExternalStorageDirectory().toString()
				+ "/Apk Share";
		final File fileDirectory = new File(directoryPath);
		fileDirectory.mkdirs();
		final File fileDest = new File(fileDirectory.getPath() + "/" + apkname + ".apk");
		InputStream in = null;
		OutputStream out = null;
		// A read or write error reaches the caller, so no empty or partial copy is shared.
		try {
			if (fileDest.exists()) {
				fileDest.delete();
			}
			fileDest.createNewFile();
			in = new FileInputStream(file);
			out = new FileOutputStream(fileDest);
			// Copies in 1 KB chunks; read returns -1 at end of file, which ends the loop.
			final byte[] buffer = new byte[1024];
			int bytesread = 0;
			while ((bytesread = in.read(buffer)) > 0) {
				out.write(buffer, 0, bytesread);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
		// A file Uri pointing at the copy, which shareApk places in the share intent.
		return Uri.fromFile(fileDest);
	}

	private void shareApk() {
		// SEND_MULTIPLE with a list holding only the copied APK, plus a wildcard type so any
		// receiving app can be offered.
		final Intent shareIntent = new Intent("android.intent.action.SEND_MULTIPLE");
		shareIntent.setType("*/*");

		final ArrayList<Uri> uris = new ArrayList<Uri>();
		uris.add(this.shareUri);

		shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
		// Started through the fragment with code 201, so the fragment's onActivityResult runs when
		// the chooser returns.
		this.fragment.startActivityForResult(
				Intent.createChooser(shareIntent, this.activity.getString(R.string.apk_share)), 201);
	}

	/**
	 * Scans the share folder and deletes each plain file whose name equals apkname plus .apk,
	 * ignoring case. A missing folder makes listFiles return null and is skipped.
	 */
	private void deleteOldCopies(final String apkname) {
		final String directoryPath = Environment.getExternalStorageDirectory().toString()
				+ "/Apk Share";
		final File fileDirectory = new File(directoryPath);
		if (fileDirectory.listFiles() != null) {
			final File[] files = fileDirectory.listFiles();
			for (final File file : files) {
				if (file.isFile() && file.getName().equalsIgnoreCase(apkname + ".apk")) {
					final String fileName = file.getName();
					System.out.println("file names: " + fileName);
					if (file.exists()) {
						if (file.delete()) {
							System.out.println("file Deleted :" + file.getPath());
						} else {
							System.out.println("file not Deleted :" + file.getPath());
						}
					}
				}
			}
		}
	}

	/**
	 * Runs on the task's background thread. It lists every launcher activity and tests, as a
	 * substring match, whether that app's public APK path contains targetSourceDir.
	 */
	final void findAndShareApp(final String targetSourceDir, final String apkname) {
		final Intent mainIntent = new Intent("android.intent.action.MAIN", null);
		mainIntent.addCategory("android.intent.category.LAUNCHER");
		final List<ResolveInfo> pkgAppsList = this.packageManager.queryIntentActivities(mainIntent,
				0);
		final Iterator iter = pkgAppsList.iterator();
		boolean noMatchYet = true;
		while (iter.hasNext()) {
			final ResolveInfo info = (ResolveInfo) iter.next();
			final File pkgFile = new File(info.activityInfo.applicationInfo.publicSourceDir);
			// noMatchYet makes only the first match get copied, even when an app has several
			// launcher activities.
			if (noMatchYet && (pkgFile.getPath().contains(targetSourceDir))) {
				noMatchYet = false;
				try {
					this.shareUri = this.copyApkToShare(this.activity, pkgFile, apkname);
					this.hideProgress();
					this.shareApk();
				} catch (final FileNotFoundException e) {
					this.hideProgress();
					e.printStackTrace();
				} catch (final IOException e) {
					this.hideProgress();
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Creates the dialog once from the builder and reuses it on later calls. It is not cancelable,
	 * so only hideProgress closes it. The transparent window means only the layout itself shows.
	 */
	final void showProgress() {
		if ((this.dialogBuilder != null) && (this.progressDialog == null)) {
			this.progressDialog = this.dialogBuilder.create();
			this.progressDialog.setCancelable(false);
			this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		this.progressDialog.show();
	}

	/**
	 * Does nothing when the dialog was never made or is already closed, so both the success path
	 * and the task's post step can call it.
	 */
	final void hideProgress() {
		if (this.progressDialog != null) {
			if (this.progressDialog.isShowing()) {
				this.progressDialog.cancel();
			}
		}
	}

}
