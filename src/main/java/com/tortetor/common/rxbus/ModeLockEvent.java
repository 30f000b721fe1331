package com.tortetor.common.rxbus;

/**
 * Posted when the child-mode lock is switched on (enabled) or off.
 */
public class ModeLockEvent {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Whether the lock was switched on.
     */
    public boolean isOpened() {
        return enabled;
    }
}
