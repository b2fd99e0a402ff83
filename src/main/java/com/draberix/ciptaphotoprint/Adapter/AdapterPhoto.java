/*
 * Shows local photo files as rows, each loaded by Glide from the File that a Photo returns. Rows
 * only bind their image and have no click handling.
 */
package com.draberix.ciptaphotoprint.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draberix.ciptaphotoprint.Model.Photo;
import com.draberix.ciptaphotoprint.R;

import java.io.File;
import java.util.List;

public class AdapterPhoto extends RecyclerView.Adapter<AdapterPhoto.MyViewHolder> {

    private Context mContext;
    private List<Photo> photoList;

    public AdapterPhoto(Context mContext, List<Photo> photoList) {
        this.mContext = mContext;
        this.photoList = photoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_photo, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Photo photo = photoList.get(position);

        // Glide loads the image straight from the file on disk and puts it into the row's
        // ImageView once it has been decoded.
        File image = photo.getFileImage();
        Glide.with(mContext)
                .load(image)
                .into(holder.imgPhoto);
    }


    @Override
    public int getItemCount() {
        return photoList.size();
    }

    /**
     * Holds only the single ImageView of one card_photo row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgPhoto;

        public MyViewHolder(View view) {
            super(view);
            imgPhoto = view.findViewById(R.id.img_photo);
        }
    }

}
