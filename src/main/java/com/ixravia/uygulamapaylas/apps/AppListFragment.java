/*
 * Shows installed apps in a RecyclerView and opens an action dialog per app for store, link and
 * APK sharing. onCreate takes the package manager; onCreateView builds the list, the adapter and
 * the interstitial manager and starts LoadAppsTask, which fills the shared apps list. Row clicks
 * return through showAppDialog, and dialog buttons call back into shareApp. shareApp needs read
 * storage permission before it hands the app to ApkShareHelper. Every activity result shows an
 * interstitial, and onStop closes any open dialog.
 */
package com.ixravia.uygulamapaylas.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixravia.uygulamapaylas.InterstitialAdManager;
import com.ixravia.uygulamapaylas.R;
import android.support.v7.widget.DividerItemDecoration;
import com.ixravia.uygulamapaylas.b.CircleCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppListFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, ItemActionListener
{
   private RecyclerView recyclerView;
   Activity activity;
   /**
    * Shared with the adapter and the click listeners, which index into it; it holds ad
    * placeholders as well as apps.
    */
   List apps;
   AppAdapter adapter;
   private InterstitialAdManager adManager;
   private android.support.v7.app.AlertDialog dialog = null;
   /**
    * Set in onCreate, before onCreateView starts the load task that reads it.
    */
   PackageManager packageManager = null;
   /**
    * Must be set before loading finishes, because LoadAppsTask calls it without a null check;
    * AppScrollListener tolerates null.
    */
   public ScrollCallback scrollCallback = null;
   private int count = 0;
   private int flag = 0;
    /**
     * Requested together under code 1; onRequestPermissionsResult reads only the first result.
     */
    private String[] permissions = { android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE };

   public AppListFragment()
   {
   }

    /**
     * Static bridge so LoadAppsTask can reach the private size calculation; it throws when the
     * package is not installed.
     */
    static float apkSizeOf(AppListFragment fragment, String packageName)
      throws PackageManager.NameNotFoundException
    {
      return fragment.getApkSizeMb(packageName);
    }

    private void shareApp(int index)
    {
       // Without the grant this only requests permission, and a
       // later grant does not resume this share, so the user must tap again.
       int permission = ActivityCompat.checkSelfPermission(this.activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
       if (permission != PackageManager.PERMISSION_GRANTED)
         requestStoragePermission();
       else
         new ApkShareHelper(this.activity, (AppInfo)this.apps.get(index), this);
     }

     /**
      * Static bridges that the dialog listeners use to reach the private share and permission
      * methods.
      */
     static void shareAppAt(AppListFragment fragment, int index)
     {
       fragment.shareApp(index);
     }

     static void requestPermissionsFor(AppListFragment fragment)
     {
       fragment.requestStoragePermission();
     }

     // APK size in megabytes, rounded down to two decimals
     private float getApkSizeMb(String packageName)
       throws PackageManager.NameNotFoundException
     {
       // publicSourceDir is the APK path; a file that does not exist has length 0 and so gives
       // 0.0.
       String filePath = this.packageManager.getApplicationInfo(packageName, 0).publicSourceDir;
       // Length over 1048576 gives megabytes, the *10/10 cancels out, and floor of x*100 over 100
       // keeps two decimals, e.g. 5,000,000 bytes is 4.768 MB, 476.8 floors to 476, giving 4.76.
       return (float)Math.floor(new File(filePath).length() / 1048576.0D * 10.0D / 10.0D * 100.0D) / 100.0F;
     }

     /**
      * Builds a new dialog from dialog_info on every call. The details block is filled and shown
      * only when showDetails is true; otherwise it keeps the layout's own visibility.
      */
     private void buildAppDialog(int index, boolean showDetails)
     {
       android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this.activity);
       View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_info, null);
       LinearLayout details = (LinearLayout)dialogView.findViewById(R.id.ll_info);

       if (showDetails) {
         details.setVisibility(View.VISIBLE);
         TextView name = (TextView)dialogView.findViewById(R.id.tv_info_app_name);
         TextView version = (TextView)dialogView.findViewById(R.id.tv_info_version_name);
         TextView versionCode = (TextView)dialogView.findViewById(R.id.tv_info_version_code);
         TextView size = (TextView)dialogView.findViewById(R.id.tv_info_app_size);
         TextView date = (TextView)dialogView.findViewById(R.id.tv_info_install_date);
         name.setText(((AppInfo)this.apps.get(index)).getName());
         version.setText(((AppInfo)this.apps.get(index)).getVersionName());
         versionCode.setText(String.valueOf(((AppInfo)this.apps.get(index)).getVersionCode()));
         size.setText(String.valueOf(((AppInfo)this.apps.get(index)).getSizeMb()) + " MB");
         date.setText(((AppInfo)this.apps.get(index)).getInstallDate());
       }
       Button playstore = (Button)dialogView.findViewById(R.id.btn_info_play_store);
       Button urlShare = (Button)dialogView.findViewById(R.id.btn_info_url_share);
       Button share = (Button)dialogView.findViewById(R.id.btn_info_apk_share);

       // Each button's listener captures this index and reads apps at that index when clicked.
       playstore.setOnClickListener(new MarketClickListener(this, index));
       urlShare.setOnClickListener(new UrlShareClickListener(this, index));
       share.setOnClickListener(new ApkShareClickListener(this, index));

       // The same icon Uri as the row, drawn with a circular crop.
       Glide.with(this).load(((AppInfo)this.apps.get(index)).getIconUri()).centerCrop()
         .transform(new BitmapTransformation[] { new CircleCrop(this.activity) }).diskCacheStrategy(DiskCacheStrategy.ALL)
         .into((ImageView)dialogView.findViewById(R.id.iv_app_info));

       dialogBuilder.setView(dialogView);
       // Kept in the field so onStop can dismiss it.
       this.dialog = dialogBuilder.create();
       this.dialog.setCancelable(true);
       // A transparent window background, so only the dialog layout's own background shows.
       this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
       this.dialog.show();
     }

     private void requestStoragePermission()
     {
       // Both branches make the same request with code 1 through the fragment, so the answer
       // reaches onRequestPermissionsResult here.
       if ((!ActivityCompat.shouldShowRequestPermissionRationale(this.activity, android.Manifest.permission.READ_EXTERNAL_STORAGE)) && (!ActivityCompat.shouldShowRequestPermissionRationale(this.activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)))
       {
         requestPermissions(this.permissions, 1);
       }
       else
       requestPermissions(this.permissions, 1);
     }

     /**
      * Entry point for the adapter's row clicks: showDetails is true from the share icon and false
      * from the row body.
      */
     @Override
     public void showAppDialog(int index, boolean showDetails)
     {
       buildAppDialog(index, showDetails);
     }

     public void setScrollCallback(ScrollCallback callback)
     {
       this.scrollCallback = callback;
     }

     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data)
     {
       super.onActivityResult(requestCode, resultCode, data);
       // Any returning result shows an interstitial, since requestCode is not checked. The market
       // page and the share chooser are both started with 201. adManager is created in
       // onCreateView.
       this.adManager.showAd();
     }

     @Override
     public void onCreate(Bundle savedInstanceState)
     {
       super.onCreate(savedInstanceState);
       // Needed before onCreateView starts the load task, whose size lookups go through this
       // manager.
       this.packageManager = getActivity().getPackageManager();
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
     {
       View view = inflater.inflate(R.layout.fragment_all_apps, container, false);

       this.activity = getActivity();
       // onActivityResult relies on this adManager existing.
       this.adManager = new InterstitialAdManager(this.activity);
       List spinnerArray = new ArrayList();
       spinnerArray.add(getString(R.string.all_app));
       spinnerArray.add(getString(R.string.installled));

       ArrayAdapter spinnerAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, spinnerArray);

       spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       this.recyclerView = ((RecyclerView)view.findViewById(R.id.recycler_view));
       LinearLayoutManager llm = new LinearLayoutManager(this.activity);
       this.recyclerView.setLayoutManager(llm);
       this.recyclerView.setItemAnimator(new DefaultItemAnimator());
       this.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
       // Scrolling down hides the floating button and scrolling up shows it, through
       // scrollCallback.
       this.recyclerView.addOnScrollListener(new AppScrollListener(this));


       // The list starts empty and the adapter holds this same reference, so rows the task adds
       // later appear after notifyDataSetChanged.
       this.apps = new ArrayList();
       this.adapter = new AppAdapter(this.activity, this.apps);
       this.adapter.setItemListener(this);

       this.recyclerView.setAdapter(this.adapter);

       // Started after the adapter is set, since finishLoading notifies it.
       new LoadAppsTask(this).execute(new Void[0]);

       return view;
     }

     @Override
     public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
     {
       if (requestCode == 1)
       {
         // Only the first result, read storage, is checked. When it is denied, an
         // explanation dialog offers to ask again.
         if (grantResults[0] != PackageManager.PERMISSION_GRANTED)
         {
           AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
           builder.setTitle(R.string.info);
           builder.setMessage(R.string.medya_izin_aciklama);
           // Continue asks again through requestPermissionsFor; later only cancels the dialog.
           builder.setPositiveButton(R.string.devam_et, new PermissionRequestListener(this));
           builder.setNegativeButton(R.string.daha_sonra, new DialogCancelListener(this));
           builder.show();
         }
       }
     }

     @Override
     public void onStop()
     {
       super.onStop();
       // A null field means no action dialog is open; otherwise it is closed and forgotten
       // whenever the fragment stops.
       if (this.dialog != null) {
         this.dialog.dismiss();
         this.dialog = null;
       }
     }
}
