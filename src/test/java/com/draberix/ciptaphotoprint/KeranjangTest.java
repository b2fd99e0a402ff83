/*
 * Covers the cart screen: totals, deleting a row, the redirect for an empty cart, and vouchers.
 * Before each test an address for city 23 and one Cetak 4R row at 25000 are written to the
 * database, and addRow adds more rows the same way. openCart, text, overflow and voucher are
 * static helpers that CheckoutTest uses too; voucher fills the dialog, confirms it and waits for
 * the progress dialog to close before returning the latest toast. Shipping to city 23 is 11000
 * throughout, so every expected total is a sum that can be checked by hand.
 */
package com.draberix.ciptaphotoprint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draberix.ciptaphotoprint.Activity.KeranjangActivity;
import com.draberix.ciptaphotoprint.Helper.DataHelper;
import com.draberix.ciptaphotoprint.Page.KeranjangKosong;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class KeranjangTest {
    @Rule
    public Shop shop = new Shop(true);
    private DataHelper db;

    @Before
    public void setUp() {
        db = new DataHelper(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().execSQL("insert into alamat (id, email, kota_tujuan, nama_kota, alamat)"
                + " values ('u', 'budi@example.com', '23', 'Bandung', 'Jl. Merdeka 1')");
        addRow("CF4R", "Cetak 4R", 25000);
    }

    void addRow(String kode, String nama, int harga) {
        // The order code is the product code plus "1", so CF4R gets CF4R1; quantity is always 1
        // and img_menu holds the API URL from shop.server.
        db.getWritableDatabase().execSQL("insert into keranjang (kode_order, kode_product, nama_product, harga_product,"
                + " quantity, img_menu) values (?, ?, ?, ?, 1, ?)", new Object[]{kode + "1", kode, nama, harga, shop.server.getApiUrl()});
    }

    static KeranjangActivity openCart() {
        KeranjangActivity cart = Robolectric.buildActivity(KeranjangActivity.class).setup().get();
        // A non-empty total is the sign that the cart has finished its first load.
        Shop.await(() -> text(cart, R.id.txt_total).length() > 0);
        return cart;
    }

    static String text(KeranjangActivity cart, int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    /** Picks the first item of the row's overflow menu. */
    static void overflow(View row) {
        // The menu opens as a popup, so its list is reached through the latest popup window
        // Robolectric recorded.
        row.findViewById(R.id.ic_overflow).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
    }

    static String voucher(KeranjangActivity cart, String code) {
        cart.findViewById(R.id.btn_check_voucher).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.kode_voucher)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both checks are needed: the progress dialog must be the newest dialog and also closed,
        // or the already closed voucher dialog could end the wait too early.
        Shop.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void totalsAndDeletingARow() {
        addRow("CF10R", "Cetak 10R", 40000);
        KeranjangActivity cart = openCart();
        RecyclerView rows = cart.findViewById(R.id.recycler_keranjang);
        Shop.await(() -> rows.getChildCount() == 2);
        // The added Cetak 10R is laid out as the second child.
        assertEquals("Cetak 10R", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_nama_brg)).getText());
        // Worked totals: 25000 + 40000 = 65000 for products, 11000 shipping, 76000 in all.
        assertEquals("Rp 65.000", text(cart, R.id.txt_product));
        assertEquals("Rp 11.000", text(cart, R.id.txt_ongkir));
        assertEquals("Rp 76.000", text(cart, R.id.txt_total));

        overflow(rows.getChildAt(1));
        assertEquals("Produk dihapus: Cetak 10R", ShadowToast.getTextOfLatestToast());
        // Deleting restarts KeranjangActivity instead of updating the list in place.
        assertEquals(KeranjangActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, db.getReadableDatabase().rawQuery("SELECT * FROM keranjang WHERE nama_product = ?", new String[]{"Cetak 4R"}).getCount());
        // Only the Cetak 4R row remains.
        assertEquals(1, db.getReadableDatabase().rawQuery("SELECT * FROM keranjang", null).getCount());
    }

    @Test
    public void anEmptyCartOpensKeranjangKosong() {
        db.getWritableDatabase().execSQL("delete from keranjang");
        // Only create() runs, so the empty cart starts KeranjangKosong already in onCreate.
        KeranjangActivity cart = Robolectric.buildActivity(KeranjangActivity.class).create().get();
        BrowseTest.next(cart, KeranjangKosong.class);
    }

    @Test
    public void vouchers() {
        KeranjangActivity cart = openCart();
        // HEMAT10 is refused at 25000 of products, and the total stays 25000 + 11000 = 36000.
        assertEquals("Jumlah Belanja Anda Kurang", voucher(cart, "HEMAT10"));
        assertEquals("Rp 36.000", text(cart, R.id.txt_total));
        assertEquals("Maaf voucer anda salah!", voucher(cart, "SALAH"));
        // An empty code gets its own message, apart from a wrong one.
        assertEquals("Kode voucher harus diisi", voucher(cart, ""));
        assertEquals("Gratis Ongkir", voucher(cart, "GRATISONGKIR"));
        // GRATISONGKIR zeroes shipping, so the total drops to the 25000 of products.
        assertEquals("Rp 0", text(cart, R.id.txt_ongkir));
        assertEquals("Rp 25.000", text(cart, R.id.txt_total));

        addRow("CF10R", "Cetak 10R", 40000);
        // With a second row, products reach 65000 in a fresh activity, where the earlier free
        // shipping no longer applies.
        ActivityController<KeranjangActivity> controller = Robolectric.buildActivity(KeranjangActivity.class).setup();
        KeranjangActivity again = controller.get();
        Shop.await(() -> text(again, R.id.txt_total).length() > 0);
        assertEquals("Voucher discount: 10000", voucher(again, "HEMAT10"));
        // HEMAT10 takes 10000 off the product line: 65000 − 10000 = 55000, plus 11000 shipping
        // makes 66000.
        assertEquals("Rp 55.000", text(again, R.id.txt_product));
        assertEquals("Rp 10.000", text(again, R.id.txt_voucher));
        assertEquals("Rp 66.000", text(again, R.id.txt_total));
        voucher(again, "HEMAT10");
        // Applying it again changes nothing, so the discount never stacks.
        assertEquals("Rp 66.000", text(again, R.id.txt_total));
        voucher(again, "GRATISONGKIR");
        voucher(again, "HEMAT10");
        // Free shipping and then HEMAT10 once more gives 55000 + 0 = 55000, still a single
        // discount.
        assertEquals("Rp 55.000", text(again, R.id.txt_total));

        // coming back fetches the shipping cost again; the vouchers still count
        ((TextView) again.findViewById(R.id.txt_total)).setText("");
        // The total was cleared first so that the wait below only ends once the values are filled
        // again.
        controller.pause().stop().restart().resume();
        Shop.await(() -> text(again, R.id.txt_total).length() > 0);
        assertEquals("Rp 55.000", text(again, R.id.txt_product));
        assertEquals("Rp 0", text(again, R.id.txt_ongkir));
        assertEquals("Rp 55.000", text(again, R.id.txt_total));
    }

    @Test
    public void vouchersWithoutShippingOrWithABadAnswer() throws IOException {
        // With city 999 the test waits for a toast rather than a total, and POTONG5 still gives a
        // 5000 discount.
        db.getWritableDatabase().execSQL("update alamat set kota_tujuan = '999'");
        KeranjangActivity cart = Robolectric.buildActivity(KeranjangActivity.class).setup().get();
        Shop.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Voucher discount: 5000", voucher(cart, "POTONG5"));

        // After shop.breakApi(200, "{}"), a voucher check in a new cart must still finish; nothing
        // is asserted beyond the lack of an exception.
        shop.breakApi(200, "{}");
        voucher(Robolectric.buildActivity(KeranjangActivity.class).setup().get(), "HEMAT10");
    }
}
