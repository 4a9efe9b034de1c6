/*
 * Draws one dot view per page for a given pager and repaints them whenever the pager selects a
 * page, with the selected dot in the accent colour. The number of dots comes from the caller, not
 * from the pager's adapter.
 */
package net.cylavo.app.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import io.obnolia.mobile.R;

/**
 * A row of dots under a pager, one per page; the current page's dot is filled with the accent
 * colour, the others are grey.
 */
public class ViewPagerPoint extends LinearLayout {
    public ViewPagerPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setupWithViewPager(ViewPager viewPager, int count) {
        // Clears the old dots so a second setup does not add to them.
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.common_half);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // Half a size of margin on each side puts one full dot size between neighbours.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets a new oval drawable on every selection, and a position outside
            // 0..count-1 leaves all dots grey.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ContextCompat.getColor(getContext(), i == position ? R.color.colorAccent : R.color.gray));
            getChildAt(i).setBackground(dot);
        }
    }
}
