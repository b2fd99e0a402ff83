/*
 * Wraps one image file so it can be kept in a list and read back through its getter.
 */
package com.draberix.ciptaphotoprint.Model;

import java.io.File;

public class Photo {
    private File fileImage;

    public Photo(File fileImage) {
        this.fileImage = fileImage;
    }

    public File getFileImage() {
        return fileImage;
    }
}
