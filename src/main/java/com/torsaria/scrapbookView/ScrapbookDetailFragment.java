/*
 * Shows a read-only detail card with five text fields (what, when, where, who, why) taken from the
 * fragment's arguments. newInstance packs the values into a Bundle, onCreateView unpacks them into
 * fields, and initView copies them into the bound views. Tapping the card's background or its OK
 * button pops the back stack to close the screen.
 */
package com.torsaria.scrapbookView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.databinding.ScrapbookDetailFragmentBinding;
import com.torsaria.utility.CommonUtils;

public class ScrapbookDetailFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();
    private ScrapbookDetailFragmentBinding binding;
    private String what;
    private String when;
    private String where;
    private String who;
    private String why;

    /**
     * Builds the fragment through setArguments so the values are kept when the system recreates
     * it; the Bundle keys must match the ones read back in onCreateView.
     */
    public static Fragment newInstance(String what, String when, String where, String who, String why) {
        Fragment fragment = new ScrapbookDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("what", what);
        bundle.putString("when", when);
        bundle.putString("where", where);
        bundle.putString("who", who);
        bundle.putString("why", why);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.scrapbook_detail_fragment, container, false);
        View view = binding.getRoot();
        // Makes this fragment the lifecycle owner, so any LiveData bound in the layout updates
        // only while the fragment is active.
        binding.setLifecycleOwner(this);
        // Without arguments every field becomes an empty string, so initView always receives
        // non-null text.
        if (getArguments() != null) {
            what = getArguments().getString("what");
            when = getArguments().getString("when");
            where = getArguments().getString("where");
            who = getArguments().getString("who");
            why = getArguments().getString("why");
        } else {
            what = "";
            when = "";
            where = "";
            who = "";
            why = "";
        }
        // Must run after the binding is inflated and the fields are loaded, because initView reads
        // both.
        initView();
        setClickListeners();
        return view;
    }

    private void initView() {
        binding.txtWhatDescription.setText(what);
        binding.txtWhenDescription.setText(when);
        binding.txtWhereDescription.setText(where);
        binding.txtWhoDescription.setText(who);
        binding.txtWhyDescription.setText(why);
        // Each field gets its text first and is then passed to makeEditable with false, so the
        // values show but cannot be typed over.
        CommonUtils.makeEditable(binding.txtWhatDescription, false);
        CommonUtils.makeEditable(binding.txtWhenDescription, false);
        CommonUtils.makeEditable(binding.txtWhereDescription, false);
        CommonUtils.makeEditable(binding.txtWhoDescription, false);
        CommonUtils.makeEditable(binding.txtWhyDescription, false);
    }

    private void setClickListeners() {
        // Both listeners pop the top back-stack entry, so they close this screen only when it was
        // added with addToBackStack.
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
    }

}
