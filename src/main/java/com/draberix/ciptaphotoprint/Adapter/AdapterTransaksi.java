/*
 * Lists Transaksi entries as cards showing invoice, status, amount and date, each prefixed with ":
 * ", and lets the user open KodePembayaranActivity from an overflow popup. Tapping a row's
 * overflow icon shows the popup and stores that row's payment code and channel in the public
 * fields kodePembayaran and kodeChannel. MyMenuItemClickListener reads those fields when the
 * payment-code item is chosen, so they carry the values of the last overflow tap.
 */
package com.draberix.ciptaphotoprint.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draberix.ciptaphotoprint.Model.Transaksi;
import com.draberix.ciptaphotoprint.Page.KodePembayaranActivity;
import com.draberix.ciptaphotoprint.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class AdapterTransaksi extends RecyclerView.Adapter<AdapterTransaksi.MyViewHolder> {

    private Context mContex;
    List<Transaksi> transaksiList;
    /**
     * Public and shared by all rows; written by each overflow tap and read by the menu listener.
     */
    public String kodePembayaran;
    public String kodeChannel;

    public AdapterTransaksi(Context mContex, List<Transaksi> transaksiList) {
        this.mContex = mContex;
        this.transaksiList = transaksiList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_transaksi, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);

        final String invoice = transaksiList.get(position).getInvoice();
        final String status = transaksiList.get(position).getStatus();
        // The amount string must parse as an int, otherwise binding throws NumberFormatException.
        // With Locale.GERMANY, 75000 appears as ": Rp 75.000".
        final int harga = Integer.parseInt(transaksiList.get(position).getHarga());
        final String tanggal = transaksiList.get(position).getTanggal();

        holder.txtInvoice.setText(": "+invoice);
        holder.txtStatus.setText(": "+status);
        holder.txtHarga.setText(": Rp "+ formatter.format(harga));
        holder.txtTanggal.setText(": "+tanggal);

        holder.imgOverflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown before the two fields are set, yet their values are ready in
                // time. A menu item can only be clicked after this handler returns, and by then
                // both fields hold this row's values.
                showPopupMenu(holder.imgOverflow);

                kodePembayaran = transaksiList.get(position).getKodepembayaran();
                kodeChannel = transaksiList.get(position).getChannel();
            }
        });
    }

    /**
     * A new PopupMenu is built on each tap from menu_overflow_transaksi and anchored on the tapped
     * icon.
     */
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContex, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_overflow_transaksi, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    @Override
    public int getItemCount() {
        return transaksiList.size();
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
                case R.id.action_kode_pembayaran:
                    // Passes on the payment code and channel stored by the most recent overflow
                    // tap.
                    Intent kode = new Intent(mContex, KodePembayaranActivity.class);
                    kode.putExtra("kode-pembayaran", kodePembayaran);
                    kode.putExtra("kode-channel", kodeChannel);
                    mContex.startActivity(kode);
                    // true marks the item as handled; any other item falls through to return
                    // false.
                    return true;
                default:
            }
            return false;
        }
    }

    /**
     * Caches the views of one card_transaksi row, including the overflow icon that opens the
     * popup.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtProduct,txtStatus, txtInvoice, txtHarga, txtTanggal;
        public CardView cardTransaksi;
        public ImageView imgOverflow;

        public MyViewHolder(View view) {
            super(view);
            txtInvoice = view.findViewById(R.id.txt_transaksi_invoice);
            txtHarga = view.findViewById(R.id.txt_transaksi_harga);
            txtStatus = view.findViewById(R.id.txt_transaksi_status);
            txtTanggal = view.findViewById(R.id.txt_transaksi_tanggal);
            cardTransaksi = view.findViewById(R.id.card_view_transaksi);
            imgOverflow = view.findViewById(R.id.ic_overflow);
        }
    }
}
