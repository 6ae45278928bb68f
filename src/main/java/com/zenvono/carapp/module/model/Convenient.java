/*
 * Plain bean for one shortcut with private fields behind getters and setters; because img is typed
 * Object, code that reads it has to test whether it holds a number or a String before using it.
 */
package com.zenvono.carapp.module.model;

/**
 * A shortcut on the home page. img is a drawable id for the fixed ones and a URL for the
 * server's.
 */
public class Convenient {
    private Object img;
    private String name;
    private String url;
    private String type;

    public Object getImg() {
        return img;
    }

    public void setImg(Object img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
