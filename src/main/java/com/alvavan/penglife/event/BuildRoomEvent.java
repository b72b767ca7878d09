/*
 * Holds a building-floor value and a per-floor info value together. Both are set once in the
 * constructor and have getters but no setters.
 */
package com.alvavan.penglife.event;

import com.alvavan.penglife.model.BuildFloor;
import com.alvavan.penglife.model.BuildingFloorInfo;

public class BuildRoomEvent {
    private BuildFloor buildInfo;
    private BuildingFloorInfo roomInfo;

    public BuildRoomEvent(BuildFloor info, BuildingFloorInfo room) {
        this.buildInfo = info;
        this.roomInfo = room;
    }

    public BuildFloor getBuildInfo() {
        return buildInfo;
    }

    public BuildingFloorInfo getRoomInfo() {
        return roomInfo;
    }
}
