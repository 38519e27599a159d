/*
 * Binds one feed post into a recycled card that can show a video thumbnail, a single image or only
 * text, then reshapes the card for the screen it sits on and for the kind of post. Each bind first
 * sets every section back to a default visible state and restores the header sizes saved at
 * construction, because the views still carry the previous post's changes. It then fills the
 * description and media, attaches listeners that capture this post and position, hides sections by
 * screen name and post flags, and ends with the unfollow banner. The admin and birthday step must
 * come after the media step, because it reads the description text that step wrote and then moves
 * it to the admin area. User actions go to a FeedPostCallback, while profile links add a
 * ProfileFragment to the activity's container directly.
 */
package com.torsaria.feedPostView.feedPostViewHolders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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
import com.torsaria.databinding.ItemFeedVideoPlayerBinding;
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
 * RecyclerView reuses each instance for many posts, so every bind has to overwrite or reset
 * whatever an earlier post left in the views. None of the sections can be trusted to start in
 * their inflated state.
 */
public class PostVideoPlayerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Replaced with a new three-column grid manager each time a scrapbook post is bound. It is
     * only read inside that bind.
     */
    private GridLayoutManager layoutManager;
    /**
     * Set only through hideShareText and never reset by a bind, so the value the caller last set
     * applies to every later bind. It is read on the comments screen and the share screen only.
     */
    private boolean isGroup = false;
    /**
     * A new ScrapbookWAdapter is created for each scrapbook bind and attached to the grid,
     * replacing the previous one.
     */
    private ScrapbookWAdapter adapter;
    /**
     * One list instance reused across binds. It is cleared and refilled at each scrapbook bind and
     * then handed to the new adapter.
     */
    private List<String> scrapbookWList = new ArrayList<>();
    /**
     * Public so the owning adapter can reach the inflated views directly.
     */
    public final ItemFeedVideoPlayerBinding binding;
    /**
     * Root view of the card. Each bind tags it with this holder.
     */
    public View parent;

    /** The header images' layout as inflated. A shared post shrinks them; each bind puts them back. */
    private final RelativeLayout.LayoutParams profileParams, profileBgParams;
    /** The card's background and action row height as inflated. A scrapbook post changes them; each bind puts them back. */
    private final Drawable parentBackground;
    private final int postActionsHeight;

    /**
     * Saves the inflated header sizes, card background and action-row height before any bind can
     * change them. Later binds restore the card from these saved values.
     */
    public PostVideoPlayerViewHolder(ItemFeedVideoPlayerBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
        // The copy constructor copies the size, margins and relative rules. This copy matters
        // because showSharedDetail edits the view's own params object in place, and a shared
        // object would change the saved baseline as well.
        profileParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) this.binding.layoutHeader.ivProfile.getLayoutParams());
        profileBgParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) this.binding.layoutHeader.ivProfileBg.getLayoutParams());
        // Kept so undoScrapbookCard can put back the background that showSrapbookDetail replaces
        // with a bordered drawable.
        parentBackground = this.binding.parentLayout.getBackground();
        // The XML value, which may be a LayoutParams constant such as WRAP_CONTENT rather than a
        // pixel count. It is restored as it stands.
        postActionsHeight = this.binding.layoutFooter.layoutPostActions.getLayoutParams().height;
    }

    /**
     * Only stores the flag. It has no effect until the next bindVideoPostViewHolder call, which
     * reads it while deciding whether share counts and buttons are shown.
     */
    public void hideShareText(boolean isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * Entry point called for each adapter position. A null post leaves the card exactly as the
     * previous bind left it. screenName must be non-null for the equalsIgnoreCase checks,
     * getUser() must be non-null even for ads, and getMediaFiles() must be non-null. The context
     * must be a FragmentActivity for the profile navigation in the listeners. The steps run in a
     * fixed order: counts and header, reset of every section, media and description, listeners,
     * screen-specific hiding, then the unfollow banner.
     */
    public void bindVideoPostViewHolder(final Context context, final String screenName, final FeedPost feedPost, final int position, final FeedPostCallback callback) {
        // Lets code that only holds the root view get this holder back through getTag().
        parent.setTag(this);

        if (feedPost != null) {
            // Built before the advertisement check, so getUser() is dereferenced for every post,
            // but the name is only shown in the non-ad branch.
            String username = CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getUser().getLastName());

            // An advertisement shows its advertisement name as the header title instead of the
            // author's name.
            if (feedPost.isAdvertisement()) {
                binding.layoutHeader.txtUsername.setText(CommonUtils.capitalizeString(feedPost.getAdvertisementName()));
                // Measures the "view more" label at the text view's current paint size. The
                // measured width sets the horizontal extent of the gradient below.
                float width = binding.layoutFooter.txtViewMore.getPaint().measureText(context.getResources().getString(R.string.view_more));

                // The gradient runs from (0,0) to (width, textSize), so it lies diagonally across
                // the label. With null positions the five colours are spaced evenly at 0, 0.25,
                // 0.5, 0.75 and 1. For width 120 and text size 40, the middle colour sits at
                // (60,20). CLAMP repeats the end colours beyond the line.
                Shader textShader = new LinearGradient(0, 0, width, binding.layoutFooter.txtViewMore.getTextSize(),
                        new int[]{
                                context.getResources().getColor(R.color.colorMagenta),
                                context.getResources().getColor(R.color.colorPurple),
                                context.getResources().getColor(R.color.colorPurpleLight),
                                context.getResources().getColor(R.color.colorAqua),
                                context.getResources().getColor(R.color.colorAquaGreen),
                        }, null, Shader.TileMode.CLAMP);
                // The shader is set on the TextView's own Paint, so all of its text is drawn with
                // the gradient instead of a flat colour.
                binding.layoutFooter.txtViewMore.getPaint().setShader(textShader);

                // Fires on every bind of an advertisement, so it fires again each time the ad row
                // is rebound, for example after scrolling back to it.
                callback.onPostAdvertisementVisible(feedPost, position);
            } else {
                binding.layoutHeader.txtUsername.setText(username);
            }

            // Parses the creation time with a zone-less pattern and formats it as day, short
            // month, year and a 12-hour time with AM/PM. convertGMTtoLocalDate handles the zone
            // conversion.
            String date = CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa");
            binding.layoutHeader.txtPostDateTime.setText(date);
            binding.layoutFooter.txtLikeCount.setText(CommonUtils.formatNumberCount(feedPost.getLikeCount()));

            // Counts above 1 pick R.string.comments. Counts of 0 and 1 both pick the singular
            // R.string.comment, so 0 and 1 read as singular.
            StringBuilder commentCountsBuilder = new StringBuilder();
            // If any formatting or resource lookup here throws, the error is only logged. The
            // count texts then keep whatever the previous post on this view showed.
            try {
                String commentCountsText = commentCountsBuilder
                        .append(CommonUtils.formatNumberCount(feedPost.getCommentsCount())).append(" ").append(feedPost.getCommentsCount() > 1 ? context.getResources().getString(R.string.comments) : context.getResources().getString(R.string.comment)).toString();
                binding.layoutFooter.txtTotalCounts.setText(commentCountsText);

                // The share count is written for every screen except the scrapbook screen.
                if (!screenName.equalsIgnoreCase("ScrapbookFragment")) {
                    StringBuilder commentCountsShareBuilder = new StringBuilder();
                    // The bullet with spaces on both sides joins the share count to the comment
                    // count. It uses the same plural rule: only more than one share picks
                    // R.string.shares.
                    commentCountsShareBuilder.append(" \u2022 ").append(CommonUtils.formatNumberCount(feedPost.getShareCount())).append(" ").append(feedPost.getShareCount() > 1 ? context.getResources().getString(R.string.shares) : context.getResources().getString(R.string.share));
                    binding.layoutFooter.txtTotalShareCounts.setText(commentCountsShareBuilder);
                }
            } catch (Exception ex) {
                LogUtil.e(ex.getMessage());
            }

            // A blank shareWith hides the header's group row. Any other value shows it,
            // capitalized. getShareWith() must be non-null.
            if (feedPost.getShareWith().trim().length() == 0) {
                binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
            } else {
                binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
                binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getShareWith()));
            }

            // A circle-cropped avatar. The default profile drawable shows while loading and
            // replaces the image on failure. Loading into the same ImageView makes Glide drop the
            // request from an earlier bind.
            Glide.with(context).load(feedPost.getUser().getProfilePic()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.layoutHeader.ivProfile);

            // The filled icon marks a post the viewer has liked. It is chosen fresh on every bind,
            // so a recycled view never keeps another post's state.
            if (feedPost.isPostLiked()) {
                binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
            } else {
                binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
            }

            // From here to the card reset below, every section goes back to its default state. The
            // later steps only hide or show what their case needs, so without this reset a hidden
            // header, banner or footer from a previous post would stay hidden.
            binding.txtPostDescription.setVisibility(View.VISIBLE);

            binding.layoutUnfollowHeader.parentLayout.setVisibility(View.GONE);
            binding.layoutAdminDescription.setVisibility(View.GONE);
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            // The view gets fresh copies of the saved params, never the saved objects themselves,
            // so in-place edits by showSharedDetail cannot change the baseline for later binds.
            binding.layoutHeader.ivProfile.setLayoutParams(new RelativeLayout.LayoutParams(profileParams));
            binding.layoutHeader.ivProfileBg.setLayoutParams(new RelativeLayout.LayoutParams(profileBgParams));
            // Undoes the scrapbook card: margins, border, action row height and button padding.
            PostOneMediaViewHolder.undoScrapbookCard(binding.parentLayout, parentBackground, binding.layoutFooter, postActionsHeight);
            binding.layoutFooter.layoutFooterContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.layoutProfile.setVisibility(View.VISIBLE);
            binding.layoutHeader.layoutUserDetail.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            // The media card is reset to flat, square corners and 1sdp side margins.
            // showAdminAndBirthdayDetail may raise it and widen the margins, so this reset has to
            // come first.
            binding.cardMediaFiles.setElevation(0);
            binding.cardMediaFiles.setRadius(0);
            // Edits the card's existing params in place, then calls setLayoutParams so the new
            // margins trigger a layout pass. The cast requires the card's parent to give margin
            // params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._1sdp);
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen._1sdp);
            layoutParams.bottomMargin = 0;
            binding.cardMediaFiles.setLayoutParams(layoutParams);

            // Check Media Files
            if (feedPost.getMediaFiles().size() == 0) {
                handleNoMediaFile(context, feedPost);
            } else { // One Media File
                handleOneMediaFile(context, feedPost, position, callback);
            }

            // Set Click Listeners
            setClickListeners(context, feedPost, position, callback);

            // Hide Layout Views on various fragments
            shouldHideLayoutViews(screenName, feedPost, context, callback);

            // Show UnFollow Banner
            showUnfollowHeader(context, screenName, feedPost, position, callback);
        }
    }

    /**
     * Hides the image and fills both the normal and the admin description from the same source.
     * Formatted HTML is used first, then the plain description, and otherwise the text is empty
     * and the view is hidden. Filling the admin copy here matters, because
     * showAdminAndBirthdayDetail may later show it instead of the normal description.
     */
    private void handleNoMediaFile(Context context, FeedPost feedPost) {
        // Hide Image & Show Description Directly
        binding.ivPostImage.setVisibility(View.GONE);

        // A blank formatted description falls through to the plain description. The getter must
        // return non-null, because trim() is called on it.
        if (feedPost.getFormattedDescription().trim().length() > 0) {
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            binding.txtPostDescription.setText(Html.fromHtml(feedPost.getFormattedDescription()));
            binding.txtAdminPostDescription.setText(Html.fromHtml(feedPost.getFormattedDescription()));
            // The colour goes into the font tag as the decimal form of the ARGB int from
            // resources. Opaque colours have the top bit set, so they come out negative; for
            // example, opaque red 0xFFFF0000 is written as -65536.
            String colorText = "<font color='" + context.getResources().getColor(R.color.colorMagenta) + "'";
            // Only the opening of a tag span is swapped, so its remaining attributes and closing
            // bracket stay. For example, <span class="tag" id="7">Ann</span> becomes <font
            // color='-65536' id="7">Ann</font>. Every </span> becomes </font>, including those of
            // spans that are not tags.
            String postText = feedPost.getFormattedDescription().replace("<span class=\"tag\"", colorText).replace("</span>", "</font>");
            binding.txtPostDescription.setText(Html.fromHtml(postText), TextView.BufferType.SPANNABLE);
            binding.txtAdminPostDescription.setText(Html.fromHtml(postText), TextView.BufferType.SPANNABLE);
        } else if (feedPost.getDescription().trim().length() > 0) {
            // The plain description is shown capitalized rather than parsed as HTML, unlike the
            // one-media path, which runs it through Html.fromHtml.
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            binding.txtPostDescription.setText(CommonUtils.capitalizeString(feedPost.getDescription()));
            binding.txtAdminPostDescription.setText(CommonUtils.capitalizeString(feedPost.getDescription()));
        } else {
            // Both texts are emptied rather than left from an earlier bind, because the admin step
            // tests txtPostDescription's text length to decide whether the admin description is
            // shown.
            binding.txtPostDescription.setText("");
            binding.txtAdminPostDescription.setText("");
            binding.txtPostDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the media area from the first file's stored dimensions, writes the description with
     * tappable tag links, and loads either the image or a video thumbnail. The same spanned text
     * and link handling go to the admin description view, so either view can be the one shown.
     */
    private void handleOneMediaFile(final Context context, final FeedPost feedPost, final int position, final FeedPostCallback callback) {
        binding.ivPostImage.setVisibility(View.VISIBLE);

        // On tablets the whole frame fits inside the view. On phones the frame is cropped to fill
        // it.
        if (CommonUtils.isTablet(context)) {
            binding.ivPostImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            binding.ivPostImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // Only true for the one-media caller. It guards the get(0) reads below.
        if (feedPost.getMediaFiles().size() > 0) {
            int height = feedPost.getMediaFiles().get(0).getImageHeight();
            int width = feedPost.getMediaFiles().get(0).getImageWidth();
            // The float cast keeps the division fractional, so scale*height is the height the
            // media would have when stretched to the full screen width. A 1920x1080 file on a
            // 1080-pixel-wide screen gives a scale of 0.5625 and a fitted height of 607.5. A width
            // of 0 gives an infinite scale, so any positive height lands in the max branch. A 0x0
            // file gives NaN, which fails both comparisons and casts to a height of 0.
            float scale = (float) CommonUtils.getScreenWidth() / width;
            ViewGroup.LayoutParams paramsMedia = binding.layoutMediaFiles.getLayoutParams();

            // The 150 is raw pixels, not a dimension resource. A 1080x100 file on a 1080-wide
            // screen fits to 100, falls below it, and gets the fixed height: 300sdp on phones,
            // 400sdp on tablets.
            if (scale * height < 150) { // MIN Height

                if (!CommonUtils.isTablet(context)) {
                    paramsMedia.height = (int) context.getResources().getDimension(R.dimen._300sdp);
                    binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._300sdp);
                    binding.ivPostImageBG.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._300sdp);
                } else {
                    paramsMedia.height = (int) context.getResources().getDimension(R.dimen._400sdp);
                    binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._400sdp);
                    binding.ivPostImageBG.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._400sdp);
                }
            } else if (scale * height > CommonUtils.getScreenHeight()) { // MAX Height
                paramsMedia.height = CommonUtils.getScreenHeight() - (int) context.getResources().getDimension(R.dimen._150sdp);
                binding.ivPostImage.getLayoutParams().height = CommonUtils.getScreenHeight() - (int) context.getResources().getDimension(R.dimen._150sdp);
                binding.ivPostImageBG.getLayoutParams().height = CommonUtils.getScreenHeight() - (int) context.getResources().getDimension(R.dimen._150sdp);
            } else { // Fit Height
                // The int cast truncates, so the fitted 607.5 from the example becomes 607 pixels.
                paramsMedia.height = (int) (scale * height);
                binding.ivPostImage.getLayoutParams().height = (int) (scale * height);
                binding.ivPostImageBG.getLayoutParams().height = (int) (scale * height);
            }

            // The container's params go through setLayoutParams. The two image views had their
            // params objects edited in place, so they need requestLayout to pick up the new
            // heights.
            binding.layoutMediaFiles.setLayoutParams(paramsMedia);
            binding.ivPostImage.requestLayout();
            binding.ivPostImageBG.requestLayout();

            // Debug output comparing the stored height with the two heights that were applied.
            LogUtil.d("Actual Height: " + height);
            LogUtil.d("Layout Height: " + binding.ivPostImage.getLayoutParams().height);
            LogUtil.d("Image Height: " + binding.ivPostImageBG.getLayoutParams().height);
        }

        if (feedPost.getFormattedDescription().trim().length() > 0) {
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            // Rewrites the stored markup into HTML that Html.fromHtml can turn into links. A tag
            // such as <span class="tag" id="42" contenteditable="false">Name</span> becomes <a
            // href=42>Name</a> &nbsp;. The tag id becomes the link target, so that id is what the
            // link listeners below receive. The arrow span's closing sequence is replaced before
            // the generic </span> step; in the other order it would become </a>. Newlines become
            // <br> because fromHtml collapses them.
            String postText = feedPost.getFormattedDescription().replace("<span class=\"tag\" id=\"", "<a href=").replace("<span class='auto_generated_post_arrow'>", "<font color='" + context.getResources().getColor(R.color.colorBlack) + "'>").replace("<strong><i class='fa fa-caret-right'></i></strong></span>", context.getResources().getString(R.string.right_arrow) + "</font>").replace("\" contenteditable=\"false\"", "").replace("</span>", "</a> &nbsp;").replace("&#x25ba</span>", "&#x25ba</font>").replace("\n", "<br>");

            // Markup marked as a group session gets black links. All other markup gets magenta
            // links. Both views are set, since they share one spanned text.
            if (feedPost.getFormattedDescription().contains("class='group-session'")) {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
            } else {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            }

            // The cast relies on Html.fromHtml returning a Spannable object, which the underline
            // removal and SPANNABLE buffer type work on.
            Spannable postTextWithLinks = (Spannable) Html.fromHtml(postText);
            binding.txtPostDescription.setText(CommonUtils.removeUnderlines(postTextWithLinks), TextView.BufferType.SPANNABLE);

            // linkifyHtml installs the library's movement method, so every anchor produced by the
            // rewrite above becomes tappable. The url passed in is the anchor's href, which the
            // rewrite made the tag id. Returning true marks the tap as handled, so no default link
            // handling runs. A url containing group-detail is handled without any navigation.
            BetterLinkMovementMethod.linkifyHtml(binding.txtPostDescription).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                @Override
                public boolean onClick(TextView textView, String url) {
                    LogUtil.d("Clicked URL: " + url);

                    // Any other url is treated as a user id and opened as a profile with an empty
                    // profile type.
                    if (!url.contains("group-detail")) {
                        redirectUserToProfile(context, url, "");
                    }

                    return true;
                }
            }).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                // A long press on a link does exactly what a tap does.
                @Override
                public boolean onLongClick(TextView textView, String url) {
                    LogUtil.d("Long clicked URL: " + url);

                    if (!url.contains("group-detail")) {
                        redirectUserToProfile(context, url, "");
                    }

                    return true;
                }
            });

            // The admin description gets the same spanned text and the same link listeners,
            // because on admin and birthday posts it is shown in place of the normal description.
            binding.txtAdminPostDescription.setText(CommonUtils.removeUnderlines(postTextWithLinks), TextView.BufferType.SPANNABLE);
            BetterLinkMovementMethod.linkifyHtml(binding.txtAdminPostDescription).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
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
            // The plain description is parsed as HTML here, unlike the no-media path, which shows
            // it capitalized.
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            binding.txtPostDescription.setText(Html.fromHtml(feedPost.getDescription()));
            binding.txtAdminPostDescription.setText(Html.fromHtml(feedPost.getDescription()));
        } else {
            // Emptied for the same reason as in the no-media path: the admin step decides
            // visibility from this text's length.
            binding.txtPostDescription.setVisibility(View.GONE);
            binding.txtPostDescription.setText("");
            binding.txtAdminPostDescription.setText("");
        }

        // Clears any listener left by an earlier bind. Setting a listener also makes a view
        // clickable, so the clickable flag is turned off afterwards. For image posts the listener
        // set below turns it back on.
        binding.ivPostImage.setOnClickListener(null);
        binding.ivPostImage.setClickable(false);

        // Exactly one file with a non-blank name loads real media, and the name is used as the
        // URL. Otherwise the default post drawable is shown.
        if (feedPost.getMediaFiles().size() == 1 && feedPost.getMediaFiles().get(0).getName().trim().length() > 0) {
            // Image
            if (feedPost.getMediaFiles().get(0).isSelected()) {
                // Files flagged with isSelected() load their name directly as an image, and the
                // image itself becomes tappable to open the media.
                Glide.with(context).load(feedPost.getMediaFiles().get(0).getName()).apply(new RequestOptions().error(R.drawable.ic_default_post)).into(binding.ivPostImage);

                binding.ivPostImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        CommonUtils.preventMultipleClicks(view);
                        callback.onPostMediaClick(feedPost, 0, position);
                    }
                });
            } else {  // Video
                try {
                    // Anything else is treated as a video. CloudinaryHelper derives a thumbnail
                    // URL from the video URL.
                    String thumbnailUrl = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, feedPost.getMediaFiles().get(0).getName());

                    // The same thumbnail is loaded into both the foreground and the background
                    // image views, each with a cross-fade from whatever they showed before.
                    Glide.with(context).load(thumbnailUrl).apply(new RequestOptions().error(R.drawable.ic_default_post)).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivPostImage);
                    Glide.with(context).load(thumbnailUrl).apply(new RequestOptions().error(R.drawable.ic_default_post)).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivPostImageBG);

                    // For video the full-screen button opens the media, while the image view stays
                    // unclickable from the reset above.
                    binding.ivFullScreen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                            CommonUtils.preventMultipleClicks(view);
                            callback.onPostMediaClick(feedPost, 0, position);
                        }
                    });
                } catch (Exception ex) {
                    // A failure in the thumbnail step is logged, and the image views keep whatever
                    // they showed before.
                    LogUtil.e(ex.getMessage());
                } catch (Throwable throwable) {
                    // The Throwable catch also takes Errors, which the Exception catch above would
                    // miss. Their stack trace is printed and binding continues.
                    throwable.printStackTrace();
                }
            }
        } else {
            // The placeholder is loaded through Glide like real media, so any request from an
            // earlier bind on this image view is replaced.
            Glide.with(context).load(R.drawable.ic_default_post).apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivPostImage);
        }
    }

    /**
     * Every bind replaces all listeners, so each closure captures this bind's post and position
     * rather than those of the post that last used the view. Most listeners play image_animation
     * and call preventMultipleClicks before delegating to the callback.
     */
    private void setClickListeners(final Context context, final FeedPost feedPost, final int position, final FeedPostCallback callback) {
        // Profile Click
        binding.layoutHeader.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                // Advertisement and admin posts still animate on a profile tap but open nothing.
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

        // Shared Profile Click
        binding.layoutShareHeader.ivShareProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // The share header is only made visible on paths that have already dereferenced
                // getSharedByUser(), so it is non-null whenever this view can be tapped. The
                // fragment is added, not replaced, on top of the current one. Because it goes on
                // the back stack under its class name, Back removes it.
                Fragment fragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });

        binding.layoutShareHeader.txtShareUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                Fragment fragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });

        // Menu Button Click
        binding.layoutHeader.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // The header menu, the admin menu and the share-header menu all call the same
                // callback. Each passes the view that was tapped.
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

        // Shared Menu Button Click
        binding.layoutShareHeader.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onPostMenuButtonClick(feedPost, view, position);
            }
        });

        // Media File Click
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This assignment runs 2 × 1000 ms = 2 seconds after the bind, on the looper of
                // the thread that bound the card. Until then the media container keeps any
                // listener from an earlier bind. The runnable holds this bind's post and position,
                // and nothing cancels it.
                binding.layoutMediaFiles.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        CommonUtils.preventMultipleClicks(view);
                        callback.onPostMediaClick(feedPost, 0, position);
                    }
                });
            }
        }, 2 * 1000);

        // Like Button Click
        binding.layoutFooter.layoutLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // The like button only reports the tap. The icon and count change on the next
                // bind.
                callback.onPostLikeButtonClick(feedPost, position);
            }
        });

        // Comment Button Click
        binding.layoutFooter.layoutCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // The comments button and the comment-count text call the same callback and differ
                // only in the third argument, false here and true below.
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

        // Share Button Click
        binding.layoutFooter.layoutShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                callback.onPostShareButtonClick(feedPost, position);
            }
        });

        // Shared Group Name Click
        binding.layoutShareHeader.txtShareGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A group share with an id opens the group. Without one, a non-blank redirection
                // id opens the post description instead, and that path has no animation or
                // debounce. With neither, the tap does nothing.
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

        // Group Click
        binding.layoutHeader.txtGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                // A course-session name takes precedence: it opens the post description when a
                // redirection id exists. Only posts without a session name use the shared group id
                // to open the group.
                if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                    if (feedPost.getRedirectionId().trim().length() > 0) {
                        callback.onPostDescriptionClick(feedPost, position);
                    }
                } else if (feedPost.getSharedGroupId().trim().length() > 0) {
                    callback.onPostGroupNameClick(feedPost, position);
                }
            }
        });

        // Description Click
        binding.txtPostDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                // The whole description text area opens the post description. Taps on anchors are
                // handled by the link listeners set during the media step.
                callback.onPostDescriptionClick(feedPost, position);
            }
        });

        // Liked Users Click
        binding.layoutFooter.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                // The like area and the share-count text call the same callback, with true for
                // likers and false for sharers.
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

        // Advertisement Click
        binding.layoutFooter.layoutAdViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);

                // The "view more" tap only reaches the callback when the advertisement URL is not
                // blank. It has no animation.
                if (feedPost.getAdvertisementURL().trim().length() > 0) {
                    callback.onPostAdvertisementClick(feedPost, position);
                }
            }
        });

        // Scrapbook Detail Click
        binding.layoutScrapbook.layoutScrapbookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                // Opens the scrapbook detail. It has a debounce but no animation.
                callback.onPostScrapbookDetailClick(feedPost, position);
            }
        });

        binding.layoutFooter.layoutLikeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener only debounces. Having a listener makes the area clickable, so
                // taps on it are consumed and do not reach the views behind it.
                CommonUtils.preventMultipleClicks(view);
            }
        });

        binding.layoutFooter.layoutPostActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as above, for the action row: taps on empty space in the row stop here.
                CommonUtils.preventMultipleClicks(view);
            }
        });
    }

    /**
     * Opens the post author's profile. The context must be a FragmentActivity, or the cast throws.
     */
    private void onPostUserProfileClick(final Context context, final FeedPost feedPost, final int position) {
        Fragment fragment = ProfileFragment.newInstance(feedPost.getUser().getId(), feedPost.getUser().getProfileType());
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    private void shouldHideLayoutViews(String screenName, FeedPost feedPost, Context context, FeedPostCallback callback) {
        // Comment screen: the post is shown in full, but its comments button is hidden below.
        if (screenName.equalsIgnoreCase("FeedPostCommentsFragment")) { // Comment screen

            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            // A post shared by a user without a course session shows the share header and drops
            // the inner header's menu. A course-session share shows the session variant instead.
            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }

            // This runs before the block below, so a scrapbook post's share button and count,
            // hidden here, are made visible again there unless the group type is private or
            // closed.
            showSrapbookDetail(context, screenName, feedPost, callback);

            // Private and closed group posts lose the share button and count, and the comments
            // button moves to the end. Public ones show both with the comments button centred. Any
            // other value keeps the visibility set just above and leaves the gravity as it was.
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

            // Runs after the share and scrapbook steps so it can override which header is shown.
            showAdminAndBirthdayDetail(context, screenName, feedPost, callback);

            // INVISIBLE rather than GONE keeps the button's space, so the footer row keeps its
            // layout.
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.INVISIBLE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
        } else if (screenName.equalsIgnoreCase("ViewGroupFragment")) { // Group Detail screen
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            showAdminAndBirthdayDetail(context, screenName, feedPost, callback);

            // Shared Detail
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
            // The header's group row is hidden on this screen even when shareWith is non-blank.
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        } else if (screenName.equalsIgnoreCase("ScrapbookFragment")) {

            // Scrapbook screen: the scrapbook grid and admin styling are applied before the shared
            // header, so the shared header's visibility wins.
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            // Nothing on this screen re-shows the share button, so a scrapbook post keeps it
            // hidden here, unlike on the comment screen.
            showSrapbookDetail(context, screenName, feedPost, callback);
            showAdminAndBirthdayDetail(context, screenName, feedPost, callback);

            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }
        } else if (screenName.equalsIgnoreCase("FeedPostShareFragment")) { // Default: No need to show Post Actions, Menu, Scrapbook Detail
            // Share screen: the whole action row and the header menu are hidden, so the post is
            // shown for reading only.
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutPostActions.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            // Show Share Count
            if (!isGroup) {
                // The share count stays visible unless the caller flagged a group through
                // hideShareText.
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

            showSrapbookDetail(context, screenName, feedPost, callback);
            showAdminAndBirthdayDetail(context, screenName, feedPost, callback);
        } else if (feedPost.isAdvertisement()) { // Default: No need to show Comment & Share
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
            // Replaces the creation date written earlier in the bind with the sponsored label.
            binding.layoutHeader.txtPostDateTime.setText(context.getResources().getString(R.string.sponsored));

            showAdminAndBirthdayDetail(context, screenName, feedPost, callback);
        } else if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) { // Show Shared Detail
            showSharedDetail(context, feedPost, false);

            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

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
        } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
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

        // Hide Menu For Auto Generated Post
        if (feedPost.isAutoGenerated()) {
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the sharer's header above the original post header and re-shows the footer controls.
     * The sharer's note is rewritten so its tags become profile links. Every call in this class
     * passes false for hideMenu, so the share-header menu is always shown. getSharedByUser() must
     * be non-null.
     */
    private void showSharedDetail(final Context context, FeedPost feedPost, boolean hideMenu) {
        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutHeader.ivMenu.setVisibility(View.GONE);

        if (feedPost.getSharedText().trim().length() > 0) {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.VISIBLE);

            // Applies the same tag-to-link rewrite as the main description, without the arrow
            // replacements. The tag id becomes the href that the listeners below receive.
            String postText = feedPost.getSharedText().replace("<span class=\"tag\" id=\"", "<a href=").replace("\" contenteditable=\"false\"", "").replace("</span>", "</a> &nbsp;").replace("\n", "<br>");
            binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            Spannable postTextWithLinks = (Spannable) Html.fromHtml(postText);
            binding.layoutShareHeader.txtShareDescription.setText(CommonUtils.removeUnderlines(postTextWithLinks), TextView.BufferType.SPANNABLE);

            // The same link behaviour as the main description: group-detail links are handled
            // without navigation, and any other link opens a profile by id.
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

        // Both states are written explicitly, so a recycled view never keeps the previous post's
        // menu state.
        if (hideMenu) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        // The sharer's full name heads the share header.
        String username = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(username);

        if (feedPost.getSharedGroupName().trim().length() > 0) {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        } else {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }

        // The inner header shows the sharer's note date from getSharedTextDate(), while the share
        // header shows the post's creation date.
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        // Change Layout Params for Profile Pictures
        ViewGroup.MarginLayoutParams paramsProfile = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        // Shrinks the inner avatar to 30sdp, its background ring to 35sdp, and gives both a 10sdp
        // left margin. The view's params are edited in place; the next bind sets fresh copies of
        // the saved sizes.
        paramsProfile.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        paramsProfile.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        paramsProfile.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(paramsProfile);

        ViewGroup.MarginLayoutParams paramsProfileBg = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        paramsProfileBg.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        paramsProfileBg.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        paramsProfileBg.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(paramsProfileBg);

        // Loads the sharer's avatar with the same circle crop and default drawables as the
        // author's.
        Glide.with(context).load(feedPost.getSharedByUser().getProfilePic()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * The course-session variant of the share header. The note is shown as capitalized plain text
     * with no links, and the session name appears in the inner header's group row. Like
     * showSharedDetail, it reads the sharer's name and avatar, so getSharedByUser() must be
     * non-null.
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
            // No HTML parsing here, so any markup in the note shows as literal text.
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

        if (hideMenu) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        String username = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(username);

        // Every caller in this class already requires a non-blank session name, so this shows the
        // group row labelled with it.
        if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
            binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
            binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedCourseSessionName()));
        } else {
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        }

        // The same date split as in showSharedDetail: the note date is shown in the inner header,
        // and the creation date in the share header.
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        // Change Layout Params for Profile Pictures
        ViewGroup.MarginLayoutParams paramsProfile = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        paramsProfile.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        paramsProfile.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        paramsProfile.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(paramsProfile);

        ViewGroup.MarginLayoutParams paramsProfileBg = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        paramsProfileBg.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        paramsProfileBg.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        paramsProfileBg.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(paramsProfileBg);

        Glide.with(context).load(feedPost.getSharedByUser().getProfilePic()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Does nothing for posts that are not scrapbooks; the bind's reset already hid the scrapbook
     * section. For scrapbooks it hides sharing, moves the comments button to the end, builds the
     * hashtag grid, and outside the profile screen gives the card a bordered look that the next
     * bind undoes.
     */
    private void showSrapbookDetail(Context context, String screenName, FeedPost feedPost, FeedPostCallback callback) {
        if (feedPost.isScrapbook()) {
            binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);

            // On the profile screen the card keeps its normal margins, backgrounds and padding.
            if (!screenName.equalsIgnoreCase("ProfileFragment")) {
                // Update Layout Params
                try {
                    // The cast requires parentLayout's parent to give LinearLayout params. If it
                    // throws, the error is only logged, and the padding and backgrounds below are
                    // still applied.
                    LinearLayout.LayoutParams paramsPost = (LinearLayout.LayoutParams) binding.parentLayout.getLayoutParams();
                    paramsPost.setMargins((int) context.getResources().getDimension(R.dimen._5sdp), (int) context.getResources().getDimension(R.dimen._10sdp), (int) context.getResources().getDimension(R.dimen._5sdp), 0);
                    binding.parentLayout.setLayoutParams(paramsPost);

                    ViewGroup.LayoutParams paramsAction = binding.layoutFooter.layoutPostActions.getLayoutParams();
                    paramsAction.height = (int) context.getResources().getDimension(R.dimen._28sdp);
                    binding.layoutFooter.layoutPostActions.setLayoutParams(paramsAction);
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                }

                // Padding
                binding.layoutFooter.layoutCommentsButton.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen._12sdp), 0);
                // Pads the like button from the start and the comments button from the end, so
                // both sit inside the narrower bordered row.
                binding.layoutFooter.layoutLikeButton.setPadding((int) context.getResources().getDimension(R.dimen._10sdp), 0, 0, 0);

                // Background
                binding.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.square_gray_border));
                // The card and its action row each get the gray border drawable.
                binding.layoutFooter.layoutPostActions.setBackground(context.getResources().getDrawable(R.drawable.square_gray_border));
                // The inner containers become transparent so the card's bordered background shows
                // behind them.
                binding.layoutShareHeader.layoutShareContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutHeader.layoutHeaderContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutFooter.layoutFooterContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutMediaFiles.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutScrapbook.layoutScrapbookDetail.setBackgroundColor(Color.TRANSPARENT);
            }

            // A new three-column grid for the hashtag chips. The item animator and fixed-size flag
            // are set again on every scrapbook bind.
            layoutManager = new GridLayoutManager(context, 3);
            binding.layoutScrapbook.scrapbookWRecyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.layoutScrapbook.scrapbookWRecyclerView.setLayoutManager(layoutManager);
            // Tells the RecyclerView that adapter changes do not change its own size.
            binding.layoutScrapbook.scrapbookWRecyclerView.setHasFixedSize(true);

            // The list is reused, so it must be emptied before refilling, or the previous
            // scrapbook's entries would stay.
            scrapbookWList.clear();

            // Entries are added in who, what, where, when and why order, and blank fields are
            // skipped. Each entry is its label string, a space, then the hashtag text. For
            // example, a where value of "park" becomes the R.string.here label followed by " #"
            // and the capitalized word.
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

            // With every field blank the section is hidden again, even though it was shown above.
            if (scrapbookWList.size() > 0) {
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);
                // A new adapter is created each time, with the shared list, this post and the
                // callback.
                adapter = new ScrapbookWAdapter(context, scrapbookWList, feedPost, callback);
                binding.layoutScrapbook.scrapbookWRecyclerView.setAdapter(adapter);
            } else {
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only ever shows the banner. Hiding it depends on the bind's reset, so calling this alone for
     * a post without the flag leaves the banner as it was.
     */
    public void showUnfollowHeader(final Context context, final String screenName, final FeedPost feedPost, final int position, final FeedPostCallback callback) {
        if (feedPost != null && feedPost.isShowUnfollowBanner()) {
            binding.layoutUnfollowHeader.parentLayout.setVisibility(View.VISIBLE);
            // The label is followed by the sharer's name for a shared post, otherwise by the
            // author's name. With neither user, it is the label alone.
            String name = context.getResources().getString(R.string.unfollowed);

            if (feedPost.getSharedByUser() != null) {
                String username = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
                name += " " + username;
            } else if (feedPost.getUser() != null) {
                String username = CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getUser().getLastName());
                name += " " + username;
            }

            binding.layoutUnfollowHeader.txtUsername.setText(name);
            binding.layoutUnfollowHeader.txtPostDetail.setText(context.getResources().getString(R.string.you_won_t_see_posts_from_this_user_in_your_feed));
            // Undo goes straight to the callback, with no animation or debounce.
            binding.layoutUnfollowHeader.btnUndo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onPostUndoUnFollowButtonClick(feedPost, position);
                }
            });
        }
    }

    /**
     * Restyles admin posts and birthday or welcome posts: the normal description is hidden and the
     * admin description area is shown instead. It decides whether the admin text is visible from
     * txtPostDescription's current text, so it must run after the media step wrote that text. It
     * then empties that text. Ordinary posts fall through unchanged.
     */
    private void showAdminAndBirthdayDetail(final Context context, String screenName, FeedPost feedPost, FeedPostCallback callback) {
        if (feedPost.isAdmin() && !feedPost.isBirthdayPost() && !feedPost.isWelcomePost()) {
            // A shared admin post keeps the sharer's header and uses the share header's menu. An
            // unshared admin post hides the whole header and shows the admin menu in its place.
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

            // Update Layout
            binding.layoutAdminDescription.setVisibility(View.VISIBLE);

            // The admin copy was filled with the same content during the media step. It is shown
            // only when that content is not blank.
            if (binding.txtPostDescription.getText().toString().trim().length() > 0) {
                binding.txtAdminPostDescription.setVisibility(View.VISIBLE);
            } else {
                binding.txtAdminPostDescription.setVisibility(View.GONE);
            }

            // Emptying the normal description leaves the admin view as the only place the text
            // appears.
            binding.txtPostDescription.setText("");
            // Admin cards are raised by 2sdp with square corners and 5sdp margins on all sides,
            // replacing the flat card set earlier in the bind.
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
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);

            binding.txtPostDescription.setVisibility(View.GONE);
            binding.layoutFooter.layoutFooterContainer.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);

            // Update Layout
            binding.layoutAdminDescription.setVisibility(View.VISIBLE);
            // The admin menu is the only menu these posts can show.
            binding.ivAdminPostMenu.setVisibility(View.VISIBLE);

            if (binding.txtPostDescription.getText().toString().trim().length() > 0) {
                binding.txtAdminPostDescription.setVisibility(View.VISIBLE);
            } else {
                binding.txtAdminPostDescription.setVisibility(View.GONE);
            }

            binding.txtPostDescription.setText("");
            binding.cardMediaFiles.setElevation(context.getResources().getDimension(R.dimen._2sdp));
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
     * Turns a scrapbook field into a hashtag. Blank text is returned unchanged. Text that already
     * starts with # is kept as is, without capitalization. Anything else is capitalized and
     * prefixed, so "beach" becomes "#" followed by the capitalized word.
     */
    private String setScrapbookText(String text) {
        if (text.trim().length() == 0) {
            return text;
        } else {
            if (text.startsWith("#")) {
                return text;
            } else {
                text = "#" + CommonUtils.capitalizeString(text);
                return text;
            }
        }
    }

    /**
     * Flips the liked state locally and shows the new count and label. An unliked post gains one.
     * A liked post loses one, but never drops below 0: a liked post with a count of 0 stays at 0.
     * The post's stored like count is not changed, only its flag.
     */
    private void updateLikeCount(Context context, FeedPost feedPost) {
        int likeCount;

        if (!feedPost.isPostLiked()) {
            likeCount = feedPost.getLikeCount() + 1;
        } else {
            // The floor keeps a liked post whose count is already 0 from showing -1.
            if (feedPost.getLikeCount() > 0) {
                likeCount = feedPost.getLikeCount() - 1;
            } else {
                likeCount = 0;
            }
        }

        feedPost.setPostLiked(!feedPost.isPostLiked());
        // Written as a plain decimal, unlike the bind, which formats counts with
        // formatNumberCount.
        binding.layoutFooter.txtLikeCount.setText("" + likeCount);

        if (feedPost.isPostLiked()) {
            binding.layoutFooter.txtLike.setText(context.getResources().getString(R.string.unlike));
        } else {
            binding.layoutFooter.txtLike.setText(context.getResources().getString(R.string.like));
        }
    }

    /**
     * The link's url is passed to ProfileFragment as the profile id. Every caller in this class
     * passes an empty profile type.
     */
    private void redirectUserToProfile(Context context, String url, String profileType) {
        // Added on top of the current fragment and put on the back stack under its class name,
        // like the other profile taps.
        Fragment fragment = ProfileFragment.newInstance(url, profileType);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }
}
