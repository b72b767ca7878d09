/*
 * Holds one public boolean show flag, set by the constructor.
 */
package com.alvavan.penglife.event;

public class ShowEvent {
    public boolean show;
    
    public ShowEvent(boolean show) {
        this.show = show;
    }
}
