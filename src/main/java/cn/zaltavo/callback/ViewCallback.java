package cn.zaltavo.callback;

import android.view.View;

/**
 * Hears the text length of a limited edit box and picks the views a form check covers.
 */
public interface ViewCallback {

    void onSizeChanged(int current, int limit);

    boolean acceptView(View view);

}
