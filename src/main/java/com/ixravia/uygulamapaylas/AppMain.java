/*
 * Installs MultiDex while the application's base context is attached, before other app code runs.
 */
package com.ixravia.uygulamapaylas;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class AppMain extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
