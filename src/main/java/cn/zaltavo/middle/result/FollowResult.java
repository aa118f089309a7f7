/*
 * Immutable carrier of one FollowStatus outcome in a public field.
 */
package cn.zaltavo.middle.result;

public final class FollowResult {
    public final FollowStatus status;

    public FollowResult(FollowStatus followStatus) {
        this.status = followStatus;
    }
}
