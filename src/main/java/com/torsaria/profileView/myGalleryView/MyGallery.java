/*
 * Holds one gallery section for the sectioned grid: a display name, a numeric id, a search-header
 * flag and the list of media rows shown under it. The getter hands out the stored list itself, so
 * removals and checkbox toggles made through it change the section's own data.
 */
package com.torsaria.profileView.myGalleryView;

import com.torsaria.registrationView.adapter.RowItem;

import java.util.List;

public class MyGallery {

    private String        sectionName;
    private int           sectionId;
    private boolean       isSearchHeader;
    private List<RowItem> mediaFiles;


    /**
     * Takes the flag before the id, an order that differs from the field declarations.
     */
    public MyGallery(String sectionName, boolean isSearchHeader, int sectionId, List<RowItem> mediaFiles) {
        this.sectionName = sectionName;
        this.isSearchHeader = isSearchHeader;
        this.sectionId = sectionId;
        this.mediaFiles = mediaFiles;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public boolean isSearchHeader() {
        return isSearchHeader;
    }

    public void setSearchHeader(boolean searchHeader) {
        isSearchHeader = searchHeader;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public List<RowItem> getMediaFiles() {
        return mediaFiles;
    }

    public void setMediaFiles(List<RowItem> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

}
