/*
 * Sets the login-and-signup layout, then hands a new Login_Fragment to Utilities under the tag
 * "Login_Fragment".
 */
package com.dorledor.dorledor.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorledor.dorledor.Fragments.Login_Fragment;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.Utilities;

/**
 * Launcher: hosts Login_Fragment and the sign-up screens in R.id.frame_signup.
 */
public class LoginSignupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);

        Login_Fragment fragment = new Login_Fragment();
        // This runs on every onCreate, including recreation, so a fresh Login_Fragment is built
        // each time.
        Utilities.getInstance(this).changesignupmainFragment(fragment, "Login_Fragment", this);
    }
}
