/*
 * Lists cart rows from Keranjang objects, showing name, price and image, and lets the user delete
 * a row through an overflow popup menu. Opening the menu stores that row's number and name in
 * adapter fields. MyMenuItemClickListener then reads those fields and deletes the matching row
 * from the keranjang table through DataHelper. It then starts KeranjangActivity again so the cart
 * is shown afresh. The delete does not touch keranjangList, so only the restarted screen reflects
 * it.
 */
package com.draberix.ciptaphotoprint.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draberix.ciptaphotoprint.Activity.KeranjangActivity;
import com.draberix.ciptaphotoprint.Helper.DataHelper;
import com.draberix.ciptaphotoprint.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class AdapterKeranjang extends RecyclerView.Adapter<AdapterKeranjang.MyViewHolder> {

    private Context mContext;
    private List<Keranjang> keranjangList;
    private String namaProduct;
    private int idKeranjang;
    private DataHelper dbcenter;

    public AdapterKeranjang(Context mContext, List<Keranjang> keranjangList) {
        this.mContext = mContext;
        this.keranjangList = keranjangList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_keranjang, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Keranjang keranjang = keranjangList.get(position);

        // Locale.GERMANY groups thousands with a dot, so a price of 150000 is shown as "Rp
        // 150.000".
        NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);

        final int hargaProduct = keranjang.getHargaProduct();
        final int quantity = keranjang.getQuantity();
        // idKeranjang and namaProduct are shared by the whole adapter, so after binding they hold
        // the last bound row. The overflow click sets them again before the menu opens.
        idKeranjang = keranjang.getNo();
        namaProduct = keranjang.getNamaProduct();
        final String urlImage = keranjang.getUrlImage();

        holder.txtNamaProduct.setText(keranjang.getNamaProduct());
        holder.txtHargaProduct.setText("Rp "+formatter.format(hargaProduct));

        //Gambar
        Glide.with(mContext)
                .load(urlImage)
                .into(holder.imgProduct);

        // The listener is replaced on every bind, so a recycled holder always acts on the row it
        // currently shows.
        holder.imgOverflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the popup acts on the item whose menu was opened
                idKeranjang = keranjang.getNo();
                namaProduct = keranjang.getNamaProduct();
                showPopupMenu(holder.imgOverflow);
            }
        });
    }

    /**
     * Builds a new PopupMenu anchored on the tapped icon each time, filled from
     * menu_overflow_keranjang, with one shared kind of listener that reads the adapter fields.
     */
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_overflow_keranjang, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    @Override
    public int getItemCount() {
        return keranjangList.size();
    }

    /**
     * Caches the four views of one cart card: the name, the price, the product image, and the
     * overflow icon that opens the popup.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtNamaProduct;
        public TextView txtHargaProduct;
        public ImageView imgProduct;
        public ImageView imgOverflow;

        public MyViewHolder(View view) {
            super(view);
            txtNamaProduct = view.findViewById(R.id.txt_nama_brg);
            txtHargaProduct = view.findViewById(R.id.txt_harga_brg);
            imgProduct = view.findViewById(R.id.img_barang);
            imgOverflow = view.findViewById(R.id.ic_overflow);
        }
    }


    /**
     * Click listener untuk popup menu item
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_delete_item:
                    // The toast uses the namaProduct stored by the overflow click, so it names the
                    // same row that the delete targets.
                    Toast.makeText(mContext, "Produk dihapus: " + namaProduct, Toast.LENGTH_SHORT).show();
                    // A new DataHelper and writable database are opened for this delete alone, and
                    // the helper is closed once the statement has run.
                    dbcenter = new DataHelper(mContext);
                    SQLiteDatabase db  = dbcenter.getWritableDatabase();

                    // The row is matched on the no column, using the idKeranjang set by the last
                    // overflow click.
                    String hapus = "delete from keranjang where no='"+ idKeranjang +"';";
                    Log.d("Data", "Delete: " + hapus);
                    db.execSQL(hapus);
                    dbcenter.close();

                    //Back Keranjang activity
                    Intent i = new Intent(mContext, KeranjangActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                    // Returning true marks the click as handled; any other item falls through to
                    // return false so the menu can pass it on.
                    return true;
                default:
            }
            return false;
        }
    }
}
