/*
 * Shows each Category as a card with its name and a menu image loaded by Glide, and opens
 * DeskripsiCategoryActivity when a card is tapped. onCreateViewHolder inflates card_category into
 * a MyViewHolder. onBindViewHolder fills that holder from the list entry at the given position and
 * attaches the click handler. getItemCount reports the list size, so RecyclerView asks for exactly
 * that many rows.
 */
package com.draberix.ciptaphotoprint.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draberix.ciptaphotoprint.Activity.DeskripsiCategoryActivity;
import com.draberix.ciptaphotoprint.Model.Category;
import com.draberix.ciptaphotoprint.R;

import java.util.List;

public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.MyViewHolder>{
    private Context mContext;
    private List<Category> categoryList;

    /**
     * Caches the three views of one card so that each bind skips the findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtNamaCategory;
        public ImageView imgBackground;
        public CardView cardCategory;

        public MyViewHolder(View view) {
            super(view);
            txtNamaCategory = view.findViewById(R.id.txt_nama_category);
            cardCategory = view.findViewById(R.id.card_view_category);
            imgBackground = view.findViewById(R.id.img_bg_category);
        }
    }


    public AdapterCategory(Context mContext, List<Category> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_category, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The fields are copied into final locals so the anonymous click listener can capture
        // them. Each bind replaces the listener, so a recycled card always opens the row it
        // currently shows.
        final String nama = categoryList.get(position).getNama();
        final String kode = categoryList.get(position).getKode();
        final String deskripsi = categoryList.get(position).getDeskripsi();
        final String image = categoryList.get(position).getGambarmenu();
        final String imageDeskripsi = categoryList.get(position).getGambardeskripsi();

        holder.txtNamaCategory.setText(nama);

        Glide.with(mContext)
                .load(image)
                .into(holder.imgBackground);

        holder.cardCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets five extras: the name under "category", the code under
                // "id-category", the description under "deskripsi", the menu image under
                // "img-menu" and the description image under "image".
                Intent detail = new Intent(view.getContext(), DeskripsiCategoryActivity.class);
                detail.putExtra("category", nama);
                detail.putExtra("id-category", kode);
                detail.putExtra("deskripsi", deskripsi);
                detail.putExtra("img-menu", image);
                detail.putExtra("image", imageDeskripsi);
                view.getContext().startActivity(detail);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }


}
