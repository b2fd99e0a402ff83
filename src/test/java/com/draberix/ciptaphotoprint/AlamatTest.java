/*
 * Drives the address screen end to end: pick a province, then a city, save an address, and check
 * that the cart prices shipping from it. The province list is filtered through the search box and
 * clicked into cities, and the save button refuses until the address text is filled. The saved
 * alamat row is read back through DataHelper, then a cart row is inserted so that
 * KeranjangActivity fetches a shipping cost for the stored city.
 */
package com.draberix.ciptaphotoprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draberix.ciptaphotoprint.Activity.AlamatActivity;
import com.draberix.ciptaphotoprint.Activity.KeranjangActivity;
import com.draberix.ciptaphotoprint.Helper.DataHelper;
import com.draberix.ciptaphotoprint.Model.province.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlamatTest {
    @Rule
    public Shop shop = new Shop(true);

    @Test
    public void provinceCityAndAddressAreSaved() {
        AlamatActivity alamat = Robolectric.buildActivity(AlamatActivity.class).setup().get();
        ListView list = alamat.findViewById(R.id.list_alamat);
        // The list has no adapter until the provinces arrive, so the count is only read after the
        // wait.
        Shop.await(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        ((EditText) alamat.findViewById(R.id.edt_cari)).setText("JAWA b");
        // The filter ignores case: "JAWA b" keeps only Jawa Barat out of the four provinces.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Jawa Barat", ((Result) list.getAdapter().getItem(0)).getProvince());

        list.performItemClick(null, 0, 0);
        // Clicking a province refills the same list with its cities; two come back, and the first
        // is Bandung.
        Shop.await(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        assertEquals("Bandung", ((TextView) alamat.findViewById(R.id.txt_kota)).getText().toString());
        alamat.findViewById(R.id.btn_simpan_alamat).performClick();
        // A chosen city alone is not enough; the toast appears while the address field is still
        // empty.
        assertEquals("Pilih kota dan isi alamat", ShadowToast.getTextOfLatestToast());

        ((EditText) alamat.findViewById(R.id.edt_alamat)).setText("Jl. Merdeka 1");
        alamat.findViewById(R.id.btn_simpan_alamat).performClick();
        assertTrue(alamat.isFinishing());
        Cursor row = new DataHelper(alamat).getReadableDatabase().rawQuery("SELECT * FROM alamat", null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        // Columns 2, 3 and 5 hold the signed-in email, the city id 23 and the typed address.
        assertEquals("budi@example.com", row.getString(2));
        assertEquals("23", row.getString(3));
        assertEquals("Jl. Merdeka 1", row.getString(5));

        new DataHelper(alamat).getWritableDatabase().execSQL(
                "insert into keranjang (kode_order, nama_product, harga_product, quantity) values ('1', 'Cetak 4R', 25000, 2)");
        KeranjangActivity cart = Robolectric.buildActivity(KeranjangActivity.class).setup().get();
        TextView ongkir = cart.findViewById(R.id.txt_ongkir);
        Shop.await(() -> ongkir.getText().length() > 0);
        // Shipping to city 23 shows as Rp 11.000, with a dot grouping the thousands.
        assertEquals("Rp 11.000", ongkir.getText().toString());
    }
}
