/*
 * Carries one boolean open flag, fixed at construction and read through isOpen.
 */
package com.alvavan.penglife.event;

public class OpenStateChangeEvent {
    private boolean isOpen;

    public OpenStateChangeEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
