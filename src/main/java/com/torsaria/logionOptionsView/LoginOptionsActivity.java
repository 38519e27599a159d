/*
 * Shows the login-option screen and, once the view model reports a chosen user type, highlights
 * the matching background and opens LoginBaseActivity with that type. The activity builds the
 * CustomOptionsCallback and hands it to the view model through setCallback, and the layout is
 * bound to the view model. onResume hides all three backgrounds, so a highlight left by an earlier
 * pick is cleared when the user comes back.
 */
package com.torsaria.logionOptionsView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.BaseActivity;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.databinding.ActivityLoginOptionsBinding;
import com.torsaria.loginView.LoginBaseActivity;

public class LoginOptionsActivity extends BaseActivity {

    private ActivityLoginOptionsBinding binding;
    private LoginOptionsViewModel.CustomOptionsCallback callback;
    private LoginOptionsViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain ViewModel from ViewModelProviders
        viewModel = ViewModelProviders.of(LoginOptionsActivity.this).get(LoginOptionsViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_options);
        // Setting the lifecycle owner lets the layout's bindings follow this activity's lifecycle.
        binding.setLifecycleOwner(this);
        binding.setLoginOptionsViewModel(viewModel);
        callback = new LoginOptionsViewModel.CustomOptionsCallback() {
            @Override
            public void onLoginOptionClick(String userType) {
                // The match ignores case, and a null type throws here. A type other than the three
                // leaves the backgrounds as they are, yet the login screen still opens with it.
                if (userType.equalsIgnoreCase("student")) {
                    binding.ivStudentBg.setVisibility(View.VISIBLE);
                    binding.ivParentBg.setVisibility(View.GONE);
                    binding.ivMentorBg.setVisibility(View.GONE);
                } else if (userType.equalsIgnoreCase("parent")) {
                    binding.ivStudentBg.setVisibility(View.GONE);
                    binding.ivParentBg.setVisibility(View.VISIBLE);
                    binding.ivMentorBg.setVisibility(View.GONE);
                } else if (userType.equalsIgnoreCase("mentor")) {
                    binding.ivStudentBg.setVisibility(View.GONE);
                    binding.ivParentBg.setVisibility(View.GONE);
                    binding.ivMentorBg.setVisibility(View.VISIBLE);
                }
                Intent intent = new Intent(LoginOptionsActivity.this, LoginBaseActivity.class);
                // The raw type string goes through unchanged under the "userType" key.
                intent.putExtra("userType", userType);
                startActivity(intent);
            }
        };

        // The callback is set again on every onCreate, so a view model that outlives a recreated
        // activity calls into the new binding and not the old one.
        viewModel.setCallback(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.get().setCurrentActivity(this);
        // All three highlights are reset each time the screen returns to the front.
        binding.ivStudentBg.setVisibility(View.GONE);
        binding.ivParentBg.setVisibility(View.GONE);
        binding.ivMentorBg.setVisibility(View.GONE);
    }


    /**
     * Replaces only the left margin and keeps the top, right and bottom values. The cast throws
     * ClassCastException if the view's layout params are not MarginLayoutParams.
     */
    private void setMarginLeft(View view, int marginLeft) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(
                marginLeft, layoutParams.topMargin,
                layoutParams.rightMargin, layoutParams.bottomMargin);
    }
}
