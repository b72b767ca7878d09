/*
 * Same shape as OpenStateChangeEvent: one boolean flag read through isOpen.
 */
package com.alvavan.penglife.event;

public class OpenStateEvent {
    private boolean isOpen;

    public OpenStateEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
