/*
 * Holds one side-menu section for live streaming: its name, numeric id, icon value and the
 * SideMenuItem entries listed under it. The constructor sets every field, and each field can be
 * replaced later through an unchecked setter.
 */
package com.torsaria.liveStreaming.streamUtils;

import com.torsaria.sideMenuView.SideMenuItem;

import java.util.List;

public class LiveStreamMenu {
    private String sectionName;
    private int sectionId;
    private int menuItemIcon;
    /**
     * The list reference is stored and returned without copying, so edits made through
     * getMenuOptions show up for every holder; null is accepted.
     */
    private List<SideMenuItem>menuOptions;

    public LiveStreamMenu(String sectionName,int sectionId, int menuItemIcon, List<SideMenuItem> menuOptions) {
        this.sectionName = sectionName;
        this.sectionId = sectionId;
        this.menuItemIcon = menuItemIcon;
        this.menuOptions = menuOptions;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getMenuItemIcon() {
        return menuItemIcon;
    }

    public void setMenuItemIcon(int menuItemIcon) {
        this.menuItemIcon = menuItemIcon;
    }

    public List<SideMenuItem> getMenuOptions() {
        return menuOptions;
    }

    public void setMenuOptions(List<SideMenuItem> menuOptions) {
        this.menuOptions = menuOptions;
    }
}
