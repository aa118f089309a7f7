/*
 * Slides a view group in or out by animating its right margin between 0 and minus maxWidth. The
 * constructor picks the duration and interpolator for the mode and caches the parent's margin
 * params. On each frame, applyTransformation writes a new margin into those params and reapplies
 * them so the layout updates.
 */
package cn.zaltavo.custom.animation;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;

import cn.zaltavo.anim.ViewAnimationListener;

public final class WidthAnimation extends Animation {

    private final ViewGroup parent;
    private final int maxWidth;
    private final ExpandMode mode;
    private final ViewGroup.MarginLayoutParams layoutParams;

    public WidthAnimation(ViewGroup parent, int maxWidth, ExpandMode mode, ViewAnimationListener listener) {
        this.parent = parent;
        this.maxWidth = maxWidth;
        this.mode = mode;
        // The cast requires the parent's layout params to be MarginLayoutParams; this same object
        // is then changed on every frame.
        layoutParams = (ViewGroup.MarginLayoutParams) this.parent.getLayoutParams();
        if (this.mode == ExpandMode.EXPAND) {
            setDuration(1000);
            setInterpolator(new BounceInterpolator());
        } else if (this.mode == ExpandMode.SHRINK) {
            setDuration(500);
            // OvershootInterpolator briefly passes 1, so a shrink pushes the margin past minus
            // maxWidth before it settles.
            setInterpolator(new OvershootInterpolator());
        }
        setAnimationListener(listener);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (mode == ExpandMode.EXPAND) {
            // An expand moves the margin from -maxWidth up to 0; with maxWidth 200 and time 0.5
            // the margin is -100.
            layoutParams.rightMargin = (int) (maxWidth * interpolatedTime - maxWidth);
        } else if (mode == ExpandMode.SHRINK) {
            // A shrink moves the margin from 0 down to -maxWidth; with maxWidth 200 and time 0.25
            // the margin is -50.
            layoutParams.rightMargin = -(int) (maxWidth * interpolatedTime);
        }
        // Setting the params again requests a relayout, so the changed margin takes effect on
        // screen.
        parent.setLayoutParams(layoutParams);
    }
}
