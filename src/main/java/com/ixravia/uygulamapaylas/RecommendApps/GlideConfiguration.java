package com.ixravia.uygulamapaylas.RecommendApps;

import android.content.Context;

import com.bumptech.glide.f_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.a_2;

public class GlideConfiguration implements com.bumptech.glide.e.a {
    /**
     * Nothing is registered here.
     */
    @Override
    public void a(Context context, f_2 glide) {
    }

    /**
     * Passes the PREFER_ARGB_8888 preference to the builder.
     */
    @Override
    public void a(Context context, g_2 builder) {
        builder.a(a_2.PREFER_ARGB_8888);
    }
}
