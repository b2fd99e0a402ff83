/*
 * Checks the photo picker screen: how many photos it accepts, what goes into the cart, and what
 * happens when the picker returns nothing or missing files. openPhotos starts from
 * DeskripsiProductActivity, so the extras reach GetPhotoActivity the way the product screen passes
 * them on. receive answers the pending ACTION_GET_CONTENT request with a clip of file URIs built
 * by picked. Selecting writes one image row per photo plus one keranjang row that shares their
 * order code.
 */
package com.draberix.ciptaphotoprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.draberix.ciptaphotoprint.Activity.DeskripsiProductActivity;
import com.draberix.ciptaphotoprint.Activity.GetPhotoActivity;
import com.draberix.ciptaphotoprint.Activity.KeranjangActivity;
import com.draberix.ciptaphotoprint.Activity.MainActivity;
import com.draberix.ciptaphotoprint.Helper.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /** Real image files, as the device's picker returns them. */
    static Intent picked(Activity activity, int count) throws Exception {
        // The first URI creates the clip and later ones are appended; with a count of 0 the intent
        // carries a null clip.
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File photo = new File(activity.getFilesDir(), "photo" + i + ".png");
            // Each pick is a real copy of a bundled image, so the screen has a file to read behind
            // every URI.
            Files.copy(Paths.get("stubs/shopserver/img/cetak-4r.png"), photo.toPath());
            Uri uri = Uri.fromFile(photo);
            if (clip == null) {
                clip = ClipData.newRawUri(null, uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    static GetPhotoActivity openPhotos() {
        // moq is 2 here, so two photos pass and one only warns.
        Intent intent = new Intent().putExtra("product", "Cetak 4R").putExtra("id-product", "CF4R")
                .putExtra("harga", "25000").putExtra("moq", "2").putExtra("img-menu", "http://localhost/menu.png");
        DeskripsiProductActivity product = Robolectric.buildActivity(DeskripsiProductActivity.class, intent).setup().get();
        product.findViewById(R.id.btn_detail_product).performClick();
        return BrowseTest.next(product, GetPhotoActivity.class);
    }

    static void receive(Activity activity, Intent data) {
        // The picker must already be pending, started for a result with ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Clearing the started list means any intent seen afterwards comes from handling the
        // result, not from opening the picker.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
        Shop.await(() -> true);
    }

    @Test
    public void pickedPhotosGoToTheCart() throws Exception {
        GetPhotoActivity photos = openPhotos();
        receive(photos, picked(photos, 2));
        // Both photos appear as children of the photo list.
        assertEquals(2, ((RecyclerView) photos.findViewById(R.id.rv_photo)).getChildCount());

        photos.findViewById(R.id.btn_select_photo).performClick();
        DataHelper db = new DataHelper(photos);
        Cursor images = db.getReadableDatabase().rawQuery("SELECT kode_order, kode_product, image FROM image", null);
        // One image row per photo, in the order picked.
        assertEquals(2, images.getCount());
        images.moveToFirst();
        assertTrue(images.getString(2).endsWith("photo0.png"));
        Cursor cart = db.getReadableDatabase().rawQuery("SELECT kode_order, nama_product, harga_product, quantity FROM keranjang", null);
        assertEquals(1, cart.getCount());
        cart.moveToFirst();
        // The image rows and the cart row share one order code, ten characters long.
        assertEquals(images.getString(0), cart.getString(0));
        assertEquals(10, cart.getString(0).length());
        assertEquals("Cetak 4R", cart.getString(1));
        assertEquals(25000, cart.getInt(2));
        // quantity is the number of photos, 2, and the price is 25000 from the harga extra.
        assertEquals(2, cart.getInt(3));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the dialog shown after selecting leads on to the cart.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shop.await(() -> true);
        assertEquals(KeranjangActivity.class.getName(), shadowOf(photos).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherCountOnlyWarns() throws Exception {
        GetPhotoActivity photos = openPhotos();
        receive(photos, picked(photos, 1));
        // One photo against a minimum of 2 gives a warning as soon as the result comes back.
        assertEquals("Pilih Foto Sesuai Minimal Order", ShadowToast.getTextOfLatestToast());
        photos.findViewById(R.id.btn_select_photo).performClick();
        assertEquals("Jumlah Foto Harus Sesuai", ShadowToast.getTextOfLatestToast());
        // Selecting with the wrong count only warns, and no cart row is written.
        assertEquals(0, new DataHelper(photos).getReadableDatabase().rawQuery("SELECT * FROM keranjang", null).getCount());
    }

    @Test
    public void noResultGoesBackToMain() {
        GetPhotoActivity photos = openPhotos();
        receive(photos, null);
        // A null result sends the screen back to MainActivity.
        Intent main = shadowOf(photos).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // With no photos picked, selecting reports that there are none.
        photos.findViewById(R.id.btn_select_photo).performClick();
        assertEquals("Tidak ada foto", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPhotosFreeTheScreen() throws Exception {
        GetPhotoActivity photos = openPhotos();
        Intent data = picked(photos, 2);
        for (int i = 0; i < 2; i++) {
            // The files are deleted after the clip is built, so its URIs point at nothing.
            Files.delete(new File(photos.getFilesDir(), "photo" + i + ".png").toPath());
        }
        receive(photos, data);
        // Even so, no dialog is left showing once the result has been handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
