package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * A titled group of filter menu items, with an optional hint after the title.
 */
public class MenuModel {
    private String title;
    /**
     * The constructor does not set titleTip; it stays null until setTitleTip is called.
     */
    private String titleTip;
    private ArrayList<MenuItem> menuItems;

    public MenuModel(String title, ArrayList<MenuItem> menuItems) {
        this.title = title;
        this.menuItems = menuItems;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleTip() {
        return titleTip;
    }

    public void setTitleTip(String titleTip) {
        this.titleTip = titleTip;
    }

    /**
     * Returns the list held, not a copy, so edits through it change this menu.
     */
    public ArrayList<MenuItem> getMenuItems() {
        return menuItems;
    }
}
