/*
 * Map overlay that clusters nearby users on a marker-sized grid, as BalloonOverlay does for
 * balloons, but adds items only after their markers load. rebuildItems starts one MarkerLoadTask
 * per occupied cell and raises pendingCount for each. Each task adds its item and lowers the
 * count, and the task that brings it to zero refreshes the map. A tap opens a profile for one user
 * or a grid of all merged ids.
 */
package cn.zaltavo.overlay;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import cn.zaltavo.R;
import cn.zaltavo.activity.lookaround.activity.UserGridActivity;
import cn.zaltavo.fragmentactivity.user.UserProfileActivity;
import cn.zaltavo.map.nearby.AbstractLocationFragment;
import cn.zaltavo.middle.nearby.bean.NearbyQuery;
import cn.zaltavo.util.ViewUtil;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;

import java.util.List;

public final class UserOverlay extends ItemizedOverlay<UserItem> {

    private final Fragment fragment;
    private List<String> userIds;
    final MapView mapView;
    private static Drawable userIcon;
    /**
     * Read and lowered by MarkerLoadTask, which refreshes the map when it reaches zero.
     */
    int pendingCount;

    public UserOverlay(MapView mapView, AbstractLocationFragment fragment) {
        super(userIcon = ViewUtil.getDrawableById(R.drawable.map_user), mapView);
        this.fragment = fragment;
        this.mapView = mapView;
    }

    public final void rebuildItems(NearbyQuery[] candidates) {
        // Cleared here; new items are added only as marker tasks finish, so the overlay stays
        // empty until then.
        removeAll();
        // Split the visible map into cells the size of a marker and merge users sharing a cell
        final int xGrids = mapView.getWidth() / userIcon.getIntrinsicWidth() + 2,
                yGrids = mapView.getHeight() / userIcon.getIntrinsicHeight() + 2;
        final int xSpan = mapView.getLongitudeSpan() / xGrids, ySpan = mapView.getLatitudeSpan() / yGrids;
        final int xMin = mapView.getMapCenter().getLongitudeE6() - mapView.getLongitudeSpan() / 2,
                yMin = mapView.getMapCenter().getLatitudeE6() - mapView.getLatitudeSpan() / 2,
                xMax = mapView.getMapCenter().getLongitudeE6() + mapView.getLongitudeSpan() / 2,
                yMax = mapView.getMapCenter().getLatitudeE6() + mapView.getLatitudeSpan() / 2;
        UserItem[] clusters = new UserItem[(yGrids + 1) * (xGrids + 1)];
        for (NearbyQuery query : candidates) {
            final int x = query.center.getLongitudeE6(), y = query.center.getLatitudeE6();
            if (!(x < xMin || x > xMax || y < yMin || y > yMax)) {
                // Each term is divided on its own, so cells align to multiples of the span.
                // Example: y 30500000, yMin 30480000 and span 5000 give 6100 - 6096 = 4.
                int xCross = x / xSpan - xMin / xSpan, yCross = y / ySpan - yMin / ySpan;
                int index = clusters.length - 1 - (xCross + yCross * (xGrids + 1));
                // The first user in a cell becomes the item; later users only add their user ID as
                // a tag.
                if (clusters[index] == null) {
                    clusters[index] = new UserItem(query);
                } else {
                    clusters[index].addTag(query.userId);
                }
            }
        }
        for (UserItem userItem : clusters) {
            if (userItem != null) {
                pendingCount += 1;
                // The photo path of the cell's first user is the one loaded, even for a bundle.
                new MarkerLoadTask(this, userItem).execute(userItem.getPhoto());
            }
        }
    }

    @Override
    protected final boolean onTap(int i) {
        UserItem userItem = (UserItem) getItem(i);
        // Kept in a field; only this method reads it.
        userIds = userItem.getTags();
        if (userItem.getKind() != UserItemKind.BUNDLE) {
            final Intent intent = new Intent(fragment.getActivity(), UserProfileActivity.class);
            // A single user opens the profile for its only id.
            intent.putExtra("USER_ID", userIds.get(0));
            fragment.startActivity(intent);
        } else {
            final Intent intent = new Intent(fragment.getActivity(), UserGridActivity.class);
            intent.putExtra("IDS", userIds.toArray(new String[userIds.size()]));
            fragment.startActivity(intent);
        }
        return true;
    }
}
