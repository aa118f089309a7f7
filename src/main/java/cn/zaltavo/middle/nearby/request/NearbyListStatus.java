/*
 * Status for a nearby list request; SUCCESS is its only value.
 */
package cn.zaltavo.middle.nearby.request;

public enum NearbyListStatus {

	SUCCESS

}
