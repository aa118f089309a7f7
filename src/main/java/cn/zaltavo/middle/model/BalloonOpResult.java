/*
 * Outcomes that BalloonApi.postBalloonStatus maps from backend response codes 0, 1, 17 and 18.
 */
package cn.zaltavo.middle.model;

public enum BalloonOpResult {
	SUCCESS, ALREADY, CLOSED, DELETED
}
