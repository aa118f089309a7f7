/*
 * Outcomes GetMessagesTask passes to finish; empty results also arrive as OK.
 */
package cn.zaltavo.task.message;

public enum MessagesTaskResult {
    OK,
    EMPTY,
    RETRY,
    ABORT,
    
}
