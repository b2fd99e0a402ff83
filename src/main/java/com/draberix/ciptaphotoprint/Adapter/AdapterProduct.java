/*
 * Lists Product entries as cards with the name, a formatted price and a remark, and opens
 * DeskripsiProductActivity with that product's details when a card is tapped. The category menu
 * image is passed once to the constructor and forwarded with every product. The detail screen can
 * therefore show it whichever product was chosen.
 */
package com.draberix.ciptaphotoprint.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberix.ciptaphotoprint.Activity.DeskripsiProductActivity;
import com.draberix.ciptaphotoprint.Model.Product;
import com.draberix.ciptaphotoprint.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class AdapterProduct extends RecyclerView.Adapter<AdapterProduct.MyViewHolder>{
    private Context mContext;
    List<Product> productList;
    /**
     * Same value for every row; it is sent as the "img-menu" extra on each card tap.
     */
    private String imgMenu;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtNamaProduct, txtHarga, txtKeterangan;
        public CardView cardProduct;

        public MyViewHolder(View view) {
            super(view);
            txtNamaProduct = view.findViewById(R.id.txt_nama_product);
            txtHarga = view.findViewById(R.id.txt_product_harga);
            txtKeterangan = view.findViewById(R.id.txt_product_keterangan);
            cardProduct = view.findViewById(R.id.card_view_product);
        }
    }


    public AdapterProduct(Context context, List<Product> productList,
                          String imgMenu) {
        this.productList = productList;
        this.imgMenu = imgMenu;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_product, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);

        // Each field is copied into a final local so that the click listener below captures this
        // row's values.
        final String nama = productList.get(position).getNama();
        final String kode = productList.get(position).getKode();
        final String harga = productList.get(position).getHarga();
        // harga must be a plain decimal integer string such as "25000"; any other text makes
        // parseInt throw NumberFormatException during binding. The raw string, not the parsed
        // number, is what goes into the "harga" extra.
        final int int_harga = Integer.parseInt(harga);
        final String image = productList.get(position).getGambar();
        final String moq = productList.get(position).getMoq();
        final String deskripsi = productList.get(position).getDeskripsi();
        String keterangan = productList.get(position).getKeterangan();

        holder.txtNamaProduct.setText(nama);
        // With Locale.GERMANY, 25000 is shown as "Rp 25.000".
        holder.txtHarga.setText("Rp " + formatter.format(int_harga));
        holder.txtKeterangan.setText(keterangan);

        holder.cardProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product's own image goes under "image" and the shared category image goes
                // under "img-menu", so the detail screen gets both.
                Intent detail = new Intent(view.getContext(), DeskripsiProductActivity.class);
                detail.putExtra("product", nama);
                detail.putExtra("id-product", kode);
                detail.putExtra("deskripsi", deskripsi);
                detail.putExtra("harga", harga);
                detail.putExtra("moq", moq);
                detail.putExtra("image", image);
                detail.putExtra("img-menu", imgMenu);
                view.getContext().startActivity(detail);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

}
