/*
 * Fills one card in a suggestion strip and routes its taps. The card's layout depends on the
 * item's type. People (friends, mentor, student, parent) show occupation, mutual text and a
 * follow-state button. Any other type shows owner name, buyer count, price and a View button. Each
 * bind sets the text, loads the round profile image, then attaches listeners that either call back
 * into the owning adapter or open a fragment over the activity's container. Every method comes in
 * two overloads, one for HomeFeedSuggestionsAdapter and one for SuggestionsViewMoreAdapter, with
 * near-identical logic.
 */
package com.torsaria.common.viewHolders;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.courseAndSessionView.buyersList.CourseSessionBuyersFragment;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.ItemHomeFeedSuggestionsBinding;
import com.torsaria.homeFeedView.HomeFeedSuggestionsAdapter;
import com.torsaria.homeFeedView.suggestionsView.SuggestionsViewMoreAdapter;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;

public class FriendSuggestionItemViewHolder extends RecyclerView.ViewHolder {
    private final ItemHomeFeedSuggestionsBinding binding;

    public FriendSuggestionItemViewHolder(@NonNull ItemHomeFeedSuggestionsBinding binding, Context context) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * suggestion.getType() must be non-null, since every branch calls equalsIgnoreCase on it;
     * userPosition is captured here and later reported by the listeners.
     */
    public void bindFriendSuggestionItemViewHolder(Context context, final SearchItem suggestion, final int userPosition, final HomeFeedSuggestionsAdapter adapter) {

        binding.txtUsername.setText(suggestion.getTitle());
        // The subtitle is set for every type first, and then overwritten below when the item is
        // not a person.
        binding.txtUserOccupation.setText(CommonUtils.capitalizeString(suggestion.getSubTitle()));

        // Only the people types "friends", "mentor", "student" and "parent" get the people layout.
        // Every other type shows buyer count, price and a View button.
        if (!suggestion.getType().equalsIgnoreCase("friends") && !suggestion.getType().equalsIgnoreCase("mentor")
                && !suggestion.getType().equalsIgnoreCase("student") && !suggestion.getType().equalsIgnoreCase("parent")) {

            binding.txtUserOccupation.setText(CommonUtils.capitalizeString(suggestion.getUsername()));

            // Builds a two-line label: a buyer count of 12 gives "12 " plus the purchased string,
            // then a newline before any price.
            String buyersCount = suggestion.getBuyerCount() + " " + context.getResources().getString(R.string.purchased);
            String info = buyersCount + "\n";

            // Without a price the label ends after the buyer line; with one, getCurrency() must be
            // non-null because it is compared next.
            if (suggestion.getPrice() != null) {
                // Only the code INR, in any letter case, picks the INR amount, so an inr price of
                // 499 reads "INR 499". Every other currency shows the USD amount after "$ ".
                if (suggestion.getCurrency().equalsIgnoreCase("INR")) {
                    info += Html.fromHtml("INR") + " " + suggestion.getPrice().getInr();

                } else {
                    info += "$ " + suggestion.getPrice().getUsd();
                }
            }

            binding.txtMutualFriends.setText(info);
            // For non-people items the button opens the item rather than following, because
            // handleUserClicks ignores the follow flag for course and session.
            binding.btnFollow.setText(context.getResources().getString(R.string.view));
        } else {

            // The description is shown followed by the mutual string; a description of 3 reads "3
            // " plus that string.
            binding.txtMutualFriends.setText(suggestion.getDescription() + " " + context.getResources().getString(R.string.mutual));

            // Button text follows a fixed priority. A selected item shows Unfollow. Otherwise a
            // private profile with a sent request shows Cancel request, and anything else shows
            // Follow.
            if (suggestion.isSelected()) {
                binding.btnFollow.setText(context.getResources().getString(R.string.unfollow));
            } else {
                if (suggestion.isPrivate() && suggestion.isRequestSent()) {
                    binding.btnFollow.setText(context.getResources().getString(R.string.cancel_request));
                } else {
                    binding.btnFollow.setText(context.getResources().getString(R.string.follow));
                }
            }
        }

        // ic_default_profile shows while loading and on failure, so a missing or broken picture
        // still leaves a round default avatar.
        Glide.with(context).load(suggestion.getProfilePic()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile))
                .into(binding.ivProfile);

        // Listeners are reattached on every bind, so they close over this item and position rather
        // than those from the row's previous use.
        setClickListeners(context, suggestion, userPosition, adapter);
    }

    /**
     * The profile picture, its background, the name and the subtitle all open the profile or item.
     * The button follows or opens, close removes, and the mutual text opens mutuals or buyers.
     */
    private void setClickListeners(final Context context, final SearchItem suggestion, final int userPosition,
                                   final HomeFeedSuggestionsAdapter adapter) {

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null adapter the close tap only animates; otherwise the adapter drops the
                // suggestion at the bound position.
                if (adapter != null) {
                    adapter.removeUserAtPosition(suggestion, userPosition);
                }
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
            }
        });

        binding.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // follow is true here, so for people types the adapter handles the follow and no
                // fragment opens.
                handleUserClicks(context, suggestion, true, userPosition, adapter);
            }
        });

        binding.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // follow is false, so tapping a person opens their profile instead of following.
                handleUserClicks(context, suggestion, false, userPosition, adapter);
            }
        });

        binding.ivProfileBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                handleUserClicks(context, suggestion, false, userPosition, adapter);
            }
        });

        binding.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                handleUserClicks(context, suggestion, false, userPosition, adapter);
            }
        });

        binding.txtUserOccupation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                handleUserClicks(context, suggestion, false, userPosition, adapter);
            }
        });

        binding.txtMutualFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // These are the same four people types as the layout choice. For them the adapter
                // must be non-null, since it receives the mutual tap directly.
                if (suggestion.getType().equalsIgnoreCase("mentor") || suggestion.getType().equalsIgnoreCase("student") ||
                        suggestion.getType().equalsIgnoreCase("parent") || suggestion.getType().equalsIgnoreCase("friends")) {
                    adapter.onFriendMutualClick(suggestion, userPosition);
                } else {
                    // Any other type opens the buyers list for the item, keyed by its redirection
                    // id and type. The context must be a FragmentActivity for the cast to succeed.
                    Fragment fragment = CourseSessionBuyersFragment.newInstance(suggestion.getRedirectionId(), suggestion.getType());
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                }
            }
        });

    }

    /**
     * Picks the destination from the type. Course and session open their view screens whatever
     * follow is. People types open the profile when follow is false and hand the follow to the
     * adapter when it is true. Any other type does nothing. For example, a mentor tapped on the
     * button calls onFriendFollowClicked, while the same mentor tapped on the name opens
     * ProfileFragment.
     */
    private void handleUserClicks(Context context, SearchItem suggestion, boolean follow, int position, HomeFeedSuggestionsAdapter adapter) {
        Fragment fragment = null;
        if (suggestion.getType().equalsIgnoreCase("course")) {
            fragment = ViewCourseFragment.newInstance(suggestion.getRedirectionId());
        } else if (suggestion.getType().equalsIgnoreCase("session")) {
            fragment = ViewSessionFragment.newInstance(suggestion.getRedirectionId());
        } else if (suggestion.getType().equalsIgnoreCase("mentor") || suggestion.getType().equalsIgnoreCase("student") ||
                suggestion.getType().equalsIgnoreCase("parent") || suggestion.getType().equalsIgnoreCase("friends")) {

            if (!follow) {
                fragment = ProfileFragment.newInstance(suggestion.getRedirectionId(), suggestion.getType());
            } else {
                // The follow path opens nothing, so fragment stays null and no transaction runs.
                if (adapter != null) {
                    adapter.onFriendFollowClicked(suggestion, position);
                }
            }
        }

        // The fragment is added over R.id.container rather than replacing it, and it is pushed on
        // the back stack under its class's simple name, so Back pops it.
        if (fragment != null) {
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    /**
     * Same as the HomeFeedSuggestionsAdapter overload, except the subtitle is set only in the
     * people branch; each view ends up with the same text either way.
     */
    public void bindFriendSuggestionItemViewHolder(Context context, final SearchItem suggestion, final int userPosition, final SuggestionsViewMoreAdapter adapter) {

        binding.txtUsername.setText(suggestion.getTitle());

        if (!suggestion.getType().equalsIgnoreCase("friends") && !suggestion.getType().equalsIgnoreCase("mentor")
                && !suggestion.getType().equalsIgnoreCase("student") && !suggestion.getType().equalsIgnoreCase("parent")) {

            binding.txtUserOccupation.setText(CommonUtils.capitalizeString(suggestion.getUsername()));

            String buyersCount = suggestion.getBuyerCount() + " " + context.getResources().getString(R.string.purchased);
            String info = buyersCount + "\n";

            if (suggestion.getPrice() != null) {
                if (suggestion.getCurrency().equalsIgnoreCase("INR")) {
                    info += Html.fromHtml("INR") + " " + suggestion.getPrice().getInr();

                } else {
                    info += "$ " + suggestion.getPrice().getUsd();
                }
            }

            binding.txtMutualFriends.setText(info);
            binding.btnFollow.setText(context.getResources().getString(R.string.view));
        } else {

            binding.txtUserOccupation.setText(CommonUtils.capitalizeString(suggestion.getSubTitle()));
            binding.txtMutualFriends.setText(suggestion.getDescription() + " " + context.getResources().getString(R.string.mutual));

            if (suggestion.isSelected()) {
                binding.btnFollow.setText(context.getResources().getString(R.string.unfollow));
            } else {
                if (suggestion.isPrivate() && suggestion.isRequestSent()) {
                    binding.btnFollow.setText(context.getResources().getString(R.string.cancel_request));
                } else {
                    binding.btnFollow.setText(context.getResources().getString(R.string.follow));
                }
            }
        }

        Glide.with(context).load(suggestion.getProfilePic()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile))
                .into(binding.ivProfile);

        // Wires the listeners against SuggestionsViewMoreAdapter, so taps reach the view-more list
        // instead of the home feed strip.
        setClickListeners(context, suggestion, userPosition, adapter);
    }

    /**
     * Mirrors the other setClickListeners with SuggestionsViewMoreAdapter as the receiver; here
     * the profile picture tap runs without the press animation.
     */
    private void setClickListeners(final Context context, final SearchItem suggestion, final int userPosition, final SuggestionsViewMoreAdapter adapter) {

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null adapter the close tap only animates.
                if (adapter != null) {
                    adapter.removeUserAtPosition(suggestion, userPosition);
                }
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
            }
        });

        binding.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                handleUserClicks(context, suggestion, true, userPosition, adapter);
            }
        });

        binding.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                handleUserClicks(context, suggestion, false, userPosition, adapter);
            }
        });

        binding.ivProfileBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                handleUserClicks(context, suggestion, false, userPosition, adapter);
            }
        });

        binding.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                handleUserClicks(context, suggestion, false, userPosition, adapter);
            }
        });

        binding.txtUserOccupation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                handleUserClicks(context, suggestion, false, userPosition, adapter);
            }
        });

        binding.txtMutualFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                if (suggestion.getType().equalsIgnoreCase("mentor") || suggestion.getType().equalsIgnoreCase("student") ||
                        suggestion.getType().equalsIgnoreCase("parent") || suggestion.getType().equalsIgnoreCase("friends")) {
                    // People types need a non-null adapter here, which receives the mutual tap.
                    adapter.onFriendMutualClick(suggestion, userPosition);
                } else {
                    Fragment fragment = CourseSessionBuyersFragment.newInstance(suggestion.getRedirectionId(), suggestion.getType());
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                }
            }
        });

    }

    /**
     * Same routing as the other handleUserClicks: only people types with follow set to true reach
     * the adapter, and a type outside the six checked opens nothing.
     */
    private void handleUserClicks(Context context, SearchItem suggestion, boolean follow, int position, SuggestionsViewMoreAdapter adapter) {
        Fragment fragment = null;
        if (suggestion.getType().equalsIgnoreCase("course")) {
            fragment = ViewCourseFragment.newInstance(suggestion.getRedirectionId());
        } else if (suggestion.getType().equalsIgnoreCase("session")) {
            fragment = ViewSessionFragment.newInstance(suggestion.getRedirectionId());
        } else if (suggestion.getType().equalsIgnoreCase("mentor") || suggestion.getType().equalsIgnoreCase("student") ||
                suggestion.getType().equalsIgnoreCase("parent") || suggestion.getType().equalsIgnoreCase("friends")) {
            if (!follow) {
                fragment = ProfileFragment.newInstance(suggestion.getRedirectionId(), suggestion.getType());
            } else {
                if (adapter != null) {
                    adapter.onFriendFollowClicked(suggestion, position);
                }
            }
        }

        // The context must be a FragmentActivity. The fragment is added to R.id.container and
        // stacked under its simple class name.
        if (fragment != null) {
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }
}
