/*
 * Gives each test its own ShopServer and a known sign-in state. before() rewrites the process-wide
 * static UtilsApi base URLs and resets the FirebaseAuth singleton, so nothing left by an earlier
 * test carries over, and after() stops every server it started. breakApi can later repoint only
 * the API URL, and await drives the Robolectric main looper.
 */
package com.draberix.ciptaphotoprint;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draberix.ciptaphotoprint.Api.UtilsApi;
import com.google.firebase.auth.FirebaseAuth;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Starts the stand-in server on a free port, points the app at it, and signs the user in or out. */
public final class Shop extends ExternalResource {
    private final boolean signedIn;
    public ShopServer server;
    private HttpServer broken;

    public Shop(boolean signedIn) {
        this.signedIn = signedIn;
    }

    @Override
    protected void before() throws IOException {
        // Port 0 takes a free port, and the URLs read below carry the port actually bound.
        server = new ShopServer(0);
        UtilsApi.BASE_URL_API = server.getApiUrl();
        UtilsApi.BASE_URL_RAJAONGKIR = server.getRajaOngkirUrl();
        FirebaseAuth.getInstance().signOut();
        if (signedIn) {
            // The FirebaseAuth stub accepts these credentials and sets the current user before
            // returning, so the test starts signed in without waiting on the task.
            FirebaseAuth.getInstance().signInWithEmailAndPassword("budi@example.com", "rahasia");
        }
    }

    @Override
    protected void after() {
        server.stop();
        if (broken != null) {
            broken.stop(0);
        }
    }

    /** Points the shop's API at a server that answers every call with this status and body. */
    public void breakApi(int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        broken = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        broken.createContext("/", exchange -> {
            // A length of -1 tells HttpServer there is no body, while 0 would mean chunked, so an
            // empty body string gives a response with no content.
            exchange.sendResponseHeaders(status, bytes.length > 0 ? bytes.length : -1);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        broken.start();
        // Only the API URL moves, so RajaOngkir calls still reach the ShopServer.
        UtilsApi.BASE_URL_API = "http://localhost:" + broken.getAddress().getPort() + "/";
    }

    /** Runs the main looper (where Retrofit delivers) until done holds, for at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round runs 20 ms of looper time, then sleeps 20 ms of real time so the server
            // and background threads can answer; the 10 s deadline is wall-clock.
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
