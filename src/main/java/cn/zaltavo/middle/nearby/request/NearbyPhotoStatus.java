/*
 * Outcome of a nearby photo request, either SUCCESS or SELF.
 */
package cn.zaltavo.middle.nearby.request;

public enum NearbyPhotoStatus {

	SUCCESS,

	SELF

}
