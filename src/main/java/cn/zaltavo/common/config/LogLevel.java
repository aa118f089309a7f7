package cn.zaltavo.common.config;

/**
 * Severity of a log entry.
 */
public enum LogLevel {
    ERROR
}
