/*
 * Binds one feed comment row in a RecyclerView and the replies under it. Author name, relative
 * time, HTML comment text with tag links, like count, reply count, avatar and like/unlike label
 * all come from the FeedPost's Comment. Click handlers either open a fragment directly (profile,
 * liked users) or forward to PostCommentCallback with the adapter position. Replies are drawn by
 * inflating up to five item_feed_nested_comment rows into layoutNestedComments, and setReplyDetail
 * binds each one by reply index. Like toggles change the model and the visible count before the
 * callback is told.
 */
package com.torsaria.feedPostView.feedPostViewHolders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.common.model.Comment;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.ItemFeedCommentBinding;
import com.torsaria.feedPostView.likedByUsersView.LikedUsersFragment;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * Holder for one comment row; the binding is kept for the holder's lifetime, and prefs is created
 * lazily on the first handleNestedComments call, then reused on every later rebind of this holder.
 */
public class PostCommentViewHolder extends RecyclerView.ViewHolder {
    private final ItemFeedCommentBinding binding;
    private SharedPrefsHandler prefs;

    public PostCommentViewHolder(ItemFeedCommentBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Everything is guarded by a non-null feedPost and comment; when either is null nothing is
     * rebound, so a recycled holder keeps the previous item's content. screenType only reaches
     * shouldHideLayoutViews, and clickPosition is captured by every listener and passed back
     * through the callback.
     */
    public void bindPostCommentViewHolder(Context context, String screenType, FeedPost feedPost, int clickPosition, boolean showComments, PostCommentCallback callback) {
        if (feedPost != null && feedPost.getComment() != null) {

            // First and last name are capitalized separately and joined with one space.
            String username = CommonUtils.capitalizeString(feedPost.getComment().getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getComment().getUser().getLastName());

            binding.txtUsername.setText(username);
            // The time shown is derived from the comment's updatedAt, parsed with a pattern that
            // has no time zone and no fractional seconds.
            binding.txtPostDateTime.setText(CommonUtils.getRelativeTimeElapsed(context,
                    feedPost.getComment().getUpdatedAt(), "yyyy-MM-dd'T'HH:mm:ss"));

            // Turns mention markup into anchors in three steps: '<span class="comment-tag" id="42"
            // contenteditable="false">Ann</span>' becomes '<a href=42"
            // contenteditable="false">Ann</span>', then '<a href=42>Ann</span>', then '<a
            // href=42>Ann</a>'. The tag id becomes the link URL seen by the click listener, and
            // newlines become <br> because HTML parsing would otherwise fold them into spaces.
            String commentText = feedPost.getComment().getComment().replace("<span class=\"comment-tag\" id=\"", "<a href=")
                    .replace("\" contenteditable=\"false\"", "")
                    .replace("</span>", "</a>")
                    .replace("\n", "<br>");

            binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            // The parsed HTML is cast to Spannable so removeUnderlines can act on its link spans,
            // and BufferType.SPANNABLE keeps the text spannable for link handling.
            Spannable sp = (Spannable) Html.fromHtml(commentText);
            binding.txtPostDescription.setText(CommonUtils.removeUnderlines(sp), TextView.BufferType.SPANNABLE);

            // linkifyHtml installs BetterLinkMovementMethod on the description. The url passed in
            // is the anchor's href, that is the tag id; a url containing "group-detail" does
            // nothing, and any other url opens a profile with an empty profile type. Returning
            // true marks the tap as handled.
            BetterLinkMovementMethod.linkifyHtml(binding.txtPostDescription).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                @Override
                public boolean onClick(TextView textView, String url) {
                    LogUtil.d("Clicked URL: " + url);
                    if (!url.contains("group-detail")) {
                        redirectUserToProfile(context, url, "");
                    }
                    return true;
                }
            }).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                @Override
                public boolean onLongClick(TextView textView, String url) {
                    LogUtil.d("Long clicked URL: " + url);
                    if (!url.contains("group-detail")) {
                        redirectUserToProfile(context, url, "");
                    }
                    return true;
                }
            });

            // A failure while formatting the count is only logged, so the previous text stays in
            // the view.
            try {
                binding.txtLikesCount.setText(new StringBuilder().append(CommonUtils.formatNumberCount(feedPost.getComment().getLikeCount())));
            } catch (Exception ex) {
                LogUtil.e(ex.getMessage());
            }

            // The label is the formatted reply count plus the plural string when there is more
            // than one reply and the singular string otherwise. For example 3 gives "3" plus the
            // plural string, while 1 and 0 both use the singular one. The catch also covers any
            // exception from reading the replies list here.
            try {
                binding.layoutCommentFooter.txtReply.setText(new StringBuilder().append(CommonUtils.formatNumberCount(feedPost.getComment().getReplies().size()))
                        .append(" ").append(feedPost.getComment().getReplies().size() > 1 ?
                                context.getResources().getString(R.string.replies)
                                : context.getResources().getString(R.string.reply)));
            } catch (Exception ex) {
                LogUtil.e(ex.getMessage());
            }

            // The avatar is circle-cropped, and the default profile drawable serves both as the
            // placeholder and as the error image.
            Glide.with(context)
                    .load(feedPost.getComment().getUser().getProfilePic())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .error(R.drawable.ic_default_profile)
                            .placeholder(R.drawable.ic_default_profile)
                    )
                    .into(binding.ivProfile);

            // Only the comment's owner sees the menu. INVISIBLE keeps the icon's space, so the row
            // layout does not shift between owners and others.
            if (feedPost.getComment().isCommentOwner()) {
                binding.ivMenu.setVisibility(View.VISIBLE);
            } else {
                binding.ivMenu.setVisibility(View.INVISIBLE);
            }

            // The label shows the action a tap will take: "unlike" when already liked and "like"
            // otherwise.
            if (feedPost.getComment().isLiked()) {
                binding.layoutCommentFooter.txtLikeReply.setText(context.getResources().getString(R.string.unlike));
            } else {
                binding.layoutCommentFooter.txtLikeReply.setText(context.getResources().getString(R.string.like));
            }

            // Order matters here: listeners first, then shouldHideLayoutViews resets both sections
            // to GONE, then replies are rebuilt, and only then does the expanded flag pick the
            // final visibility. Resetting after that check would hide an expanded comment.
            setClickListeners(context, feedPost, clickPosition, callback);

            shouldHideLayoutViews(screenType, feedPost);
            handleNestedComments(context, feedPost, clickPosition, callback);

            // When expanded, the nested list is shown, and the reply composer appears only while
            // there are fewer than five replies. For example 4 replies show the composer and 5
            // hide it.
            if (feedPost.getComment().isExpanded()) {
                if (feedPost.getComment().getReplies().size() >= 5) {
                    binding.layoutCommentReply.setVisibility(View.GONE);
                } else {
                    binding.layoutCommentReply.setVisibility(View.VISIBLE);
                }
                binding.layoutNestedComments.setVisibility(View.VISIBLE);
            } else {
                binding.layoutNestedComments.setVisibility(View.GONE);
                binding.layoutCommentReply.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each listener captures this bind's feedPost and clickPosition. Because setOnClickListener
     * replaces the previous listener, a rebind swaps them out.
     */
    private void setClickListeners(Context context, FeedPost feedPost, int clickPosition, PostCommentCallback callback) {
        binding.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                // A profile opens only when the author's profile type is non-blank after trimming,
                // so a whitespace-only type does nothing.
                if (feedPost.getComment().getUser().getProfileType().trim().length() > 0) {
                    onPostUserProfileClick(context, feedPost.getComment().getUser());
                }
            }
        });

        binding.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                if (feedPost.getComment().getUser().getProfileType().trim().length() > 0) {
                    onPostUserProfileClick(context, feedPost.getComment().getUser());
                }
            }
        });

        // The tapped icon is passed along so the callback can anchor its menu on it.
        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onCommentMenuButtonClick(feedPost, view, clickPosition);
            }
        });

        // Optimistic toggle: flips liked, adjusts the count, redraws the label and count, then
        // notifies the callback. For example, liking at 7 shows 8, and unliking then shows 7
        // again.
        binding.layoutCommentFooter.txtLikeReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                feedPost.getComment().setLiked(!feedPost.getComment().isLiked());
                if (feedPost.getComment().isLiked()) {
                    binding.layoutCommentFooter.txtLikeReply.setText(context.getResources().getString(R.string.unlike));
                    feedPost.getComment().setLikeCount(feedPost.getComment().getLikeCount() + 1);
                    try {
                        binding.txtLikesCount.setText(new StringBuilder().append(CommonUtils.formatNumberCount(feedPost.getComment().getLikeCount())));
                    } catch (Exception ex) {
                        LogUtil.e(ex.getMessage());
                    }
                } else {
                    binding.layoutCommentFooter.txtLikeReply.setText(context.getResources().getString(R.string.like));
                    try {
                        // The decrement is clamped at zero, so unliking at 0 leaves 0 instead of
                        // going negative.
                        int totalCount = feedPost.getComment().getLikeCount();
                        if (totalCount > 0) {
                            totalCount--;
                        } else {
                            totalCount = 0;
                        }
                        feedPost.getComment().setLikeCount(totalCount);
                        binding.txtLikesCount.setText(new StringBuilder().append(CommonUtils.formatNumberCount(totalCount)));
                    } catch (Exception ex) {
                        LogUtil.e(ex.getMessage());
                    }
                }
                // The callback runs after the model is updated, so it sees the new liked state and
                // count.
                callback.onCommentLikeButtonClick(feedPost, clickPosition);
            }
        });

        // Opens the liked-users list for this comment's id, typed as a comment.
        binding.layoutLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                onLikedUserClick(context, feedPost.getComment().getId(), LikedUsersFragment.TYPE_COMMENT, clickPosition);
            }
        });

        // The toggle reads the current view visibility, not the comment's expanded flag, and does
        // not change that flag. When opened, the composer follows the same under-five-replies rule
        // as in bind.
        binding.layoutCommentFooter.txtReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                if (binding.layoutNestedComments.getVisibility() == View.VISIBLE) {
                    binding.layoutNestedComments.setVisibility(View.GONE);
                    binding.layoutCommentReply.setVisibility(View.GONE);
                } else {
                    if (feedPost.getComment().getReplies().size() >= 5) {
                        binding.layoutCommentReply.setVisibility(View.GONE);
                    } else {
                        binding.layoutCommentReply.setVisibility(View.VISIBLE);
                    }
                    binding.layoutNestedComments.setVisibility(View.VISIBLE);
                }

                callback.onCommentReplyClick(feedPost, clickPosition);
            }
        });

        // Tapping the write-reply button only forwards to the callback; no views change here.
        binding.btnCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                callback.onCommentWriteReplyClick(feedPost, clickPosition);
            }
        });
    }

    /**
     * Adds ProfileFragment over R.id.container and records it on the back stack under the
     * fragment's simple class name. The context must be a FragmentActivity, or the cast throws.
     */
    private void onPostUserProfileClick(Context context, GroupUser user) {
        Fragment fragment = ProfileFragment.newInstance(user.getId(), user.getProfileType());
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Same fragment transaction as the profile case. The id, type and adapter position are handed
     * to LikedUsersFragment.
     */
    private void onLikedUserClick(Context context, String likeReplyId, String commentType, int position) {
        Fragment fragment = LikedUsersFragment.newInstance(likeReplyId, commentType, position);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Hides both sections whatever the arguments are. bindPostCommentViewHolder decides afterwards
     * whether to show them again.
     */
    private void shouldHideLayoutViews(String type, FeedPost feedPost) {
        // Hide Nested View
        binding.layoutNestedComments.setVisibility(View.GONE);

        // Hide Write Comment View
        binding.layoutCommentReply.setVisibility(View.GONE);
    }

    /**
     * Loads the signed-in user's avatar from shared prefs into the reply composer, clears old
     * reply rows, then inflates one row per reply up to five.
     */
    private void handleNestedComments(Context context, FeedPost feedPosts, int clickPosition, PostCommentCallback callback) {

        LayoutInflater factory = LayoutInflater.from(context);

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        Glide.with(context)
                .load(prefs.getProfilePic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile)
                )
                .into(binding.ivReplyProfile);

        // The holder is reused across items, so old reply rows must go first; otherwise every
        // rebind would append another copy.
        if (binding.layoutNestedComments.getChildCount() > 0) {
            binding.layoutNestedComments.removeAllViews();
        }

        // A reply count n from 1 to 5 calls the first n helpers, so 3 replies give rows 0 to 2.
        // More than five replies still gives only five rows, and zero replies gives none.
        if (feedPosts.getComment().getReplies().size() == 1) {
            firstComment(context, factory, feedPosts, clickPosition, callback);
        } else if (feedPosts.getComment().getReplies().size() == 2) {
            firstComment(context, factory, feedPosts, clickPosition, callback);
            secondComment(context, factory, feedPosts, clickPosition, callback);
        } else if (feedPosts.getComment().getReplies().size() == 3) {
            firstComment(context, factory, feedPosts, clickPosition, callback);
            secondComment(context, factory, feedPosts, clickPosition, callback);
            thirdComment(context, factory, feedPosts, clickPosition, callback);
        } else if (feedPosts.getComment().getReplies().size() == 4) {
            firstComment(context, factory, feedPosts, clickPosition, callback);
            secondComment(context, factory, feedPosts, clickPosition, callback);
            thirdComment(context, factory, feedPosts, clickPosition, callback);
            fourthComment(context, factory, feedPosts, clickPosition, callback);
        } else if (feedPosts.getComment().getReplies().size() == 5) {
            firstComment(context, factory, feedPosts, clickPosition, callback);
            secondComment(context, factory, feedPosts, clickPosition, callback);
            thirdComment(context, factory, feedPosts, clickPosition, callback);
            fourthComment(context, factory, feedPosts, clickPosition, callback);
            fifthComment(context, factory, feedPosts, clickPosition, callback);
        } else if (feedPosts.getComment().getReplies().size() > 5) {
            firstComment(context, factory, feedPosts, clickPosition, callback);
            secondComment(context, factory, feedPosts, clickPosition, callback);
            thirdComment(context, factory, feedPosts, clickPosition, callback);
            fourthComment(context, factory, feedPosts, clickPosition, callback);
            fifthComment(context, factory, feedPosts, clickPosition, callback);
        }
    }

    /**
     * The row is inflated without a parent, so its layout params are set by hand. It takes
     * layoutNestedComments' own LayoutParams object (it must be LinearLayout.LayoutParams or the
     * cast fails), sets a top margin of _10sdp, and assigns it before binding reply index 0.
     */
    private void firstComment(Context context, LayoutInflater factory, FeedPost feedPosts, int clickPosition, PostCommentCallback callback) {
        @SuppressLint("InflateParams") final View view0 = factory.inflate(R.layout.item_feed_nested_comment, null);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.layoutNestedComments.getLayoutParams();
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen._10sdp), 0, 0);
        view0.setLayoutParams(params);
        binding.layoutNestedComments.addView(view0);
        setReplyDetail(context, view0, feedPosts, clickPosition, 0, callback);
    }

    /**
     * Same steps as firstComment, binding reply index 1.
     */
    private void secondComment(Context context, LayoutInflater factory, FeedPost feedPosts, int clickPosition, PostCommentCallback callback) {
        @SuppressLint("InflateParams") final View view1 = factory.inflate(R.layout.item_feed_nested_comment, null);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) binding.layoutNestedComments.getLayoutParams();
        params1.setMargins(0, (int) context.getResources().getDimension(R.dimen._10sdp), 0, 0);
        view1.setLayoutParams(params1);
        binding.layoutNestedComments.addView(view1);
        setReplyDetail(context, view1, feedPosts, clickPosition, 1, callback);
    }

    /**
     * Same steps as firstComment, binding reply index 2.
     */
    private void thirdComment(Context context, LayoutInflater factory, FeedPost feedPosts, int clickPosition, PostCommentCallback callback) {
        @SuppressLint("InflateParams") final View view2 = factory.inflate(R.layout.item_feed_nested_comment, null);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) binding.layoutNestedComments.getLayoutParams();
        params2.setMargins(0, (int) context.getResources().getDimension(R.dimen._10sdp), 0, 0);
        view2.setLayoutParams(params2);
        binding.layoutNestedComments.addView(view2);
        setReplyDetail(context, view2, feedPosts, clickPosition, 2, callback);
    }

    /**
     * Same steps as firstComment, binding reply index 3.
     */
    private void fourthComment(Context context, LayoutInflater factory, FeedPost feedPosts, int clickPosition, PostCommentCallback callback) {
        @SuppressLint("InflateParams") final View view = factory.inflate(R.layout.item_feed_nested_comment, null);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.layoutNestedComments.getLayoutParams();
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen._10sdp), 0, 0);
        view.setLayoutParams(params);
        binding.layoutNestedComments.addView(view);
        setReplyDetail(context, view, feedPosts, clickPosition, 3, callback);
    }

    /**
     * Same steps as firstComment, binding reply index 4.
     */
    private void fifthComment(Context context, LayoutInflater factory, FeedPost feedPosts, int clickPosition, PostCommentCallback callback) {
        @SuppressLint("InflateParams") final View view = factory.inflate(R.layout.item_feed_nested_comment, null);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.layoutNestedComments.getLayoutParams();
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen._10sdp), 0, 0);
        view.setLayoutParams(params);
        binding.layoutNestedComments.addView(view);
        setReplyDetail(context, view, feedPosts, clickPosition, 4, callback);
    }

    /**
     * Binds one inflated reply row. replyPosition indexes into the comment's replies and stays
     * below the list size because handleNestedComments only creates as many rows as there are
     * replies. clickPosition stays the parent comment's adapter position.
     */
    private void setReplyDetail(Context context, View view, FeedPost feedPosts, int clickPosition, int replyPosition, PostCommentCallback callback) {

        ImageView ivCommentMenu = view.findViewById(R.id.ivMenu);
        ImageView ivCommentProfile = view.findViewById(R.id.ivProfile);
        RelativeLayout layoutLikeCount = view.findViewById(R.id.layoutLikeCount);
        TextView likeCount = view.findViewById(R.id.txtLikesCount);
        TextView commentLike = view.findViewById(R.id.txtLikeReply);
        TextView commentReply = view.findViewById(R.id.txtReply);

        TextView txtUsername = view.findViewById(R.id.txtUsername);
        TextView txtDate = view.findViewById(R.id.txtPostDateTime);
        TextView txtComment = view.findViewById(R.id.txtPostDescription);

        // With no replies there is nothing to index, so the row keeps its inflated defaults.
        if (feedPosts.getComment().getReplies().size() == 0) {
            return;
        }

        // Gray out the reply text when there are 5 or more replies
        if (feedPosts.getComment().getReplies().size() >= 5) {
            // Rows are inflated fresh on every bind, so the gray color never needs resetting for
            // smaller reply lists.
            commentReply.setTextColor(context.getResources().getColor(R.color.colorTextGray));
        }

        // The name is built the same way as the parent's, from this reply's user.
        String username = CommonUtils.capitalizeString(feedPosts.getComment().getReplies().get(replyPosition).getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPosts.getComment().getReplies().get(replyPosition).getUser().getLastName());

        txtUsername.setText(username);
        // Reply rows show time since createdAt, while the parent comment row uses updatedAt.
        txtDate.setText(CommonUtils.getRelativeTimeElapsed(context,
                feedPosts.getComment().getReplies().get(replyPosition).getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss"));

        // Rewrites mention tags exactly as the parent comment text is rewritten.
        String commentText = feedPosts.getComment().getReplies().get(replyPosition).getComment().replace("<span class=\"comment-tag\" id=\"", "<a href=")
                .replace("\" contenteditable=\"false\"", "")
                .replace("</span>", "</a>")
                .replace("\n", "<br>");

        txtComment.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
        Spannable sp = (Spannable) Html.fromHtml(commentText);
        txtComment.setText(CommonUtils.removeUnderlines(sp), TextView.BufferType.SPANNABLE);

        // The link rules match the parent description: "group-detail" urls do nothing, and other
        // urls open a profile by tag id.
        BetterLinkMovementMethod.linkifyHtml(txtComment).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onClick(TextView textView, String url) {
                LogUtil.d("Clicked URL: " + url);
                if (!url.contains("group-detail")) {
                    redirectUserToProfile(context, url, "");
                }

                return true;
            }
        }).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
            @Override
            public boolean onLongClick(TextView textView, String url) {
                LogUtil.d("Long clicked URL: " + url);
                if (!url.contains("group-detail")) {
                    redirectUserToProfile(context, url, "");
                }
                return true;
            }
        });

        // A formatting failure is only logged and the text is left as inflated.
        try {
            likeCount.setText(new StringBuilder().append(CommonUtils.formatNumberCount(feedPosts.getComment().getReplies().get(replyPosition).getLikeCount())));
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }

        if (feedPosts.getComment().getReplies().get(replyPosition).isLiked()) {
            commentLike.setText(context.getResources().getString(R.string.unlike));
        } else {
            commentLike.setText(context.getResources().getString(R.string.like));
        }
        // Reply rows always show the singular reply string with no count.
        commentReply.setText(context.getResources().getString(R.string.reply));

        if (feedPosts.getComment().getReplies().get(replyPosition).isCommentOwner()) {
            ivCommentMenu.setVisibility(View.VISIBLE);
        } else {
            ivCommentMenu.setVisibility(View.INVISIBLE);
        }

        Glide.with(context)
                .load(feedPosts.getComment().getReplies().get(replyPosition).getUser().getProfilePic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile)
                )
                .into(ivCommentProfile);

        // The avatar tap opens this reply author's profile, guarded by the same non-blank profile
        // type check as the parent row.
        ivCommentProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                Log.e("clickedmy", "clided");
                Log.e("ProfileType", feedPosts.getComment().getReplies().get(replyPosition).getUser().getProfileType());
                if (feedPosts.getComment().getReplies().get(replyPosition).getUser().getProfileType().trim().length() > 0) {
                    onPostUserProfileClick(context, feedPosts.getComment().getReplies().get(replyPosition).getUser());
                }
            }
        });

        txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                if (feedPosts.getComment().getReplies().get(replyPosition).getUser().getProfileType().trim().length() > 0) {
                    onPostUserProfileClick(context, feedPosts.getComment().getReplies().get(replyPosition).getUser());
                }
            }
        });

        // The menu forwards both the parent position and the reply index so the callback can find
        // the exact reply.
        ivCommentMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onReplyMenuButtonClick(feedPosts, view, clickPosition, replyPosition);
            }
        });

        // Same optimistic like toggle as the parent row, applied to the reply at the captured
        // index and to this row's own views.
        commentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                feedPosts.getComment().getReplies().get(replyPosition).setLiked(!feedPosts.getComment().getReplies().get(replyPosition).isLiked());
                if (feedPosts.getComment().getReplies().get(replyPosition).isLiked()) {
                    commentLike.setText(context.getResources().getString(R.string.unlike));
                    feedPosts.getComment().getReplies().get(replyPosition).setLikeCount(feedPosts.getComment().getReplies().get(replyPosition).getLikeCount() + 1);
                    try {
                        likeCount.setText(new StringBuilder().append(CommonUtils.formatNumberCount(feedPosts.getComment().getReplies().get(replyPosition).getLikeCount())));
                    } catch (Exception ex) {
                        LogUtil.e(ex.getMessage());
                    }
                } else {
                    commentLike.setText(context.getResources().getString(R.string.like));
                    try {
                        // Clamped at zero as in the parent toggle: unliking at 0 leaves 0.
                        int totalCount = feedPosts.getComment().getReplies().get(replyPosition).getLikeCount();
                        if (totalCount > 0) {
                            totalCount--;
                        } else {
                            totalCount = 0;
                        }
                        feedPosts.getComment().getReplies().get(replyPosition).setLikeCount(totalCount);
                        likeCount.setText(new StringBuilder().append(CommonUtils.formatNumberCount(totalCount)));
                    } catch (Exception ex) {
                        LogUtil.e(ex.getMessage());
                    }
                }
                callback.onReplyLikeButtonClick(feedPosts, clickPosition, replyPosition);
            }
        });

        // Tapping the reply text only notifies the callback with both positions; no views change
        // here.
        commentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onReplyCommentCountClick(feedPosts, clickPosition, replyPosition);
            }
        });

        // Opens the liked-users list for the reply's id with the reply type; the position passed
        // is the parent comment's.
        layoutLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                onLikedUserClick(context, feedPosts.getComment().getReplies().get(replyPosition).getId(), LikedUsersFragment.TYPE_REPLY, clickPosition);
            }
        });
    }

    /**
     * Opens a profile from a tapped tag link. The href (the tag id) fills the same newInstance
     * slot that onPostUserProfileClick fills with a user id. It uses the same add-to-container and
     * back-stack transaction.
     */
    private void redirectUserToProfile(Context context, String url, String profileType) {
        Fragment fragment = ProfileFragment.newInstance(url, profileType);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }
}
