/*
 * Runs checkout from a seeded cart to the payment page and the transaction list. The database is
 * filled directly with an address, one cart row with order code 7001 and two image rows pointing
 * at real files, so no earlier screens are needed. Paying uploads those files under the invoice
 * and order code and then starts WebDokuActivity with the total. The page it loads is fetched and
 * read as text, and the transaction list shows the same amount and today's date, with a row menu
 * that leads to the payment code screen.
 */
package com.draberix.ciptaphotoprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.draberix.ciptaphotoprint.Activity.KeranjangActivity;
import com.draberix.ciptaphotoprint.Activity.TransaksiActivity;
import com.draberix.ciptaphotoprint.Activity.WebDokuActivity;
import com.draberix.ciptaphotoprint.Helper.DataHelper;
import com.draberix.ciptaphotoprint.Page.KodePembayaranActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    @Rule
    public Shop shop = new Shop(true);

    @Test
    public void checkoutUploadsPaysAndListsTheTransaction() throws Exception {
        DataHelper db = new DataHelper(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().execSQL("insert into alamat (id, email, kota_tujuan, nama_kota, alamat)"
                + " values ('u', 'budi@example.com', '23', 'Bandung', 'Jl. Merdeka 1')");
        db.getWritableDatabase().execSQL("insert into keranjang (kode_order, kode_product, nama_product, harga_product,"
                + " quantity, img_menu) values ('7001', 'CF4R', 'Cetak 4R', 25000, 2, '')");
        // Each photo is copied into filesDir and its path stored in the image table, tied to order
        // 7001 and product CF4R.
        for (int i = 0; i < 2; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".png");
            Files.copy(Paths.get("stubs/shopserver/img/cetak-4r.png"), photo.toPath());
            db.getWritableDatabase().execSQL("insert into image (kode_order, kode_product, nama_product, image)"
                    + " values ('7001', 'CF4R', 'Cetak 4R', ?)", new Object[]{photo.getPath()});
        }

        KeranjangActivity cart = KeranjangTest.openCart();
        // The invoice the cart shows names the upload folder, so it is read before paying.
        String invoice = KeranjangTest.text(cart, R.id.txt_invoice);
        cart.findViewById(R.id.btn_bayar_doku).performClick();
        Path uploaded = shop.server.getUploads().resolve(invoice).resolve("7001");
        // Uploads land under the invoice folder, then a 7001 folder, one file per image row with
        // its own file name.
        Shop.await(() -> Files.exists(uploaded.resolve("photo0.png")) && Files.exists(uploaded.resolve("photo1.png")));

        Intent order = shadowOf(cart).getNextStartedActivity();
        // 36000 is the 25000 row price plus the 11000 shipping to city 23.
        assertEquals(36000, order.getIntExtra("total", 0));
        WebDokuActivity doku = Robolectric.buildActivity(WebDokuActivity.class, order).setup().get();
        WebView web = doku.findViewById(R.id.web_doku);
        // The web view loads its URL after setup, so the test waits until a URL has been loaded
        // before reading it.
        Shop.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Robolectric's WebView draws nothing, so the page is fetched again from the same URL and
        // checked as text.
        String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("Invoice: " + invoice) && page.contains("Total: Rp 36000")
                && page.contains("Status: Belum Dibayar"));

        TransaksiActivity transaksi = Robolectric.buildActivity(TransaksiActivity.class).setup().get();
        RecyclerView rows = BrowseTest.loaded(transaksi, R.id.rv_transaksi);
        // Amounts in the list carry a leading colon and the Rp format, here Rp 36.000.
        assertEquals(": Rp 36.000", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_transaksi_harga)).getText());
        // The date column begins with today's date in yyyy-MM-dd form, so the transaction is
        // stamped when it is made.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.txt_transaksi_tanggal)).getText().toString().startsWith(": " + today));
        // The first item of the row's overflow menu opens KodePembayaranActivity for this
        // transaction.
        KeranjangTest.overflow(rows.getChildAt(0));
        KodePembayaranActivity kode = BrowseTest.next(transaksi, KodePembayaranActivity.class);
        assertEquals("880800000001", ((TextView) kode.findViewById(R.id.txt_kode_pembayaran)).getText().toString());
        assertEquals("Virtual Account", ((TextView) kode.findViewById(R.id.txt_kode_channel)).getText().toString());
    }
}
