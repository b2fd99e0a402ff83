/*
 * Follows the browsing path from categories to products to the photo picker, plus two failure
 * paths. The static helpers next and loaded are shared with other test classes: next checks which
 * activity was started and builds it with that same intent, so extras flow down the chain, and
 * loaded waits until a RecyclerView has laid out rows. The failure tests either remove the active
 * network in Robolectric's ConnectivityManager or switch shop into an error answer, and check the
 * message that appears instead of a list.
 */
package com.draberix.ciptaphotoprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draberix.ciptaphotoprint.Activity.DeskripsiCategoryActivity;
import com.draberix.ciptaphotoprint.Activity.DeskripsiProductActivity;
import com.draberix.ciptaphotoprint.Activity.GetPhotoActivity;
import com.draberix.ciptaphotoprint.Activity.MainActivity;
import com.draberix.ciptaphotoprint.Activity.ProductActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Rule
    public Shop shop = new Shop(false);

    /** Opens the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes an intent off Robolectric's record of started activities, so two calls never
        // return the same one; with none left it returns null and the next line throws
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building with the started intent keeps its extras, so the new activity sees exactly what
        // the caller put there.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static RecyclerView loaded(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Waiting on child views rather than on the adapter makes sure there are rows to click.
        Shop.await(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void categoryToProductToPhotos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = loaded(main, R.id.rv_category);
        assertEquals(2, categories.getAdapter().getItemCount());
        // The second of the two category cards is the one clicked, and its description is checked
        // next.
        categories.getChildAt(1).findViewById(R.id.card_view_category).performClick();

        DeskripsiCategoryActivity category = next(main, DeskripsiCategoryActivity.class);
        assertEquals("Cetak foto bergaya polaroid dengan bingkai putih.",
                ((TextView) category.findViewById(R.id.txt_deskripsi_category)).getText().toString());
        category.findViewById(R.id.btn_lihat_product).performClick();

        ProductActivity products = next(category, ProductActivity.class);
        RecyclerView list = loaded(products, R.id.rv_nama_product);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Polaroid Mini", ((TextView) list.getChildAt(0).findViewById(R.id.txt_nama_product)).getText());
        // The price 30000 shows as Rp 30.000, with a dot grouping the thousands.
        assertEquals("Rp 30.000", ((TextView) list.getChildAt(0).findViewById(R.id.txt_product_harga)).getText());
        list.getChildAt(0).findViewById(R.id.card_view_product).performClick();

        DeskripsiProductActivity product = next(products, DeskripsiProductActivity.class);
        product.findViewById(R.id.btn_detail_product).performClick();
        // The photo screen is not built here; only the intent that would start it is read.
        Intent photos = shadowOf(product).getNextStartedActivity();
        assertEquals(GetPhotoActivity.class.getName(), photos.getComponent().getClassName());
        // Minimum order, product id and menu image all travel as string extras.
        assertEquals("3", photos.getStringExtra("moq"));
        assertEquals("PLMINI", photos.getStringExtra("id-product"));
        assertTrue(photos.getStringExtra("img-menu").endsWith("img/polaroid.png"));
    }

    @Test
    public void productsWithoutNetworkShowTheDialog() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the product screen shows a dialog and never sets an adapter
        // on its list.
        shadowOf(manager).setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra("id-category", "1");
        ProductActivity products = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Cek Koneksi Internet", message.getText().toString());
        assertEquals(null, ((RecyclerView) products.findViewById(R.id.rv_nama_product)).getAdapter());
    }

    @Test
    public void aServerErrorIsShown() throws IOException {
        // After shop.breakApi(500, ""), both screens fall back to a toast instead of a list.
        shop.breakApi(500, "");
        Robolectric.buildActivity(MainActivity.class).setup();
        Shop.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error Retrive Data from Server !!!", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(ProductActivity.class, new Intent().putExtra("id-category", "1")).setup();
        // shownToastCount waits for the second toast, because until it shows the first toast's
        // text is still the latest.
        Shop.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Data Product Kosong!", ShadowToast.getTextOfLatestToast());
    }
}
