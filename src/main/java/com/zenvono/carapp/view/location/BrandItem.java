/*
 * A plain holder with getters and setters and no checks; only category has a default value.
 */
package com.zenvono.carapp.view.location;

/**
 * One brand row of the brand picker: name, id, logo and the index letter it is filed under.
 * Names whose pinyin starts with no letter A–Z keep the category "#".
 */
public class BrandItem {
    private String name;
    private String id;
    private String image;
    /**
     * This stays "#" until setCategory is called, and setCategory accepts any string, null
     * included.
     */
    private String category = "#";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
