/*
 * Draws a circle on a map view as separate overlays. A graphics layer holds two copies of the
 * circle geometry, one styled as a rim and one as a translucent fill. A position marker follows at
 * the centre, and a text label can be added there too. Each overlay is added to the view, and the
 * view is refreshed right after. The static fields hold the map view and circle only for the
 * length of one drawCircle call and are reset to null at the end.
 */
package cn.zaltavo.thirdpart.baidumap.overlay;

import cn.zaltavo.R;
import cn.zaltavo.middle.circle.bean.Circle;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.ViewUtil;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.map.TextItem;
import com.baidu.mapapi.map.TextOverlay;

public final class CircleDrawer {

	private static Circle circle;

	private static MapView mapView;

	public static void drawCircle(MapView mapView, Circle circle,
			boolean showLevelInTitle) {
		CircleDrawer.mapView = mapView;
		CircleDrawer.circle = circle;

		// 在地图上创建一个layer
		GraphicsOverlay circleOverlay = new GraphicsOverlay(mapView);

		{
			// 设置坐标
			Geometry circleGeometry = new Geometry();
			circleGeometry.setCircle(circle.center, circle.radius);
			// 设置样式
			Symbol circleSymbol = new Symbol();
			Symbol.Color rimColor = circleSymbol.new Color();
			rimColor.red = 204;
			rimColor.alpha = 204;
			// Both graphics use the same centre and radius. Only the colour and the last two
			// setSurface arguments, (0, 2) here against (1, 0) below, tell the rim from the fill.
			circleSymbol.setSurface(rimColor, 0, 2);
			// 生成
			Graphic circleGraphic = new Graphic(circleGeometry, circleSymbol);
			circleOverlay.setData(circleGraphic);
		}

		{
			// 设置坐标
			Geometry circleGeometry = new Geometry();
			circleGeometry.setCircle(circle.center, circle.radius);
			// 设置样式
			Symbol circleSymbol = new Symbol();
			Symbol.Color fillColor = circleSymbol.new Color();
			fillColor.red = 255;
			fillColor.green = 153;
			fillColor.blue = 153;
			// Alpha 51 of 255 makes the pink fill about 20% opaque, so the map shows through it.
			fillColor.alpha = 51;
			circleSymbol.setSurface(fillColor, 1, 0);
			// 生成
			Graphic circleGraphic = new Graphic(circleGeometry, circleSymbol);
			circleOverlay.setData(circleGraphic);
		}

		// 添加覆盖层
		mapView.getOverlays().add(circleOverlay);
		mapView.refresh();

		{
			ItemizedOverlay<OverlayItem> markerOverlay = new ItemizedOverlay<OverlayItem>(
					ViewUtil.getDrawableById(R.drawable.map_position), mapView);
			markerOverlay.addItem(new OverlayItem(circle.center, null, null));
			mapView.getOverlays().add(markerOverlay);
			mapView.refresh();
		}

		// The label is an optional third overlay. It is added after the marker, so it comes last
		// in the overlay list.
		if (showLevelInTitle) {
			final TextOverlay textOverlay = new TextOverlay(mapView);

			final Symbol titleSymbol = new Symbol();
			Symbol.Color titleColor = titleSymbol.new Color();
			titleColor.red = 204;
			titleColor.green = 51;
			titleColor.blue = 51;
			titleColor.alpha = 255;
			TextItem titleTextItem = new TextItem();
			titleTextItem.fontColor = titleColor;
			titleTextItem.fontSize = 24;
			titleTextItem.text = FormatUtil.formatTitleWithLevel(circle);
			titleTextItem.pt = circle.center;
			textOverlay.addText(titleTextItem);

			mapView.getOverlays().add(textOverlay);
			mapView.refresh();
		}

		CircleDrawer.mapView = null;
		CircleDrawer.circle = null;
	}
}
