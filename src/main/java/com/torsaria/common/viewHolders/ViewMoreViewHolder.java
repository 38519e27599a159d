/*
 * Binds the view-more row of the home feed suggestions list. Each bind resets the row to show its
 * button. A tap asks the adapter for the next suggestions for the item and swaps the button for a
 * progress bar until the row is bound again. A private helper maps a suggestion type to a
 * SuggestionsViewMoreFragment and adds it to the activity's container.
 */
package com.torsaria.common.viewHolders;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemViewMoreBinding;
import com.torsaria.homeFeedView.HomeFeedSuggestionsAdapter;
import com.torsaria.homeFeedView.suggestionsView.SuggestionsViewMoreFragment;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;

public class ViewMoreViewHolder extends RecyclerView.ViewHolder {
    private final ItemViewMoreBinding binding;

    public ViewMoreViewHolder(ItemViewMoreBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }


    public void bindViewMoreViewHolder(Context ttx, SearchItem suggestion, int suggestionPosition, HomeFeedSuggestionsAdapter callback) {

        binding.progressBar.setVisibility(View.GONE);
        binding.btnViewMore.setVisibility(View.VISIBLE);
        binding.btnViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                callback.getNextSuggestion(suggestion, suggestionPosition);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.btnViewMore.setVisibility(View.GONE);
            }
        });
    }

    private void handleUserClicks(Context context, SearchItem suggestion, boolean isChecked, int position, HomeFeedSuggestionsAdapter homeFeedSuggestionsAdapter) {


        Fragment fragment = null;
        // Types are matched ignoring case. Mentor, student, parent and friends all open the
        // friends list, and any other type leaves fragment null, so nothing is shown.
        if (suggestion.getType().equalsIgnoreCase("course")) {
            fragment = SuggestionsViewMoreFragment.newInstance("course");
        } else if (suggestion.getType().equalsIgnoreCase("session")) {
            fragment = SuggestionsViewMoreFragment.newInstance("session");
        } else if (suggestion.getType().equalsIgnoreCase("mentor")
                || suggestion.getType().equalsIgnoreCase("student")
                || suggestion.getType().equalsIgnoreCase("parent")
                || suggestion.getType().equalsIgnoreCase("friends")) {
            fragment = SuggestionsViewMoreFragment.newInstance("friends");
        }

        if (fragment != null) {
            // The context must be a FragmentActivity or this cast throws. The fragment is added
            // over R.id.container and pushed on the back stack under its class's simple name, so
            // Back removes it.
            FragmentManager mFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            mFragmentManager.beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();

        }
    }
}
