/*
 * A single list-row holder draws one shared item layout for several lists: notifications, search
 * results, users who liked a post, multi-select pickers over search items, popup rows and session
 * days, and person-mention lists. Each bind method fills the same title, subtitle and description
 * views, loads a round profile image, hides what that list does not use, and wires taps to a
 * callback that the adapter passes in, along with the item and its position. The multi-select
 * binds draw the checkbox from a map of selected keys, and each tap runs a setCheckClick overload
 * that redraws the box, flips the item's own selected flag and then notifies the callback. Because
 * rows are recycled, a visibility or background set by one bind stays on the view until a later
 * bind sets it again.
 */
package com.torsaria.notificationView.notificationViewHolders;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.ItemNotificationBinding;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.notificationView.NotificationAdapter;
import com.torsaria.notificationView.Notifications;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.searchView.SearchItem;
import com.torsaria.searchView.SearchViewAdapter;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.userMentionUtils.PersonMentionAdapter;

import java.util.HashMap;

public class NotificationsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Generated binding for the shared row layout. Every bind method writes into these views, and
     * the click listeners capture it, so a listener always acts on the row it was attached to.
     */
    private final ItemNotificationBinding binding;

    public NotificationsViewHolder(ItemNotificationBinding binding) {
        // The binding's root becomes the item view that RecyclerView measures and recycles.
        super(binding.getRoot());

        this.binding = binding;
    }

    /**
     * Shows a notification's title, user type and message, each run through capitalizeString. It
     * also shows the menu icon, shades unread rows and shows the elapsed time.
     */
    public void bindNotificationViewHolder(Context context, Notifications notification, int position, NotificationAdapter.NotificationClickListener clickListener) {
        binding.txtUsername.setText(CommonUtils.capitalizeString(notification.getTitle()));
        binding.txtUserType.setText(CommonUtils.capitalizeString(notification.getUserType()));
        binding.txtNotificationDescription.setText(CommonUtils.capitalizeString(notification.getMessage()));

        // Glide loads the avatar with a circle crop. The default profile drawable shows while
        // loading and also when the load fails, so the image is never left blank.
        Glide.with(context)
                .load(notification.getProfilePic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile))
                .into(binding.ivProfile);

        binding.ivMenu.setVisibility(View.VISIBLE);

        // Both branches set a colour, so a recycled row that was unread does not keep its gray
        // after being bound to a read notification.
        if (!notification.isSeen()) {
            binding.layoutPostHeader.setBackgroundColor(context.getResources().getColor(R.color.colorGray));
        } else {
            binding.layoutPostHeader.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }

        binding.txtMutualFriends.setVisibility(View.VISIBLE);
        // The mutual-friends text view is reused here to hold the time since the notification. The
        // time string is parsed with the pattern year-month-day, a literal T, then
        // hour:minute:second, with no zone part.
        binding.txtMutualFriends.setText(CommonUtils.getRelativeTimeElapsed(context, notification.getTime(), "yyyy-MM-dd'T'HH:mm:ss"));

        // Listeners are attached after the views are filled. setOnClickListener keeps only one
        // listener per view, so rebinding replaces any listener left from the row's earlier item.
        setClickListeners(notification, position, clickListener);
    }

    /**
     * Shows one search result, hides the description and sends row taps to the search callback.
     */
    public void bindSearchViewHolder(Context context, SearchItem searchItem, int position, SearchViewAdapter.SearchViewQueryResultCallback clickListener) {
        binding.txtUsername.setText(CommonUtils.capitalizeString(searchItem.getTitle()));

        // getType() is trimmed before any comparison, so it must not be null. A case-insensitive
        // match on mentor, student, parent or group shows the subtitle, so a type of " Mentor "
        // takes this branch.
        if (searchItem.getType().trim().equalsIgnoreCase("mentor")
                || searchItem.getType().trim().equalsIgnoreCase("student")
                || searchItem.getType().trim().equalsIgnoreCase("parent")
                || searchItem.getType().trim().equalsIgnoreCase("group")) {
            String subTitle = CommonUtils.capitalizeString(searchItem.getSubTitle());
            binding.txtUserType.setText(subTitle);
        } else {
            String subTitle = CommonUtils.capitalizeString(searchItem.getSubTitle());

            if (searchItem.getType().trim().length() > 0) {
                String type = CommonUtils.capitalizeString(searchItem.getType());
            }

            // For any other type, including an empty one, the second line shows the capitalized
            // type instead of the subtitle.
            binding.txtUserType.setText(CommonUtils.capitalizeString(searchItem.getType()));
        }

        binding.txtNotificationDescription.setVisibility(View.GONE);

        Glide.with(context)
                .load(searchItem.getProfilePic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile))
                .into(binding.ivProfile);

        setSearchClickListeners(searchItem, position, clickListener);
    }

    /**
     * Shows a user who liked a post. Tapping the row or the avatar opens that user's profile,
     * except for users whose type is owner or admin, where the tap does nothing.
     */
    public void bindLikedUserViewHolder(Context context, SearchItem user, int position) {
        binding.txtUsername.setText(CommonUtils.capitalizeString(user.getTitle()));
        binding.txtUserType.setText(CommonUtils.capitalizeString(user.getSubTitle()));
        binding.txtNotificationDescription.setVisibility(View.GONE);

        Glide.with(context)
                .load(user.getProfilePic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile))
                .into(binding.ivProfile);

        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // equalsIgnoreCase is called on getType(), so a null type throws here at tap time
                // rather than at bind time.
                if (!user.getType().equalsIgnoreCase("owner")
                        && !user.getType().equalsIgnoreCase("admin")) {
                    onPostUserProfileClick(context, user, position);
                }
            }
        });

        binding.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!user.getType().equalsIgnoreCase("owner")
                        && !user.getType().equalsIgnoreCase("admin")) {
                    onPostUserProfileClick(context, user, position);
                }
            }
        });
    }


    /**
     * A tap on the row goes to onNotificationClicked. A tap on the menu icon goes to
     * onNotificationMenuClicked, which also receives the tapped icon view.
     */
    private void setClickListeners(Notifications notification,
                                   int position,
                                   NotificationAdapter.NotificationClickListener clickListener) {
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onNotificationClicked(notification, position);
            }
        });

        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onNotificationMenuClicked(notification, position, view);
            }
        });
    }

    /**
     * Only the whole row is clickable for search results; the avatar and the text have no
     * listeners of their own here.
     */
    private void setSearchClickListeners(SearchItem searchItem,
                                         int position,
                                         SearchViewAdapter.SearchViewQueryResultCallback clickListener) {
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onSearchItemClicked(searchItem, position);
            }
        });
    }

    /**
     * The checkbox starts from selectedItems, keyed by the item's redirection id. A tap instead
     * flips rowItem.isSelected(), so the caller must keep that flag and the map in step, or the
     * first tap can draw the opposite of what the user saw.
     */
    public void bindMultiSelectItemViewHolder(Context context, SearchItem rowItem,
                                              int position,
                                              HashMap<String, String> selectedItems,
                                              MultiSelectItemViewCallback clickListener) {

        binding.ivCheckbox.setVisibility(View.VISIBLE);
        // Debug logging only, and only when something is already selected. It has no effect on
        // what is drawn.
        if (selectedItems.size() > 0) {
            LogUtil.d("Selected Id: " + selectedItems.containsKey(rowItem.getRedirectionId()));
            LogUtil.d("Selected: " + rowItem.getRedirectionId());
        }

        // containsKey decides the state; the map's values are not read.
        if (selectedItems.containsKey(rowItem.getRedirectionId())) {
            binding.ivCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_filled));
        } else {
            binding.ivCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_empty));
        }


        binding.txtUsername.setText(CommonUtils.capitalizeString(rowItem.getTitle()));
        binding.txtUserType.setText(CommonUtils.capitalizeString(rowItem.getSubTitle()));
        binding.txtNotificationDescription.setVisibility(View.GONE);

        Glide.with(context)
                .load(rowItem.getProfilePic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile))
                .into(binding.ivProfile);

        // The row, the name and the checkbox each get the same toggle, so a tap on any of them
        // gives the same result.
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckClick(context, rowItem, position, !rowItem.isSelected(), clickListener);
            }
        });

        binding.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckClick(context, rowItem, position, !rowItem.isSelected(), clickListener);
            }
        });

        binding.ivCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckClick(context, rowItem, position, !rowItem.isSelected(), clickListener);
            }
        });
    }


    /**
     * Same checkbox flow as the search-item version, but keyed by the RowItem's code. The
     * subtitle, description and whole profile block are hidden, leaving only the checkbox and the
     * name.
     */
    public void bindMultiSelectPopupViewHolder(Context context, RowItem rowItem,
                                               int position,
                                               HashMap<String, String> selectedItems,
                                               MultiSelectPopUpCallback clickListener) {

        binding.ivCheckbox.setVisibility(View.VISIBLE);
        if (selectedItems.size() > 0) {
            LogUtil.d("Selected Id: " + selectedItems.containsKey(rowItem.getCode()));
            LogUtil.d("Selected: " + rowItem.getCode());
        }

        if (selectedItems.containsKey(rowItem.getCode())) {
            binding.ivCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_filled));
        } else {
            binding.ivCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_empty));
        }


        binding.txtUsername.setText(CommonUtils.capitalizeString(rowItem.getName()));
        binding.txtUserType.setVisibility(View.GONE);
        binding.txtNotificationDescription.setVisibility(View.GONE);
        binding.layoutProfile.setVisibility(View.GONE);

        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckClick(context, rowItem, position, !rowItem.isSelected(), clickListener);
            }
        });

        binding.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckClick(context, rowItem, position, !rowItem.isSelected(), clickListener);
            }
        });

        binding.ivCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckClick(context, rowItem, position, !rowItem.isSelected(), clickListener);
            }
        });
    }

    /**
     * Same checkbox flow keyed by the session day's id. The second line shows the date only when
     * it is non-blank after trimming.
     */
    public void bindMultiSelectSessionDayViewHolder(Context context, SessionDay rowItem,
                                                    int position,
                                                    HashMap<String, String> selectedItems,
                                                    MultiSelectSessionDaysCallback clickListener) {

        binding.ivCheckbox.setVisibility(View.VISIBLE);
        if (selectedItems.size() > 0) {
            LogUtil.d("Selected Id: " + selectedItems.containsKey(rowItem.getId()));
            LogUtil.d("Selected: " + rowItem.getId());
        }

        if (selectedItems.containsKey(rowItem.getId())) {
            binding.ivCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_filled));
        } else {
            binding.ivCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_empty));
        }


        binding.txtUsername.setText(CommonUtils.capitalizeString(rowItem.getName()));
        if (rowItem.getDate().trim().length() > 0) {
            binding.txtUserType.setVisibility(View.VISIBLE);
            // The stored date is read as four-digit year, month, day and shown as day, short month
            // name, four-digit year.
            String date = CommonUtils.changeDateFormat(rowItem.getDate(),
                    "yyyy-MM-dd",
                    "dd-MMM-yyyy");
            binding.txtUserType.setText(date);
        } else {
            binding.txtUserType.setVisibility(View.GONE);
        }

        binding.txtNotificationDescription.setVisibility(View.GONE);
        // The profile block is hidden, so no image is loaded for session days.
        binding.layoutProfile.setVisibility(View.GONE);

        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckClick(context, rowItem, position, !rowItem.isSelected(), clickListener);
            }
        });

        binding.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckClick(context, rowItem, position, !rowItem.isSelected(), clickListener);
            }
        });

        binding.ivCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckClick(context, rowItem, position, !rowItem.isSelected(), clickListener);
            }
        });
    }

    /**
     * Tap toggle for search items. For an item whose flag is false, a tap passes true: the box is
     * drawn filled, the flag is set to true and the callback fires. The next tap passes false and
     * reverses each step.
     */
    private void setCheckClick(Context context,
                               SearchItem rowItem,
                               int position,
                               boolean isChecked,
                               MultiSelectItemViewCallback clickListener) {
        if (isChecked) {
            binding.ivCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_filled));
        } else {
            binding.ivCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_empty));
        }

        // The flag is set before the callback runs, so the callback already sees the new selection
        // state on rowItem.
        rowItem.setSelected(isChecked);
        clickListener.onMultiSelectItemClick(rowItem, position);
    }

    /**
     * Same toggle for popup RowItems: it redraws the box, stores the new flag, then calls the
     * popup callback.
     */
    private void setCheckClick(Context context,
                               RowItem rowItem,
                               int position,
                               boolean isChecked,
                               MultiSelectPopUpCallback clickListener) {
        if (isChecked) {
            binding.ivCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_filled));
        } else {
            binding.ivCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_empty));
        }

        rowItem.setSelected(isChecked);
        clickListener.onMultiSelectItemClick(rowItem, position);
    }

    /**
     * Same toggle for session days, reporting to the session-day callback.
     */
    private void setCheckClick(Context context,
                               SessionDay rowItem,
                               int position,
                               boolean isChecked,
                               MultiSelectSessionDaysCallback clickListener) {
        if (isChecked) {
            binding.ivCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_filled));
        } else {
            binding.ivCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_empty));
        }

        rowItem.setSelected(isChecked);
        clickListener.onMultiSelectItemClick(rowItem, position);
    }

    /**
     * Shows a group member for tagging, with "First Last" as the name, each part capitalized, and
     * the profile type beneath it. Selection is shown by background colour instead of a checkbox.
     */
    public void bindMentionTagViewHolder(Context context, GroupUser rowItem,
                                         int position,
                                         HashMap<String, String> selectedItems,
                                         MultiSelectTaggingViewCallback clickListener) {

        binding.ivCheckbox.setVisibility(View.GONE);

        String name = CommonUtils.capitalizeString(rowItem.getFirstName())
                + " "
                + CommonUtils.capitalizeString(rowItem.getLastName());
        binding.txtUsername.setText(name);
        binding.txtUserType.setText(CommonUtils.capitalizeString(rowItem.getProfileType()));
        binding.txtNotificationDescription.setVisibility(View.GONE);

        Glide.with(context)
                .load(rowItem.getProfilePic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile))
                .into(binding.ivProfile);


        // The membership test uses the member's id. When it is selected, only the inner container
        // turns gray; otherwise both the row and the container are set to white.
        if (selectedItems.containsKey(rowItem.getId())) {
            binding.notificationContainer.setBackgroundColor(context.getResources().getColor(R.color.colorGray));
        } else {
            binding.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            binding.notificationContainer.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }

        // A tap only reports the member and position. This method does not change selectedItems or
        // the highlight, so the callback owns the selection state.
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onMultiSelectItemClick(rowItem, position);
            }
        });
    }

    /**
     * Shows a member in the mention suggestions with the same name, type and avatar layout as the
     * tagging row, but no selection state. A tap goes straight to onSearchItemViewClick.
     */
    public void bindMentionItemViewHolder(Context context, GroupUser rowItem,
                                          int position,
                                          PersonMentionAdapter.SearchItemViewCallback clickListener) {

        binding.ivCheckbox.setVisibility(View.GONE);

        String name = CommonUtils.capitalizeString(rowItem.getFirstName())
                + " "
                + CommonUtils.capitalizeString(rowItem.getLastName());
        binding.txtUsername.setText(name);
        binding.txtUserType.setText(CommonUtils.capitalizeString(rowItem.getProfileType()));
        binding.txtNotificationDescription.setVisibility(View.GONE);

        Glide.with(context)
                .load(rowItem.getProfilePic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile))
                .into(binding.ivProfile);

        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onSearchItemViewClick(rowItem, position);
            }
        });
    }

    /**
     * Opens a ProfileFragment for the user's redirection id and type. The context is cast to
     * FragmentActivity, so this throws ClassCastException if the row was bound with any other kind
     * of context.
     */
    private void onPostUserProfileClick(Context context, SearchItem user, int position) {
        Fragment profileFragment = ProfileFragment.newInstance(user.getRedirectionId(), user.getType());

        FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        // add rather than replace keeps the current fragment in R.id.container underneath the
        // profile.
        ft.add(R.id.container, profileFragment);
        // The back-stack entry is named after the fragment class, so pressing back removes the
        // profile and shows the screen below it again.
        ft.addToBackStack(profileFragment.getClass().getSimpleName());
        ft.commit();
    }

    /**
     * Reports a toggled search item after its selected flag has changed.
     */
    public interface MultiSelectItemViewCallback {
        void onMultiSelectItemClick(SearchItem rowItem, int position);
    }

    /**
     * Reports a toggled session day after its selected flag has changed.
     */
    public interface MultiSelectSessionDaysCallback {
        void onMultiSelectItemClick(SessionDay rowItem, int position);
    }

    /**
     * Reports a toggled popup row after its selected flag has changed.
     */
    public interface MultiSelectPopUpCallback {
        void onMultiSelectItemClick(RowItem rowItem, int position);
    }

    /**
     * Reports a tapped member in the tagging list. Unlike the other callbacks, no selected flag is
     * changed before it is called.
     */
    public interface MultiSelectTaggingViewCallback {
        void onMultiSelectItemClick(GroupUser rowItem, int position);
    }
}
