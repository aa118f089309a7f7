package cn.zaltavo.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the host run the real TabHost.TabSpec, as RealTabHost does for TabHost. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
