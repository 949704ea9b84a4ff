/*
 * DEBUG is the only constant, so it is the only level that exists.
 */
package app.core;

/**
 * Log levels.
 */
public enum LogLevel {
    DEBUG
}
