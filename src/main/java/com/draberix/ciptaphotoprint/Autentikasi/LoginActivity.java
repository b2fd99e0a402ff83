/*
 * Checks that both fields are filled in, then signs in through Firebase Authentication. On success
 * it replaces the local user table's contents with the user's uid and email, which other screens
 * read back. It then starts MainActivity, clearing the activities above it, and closes itself. A
 * failed sign-in shows the exception's message and leaves the user on this screen.
 */
package com.draberix.ciptaphotoprint.Autentikasi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.draberix.ciptaphotoprint.Activity.MainActivity;
import com.draberix.ciptaphotoprint.Helper.DataHelper;
import com.draberix.ciptaphotoprint.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Signs in with email and password, stores the user in the user table and returns to MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText edtEmail, edtPassword;
    /**
     * Held in a field so the completion callback reads the signed-in user from the same instance.
     */
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mAuth = FirebaseAuth.getInstance();

        edtEmail = findViewById(R.id.edt_email);
        edtPassword = findViewById(R.id.edt_password);
        Button btnLogin = findViewById(R.id.btn_login);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the email is trimmed; the password is sent exactly as typed.
        String email = edtEmail.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Email dan Password harus diisi", Toast.LENGTH_SHORT).show();
            return;
        }

        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            Toast.makeText(LoginActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        FirebaseUser user = mAuth.getCurrentUser();
                        DataHelper dbHelper = new DataHelper(LoginActivity.this);
                        // Deleting before inserting keeps the user table at a single row, so
                        // readers that take the first row get the current user.
                        dbHelper.getWritableDatabase().execSQL("delete from user");
                        dbHelper.getWritableDatabase().execSQL("insert into user (id, email) values(?,?)",
                                new Object[]{user.getUid(), user.getEmail()});

                        Intent i = new Intent(LoginActivity.this, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the back stack
                        // and removes the activities above it.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                });
    }
}
