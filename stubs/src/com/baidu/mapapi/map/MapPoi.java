package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's MapPoi: a place label tapped on the map (the stand-in has none).
 */
public class MapPoi {
}
