/*
 * Three outcome values, held as the final state field of StateItem.
 */
package cn.zaltavo.middle.model;

public enum FriendResult {
    SUCCESS, ACCEPTED, REFUSED
}
