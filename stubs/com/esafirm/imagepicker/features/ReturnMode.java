/*
 * Stand-in for the esafirm image picker's ReturnMode (see ImagePicker in this folder).
 */
package com.esafirm.imagepicker.features;

/**
 * Only NONE exists here; the library also has ALL, GALLERY_ONLY and CAMERA_ONLY.
 */
public enum ReturnMode {
    NONE
}
