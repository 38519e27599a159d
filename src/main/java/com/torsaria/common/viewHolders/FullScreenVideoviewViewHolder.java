/*
 * Binds one full-screen media row (a RowItem) into a RecyclerView item. It shows a play button for
 * non-selected rows and, when the bottom layout is requested, fills in the caption, the like,
 * comment and share counts, the owner and tagged-user labels and the post date. The visibility of
 * the action buttons depends on the caller's TAG string and on the row's ownership, privacy and
 * tagging. bindMediaFileViewHolder sets up the views, lets shouldHideLayoutViews apply per-screen
 * overrides last, then calls setClickListeners, which routes each tap to the adapter's
 * MediaFileClickCallback or opens a profile fragment. The popup field links showPopupMenu, which
 * creates the menu, to toggleBottomLayout, which dismisses it when the media is tapped.
 */
package com.torsaria.common.viewHolders;

import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.adapters.FullScreenMediaViewAdapter;
import com.torsaria.databinding.FullScreenVideoviewItemBinding;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

public class FullScreenVideoviewViewHolder extends RecyclerView.ViewHolder {

    public final FullScreenVideoviewItemBinding binding;

    /**
     * Same view as binding.getRoot(); each bind stores this holder in its tag.
     */
    public View parent;

    /**
     * Most recent menu built by showPopupMenu, kept so that toggleBottomLayout can dismiss it;
     * null until the menu button is first tapped.
     */
    private PopupMenu popup;

    public FullScreenVideoviewViewHolder(FullScreenVideoviewItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.parent = binding.getRoot();
    }

    /**
     * Called on every bind of a recycled holder. Listeners capture position as passed here, so
     * callbacks report the bind-time position. userId is the viewer's id, matched against the keys
     * of getTaggedUsersIds. TAG picks the per-screen rules, and isLikeSelected starts the bottom
     * container fading out.
     */
    public void bindMediaFileViewHolder(final Context context, final RowItem rowItem, final int position , String userId, boolean showBottomLayout ,String TAG,
                                        boolean isLikeSelected ,final FullScreenMediaViewAdapter.MediaFileClickCallback callback) {

        parent.setTag(this);

        // Only non-selected rows touch the play button, and it is never hidden here, so for a
        // selected row it keeps whatever visibility an earlier bind left. A tap passes the row's
        // name and the position to onVideoPlayButtonClick.
        if (!rowItem.isSelected()) {
            binding.ivVideoPlay.setVisibility(View.VISIBLE);
            binding.ivVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onVideoPlayButtonClick(rowItem.getName(), position);
                }
            });
        }

        if (showBottomLayout){
            binding.layoutLikeCommentContainer.setVisibility(View.VISIBLE);

            // A whitespace-only caption counts as empty and hides the caption view.
            if (rowItem.getCaption().trim().length() > 0) {
                binding.txtCaption.setVisibility(View.VISIBLE);
                binding.txtCaption.setText(CommonUtils.capitalizeString(rowItem.getCaption()));
            } else {
                binding.txtCaption.setVisibility(View.GONE);
            }

            binding.txtLikeCount.setText(CommonUtils.formatNumberCount(rowItem.getLikeCount()));
            StringBuilder commentBuilder = new StringBuilder();
            try {
                // The plural string is used only when the count is above 1, so 0 and 1 both take
                // the singular resource. For example, 1 gives the count followed by the "comment"
                // string, and 2 gives the count followed by "comments".
                commentBuilder.append(CommonUtils.formatNumberCount(rowItem.getCommentCount())).append(" ").append(rowItem.getCommentCount() > 1 ? context.getResources().getString(R.string.comments) : context.getResources().getString(R.string.comment));
                binding.txtTotalCounts.setText(commentBuilder);
                // The share text starts with a bullet separator so it reads after the comment
                // count, and it uses the same ">1 means plural" rule. Any exception in this block
                // is only logged, so the count texts keep their previous values and binding
                // carries on.
                if (!TAG.equalsIgnoreCase("ScrapbookFragment")) {
                    StringBuilder shareBuilder = new StringBuilder();
                    shareBuilder.append(" \u2022 ").append(CommonUtils.formatNumberCount(rowItem.getShareCount())).append(" ").append( rowItem.getShareCount() > 1 ? context.getResources().getString(R.string.shares) : context.getResources().getString(R.string.share));
                    binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
                    binding.txtTotalShareCounts.setText(shareBuilder);
                }
            }catch (Exception exception){
                LogUtil.e(exception.getMessage());
            }

            if (rowItem.isLiked()){
                binding.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
            }else {
                binding.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
            }

            // The menu button is made visible in every branch. The tag label is VISIBLE for the
            // owner, GONE when the viewer is tagged, and INVISIBLE otherwise, which keeps its
            // layout space.
            if (rowItem.isMediaOwner()) {
                binding.ivTagLabel.setVisibility(View.VISIBLE);
                binding.ivMenu.setVisibility(View.VISIBLE);
            } else {
                if (rowItem.getTaggedUsersIds() != null) {
                    if (rowItem.getTaggedUsersIds().containsKey(userId)) {
                        binding.ivTagLabel.setVisibility(View.GONE);
                        binding.ivMenu.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivTagLabel.setVisibility(View.INVISIBLE);
                        binding.ivMenu.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.ivTagLabel.setVisibility(View.INVISIBLE);
                    binding.ivMenu.setVisibility(View.VISIBLE);
                }
            }

            // All tagged-user views start GONE so that a recycled holder drops the labels of the
            // previous row before the checks below turn some back on.
            binding.txtTaggedUserWith.setVisibility(View.GONE);
            binding.txtTaggedUser1.setVisibility(View.GONE);
            binding.txtTaggedUserAnd.setVisibility(View.GONE);
            binding.txtTaggedUserOthers.setVisibility(View.GONE);
            binding.txtPostOwner.setText(CommonUtils.capitalizeString(rowItem.getPostOwnerName()));

            // layoutSharedUsers is only ever made visible here (non-blank owner name) or below
            // (tagged users); this method never hides it.
            if (rowItem.getPostOwnerName().trim().length() > 0) {
                binding.layoutSharedUsers.setVisibility(View.VISIBLE);
                binding.txtPostOwner.setVisibility(View.VISIBLE);
                binding.txtTaggedUserWith.setVisibility(View.GONE);
            }

            if (!rowItem.isAdvertisement()) {
                // The same GMT timestamp, which must match yyyy-MM-dd'T'HH:mm:ss, is converted
                // twice to build "dd-MMM <at> HH:mm" in local time. For an advertisement, the date
                // view shows the sponsored string instead and its visibility is left unchanged.
                if (rowItem.getPostDate().trim().length() > 0) {
                    binding.txtPostDateTime.setVisibility(View.VISIBLE);
                    binding.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(rowItem.getPostDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM") + " " + context.getResources().getString(R.string.at) + " " + CommonUtils.convertGMTtoLocalDate(rowItem.getPostDate(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                } else {
                    binding.txtPostDateTime.setVisibility(View.GONE);
                }
            } else {
                binding.txtPostDateTime.setText(context.getResources().getString(R.string.sponsored));
            }

            if (rowItem.getTaggedUsers() != null && rowItem.getTaggedUsers().size() > 0) {
                binding.layoutSharedUsers.setVisibility(View.VISIBLE);
                binding.txtTaggedUser1.setVisibility(View.GONE);
                binding.txtTaggedUserAnd.setVisibility(View.GONE);
                binding.txtTaggedUserOthers.setVisibility(View.GONE);
                binding.txtTaggedUserWith.setVisibility(View.VISIBLE);

                // One tagged user shows "with First Last". With more users, the first name is
                // followed by the remaining count: 3 tagged users show the first name, the "and"
                // label and "2 " plus the Other string.
                if (rowItem.getTaggedUsers().size() == 1) {
                    binding.txtTaggedUser1.setVisibility(View.VISIBLE);
                    binding.txtTaggedUserAnd.setVisibility(View.GONE);
                    binding.txtTaggedUserOthers.setVisibility(View.GONE);
                    String fullName = rowItem.getTaggedUsers().get(0).getFirstName() + " " + rowItem.getTaggedUsers().get(0).getLastName();
                    binding.txtTaggedUser1.setText(CommonUtils.capitalizeString(fullName));
                } else if (rowItem.getTaggedUsers().size() > 1) {
                    binding.txtTaggedUser1.setVisibility(View.VISIBLE);
                    binding.txtTaggedUserAnd.setVisibility(View.VISIBLE);
                    binding.txtTaggedUserOthers.setVisibility(View.VISIBLE);
                    String fullName = rowItem.getTaggedUsers().get(0).getFirstName() + " " + rowItem.getTaggedUsers().get(0).getLastName();
                    binding.txtTaggedUser1.setText(CommonUtils.capitalizeString(fullName));
                    binding.txtTaggedUserOthers.setText((rowItem.getTaggedUsers().size() - 1) + " " + context.getResources().getString(R.string.Other));
                }
            }

            // Only visibility "3" changes the share button here (hidden for private groups). Other
            // values leave it as it was, and shouldHideLayoutViews may still override it.
            if (rowItem.getPostVisibility().equalsIgnoreCase("3")) {
                if (rowItem.isPrivateGroup()) {
                    binding.layoutShareButton.setVisibility(View.GONE);
                } else {
                    binding.layoutShareButton.setVisibility(View.VISIBLE);
                }
            } 

            // Runs after all the settings above so that its per-screen choices take precedence.
            shouldHideLayoutViews(TAG , rowItem ,userId);

            // Uses the same fade as toggleBottomLayout's hide, reaching alpha 0 after a 100 ms
            // delay plus 100 ms duration. The container stays VISIBLE, so a later media tap sees
            // alpha below 1 and fades it back in.
            if (isLikeSelected){
                binding.layoutLikeCommentContainer.animate().cancel();
                binding.layoutLikeCommentContainer.animate().alpha(0.0F).setDuration(100).setStartDelay(100);

            }
        }else {
            binding.layoutLikeCommentContainer.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind, whether or not the bottom layout is shown,
        // replacing those bound to the previous row.
        setClickListeners(context,TAG ,rowItem, position,userId,callback);


    }

    /**
     * Each listener closes over the rowItem and position of this bind. Most of them play
     * image_animation and call preventMultipleClicks before dispatching.
     */
    private void setClickListeners(Context context,String TAG ,RowItem rowItem, int position ,String userId ,final FullScreenMediaViewAdapter.MediaFileClickCallback callback) {

        binding.layoutLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onMediaLikeClick(rowItem, position);
            }
        });

        binding.layoutCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // false marks the comment button; the comment count text below sends true for the
                // same callback.
                callback.onMediaCommentClick(rowItem, position , false);
            }
        });

        binding.layoutShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onMediaShareClick(rowItem, position);
            }
        });

        binding.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // true from the like area; the share count text sends false, so the flag tells the
                // callback which list was tapped.
                callback.onMediaLikeShareListClick(rowItem, position , true);
            }
        });

        binding.txtTotalCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onMediaCommentClick(rowItem, position , true);
            }
        });

        binding.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onMediaLikeShareListClick(rowItem, position , false);
            }
        });

        binding.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onMediaLikeShareListClick(rowItem, position , false);
            }
        });

        // Unlike the others, this tap has no animation or click guard. It toggles the bottom
        // layout locally first, then notifies the callback.
        binding.mediaContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBottomLayout();
                callback.onMediaHideLayoutClick(rowItem ,position);
            }
        });

        binding.ivTagLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onMediaTagLayoutClick(rowItem ,position);
            }
        });

        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                showPopupMenu(context,view ,TAG ,rowItem ,position,userId ,callback);
            }
        });

        binding.txtPostOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // Advertisements and rows with a null or blank owner id do nothing on tap.
                if (!rowItem.isAdvertisement() && rowItem.getPostOwnerId() != null && rowItem.getPostOwnerId().trim().length() > 0) {
                    onPostUserProfileClick(context ,rowItem.getPostOwnerId());
                }
            }
        });

        binding.txtTaggedUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // Only the first tagged user links to a profile; the remaining ones are reached
                // through onShowTaggedUsersClick on the "others" text.
                if (rowItem.getTaggedUsers() != null && rowItem.getTaggedUsers().size() > 0) {
                    onPostUserProfileClick(context ,rowItem.getTaggedUsers().get(0).getId());
                }
            }
        });

        binding.txtTaggedUserOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onShowTaggedUsersClick(rowItem ,position);
            }
        });
    }

    /**
     * TAG is compared case-insensitively against fixed screen names, and any other value falls
     * into the last branch. FeedPostCommentsFragment changes share controls only for visibility
     * "3". ScrapbookFragment always hides sharing. FeedPostShareFragment hides the action row and
     * the menu. Admin hides the counts and makes the buttons INVISIBLE so they keep their space.
     * WelcomePost hides the like/comment action row.
     */
    private void shouldHideLayoutViews(String TAG ,RowItem rowItem,String userId) {
        if (TAG.equalsIgnoreCase("FeedPostCommentsFragment")) {
            if (rowItem.getPostVisibility().equalsIgnoreCase("3")) {
                binding.layoutShareButton.setVisibility(View.VISIBLE);
                binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
                if (rowItem.isPrivateGroup()) {
                    binding.txtTotalShareCounts.setVisibility(View.GONE);
                    binding.layoutShareButton.setVisibility(View.GONE);
                    // With the share button gone, the comment button is aligned to the end; when
                    // sharing is shown, it is centered.
                    binding.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else {
                    binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
                    binding.layoutShareButton.setVisibility(View.VISIBLE);
                    binding.layoutCommentsButton.setGravity(Gravity.CENTER);
                }
            }
            binding.layoutCommentsButton.setVisibility(View.VISIBLE);
        } else if (TAG.equalsIgnoreCase("ViewGroupFragment")) {
            binding.layoutShareButton.setVisibility(View.VISIBLE);
            binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else if (TAG.equalsIgnoreCase("ScrapbookFragment")) {
            binding.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutShareButton.setVisibility(View.GONE);
            binding.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else if (TAG.equalsIgnoreCase("FeedPostShareFragment")) {
            binding.layoutPostActions.setVisibility(View.GONE);
            binding.ivMenu.setVisibility(View.GONE);
            if (!rowItem.getPostVisibility().equalsIgnoreCase("3")) {
                binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
            } else {
                binding.txtTotalShareCounts.setVisibility(View.GONE);
            }

        } else if (TAG.equalsIgnoreCase("Admin")) {
            binding.txtTotalCounts.setVisibility(View.GONE);
            binding.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutCommentsButton.setVisibility(View.INVISIBLE);
            binding.layoutShareButton.setVisibility(View.INVISIBLE);
            binding.txtTotalShareCounts.setVisibility(View.GONE);
            binding.ivTagLabel.setVisibility(View.GONE);
            binding.ivMenu.setVisibility(View.VISIBLE);
        } else if (TAG.equalsIgnoreCase("WelcomePost")) {
            binding.ivTagLabel.setVisibility(View.GONE);
            binding.ivMenu.setVisibility(View.VISIBLE);
            binding.layoutLikeCommentAction.setVisibility(View.GONE);
        } else {
            // Everything is made visible first so that a recycled holder from an Admin or
            // Scrapbook row is restored, then sharing is removed again for private groups.
            binding.txtTotalCounts.setVisibility(View.VISIBLE);
            binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutCommentsButton.setVisibility(View.VISIBLE);
            binding.layoutShareButton.setVisibility(View.VISIBLE);
            binding.txtTotalShareCounts.setVisibility(View.VISIBLE);

            if (rowItem.isPrivateGroup()) {
                binding.txtTotalShareCounts.setVisibility(View.GONE);
                binding.layoutShareButton.setVisibility(View.GONE);
                binding.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else {
                binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
                binding.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutCommentsButton.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Only an alpha of exactly 1 counts as shown, so a tap during a running fade (alpha between 0
     * and 1) always fades in. cancel() stops the running animation so that the new one starts from
     * the current alpha.
     */
    private void toggleBottomLayout() {
        if (popup !=null){
            popup.dismiss();
        }
        if (binding.layoutLikeCommentContainer.getAlpha() == 1){
            binding.layoutLikeCommentContainer.animate().cancel();
            binding.layoutLikeCommentContainer.animate().alpha(0.0F).setDuration(100).setStartDelay(100);

        }else {
            binding.layoutLikeCommentContainer.animate().cancel();
            binding.layoutLikeCommentContainer.animate().alpha(1.0F).setDuration(100).setStartDelay(100);
        }

    }

    /**
     * Builds a fresh PopupMenu on every tap and stores it in popup. Hide and report start visible
     * and the other items start hidden, then row state adjusts them.
     */
    private void showPopupMenu(Context context,View view ,String TAG , RowItem rowItem, int position ,String userId,FullScreenMediaViewAdapter.MediaFileClickCallback callback) {
        // inflate menu
        popup = new PopupMenu(context, view);

        MenuInflater inflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        inflater.inflate(R.menu.feed_post_menu, menu);

        menu.findItem(R.id.action_hide).setVisible(true);
        menu.findItem(R.id.action_report).setVisible(true);
        menu.findItem(R.id.action_untag).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_unfollow).setVisible(false);

        // The owner sees only delete. A non-owner gets untag when tagged, unfollow only for a
        // followed single-media row, and loses report on the Admin and WelcomePost screens.
        if (rowItem.isMediaOwner()) {
            menu.findItem(R.id.action_hide).setVisible(false);
            menu.findItem(R.id.action_report).setVisible(false);
            menu.findItem(R.id.action_delete).setVisible(true);
        } else {
            if (rowItem.getTaggedUsersIds() != null && rowItem.getTaggedUsersIds().containsKey(userId)) {
                menu.findItem(R.id.action_untag).setVisible(true);
            }
            if (!rowItem.isHasMultipleMedia()){
                if (rowItem.isFollowing()) {
                    menu.findItem(R.id.action_unfollow).setVisible(true);
                }
            }
            if (TAG.equalsIgnoreCase("Admin")) {
                menu.findItem(R.id.action_report).setVisible(false);

            }else if (TAG.equalsIgnoreCase("WelcomePost")){
                menu.findItem(R.id.action_report).setVisible(false);
            }
        }

        // The listener receives this bind's row and position, so a menu choice acts on the row the
        // menu was opened from.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(rowItem ,position , callback));
        popup.show();
    }

    /**
     * Click Listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        /**
         * Copies of the row, position and callback taken when the menu was opened.
         */
        RowItem rowItem;
        int position;
        FullScreenMediaViewAdapter.MediaFileClickCallback callback;

        public MyMenuItemClickListener (RowItem rowItem ,int position , FullScreenMediaViewAdapter.MediaFileClickCallback callback){
            this.rowItem = rowItem;
            this.position = position;
            this.callback = callback;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Hide and report both go to onMediaReportPostClick, with false for hide and true for
            // report. Known ids return true to mark the click handled; any other id returns false.
            switch (menuItem.getItemId()) {
                case R.id.action_delete:
                    callback.onMediaDeleteClick(rowItem ,position);
                    return true;
                case R.id.action_hide:
                    callback.onMediaReportPostClick(rowItem ,position , false);
                    return true;
                case R.id.action_report:
                    callback.onMediaReportPostClick(rowItem ,position , true);
                    return true;
                case R.id.action_unfollow:
                    callback.onMediaUnfollowClick(rowItem ,position);
                    return true;
                case R.id.action_untag:
                    callback.onMediaUntagClick(rowItem ,position);
                    return true;
                default:
            }
            return false;
        }
    }


    /**
     * context must be a FragmentActivity or the cast throws ClassCastException. ProfileFragment is
     * added over the current content of R.id.container rather than replacing it, and the
     * back-stack entry named after the fragment class lets Back remove it.
     */
    private void onPostUserProfileClick(Context context , String userId) {
        Fragment fragment = ProfileFragment.newInstance(userId ,"");
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

}
