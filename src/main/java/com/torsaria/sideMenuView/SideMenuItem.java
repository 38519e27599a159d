/*
 * Holds one side-menu entry: its label, a drawable resource id, a type number that the adapter
 * uses to choose the row layout, and a code that identifies the entry apart from its list
 * position.
 */
package com.torsaria.sideMenuView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class SideMenuItem extends BaseObservable {
    private String menuItemName;
    private int menuItemIcon;
    private int menuItemType;
    private int menuCode;

    /**
     * Leaves the name null and every number 0, so the adapter shows such an entry as its empty
     * placeholder row.
     */
    public SideMenuItem() {
    }

    public SideMenuItem(String menuItemName, int menuItemIcon, int menuItemType,int menuCode) {
        this.menuItemName = menuItemName;
        this.menuItemIcon = menuItemIcon;
        this.menuItemType = menuItemType;
        this.menuCode = menuCode;
    }

    @Bindable
    public String getMenuItemName() {
        return menuItemName;
    }

    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
    }

    @Bindable
    public int getMenuItemIcon() {
        return menuItemIcon;
    }

    public void setMenuItemIcon(int menuItemIcon) {
        this.menuItemIcon = menuItemIcon;
    }

    @Bindable
    public int getMenuItemType() {
        return menuItemType;
    }

    public void setMenuItemType(int menuItemType) {
        this.menuItemType = menuItemType;
    }

    public int getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(int menuCode) {
        this.menuCode = menuCode;
    }
}
