/*
 * Immutable holder of the message page's unread counts, passed as one value. The constructor takes
 * them in the order friends, balloons, messages, system.
 */
package cn.zaltavo.middle.message.bean;

/**
 * The four unread counts of the message page.
 */
public final class MessageNumber {
    public final int friendCount, balloonCount, messageCount, systemCount;

    public MessageNumber(int friendCount, int balloonCount, int messageCount, int systemCount) {
        this.friendCount = friendCount;
        this.balloonCount = balloonCount;
        this.messageCount = messageCount;
        this.systemCount = systemCount;
    }
}
