/*
 * Stand-in for the esafirm image picker's Image: one picked photo's file path (see ImagePicker).
 */
package com.esafirm.imagepicker.model;

/**
 * The library's Image also holds an id and a name; only the path exists here.
 */
public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
