package com.alvavan.penglife.fragment.auth;

import com.alvavan.penglife.model.BuildFloor;
import com.alvavan.penglife.model.BuildingFloorInfo;
import com.alvavan.penglife.model.CommunityInfoForSelect;

/**
 * Static holder for the house selection shared across fragments; it outlives any one fragment.
 */
public class HouseInfoHolder {
    public static CommunityInfoForSelect selectedCommunity = null;
    public static BuildFloor selectedBuild = null;
    public static BuildingFloorInfo selectedRoom = null;

    /**
     * Resets all three selections together so no stale building or room survives a new community
     * choice.
     */
    public static void clear() {
        selectedCommunity = null;
        selectedBuild = null;
        selectedRoom = null;
    }
}
