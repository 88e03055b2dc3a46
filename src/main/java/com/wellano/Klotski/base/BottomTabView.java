/*
 * Lays out a row of equal-width tabs, each an icon over a title, and marks the one matching the
 * current position as selected. setTabItemViews replaces the tabs and selects the first.
 * setUpWithViewPager links them to a ViewPager, so a tap turns the pager and the pager's page
 * change marks the tab. Tab i stands for page i. If the pager is linked before the tabs are set,
 * setTabItemViews still selects tab 0 whatever page the pager shows, so setting the tabs first
 * keeps the two in step.
 */
package com.wellano.Klotski.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar: one tab per page of a ViewPager. Tapping a tab shows its page, and the page
 * shown marks its tab selected.
 */
public class BottomTabView extends LinearLayout {
    /**
     * The index in this list is the page index used by the pager and by selectTab.
     */
    private final List<TabItemView> tabItemViews = new ArrayList<>();
    /**
     * Null until setUpWithViewPager runs; each tap reads it when it happens, so linking a pager
     * later still works.
     */
    private ViewPager viewPager;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds one tab per item, each with the same share of the width; the first starts selected.
     */
    public void setTabItemViews(List<TabItemView> items) {
        // Clearing first lets the method be called again with a new set of tabs.
        removeAllViews();
        tabItemViews.clear();
        tabItemViews.addAll(items);
        for (int i = 0; i < tabItemViews.size(); i++) {
            final int position = i;
            TabItemView item = tabItemViews.get(i);
            // Width 0 with weight 1 splits the row evenly: four tabs take a quarter each.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            addView(item, params);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a pager, the tap changes page without a scroll animation, and
                    // onPageSelected then marks the tab.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position, false);
                    } else {
                        // Without a pager, the tap marks its tab directly.
                        selectTab(position);
                    }
                }
            });
        }
        selectTab(0);
    }

    /**
     * Ties the tabs to the pager: a tap shows its page, a page change marks its tab.
     */
    public void setUpWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Marks the tab of the page already showing, since adding the listener does not report it.
        selectTab(pager.getCurrentItem());
    }

    /**
     * Sets the look of every tab; a position outside the list leaves all of them unselected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabItemViews.size(); i++) {
            tabItemViews.get(i).setStatus(i == position);
        }
    }

    /**
     * One tab: an icon over a title, each with a normal and a selected look.
     */
    public static class TabItemView extends LinearLayout {
        private final int colorNormal;
        private final int colorSelected;
        private final int iconNormal;
        private final int iconSelected;
        private final ImageView iconView;
        private final TextView titleView;

        public TabItemView(Context context, String title, int colorNormal, int colorSelected,
                           int iconNormal, int iconSelected) {
            super(context);
            this.colorNormal = colorNormal;
            this.colorSelected = colorSelected;
            this.iconNormal = iconNormal;
            this.iconSelected = iconSelected;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);

            // 24 dp in pixels: at density 3 the icon is 72 px square.
            int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                    getResources().getDisplayMetrics());
            iconView = new ImageView(context);
            addView(iconView, new LayoutParams(iconSize, iconSize));

            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            titleView.setGravity(Gravity.CENTER);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // Each tab starts unselected until selectTab marks one.
            setStatus(false);
        }

        public void setStatus(boolean selected) {
            setSelected(selected);
            // colorNormal and colorSelected are colour resource ids, resolved here on every
            // change.
            titleView.setTextColor(getResources().getColor(selected ? colorSelected : colorNormal));
            iconView.setImageResource(selected ? iconSelected : iconNormal);
        }
    }
}
