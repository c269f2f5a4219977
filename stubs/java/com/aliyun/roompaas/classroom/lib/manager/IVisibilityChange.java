/*
 * Stand-in for the Aliyun classroom kit's visibility listener (not served here): told when a
 * panel shows or hides.
 */
package com.aliyun.roompaas.classroom.lib.manager;

public interface IVisibilityChange {
    void onChange(boolean visible, long duration);
}
