/*
 * Stand-in for the Aliyun RoomPaaS SDK's base class (SDK not served here): an IDestroyable that
 * remembers it was destroyed.
 */
package com.aliyun.roompaas.base;

public abstract class BaseDestroy implements IDestroyable {
    private boolean destroyed;

    @Override
    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
