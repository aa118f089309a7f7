package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's Overlay: the common type of the layers in MapView.getOverlays().
 */
public abstract class Overlay {
}
