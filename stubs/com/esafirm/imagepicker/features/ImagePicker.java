/*
 * Stand-in for the esafirm image picker (not served here). The builder calls only return the builder;
 * start asks the device's own picker for images (several when the limit is above one), and getImages
 * turns its result into one Image per returned uri.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.provider.MediaStore;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    private final Activity activity;
    private int limit = 1;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker theme(int theme) {
        return this;
    }

    public ImagePicker returnMode(ReturnMode returnMode) {
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        return this;
    }

    public ImagePicker multi() {
        return this;
    }

    public ImagePicker origin(ArrayList<Image> images) {
        return this;
    }

    public ImagePicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        return this;
    }

    public ImagePicker imageFullDirectory(String path) {
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (limit > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, limit);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The library reads the picked images from an extra of its own result. Here they come from the
     * system picker's clip data or single uri, and each path is the uri's path rather than a
     * media-store file path.
     */
    public static List<Image> getImages(Intent data) {
        if (data == null) {
            return null;
        }
        List<Image> images = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                images.add(new Image(clip.getItemAt(i).getUri().getPath()));
            }
        } else if (data.getData() != null) {
            images.add(new Image(data.getData().getPath()));
        }
        return images;
    }
}
