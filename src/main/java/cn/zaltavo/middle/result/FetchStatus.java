/*
 * Two outcomes of a fetch, SUCCESS or EMPTY, carried by FetchResult.
 */
package cn.zaltavo.middle.result;

public enum FetchStatus {
    SUCCESS,
    EMPTY
}
