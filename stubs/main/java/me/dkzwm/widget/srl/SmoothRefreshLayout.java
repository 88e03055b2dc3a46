// Stand-in for me.dkzwm.widget.srl (SmoothRefreshLayout): a FrameLayout that keeps the refresh settings it is given.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * Lays out its child like a FrameLayout; there is no pull gesture, the settings are only kept.
 */
public class SmoothRefreshLayout extends FrameLayout {

    private boolean disableLoadMore;
    private int mode;
    private int durationToClose;
    private Interpolator springBackInterpolator;

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableLoadMore(boolean disable) {
        this.disableLoadMore = disable;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDurationToClose(int duration) {
        this.durationToClose = duration;
    }

    public void setSpringBackInterpolator(Interpolator interpolator) {
        this.springBackInterpolator = interpolator;
    }
}
