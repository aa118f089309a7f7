package cn.zaltavo.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the host run the real TabHost: Robolectric's own shadow keeps the tab indicators out of the
 * TabWidget. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
