/*
 * Walks one account through sign-in, the account menu and sign-out with Firebase Auth. The static
 * login helper fills both fields and presses the button, and BrowseTest.next follows each started
 * activity. Validation is checked first, then a failed and a good sign-in, then the
 * OpsiAkunActivity menu, and finally sign-out, which must clear the current user and empty four
 * tables.
 */
package com.draberix.ciptaphotoprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draberix.ciptaphotoprint.Activity.AkunActivity;
import com.draberix.ciptaphotoprint.Activity.AlamatActivity;
import com.draberix.ciptaphotoprint.Activity.KeranjangActivity;
import com.draberix.ciptaphotoprint.Activity.MainActivity;
import com.draberix.ciptaphotoprint.Activity.OpsiAkunActivity;
import com.draberix.ciptaphotoprint.Autentikasi.LoginActivity;
import com.draberix.ciptaphotoprint.Helper.DataHelper;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    @Rule
    public Shop shop = new Shop(false);

    /**
     * Sets both fields before the click, so passing an empty string stands for a blank field.
     */
    static void login(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void signInAccountAndSignOut() {
        KeranjangActivity cart = Robolectric.buildActivity(KeranjangActivity.class).setup().get();
        // With nobody signed in, opening the cart starts LoginActivity straight away during setup.
        BrowseTest.next(cart, LoginActivity.class);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_akun);
        OpsiAkunActivity opsi = BrowseTest.next(main, OpsiAkunActivity.class);
        // While signed out, the account options screen in turn starts LoginActivity.
        LoginActivity login = BrowseTest.next(opsi, LoginActivity.class);

        login(login, "", "");
        assertEquals("Email dan Password harus diisi", ShadowToast.getTextOfLatestToast());
        login(login, "budi", "rahasia");
        // A malformed email gets Firebase's own error text in the toast, and no user ends up
        // signed in.
        assertEquals("The email address or the password is invalid.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        login(login, "budi@example.com", "rahasia");
        // A good sign-in goes back to MainActivity.
        BrowseTest.next(login, MainActivity.class);

        opsi = Robolectric.buildActivity(OpsiAkunActivity.class).setup().get();
        ListView menu = opsi.findViewById(R.id.list_opsi_akun);
        // Item 0 opens AkunActivity, and item 1, labelled Alamat, starts AlamatActivity.
        assertEquals("Alamat", menu.getAdapter().getItem(1).toString());
        menu.performItemClick(null, 0, 0);
        AkunActivity akun = BrowseTest.next(opsi, AkunActivity.class);
        // The account screen shows the email of the user who just signed in.
        assertEquals("budi@example.com", ((TextView) akun.findViewById(R.id.txt_email)).getText().toString());
        menu.performItemClick(null, 1, 1);
        assertEquals(AlamatActivity.class.getName(), shadowOf(opsi).getNextStartedActivity().getComponent().getClassName());

        DataHelper db = new DataHelper(opsi);
        // A cart row is inserted first, so the later check proves sign-out empties keranjang
        // rather than finding it already empty.
        db.getWritableDatabase().execSQL("insert into keranjang (kode_order) values ('1')");
        // Sign-out asks for confirmation, and only the dialog's positive button carries it out.
        opsi.findViewById(R.id.btn_signout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.await(() -> true);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        BrowseTest.next(opsi, LoginActivity.class);
        // Each table name is passed as the assertion message, so a failure reports which table
        // kept rows.
        for (String table : new String[]{"user", "alamat", "keranjang", "image"}) {
            assertEquals(table, 0, db.getReadableDatabase().rawQuery("SELECT * FROM " + table, null).getCount());
        }
    }
}
