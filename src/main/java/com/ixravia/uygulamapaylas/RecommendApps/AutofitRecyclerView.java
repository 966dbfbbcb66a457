/*
 * A RecyclerView that installs its own GridLayoutManager. When XML gives a column width, each
 * measure pass picks the number of columns from the measured width. Without that attribute the
 * grid stays at one column.
 */
package com.ixravia.uygulamapaylas.RecommendApps;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class AutofitRecyclerView extends RecyclerView {
    private GridLayoutManager layoutManager;
    /**
     * -1 means unset; both the code-only constructor and a layout without android:columnWidth
     * leave it at that value.
     */
    private int columnWidth = -1;

    public AutofitRecyclerView(Context context) {
        super(context);
        setupLayout(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout(context, attrs);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLayout(context, attrs);
    }


    private void setupLayout(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The attrs parameter is needed to get the column width
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            // The value is read as a dimension and converted to whole pixels, with -1 as the
            // default when the attribute is absent.
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }

        // Set up a default GridLayoutManager
        layoutManager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(layoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // super.onMeasure runs first so that getMeasuredWidth holds this pass's width.
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) { // Only set columns count if columnWidth is greater than zero
            // Calculate the number of columns needed
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            layoutManager.setSpanCount(spanCount);
        }
    }
}
