package cn.zaltavo.callback;

import android.view.ViewGroup;

/**
 * Receives the container whose animation has ended.
 */
public interface ViewGroupConsumer {

    void accept(ViewGroup view);

}
