package com.draberix.ciptaphotoprint;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draberix.ciptaphotoprint.Api.UtilsApi;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Starts the stand-in server on a free port, points the app at it, and waits for its answers. */
public final class Shop {
    private Shop() {
    }

    public static ShopServer start() throws IOException {
        ShopServer shop = new ShopServer(0);
        UtilsApi.BASE_URL_API = shop.getApiUrl();
        UtilsApi.BASE_URL_RAJAONGKIR = shop.getRajaOngkirUrl();
        return shop;
    }

    /** Runs the main looper (where Retrofit delivers) until done holds, for at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
