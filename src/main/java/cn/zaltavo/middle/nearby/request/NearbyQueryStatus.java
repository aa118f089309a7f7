/*
 * Outcome of a nearby query request, either SUCCESS or EMPTY.
 */
package cn.zaltavo.middle.nearby.request;

public enum NearbyQueryStatus {

	SUCCESS,

	EMPTY

}
