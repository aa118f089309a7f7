/*
 * Map overlay that clusters balloons on screen and opens them on tap. rebuildItems clears the
 * items and keeps at most one BalloonItem per cell of a marker-sized grid over the visible region.
 * It gives single balloons a colored marker and merged cells a count badge. onTap stores the
 * tapped item's ids and private flag for onClickedPopup, then shows a popup or opens a grid
 * screen. A tap on the bare map hides the popup.
 */
package cn.zaltavo.overlay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.balloon.BalloonDetailActivity;
import cn.zaltavo.activity.lookaround.activity.BalloonGridActivity;
import cn.zaltavo.map.nearby.AbstractLocationFragment;
import cn.zaltavo.middle.balloon.bean.BalloonBriefBean;
import cn.zaltavo.util.MapDrawableFactory;
import cn.zaltavo.util.SmileyUtil;
import cn.zaltavo.util.ViewUtil;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public final class BalloonOverlay extends ItemizedOverlay<BalloonItem> implements PopupClickListener {

    private final MapView mapView;
    private final Fragment fragment;
    private static Drawable bundleIcon;

    public BalloonOverlay(MapView mapView, AbstractLocationFragment fragment) {
        // The static bundle icon is set here because rebuildItems sizes grid cells by it and onTap
        // passes its height to the popup.
        super(bundleIcon = ViewUtil.getDrawableById(R.drawable.balloon_bundle), mapView);
        this.fragment = fragment;
        this.mapView = mapView;
    }

    public final void rebuildItems(BalloonBriefBean[] balloons) {
        removeAll();
        // Split the visible map into cells the size of a marker and merge balloons sharing a cell
        final int xGrids = mapView.getWidth() / bundleIcon.getIntrinsicWidth() + 2,
                yGrids = mapView.getHeight() / bundleIcon.getIntrinsicHeight() + 2;
        // Grid cell size in microdegrees. Example: a 1080-pixel-wide view, a 58-pixel icon and a
        // 200000 span give 20 columns of 10000 each.
        final int xSpan = mapView.getLongitudeSpan() / xGrids, ySpan = mapView.getLatitudeSpan() / yGrids;
        // Bounds of the visible region around the map center, in the same E6 units as balloon
        // locations.
        final int xMin = mapView.getMapCenter().getLongitudeE6() - mapView.getLongitudeSpan() / 2,
                yMin = mapView.getMapCenter().getLatitudeE6() - mapView.getLatitudeSpan() / 2,
                xMax = mapView.getMapCenter().getLongitudeE6() + mapView.getLongitudeSpan() / 2,
                yMax = mapView.getMapCenter().getLatitudeE6() + mapView.getLatitudeSpan() / 2;
        BalloonItem[] clusters = new BalloonItem[(yGrids + 1) * (xGrids + 1)];
        for (BalloonBriefBean balloon : balloons) {
            final int x = balloon.location.getLongitudeE6(), y = balloon.location.getLatitudeE6();
            if (!(x < xMin || x > xMax || y < yMin || y > yMax)) {
                // Each term is divided on its own, so cells align to multiples of the span.
                // Example: x 1234567, xMin 1200000 and span 10000 give 123 - 120 = 3.
                int xCross = x / xSpan - xMin / xSpan, yCross = y / ySpan - yMin / ySpan;
                // Cells are stored from the end of the array, a row of xGrids + 1 slots each.
                // Example: 345 slots, 14 columns, column 3, row 2 give 344 - (3 + 30) = 311.
                int index = clusters.length - 1 - (xCross + yCross * (xGrids + 1));
                // The first balloon in a cell becomes the item; later ones only add their id as
                // a tag.
                if (clusters[index] == null) {
                    clusters[index] = new BalloonItem(balloon);
                } else {
                    clusters[index].addTag(balloon.id);
                }
            }
        }
        // Second pass over the cells; empty ones hold no item and are skipped.
        for (BalloonItem balloonItem : clusters) {
            if (balloonItem == null) {
                continue;
            }
            if (balloonItem.getKind() != BalloonKind.BUNDLE) {
                mapView.getContext();
                BalloonKind kind = balloonItem.getKind();
                Drawable marker;
                // The factory table maps a kind ordinal to 1, 2 or 3 to pick green, red or blue;
                // any other value leaves the marker null.
                switch (MapDrawableFactory.getBalloonKindOrdinals()[kind.ordinal()]) {
                    case 1:
                        marker = MapDrawableFactory.getGreenBalloon();
                        break;
                    case 2:
                        marker = MapDrawableFactory.getRedBalloon();
                        break;
                    case 3:
                        marker = MapDrawableFactory.getBlueBalloon();
                        break;
                    default:
                        marker = null;
                        break;
                }
                balloonItem.setMarker(marker);
                balloonItem.setAnchor((float) 0.47368422, (float) 0.9259259);
            } else {
                Context context = mapView.getContext();
                int size = balloonItem.getTags().size();
                Drawable bundleMarker;
                // The bundle drawable is cached in a static factory field and reused by later
                // rebuilds; it must be a BitmapDrawable for the cast below.
                if (MapDrawableFactory.bundleMarker != null) {
                    bundleMarker = MapDrawableFactory.bundleMarker;
                } else {
                    bundleMarker = ViewUtil.getDrawableById(R.drawable.balloon_bundle);
                    MapDrawableFactory.bundleMarker = bundleMarker;
                }
                // The badge count is the number of merged balloon ids. Example: three balloons in
                // one cell give 3.
                balloonItem.setMarker(
                        MapDrawableFactory.createCountBadge(
                                context,
                                ((BitmapDrawable) bundleMarker).getBitmap(),
                                size
                        )
                );
                // Vertical anchor from the badge height h as (h - 5) / (h - 1). Example: h 81
                // gives 76 / 80 = 0.95.
                balloonItem.setAnchor((float) 0.4827586, (float) (balloonItem.getMarker().getIntrinsicHeight() - 1 - 4) / (balloonItem.getMarker().getIntrinsicHeight() - 1));
            }
            addItem(balloonItem);
        }
    }

    /**
     * Popup last shown by onTap, kept so a tap on the map can hide it.
     */
    private PopupOverlay popup;
    /**
     * Ids and flag of the last tapped item; onClickedPopup reads them.
     */
    private List<String> balloonIds;
    private boolean isPrivate;

    @Override
    protected final boolean onTap(int i) {
        // Stored before the branch so that onClickedPopup can open the first id later.
        BalloonItem balloonItem = (BalloonItem) getItem(i);
        balloonIds = balloonItem.getTags();
        isPrivate = balloonItem.isPrivate;
        if (balloonItem.getKind() != BalloonKind.BUNDLE) {
            View popupView = ViewUtil.inflateLayout(fragment.getActivity(), R.layout.pop_view);
            ((TextView) popupView.findViewById(R.id.pop_name_text)).setText(balloonItem.getTitle());
            ((TextView) popupView.findViewById(R.id.pop_content_text)).setText(SmileyUtil.replaceSmileys(balloonItem.getSnippet()));
            popup = new PopupOverlay(mapView, this);
            popup.showPopup(popupView, balloonItem.getPoint(), bundleIcon.getIntrinsicHeight());
        } else {
            final Intent intent = new Intent(fragment.getActivity(), BalloonGridActivity.class);
            // A bundle opens the grid screen with every merged id under IDS.
            intent.putExtra("IDS", balloonIds.toArray(new String[balloonIds.size()]));
            fragment.startActivity(intent);
        }
        // Returning true marks the tap as handled.
        return true;
    }

    /**
     * The popup index is not used. The detail screen opens for the first id stored by the last
     * onTap, with the private flag sent as IS_MINE.
     */
    @Override
    public final void onClickedPopup(int i) {
        final Intent intent = new Intent(fragment.getActivity(), BalloonDetailActivity.class);
        intent.putExtra("BALLOON_ID", balloonIds.get(0));
        intent.putExtra("IS_MINE", isPrivate);
        fragment.startActivity(intent);
    }

    /**
     * Map taps hide an open popup and return false, leaving the tap unhandled.
     */
    @Override
    public final boolean onTap(GeoPoint geoPoint, MapView mapView) {
        if (popup != null) {
            popup.hidePop();
        }
        return false;
    }
}
