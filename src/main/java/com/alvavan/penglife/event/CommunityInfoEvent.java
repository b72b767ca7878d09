/*
 * Wraps one CommunityInfoForSelect, set in the constructor and returned as is by getInfo, with no
 * setter.
 */
package com.alvavan.penglife.event;

import com.alvavan.penglife.model.CommunityInfoForSelect;

public class CommunityInfoEvent {
    private CommunityInfoForSelect info;

    public CommunityInfoEvent(CommunityInfoForSelect info) {
        this.info = info;
    }

    public CommunityInfoForSelect getInfo() {
        return info;
    }
}
