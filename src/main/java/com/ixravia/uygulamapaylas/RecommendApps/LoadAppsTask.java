/*
 * Fetches a developer's store page off the main thread with Jsoup, turns each app card into an
 * AppInfo and hands the results to AppListFragment. doInBackground and onPostExecute forward to
 * the typed fetchApps and onFetchFinished. The background step fills fetchedApps and sets
 * MainActivity.recommendRefreshEnabled. The main-thread step appends the results to the fragment's
 * list, hides the dialog and refreshes the adapter.
 */
package com.ixravia.uygulamapaylas.RecommendApps;

import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import com.ixravia.uygulamapaylas.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

class LoadAppsTask extends AsyncTask {
    final AppListFragment fragment;
    /** Apps read off the main thread; onFetchFinished hands them to the fragment's list. */
    final List fetchedApps = new ArrayList();

    LoadAppsTask(AppListFragment fragment) {
        this.fragment = fragment;
    }

    protected Boolean fetchApps(Void... params) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Lifts StrictMode thread checks for this thread on SDK versions above Gingerbread.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }
        // Keyed by data-docid, so a card reached more than once collapses to one entry and the
        // last put wins. Every enclosing div reaches the same card again through select, and the
        // card's own div is also in the outer list.
        HashMap appsById = new HashMap();
        try {
            // The developer.page.url setting replaces the page's address, so runs can read a stand-in.
            String pageUrl = System.getProperty("developer.page.url", "https://play.google.com/store/apps/developer?id=ExampleDeveloper");
            for (Element element : Jsoup.connect(pageUrl).get().select("div")) {
                // One AppInfo per outer div; every card found under that div writes into this
                // object.
                AppInfo app = new AppInfo();
                for (Element cardContent : element.select("div.card-content.id-track-click.id-track-impression")) {
                    app.setPackageId(cardContent.attr("data-docid"));
                    for (Element image : cardContent.select("img.cover-image")) {
                        app.setTitle(image.attr("alt"));
                        app.setThumbnailUrl("https:" + image.attr("data-cover-small"));
                    }
                    for (Element subtitle : cardContent.select("a.subtitle")) {
                        app.setSubtitle(subtitle.attr("title"));
                    }
                    for (Element price : cardContent.select("span.display-price")) {
                        app.setPrice(price.text());
                    }
                    appsById.put(cardContent.attr("data-docid"), app);
                }
            }
            // HashMap key order is not page order, so the list can appear in a different order
            // than on the store page.
            for (String id : (Set<String>) appsById.keySet()) {
                if (!id.equalsIgnoreCase(this.fragment.packageName)) {
                    this.fetchedApps.add(appsById.get(id));
                }
            }
            MainActivity.recommendRefreshEnabled = false;
        } catch (IOException e) {
            MainActivity.recommendRefreshEnabled = true;
            System.out.println("Hata F\u0131rlatt\u0131: " + e.getMessage());
            this.fragment.hideLoading();
            e.printStackTrace();

        }
        // Always null; onFetchFinished does not read the result.
        return null;
    }

    protected void onFetchFinished(Boolean result) {
        super.onPostExecute(result);
        this.fragment.apps.addAll(this.fetchedApps);
        this.fragment.hideLoading();
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because loadApps passes a Void[] as the varargs array itself.
        return fetchApps((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onFetchFinished((Boolean) result);
    }
}
