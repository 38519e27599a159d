package com.torsaria;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens shown before sign-in: login options, login and registration.
 */
public class BaseActivity extends AppCompatActivity {
}
