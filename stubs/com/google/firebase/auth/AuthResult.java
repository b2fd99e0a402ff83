/*
 * Stand-in for Firebase Authentication's sign-in result (see FirebaseAuth in this folder); the app
 * reads none of it.
 */
package com.google.firebase.auth;

/**
 * Empty here; Firebase's AuthResult offers getUser, getAdditionalUserInfo and getCredential.
 */
public interface AuthResult {
}
