/*
 * Fills the profile summary row of the profile list from a ProfileDetail and wires its taps to the
 * adapter's ProfileAdapterCallback. bindProfileHeadingViewHolder first sets view visibility and
 * the follow button text from the viewer's relationship to the profile. It then parses the
 * profile's extra JSON string to fill the name, type, counts, rating, picture, score and mutual
 * avatars, and finally attaches the click listeners. The overflow menu parses the same JSON again
 * when it opens, to choose between block and unblock. The only state kept across binds is a flag
 * that limits the score animation to the first qualifying bind of a holder.
 */
package com.torsaria.profileView.profileViewHolders;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemProfileSummaryBinding;
import com.torsaria.profileView.ProfileAdapter;
import com.torsaria.profileView.ProfileDetail;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.ProgressBarAnimation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileSummaryViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Generated view binding for the summary row; every view in the row is reached through it.
     */
    private final ItemProfileSummaryBinding binding;
    public View parent;
    /**
     * Starts true and is cleared once the score progress animation has run, so later rebinds of
     * this holder set the progress without animating.
     */
    private boolean isFirstLoading = true;

    public ProfileSummaryViewHolder(ItemProfileSummaryBinding binding)
    {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
    }

    /**
     * Rebuilds the whole row on each call, so each branch sets the views it controls explicitly
     * instead of relying on layout defaults. isSameUser selects the own-profile layout, and
     * isFollowLoading shows the spinner and suppresses the score animation.
     */
    public void bindProfileHeadingViewHolder(Context context, boolean isSameUser,
                                             ProfileDetail user, boolean isFollowLoading,
                                             ProfileAdapter.ProfileAdapterCallback callback)
    {
        // Stores this holder as the root view's tag, so code that only has the row view can get
        // the holder back through getTag.
        parent.setTag(ProfileSummaryViewHolder.this);

        if(isFollowLoading) binding.progressProfile.setVisibility(View.VISIBLE);
        else binding.progressProfile.setVisibility(View.GONE);

        // Own profile: the edit-picture icon and the request counter are shown, and the menu is
        // hidden but keeps its space (INVISIBLE). The follow button and the mutual block are
        // removed from the layout (GONE).
        if (isSameUser) {
            binding.ivEditProfilePic.setVisibility(View.VISIBLE);
            binding.ivMenu.setVisibility(View.INVISIBLE);
            binding.layoutButtonFollow.setVisibility(View.GONE);
            binding.layoutMutual.setVisibility(View.GONE);

            binding.view1.setVisibility(View.VISIBLE);
            binding.layoutFollowers.setVisibility(View.VISIBLE);
            binding.view2.setVisibility(View.VISIBLE);
            binding.layoutFollowing.setVisibility(View.VISIBLE);
            binding.layoutRequests.setVisibility(View.VISIBLE);
        } else
        {
            // Private profile without follow
            if (user.isPrivate() && !user.isFollowing())
            {
                binding.ivEditProfilePic.setVisibility(View.GONE);
                binding.ivMenu.setVisibility(View.VISIBLE);
                binding.layoutButtonFollow.setVisibility(View.VISIBLE);
                binding.layoutMutual.setVisibility(View.VISIBLE);

                binding.view1.setVisibility(View.VISIBLE);
                binding.layoutFollowers.setVisibility(View.VISIBLE);
                binding.view2.setVisibility(View.VISIBLE);
                binding.layoutFollowing.setVisibility(View.VISIBLE);

                // Button text
                if (user.isFollowing())
                {
                    binding.btnFollow.setText(context.getResources().getString(R.string.unfollow));
                }
                else
                {
                    // A pending request on a private profile shows Cancel request instead of
                    // Follow.
                    if(user.isPrivate() && user.isRequestSent())
                        binding.btnFollow.setText(context.getResources().getString(R.string.cancel_request));
                    else
                        binding.btnFollow.setText(context.getResources().getString(R.string.follow));
                }

            }
            // Public or private profile with follow
            else
            {
                binding.ivEditProfilePic.setVisibility(View.GONE);
                binding.ivMenu.setVisibility(View.VISIBLE);
                binding.layoutButtonFollow.setVisibility(View.VISIBLE);
                binding.layoutMutual.setVisibility(View.VISIBLE);

                binding.view1.setVisibility(View.VISIBLE);
                binding.layoutFollowers.setVisibility(View.VISIBLE);
                binding.view2.setVisibility(View.VISIBLE);
                binding.layoutFollowing.setVisibility(View.VISIBLE);
                // The request counter is shown only on the owner's view, so it is hidden for
                // another user's public or followed profile.
                binding.layoutRequests.setVisibility(View.GONE);

                // Placeholder mutual text that the JSON below replaces with mutualCount; if extra
                // is empty or parsing stops before that point, the "0" text stays.
                String text1 = "0 "+context.getResources().getString(R.string.mutual);
                binding.txtMutualFriends.setText(text1);

                // Button text
                if(user.isFollowing())
                {
                    // Button text order: Unfollow when following, else Cancel request for a
                    // pending request on a private profile, else Follow.
                    binding.btnFollow.setText(context.getResources().getString(R.string.unfollow));
                }
                else
                {
                    if(user.isPrivate() && user.isRequestSent())
                        binding.btnFollow.setText(context.getResources().getString(R.string.cancel_request));
                    else
                        binding.btnFollow.setText(context.getResources().getString(R.string.follow));
                }
            }
        }


        // Set profile data
        try
        {
            // extra carries the profile fields as a JSON object string; an empty or
            // whitespace-only value skips all of the data below and leaves those views as they
            // were last bound.
            String extra = user.getExtra();
            if(extra != null && extra.trim().length() > 0)
            {
                // Each getString or getBoolean below throws JSONException when its key is missing,
                // which jumps to the outer catch and leaves the later fields unfilled.
                // setClickListeners still runs because it sits after the try.
                JSONObject object = new JSONObject(extra);

                binding.txtUserName.setText(CommonUtils.capitalizeString(object.getString("fullName")));
                binding.txtUserType.setText(CommonUtils.capitalizeString(object.getString("profileType")));
                binding.txtEmail.setVisibility(View.GONE);

                String text1 = "0 "+context.getResources().getString(R.string.mutual);
                binding.txtMutualFriends.setText(text1);

                // The counts are shown as the raw strings from the JSON, without number
                // formatting.
                binding.txtRequestCount.setText(object.getString("followRequests"));
                binding.txtFollowerCount.setText(object.getString("followerCount"));
                binding.txtFollowingCount.setText(object.getString("followingCount"));

                // The label stays singular unless the count parses to more than 1: "0" or "1" keep
                // "follower", "12" gives "followers", and a non-numeric value is logged and keeps
                // the singular.
                String text2 = context.getResources().getString(R.string.follower);
                if(object.getString("followerCount").trim().length() > 0)
                {
                    try
                    {
                        if(Integer.parseInt(object.getString("followerCount")) > 1)
                            text2 = context.getResources().getString(R.string.followers);
                    }
                    catch (Exception err)
                    {
                        LogUtil.e(err.getMessage());
                    }
                }
                binding.txtFollower.setText(text2);

                String text3 = context.getResources().getString(R.string.request);
                // Same plural rule for requests. The counter is made visible only when the count
                // parses as an integer; an unparsable value leaves its visibility unchanged.
                if(object.getString("followRequests").trim().length() > 0)
                {
                    try
                    {
                        if(Integer.parseInt(object.getString("followRequests")) > 1)
                            text3 = context.getResources().getString(R.string.requests);

                        binding.txtRequestCount.setVisibility(View.VISIBLE);
                    }
                    catch (Exception err)
                    {
                        LogUtil.e(err.getMessage());
                    }
                }
                binding.txtRequests.setText(text3);

                // Replaces the placeholder with the server's mutual count, so "3" becomes "3 "
                // followed by the mutual label.
                String text5 = object.getString("mutualCount")+" "+context.getResources().getString(R.string.mutual);
                binding.txtMutualFriends.setText(text5);

                // Hidden by default. It is shown again below only for mentor profiles, or for
                // parent profiles whose showParentRating is true, with the type matched ignoring
                // case.
                binding.layoutRating.setVisibility(View.GONE);

                if(object.getString("profileType").equalsIgnoreCase("mentor"))
                {
                    binding.layoutRating.setVisibility(View.VISIBLE);

                    try
                    {
                        // Rating text by example: 4.5 shows "4.5", while 4.0 prints as "4.0" and
                        // is shortened to "4". A rating of 0 shows empty text with the bar at 0,
                        // and a missing or non-numeric rating is logged and resets both bar and
                        // text.
                        double rating = object.getDouble("rating");
                        binding.ratingBar.setRating((float) rating);
                        binding.txtRating.setText(""+rating);

                        if(String.valueOf(rating).endsWith(".0"))
                            binding.txtRating.setText(""+(int) rating);

                        if(rating == 0 || rating == 0.0)
                            binding.txtRating.setText("");


                    }
                    catch (Exception err)
                    {
                        LogUtil.e(err.getMessage());
                        binding.ratingBar.setRating(0);
                        binding.txtRating.setText("");
                    }

                }
                else if(object.getString("profileType").equalsIgnoreCase("parent"))
                {
                    // getBoolean throws if showParentRating is absent, which ends the whole data
                    // fill through the outer catch rather than only hiding the rating.
                    boolean showRating = object.getBoolean("showParentRating");

                    if(showRating)
                    {
                        binding.layoutRating.setVisibility(View.VISIBLE);
                        try
                        {
                            double rating = object.getDouble("rating");
                            binding.ratingBar.setRating((float) rating);
                            binding.txtRating.setText(""+rating);

                            if(String.valueOf(rating).endsWith(".0"))
                                binding.txtRating.setText(""+(int) rating);

                            if(rating == 0 || rating == 0.0)
                                binding.txtRating.setText("");
                        }
                        catch (Exception err)
                        {
                            LogUtil.e(err.getMessage());
                            binding.ratingBar.setRating(0);
                            binding.txtRating.setText("");
                        }
                    }
                    else binding.layoutRating.setVisibility(View.GONE);
                }
                else
                {
                    binding.layoutRating.setVisibility(View.GONE);
                }


                // Load profile pic
                String profileImage = object.getString("profilePicture");
                // Glide shows the default profile drawable while loading and when the URL fails,
                // and crops the image to a circle.
                Glide.with(context).load(profileImage).apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile))
                        .into(binding.ivProfile);


                // The score is a percentage string: "75" gives "75%" and progress 75. An empty
                // score still shows "%" and leaves the progress bar untouched.
                String score = object.getString("score");
                binding.txtPercentage.setText(score+"%");

                if(score.trim().length() > 0)
                {
                    try
                    {
                        int scorePer = Integer.parseInt(score);

                        // The animation from 0 to the score, with a 1000 ms duration, runs once
                        // per holder and not while a follow request is in progress, so rebinds
                        // after a follow toggle do not replay it.
                        if (isFirstLoading && !isFollowLoading)
                        {
                            ProgressBarAnimation anim = new ProgressBarAnimation(binding.progressBar, 0, scorePer);
                            anim.setDuration(1000);
                            binding.progressBar.startAnimation(anim);
                            isFirstLoading = false;
                        }

                        // The progress is also set directly, so the bar holds the final value
                        // whether or not the animation ran.
                        binding.progressBar.setProgress(scorePer);
                    }
                    catch (Exception err)
                    {
                        LogUtil.e(err.getMessage());
                    }
                }

                // Mutuals
                if (object.has("mutualImages"))
                {
                    // mutualImages is optional; when it is absent the member images keep whatever
                    // they showed before.
                    JSONArray array = object.getJSONArray("mutualImages");

                    setMembersProfilePic(context, array);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        setClickListeners(context, user, isSameUser, callback);
    }

    /**
     * Loads the first three URLs of array into the three member image views in order and ignores
     * any further entries. An entry that is blank after CommonUtils.resetNullString and trimming
     * is skipped, so that view keeps its earlier image. A JSONException is logged and stops the
     * remaining loads.
     */
    private void setMembersProfilePic(Context context, JSONArray array)
    {
        try
        {
            if(array.length() >= 1)
            {
                if (CommonUtils.resetNullString(array.getString(0)).trim().length() > 0)
                {
                    Glide.with(context).load(array.getString(0).trim()).apply(new RequestOptions()
                            .circleCrop()
                            .error(R.drawable.ic_default_profile)
                            .placeholder(R.drawable.ic_default_profile))
                            .into(binding.ivMember1);
                }
            }

            if(array.length() >= 2)
            {
                if (CommonUtils.resetNullString(array.getString(1)).trim().length() > 0)
                {
                    Glide.with(context).load(array.getString(1).trim()).apply(new RequestOptions()
                            .circleCrop()
                            .error(R.drawable.ic_default_profile)
                            .placeholder(R.drawable.ic_default_profile))
                            .into(binding.ivMember2);
                }
            }

            if(array.length() >= 3)
            {
                if (CommonUtils.resetNullString(array.getString(2)).trim().length() > 0)
                {
                    Glide.with(context).load(array.getString(2).trim()).apply(new RequestOptions()
                            .circleCrop()
                            .error(R.drawable.ic_default_profile)
                            .placeholder(R.drawable.ic_default_profile))
                            .into(binding.ivMember3);
                }
            }
        }
        catch (JSONException excep)
        {
            LogUtil.e(excep.getMessage());
        }
    }

    /**
     * Listeners are replaced on every bind, so they capture the current profileDetail and flags
     * rather than those of a recycled row. Most handlers play the tap animation and call
     * CommonUtils.preventMultipleClicks before invoking the callback.
     */
    private void setClickListeners(Context context, ProfileDetail profileDetail,
                                   boolean isSameUser, ProfileAdapter.ProfileAdapterCallback listener)
    {
        binding.ivEditProfilePic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                listener.onEditProfilePicClick();
            }
        });

        binding.ivProfile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CommonUtils.preventMultipleClicks(view);

                listener.onViewProfileProfilePicClick(profileDetail);
            }
        });

        binding.btnFollow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                listener.onUserFollowClick(profileDetail);
            }
        });

        binding.layoutFollowers.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                // The followers, requests and following lists open only for the owner or when the
                // profile grants permission; otherwise the tap only animates.
                if (profileDetail.isHasPermission() || isSameUser) {
                    listener.onFollowCountClick(profileDetail, "followers");
                }
            }
        });

        binding.layoutRequests.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                if (profileDetail.isHasPermission() || isSameUser) {
                    listener.onFollowCountClick(profileDetail, "sent_requests");
                }
            }
        });

        binding.layoutFollowing.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                if (profileDetail.isHasPermission() || isSameUser) {
                    listener.onFollowCountClick(profileDetail, "following");
                }
            }
        });

        binding.layoutMutual.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                // A mutual tap always reaches the callback: with "mutual" when the viewer has
                // access, and with "mutual_only" when the viewer does not.
                if (profileDetail.isHasPermission() || isSameUser)
                    listener.onFollowCountClick(profileDetail, "mutual");
                else
                    listener.onFollowCountClick(profileDetail, "mutual_only");
            }
        });

        binding.ivMenu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showPopupMenu(context, view, profileDetail, listener);
            }
        });
    }

    /**
     * Menu items come from R.menu.profile_menu. The popup appears only when extra holds JSON with
     * an isBlocked boolean; otherwise nothing is shown and the parse error is printed.
     */
    private void showPopupMenu(Context context, View view, ProfileDetail profileDetail,
                               ProfileAdapter.ProfileAdapterCallback callback)
    {
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        inflater.inflate(R.menu.profile_menu, menu);

        String extra = profileDetail.getExtra();

        try
        {
            if(extra != null && extra.trim().length() > 0)
            {
                JSONObject object = new JSONObject(extra);

                boolean isBlocked = object.getBoolean("isBlocked");

                // Exactly one of block and unblock is visible, matching the current block state.
                if(isBlocked)
                {
                    menu.findItem(R.id.action_block).setVisible(false);
                    menu.findItem(R.id.action_unblock).setVisible(true);
                }
                else
                {
                    menu.findItem(R.id.action_block).setVisible(true);
                    menu.findItem(R.id.action_unblock).setVisible(false);
                }

                popup.setOnMenuItemClickListener(new MyMenuItemClickListener(callback, profileDetail));

                popup.show();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Inner class that keeps the callback and the profile that were passed in when the menu was
     * created.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
    {
        ProfileAdapter.ProfileAdapterCallback callback;
        ProfileDetail profileDetail;


        public MyMenuItemClickListener(ProfileAdapter.ProfileAdapterCallback callback, ProfileDetail profileDetail)
        {
           this.callback = callback;
           this.profileDetail = profileDetail;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem)
        {
            // Returns true for the three handled items so the menu treats the click as consumed,
            // and false for any other item. Block and unblock share one callback, which receives
            // true for block and false for unblock.
            int itemId = menuItem.getItemId();

            if (itemId == R.id.action_block)
            {
                callback.onProfileBlockUserClick(profileDetail, true);
                return true;
            }
            else if (itemId == R.id.action_unblock)
            {
                callback.onProfileBlockUserClick(profileDetail, false);
                return true;
            }
            else if (itemId == R.id.action_report)
            {
                callback.onProfileReportUserClick(profileDetail);
                return true;
            }
            return false;
        }
    }
}
