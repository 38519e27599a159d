/*
 * Binds one feed post that carries a single media file into a RecyclerView row. The row has a
 * header with poster, date and group, an optional share or course-session header, the image or
 * video thumbnail sized to screen width, a description with tappable tag links, scrapbook tags, an
 * unfollow banner and a footer of like, comment and share counts. bindOneMediaFeedPostViewHolder
 * fills the common header and footer, wires the click listeners to the FeedPostCallback and lets
 * shouldHideLayoutViews show or hide sections per screen name and post kind. handleOneMediaFile
 * then fills the media area and description. The holder is recycled: a bind with a poster resets
 * header and footer visibility and profile-image sizes, while isGroup, the scrapbook list and the
 * scrapbook card styling stay on the holder between binds.
 */
package com.torsaria.feedPostView.feedPostViewHolders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.ItemFeedMediaCommentBinding;
import com.torsaria.feedPostView.ScrapbookWAdapter;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * Holds the generated view binding for one row and snapshots the inflated sizes of the two header
 * profile images. hideShareText must be called before a bind for its group flag to affect that
 * bind, because the flag is only read while binding.
 */
public class PostMediaCommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Recreated on each bind of a scrapbook post and set on the scrapbook RecyclerView; it holds a
     * reference to scrapbookWList rather than its own copy.
     */
    private ScrapbookWAdapter adapter;
    /**
     * Three-column grid for the scrapbook tags, replaced with a new instance on every scrapbook
     * bind rather than reused.
     */
    private GridLayoutManager layoutManager;
    /**
     * Set only through hideShareText. When true, bind skips writing the share-count text and the
     * share screen hides that count. Defaults to false and is kept across rebinds of this recycled
     * holder.
     */
    private boolean isGroup = false;
    /**
     * Reused buffer of scrapbook tag labels, cleared and refilled on each scrapbook bind and
     * handed to the new ScrapbookWAdapter as the same list object.
     */
    private List<String> scrapbookWList = new ArrayList<>();
    /**
     * Root view of the row. Bind tags it with this holder, so code that has only the view can get
     * the holder back.
     */
    public View parent;
    /**
     * Generated binding; every view access goes through it, including the included header, footer,
     * share header, scrapbook and unfollow layouts.
     */
    private final ItemFeedMediaCommentBinding binding;

    /** The header images' layout as inflated. A shared post shrinks them; each bind puts them back. */
    private final RelativeLayout.LayoutParams profileParams, profileBgParams;

    /**
     * Keeps the binding and snapshots the two profile images' layout params before any bind can
     * shrink them.
     */
    public PostMediaCommentViewHolder(ItemFeedMediaCommentBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
        // Copied rather than kept by reference. showSharedDetail edits the params object the view
        // returns in place, so a kept reference would change along with it and would no longer
        // describe the inflated size.
        profileParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) this.binding.layoutHeader.ivProfile.getLayoutParams());
        profileBgParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) this.binding.layoutHeader.ivProfileBg.getLayoutParams());
    }

    /**
     * Only stores the flag; it changes no views itself, so it takes effect at the next
     * bindOneMediaFeedPostViewHolder.
     */
    public void hideShareText(boolean isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * Fills the row for feedPost; a null post leaves the views as they were. screenName picks the
     * per-screen layout in shouldHideLayoutViews, and postPosition is passed back with every
     * callback. A post without a user skips the header, footer, listeners and per-screen rules,
     * but still gets its media and description.
     */
    public void bindOneMediaFeedPostViewHolder(Context context, String screenName, FeedPost feedPost, int postPosition, FeedPostCallback callback) {
        // Done first, so the tag points at this holder even when feedPost is null.
        parent.setTag(this);

        if (feedPost != null) {
            if (feedPost.getUser() != null) {
                // Built for ads too, where it goes unused. capitalizeString is applied to each
                // name part separately, with one space between them.
                String userName = CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getUser().getLastName());
                if (feedPost.isAdvertisement()) {
                    // Ads show the advertisement name in place of the poster's name.
                    binding.layoutHeader.txtUsername.setText(CommonUtils.capitalizeString(feedPost.getAdvertisementName()));

                    // Width in pixels of the view-more text, used as the gradient's horizontal
                    // extent so the colours stretch across that word.
                    float viewMoreTextWidth = binding.layoutFooter.txtViewMore.getPaint().measureText(context.getResources().getString(R.string.view_more));
                    // With null positions the five colours are spread evenly, with stops at 0,
                    // 0.25, 0.5, 0.75 and 1 along the line from the top-left corner to (text
                    // width, text size). CLAMP repeats the end colours past that line.
                    Shader textShader = new LinearGradient(0, 0, viewMoreTextWidth, binding.layoutFooter.txtViewMore.getTextSize(),
                            new int[]{context.getResources().getColor(R.color.colorMagenta), context.getResources().getColor(R.color.colorPurple), context.getResources().getColor(R.color.colorPurpleLight),
                                    context.getResources().getColor(R.color.colorAqua), context.getResources().getColor(R.color.colorAquaGreen)}, null, Shader.TileMode.CLAMP);
                    // The shader stays on this label's paint during later binds of non-ad posts.
                    // It is seen only while the ad view-more row is visible.
                    binding.layoutFooter.txtViewMore.getPaint().setShader(textShader);

                    // Reported on every bind of an ad, so scrolling an ad back into view reports
                    // it again.
                    callback.onPostAdvertisementVisible(feedPost, postPosition);
                } else {
                    binding.layoutHeader.txtUsername.setText(userName);
                }

                //Set Post DateTime
                binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

                //Set Total Likes
                binding.layoutFooter.txtLikeCount.setText(CommonUtils.formatNumberCount(feedPost.getLikeCount()));

                //Set Total Comments
                StringBuilder sbTotalCounts = new StringBuilder();
                // Any exception while building these labels is logged and skips the remaining
                // count labels, but the bind carries on.
                try {
                    // Only counts above 1 take the plural string, so 0 and 1 both use the singular
                    // resource.
                    sbTotalCounts.append(CommonUtils.formatNumberCount(feedPost.getCommentsCount())).append(" ").append((feedPost.getCommentsCount() > 1) ? context.getResources().getString(R.string.comments) : context.getResources().getString(R.string.comment));
                    binding.layoutFooter.txtTotalCounts.setText(sbTotalCounts);

                    //Set Total Shares
                    if (!screenName.equalsIgnoreCase("ViewGroupFragment") && !screenName.equalsIgnoreCase("ScrapbookFragment") && !isGroup) {
                        // Written only outside the group and scrapbook screens and only when
                        // isGroup is false. Otherwise the label keeps whatever text an earlier
                        // bind of this recycled holder left. The leading bullet separates it from
                        // the comment count shown before it.
                        StringBuilder sbShareCounts = new StringBuilder();
                        sbShareCounts.append(" • ").append(CommonUtils.formatNumberCount(feedPost.getShareCount())).append(" ").append((feedPost.getShareCount() > 1) ? context.getResources().getString(R.string.shares) : context.getResources().getString(R.string.share));
                        binding.layoutFooter.txtTotalShareCounts.setText(sbShareCounts);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

                //Set Group Name
                if (feedPost.getShareWith().trim().length() == 0) {
                    // A shareWith made only of spaces counts as blank because of trim. The group
                    // label can still be changed later in this bind by shouldHideLayoutViews or
                    // showSharedCourseSessionDetail.
                    binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
                } else {
                    binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
                    binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getShareWith()));
                }

                //Set User Profile Picture
                Glide.with(context)
                        .load(feedPost.getUser().getProfilePic())
                        .apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile))
                        .into(binding.layoutHeader.ivProfile);

                //Set Like Image
                if (feedPost.isPostLiked()) {
                    // The filled or outline icon mirrors the liked flag as received.
                    // updateLikeCount is the only code here that flips that flag.
                    binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
                } else {
                    binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
                }

                // The header and footer are made visible before shouldHideLayoutViews runs, so
                // welcome and birthday posts can hide them again.
                binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
                // A fresh copy on each bind undoes any shrinking that showSharedDetail did for an
                // earlier post. It also keeps the saved snapshot out of the view, where it would
                // be edited in place.
                binding.layoutHeader.ivProfile.setLayoutParams(new RelativeLayout.LayoutParams(profileParams));
                binding.layoutHeader.ivProfileBg.setLayoutParams(new RelativeLayout.LayoutParams(profileBgParams));
                binding.layoutFooter.layoutFooterContainer.setVisibility(View.VISIBLE);
                binding.txtPostDescription.setVisibility(View.VISIBLE);
                // Hidden here; showUnfollowHeader shows it only when the post asks for the banner.
                binding.layoutUnfollowHeader.parentLayout.setVisibility(View.GONE);

                //Set Click Listeners
                setClickListeners(context, feedPost, postPosition, callback);

                //Should Hide any Layout Views
                shouldHideLayoutViews(screenName, feedPost, context, callback);

                // Public so it can also be called on its own. Here it only shows the banner and
                // sets its undo listener when isShowUnfollowBanner is true.
                showUnfollowHeader(context, screenName, feedPost, postPosition, callback);
            }
            // These four run for every non-null post, including one without a user, and they run
            // after the per-screen rules. So at this point the share header, description, unfollow
            // banner and ad row are hidden whatever the earlier steps set, and handleOneMediaFile
            // then decides the description's visibility again.
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.txtPostDescription.setVisibility(View.GONE);
            binding.layoutUnfollowHeader.parentLayout.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);

            // Runs last, so the media counts and description it sets take precedence over the
            // post-level values written above.
            handleOneMediaFile(context, feedPost, postPosition, callback);
        }
    }

    /**
     * Fills the media area. When media metadata is present, it replaces the like, comment and
     * share counts with the media's own counts and sizes the media box from the image's aspect
     * ratio. It then sets the description and loads the image, a video thumbnail or a default
     * picture. getMediaFiles, getFormattedDescription and getDescription must return non-null
     * values, since they are dereferenced directly.
     */
    private void handleOneMediaFile(Context context, FeedPost feedPost, int postPosition, FeedPostCallback callback) {
        // Made visible on every call, even when only the default picture will be loaded.
        binding.ivPostImage.setVisibility(View.VISIBLE);

        //Set Total Likes, Comments, Shares
        if (feedPost.getMedia() != null) {
            // Overwrites the post-level counts from bind. The share count here is written
            // regardless of screen or isGroup.
            binding.layoutFooter.txtLikeCount.setText(CommonUtils.formatNumberCount(feedPost.getMedia().getLikeCount()));

            StringBuilder sbTotalCounts = new StringBuilder();
            try {
                sbTotalCounts.append(CommonUtils.formatNumberCount(feedPost.getMedia().getCommentCount())).append(" ").append((feedPost.getMedia().getCommentCount() > 1) ? context.getResources().getString(R.string.comments) : context.getResources().getString(R.string.comment));
                binding.layoutFooter.txtTotalCounts.setText(sbTotalCounts);

                StringBuilder sbShareCounts = new StringBuilder();
                sbShareCounts.append(" • ").append(CommonUtils.formatNumberCount(feedPost.getMedia().getShareCount())).append(" ").append((feedPost.getMedia().getShareCount() > 1) ? context.getResources().getString(R.string.shares) : context.getResources().getString(R.string.share));
                binding.layoutFooter.txtTotalShareCounts.setText(sbShareCounts);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            int actualImageHeight = feedPost.getMedia().getImageHeight();
            int actualImageWidth = feedPost.getMedia().getImageWidth();

            // Factor that makes the image fill the screen width. Because the division is in float,
            // a zero width gives Infinity, or NaN when the height is also zero; the height
            // branches below handle both.
            float scale = (float) CommonUtils.getScreenWidth() / (float) actualImageWidth;

            ViewGroup.LayoutParams params = binding.layoutMediaFiles.getLayoutParams();

            // Height the image would have at full screen width. Example: on a screen 1080px wide,
            // an image 540 wide and 720 tall gives scale 2.0 and 1440px.
            float newImageHeight = actualImageHeight * scale;

            // Scaled heights under 150px get a fixed box instead: 300sdp on phones, 400sdp on
            // tablets. A NaN height fails both this test and the next one, so it falls to the last
            // branch and becomes 0 when cast to int.
            if (newImageHeight < 150) {
                if (!CommonUtils.isTablet(context)) {
                    params.height = (int) context.getResources().getDimension(R.dimen._300sdp);
                    binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._300sdp);
                } else {
                    params.height = (int) context.getResources().getDimension(R.dimen._400sdp);
                    binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._400sdp);
                }
            } else {
                // Taller than the screen: the box is capped at screen height minus 150sdp.
                // Example: an image 1080 wide and 4000 tall on a 1080 by 2000 screen gives 4000,
                // so it is capped. A zero image width with a positive height gives Infinity and
                // also lands here.
                if (newImageHeight > CommonUtils.getScreenHeight()) {
                    params.height = CommonUtils.getScreenHeight() - (int) context.getResources().getDimension(R.dimen._150sdp);
                    binding.ivPostImage.getLayoutParams().height = CommonUtils.getScreenHeight() - (int) context.getResources().getDimension(R.dimen._150sdp);
                } else {
                    // In range, the scaled height is used truncated to whole pixels; in the 1440px
                    // example, it fits a 2000px tall screen and is kept.
                    params.height = (int) newImageHeight;
                    binding.ivPostImage.getLayoutParams().height = (int) newImageHeight;
                }
            }

            // The container and the image get the same height. The image's params were edited in
            // place without a setter, so requestLayout below is what makes that height take
            // effect.
            binding.layoutMediaFiles.setLayoutParams(params);

            binding.ivPostImage.requestLayout();

            LogUtil.d("Actual Height: " + actualImageHeight);
            LogUtil.d("Layout Height: " + binding.ivPostImage.getLayoutParams().height);
            LogUtil.d("Image Height: " + binding.ivPostImage.getLayoutParams().height);
        }

        //Set Description
        if (feedPost.getFormattedDescription().trim().length() > 0) {
            binding.txtPostDescription.setVisibility(View.VISIBLE);

            // Turns editor markup into links. For example, <span class="tag" id="abc"
            // contenteditable="false">label</span> becomes <a href=abc>label</a>, so the link
            // target is the raw tag id, which the link handler passes to redirectUserToProfile as
            // a user id. Every </span> becomes </a>, and newlines become <br> because
            // Html.fromHtml collapses plain line breaks.
            String text = feedPost.getFormattedDescription().replace("<span class=\"tag\" id=\"", "<a href=")
                    .replace("\" contenteditable=\"false\"", "").replace("</span>", "</a>")
                    .replace("<span class='auto_generated_post_arrow'>",
                            "<font color='" + context.getResources().getColor(R.color.colorBlack) + "'>")
                    .replace("&#x25ba</span>", "&#x25ba</font>").replace("\n", "<br>");

            // Descriptions containing the group-session class get black links; all others get
            // magenta.
            if (feedPost.getFormattedDescription().contains("class='group-session'"))
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
            else
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));

            // The cast relies on Html.fromHtml returning a Spannable, which removeUnderlines then
            // receives.
            Spannable descriptionSpannable = (Spannable) Html.fromHtml(text);

            // Set with BufferType.SPANNABLE so the text view keeps the link spans that linkifyHtml
            // works on.
            binding.txtPostDescription.setText(CommonUtils.removeUnderlines(descriptionSpannable), TextView.BufferType.SPANNABLE);

            // linkifyHtml installs a movement method that routes taps on the <a> spans to these
            // handlers. Returning true tells the library the tap is handled, so it does not fall
            // back to opening the URL. Links containing group-detail are consumed with no action,
            // and any other href is treated as a user id.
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
        } else {
            // Without formatted text, the plain description is still parsed as HTML but gets no
            // link handling; blank text hides the view.
            if (feedPost.getDescription().trim().length() > 0) {
                binding.txtPostDescription.setVisibility(View.VISIBLE);
                binding.txtPostDescription.setText(Html.fromHtml(feedPost.getDescription()));
            } else {
                binding.txtPostDescription.setVisibility(View.GONE);
            }
        }

        //Media
        if (feedPost.getMediaFiles().size() == 1 && feedPost.getMediaFiles().get(0).getName().trim().length() > 0) {
            //Check Media is Image/Video

            if (feedPost.getMediaFiles().get(0).isSelected()) {

                // Only a single media file with a non-blank name is shown. A true isSelected flag
                // takes this image path, and false takes the video path below.
                binding.ivPostVideoPlay.setVisibility(View.GONE);

                // Loads the file name directly as the image source; a failed load shows the
                // default post drawable.
                Glide.with(context)
                        .load(feedPost.getMediaFiles().get(0).getName())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_default_post))
                        .into(binding.ivPostImage);

                // Index 0 is the only file this holder shows, so the callback always receives
                // media index 0.
                binding.ivPostImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        CommonUtils.preventMultipleClicks(v);

                        //Media Click Event
                        callback.onPostMediaClick(feedPost, 0, postPosition);
                    }
                });
            } else {
                try {/* Video Thumbnail */
                    // Builds a thumbnail URL from the video's address with 500 as the size
                    // argument. If this throws, the catch blocks below log it, and the image and
                    // play icon keep whatever state they had before.
                    String thumbnailUrl = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, feedPost.getMediaFiles().get(0).getName());

                    //Load Video Thumbnail
                    Glide.with(context)
                            .load(thumbnailUrl)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_default_post))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.ivPostImage);

                    // The play overlay marks the thumbnail as a video; the image branch hides it
                    // again.
                    binding.ivPostVideoPlay.setVisibility(View.VISIBLE);

                    //Image Click Action
                    binding.ivPostImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                            CommonUtils.preventMultipleClicks(v);

                            //Media Click Event
                            callback.onPostMediaClick(feedPost, 0, postPosition);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                } catch (Throwable throwable) {
                    // Catching Throwable also covers errors, not just exceptions, so a failure in
                    // this branch does not propagate out of the bind.
                    throwable.printStackTrace();
                }
            }
        } else {

            //Load default post image in imageview
            Glide.with(context)
                    .load(R.drawable.ic_default_post)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_post)
                            .centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivPostImage);
        }
    }

    /**
     * Wires each tappable view to the callback. Each listener captures this bind's feedPost and
     * postPosition, and setOnClickListener replaces the previous listener, so after a rebind taps
     * report the post currently shown. Most listeners play image_animation and call
     * preventMultipleClicks before acting.
     */
    private void setClickListeners(Context context, FeedPost feedPost, int postPosition, FeedPostCallback callback) {
        //Header
        binding.layoutHeader.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                // For ads and admin posts the tap only plays the animation; no profile opens.
                if (!feedPost.isAdvertisement() && !feedPost.isAdmin()) {
                    onPostUserProfileClick(context, feedPost, postPosition);
                }
            }
        });

        binding.layoutHeader.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (!feedPost.isAdvertisement() && !feedPost.isAdmin()) {
                    onPostUserProfileClick(context, feedPost, postPosition);
                }
            }
        });

        // Opens the profile of the user who shared the post rather than the original poster, using
        // that user's id and profile type.
        binding.layoutShareHeader.ivShareProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                Fragment profileFragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                // add keeps the current fragment beneath the profile. The back-stack entry named
                // after the fragment class lets Back remove it again.
                fragmentManager.beginTransaction().add(R.id.container, profileFragment).addToBackStack(profileFragment.getClass().getSimpleName()).commit();
            }
        });

        binding.layoutShareHeader.txtShareUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                Fragment profileFragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                fragmentManager.beginTransaction().add(R.id.container, profileFragment).addToBackStack(profileFragment.getClass().getSimpleName()).commit();
            }
        });

        // Both menu buttons pass the tapped view along with the post and position.
        binding.layoutHeader.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostMenuButtonClick(feedPost, v, postPosition);
            }
        });

        // Menu in the share header; it reports the same callback as the main header menu.
        binding.layoutShareHeader.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostMenuButtonClick(feedPost, v, postPosition);
            }
        });

        //Footer
        binding.layoutFooter.layoutLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostLikeButtonClick(feedPost, postPosition);
            }
        });

        // The comments button passes false.
        binding.layoutFooter.layoutCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostCommentButtonClick(feedPost, postPosition, false);
            }
        });

        // Tapping the comment count passes true to the same callback as the comments button.
        binding.layoutFooter.txtTotalCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostCommentButtonClick(feedPost, postPosition, true);
            }
        });

        binding.layoutFooter.layoutShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostShareButtonClick(feedPost, postPosition);
            }
        });

        binding.layoutShareHeader.txtShareGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared group takes priority: a non-blank shareWithId opens the group.
                // Otherwise a non-blank redirection id is handled as a description tap, and that
                // branch plays no animation. With both blank, nothing happens.
                if (feedPost.getShareWithId().trim().length() > 0) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    callback.onPostSharedGroupNameClick(feedPost, postPosition);
                } else if (feedPost.getRedirectionId().trim().length() > 0) {
                    callback.onPostDescriptionClick(feedPost, postPosition);
                }
            }
        });

        binding.layoutHeader.txtGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                // A course session name takes priority over a group: a non-blank redirection id
                // then triggers the description callback. Without a session name, a non-blank
                // shared group id opens the group. Here the click guard runs before the animation,
                // the reverse of the header listeners.
                if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                    if (feedPost.getRedirectionId().trim().length() > 0)
                        callback.onPostDescriptionClick(feedPost, postPosition);
                } else if (feedPost.getSharedGroupId().trim().length() > 0) {
                    callback.onPostGroupNameClick(feedPost, postPosition);
                }
            }
        });

        binding.txtPostDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                callback.onPostDescriptionClick(feedPost, postPosition);
            }
        });

        // The likes row passes true, and the share-count label passes false to the same callback.
        binding.layoutFooter.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                callback.onPostLikedSharedUsersButtonClick(feedPost, postPosition, true);
            }
        });

        binding.layoutFooter.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostLikedSharedUsersButtonClick(feedPost, postPosition, false);
            }
        });

        //Advertisement
        binding.layoutFooter.layoutAdViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);

                // Reports an ad tap only when the ad has a non-blank URL.
                if (feedPost.getAdvertisementURL().trim().length() > 0)
                    callback.onPostAdvertisementClick(feedPost, postPosition);
            }
        });

        //Scrapbook
        binding.layoutScrapbook.layoutScrapbookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                callback.onPostScrapbookDetailClick(feedPost, postPosition);
            }
        });

        //Tag
        binding.ivPostTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);

                // Toggles the tag panel. A panel that is VISIBLE or INVISIBLE counts as shown and
                // is set to GONE.
                if (binding.layoutTag.getVisibility() == View.GONE) {
                    binding.layoutTag.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutTag.setVisibility(View.GONE);
                }
            }
        });

        // The close button only hides the panel; ivPostTag shows it again.
        binding.ivLayoutTagClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                binding.layoutTag.setVisibility(View.GONE);
            }
        });

        binding.ivPostClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
            }
        });
    }

    /**
     * Opens the original poster's profile with the user's id and profile type. It is reached only
     * for posts that are neither ads nor admin posts.
     */
    private void onPostUserProfileClick(Context context, FeedPost feedPost, int postPosition) {
        //Redirect to ProfileFragment
        Fragment profileFragment = ProfileFragment.newInstance(feedPost.getUser().getId(), feedPost.getUser().getProfileType());
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.container, profileFragment).addToBackStack(profileFragment.getClass().getSimpleName()).commit();
    }

    /**
     * Applies per-screen visibility on top of the defaults set in bind. screenName is compared
     * case-insensitively with FeedPostCommentsFragment, ViewGroupFragment, ScrapbookFragment and
     * FeedPostShareFragment; any other name takes the main-feed path, which splits ads, shared
     * posts, course-session shares and plain posts. The shared header wins over the course-session
     * header only when a sharer exists and the session name is blank. Group type private or closed
     * hides sharing and right-aligns the comment button, public shows sharing, and any other value
     * leaves the earlier state.
     */
    private void shouldHideLayoutViews(String screenName, FeedPost feedPost, Context context, FeedPostCallback callback) {
        if (screenName.equalsIgnoreCase("FeedPostCommentsFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);

            // Shown by default on this screen, then hidden again when the shared header takes
            // over.
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                //Show shared details
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else {
                if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                    //Show shared course session detail
                    showSharedCourseSessionDetail(context, feedPost, false);
                }
            }

            //Show scrapbook detail view
            showSrapbookDetail(context, screenName, feedPost, callback);

            // The group-type check runs after showSrapbookDetail, so for a scrapbook post with a
            // public group type it turns the share button and count back on. The isGroup true and
            // false branches perform the same steps.
            if (!isGroup) {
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

            showAdminAndBirthdayDetail(context, screenName, feedPost, callback);

            // INVISIBLE rather than GONE keeps the button's space in the footer row while hiding
            // it on the comments screen.
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.INVISIBLE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
        } else if (screenName.equalsIgnoreCase("ViewGroupFragment")) {
            // Group screen: sharing is shown regardless of group type, the comment button is
            // right-aligned, and the header group label, scrapbook and ad row are hidden.
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);

            showAdminAndBirthdayDetail(context, screenName, feedPost, callback);

            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                //Show shared details
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else {
                if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                    //Show shared course session detail
                    showSharedCourseSessionDetail(context, feedPost, false);
                }
            }

            binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        } else if (screenName.equalsIgnoreCase("ScrapbookFragment")) {
            // Scrapbook screen: only the share header, ad row, scrapbook panel, welcome/birthday
            // layout and shared header are decided here; the footer keeps what bind and
            // showSrapbookDetail set.
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);

            //Show scrapbook detail view
            showSrapbookDetail(context, screenName, feedPost, callback);

            showAdminAndBirthdayDetail(context, screenName, feedPost, callback);

            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                //Show shared details
                showSharedDetail(context, feedPost, false);

                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else {
                if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                    //Show shared course session detail
                    showSharedCourseSessionDetail(context, feedPost, false);
                }
            }
        } else if (screenName.equalsIgnoreCase("FeedPostShareFragment")) {
            // Share screen: the whole action row and both menus are hidden, and the share count
            // shows only when isGroup is false.
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutFooter.layoutPostActions.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);

            if (!isGroup)
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            else
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);

            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                //Show shared details
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else {
                if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                    //Show shared course session detail
                    showSharedCourseSessionDetail(context, feedPost, false);
                }
            }

            //Show scrapbook detail view
            showSrapbookDetail(context, screenName, feedPost, callback);

            showAdminAndBirthdayDetail(context, screenName, feedPost, callback);
        } else {
            // Main-feed ads drop the counts, comments, sharing and scrapbook, show the view-more
            // row and replace the post date with the sponsored label.
            if (feedPost.isAdvertisement()) {
                binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
                binding.layoutFooter.txtTotalCounts.setVisibility(View.GONE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
                binding.layoutFooter.layoutCommentsButton.setVisibility(View.INVISIBLE);
                binding.layoutFooter.layoutShareButton.setVisibility(View.INVISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
                binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
                binding.layoutFooter.layoutAdViewMore.setVisibility(View.VISIBLE);

                binding.layoutHeader.txtPostDateTime.setText(context.getResources().getString(R.string.sponsored));

                showAdminAndBirthdayDetail(context, screenName, feedPost, callback);
            } else {
                // A shared post on the main feed gets the shared header, no header menu and no
                // scrapbook or ad row, then the welcome/birthday and group-type rules.
                if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                    //Show shared details
                    showSharedDetail(context, feedPost, false);

                    binding.layoutHeader.ivMenu.setVisibility(View.GONE);
                    binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
                    binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);

                    showAdminAndBirthdayDetail(context, screenName, feedPost, callback);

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
                    // Course-session share: only the ad row is hidden here;
                    // showSharedCourseSessionDetail sets the rest.
                    if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                        binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
                        //Show shared course session detail
                        showSharedCourseSessionDetail(context, feedPost, false);
                    } else {
                        // Plain post: the footer is fully shown first, then the scrapbook,
                        // welcome/birthday and group-type rules may hide parts of it.
                        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);

                        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
                        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
                        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                        binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
                        binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
                        binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);

                        //Show scrapbook detail view
                        showSrapbookDetail(context, screenName, feedPost, callback);

                        showAdminAndBirthdayDetail(context, screenName, feedPost, callback);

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
        }

        if (feedPost.isAutoGenerated()) {
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the share header for a post reshared by another user. The sharer's text, name, group
     * and avatar go in the share header, the shared date goes in the main header, the original
     * creation date goes in the share header, and the original poster's avatar is shrunk.
     * getSharedByUser must be non-null. Every caller in this class passes hideMenu as false, so
     * the share-header menu is shown.
     */
    private void showSharedDetail(Context context, FeedPost feedPost, boolean hideMenu) {
        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);

        // Footer counts and actions are forced visible; later rules in shouldHideLayoutViews
        // decide what is hidden again.
        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutHeader.ivMenu.setVisibility(View.GONE);

        if (feedPost.getSharedText().trim().length() > 0) {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.VISIBLE);
            // Same tag-to-link conversion as the post description, without the arrow and colour
            // replacements.
            final String SHARED_TEXT = feedPost.getSharedText().replace("<span class=\"tag\" id=\"", "<a href=")
                    .replace("\" contenteditable=\"false\"", "").replace("</span>", "</a>")
                    .replace("\n", "<br>");

            binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            Spannable sharedTextSpannable = (Spannable) Html.fromHtml(SHARED_TEXT);

            binding.layoutShareHeader.txtShareDescription.setText(CommonUtils.removeUnderlines(sharedTextSpannable), TextView.BufferType.SPANNABLE);

            // Links behave as in the description: group-detail links are ignored, and any other
            // href opens the profile for that id.
            BetterLinkMovementMethod.linkifyHtml(binding.layoutShareHeader.txtShareDescription).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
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

        if (hideMenu) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        //Set Username
        String sharedUserName = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(sharedUserName);

        //Set Group Name
        if (feedPost.getSharedGroupName().trim().length() > 0) {
            // A blank shared group name hides the share header's group row.
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        } else {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }

        //Shared Post DateTime
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        // The cast holds because RelativeLayout params extend MarginLayoutParams. The object is
        // edited in place, and the next bind restores the inflated size from the saved copy.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        // A 30sdp avatar over a 35sdp background, both 10sdp from the left edge.
        layoutParams.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams layoutParamsBG = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        layoutParamsBG.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParamsBG.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParamsBG.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(layoutParamsBG);

        //Set Profile Picture
        Glide.with(context)
                .load(feedPost.getSharedByUser().getProfilePic())
                .apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile))
                .into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Like showSharedDetail, but for a shared course session. The share text is shown as plain
     * capitalised text with no links, the session name replaces the header group label, and the
     * scrapbook is hidden. getSharedByUser is dereferenced here too, although callers choose this
     * path only by the session name.
     */
    private void showSharedCourseSessionDetail(Context context, FeedPost feedPost, boolean hideMenu) {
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
            // Set as a plain String, so any markup in the shared text is shown literally.
            binding.layoutShareHeader.txtShareDescription.setText(CommonUtils.capitalizeString(feedPost.getSharedText()));
        } else {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.GONE);
        }

        //Set Group Name
        if (feedPost.getSharedGroupName().trim().length() > 0) {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        } else {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }

        if (hideMenu) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        //Set Username
        String sharedUserName = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(sharedUserName);

        //Set Session Name
        if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
            // Every caller in this class reaches this method only with a non-blank session name,
            // so this branch is the one taken.
            binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
            binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedCourseSessionName()));
        } else {
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        }

        //Shared Post DateTime
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        // Same in-place shrink as in showSharedDetail, undone by the next bind.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        layoutParams.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams layoutParamsBG = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        layoutParamsBG.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParamsBG.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParamsBG.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(layoutParamsBG);

        //Set Profile Picture
        Glide.with(context)
                .load(feedPost.getSharedByUser().getProfilePic())
                .apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile))
                .into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Acts only on scrapbook posts: hides sharing, shows the scrapbook panel and fills a
     * three-column grid with up to five labelled tags built from the who, what, where, when and
     * why fields, hiding the panel again if all of them are blank. Outside ProfileFragment it also
     * restyles the row as a bordered card. Non-scrapbook posts are left untouched.
     */
    private void showSrapbookDetail(Context context, String screenName, FeedPost feedPost, FeedPostCallback callback) {
        if (feedPost.isScrapbook()) {
            binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);

            // Nothing in this class reverses these margin, padding, border and background changes,
            // so a recycled holder keeps the card style for later posts.
            if (!screenName.equalsIgnoreCase("ProfileFragment")) {
                try {
                    // The cast fails if the row's parent is not a LinearLayout. The catch logs it
                    // and skips the margins and action-row height, while the padding and
                    // background steps below still run.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.parentLayout.getLayoutParams();
                    layoutParams.setMargins(
                        (int) context.getResources().getDimension(R.dimen._5sdp),
                        (int) context.getResources().getDimension(R.dimen._10sdp),
                        (int) context.getResources().getDimension(R.dimen._5sdp), 0);
                    binding.parentLayout.setLayoutParams(layoutParams);

                    ViewGroup.LayoutParams lpActions = binding.layoutFooter.layoutPostActions.getLayoutParams();
                    lpActions.height = (int) context.getResources().getDimension(R.dimen._28sdp);
                    binding.layoutFooter.layoutPostActions.setLayoutParams(lpActions);
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                }

                binding.layoutFooter.layoutCommentsButton.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen._12sdp), 0);
                binding.layoutFooter.layoutLikeButton.setPadding((int) context.getResources().getDimension(R.dimen._10sdp), 0, 0, 0);
                binding.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.square_gray_border));
                binding.layoutFooter.layoutPostActions.setBackground(context.getResources().getDrawable(R.drawable.square_gray_border));
                binding.layoutShareHeader.layoutShareContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutHeader.layoutHeaderContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutFooter.layoutFooterContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutMediaFiles.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutScrapbook.layoutScrapbookDetail.setBackgroundColor(Color.TRANSPARENT);
            }

            // A new layout manager and adapter are created on each scrapbook bind. setHasFixedSize
            // tells the RecyclerView that adapter content changes don't change its own size.
            layoutManager = new GridLayoutManager(context, 3);
            binding.layoutScrapbook.scrapbookWRecyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.layoutScrapbook.scrapbookWRecyclerView.setLayoutManager(layoutManager);
            binding.layoutScrapbook.scrapbookWRecyclerView.setHasFixedSize(true);

            // Cleared before refilling so tags from the previously bound post don't carry over;
            // the previous adapter held this same list.
            scrapbookWList.clear();

            // Each non-blank field adds its label string, a space and the formatted tag, in who,
            // what, where, when, why order. For example, a post with only who and when yields two
            // entries, filling one row of the three-column grid.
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

            if (scrapbookWList.size() > 0) {
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);

                // The adapter is given the same list object, the post and the callback.
                adapter = new ScrapbookWAdapter(context, scrapbookWList, feedPost, callback);
                binding.layoutScrapbook.scrapbookWRecyclerView.setAdapter(adapter);
            } else {
                // With no entries, the panel shown above is hidden again.
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Welcome and birthday posts show only their description and media: the share header, header,
     * footer and scrapbook are hidden. Any other post is left as it is.
     */
    private void showAdminAndBirthdayDetail(Context context, String screenName, FeedPost feedPost, FeedPostCallback callback) {
        if (feedPost.isWelcomePost() || feedPost.isBirthdayPost()) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.GONE);
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutFooterContainer.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the banner with the unfollowed label followed by the sharer's name when there is one,
     * otherwise the poster's name; with neither, only the label is shown. Undo reports the post
     * and position. Nothing here hides the banner, so bind hides it beforehand.
     */
    public void showUnfollowHeader(Context context, String screenName, FeedPost feedPost, int postPosition, FeedPostCallback callback) {
        if (feedPost != null) {
            if (feedPost.isShowUnfollowBanner()) {
                binding.layoutUnfollowHeader.parentLayout.setVisibility(View.VISIBLE);
                String username = context.getResources().getString(R.string.unfollowed);
                if (feedPost.getSharedByUser() != null) {
                    username = username + " " +
                            CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " "
                            + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
                } else if (feedPost.getUser() != null) {
                    username = username + " " +
                            CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) + " "
                            + CommonUtils.capitalizeString(feedPost.getUser().getLastName());
                }
                binding.layoutUnfollowHeader.txtUsername.setText(username);

                binding.layoutUnfollowHeader.txtPostDetail.setText(context.getResources().getString(R.string.you_won_t_see_posts_from_this_user_in_your_feed));

                binding.layoutUnfollowHeader.btnUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onPostUndoUnFollowButtonClick(feedPost, postPosition);
                    }
                });
            }
        }
    }

    /**
     * Formats a scrapbook value as a hashtag. Blank values come back unchanged, values already
     * starting with # are kept as typed, and anything else gets # in front of its capitalised
     * form. Leading spaces before # mean the value does not count as starting with #.
     */
    private String setScrapbookText(String attachValue) {
        if (attachValue.trim().length() == 0) {
            return attachValue;
        } else {
            if (attachValue.startsWith("#")) {
                return attachValue;
            } else {
                return "#" + CommonUtils.capitalizeString(attachValue);
            }
        }
    }

    /**
     * Flips the post's liked flag and writes a new like total to the count label. Not liked with 5
     * likes shows 6, liked with 5 shows 4, and liked with 0 stays 0. The total goes only to the
     * label, not into the post's like count, and the text label switches between the unlike and
     * like strings.
     */
    private void updateLikeCount(Context context, FeedPost feedPost) {
        int totalLikes = 0;
        if (!feedPost.isPostLiked()) {
            totalLikes = feedPost.getLikeCount() + 1;
        } else {
            if (feedPost.getLikeCount() > 0) {
                totalLikes = feedPost.getLikeCount() - 1;
            }
        }

        // Flipped after the total is computed, because the total depends on the old state.
        feedPost.setPostLiked(!feedPost.isPostLiked());

        // Written as a plain number, whereas bind formats counts through formatNumberCount.
        binding.layoutFooter.txtLikeCount.setText("" + totalLikes);

        if (feedPost.isPostLiked()) {
            binding.layoutFooter.txtLike.setText(context.getResources().getString(R.string.unlike));
        } else {
            binding.layoutFooter.txtLike.setText(context.getResources().getString(R.string.like));
        }
    }

    /**
     * userId is the href of a tapped tag link, and every caller passes an empty user type.
     */
    private void redirectUserToProfile(Context context, String userId, String userType) {
        //Redirect to ProfileFragment
        Fragment profileFragment = ProfileFragment.newInstance(userId, userType);
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.container, profileFragment).addToBackStack(profileFragment.getClass().getSimpleName()).commit();
    }

}
