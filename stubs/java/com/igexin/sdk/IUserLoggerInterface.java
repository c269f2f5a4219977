/*
 * Stand-in for the Getui push SDK's logger hook (the SDK is not served by any registry here),
 * written from this project's callers: the SDK hands its log lines to an object of this type.
 */
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String message);
}
