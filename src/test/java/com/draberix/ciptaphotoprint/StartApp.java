/*
 * Launches MainActivity against a signed-out Shop and waits until the category RecyclerView has
 * children, which means the category answer came back and was laid out. It then walks the window's
 * view tree and prints each visible text.
 */
package com.draberix.ciptaphotoprint;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberix.ciptaphotoprint.Activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the stand-in server, launches MainActivity (the launcher) under
 * Robolectric and prints what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public Shop shop = new Shop(false);

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = main.findViewById(R.id.rv_category);
        Shop.await(() -> categories.getChildCount() > 0);
        System.out.println("\n=== " + main.getClass().getSimpleName() + " (server " + shop.server.getApiUrl() + ") ===");
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Returning here skips the view's whole subtree, so text inside a hidden layout never
        // prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getClass().getName().contains("CardView")) {
            System.out.println(indent + "[card]");
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
