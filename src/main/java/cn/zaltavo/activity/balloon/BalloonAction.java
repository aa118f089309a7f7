/*
 * Names the one post action that BalloonTargetActivity's post callback switches on.
 */
package cn.zaltavo.activity.balloon;

enum BalloonAction {
    POST_BALLOON
}
