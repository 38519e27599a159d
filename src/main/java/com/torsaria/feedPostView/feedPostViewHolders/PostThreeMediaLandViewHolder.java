/*
 * Binds one FeedPost into a recycled feed card with three media tiles, a header, a description and
 * a footer action row, and sends taps to a FeedPostCallback or opens ProfileFragment directly.
 * bindThreeMediaFeedPostViewHolder is the entry point. It first resets every view that an earlier
 * bind may have hidden or restyled, then calls handleMediaFile, setClickListeners,
 * shouldHideLayoutViews and showUnfollowHeader in that order. shouldHideLayoutViews chooses a
 * layout from the fragment name and stacks the shared, course-session, scrapbook and
 * admin/birthday variants on top through helper methods, so whichever helper runs last decides a
 * view's visibility. State saved at inflation lets each bind undo the in-place changes those
 * helpers make.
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
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.ItemFeedThreeMediaLandBinding;
import com.torsaria.feedPostView.ScrapbookWAdapter;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * One instance is reused for many posts as the list scrolls. Any view property that one bind
 * changes stays changed until a later bind sets it again, so the reset block in the bind method
 * must cover everything the helpers touch.
 */
public class PostThreeMediaLandViewHolder extends RecyclerView.ViewHolder {

    /**
     * Generated binding for the item layout. Every view this holder reads or changes is reached
     * through it, including the nested header, footer, share-header, scrapbook and unfollow-banner
     * layouts.
     */
    private final ItemFeedThreeMediaLandBinding binding;
    /**
     * The item's root view. Each bind tags it with this holder, so code that only has the view can
     * get back to the holder.
     */
    public View parent;

    /**
     * Replaced with a new three-column grid each time a scrapbook post is bound. It is never read
     * anywhere else in this class.
     */
    private GridLayoutManager layoutManager;
    /**
     * Set only by hideShareText and read only in shouldHideLayoutViews. In the
     * FeedPostShareFragment branch, true hides the share count. The value is not reset between
     * binds, so a recycled holder keeps the last value it was given.
     */
    private boolean isGroup = false;

    /**
     * Replaced with a new ScrapbookWAdapter on each scrapbook bind that produces at least one
     * entry. No other code in this class reads it.
     */
    private ScrapbookWAdapter adapter;
    /**
     * A single list object that lives as long as the holder. Each scrapbook bind clears it,
     * refills it and passes the same object to the new adapter.
     */
    private List<String> scrapbookWList = new ArrayList<>();

    /** The header images' layout as inflated. A shared post shrinks them; each bind puts them back. */
    private final RelativeLayout.LayoutParams profileParams, profileBgParams;
    /** The card's background and action row height as inflated. A scrapbook post changes them; each bind puts them back. */
    private final Drawable parentBackground;
    private final int postActionsHeight;

    /**
     * Takes an already inflated binding and, before any bind runs, records the layout state that
     * later binds change in place and must restore.
     */
    public PostThreeMediaLandViewHolder(ItemFeedThreeMediaLandBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
        // The copy constructor makes a separate LayoutParams object. showSharedDetail edits the
        // live params object in place, and a separate copy keeps the saved size and margins
        // unchanged by those edits.
        profileParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) this.binding.layoutHeader.ivProfile.getLayoutParams());
        profileBgParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) this.binding.layoutHeader.ivProfileBg.getLayoutParams());
        // Captured before any scrapbook styling swaps in the gray border drawable, so
        // undoScrapbookCard can put the inflated background back.
        parentBackground = this.binding.parentLayout.getBackground();
        // The action row's inflated height. showSrapbookDetail overwrites it with _28sdp, and each
        // bind restores it through undoScrapbookCard.
        postActionsHeight = this.binding.layoutFooter.layoutPostActions.getLayoutParams().height;
    }

    /**
     * Affects only binds that run after this call, because the flag is read inside
     * shouldHideLayoutViews. A caller that wants a group-specific layout must call this before
     * bindThreeMediaFeedPostViewHolder.
     */
    public void hideShareText(boolean isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * Fills every view for one post and wires its listeners. fragmentName is compared
     * case-insensitively against fixed screen names to choose a layout, and position is passed
     * unchanged to every callback. When feedPost is null, only the root tag is set and the views
     * keep the previous post's content.
     */
    public void bindThreeMediaFeedPostViewHolder(final Context context, String fragmentName, final FeedPost feedPost, final int position, final FeedPostCallback callback) {
        // Tags the root with this holder on every bind, including binds with a null post.
        parent.setTag(PostThreeMediaLandViewHolder.this);

        if (feedPost != null) {
            // The author name is built before the advertisement check, so getUser() must be
            // non-null even for ads. The header shows it only for non-ad posts.
            String username = CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getUser().getLastName());
            if (feedPost.isAdvertisement()) {
                // Ads show the advertisement name in the username slot instead of the author's
                // name.
                binding.layoutHeader.txtUsername.setText(CommonUtils.capitalizeString(feedPost.getAdvertisementName()));

                // Measures the rendered width of the "view more" label so that the gradient below
                // spans exactly the text.
                float width = binding.layoutFooter.txtViewMore.getPaint().measureText(context.getResources().getString(R.string.view_more));

                // The gradient runs from the text's top-left corner to (text width, text size).
                // With null positions the five colours are spaced evenly along it, and CLAMP
                // repeats the edge colours past the ends. The shader stays on the paint after
                // later binds, but non-ad binds hide layoutAdViewMore.
                Shader textShader = new LinearGradient(0, 0, width, binding.layoutFooter.txtViewMore.getTextSize(), new int[]{
                        context.getResources().getColor(R.color.colorMagenta),
                        context.getResources().getColor(R.color.colorPurple),
                        context.getResources().getColor(R.color.colorPurpleLight),
                        context.getResources().getColor(R.color.colorAqua),
                        context.getResources().getColor(R.color.colorAquaGreen)
                }, null, Shader.TileMode.CLAMP);

                binding.layoutFooter.txtViewMore.getPaint().setShader(textShader);

                // Fires on every bind of an ad, so a card that scrolls back into view reports it
                // again.
                callback.onPostAdvertisementVisible(feedPost, position);
            } else {
                binding.layoutHeader.txtUsername.setText(username);
            }
            // Converts the UTC creation time to a local display string. Shared-post helpers and
            // the ad branch overwrite this text later in the same bind.
            binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

            binding.layoutFooter.txtLikeCount.setText(CommonUtils.formatNumberCount(feedPost.getLikeCount()));

            // A single builder is used for the comment text; the share text gets a new builder.
            StringBuilder stringBuilder = new StringBuilder();
            try {
                // The plural string is chosen only when the count is greater than one. For
                // example, 5 gives "5 comments", while 1 and 0 both use the singular string.
                stringBuilder.append(CommonUtils.formatNumberCount(feedPost.getCommentsCount()))
                        .append(" ")
                        .append(feedPost.getCommentsCount() > 1 ? context.getResources().getString(R.string.comments) : context.getResources().getString(R.string.comment));
                binding.layoutFooter.txtTotalCounts.setText(stringBuilder);

                // Outside ScrapbookFragment the share count reads like " • 3 shares", so it
                // appears to follow the comment count. In ScrapbookFragment this bind does not
                // write the share text.
                if (!fragmentName.equalsIgnoreCase("ScrapbookFragment")) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(" \u2022 ").append(CommonUtils.formatNumberCount(feedPost.getShareCount())).append(" ")
                            .append(feedPost.getShareCount() > 1 ? context.getResources().getString(R.string.shares) : context.getResources().getString(R.string.share));
                    binding.layoutFooter.txtTotalShareCounts.setText(stringBuilder);
                }
            } catch (Exception ex) {
                LogUtil.e(ex.getMessage());
            }

            // A blank shareWith value hides the header's group row; any other value shows it
            // capitalized. getShareWith() must be non-null.
            if (feedPost.getShareWith().trim().length() == 0) {
                binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
            } else {
                binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
                binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getShareWith()));
            }

            // Loads the author's avatar, circle-cropped, with the default profile drawable shown
            // while loading and on failure.
            Glide.with(context)
                    .load(feedPost.getUser().getProfilePic())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .error(R.drawable.ic_default_profile)
                    )
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_default_profile))
                    .into(binding.layoutHeader.ivProfile);

            // The like icon reflects only the post's liked flag at bind time. A like tap does not
            // change it here; it goes to the callback.
            if (feedPost.isPostLiked()) {
                binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
            } else {
                binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
            }

            // This reset block runs on every bind because the holder is recycled. It restores the
            // default plain-post layout, and the helpers called later hide or restyle parts of it
            // again for shares, ads, scrapbooks and admin posts.
            binding.txtPostDescription.setVisibility(View.VISIBLE);

            // The unfollow banner starts hidden. showUnfollowHeader, which runs last, shows it
            // only for posts flagged for it.
            binding.layoutUnfollowHeader.parentLayout.setVisibility(View.GONE);
            binding.layoutAdminDescription.setVisibility(View.GONE);
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);

            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            // Each restore uses a new copy of the saved params. The saved object is therefore
            // never attached to the view, and the in-place edits in showSharedDetail cannot reach
            // it.
            binding.layoutHeader.ivProfile.setLayoutParams(new RelativeLayout.LayoutParams(profileParams));
            binding.layoutHeader.ivProfileBg.setLayoutParams(new RelativeLayout.LayoutParams(profileBgParams));
            // Undoes the scrapbook card: margins, border, action row height and button padding.
            PostOneMediaViewHolder.undoScrapbookCard(binding.parentLayout, parentBackground, binding.layoutFooter, postActionsHeight);
            binding.layoutHeader.layoutProfile.setVisibility(View.VISIBLE);
            binding.layoutHeader.layoutUserDetail.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutFooterContainer.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
            // Together these calls undo whatever shouldHideLayoutViews hid for the previous post:
            // the counts, the comment and share buttons, and the header menu.
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);

            // Scrapbook details and the ad "view more" row start hidden. They are shown again only
            // by the scrapbook helper or the ad branch.
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);

            binding.ivAdminPostMenu.setVisibility(View.GONE);

            // Resets the media card to flat and square, with _1sdp side margins and no vertical
            // margins. showAdminAndBirthdayDetail replaces these values for admin, birthday and
            // welcome posts.
            binding.cardMediaFiles.setElevation(0);
            binding.cardMediaFiles.setRadius(0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._1sdp);
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen._1sdp);
            layoutParams.bottomMargin = 0;
            binding.cardMediaFiles.setLayoutParams(layoutParams);

            // Sizes and fills the media tiles and the description before the layout helpers run.
            // showAdminAndBirthdayDetail later reads the description text set here.
            handleMediaFile(context, feedPost, position, callback);

            // When there are more than three files, the "more" overlay appears over the third
            // tile. A tap on it opens media index 2.
            if (feedPost.getMediaFiles().size() > 3) {
                binding.txtMoreFiles.setVisibility(View.VISIBLE);
            } else {
                binding.txtMoreFiles.setVisibility(View.GONE);
            }

            // Runs after handleMediaFile and sets the three tile click listeners again with the
            // same indexes, so these listeners are the ones left in place.
            setClickListeners(context, fragmentName, feedPost, position, callback);

            // Applies the screen-specific and post-type-specific visibility on top of the defaults
            // set above.
            shouldHideLayoutViews(fragmentName, feedPost, context, callback);

            // Runs last, so the unfollow banner is shown over whichever layout
            // shouldHideLayoutViews produced.
            showUnfollowHeader(context, fragmentName, feedPost, position, callback);
        }
    }

    /**
     * Sizes the media area from the first file's height, writes the description into both
     * description views, and loads the three tiles as images or video thumbnails with click
     * listeners.
     */
    private void handleMediaFile(final Context context, final FeedPost feedPost, final int postPosition, final FeedPostCallback callback) {
        // The first tile is always shown. Its height is set below only when the post has media
        // files.
        binding.ivPostImage.setVisibility(View.VISIBLE);

        if (feedPost.getMediaFiles().size() > 0) {
            // Only the first file's reported height is used. It is compared against 150 and 400 as
            // raw numbers, and in the middle band it is scaled by screen density.
            int height = feedPost.getMediaFiles().get(0).getImageHeight();
            ViewGroup.LayoutParams lytMediaFilesLayoutParams = binding.layoutMediaFiles.getLayoutParams();
            // Below 150 the image gets a fixed _300sdp height. The container is _200sdp taller to
            // leave room for the rest of the media block.
            if (height < 150) {
                lytMediaFilesLayoutParams.height = (int) context.getResources().getDimension(R.dimen._300sdp) + (int) context.getResources().getDimension(R.dimen._200sdp);
                binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._300sdp);
            } else if (height > 400) {
                lytMediaFilesLayoutParams.height = (int) context.getResources().getDimension(R.dimen._230sdp) + (int) context.getResources().getDimension(R.dimen._150sdp);
                binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._230sdp);
            } else {
                // Heights from 150 to 400 inclusive are scaled by density. For example, 200 on a
                // density of 3.0 gives a 600 px image, and the container gets 600 px plus _150sdp.
                int itemHeight = (int) (height * context.getResources().getDisplayMetrics().density);
                lytMediaFilesLayoutParams.height = itemHeight + (int) context.getResources().getDimension(R.dimen._150sdp);
                binding.ivPostImage.getLayoutParams().height = itemHeight;
            }

            // The params objects were changed in place, which does not trigger a new layout pass
            // on its own. Each affected view is asked to lay out again.
            binding.ivPostImage.requestLayout();
            binding.ivPostImage2.requestLayout();
            binding.ivPostImage3.requestLayout();
            binding.txtMoreFiles.requestLayout();

            // Debug logs of the reported height and the resulting pixel heights, used to check the
            // sizing bands.
            LogUtil.d("Actual Height: " + height);
            LogUtil.d("Layout Height: " + binding.layoutMediaFiles.getLayoutParams().height);
            LogUtil.d("Image Height: " + binding.ivPostImage.getLayoutParams().height);
        }

        // The formatted HTML description is used when present. The plain description is the
        // fallback, and with neither, both description views are cleared.
        if (feedPost.getFormattedDescription().trim().length() > 0) {
            // The replacements below run in order. Each tag span such as <span class="tag" id="42"
            // contenteditable="false">name</span> becomes <a href=42>name</a> &nbsp;, so the link
            // URL is the tag id and is later passed on as a user id. The arrow span's closing
            // "</strong></span>" is rewritten before the generic "</span>" replacement, so it
            // closes the <font> tag instead of becoming "</a>". Newlines become <br> because
            // Html.fromHtml treats a bare newline as whitespace. The font color is written as the
            // decimal int that getColor returns.
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            // Turn tag spans into links so that clicks on them can be handled
            String description = feedPost.getFormattedDescription()
                    .replace("<span class=\"tag\" id=\"", "<a href=")
                    .replace("<span class='auto_generated_post_arrow'>", "<font color='" + context.getResources().getColor(R.color.colorBlack) + "'>")
                    .replace("<strong><i class='fa fa-caret-right'></i></strong></span>", context.getResources().getString(R.string.right_arrow) + "</font>")
                    .replace("\" contenteditable=\"false\"", "")
                    .replace("</span>", "</a> &nbsp;")
                    .replace("&#x25ba</span>", "&#x25ba</font>")
                    .replace("\n", "<br>");
            // The group-session marker is checked in the raw HTML before the rewriting. When
            // found, links in both description views are coloured black; otherwise they are
            // magenta.
            if(feedPost.getFormattedDescription().contains("class='group-session'")){
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
            }else{
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            }


            // The result is cast to Spannable so that removeUnderlines can receive it. The same
            // object is then shown in both description views.
            Spannable html = (Spannable) Html.fromHtml(description);
            binding.txtPostDescription.setText(CommonUtils.removeUnderlines(html), TextView.BufferType.SPANNABLE);
            // linkifyHtml installs the library's movement method, which reports link taps to these
            // listeners. Returning true marks the tap handled. A URL containing "group-detail" is
            // consumed without action, and any other URL is treated as a user id, so tag id 42
            // opens ProfileFragment for "42" with an empty profile type.
            BetterLinkMovementMethod.linkifyHtml(binding.txtPostDescription)
                    .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        @Override
                        public boolean onClick(TextView textView, String url) {
                            LogUtil.d("Clicked URL: " + url);
                            if (!url.contains("group-detail")) {
                                redirectUserToProfile(context, url, "");
                            }
                            return true;
                        }
                    })
                    .setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                        @Override
                        public boolean onLongClick(TextView textView, String url) {
                            LogUtil.d("Long clicked URL: " + url);
                            if (!url.contains("group-detail")) {
                                redirectUserToProfile(context, url, "");
                            }
                            return true;
                        }
                    });

            // The admin description view gets the same text and link handling.
            // showAdminAndBirthdayDetail decides which of the two views is shown.
            binding.txtAdminPostDescription.setText(CommonUtils.removeUnderlines(html), TextView.BufferType.SPANNABLE);
            BetterLinkMovementMethod.linkifyHtml(binding.txtAdminPostDescription)
                    .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        @Override
                        public boolean onClick(TextView textView, String url) {
                            LogUtil.d("Clicked URL: " + url);
                            if (!url.contains("group-detail")) {
                                redirectUserToProfile(context, url, "");
                            }
                            return true;
                        }
                    })
                    .setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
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

        // Real tiles are loaded only when there are at least three files and the first one has a
        // non-blank name. In every other case all three tiles get the default drawable. For each
        // tile, isSelected() true means the name is loaded directly as an image with no play icon;
        // false shows the play icon and loads a thumbnail built from the video URL.
        if (feedPost.getMediaFiles().size() >= 3 && feedPost.getMediaFiles().get(0).getName().trim().length() > 0) {
            if (feedPost.getMediaFiles().get(0).isSelected()) {
                binding.ivPostVideo1Play.setVisibility(View.GONE);
                // Centre-crops the image into the tile and cross-fades it in, with the default
                // post drawable on failure.
                Glide.with(context)
                        .load(feedPost.getMediaFiles().get(0).getName())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_default_post)
                        )
                        .apply(RequestOptions.centerCropTransform())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivPostImage);

                // Index 0 tells the callback which file of the post was tapped.
                binding.ivPostImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        CommonUtils.preventMultipleClicks(v);
                        callback.onPostMediaClick(feedPost, 0, postPosition);
                    }
                });
            } else {
                // The play icon is shown before the thumbnail is built, so it stays visible even
                // if building or loading fails.
                binding.ivPostVideo1Play.setVisibility(View.VISIBLE);

                try {
                    // The first tile passes 600 as the helper's first argument, while the two
                    // smaller tiles pass 500.
                    String url = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(600, feedPost.getMediaFiles().get(0).getName());
                    Glide.with(context)
                            .load(url)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_default_post)
                            )
                            .apply(RequestOptions.centerCropTransform())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.ivPostImage);

                    binding.ivPostImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                            CommonUtils.preventMultipleClicks(v);
                            callback.onPostMediaClick(feedPost, 0, postPosition);
                        }
                    });
                }catch (Exception ex){
                    LogUtil.e(ex.getMessage());
                }catch (Throwable ex){
                    ex.printStackTrace();
                }
            }

            // The second tile follows the same image-or-thumbnail rule and reports index 1. Its
            // name is not checked for blankness.
            if (feedPost.getMediaFiles().get(1).isSelected()) {
                binding.ivPostVideo2Play.setVisibility(View.GONE);
                Glide.with(context)
                        .load(feedPost.getMediaFiles().get(1).getName())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_default_post)
                        )
                        .apply(RequestOptions.centerCropTransform())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivPostImage2);

                binding.ivPostImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        CommonUtils.preventMultipleClicks(v);
                        callback.onPostMediaClick(feedPost, 1, postPosition);
                    }
                });
            } else {
                binding.ivPostVideo2Play.setVisibility(View.VISIBLE);
                try {
                    String url = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, feedPost.getMediaFiles().get(1).getName());
                    Glide.with(context)
                            .load(url)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_default_post)
                            )
                            .apply(RequestOptions.centerCropTransform())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.ivPostImage2);

                    binding.ivPostImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                            CommonUtils.preventMultipleClicks(v);
                            callback.onPostMediaClick(feedPost, 1, postPosition);
                        }
                    });
                }catch (Exception ex){
                    LogUtil.e(ex.getMessage());
                }catch (Throwable ex){
                    ex.printStackTrace();
                }
            }

            // The third tile follows the same rule and reports index 2. It is also the tile under
            // the "more" overlay.
            if (feedPost.getMediaFiles().get(2).isSelected()) {
                binding.ivPostVideo3Play.setVisibility(View.GONE);
                Glide.with(context)
                        .load(feedPost.getMediaFiles().get(2).getName())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_default_post)
                        )
                        .apply(RequestOptions.centerCropTransform())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivPostImage3);

                binding.ivPostImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        CommonUtils.preventMultipleClicks(v);
                        callback.onPostMediaClick(feedPost, 2, postPosition);
                    }
                });
            } else {
                binding.ivPostVideo3Play.setVisibility(View.VISIBLE);
                try {
                    String url = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, feedPost.getMediaFiles().get(2).getName());
                    Glide.with(context)
                            .load(url)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_default_post)
                            )
                            .apply(RequestOptions.centerCropTransform())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.ivPostImage3);

                    binding.ivPostImage3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                            CommonUtils.preventMultipleClicks(v);
                            callback.onPostMediaClick(feedPost, 2, postPosition);
                        }
                    });
                }catch (Exception ex){
                    LogUtil.e(ex.getMessage());
                }catch (Throwable ex){
                    ex.printStackTrace();
                }
            }
        } else {
            // Fallback for posts with fewer than three files or a blank first name. All play icons
            // are hidden and each tile shows the default post drawable.
            binding.ivPostVideo1Play.setVisibility(View.GONE);
            binding.ivPostVideo2Play.setVisibility(View.GONE);
            binding.ivPostVideo3Play.setVisibility(View.GONE);
            Glide.with(context)
                    .load(R.drawable.ic_default_post)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_post)
                    )
                    .apply(RequestOptions.centerCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivPostImage);

            Glide.with(context)
                    .load(R.drawable.ic_default_post)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_post)
                    )
                    .apply(RequestOptions.centerCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivPostImage2);

            Glide.with(context)
                    .load(R.drawable.ic_default_post)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_post)
                    )
                    .apply(RequestOptions.centerCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivPostImage3);

            // Even placeholder tiles stay tappable and report their index, so the callback can
            // receive an index the post's media list does not have.
            binding.ivPostImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    callback.onPostMediaClick(feedPost, 0, postPosition);
                }
            });

            binding.ivPostImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    callback.onPostMediaClick(feedPost, 1, postPosition);
                }
            });

            binding.ivPostImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    callback.onPostMediaClick(feedPost, 2, postPosition);
                }
            });
        }
    }

    /**
     * Attaches every click listener for this bind. Each one captures this bind's post and
     * position, so a recycled holder's older listeners are replaced. Most taps first play the tap
     * animation and call preventMultipleClicks before acting.
     */
    private void setClickListeners(final Context context, final String fragmentName, final FeedPost feedPost, final int position, final FeedPostCallback callback) {

        binding.layoutHeader.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                // Taps on the avatar or name of an ad or an admin post animate but do nothing
                // else.
                if (!feedPost.isAdvertisement() && !feedPost.isAdmin()) {
                    onPostUserProfileClick(context, feedPost, position);
                }
            }
        });

        binding.layoutHeader.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (!feedPost.isAdvertisement() && !feedPost.isAdmin()) {
                    onPostUserProfileClick(context, feedPost, position);
                }
            }
        });

        // Opens the profile of the user who shared the post. It relies on getSharedByUser() being
        // non-null, which holds whenever the share header is visible.
        binding.layoutShareHeader.ivShareProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                // The fragment is added on top of R.id.container, not swapped in, and is put on
                // the back stack under its simple class name, so Back returns to the feed. The
                // context must be a FragmentActivity, or the cast fails when the tap happens.
                Fragment profileFragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, profileFragment)
                        .addToBackStack(profileFragment.getClass().getSimpleName())
                        .commit();
            }
        });

        binding.layoutShareHeader.txtShareUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                Fragment profileFragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, profileFragment)
                        .addToBackStack(profileFragment.getClass().getSimpleName())
                        .commit();
            }
        });

        // The header menu, the admin menu and the share-header menu all call the same callback and
        // pass the tapped view along.
        binding.layoutHeader.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostMenuButtonClick(feedPost, v, position);
            }
        });

        binding.ivAdminPostMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostMenuButtonClick(feedPost, v, position);
            }
        });

        binding.layoutShareHeader.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostMenuButtonClick(feedPost, v, position);
            }
        });

        binding.ivPostImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostMediaClick(feedPost, 0, position);
            }
        });

        binding.ivPostImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostMediaClick(feedPost, 1, position);
            }
        });

        binding.ivPostImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostMediaClick(feedPost, 2, position);
            }
        });

        // The "more" overlay sits on the third tile and opens index 2, the same as a tap on that
        // tile.
        binding.txtMoreFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostMediaClick(feedPost, 2, position);
            }
        });

        binding.layoutFooter.layoutLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostLikeButtonClick(feedPost, position);
            }
        });

        // The comments button passes false and the comment-count text passes true, so the callback
        // can tell the two entry points apart.
        binding.layoutFooter.layoutCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostCommentButtonClick(feedPost, position, false);
            }
        });

        binding.layoutFooter.txtTotalCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostCommentButtonClick(feedPost, position, true);
            }
        });

        binding.layoutFooter.layoutShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostShareButtonClick(feedPost, position);
            }
        });

        // A share target id opens the group through the callback. Failing that, a redirection id
        // is treated as a description tap. With neither, the tap does nothing, and only the first
        // case plays the animation.
        binding.layoutShareHeader.txtShareGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedPost.getShareWithId().trim().length() > 0) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    callback.onPostSharedGroupNameClick(feedPost, position);
                } else if (feedPost.getRedirectionId().trim().length() > 0) {
                    callback.onPostDescriptionClick(feedPost, position);
                }
            }
        });

        // A course-session name takes precedence. When one is set, only a redirection id leads
        // anywhere, even if a shared group id exists. Without a session name, a shared group id
        // opens the group.
        binding.layoutHeader.txtGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                    if (feedPost.getRedirectionId().trim().length() > 0) {
                        callback.onPostDescriptionClick(feedPost, position);
                    }
                } else if (feedPost.getSharedGroupId().trim().length() > 0) {
                    callback.onPostGroupNameClick(feedPost, position);
                }
            }
        });

        // Taps on the description text outside any link reach this listener. Link taps are handled
        // by the movement method installed in handleMediaFile.
        binding.txtPostDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                callback.onPostDescriptionClick(feedPost, position);
            }
        });

        // The like area opens the list of users who liked the post (true); the share count opens
        // the list of users who shared it (false).
        binding.layoutFooter.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                callback.onPostLikedSharedUsersButtonClick(feedPost, position, true);
            }
        });

        binding.layoutFooter.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                callback.onPostLikedSharedUsersButtonClick(feedPost, position, false);
            }
        });

        // The ad row reacts only when the ad has a non-blank URL, and it plays no animation.
        binding.layoutFooter.layoutAdViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);

                if (feedPost.getAdvertisementURL().trim().length() > 0) {
                    callback.onPostAdvertisementClick(feedPost, position);
                }
            }
        });

        binding.layoutScrapbook.layoutScrapbookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                callback.onPostScrapbookDetailClick(feedPost, position);
            }
        });
    }

    /**
     * Opens the post author's profile on top of the current screen, using the author's id and
     * profile type. The position argument is not read.
     */
    private void onPostUserProfileClick(Context context, FeedPost feedPost, int position) {

        Fragment profileFragment = ProfileFragment.newInstance(feedPost.getUser().getId(), feedPost.getUser().getProfileType());
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(R.id.container, profileFragment)
                .addToBackStack(profileFragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Chooses visibility by fragment name, compared case-insensitively. The comments, group,
     * scrapbook and share screens have fixed branches; other screens split into ad, shared,
     * course-session and plain posts. A shared-by-user post counts as a plain share only when it
     * has no course-session name. Helpers run in a different order in each branch, and the last
     * one to touch a view wins.
     */
    private void shouldHideLayoutViews(String fragmentName, FeedPost feedPost, Context context, FeedPostCallback callback) {
        if (fragmentName.equalsIgnoreCase("FeedPostCommentsFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);

            // A plain share shows the sharer's header and hides the original header's menu. A
            // course-session share uses the session variant, which also shows the session name in
            // the group row.
            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }

            showSrapbookDetail(context, fragmentName, feedPost, callback);

            if (!isGroup) {
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

                // Private or closed shared groups hide the share button and share count and push
                // the comments button to the end of the row. Public groups show both and centre
                // it. Any other value leaves the visibility set by the helpers above.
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

            // Runs after the share and scrapbook helpers, so admin, birthday and welcome layouts
            // override them on this screen.
            showAdminAndBirthdayDetail(context, fragmentName, feedPost, callback);
            // Comments are already open on this screen, so the comments button is made INVISIBLE,
            // keeping its space in the action row.
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.INVISIBLE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
        } else if (fragmentName.equalsIgnoreCase("ViewGroupFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            showAdminAndBirthdayDetail(context, fragmentName, feedPost, callback);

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
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        } else if (fragmentName.equalsIgnoreCase("ScrapbookFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            showSrapbookDetail(context, fragmentName, feedPost, callback);
            showAdminAndBirthdayDetail(context, fragmentName, feedPost, callback);

            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }
        } else if (fragmentName.equalsIgnoreCase("FeedPostShareFragment")) {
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

            showSrapbookDetail(context, fragmentName, feedPost, callback);
            showAdminAndBirthdayDetail(context, fragmentName, feedPost, callback);
        } else {
            // Ads hide the counts and the share header, keep space for the comments and share
            // buttons with INVISIBLE, show the "view more" row, and replace the date with the
            // sponsored label.
            if (feedPost.isAdvertisement()) {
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

                showAdminAndBirthdayDetail(context, fragmentName, feedPost, callback);
            } else {
                // Non-ad posts in other screens: a plain share, a course-session share, or the
                // post's own layout, with the group-type rule applied to the first and last.
                if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                    showSharedDetail(context, feedPost, false);
                    binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
                    binding.layoutHeader.ivMenu.setVisibility(View.GONE);
                    binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
                    binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
                    binding.ivAdminPostMenu.setVisibility(View.GONE);

                    showAdminAndBirthdayDetail(context, fragmentName, feedPost, callback);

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

                    showSrapbookDetail(context, fragmentName, feedPost, callback);
                    showAdminAndBirthdayDetail(context, fragmentName, feedPost, callback);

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
            }
        }

        if (feedPost.isAutoGenerated()) {
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the share header with the sharer's name, avatar, text and group, and shrinks the
     * original post's avatar. The avatar is resized by editing its live params; the bind method
     * restores them from the saved copies. The header date is set from getSharedTextDate and the
     * share header date from getCreatedAt.
     */
    private void showSharedDetail(Context context, FeedPost feedPost, boolean shouldChangeMargin) {
        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

        binding.layoutHeader.ivMenu.setVisibility(View.GONE);

        // Shared text gets the same tag-to-link rewriting as the main description, without the
        // arrow and font replacements, and its links open profiles the same way.
        if (feedPost.getSharedText().trim().length() > 0) {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.VISIBLE);

            String description = feedPost.getSharedText()
                    .replace("<span class=\"tag\" id=\"", "<a href=")
                    .replace("\" contenteditable=\"false\"", "")
                    .replace("</span>", "</a> &nbsp;")
                    .replace("\n", "<br>");

            binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            Spannable html = (Spannable) Html.fromHtml(description);
            binding.layoutShareHeader.txtShareDescription.setText(CommonUtils.removeUnderlines(html), TextView.BufferType.SPANNABLE);
            BetterLinkMovementMethod.linkifyHtml(binding.layoutShareHeader.txtShareDescription)
                    .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        @Override
                        public boolean onClick(TextView textView, String url) {
                            LogUtil.d("Clicked URL: " + url);
                            if (!url.contains("group-detail")) {
                                redirectUserToProfile(context, url, "");
                            }
                            return true;
                        }
                    })
                    .setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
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

        // Only toggles the share-header menu. Every call in this class passes false, so that menu
        // is shown.
        if (shouldChangeMargin) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        // getSharedByUser() must be non-null. The callers check this before choosing this method.
        String username = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(username);

        // A non-blank shared group name shows the group row in the share header; otherwise the row
        // is hidden.
        if (feedPost.getSharedGroupName().trim().length() > 0) {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        } else {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        // The header avatar shrinks to _30sdp and its background to _35sdp, each with a _10sdp
        // left margin.
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        layoutParams1.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams1.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams1.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(layoutParams1);

        layoutParams1 = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        layoutParams1.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParams1.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParams1.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(layoutParams1);

        // The sharer's avatar is loaded the same way as the author's: circle-cropped with the
        // default profile drawable.
        Glide.with(context)
                .load(feedPost.getSharedByUser().getProfilePic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                )
                .apply(RequestOptions.placeholderOf(R.drawable.ic_default_profile))
                .into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Variant for a post shared into a course session. The share header matches a plain share, but
     * the shared text is shown capitalized with no link handling, and the session name goes into
     * the original header's group row. getSharedByUser() must be non-null here as well, since the
     * sharer's name is built from it.
     */
    private void showSharedCourseSessionDetail(Context context, FeedPost feedPost, boolean shouldChangeMargin) {
        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

        binding.layoutHeader.ivMenu.setVisibility(View.GONE);

        // Scrapbook details are always hidden for session shares, even when the post is a
        // scrapbook.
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

        if (shouldChangeMargin) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        String username = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(username);

        // The session name reuses txtGroupName. Its click listener treats a non-blank session name
        // as a redirection instead of a group link.
        if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
            binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
            binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedCourseSessionName()));
        } else {
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        }
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        layoutParams1.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams1.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams1.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(layoutParams1);

        layoutParams1 = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        layoutParams1.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParams1.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParams1.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(layoutParams1);

        Glide.with(context)
                .load(feedPost.getSharedByUser().getProfilePic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                )
                .apply(RequestOptions.placeholderOf(R.drawable.ic_default_profile))
                .into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Does nothing for non-scrapbook posts. For scrapbook posts it hides sharing, restyles the
     * card everywhere except ProfileFragment, and lists the non-blank who/what/where/when/why
     * fields in a three-column grid. undoScrapbookCard in the next bind reverts the margins,
     * border, action-row height and padding.
     */
    private void showSrapbookDetail(Context context, String fragmentName, FeedPost feedPost, FeedPostCallback callback) {
        if (feedPost.isScrapbook()) {
            binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);

            if (!fragmentName.equalsIgnoreCase("ProfileFragment")) {
                // The cast assumes the card sits in a LinearLayout. If it does not, the exception
                // is logged and the padding, border and background changes below still apply.
                try {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.parentLayout.getLayoutParams();
                    // Applies card margins of _5sdp on each side and _10sdp on top, with no bottom
                    // margin, and shortens the action row to _28sdp.
                    layoutParams.setMargins((int) context.getResources().getDimension(R.dimen._5sdp), (int) context.getResources().getDimension(R.dimen._10sdp), (int) context.getResources().getDimension(R.dimen._5sdp), 0);
                    binding.parentLayout.setLayoutParams(layoutParams);

                    ViewGroup.LayoutParams layoutParams1 = binding.layoutFooter.layoutPostActions.getLayoutParams();
                    layoutParams1.height = (int) context.getResources().getDimension(R.dimen._28sdp);
                    binding.layoutFooter.layoutPostActions.setLayoutParams(layoutParams1);
                }catch (Exception ex){
                    LogUtil.e(ex.getMessage());
                }

                binding.layoutFooter.layoutCommentsButton.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen._12sdp), 0);
                binding.layoutFooter.layoutLikeButton.setPadding((int) context.getResources().getDimension(R.dimen._10sdp), 0, 0, 0);

                binding.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.square_gray_border));
                binding.layoutFooter.layoutPostActions.setBackground(context.getResources().getDrawable(R.drawable.square_gray_border));

                // Inner containers are made transparent so the gray border drawable on the parent
                // shows through.
                binding.layoutShareHeader.layoutShareContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutHeader.layoutHeaderContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutFooter.layoutFooterContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutMediaFiles.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutScrapbook.layoutScrapbookDetail.setBackgroundColor(Color.TRANSPARENT);
            }

            // A new three-column grid manager is created on each scrapbook bind, and fixed size is
            // set because adapter changes do not resize the grid.
            layoutManager = new GridLayoutManager(context, 3);

            binding.layoutScrapbook.scrapbookWRecyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.layoutScrapbook.scrapbookWRecyclerView.setLayoutManager(layoutManager);
            binding.layoutScrapbook.scrapbookWRecyclerView.setHasFixedSize(true);

            // The list is cleared first, because the same list object is reused across binds.
            scrapbookWList.clear();

            // Up to five entries in fixed order. Each entry is a resource prefix, a space and the
            // hashtag form of the field, so a "what" value of "#party" becomes the hat string
            // followed by " #party".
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

            // If every field is blank, the detail block shown above is hidden again and no adapter
            // is set.
            if (scrapbookWList.size() > 0) {
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);
                adapter = new ScrapbookWAdapter(context,
                        scrapbookWList,
                        feedPost,
                        callback);
                binding.layoutScrapbook.scrapbookWRecyclerView.setAdapter(adapter);
            } else {
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only shows the banner. Hiding is left to the reset in the bind method. The name prefers the
     * sharer over the author, and when both are null the banner shows just the unfollowed label.
     */
    public void showUnfollowHeader(Context context, String fragmentName, FeedPost feedPost, int position, FeedPostCallback callback) {
        if (feedPost != null && feedPost.isShowUnfollowBanner()) {
            binding.layoutUnfollowHeader.parentLayout.setVisibility(View.VISIBLE);

            String unfollowedName = context.getResources().getString(R.string.unfollowed);
            if (feedPost.getSharedByUser() != null) {
                unfollowedName += " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
            } else if (feedPost.getUser() != null) {
                unfollowedName += " " + CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getUser().getLastName());
            }

            binding.layoutUnfollowHeader.txtUsername.setText(unfollowedName);
            binding.layoutUnfollowHeader.txtPostDetail.setText(context.getResources().getString(R.string.you_won_t_see_posts_from_this_user_in_your_feed));

            // Undo goes to the callback with the post and position this banner was bound with.
            binding.layoutUnfollowHeader.btnUndo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onPostUndoUnFollowButtonClick(feedPost, position);
                }
            });
        }
    }

    /**
     * Admin posts that are neither birthday nor welcome posts hide the normal header, unless they
     * are plain shares, in which case the share header stays. Birthday and welcome posts also hide
     * the footer. Both cases move the description into the admin view and lift the media card;
     * birthday and welcome posts also round its corners. Other posts are left unchanged.
     */
    private void showAdminAndBirthdayDetail(Context context, String fragmentName, FeedPost feedPost, FeedPostCallback callback) {

        if (feedPost.isAdmin() && !feedPost.isBirthdayPost() && !feedPost.isWelcomePost()) {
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
            // Relies on handleMediaFile having filled both description views in this bind: if the
            // post view has text, the admin view, which holds the same text, is shown; otherwise
            // it is hidden. The post view is then cleared.
            if (binding.txtPostDescription.getText().toString().trim().length() > 0) {
                binding.txtAdminPostDescription.setVisibility(View.VISIBLE);
            } else {
                binding.txtAdminPostDescription.setVisibility(View.GONE);
            }
            binding.txtPostDescription.setText("");

            // The card gets _2sdp elevation and _5sdp margins on all sides, replacing the flat,
            // narrow defaults set in the bind method.
            binding.cardMediaFiles.setElevation(context.getResources().getDimension(R.dimen._2sdp));
            binding.cardMediaFiles.setRadius(0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            binding.cardMediaFiles.setLayoutParams(layoutParams);
        } else if (feedPost.isBirthdayPost() || feedPost.isWelcomePost()) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutProfile.setVisibility(View.GONE);
            binding.layoutHeader.layoutUserDetail.setVisibility(View.GONE);
            // The header menu is shown, but it sits inside the header container hidden above. The
            // admin menu button is the one users can reach.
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
            // Only birthday and welcome cards get rounded corners.
            binding.cardMediaFiles.setRadius(context.getResources().getDimension(R.dimen._10sdp));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            binding.cardMediaFiles.setLayoutParams(layoutParams);
        }
    }

    /**
     * Turns a scrapbook field into a hashtag. A blank value is returned as it is, and a value
     * already starting with "#" is kept. Anything else becomes "#" plus capitalizeString's result,
     * so "trip" becomes "#" followed by the capitalized form.
     */
    private String setScrapbookText(String text) {
        if (text.trim().length() == 0) return text;
        if (text.startsWith("#")) {
            return text;
        }

        return "#" + CommonUtils.capitalizeString(text);
    }

    /**
     * Opens the profile for a link URL used as the user id, always with an empty profile type, and
     * pushes it on the back stack like the other profile taps.
     */
    private void redirectUserToProfile(Context context, String userId, String profileType) {

        Fragment profileFragment = ProfileFragment.newInstance(userId, profileType);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(R.id.container, profileFragment)
                .addToBackStack(profileFragment.getClass().getSimpleName())
                .commit();
    }
}
