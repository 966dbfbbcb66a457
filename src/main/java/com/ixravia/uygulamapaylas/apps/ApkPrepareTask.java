/*
 * Runs an APK share off the main thread. The constructor opens the helper's progress dialog. The
 * background step looks up the chosen package's installed APK path and label and hands them to the
 * helper's findAndShareApp. The post step closes the progress. The raw AsyncTask overrides only
 * cast their arguments and forward them to the typed methods.
 */
package com.ixravia.uygulamapaylas.apps;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

class ApkPrepareTask extends AsyncTask {

	final ApkShareHelper helper;

	public ApkPrepareTask(ApkShareHelper helper) {
		super();
		this.helper = helper;
		// The progress is shown here, before execute is called, so it is already up when the
		// background work begins.
		this.helper.showProgress();
	}

	protected Void prepareApk(Void... params) {

		try {
			PackageInfo packageInfo = this.helper.packageManager.getPackageInfo(
					this.helper.appInfo.getPackageName(), 0);
			// sourceDir is matched against launcher APK paths in findAndShareApp, and the label
			// becomes the copied file's name.
			this.helper.findAndShareApp(packageInfo.applicationInfo.sourceDir, packageInfo.applicationInfo.loadLabel(this.helper.packageManager).toString());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void finishPrepare(Void result) {

		super.onPostExecute(result);
		// Also closes the progress when nothing was shared, as when the package is gone.
		this.helper.hideProgress();
	}

	protected void updateProgress(Void... values) {

		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object[] params) {

		return prepareApk((Void[]) params);
	}

	@Override
	protected void onCancelled() {

		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		finishPrepare((Void) result);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {

		updateProgress((Void[]) values);
	}

}
