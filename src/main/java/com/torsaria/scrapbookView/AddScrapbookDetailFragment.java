/*
 * Shows five editable text fields (what, when, where, who, why) prefilled from the fragment
 * arguments, and on OK reports their trimmed values to a callback and pops the back stack.
 * newInstance stores the five values in the argument bundle and the callback in a static field.
 * onCreateView reads the bundle back, fills the fields and wires the two click listeners. Tapping
 * the parent layout pops the back stack without calling the callback.
 */
package com.torsaria.scrapbookView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.databinding.ScrapbookDetailFragmentBinding;

public class AddScrapbookDetailFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();
    private ScrapbookDetailFragmentBinding binding;
    private String what;
    private String when;
    private String where;
    private String who;
    private String why;
    /**
     * Static, so it is shared by every instance: each newInstance call replaces it, and unlike the
     * five strings it is not kept in the argument bundle.
     */
    private static ScrapbookDetailCallback scrapbookDetailCallback;

    public static Fragment newInstance(String what, String when, String where, String who, String why, ScrapbookDetailCallback callback) {
        Fragment fragment = new AddScrapbookDetailFragment();
        Bundle args = new Bundle();
        args.putString("what", what);
        args.putString("when", when);
        args.putString("where", where);
        args.putString("who", who);
        args.putString("why", why);
        fragment.setArguments(args);

        scrapbookDetailCallback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.scrapbook_detail_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        // With no arguments at all, every field falls back to an empty string, while a bundle that
        // lacks one key yields null for just that field.
        Bundle args = getArguments();
        if (args != null) {
            what = args.getString("what");
            when = args.getString("when");
            where = args.getString("where");
            who = args.getString("who");
            why = args.getString("why");
        } else {
            what = "";
            when = "";
            where = "";
            who = "";
            why = "";
        }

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
    }

    private void setClickListeners() {
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses with no result, so whatever was typed into the fields is dropped.
                getFragmentManager().popBackStack();
            }
        });

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed before they are reported, so a field holding only spaces
                // arrives as an empty string.
                what = binding.txtWhatDescription.getText().toString().trim();
                when = binding.txtWhenDescription.getText().toString().trim();
                where = binding.txtWhereDescription.getText().toString().trim();
                who = binding.txtWhoDescription.getText().toString().trim();
                why = binding.txtWhyDescription.getText().toString().trim();

                // The callback is skipped when it is null, but the back stack is popped either
                // way.
                if (scrapbookDetailCallback != null) {
                    scrapbookDetailCallback.onNewScrapbookDetail(what, when, where, who, why);
                }
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Receives the five trimmed values in the same order that newInstance takes them.
     */
    public interface ScrapbookDetailCallback {
        public void onNewScrapbookDetail(String what, String when, String where, String who, String why);
    }
}
