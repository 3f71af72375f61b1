/*
 * Bundles two lists of the same element type, kept in separate fields.
 */
package com.zaldevex.movehelper.model;

import java.util.List;

/**
 * <p>需要新增的服务项目和一些物料信息.</p><br>
 */
public class MvToBeAddItem {
    /**
     * Both lists start null, and the setters keep the caller's reference rather than a copy.
     */
    private List<AddItem> items;
    private List<AddItem> materiels;

    public List<AddItem> getItems() {
        return items;
    }

    public List<AddItem> getMateriels() {
        return materiels;
    }

    public void setItems(List<AddItem> items) {
        this.items = items;
    }

    public void setMateriels(List<AddItem> materiels) {
        this.materiels = materiels;
    }
}
