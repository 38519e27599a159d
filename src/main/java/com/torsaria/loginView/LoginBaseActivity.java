/*
 * Hosts the login flow. It reads the user type from the launching intent and shows the login
 * screen in the container on first creation. The back arrow steps back through the screens that
 * fragments push before it closes the activity.
 */
package com.torsaria.loginView;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.torsaria.BaseActivity;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.utility.CommonUtils;

public class LoginBaseActivity extends BaseActivity {

    String userType;

    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_top_layout);

        ivBack = findViewById(R.id.ivBack);
        // Without extras, the user type defaults to "student", just as LoginFragment does without
        // arguments.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userType = bundle.getString("userType");
        } else {
            userType = "student";
        }

        // After recreation, the fragment manager restores the existing screen, so adding one here
        // would stack a fresh login screen over it.
        if (savedInstanceState == null) {
            Fragment loginFragment = LoginFragment.newInstance(userType);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, loginFragment)
                    .commit();
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Screens pushed with addToBackStack are undone one per tap; only the bare login
                // screen closes the activity.
                if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
                CommonUtils.preventMultipleClicks(view);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.get().setCurrentActivity(this);
    }
}
