/*
 * Renders one feed post that carries two media tiles into an ItemFeedTwoMediaBinding row, and
 * routes every tap on it to a FeedPostCallback or to a ProfileFragment added over R.id.container.
 * bindTwoMediaFeedPostViewHolder first puts header, footer and media card back to a default look.
 * It then calls handleMediaFiles, setClickListeners, shouldHideLayoutViews and showUnfollowHeader
 * in that order. shouldHideLayoutViews picks a layout from the caller's class name and the post's
 * kind, and hands off to the shared, course-session, scrapbook and admin/birthday helpers. The
 * holder is reused across posts, so layout values taken in the constructor, and the isGroup flag
 * set through hideShareText, carry over from one bind to the next.
 */
package com.torsaria.feedPostView.feedPostViewHolders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.ItemFeedTwoMediaBinding;
import com.torsaria.feedPostView.ScrapbookWAdapter;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * RecyclerView reuses one holder for many posts, so every view that any branch hides, resizes or
 * restyles has to be set again on each bind. Otherwise a recycled row shows leftovers from the
 * post bound before it.
 */
public class PostTwoMediaViewHolder extends RecyclerView.ViewHolder {

    /**
     * Generated binding for the two-media row; header, share header, footer, scrapbook and
     * unfollow sections are reached through its nested bindings.
     */
    private final ItemFeedTwoMediaBinding binding;
    /**
     * Root view of the row, public so the adapter side can reach it. Each bind tags it with this
     * holder, so code that only has the view can get back to the holder.
     */
    public View parent;
    /**
     * Replaced by a fresh three-span grid each time a scrapbook post is bound.
     */
    private GridLayoutManager layoutManager;
    /**
     * Set only by hideShareText and read only in shouldHideLayoutViews, for the
     * FeedPostCommentsFragment and FeedPostShareFragment screens. It keeps its last value across
     * binds until hideShareText is called again.
     */
    private boolean isGroup = false;
    /**
     * Labelled who/what/where/when/why entries for the scrapbook grid. The same list object is
     * cleared and refilled on each scrapbook bind before being handed to a new ScrapbookWAdapter.
     */
    private List<String> scrapbookWList = new ArrayList<>();
    /**
     * Rebuilt on every scrapbook bind that has at least one entry; the holder keeps only the
     * newest one.
     */
    private ScrapbookWAdapter adapter;

    /** The header images' layout as inflated. A shared post shrinks them; each bind puts them back. */
    private final RelativeLayout.LayoutParams profileParams, profileBgParams;
    /** The card's background and action row height as inflated. A scrapbook post changes them; each bind puts them back. */
    private final Drawable parentBackground;
    private final int postActionsHeight;

    /**
     * Snapshots the inflated layout values before any bind can change them. The profile params are
     * copied through the RelativeLayout.LayoutParams copy constructor because showSharedDetail and
     * showSharedCourseSessionDetail edit the live params objects in place. Holding the same
     * objects would record the shrunk sizes as the originals.
     */
    public PostTwoMediaViewHolder(ItemFeedTwoMediaBinding itemView) {
        super(itemView.getRoot());
        this.binding = itemView;
        parent = itemView.getRoot();
        profileParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) this.binding.layoutHeader.ivProfile.getLayoutParams());
        profileBgParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) this.binding.layoutHeader.ivProfileBg.getLayoutParams());
        parentBackground = this.binding.parentLayout.getBackground();
        // Read from the footer's action row as inflated, so the scrapbook restyle, which sets a
        // smaller height, can be undone on the next bind.
        postActionsHeight = this.binding.layoutFooter.layoutPostActions.getLayoutParams().height;
    }

    /**
     * Only records the flag. The effect comes in shouldHideLayoutViews, so it must be called
     * before bindTwoMediaFeedPostViewHolder for that bind to use it, and it stays in force for
     * later binds of this holder.
     */
    public void hideShareText(boolean isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * Fills the row for one post. A null post leaves every view as it was, apart from the root
     * tag. classNamee is matched case-insensitively against fragment simple names to choose a
     * layout. The profile-opening taps wired later cast context to FragmentActivity, so context
     * must be one. position is captured into listeners and callbacks as it is at bind time.
     */
    public void bindTwoMediaFeedPostViewHolder(Context context, String classNamee, FeedPost post, int position, FeedPostCallback callback) {
        parent.setTag(this);
        if (post != null) {
            // Built for every post, ads included, so getUser() and the user's first and last names
            // are read even when the header ends up showing the advertisement name.
            String userName = CommonUtils.capitalizeString(post.getUser().getFirstName()) + " " + CommonUtils.capitalizeString(post.getUser().getLastName());
            // Advertisements show the advertisement name instead of the author and get a gradient
            // on the "view more" text. onPostAdvertisementVisible fires on every bind of an ad
            // row, so scrolling an ad back into view reports it again.
            if (post.isAdvertisement()) {
                binding.layoutHeader.txtUsername.setText(CommonUtils.capitalizeString(post.getAdvertisementName()));

                // The gradient runs from the text's origin to (measured label width, text size), a
                // diagonal that spans exactly the rendered R.string.view_more label. Positions are
                // null, so the five colours are spread evenly at 0, 0.25, 0.5, 0.75 and 1, and
                // CLAMP repeats the end colours beyond that box.
                float txtWidtViewMore = binding.layoutFooter.txtViewMore.getPaint().
                        measureText(context.getResources().getString(R.string.view_more));

                Shader textShader = new LinearGradient(0, 0, txtWidtViewMore, binding.layoutFooter.txtViewMore.getTextSize(), new int[]{
                        context.getResources().getColor(R.color.colorMagenta),
                        context.getResources().getColor(R.color.colorPurple),
                        context.getResources().getColor(R.color.colorPurpleLight),
                        context.getResources().getColor(R.color.colorAqua),
                        context.getResources().getColor(R.color.colorAquaGreen),
                }, null, Shader.TileMode.CLAMP);

                // The shader is set on the TextView's own Paint, so it stays on txtViewMore after
                // this bind.
                binding.layoutFooter.txtViewMore.getPaint().setShader(textShader);
                callback.onPostAdvertisementVisible(post, position);
            } else {
                binding.layoutHeader.txtUsername.setText(userName);
            }

            // Converts the server timestamp from the "yyyy-MM-dd'T'HH:mm:ss" GMT form into the
            // local "dd-MMM-yyyy hh:mm aa" display form. Shared posts and ads overwrite this later
            // in shouldHideLayoutViews.
            binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(post.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
            binding.layoutFooter.txtLikeCount.setText(CommonUtils.formatNumberCount(post.getLikeCount()));
            // Builds the comment label as formatted count + space + word. The plural resource is
            // chosen only when the count is above one: a count of 0 or 1 takes R.string.comment,
            // and 2 takes R.string.comments.
            StringBuilder totalCounts = new StringBuilder();
            // Any exception while building either count label is logged, and the rest of the bind
            // goes on. A label that had not been set yet then keeps its text from the previous
            // bind.
            try {
                totalCounts.append(CommonUtils.formatNumberCount(post.getCommentsCount())).
                        append(" ").append(post.getCommentsCount() > 1 ? context.getResources().getString(R.string.comments) :
                        context.getResources().getString(R.string.comment));
                binding.layoutFooter.txtTotalCounts.setText(totalCounts);

                // The ScrapbookFragment screen skips building the share label. Elsewhere it reads
                // separator + formatted count + share word, with the same above-one plural rule as
                // comments.
                if (!classNamee.equalsIgnoreCase("ScrapbookFragment")) {
                    StringBuilder totalSharedCounts = new StringBuilder();
                    totalSharedCounts.append(" \u2022 ").append(CommonUtils.formatNumberCount(post.getShareCount())).
                            append(" ").append(post.getShareCount() > 1 ? context.getResources().getString(R.string.shares) :
                            context.getResources().getString(R.string.share));
                    binding.layoutFooter.txtTotalShareCounts.setText(totalSharedCounts);
                }
            } catch (Exception ex) {
                LogUtil.e(ex.getMessage());
            }

            // getShareWith() must be non-null, since it is trimmed directly. A blank value hides
            // the group line; otherwise it shows the capitalized name.
            // showSharedCourseSessionDetail and the ViewGroupFragment branch can still change this
            // line later in the bind.
            if (post.getShareWith().trim().length() == 0) {
                binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
            } else {
                binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
                binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(post.getShareWith()));
            }
            // Author picture, cropped to a circle; the default profile drawable shows while
            // loading and stays if the load fails.
            Glide.with(context)
                    .load(post.getUser().getProfilePic())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .error(R.drawable.ic_default_profile)
                            .placeholder(R.drawable.ic_default_profile)).into(binding.layoutHeader.ivProfile);

            // Both icons are set explicitly so a recycled row never keeps the previous post's like
            // state.
            if (post.isPostLiked()) {
                binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
            } else {
                binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
            }

            // From here to the media card margins, every view a later branch may change is put
            // back to its default: description and headers shown, unfollow banner, admin section,
            // share header, scrapbook section, ad button and admin menu hidden. Later helpers then
            // only need to move away from this state.
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            binding.layoutUnfollowHeader.parentLayout.setVisibility(View.GONE);
            binding.layoutAdminDescription.setVisibility(View.GONE);
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            // A fresh copy is set each time, so the saved originals are never the objects a
            // shared-post bind later shrinks in place.
            binding.layoutHeader.ivProfile.setLayoutParams(new RelativeLayout.LayoutParams(profileParams));
            binding.layoutHeader.ivProfileBg.setLayoutParams(new RelativeLayout.LayoutParams(profileBgParams));
            // Undoes the scrapbook card: margins, border, action row height and button padding.
            PostOneMediaViewHolder.undoScrapbookCard(binding.parentLayout, parentBackground, binding.layoutFooter, postActionsHeight);
            // Admin and birthday posts hide these two header parts and the footer, so they are
            // shown again here before the branches run.
            binding.layoutHeader.layoutProfile.setVisibility(View.VISIBLE);
            binding.layoutHeader.layoutUserDetail.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutFooterContainer.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);
            // The media card starts flat and square, with 1-unit side margins and no top or bottom
            // margin. showAdminAndBirthdayDetail raises it and widens the margins for admin,
            // birthday and welcome posts.
            binding.cardMediaFiles.setElevation(0f);
            binding.cardMediaFiles.setRadius(0);
            MarginLayoutParams marginParams = (MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
            marginParams.leftMargin = (int) context.getResources().getDimension(R.dimen._1sdp);
            marginParams.topMargin = 0;
            marginParams.rightMargin = (int) context.getResources().getDimension(R.dimen._1sdp);
            marginParams.bottomMargin = 0;
            binding.cardMediaFiles.setLayoutParams(marginParams);

            // The order is required. handleMediaFiles fills txtPostDescription before
            // shouldHideLayoutViews runs, and showAdminAndBirthdayDetail reads that text to decide
            // whether the admin description shows. showUnfollowHeader comes last because it only
            // ever shows its banner and relies on the reset above to hide it.
            handleMediaFiles(context, post, position, callback);
            setClickListeners(context, post, position, callback);
            shouldHideLayoutViews(classNamee, post, context, callback);
            showUnfollowHeader(context, classNamee, post, position, callback);
        }
    }

    /**
     * Sizes the media area from the first file, fills the description views (both the normal and
     * the admin copy), and binds the two image tiles with their tap listeners. The post's media
     * list, formatted description and description must be non-null.
     */
    private void handleMediaFiles(Context context, FeedPost feedPost, int postPosition, FeedPostCallback callback) {

        // The height follows the first file's reported image height. Below 150 it is fixed at
        // _300sdp, above 400 at _380sdp, and in between it is scaled by screen density. Example:
        // 200 on a density-2.0 phone gives 400 px. On a tablet, 150–179 falls back to _300sdp. An
        // empty media list leaves the height from the previous bind.
        int mediaHeight = 0;
        if (feedPost.getMediaFiles().size() > 0) {
            mediaHeight = feedPost.getMediaFiles().get(0).getImageHeight();
            LayoutParams mediaLayoutParams = binding.layoutMediaFiles.getLayoutParams();
            if (mediaHeight < 150) {
                mediaLayoutParams.height = (int) context.getResources().getDimension(R.dimen._300sdp);
            } else if (mediaHeight > 400) {
                mediaLayoutParams.height = (int) context.getResources().getDimension(R.dimen._380sdp);
            } else {
                // Only this tablet case also sets ivPostImage's own height; the other cases leave
                // that view's height alone.
                if (CommonUtils.isTablet(context)) {
                    if (mediaHeight < 180) {
                        mediaLayoutParams.height = (int) context.getResources().getDimension(R.dimen._300sdp);
                        binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._300sdp);
                    } else {
                        mediaLayoutParams.height = mediaHeight;
                        // The int cast truncates the scaled value: 250 at density 2.625 gives
                        // 656.25, which becomes 656 px.
                        mediaLayoutParams.height = (int) (mediaHeight * context.getResources().getDisplayMetrics().density);
                    }
                } else {
                    mediaLayoutParams.height = mediaHeight;
                    mediaLayoutParams.height = (int) (mediaHeight * context.getResources().getDisplayMetrics().density);
                }
            }
            binding.layoutMediaFiles.setLayoutParams(mediaLayoutParams);
        }

        // A formatted description takes priority and gets tag links. The plain description is used
        // only when the formatted one is blank. If both are blank, the text views are emptied so a
        // recycled row does not show old text, and showAdminAndBirthdayDetail then sees no text.
        if (feedPost.getFormattedDescription().trim().length() > 0) {
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            // Turns each tag span into an anchor whose href is the tag id. For example, <span
            // class="tag" id="X" contenteditable="false">Name</span> becomes <a href=X>Name</a>
            // &nbsp;, and the href later reaches redirectUserToProfile as the profile id. The
            // arrow-span replacement ending in </span> must run before the generic "</span>"
            // replacement. If it ran after, that closing tag would already have become </a>.
            // Newlines become <br> because Html.fromHtml collapses raw line breaks into spaces.
            String description = feedPost.getFormattedDescription().replace("<span class=\"tag\" id=\"", "<a href=").
                    replace("<span class='auto_generated_post_arrow'>", "<font color='" + context.getResources().getColor(R.color.colorBlack) + "'>").
                    replace("<strong><i class='fa fa-caret-right'></i></strong></span>", context.getResources().getString(R.string.right_arrow) + "</font>").
                    replace("\" contenteditable=\"false\"", "").replace("</span>", "</a> &nbsp;").
                    replace("&#x25ba</span>", "&#x25ba</font>").replace("\n", "<br>");
            // Posts whose formatted HTML holds the group-session class get black links; all others
            // get magenta. Both description views get the same colour because both show the same
            // spanned text.
            if (feedPost.getFormattedDescription().contains("class='group-session'")) {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
            } else {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            }
            // Html.fromHtml is declared to return Spanned; the cast relies on the returned object
            // also being Spannable, which removeUnderlines and the SPANNABLE buffer type then use.
            Spannable txt = (Spannable) Html.fromHtml(description);

            binding.txtPostDescription.setText(CommonUtils.removeUnderlines(txt), TextView.BufferType.SPANNABLE);
            // linkifyHtml installs BetterLinkMovementMethod on the view. A tap or long press on a
            // link whose URL lacks "group-detail" opens ProfileFragment with the URL as the
            // profile id, which is the tag id set as href above. Returning true marks every link
            // click as handled, so group-detail links do nothing here.
            BetterLinkMovementMethod.linkifyHtml(binding.txtPostDescription).
                    setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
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

            // The admin copy gets the same text and link handling because
            // showAdminAndBirthdayDetail may hide txtPostDescription and show this view in its
            // place.
            binding.txtAdminPostDescription.setText(CommonUtils.removeUnderlines(txt), TextView.BufferType.SPANNABLE);
            BetterLinkMovementMethod.linkifyHtml(binding.txtAdminPostDescription).
                    setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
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
        } else if (feedPost.getDescription().trim().length() > 0) {
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            binding.txtPostDescription.setText(Html.fromHtml(feedPost.getDescription()));
            binding.txtAdminPostDescription.setText(Html.fromHtml(feedPost.getDescription()));
        } else {
            binding.txtPostDescription.setVisibility(View.GONE);
            binding.txtPostDescription.setText("");
            binding.txtAdminPostDescription.setText("");
        }

        // Only a list of exactly two files fills the tiles from the post. For each file,
        // isSelected() true loads the name directly as an image with no play badge; false treats
        // it as a video, shows the play badge and loads a thumbnail URL. Any other count shows the
        // default post drawable in both tiles.
        if (feedPost.getMediaFiles().size() == 2) {
            if (feedPost.getMediaFiles().get(0).isSelected()) {
                binding.ivPostVideo1Play.setVisibility(View.GONE);
                Glide.with(context)
                        .load(feedPost.getMediaFiles().get(0).getName())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_default_post).centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivPostImage);

                // Taps report media index 0 and the bind-time position; preventMultipleClicks is
                // applied to the tapped view before the callback fires.
                binding.ivPostImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        CommonUtils.preventMultipleClicks(view);
                        callback.onPostMediaClick(feedPost, 0, postPosition);
                    }
                });
            } else {
                binding.ivPostVideo1Play.setVisibility(View.VISIBLE);
                try {
                    // The thumbnail URL comes from CloudinaryHelper, given 600 for the first tile
                    // and 500 for the second. If building it or loading throws, the error is
                    // logged, and neither the image nor the tap listener is set on this tile in
                    // this bind.
                    String thumbImage = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(600, feedPost.getMediaFiles().get(0).getName());
                    Glide.with(context)
                            .load(thumbImage)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_default_post).centerCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.ivPostImage);

                    binding.ivPostImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                            CommonUtils.preventMultipleClicks(view);
                            callback.onPostMediaClick(feedPost, 0, postPosition);
                        }
                    });
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // The second tile repeats the first with media index 1 and ivPostVideo2Play.
            if (feedPost.getMediaFiles().get(1).isSelected()) {
                binding.ivPostVideo2Play.setVisibility(View.GONE);
                Glide.with(context)
                        .load(feedPost.getMediaFiles().get(1).getName())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_default_post).centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivPostImage2);

                binding.ivPostImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        CommonUtils.preventMultipleClicks(view);
                        callback.onPostMediaClick(feedPost, 1, postPosition);
                    }
                });
            } else {
                binding.ivPostVideo2Play.setVisibility(View.VISIBLE);
                try {
                    String thumbImage = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, feedPost.getMediaFiles().get(1).getName());
                    Glide.with(context)
                            .load(thumbImage)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_default_post).centerCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.ivPostImage2);

                    binding.ivPostImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                            CommonUtils.preventMultipleClicks(view);
                            callback.onPostMediaClick(feedPost, 1, postPosition);
                        }
                    });
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

        } else {
            // Fallback for a media count other than two: no play badges, placeholders in both
            // tiles. Taps still report indexes 0 and 1, so the callback must handle a list that
            // lacks those indexes.
            binding.ivPostVideo1Play.setVisibility(View.GONE);
            binding.ivPostVideo2Play.setVisibility(View.GONE);
            Glide.with(context)
                    .load(R.drawable.ic_default_post)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_post).centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivPostImage);

            Glide.with(context)
                    .load(R.drawable.ic_default_post)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_post).centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivPostImage2);

            binding.ivPostImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(view);
                    callback.onPostMediaClick(feedPost, 0, postPosition);
                }
            });
            binding.ivPostImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(view);
                    callback.onPostMediaClick(feedPost, 1, postPosition);
                }
            });
        }
    }

    /**
     * Replaces every tap listener on the row. Each listener captures this bind's post and
     * position, so a tap always reports the post currently shown, with the position it had when
     * bound.
     */
    private void setClickListeners(Context context, FeedPost feedPost, int position, FeedPostCallback callback) {
        binding.layoutHeader.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // Ads and admin posts keep the tap animation but never open a profile from the
                // author's picture or name.
                if (!feedPost.isAdvertisement() && !feedPost.isAdmin()) {
                    onPostUserProfileClick(context, feedPost, position);
                }
            }
        });
        binding.layoutHeader.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                if (!feedPost.isAdvertisement() && !feedPost.isAdmin()) {
                    onPostUserProfileClick(context, feedPost, position);
                }
            }
        });

        // Opens the sharer's profile. Each path that makes the share header visible also reads
        // getSharedByUser(), either inside the shared-detail helpers or in a non-null check, so
        // the sharer is present whenever this header can be tapped.
        binding.layoutShareHeader.ivShareProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                Fragment fragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
                // The fragment is added rather than replaced, so the feed stays under it. It is
                // pushed on the back stack under its simple class name, so Back removes it.
                FragmentManager fragmentManager = (((FragmentActivity) context).getSupportFragmentManager());
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });
        binding.layoutShareHeader.txtShareUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                Fragment fragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
                FragmentManager fragmentManager = (((FragmentActivity) context).getSupportFragmentManager());
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });

        // The header menu, the admin menu and the share-header menu all go to
        // onPostMenuButtonClick and pass the tapped view, so the callback can tell which one was
        // used.
        binding.layoutHeader.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onPostMenuButtonClick(feedPost, view, position);
            }
        });
        binding.ivAdminPostMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onPostMenuButtonClick(feedPost, view, position);
            }
        });
        binding.layoutShareHeader.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onPostMenuButtonClick(feedPost, view, position);
            }
        });
        binding.layoutFooter.layoutLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onPostLikeButtonClick(feedPost, position);
            }
        });
        // The comment button passes false and the comment-count text below passes true; this flag
        // is the only thing that tells the two taps apart.
        binding.layoutFooter.layoutCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onPostCommentButtonClick(feedPost, position, false);
            }
        });
        binding.layoutFooter.txtTotalCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onPostCommentButtonClick(feedPost, position, true);
            }
        });
        binding.layoutFooter.layoutShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onPostShareButtonClick(feedPost, position);
            }
        });
        // With a shared-with id, the tap goes to onPostSharedGroupNameClick with the animation.
        // Otherwise it goes to onPostDescriptionClick, with no animation, and only when a
        // redirection id exists; with neither id the tap does nothing.
        binding.layoutShareHeader.txtShareGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (feedPost.getShareWithId().trim().length() > 0) {
                    view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(view);
                    callback.onPostSharedGroupNameClick(feedPost, position);
                } else {
                    if (feedPost.getRedirectionId().trim().length() > 0) {
                        callback.onPostDescriptionClick(feedPost, position);
                    }
                }
            }
        });
        // A course-session name takes priority and leads to onPostDescriptionClick, but only when
        // a redirection id is present. Without a session name, a group id leads to
        // onPostGroupNameClick. The animation runs in every case.
        binding.layoutHeader.txtGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                    if (feedPost.getRedirectionId().trim().length() > 0) {
                        callback.onPostDescriptionClick(feedPost, position);
                    }
                } else if (feedPost.getSharedGroupId().trim().length() > 0) {
                    callback.onPostGroupNameClick(feedPost, position);
                }
            }
        });
        binding.txtPostDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                callback.onPostDescriptionClick(feedPost, position);
            }
        });
        // The like-count area and the share-count text both open the liked/shared users list; true
        // means likers and false means sharers.
        binding.layoutFooter.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                callback.onPostLikedSharedUsersButtonClick(feedPost, position, true);
            }
        });
        binding.layoutFooter.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onPostLikedSharedUsersButtonClick(feedPost, position, false);
            }
        });
        // The ad button does nothing when the advertisement URL is blank, so the callback only
        // ever gets ads that have a URL.
        binding.layoutFooter.layoutAdViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                if (feedPost.getAdvertisementURL().trim().length() > 0) {
                    callback.onPostAdvertisementClick(feedPost, position);
                }
            }
        });
        binding.layoutScrapbook.layoutScrapbookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                callback.onPostScrapbookDetailClick(feedPost, position);
            }
        });
    }

    /**
     * Opens the post author's profile, with the author's id and profile type, using the same
     * add-and-back-stack transaction as the other profile taps.
     */
    private void onPostUserProfileClick(Context context, FeedPost feedPost, int position) {
        Fragment fragment = ProfileFragment.newInstance(feedPost.getUser().getId(), feedPost.getUser().getProfileType());
        FragmentManager fragmentManager = (((FragmentActivity) context).getSupportFragmentManager());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * The caller's class name is checked first, in this order: FeedPostCommentsFragment,
     * ViewGroupFragment, ScrapbookFragment, FeedPostShareFragment. Only for any other name does
     * the post's kind decide, in this order: advertisement, shared by a user, shared course
     * session, plain. So an ad on ViewGroupFragment takes the ViewGroupFragment branch. Within a
     * branch, the later call wins on any view two steps both set.
     */
    private void shouldHideLayoutViews(String className, FeedPost feedPost, Context context, FeedPostCallback callback) {
        if (className.equalsIgnoreCase("FeedPostCommentsFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            // The sharer branch requires a blank course-session name, so a post with both a sharer
            // and a session name takes the course-session path.
            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }

            // Runs before the group-type check, so a scrapbook post's hidden share button can be
            // shown again below by a "public" group type.
            showSrapbookDetail(context, className, feedPost, callback);

            if (!isGroup) {
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

                // "private" or "closed" hides the share label and button and right-aligns the
                // comment button; "public" shows them and centres it. Any other value, including
                // blank, leaves them visible and keeps whatever gravity the comment button already
                // had.
                if (feedPost.getSharedPostGroupType().equalsIgnoreCase("private") || feedPost.getSharedPostGroupType().equalsIgnoreCase("closed")) {
                    binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
                    binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
                    binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else if (feedPost.getSharedPostGroupType().equalsIgnoreCase("public")) {
                    binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                    binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                    binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.CENTER);
                }
            } else {
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

                if (feedPost.getSharedPostGroupType().equalsIgnoreCase("private") || feedPost.getSharedPostGroupType().equalsIgnoreCase("closed")) {
                    binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
                    binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
                    binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else if (feedPost.getSharedPostGroupType().equalsIgnoreCase("public")) {
                    binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                    binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                    binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.CENTER);
                }
            }
            // Both run after the group-type logic, so the comment button ends up INVISIBLE on this
            // screen, keeping its space in the row whatever the group type.
            showAdminAndBirthdayDetail(context, className, feedPost, callback);
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.INVISIBLE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
        } else if (className.equalsIgnoreCase("ViewGroupFragment")) {

            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);
            // Here the admin helper runs before the shared-detail helpers, unlike the other
            // screens, so for a shared admin post the shared-detail calls below decide the final
            // header state.
            showAdminAndBirthdayDetail(context, className, feedPost, callback);

            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }

            binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            // Runs after showSharedCourseSessionDetail, so on this screen the header's group or
            // course line is always hidden, even after the helper filled it.
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);

        } else if (className.equalsIgnoreCase("ScrapbookFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);
            showSrapbookDetail(context, className, feedPost, callback);
            showAdminAndBirthdayDetail(context, className, feedPost, callback);

            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }
        } else if (className.equalsIgnoreCase("FeedPostShareFragment")) {
            // The share screen hides the whole action row and the menu. The share count still
            // follows isGroup: shown when false, hidden when true.
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutPostActions.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            if (!isGroup) {
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            } else {
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            }

            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }

            showSrapbookDetail(context, className, feedPost, callback);
            showAdminAndBirthdayDetail(context, className, feedPost, callback);
        } else if (feedPost.isAdvertisement()) {
            // Ads hide both counts and make the comment and share buttons INVISIBLE, so the like
            // button keeps its place. The sponsored string replaces the date set earlier in the
            // bind.
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalCounts.setVisibility(View.GONE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.INVISIBLE);
            binding.layoutFooter.layoutShareButton.setVisibility(View.INVISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.VISIBLE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            binding.layoutHeader.txtPostDateTime.setText(context.getResources().getString(R.string.sponsored));
            showAdminAndBirthdayDetail(context, className, feedPost, callback);
        } else if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
            showSharedDetail(context, feedPost, false);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);
            showAdminAndBirthdayDetail(context, className, feedPost, callback);
            if (feedPost.getSharedPostGroupType().equalsIgnoreCase("private") || feedPost.getSharedPostGroupType().equalsIgnoreCase("closed")) {
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
                binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
                binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else if (feedPost.getSharedPostGroupType().equalsIgnoreCase("public")) {
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.CENTER);
            }
        } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);
            showSharedCourseSessionDetail(context, feedPost, false);
        } else {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);
            showSrapbookDetail(context, className, feedPost, callback);
            showAdminAndBirthdayDetail(context, className, feedPost, callback);

            if (feedPost.getSharedPostGroupType().equalsIgnoreCase("private") || feedPost.getSharedPostGroupType().equalsIgnoreCase("closed")) {
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
                binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
                binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else if (feedPost.getSharedPostGroupType().equalsIgnoreCase("public")) {
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.CENTER);
            }
        }

        if (feedPost.isAutoGenerated()) {
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the card into a shared post: the sharer's name, text, group, date and picture go in
     * the share header, while the original author's header below gets a smaller picture.
     * getSharedByUser() must be non-null. isDetailScreen true hides the share header's menu; false
     * shows it.
     */
    private void showSharedDetail(Context context, FeedPost feedPost, boolean isDetailScreen) {
        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

        binding.layoutHeader.ivMenu.setVisibility(View.GONE);

        if (feedPost.getSharedText().trim().length() > 0) {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.VISIBLE);
            // Sharer text gets only the tag-span to anchor rewrite and newline-to-<br> conversion,
            // in the same order as the post description, so a tag's closing span becomes </a>
            // followed by a space.
            String description = feedPost.getSharedText().replace("<span class=\"tag\" id=\"", "<a href=").
                    replace("\" contenteditable=\"false\"", "").
                    replace("</span>", "</a> &nbsp;").replace("\n", "<br>");
            binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            Spannable txt = (Spannable) Html.fromHtml(description);
            binding.layoutShareHeader.txtShareDescription.setText(CommonUtils.removeUnderlines(txt), TextView.BufferType.SPANNABLE);
            BetterLinkMovementMethod.linkifyHtml(binding.layoutShareHeader.txtShareDescription).
                    setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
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
        } else {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.GONE);
        }

        if (feedPost.getSharedGroupName().trim().length() > 0) {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        } else {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }

        if (isDetailScreen) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        String userName = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " +
                CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(userName);

        if (feedPost.getSharedGroupName().trim().length() > 0) {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        } else {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }

        // The inner header shows the shared-text date, and the share header shows the post's
        // createdAt; both use the same GMT-to-local conversion.
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        // The live params are edited in place: the picture becomes _30sdp square and its ring
        // _35sdp, each with a _10sdp left margin. These sizes stay on the views until the next
        // bind sets copies of the saved originals again.
        MarginLayoutParams marginParams = (MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        marginParams.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        marginParams.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        marginParams.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(marginParams);

        MarginLayoutParams marginParams1 = (MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        marginParams1.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        marginParams1.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        marginParams1.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(marginParams1);

        Glide.with(context)
                .load(feedPost.getSharedByUser().getProfilePic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile)).into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Course-session version of the shared layout. The sharer text is set as plain capitalized
     * text without HTML or links, and the author header's group line shows the session name.
     * getSharedByUser() is read unchecked, so it must be non-null on this path too.
     */
    private void showSharedCourseSessionDetail(Context context, FeedPost feedPost, boolean isDetailScreen) {

        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutHeader.ivMenu.setVisibility(View.GONE);
        binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);

        if (feedPost.getSharedText().trim().length() > 0) {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareDescription.setText(CommonUtils.capitalizeString(feedPost.getSharedText()));
        } else {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.GONE);
        }

        if (feedPost.getSharedGroupName().trim().length() > 0) {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        } else {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }

        if (isDetailScreen) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        String userName = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " +
                CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(userName);

        // Callers reach this helper only when the session name is non-blank, so in practice the
        // group line is always shown here with that name.
        if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
            binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
            binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedCourseSessionName()));
        } else {
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        }

        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        MarginLayoutParams marginParams = (MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        marginParams.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        marginParams.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        marginParams.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(marginParams);

        MarginLayoutParams marginParams1 = (MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        marginParams1.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        marginParams1.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        marginParams1.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(marginParams1);

        Glide.with(context)
                .load(feedPost.getSharedByUser().getProfilePic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile)).into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Acts only on scrapbook posts. It hides sharing, right-aligns the comment button and shows
     * the scrapbook section, restyles the card everywhere except ProfileFragment, and builds the
     * grid of who/what/where/when/why entries.
     */
    private void showSrapbookDetail(Context context, String className, FeedPost feedPost, FeedPostCallback callback) {
        if (feedPost.isScrapbook()) {
            binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);

            if (!className.equalsIgnoreCase("ProfileFragment")) {
                try {
                    // The cast needs the card's parent to be a LinearLayout. If it throws, the
                    // error is logged and both the margins (5, 10, 5, 0) and the _28sdp action-row
                    // height are skipped, while the padding and border below are still applied.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.parentLayout.getLayoutParams();
                    layoutParams.setMargins((int) context.getResources().getDimension(R.dimen._5sdp), (int) context.getResources().getDimension(R.dimen._10sdp), (int) context.getResources().getDimension(R.dimen._5sdp), 0);
                    binding.parentLayout.setLayoutParams(layoutParams);
                    LayoutParams layoutParams4 = binding.layoutFooter.layoutPostActions.getLayoutParams();
                    layoutParams4.height = (int) context.getResources().getDimension(R.dimen._28sdp);
                    binding.layoutFooter.layoutPostActions.setLayoutParams(layoutParams4);
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                }

                binding.layoutFooter.layoutCommentsButton.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen._12sdp), 0);
                binding.layoutFooter.layoutLikeButton.setPadding((int) context.getResources().getDimension(R.dimen._10sdp), 0, 0, 0);
                binding.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.square_gray_border));
                binding.layoutFooter.layoutPostActions.setBackground(context.getResources().getDrawable(R.drawable.square_gray_border));
                // The header, share header, footer, media area and scrapbook section are made
                // transparent so the gray border background set on the card shows through them.
                binding.layoutShareHeader.layoutShareContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutHeader.layoutHeaderContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutFooter.layoutFooterContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutMediaFiles.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutScrapbook.layoutScrapbookDetail.setBackgroundColor(Color.TRANSPARENT);
            }

            // A new three-column grid manager is set on every scrapbook bind, replacing the one
            // from the previous bind.
            layoutManager = new GridLayoutManager(context, 3);
            binding.layoutScrapbook.scrapbookWRecyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.layoutScrapbook.scrapbookWRecyclerView.setLayoutManager(layoutManager);
            binding.layoutScrapbook.scrapbookWRecyclerView.setHasFixedSize(true);

            // Cleared before filling so entries from the previous scrapbook post do not carry
            // over. Each field that is not blank adds its label resource + space +
            // setScrapbookText value. Example: getStrWhere() "park" adds R.string.here + " #" +
            // capitalizeString("park"), while "#park" adds R.string.here + " #park" unchanged.
            scrapbookWList.clear();
            if (feedPost.getStrWho().trim().length() > 0) {
                scrapbookWList.add(context.getResources().getString(R.string.ho) + " " + setScrapbookText(feedPost.getStrWho()));
            }
            if (feedPost.getStrWhat().trim().length() > 0) {
                scrapbookWList.add(context.getResources().getString(R.string.hat) + " " + setScrapbookText(feedPost.getStrWhat()));
            }
            if (feedPost.getStrWhere().trim().length() > 0) {
                scrapbookWList.add(context.getResources().getString(R.string.here) + " " + setScrapbookText(feedPost.getStrWhere()));
            }
            if (feedPost.getStrWhen().trim().length() > 0) {
                scrapbookWList.add(context.getResources().getString(R.string.hen) + " " + setScrapbookText(feedPost.getStrWhen()));
            }
            if (feedPost.getStrWhy().trim().length() > 0) {
                scrapbookWList.add(context.getResources().getString(R.string.hy) + " " + setScrapbookText(feedPost.getStrWhy()));
            }

            // If all five fields are blank, the section shown above is hidden again and the
            // previous adapter stays on the RecyclerView.
            if (scrapbookWList.size() > 0) {
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);
                adapter = new ScrapbookWAdapter(context, scrapbookWList, feedPost, callback);
                binding.layoutScrapbook.scrapbookWRecyclerView.setAdapter(adapter);
            } else {
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only shows the banner for posts flagged to show it; it never hides it, so the hiding done in
     * bindTwoMediaFeedPostViewHolder must run first on a recycled row. The sharer's name is used
     * over the author's; with neither, the label is the unfollowed string alone.
     */
    public void showUnfollowHeader(Context context, String className, FeedPost feedPost, int position, FeedPostCallback callback) {
        if (feedPost != null) {
            if (feedPost.isShowUnfollowBanner()) {
                binding.layoutUnfollowHeader.parentLayout.setVisibility(View.VISIBLE);

                String userName = context.getResources().getString(R.string.unfollowed);

                if (feedPost.getSharedByUser() != null) {
                    userName = userName + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " +
                            CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
                } else if (feedPost.getUser() != null) {
                    userName = userName + " " + CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) + " " +
                            CommonUtils.capitalizeString(feedPost.getUser().getLastName());
                }
                binding.layoutUnfollowHeader.txtUsername.setText(userName);
                binding.layoutUnfollowHeader.txtPostDetail.setText(context.getResources().getString(R.string.you_won_t_see_posts_from_this_user_in_your_feed));

                // Undo goes straight to the callback with the bind-time position, with no
                // animation and no double-tap guard.
                binding.layoutUnfollowHeader.btnUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onPostUndoUnFollowButtonClick(feedPost, position);
                    }
                });
            }
        }
    }

    /**
     * Three outcomes. An admin post that is neither a birthday nor a welcome post gets the admin
     * layout. Any birthday or welcome post, admin or not, gets the card layout with the footer
     * hidden. Anything else is left unchanged. Both layouts move the description into the admin
     * view, so this must run after handleMediaFiles and at most once per bind; a second call would
     * find the text already cleared.
     */
    private void showAdminAndBirthdayDetail(Context context, String className, FeedPost feedPost, FeedPostCallback callback) {
        if (feedPost.isAdmin() && !feedPost.isBirthdayPost() && !feedPost.isWelcomePost()) {
            // A shared admin post keeps the sharer header and drops the author header. An unshared
            // admin post drops the whole author header and uses the admin menu button instead.
            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);
                binding.layoutHeader.layoutHeaderContainer.setVisibility(View.GONE);
                binding.ivAdminPostMenu.setVisibility(View.GONE);
            } else {
                binding.layoutHeader.layoutHeaderContainer.setVisibility(View.GONE);
                binding.layoutHeader.layoutProfile.setVisibility(View.GONE);
                binding.layoutHeader.layoutUserDetail.setVisibility(View.GONE);
                binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
                binding.ivAdminPostMenu.setVisibility(View.VISIBLE);
            }

            binding.txtPostDescription.setVisibility(View.GONE);

            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutAdminDescription.setVisibility(View.VISIBLE);

            // The admin copy already holds the same text, set in handleMediaFiles. It is shown
            // only if the normal view had text, and the normal view is then emptied.
            if (binding.txtPostDescription.getText().toString().trim().length() > 0) {
                binding.txtAdminPostDescription.setVisibility(View.VISIBLE);
            } else {
                binding.txtAdminPostDescription.setVisibility(View.GONE);
            }
            binding.txtPostDescription.setText("");

            // The admin card is raised by _2sdp with square corners and _5sdp margins on all
            // sides; the birthday/welcome card below differs only by its _10sdp corner radius.
            binding.cardMediaFiles.setElevation(context.getResources().getDimension(R.dimen._2sdp));
            binding.cardMediaFiles.setRadius(0);

            MarginLayoutParams marginParams = (MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
            marginParams.leftMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            marginParams.topMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            marginParams.rightMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            marginParams.bottomMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            binding.cardMediaFiles.setLayoutParams(marginParams);
        } else if (feedPost.isBirthdayPost() || feedPost.isWelcomePost()) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutProfile.setVisibility(View.GONE);
            binding.layoutHeader.layoutUserDetail.setVisibility(View.GONE);
            // Birthday and welcome posts hide the author header and footer but set the header menu
            // VISIBLE, and also show the admin menu button.
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.txtPostDescription.setVisibility(View.GONE);

            binding.layoutFooter.layoutFooterContainer.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutAdminDescription.setVisibility(View.VISIBLE);
            binding.ivAdminPostMenu.setVisibility(View.VISIBLE);

            if (binding.txtPostDescription.getText().toString().trim().length() > 0) {
                binding.txtAdminPostDescription.setVisibility(View.VISIBLE);
            } else {
                binding.txtAdminPostDescription.setVisibility(View.GONE);
            }
            binding.txtPostDescription.setText("");

            binding.cardMediaFiles.setElevation(context.getResources().getDimension(R.dimen._2sdp));
            binding.cardMediaFiles.setRadius(context.getResources().getDimension(R.dimen._10sdp));

            MarginLayoutParams marginParams = (MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
            marginParams.leftMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            marginParams.topMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            marginParams.rightMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            marginParams.bottomMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            binding.cardMediaFiles.setLayoutParams(marginParams);
        }
    }

    /**
     * Formats one scrapbook value for the grid. A blank value and a value starting with "#" come
     * back unchanged, so "#park" is not capitalized. Anything else gets "#" in front of its
     * capitalizeString result. Callers pass only values that are not blank.
     */
    private String setScrapbookText(String item) {
        if (item.trim().length() == 0) {
            return item;
        }

        if (item.startsWith("#")) {
            return item;
        } else {
            return "#" + CommonUtils.capitalizeString(item);
        }
    }

    /**
     * The link URL is passed as the profile id; for tag links it is the tag id that
     * handleMediaFiles or showSharedDetail put into the href. Every caller passes an empty profile
     * type.
     */
    private void redirectUserToProfile(Context context, String url, String profileType) {
        Fragment fragment = ProfileFragment.newInstance(url, profileType);
        FragmentManager fragmentManager = (((FragmentActivity) context).getSupportFragmentManager());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

}
