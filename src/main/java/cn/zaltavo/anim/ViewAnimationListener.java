/*
 * Animation listener that passes its stored container to the callback when an animation ends.
 * Start and repeat events do nothing, so the callback runs once per end event.
 */
package cn.zaltavo.anim;

import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.zaltavo.callback.ViewGroupConsumer;

public final class ViewAnimationListener implements Animation.AnimationListener {

    private final ViewGroupConsumer callback;
    private final ViewGroup container;

    public ViewAnimationListener(ViewGroupConsumer callback, ViewGroup container) {
        this.callback = callback;
        this.container = container;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Receives the container given at construction, not the animation.
        callback.accept(container);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
