package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's MKAddrInfo: a reverse-geocoded address, whole and in parts.
 */
public class MKAddrInfo {

	public String strAddr;

	public final MKGeocoderAddressComponent addressComponents = new MKGeocoderAddressComponent();
}
