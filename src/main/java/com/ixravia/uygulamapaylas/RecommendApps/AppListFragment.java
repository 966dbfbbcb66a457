/*
 * Shows the recommended apps in a RecyclerView grid and handles what happens when the user picks
 * one. onCreate builds a non-cancelable loading dialog, and onCreateView creates the empty list
 * and an adapter that share one list object. loadApps shows the dialog and starts LoadAppsTask,
 * which later fills that list and hides the dialog. As the adapter's ItemActionListener, the
 * fragment either shares a Play Store link through a chooser or opens the store app on the item's
 * package id.
 */
package com.ixravia.uygulamapaylas.RecommendApps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixravia.uygulamapaylas.R;

import java.util.ArrayList;
import java.util.List;

public class AppListFragment extends Fragment implements ItemActionListener {
    List apps;
    AppAdapter adapter;
    /**
     * Filled from the host activity in onCreate; LoadAppsTask leaves out any scraped app whose id
     * matches this value, ignoring case.
     */
    String packageName = "";
    private RecyclerView recyclerView;
    private AlertDialog loadingDialog = null;
    private AlertDialog.Builder dialogBuilder;

    private void showLoading() {
        // The isShowing check makes repeated calls harmless, and the null check covers calls made
        // before onCreate builds the dialog.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onItemAction(int position, boolean share) {
        if (share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra("android.intent.extra.SUBJECT", "Example App");
            sendIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + ((AppInfo) this.apps.get(position)).getPackageId());
            startActivity(Intent.createChooser(sendIntent, getString(R.string.url_share)));
            return;
        }
        // Only an installed store app handles the market scheme; without one, startActivity throws
        // ActivityNotFoundException, which is caught below.
        Uri uri = Uri.parse("market://details?id=" + ((AppInfo) this.apps.get(position)).getPackageId());
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            this.loadingDialog.cancel();
            Toast.makeText(getActivity(), R.string.couldnt_launch_market, Toast.LENGTH_LONG).show();
        }
    }

    public void loadApps() {
        showLoading();
        // Must run after onCreateView, because the task's completion writes into apps and notifies
        // the adapter, and both are created there.
        new LoadAppsTask(this).execute(new Void[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.packageName = getActivity().getPackageName();

        this.dialogBuilder = new AlertDialog.Builder(getActivity());
        this.dialogBuilder.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_loading, null));
        if (this.dialogBuilder != null && this.loadingDialog == null) {
            this.loadingDialog = this.dialogBuilder.create();
            // Not cancelable, so the back key does not dismiss it; only hideLoading or the
            // store-error path closes it.
            this.loadingDialog.setCancelable(false);
            // A transparent background leaves only the inflated layout visible.
            this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recommend, container, false);

        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // A fresh list is made on each view creation; the adapter holds this same object, so
        // additions through fragment.apps appear after notifyDataSetChanged.
        this.apps = new ArrayList();
        this.adapter = new AppAdapter(getActivity(), this.apps);
        this.adapter.setListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // The decoration adds the same margin on every side of each card.
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(this, getActivity()));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        return rootView;
    }
}
