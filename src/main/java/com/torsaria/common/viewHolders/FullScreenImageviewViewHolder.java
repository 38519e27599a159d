/*
 * Binds one RecyclerView item that shows a photo or a video thumbnail full screen, with a blurred
 * copy of the same image behind it and an overlay of caption, counts, owner, tagged users, date
 * and action buttons. Callers use bindImageItemViewHolder for a bare URL, or
 * bindMediaFileViewHolder for a RowItem. The second one fills the overlay, applies per-screen
 * visibility through shouldHideLayoutViews keyed by the TAG string, then rewires every click
 * listener. Those listeners report to MediaFileClickCallback, open a ProfileFragment, or show a
 * PopupMenu. The imageTarget field is cleared on each rebind, and the popup field is dismissed
 * whenever the overlay is toggled.
 */
package com.torsaria.common.viewHolders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.torsaria.R;
import com.torsaria.common.adapters.FullScreenMediaViewAdapter;
import com.torsaria.databinding.FullScreenImageviewItemBinding;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class FullScreenImageviewViewHolder extends RecyclerView.ViewHolder {
    /**
     * Root view of the item; each bind stores this holder in its tag so code holding only the view
     * can reach the holder.
     */
    public View parent;
    private final FullScreenImageviewItemBinding binding;
    /**
     * Most recently shown overflow menu, kept so toggleBottomLayout can dismiss it when the
     * overlay is hidden or shown.
     */
    private PopupMenu popup;
    /**
     * Custom bitmap target of the last sharp-image load, kept so a rebind can clear it before a
     * recycled holder starts a new load.
     */
    private SimpleTarget<Bitmap> imageTarget;

    /**
     * Keeps the generated binding for all view access and exposes its root as parent.
     */
    public FullScreenImageviewViewHolder(FullScreenImageviewItemBinding itemBinding) {
        super(itemBinding.getRoot());
        binding = itemBinding;
        parent = binding.getRoot();
    }

    /**
     * Loads the same URL twice: the sharp bitmap into imageView through a custom target, and a
     * blurred, center-inside copy with a cross-fade into imageViewBG as the backdrop; both fall
     * back to ic_default_post on error.
     */
    public void bindImageItemViewHolder(Context context, String imageUrl, int position) {
        parent.setTag(this);

        // A recycled holder may still have a load in flight for a previous URL; clearing it
        // cancels that request so an old bitmap cannot land on top of the new one.
        if (imageTarget != null) {
            Glide.with(context).clear(imageTarget);
        }
        // The returned target is stored so the next bind can clear it; the callback writes the
        // bitmap into imageView directly.
        imageTarget = Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .apply(new RequestOptions()
                        .error(R.drawable.ic_default_post))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        binding.imageView.setImageBitmap(bitmap);
                    }
                });

        // The background load goes into an ImageView, so Glide itself replaces any earlier request
        // on imageViewBG; BlurTransformation takes a radius of 30 and a sampling factor of 3.
        Glide.with(context)
                .load(imageUrl)
                .apply(new RequestOptions()
                        .error(R.drawable.ic_default_post)
                        .centerInside()
                        .transform(new BlurTransformation(30, 3)))
                .listener(new RequestListener<Drawable>() {
                    // Returning false from both listener methods lets Glide carry on with its
                    // normal handling, so the listener only observes the result.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.imageViewBG);
    }

    /**
     * Chooses the photo or video layout from rowItem.isSelected(), loads its images, fills the
     * like/comment overlay when showLikeComment is set, and always finishes by rebinding the click
     * listeners to this rowItem and position.
     */
    public void bindMediaFileViewHolder(Context context, RowItem rowItem, int position,
                                        String loggedInUserId, boolean showLikeComment,
                                        String TAG, boolean animation,
                                        FullScreenMediaViewAdapter.MediaFileClickCallback callback) {
        parent.setTag(this);
        // Same clearing as in the image bind, so a load for the previous item cannot write into a
        // reused view.
        if (imageTarget != null) {
            Glide.with(context).clear(imageTarget);
        }

        // A selected item is treated as a still image: the play button and video thumbnail are
        // hidden, and getName() is used directly as the image URL.
        if (rowItem.isSelected()) {
            {
                binding.ivVideoPlay.setVisibility(View.GONE);
                binding.imageViewVideo.setVisibility(View.GONE);
                binding.imageView.setVisibility(View.VISIBLE);

                imageTarget = Glide.with(context)
                        .asBitmap()
                        .load(rowItem.getName())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_default_post))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                binding.imageView.setImageBitmap(bitmap);
                            }
                        });

                Glide.with(context)
                        .load(rowItem.getName())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_default_post)
                                .centerInside()
                                .transform(new BlurTransformation(30, 3)))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.imageViewBG);
            }
        } else {
            // Otherwise the item is a video. A thumbnail URL is derived from the video URL and
            // shown in imageViewVideo under the play button.
            binding.ivVideoPlay.setVisibility(View.VISIBLE);
            binding.imageViewVideo.setVisibility(View.VISIBLE);
            binding.imageView.setVisibility(View.GONE);

            try {
                // Building the thumbnail URL can throw. If it does, the exception is only logged
                // and both image views keep whatever they showed before.
                String imageUrl = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, rowItem.getName());

                imageTarget = Glide.with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_default_post))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                binding.imageViewVideo.setImageBitmap(bitmap);
                            }
                        });

                Glide.with(context)
                        .load(imageUrl)
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_default_post)
                                .centerInside()
                                .transform(new BlurTransformation(30, 3)))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.imageViewBG);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // The play button passes the original video URL, not the thumbnail, together with the
            // adapter position.
            binding.ivVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onVideoPlayButtonClick(rowItem.getName(), position);
                }
            });
        }

        // The whole overlay block runs only when showLikeComment is true; otherwise the container
        // is just hidden.
        if (showLikeComment) {
            //<editor-fold defaultstate="collapsed" desc="Setting Like Comment Info">
            binding.layoutLikeCommentContainer.setVisibility(View.VISIBLE);

            // getCaption() must not be null because trim is called on it directly. A blank or
            // whitespace-only caption hides the caption view.
            if (rowItem.getCaption().trim().length() > 0) {
                binding.txtCaption.setVisibility(View.VISIBLE);
                binding.txtCaption.setText(CommonUtils.capitalizeString(rowItem.getCaption()));
            } else {
                binding.txtCaption.setVisibility(View.GONE);
            }

            binding.txtLikeCount.setText(CommonUtils.formatNumberCount(rowItem.getLikeCount()));
            // Reused below for the share text, so the comment and share strings are built
            // separately.
            StringBuilder total = new StringBuilder();

            // Builds the formatted count plus a singular or plural label. For example, a count of
            // 1 uses the comment string, 5 uses the comments string, and 0 also uses the singular
            // form because the test is count > 1.
            try {
                //<editor-fold defaultstate="collapsed" desc="Setting Comment Info">
                total.append(CommonUtils.formatNumberCount(rowItem.getCommentCount()))
                        .append(" ")
                        .append(rowItem.getCommentCount() > 1 ? context.getResources().getString(R.string.comments) :
                                context.getResources().getString(R.string.comment));

                binding.txtTotalCounts.setText(total);
                //</editor-fold>

                //<editor-fold defaultstate="collapsed" desc="Setting Share Info">
                if (!TAG.equalsIgnoreCase("ScrapbookFragment")) {
                    total = new StringBuilder();
                    total.append(" \u2022 ")
                            .append(CommonUtils.formatNumberCount(rowItem.getShareCount()))
                            .append(" ")
                            .append(rowItem.getShareCount() > 1 ? context.getResources().getString(R.string.shares) :
                                    context.getResources().getString(R.string.share));

                    binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
                    binding.txtTotalShareCounts.setText(total);
                }
                //</editor-fold>
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            // Picks the filled or outline like icon to match the item's liked state.
            if (rowItem.isLiked()) {
                binding.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
            } else {
                binding.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
            }

            // Owner: tag label and menu shown. Logged-in user among tagged ids: tag label GONE.
            // Anyone else: INVISIBLE, which keeps its space in the layout. The menu is made
            // visible in every branch, though shouldHideLayoutViews can hide it again later.
            if (rowItem.isMediaOwner()) {
                binding.ivTagLabel.setVisibility(View.VISIBLE);
                binding.ivMenu.setVisibility(View.VISIBLE);
            } else if (rowItem.getTaggedUsersIds() != null) {
                if (rowItem.getTaggedUsersIds().containsKey(loggedInUserId)) {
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
            //</editor-fold>

            //<editor-fold defaultstate="collapsed" desc="Setting Post Owner/Tagged User Info">
            binding.txtTaggedUserWith.setVisibility(View.GONE);
            binding.txtTaggedUser1.setVisibility(View.GONE);
            binding.txtTaggedUserAnd.setVisibility(View.GONE);
            binding.txtTaggedUserOthers.setVisibility(View.GONE);

            // The owner name is set before it is checked, so getPostOwnerName() must not be null.
            binding.txtPostOwner.setText(CommonUtils.capitalizeString(rowItem.getPostOwnerName()));

            // layoutSharedUsers is made visible here only when there is an owner name; the
            // tagged-users block below can also make it visible.
            if (rowItem.getPostOwnerName().trim().length() > 0) {
                binding.layoutSharedUsers.setVisibility(View.VISIBLE);
                binding.txtPostOwner.setVisibility(View.VISIBLE);
                binding.txtTaggedUserWith.setVisibility(View.GONE);
            }

            // For a normal post with a date, shows the GMT timestamp (pattern
            // yyyy-MM-dd'T'HH:mm:ss) converted to local time twice, as day-month and as
            // hour:minute, joined by the "at" string. Advertisements show the sponsored string
            // instead.
            if (!rowItem.isAdvertisement()) {
                if (rowItem.getPostDate().trim().length() > 0) {
                    binding.txtPostDateTime.setVisibility(View.VISIBLE);
                    binding.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(rowItem.getPostDate(),
                            "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM") + " " +
                            context.getResources().getString(R.string.at) + " " +
                            CommonUtils.convertGMTtoLocalDate(rowItem.getPostDate(),
                                    "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                } else {
                    binding.txtPostDateTime.setVisibility(View.GONE);
                }
            } else {
                binding.txtPostDateTime.setText(context.getResources().getString(R.string.sponsored));
            }

            // With one tagged user, the line reads "with" plus that user's name. With several, it
            // reads "with" first name "and" N-1 others, so 4 tagged users give the first user's
            // name and "3" followed by the Other string.
            if (rowItem.getTaggedUsers() != null && rowItem.getTaggedUsers().size() > 0) {
                binding.layoutSharedUsers.setVisibility(View.VISIBLE);

                binding.txtTaggedUser1.setVisibility(View.GONE);
                binding.txtTaggedUserAnd.setVisibility(View.GONE);
                binding.txtTaggedUserOthers.setVisibility(View.GONE);

                binding.txtTaggedUserWith.setVisibility(View.VISIBLE);

                if (rowItem.getTaggedUsers().size() == 1) {
                    binding.txtTaggedUser1.setVisibility(View.VISIBLE);
                    binding.txtTaggedUserAnd.setVisibility(View.GONE);
                    binding.txtTaggedUserOthers.setVisibility(View.GONE);

                    String TaggedUsers;
                    TaggedUsers = rowItem.getTaggedUsers().get(0).getFirstName() + " " +
                            rowItem.getTaggedUsers().get(0).getLastName();

                    binding.txtTaggedUser1.setText(CommonUtils.capitalizeString(TaggedUsers));
                } else if (rowItem.getTaggedUsers().size() > 1) {
                    binding.txtTaggedUser1.setVisibility(View.VISIBLE);
                    binding.txtTaggedUserAnd.setVisibility(View.VISIBLE);
                    binding.txtTaggedUserOthers.setVisibility(View.VISIBLE);

                    String TaggedUsers;
                    TaggedUsers = rowItem.getTaggedUsers().get(0).getFirstName() + " " +
                            rowItem.getTaggedUsers().get(0).getLastName();

                    binding.txtTaggedUser1.setText(CommonUtils.capitalizeString(TaggedUsers));

                    binding.txtTaggedUserOthers.setText((rowItem.getTaggedUsers().size() - 1) + " " +
                            context.getResources().getString(R.string.Other));
                }
            }
            //</editor-fold>

            //<editor-fold defaultstate="collapsed" desc="Showing/Hiding Layouts View">
            if (rowItem.getPostVisibility().equalsIgnoreCase("3")) {
                if (rowItem.isPrivateGroup()) {
                    binding.layoutShareButton.setVisibility(View.GONE);
                } else {
                    binding.layoutShareButton.setVisibility(View.VISIBLE);
                }
            }

            // Runs after all the defaults above, so per-screen visibility and gravity take effect
            // last.
            shouldHideLayoutViews(TAG, rowItem, loggedInUserId);
            //</editor-fold>

            if (animation) {
                binding.layoutLikeCommentContainer.animate().cancel();
                binding.layoutLikeCommentContainer.animate().alpha(0.0f).setDuration(100).setStartDelay(100);
            }
        } else {
            binding.layoutLikeCommentContainer.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind so each one captures the current rowItem and
        // position instead of those of an earlier item shown by this holder.
        setClickListeners(context, TAG, rowItem, position, loggedInUserId, callback);
    }

    /**
     * Wires every overlay control. Most controls play the image_animation, pass the view to
     * CommonUtils.preventMultipleClicks, then forward to the matching callback method.
     */
    private void setClickListeners(Context context, String TAG, RowItem rowItem, int position,
                                   String loggedInUserId,
                                   FullScreenMediaViewAdapter.MediaFileClickCallback callback) {
        //<editor-fold defaultstate="collapsed" desc="Media Buttons Clicks">
        binding.layoutLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onMediaLikeClick(rowItem, position);
            }
        });

        // The comments button and the comment-count text both call onMediaCommentClick; the
        // boolean is false for the button and true for the count.
        binding.layoutCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onMediaCommentClick(rowItem, position, false);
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

        // The like area and the share-count text both call onMediaLikeShareListClick; true comes
        // from the like area, false from the share count.
        binding.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onMediaLikeShareListClick(rowItem, position, true);
            }
        });

        binding.txtTotalCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onMediaCommentClick(rowItem, position, true);
            }
        });

        binding.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onMediaLikeShareListClick(rowItem, position, false);
            }
        });

        binding.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onMediaLikeShareListClick(rowItem, position, false);
            }
        });

        // Tapping the image or video thumbnail toggles the overlay locally and also tells the
        // callback, with no click animation or preventMultipleClicks call.
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBottomLayout();
                callback.onMediaHideLayoutClick(rowItem, position);
            }
        });

        binding.imageViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBottomLayout();
                callback.onMediaHideLayoutClick(rowItem, position);
            }
        });

        binding.ivTagLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onMediaTagLayoutClick(rowItem, position);
            }
        });

        // The menu button builds its popup at click time, so the menu items reflect the item's
        // state at that moment.
        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                showPopupMenu(context, view, TAG, rowItem, position, loggedInUserId, callback);
            }
        });

        // Opens the owner's profile only for non-advertisement posts with a non-blank owner id;
        // otherwise the tap just animates.
        binding.txtPostOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                if (!rowItem.isAdvertisement()
                        && rowItem.getPostOwnerId() != null
                        && rowItem.getPostOwnerId().trim().length() > 0) {
                    onPostUserProfileClick(context, rowItem.getPostOwnerId());
                }
            }
        });

        // Opens the profile of the first tagged user only, which matches the single name shown in
        // txtTaggedUser1.
        binding.txtTaggedUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                if (rowItem.getTaggedUsers() != null && rowItem.getTaggedUsers().size() > 0) {
                    onPostUserProfileClick(context, rowItem.getTaggedUsers().get(0).getId());
                }
            }
        });

        // The others count defers to the callback to list all tagged users rather than opening one
        // profile.
        binding.txtTaggedUserOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onShowTaggedUsersClick(rowItem, position);
            }
        });
        //</editor-fold>
    }

    /**
     * Applies per-screen overrides chosen by comparing TAG case-insensitively against known screen
     * names, so TAG must be non-null. When share is hidden the comments button's gravity becomes
     * END|CENTER_VERTICAL, and CENTER when share is shown.
     */
    private void shouldHideLayoutViews(String TAG, RowItem rowItem, String loggedInUserId) {
        //<editor-fold defaultstate="collapsed" desc="Showing/Hiding Share Layout">
        if (TAG.equalsIgnoreCase("FeedPostCommentsFragment")) {
            if (rowItem.getPostVisibility().equalsIgnoreCase("3")) {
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
        //</editor-fold>
    }

    /**
     * Dismisses any open popup first so it does not float over an overlay that is fading out.
     */
    private void toggleBottomLayout() {
        if (popup != null) {
            popup.dismiss();
        }

        // Only an exact alpha of 1.0 counts as shown, so a partly faded overlay, including one
        // caught mid-animation, fades in. The cancel calls stop a running fade from fighting the
        // new one.
        if (binding.layoutLikeCommentContainer.getAlpha() == 1.0f) {
            binding.layoutLikeCommentContainer.animate().cancel();
            binding.layoutLikeCommentContainer.animate().alpha(0.0f).setDuration(100).setStartDelay(100);
        } else {
            binding.layoutLikeCommentContainer.animate().cancel();
            binding.layoutLikeCommentContainer.animate().alpha(1.0f).setDuration(100).setStartDelay(100);
        }
    }

    /**
     * Inflates feed_post_menu into a new PopupMenu anchored to the tapped view. It first sets a
     * baseline where only hide and report are visible, then changes items for the current item's
     * relationship to the logged-in user.
     */
    private void showPopupMenu(Context context, View v, String TAG, RowItem rowItem,
                               int position, String loggedInUserId,
                               FullScreenMediaViewAdapter.MediaFileClickCallback callback) {
        popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        inflater.inflate(R.menu.feed_post_menu, menu);

        menu.findItem(R.id.action_hide).setVisible(true);
        menu.findItem(R.id.action_report).setVisible(true);
        menu.findItem(R.id.action_untag).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_unfollow).setVisible(false);

        // An owner, either through isMediaOwner or a case-insensitive id match, sees only delete.
        // getPostOwnerId() must not be null for this test.
        if (rowItem.isMediaOwner() || rowItem.getPostOwnerId().equalsIgnoreCase(loggedInUserId)) {
            menu.findItem(R.id.action_hide).setVisible(false);
            menu.findItem(R.id.action_report).setVisible(false);
            menu.findItem(R.id.action_delete).setVisible(true);
        } else {
            // Non-owners can untag themselves if their id is among the tagged ids, and can
            // unfollow only when the post does not have multiple media and they already follow.
            if (rowItem.getTaggedUsersIds() != null && rowItem.getTaggedUsersIds().containsKey(loggedInUserId)) {
                menu.findItem(R.id.action_untag).setVisible(true);
            }
            if (!rowItem.isHasMultipleMedia() && rowItem.isFollowing()) {
                menu.findItem(R.id.action_unfollow).setVisible(true);
            }
            // Report is hidden on the admin and welcome-post screens.
            if (TAG.equalsIgnoreCase("Admin") ||
                    TAG.equalsIgnoreCase("WelcomePost")) {
                menu.findItem(R.id.action_report).setVisible(false);
            }
        }

        // The listener is given this rowItem and position so the chosen action refers to the item
        // the menu was opened for.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(rowItem, position, callback));
        popup.show();
    }

    /**
     * Maps each menu id to a callback method, holding the item and position the menu was built
     * for.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        RowItem rowItem;
        int position;
        FullScreenMediaViewAdapter.MediaFileClickCallback callback;

        public MyMenuItemClickListener(RowItem rowItem, int position,
                                       FullScreenMediaViewAdapter.MediaFileClickCallback callback) {
            this.rowItem = rowItem;
            this.position = position;
            this.callback = callback;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                // Hide and report both go to onMediaReportPostClick; the boolean is false for hide
                // and true for report.
                case R.id.action_hide:
                    callback.onMediaReportPostClick(rowItem, position, false);
                    return true;
                case R.id.action_report:
                    callback.onMediaReportPostClick(rowItem, position, true);
                    return true;
                case R.id.action_unfollow:
                    callback.onMediaUnfollowClick(rowItem, position);
                    return true;
                case R.id.action_untag:
                    callback.onMediaUntagClick(rowItem, position);
                    return true;
                case R.id.action_delete:
                    callback.onMediaDeleteClick(rowItem, position);
                    return true;
                // Any id not handled above returns false, so the menu leaves that click
                // unconsumed.
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Requires context to be a FragmentActivity, since the cast fails otherwise. It adds a
     * ProfileFragment on top of R.id.container instead of replacing the current screen, and
     * records the transaction on the back stack under the fragment's simple class name so Back
     * removes the profile.
     */
    private void onPostUserProfileClick(Context context, String userId) {
        Fragment fragment = ProfileFragment.newInstance(userId, "");
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }
}
