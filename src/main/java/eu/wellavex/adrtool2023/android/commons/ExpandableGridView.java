/*
 * A GridView whose height grows to fit all of its rows instead of scrolling within a fixed height.
 */
package eu.wellavex.adrtool2023.android.commons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandableGridView extends GridView {

    public ExpandableGridView(Context context) {
        super(context);
    }

    public ExpandableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec,
                          int heightMeasureSpec) {
        // Measure with a very large AT_MOST height so the grid lays out all of its rows
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The size is shifted right by two because a measure spec keeps its mode in the top two
        // bits, so a larger size would not fit.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Copies the measured height into the layout params so the parent lays the view out at
        // that full height.
        getLayoutParams().height = getMeasuredHeight();
    }
}
