/*
 * Stand-in for Firebase Authentication (not served here). It signs in any address with an @ and a
 * non-empty password, keeps that user until signOut, and refuses anything else with a message. No
 * accounts, no network: only the members that the app calls.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // An empty email or password gives a failed task here, whereas Firebase throws
        // IllegalArgumentException before returning any task.
        if (!email.contains("@") || password.isEmpty()) {
            return new Task<>(new Exception("The email address or the password is invalid."));
        }
        String uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        currentUser = new FirebaseUser(uid, email);
        return new Task<>(null);
    }
}
