/*
 * Outcome of a nearby place request, either SUCCESS or EMPTY.
 */
package cn.zaltavo.middle.nearby.request;

public enum NearbyPlaceStatus {

	SUCCESS,

	EMPTY

}
