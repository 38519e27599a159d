/*
 * Fills one feed row that shows a post with three media tiles, and wires its taps to a
 * FeedPostCallback or to profile screens. A bind runs in a fixed order:
 * bindThreeMediaFeedPostViewHolder resets the recycled views to a default card, fills header and
 * footer text, then calls handleMediaFile, setClickListeners, shouldHideLayoutViews and
 * showUnfollowHeader. shouldHideLayoutViews picks one layout per host screen name or post kind,
 * and calls the shared, course session, scrapbook and admin or birthday helpers to reshape the
 * card. Those helpers change margins, sizes and backgrounds that later binds must undo. State
 * shared across binds is the isGroup flag, the reused scrapbook list, and the layout snapshots
 * taken in the constructor.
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
import com.torsaria.databinding.ItemFeedThreeMediaBinding;
import com.torsaria.feedPostView.ScrapbookWAdapter;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * Each instance is recycled across many posts, so every bind must put back any view state an
 * earlier post changed. Reuse only works because the bind method restores visibility, sizes and
 * backgrounds before the per-case code changes them.
 */
public class PostThreeMediaViewHolder extends RecyclerView.ViewHolder {

    /**
     * Root view of the row, kept public and tagged with this holder on each bind so code holding
     * only the view can reach the holder.
     */
    public View parent;
    /**
     * Replaced with a new three column grid each time a scrapbook post is bound; stays null until
     * the first scrapbook bind.
     */
    private GridLayoutManager layoutManager;
    /**
     * Adapter for the scrapbook W entries; a new one is built on each scrapbook bind that has at
     * least one entry.
     */
    private ScrapbookWAdapter adapter;
    /**
     * One list object reused for every bind: it is cleared and refilled in showSrapbookDetail and
     * handed to the new adapter, so an older adapter from this holder sees the same list.
     */
    private List<String> scrapbookWList = new ArrayList<>();
    /**
     * Generated view binding for the three media layout; all view access in this class goes
     * through it.
     */
    private final ItemFeedThreeMediaBinding binding;

    /**
     * Set through hideShareText and read in shouldHideLayoutViews; it stays at its last value
     * across binds until hideShareText is called again.
     */
    private boolean isGroup = false;

    /** The header images' layout as inflated. A shared post shrinks them; each bind puts them back. */
    private final RelativeLayout.LayoutParams profileParams, profileBgParams;
    /** The card's background and action row height as inflated. A scrapbook post changes them; each bind puts them back. */
    private final Drawable parentBackground;
    private final int postActionsHeight;

    /**
     * Snapshots the inflated layout before any bind can change it. Each snapshot is built as a new
     * LayoutParams copy, so later edits to the live params made by showSharedDetail do not reach
     * the saved values. The bind then wraps a snapshot in another new instance, so a snapshot
     * object is never given to a view.
     */
    public PostThreeMediaViewHolder(ItemFeedThreeMediaBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
        // The casts assume both header images sit in a RelativeLayout; with another parent type,
        // construction throws a ClassCastException.
        profileParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) this.binding.layoutHeader.ivProfile.getLayoutParams());
        profileBgParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) this.binding.layoutHeader.ivProfileBg.getLayoutParams());
        parentBackground = this.binding.parentLayout.getBackground();
        postActionsHeight = this.binding.layoutFooter.layoutPostActions.getLayoutParams().height;
    }

    /**
     * Only stores the flag. For it to affect a row, it must be called before
     * bindThreeMediaFeedPostViewHolder, because the flag is read during shouldHideLayoutViews
     * inside that bind.
     */
    public void hideShareText(boolean isGroupTemp) {
        isGroup = isGroupTemp;
    }

    /**
     * Entry point called for each row. With a null post nothing is changed, so the row keeps
     * whatever the previous post left. With a post, the code expects a non-null author and
     * non-null strings for share, description and group fields, because they are dereferenced
     * without checks. Context must be a FragmentActivity for the profile taps to work.
     */
    public void bindThreeMediaFeedPostViewHolder(Context context, String fragmentName, FeedPost feedPost, int position, FeedPostCallback callback) {
        // Tagging the root with this holder lets code that only has the row view look up the
        // holder.
        parent.setTag(this);

        if (feedPost != null) {
            // Built before the advertisement check but only used for ordinary posts;
            // capitalizeString is applied to first and last name separately, joined by one space.
            String userFullName = CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) + " " +
                    CommonUtils.capitalizeString(feedPost.getUser().getLastName());

            // Advertisement rows show the advertisement name in place of the author, paint the
            // view more text with a gradient, and report that they were shown.
            if (feedPost.isAdvertisement()) {
                binding.layoutHeader.txtUsername.setText(CommonUtils.capitalizeString(feedPost.getAdvertisementName()));
                // The gradient spans exactly the measured width of the view more string, so its
                // first colour starts at the text's left edge and its last colour ends at its
                // right edge.
                float textWidth = binding.layoutFooter.txtViewMore.getPaint().measureText(context.getResources().getString(R.string.view_more));
                // Five colours with a null positions array are spaced evenly from x 0 to the text
                // width, and from y 0 to the text size. CLAMP repeats the end colours past those
                // bounds. For a text width of 200 px, the colour stops fall at 0, 50, 100, 150 and
                // 200 px.
                Shader textShader = new LinearGradient(0, 0, textWidth, binding.layoutFooter.txtViewMore.getTextSize(),
                        new int[]{context.getResources().getColor(R.color.colorMagenta), context.getResources().getColor(R.color.colorPurple), context.getResources().getColor(R.color.colorPurpleLight), context.getResources().getColor(R.color.colorAqua), context.getResources().getColor(R.color.colorAquaGreen),}, null, Shader.TileMode.CLAMP);
                // The shader is set on the TextView's own Paint, so it stays on that view after
                // later binds unless something replaces it.
                binding.layoutFooter.txtViewMore.getPaint().setShader(textShader);

                // Runs on every bind of an advertisement row, so the callback can fire more than
                // once for the same post as the row scrolls away and back.
                callback.onPostAdvertisementVisible(feedPost, position);
            } else {
                binding.layoutHeader.txtUsername.setText(userFullName);
            }
            // The server time is read with the pattern yyyy-MM-dd'T'HH:mm:ss as GMT and shown in
            // local time as dd-MMM-yyyy hh:mm aa. Advertisement rows later overwrite this with the
            // sponsored label, and shared posts overwrite it with the share date.
            binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
            // formatNumberCount shapes the raw like count for display; the like icon state is set
            // separately below.
            binding.layoutFooter.txtLikeCount.setText(CommonUtils.formatNumberCount(feedPost.getLikeCount()));

            // The same StringBuilder variable is reused for the share count text, but it is
            // replaced with a new builder first so the comment text does not carry over.
            StringBuilder postCommentCount = new StringBuilder();
            try {
                // The singular or plural string is chosen by count > 1, so counts of 0 and 1 both
                // get the singular comment string and 2 or more get the plural.
                postCommentCount.append(CommonUtils.formatNumberCount(feedPost.getCommentsCount()))
                        .append(" ")
                        .append(feedPost.getCommentsCount() > 1 ? context.getResources().getString(R.string.comments) : context.getResources().getString(R.string.comment));
                binding.layoutFooter.txtTotalCounts.setText(postCommentCount);
                // On the scrapbook screen the share count text is not written, because that
                // screen's share count view is hidden by the scrapbook helper.
                if (!fragmentName.equalsIgnoreCase("ScrapbookFragment")) {
                    postCommentCount = new StringBuilder();
                    // The share count begins with a spaced bullet so it reads as a continuation of
                    // the comment count next to it; shares use the same > 1 plural rule.
                    postCommentCount.append(" \u2022 ").append(CommonUtils.formatNumberCount(feedPost.getShareCount()))
                            .append(" ")
                            .append(feedPost.getShareCount() > 1 ? context.getResources().getString(R.string.shares) : context.getResources().getString(R.string.share));
                    binding.layoutFooter.txtTotalShareCounts.setText(postCommentCount);
                }
            } catch (Exception e) {
                // Any failure while building the counts is logged and the bind carries on, leaving
                // the count views with their previous text.
                LogUtil.e(e.getMessage());
            }

            // A blank share target hides the header group label. Otherwise the capitalised target
            // name is shown, and the group name tap handler later decides where it leads.
            if (feedPost.getShareWith().trim().length() == 0) {
                binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
            } else {
                binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
                binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getShareWith()));
            }

            // circleCrop gives a round avatar; the default profile drawable shows while loading
            // and also when the load fails.
            Glide.with(context).load(feedPost.getUser().getProfilePic()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.layoutHeader.ivProfile);

            // The like icon is set in both branches, so a recycled row never keeps the filled
            // heart of an earlier liked post.
            if (feedPost.isPostLiked()) {
                binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
            } else {
                binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
            }

            // From here to the media card setup, every view the later helpers may hide, show or
            // resize is put back to its default. The per-case code then only needs to change what
            // differs for its case.
            binding.txtPostDescription.setVisibility(View.VISIBLE);

            // The unfollow banner is hidden here and only showUnfollowHeader shows it again, so a
            // post without the banner flag never inherits one.
            binding.layoutUnfollowHeader.parentLayout.setVisibility(View.GONE);

            binding.layoutAdminDescription.setVisibility(View.GONE);
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);

            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            // Restores the header images to their inflated size and margins after showSharedDetail
            // or showSharedCourseSessionDetail shrank them on an earlier post.
            binding.layoutHeader.ivProfile.setLayoutParams(new RelativeLayout.LayoutParams(profileParams));
            binding.layoutHeader.ivProfileBg.setLayoutParams(new RelativeLayout.LayoutParams(profileBgParams));
            // Undoes the scrapbook card: margins, border, action row height and button padding.
            PostOneMediaViewHolder.undoScrapbookCard(binding.parentLayout, parentBackground, binding.layoutFooter, postActionsHeight);
            // Admin, birthday and welcome posts hide the profile and user detail blocks and the
            // whole footer, so all three are made visible again here.
            binding.layoutHeader.layoutProfile.setVisibility(View.VISIBLE);
            binding.layoutHeader.layoutUserDetail.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutFooterContainer.setVisibility(View.VISIBLE);

            // Footer counts and buttons start visible; the advertisement, group type and scrapbook
            // rules below hide them again where needed.
            binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

            // The header menu starts visible; shared posts, the share screen and auto generated
            // posts hide it later in shouldHideLayoutViews.
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);

            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);

            binding.ivAdminPostMenu.setVisibility(View.GONE);


            // Default media card: no elevation, square corners and 1sdp side margins with no top
            // or bottom margin. showAdminAndBirthdayDetail raises it to 2sdp elevation with 5sdp
            // margins on every side for admin, birthday and welcome posts.
            binding.cardMediaFiles.setElevation(0);
            binding.cardMediaFiles.setRadius(0);

            // The cast assumes the card's parent gives it margin layout params; the same params
            // object is edited and then set back so the change is applied.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
            params.leftMargin = (int) context.getResources().getDimension(R.dimen._1sdp);
            params.topMargin = 0;
            params.rightMargin = (int) context.getResources().getDimension(R.dimen._1sdp);
            params.bottomMargin = 0;
            binding.cardMediaFiles.setLayoutParams(params);


            // Must run before shouldHideLayoutViews, because showAdminAndBirthdayDetail reads the
            // description text this call writes into txtPostDescription.
            handleMediaFile(context, feedPost, position, callback);

            // Only the first three files get tiles. With four or more files the more files label
            // appears over the grid; with exactly three it is hidden.
            if (feedPost.getMediaFiles().size() > 3) {
                binding.txtMoreFiles.setVisibility(View.VISIBLE);
            } else {
                binding.txtMoreFiles.setVisibility(View.GONE);
            }

            // Set all click and tap listeners
            setClickListeners(context, fragmentName, feedPost, position, callback);

            // Runs after setClickListeners and the resets above, so its visibility changes are the
            // ones the row finally shows.
            shouldHideLayoutViews(fragmentName, feedPost, context, callback);

            // Runs last, so the banner's visibility overrides nothing else and is decided only by
            // the post's unfollow flag.
            showUnfollowHeader(context, fragmentName, feedPost, position, callback);
        }
    }

    /**
     * Sets the media area height from the first file, fills the post text, and loads the three
     * tiles. A file whose isSelected is true is loaded by its name; otherwise a thumbnail address
     * is built from it and a play icon is shown over the tile.
     */
    private void handleMediaFile(Context context, FeedPost feedPost, int position, FeedPostCallback callback) {
        // The first tile is always made visible, even when the placeholder branch below is taken.
        binding.ivPostImage.setVisibility(View.VISIBLE);
        // With an empty media list the height step is skipped, and the container keeps the height
        // it already has.
        if (feedPost.getMediaFiles().size() > 0) {
            // Only the first file's height is used; it is compared against 150 and 400 and, in the
            // middle range, multiplied by screen density, so the value is treated as density
            // independent pixels.
            int imageHeight = feedPost.getMediaFiles().get(0).getImageHeight();
            ViewGroup.LayoutParams layoutMediaHeight = binding.layoutMediaFiles.getLayoutParams();
            // Heights below 150 use the _150sdp dimension, heights above 400 use _380sdp, and 150
            // through 400 inclusive scale by density. For example, 100 takes the 150sdp size, 500
            // takes 380sdp, and 300 on a density 2.0 screen gives 600 px.
            if (imageHeight < 150) {
                layoutMediaHeight.height = (int) context.getResources().getDimension(R.dimen._150sdp);
                binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._150sdp);
            } else if (imageHeight > 400) {
                layoutMediaHeight.height = (int) context.getResources().getDimension(R.dimen._380sdp);
                binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._380sdp);
            } else {
                // The product is cast to int, so a fractional pixel is dropped; 225 at density 1.5
                // gives 337.5 and becomes 337 px.
                layoutMediaHeight.height = (int) (imageHeight * context.getResources().getDisplayMetrics().density);
                binding.ivPostImage.getLayoutParams().height = layoutMediaHeight.height;
            }
            binding.layoutMediaFiles.setLayoutParams(layoutMediaHeight);
            // The heights were changed by editing the params objects in place. requestLayout on
            // the tiles asks for a new layout pass so the edited sizes are measured.
            binding.ivPostImage.requestLayout();
            binding.ivPostImage2.requestLayout();
            binding.ivPostImage3.requestLayout();
        }

        // Order of preference is the formatted description with link handling, then the plain
        // description through Html.fromHtml with no link listeners, then nothing. In the last case
        // the text is cleared so the admin check later finds it empty.
        if (feedPost.getFormattedDescription().trim().length() > 0) {
            binding.txtPostDescription.setVisibility(View.VISIBLE);

            // Mention tags arrive as span elements whose id holds the target. Rewriting the
            // opening to "<a href=" and every closing span to "</a>" makes that id the link url,
            // which the listeners below pass to redirectUserToProfile as the user id. For example,
            // <span class="tag" id="42" contenteditable="false">name</span> becomes <a
            // href=42>name</a> &nbsp;. The arrow span's own closing sequence is replaced before
            // the generic "</span>" rule so it does not turn into a link end. Newlines become <br>
            // because Html.fromHtml treats plain newlines as whitespace.
            String description = feedPost.getFormattedDescription().replace("<span class=\"tag\" id=\"", "<a href=").replace("<span class='auto_generated_post_arrow'>", "<font color='" + context.getResources().getColor(R.color.colorBlack) + "'>").replace("<strong><i class='fa fa-caret-right'></i></strong></span>", context.getResources().getString(R.string.right_arrow) + "</font>").replace("\" contenteditable=\"false\"", "").replace("</span>", "</a> &nbsp;").replace("&#x25ba</span>", "&#x25ba</font>").replace("\n", "<br>");
            // Posts whose formatted description contains the group-session class draw their links
            // in black on both text views; all others use magenta.
            if (feedPost.getFormattedDescription().contains("class='group-session'")) {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
            } else {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            }

            // The cast relies on Html.fromHtml returning a spannable object, which
            // removeUnderlines then works on before it is set as SPANNABLE text.
            Spannable sp = (Spannable) Html.fromHtml(description);
            binding.txtPostDescription.setText(CommonUtils.removeUnderlines(sp), TextView.BufferType.SPANNABLE);
            // linkifyHtml attaches BetterLinkMovementMethod to the view and returns it so the
            // listeners can be chained. Each listener gets the link's href, which after the
            // rewrite is the mentioned user's id, and opens that profile with an empty user type.
            // Returning true marks the tap as handled for both short and long taps.
            BetterLinkMovementMethod.linkifyHtml(binding.txtPostDescription)
                    .setOnLinkClickListener((textView, url) -> {
                        LogUtil.d("Clicked URL: " + url);
                        // Ignore taps on group links
                        if (!url.contains("group-detail")) {
                            redirectUserToProfile(context, url, "");
                        }
                        return true;
                    })
                    .setOnLinkLongClickListener((textView, url) -> {
                        LogUtil.d("Long clicked URL: " + url);
                        // Ignore taps on group links
                        if (!url.contains("group-detail")) {
                            redirectUserToProfile(context, url, "");
                        }
                        return true;
                    });

            // The admin description view gets the same spannable and the same link handling, so an
            // admin, birthday or welcome layout can show the text there after txtPostDescription
            // is cleared.
            binding.txtAdminPostDescription.setText(CommonUtils.removeUnderlines(sp), TextView.BufferType.SPANNABLE);
            BetterLinkMovementMethod.linkifyHtml(binding.txtAdminPostDescription)
                    .setOnLinkClickListener((textView, url) -> {
                        LogUtil.d("Clicked URL: " + url);
                        // Ignore taps on group links
                        if (!url.contains("group-detail")) {
                            redirectUserToProfile(context, url, "");
                        }
                        return true;
                    })
                    .setOnLinkLongClickListener((textView, url) -> {
                        LogUtil.d("Long clicked URL: " + url);
                        // Ignore taps on group links
                        if (!url.contains("group-detail")) {
                            redirectUserToProfile(context, url, "");
                        }
                        return true;
                    });
        } else if (feedPost.getDescription().trim().length() > 0) {
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            binding.txtPostDescription.setText(Html.fromHtml(feedPost.getDescription()));
            binding.txtAdminPostDescription.setText(Html.fromHtml(feedPost.getDescription()));
        } else {
            // Hiding and clearing both views keeps a recycled row from showing the previous post's
            // description in either place.
            binding.txtPostDescription.setVisibility(View.GONE);
            binding.txtPostDescription.setText("");
            binding.txtAdminPostDescription.setText("");
        }

        // The three tile path needs at least three files and a non-blank name on the first; get(1)
        // and get(2) below depend on that size check. Any other post gets the default post
        // drawable in all three tiles.
        if (feedPost.getMediaFiles().size() >= 3 && feedPost.getMediaFiles().get(0).getName().trim().length() > 0) {
            // isSelected true means the name is loaded directly as the image. The first tile has
            // no centerCrop while tiles two and three use centerCrop, and a failed load shows the
            // default post drawable.
            if (feedPost.getMediaFiles().get(0).isSelected()) {
                binding.ivPostVideo1Play.setVisibility(View.GONE);
                Glide.with(context).load(feedPost.getMediaFiles().get(0).getName())
                        .apply(new RequestOptions().error(R.drawable.ic_default_post))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivPostImage);
                binding.ivPostImage.setOnClickListener(v -> {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    callback.onPostMediaClick(feedPost, 0, position);
                });
            } else {
                // The video branch shows the play icon, then asks CloudinaryHelper for a cropped
                // thumbnail of the video file; the first tile passes 600 and the other two pass
                // 500. The resulting address is loaded with the same cross fade and error
                // drawable.
                binding.ivPostVideo1Play.setVisibility(View.VISIBLE);
                try {
                    String videoThumbImage = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(600, feedPost.getMediaFiles().get(0).getName());
                    Glide.with(context).load(videoThumbImage)
                            .apply(new RequestOptions().error(R.drawable.ic_default_post))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.ivPostImage);
                    binding.ivPostImage.setOnClickListener(v -> {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        CommonUtils.preventMultipleClicks(v);
                        callback.onPostMediaClick(feedPost, 0, position);
                    });
                } catch (Exception e) {
                    // A failure while building the thumbnail address or starting the load is
                    // logged and the tile keeps its old image. The tap handler is still set
                    // afterwards by setClickListeners.
                    LogUtil.e(e.getMessage());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // Second tile, same rule as the first but always centre cropped; its taps report media
            // index 1.
            if (feedPost.getMediaFiles().get(1).isSelected()) {
                binding.ivPostVideo2Play.setVisibility(View.GONE);
                Glide.with(context).load(feedPost.getMediaFiles().get(1).getName())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_default_post)
                                .centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivPostImage2);
                binding.ivPostImage2.setOnClickListener(v -> {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    callback.onPostMediaClick(feedPost, 1, position);
                });
            } else {
                binding.ivPostVideo2Play.setVisibility(View.VISIBLE);
                try {
                    String videoThumbImage = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, feedPost.getMediaFiles().get(1).getName());
                    Glide.with(context).load(videoThumbImage)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_default_post)
                                    .centerCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.ivPostImage2);
                    binding.ivPostImage2.setOnClickListener(v -> {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        CommonUtils.preventMultipleClicks(v);
                        callback.onPostMediaClick(feedPost, 1, position);
                    });
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // Third tile, same rule again; its taps report media index 2, the same index the more
            // files label reports.
            if (feedPost.getMediaFiles().get(2).isSelected()) {
                binding.ivPostVideo3Play.setVisibility(View.GONE);
                Glide.with(context).load(feedPost.getMediaFiles().get(2).getName())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_default_post)
                                .centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivPostImage3);
                binding.ivPostImage3.setOnClickListener(v -> {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    callback.onPostMediaClick(feedPost, 2, position);
                });
            } else {
                binding.ivPostVideo3Play.setVisibility(View.VISIBLE);
                try {
                    String videoThumbImage = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, feedPost.getMediaFiles().get(2).getName());
                    Glide.with(context).load(videoThumbImage)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_default_post)
                                    .centerCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.ivPostImage3);
                    binding.ivPostImage3.setOnClickListener(v -> {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        CommonUtils.preventMultipleClicks(v);
                        callback.onPostMediaClick(feedPost, 2, position);
                    });
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } else {
            // Placeholder path: the default drawable is loaded through Glide into all three tiles,
            // so any pending load for an earlier post is replaced. The taps still report indices 0
            // to 2 for the callback to handle.
            Glide.with(context).load(R.drawable.ic_default_post)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_post)
                            .centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivPostImage);

            Glide.with(context).load(R.drawable.ic_default_post)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_post)
                            .centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivPostImage2);

            Glide.with(context).load(R.drawable.ic_default_post)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_post)
                            .centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivPostImage3);

            // These handlers match the ones set in setClickListeners, which runs after this method
            // and replaces them with equal behaviour.
            binding.ivPostImage.setOnClickListener(v -> {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostMediaClick(feedPost, 0, position);
            });
            binding.ivPostImage2.setOnClickListener(v -> {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostMediaClick(feedPost, 1, position);
            });
            binding.ivPostImage3.setOnClickListener(v -> {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostMediaClick(feedPost, 2, position);
            });
        }
    }

    /**
     * Attaches every tap handler for the row. Each handler plays the shared image animation, calls
     * preventMultipleClicks on the tapped view, and then reports to the callback or opens a
     * profile. The handlers close over this bind's post and position, so binding again replaces
     * them all.
     */
    private void setClickListeners(Context context, String fragmentName, FeedPost feedPost, int position, FeedPostCallback callback) {
        // Avatar and name taps open the author's profile only for posts that are neither
        // advertisements nor admin posts; for those two kinds the tap only animates.
        binding.layoutHeader.ivProfile.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            if (!feedPost.isAdvertisement() && !feedPost.isAdmin()) {
                onPostUserProfileClick(context, feedPost, position);
            }
        });

        binding.layoutHeader.txtUsername.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            if (!feedPost.isAdvertisement() && !feedPost.isAdmin()) {
                onPostUserProfileClick(context, feedPost, position);
            }
        });

        // The sharer's avatar and name open the sharer's profile. The fragment is added on top of
        // R.id.container and pushed onto the back stack under its class name, so back returns to
        // the feed. The cast needs the context to be a FragmentActivity.
        binding.layoutShareHeader.ivShareProfile.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            // Reads getSharedByUser at tap time, so this handler expects the share header to be
            // visible only for posts that have a sharer.
            Fragment profileFragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
            ((FragmentActivity) context).getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, profileFragment)
                    .addToBackStack(profileFragment.getClass().getSimpleName())
                    .commit();
        });
        binding.layoutShareHeader.txtShareUsername.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            Fragment profileFragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
            ((FragmentActivity) context).getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, profileFragment)
                    .addToBackStack(profileFragment.getClass().getSimpleName())
                    .commit();
        });

        // All three menu icons report the same callback and pass the tapped view, which the
        // callback can use as the anchor for its menu.
        binding.layoutHeader.ivMenu.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostMenuButtonClick(feedPost, v, position);
        });

        binding.ivAdminPostMenu.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostMenuButtonClick(feedPost, v, position);
        });

        binding.layoutShareHeader.ivMenu.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostMenuButtonClick(feedPost, v, position);
        });

        // Each tile reports its own index 0, 1 or 2 together with the adapter position given at
        // bind time.
        binding.ivPostImage.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostMediaClick(feedPost, 0, position);
        });

        binding.ivPostImage2.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostMediaClick(feedPost, 1, position);
        });

        binding.ivPostImage3.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostMediaClick(feedPost, 2, position);
        });


        // The more files label reports index 2, the same as the third tile it sits over.
        binding.txtMoreFiles.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostMediaClick(feedPost, 2, position);
        });

        // The like button reports only the post and position; the icon and count are not changed
        // here, so they update only when the row is bound again.
        binding.layoutFooter.layoutLikeButton.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostLikeButtonClick(feedPost, position);
        });


        // The comments button passes false and the comment count text passes true, so the callback
        // can tell which one was tapped.
        binding.layoutFooter.layoutCommentsButton.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostCommentButtonClick(feedPost, position, false);
        });

        // Tapping the comment total reports the same comment callback with the flag set to true.
        binding.layoutFooter.txtTotalCounts.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostCommentButtonClick(feedPost, position, true);
        });

        binding.layoutFooter.layoutShareButton.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostShareButtonClick(feedPost, position);
        });

        // A non-blank share target id opens the group through onPostSharedGroupNameClick with
        // animation. Otherwise a non-blank redirection id goes to onPostDescriptionClick without
        // animation, and with neither the tap does nothing.
        binding.layoutShareHeader.txtShareGroupName.setOnClickListener(v -> {
            if (feedPost.getShareWithId().trim().length() > 0) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostSharedGroupNameClick(feedPost, position);
            } else if (feedPost.getRedirectionId().trim().length() > 0) {
                callback.onPostDescriptionClick(feedPost, position);
            }
        });

        // A course session name takes priority: with one, the tap acts only when a redirection id
        // exists and reports onPostDescriptionClick. Without a session name, a non-blank shared
        // group id reports onPostGroupNameClick.
        binding.layoutHeader.txtGroupName.setOnClickListener(v -> {
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                if (feedPost.getRedirectionId().trim().length() > 0) {
                    callback.onPostDescriptionClick(feedPost, position);
                }
            } else if (feedPost.getSharedGroupId().trim().length() > 0) {
                callback.onPostGroupNameClick(feedPost, position);
            }
        });


        binding.txtPostDescription.setOnClickListener(v -> {
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            callback.onPostDescriptionClick(feedPost, position);
        });

        // The like area passes true and the share count passes false to the same users callback,
        // so it can tell which list was asked for.
        binding.layoutFooter.layoutLike.setOnClickListener(v -> {
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            callback.onPostLikedSharedUsersButtonClick(feedPost, position, true);
        });

        binding.layoutFooter.txtTotalShareCounts.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostLikedSharedUsersButtonClick(feedPost, position, false);
        });

        // The view more link reports only when the post carries a non-blank advertisement URL.
        binding.layoutFooter.layoutAdViewMore.setOnClickListener(v -> {
            CommonUtils.preventMultipleClicks(v);
            if (feedPost.getAdvertisementURL().trim().length() > 0) {
                callback.onPostAdvertisementClick(feedPost, position);
            }
        });

        // Scrapbook detail taps report without the animation used by most other handlers.
        binding.layoutScrapbook.layoutScrapbookDetail.setOnClickListener(v -> {
            CommonUtils.preventMultipleClicks(v);
            callback.onPostScrapbookDetailClick(feedPost, position);
        });
    }


    /**
     * Opens the post author's profile with the author's id and profile type, added on top of
     * R.id.container and pushed onto the back stack; position is passed in but not read.
     */
    private void onPostUserProfileClick(Context context, FeedPost feedPost, int position) {
        Fragment profileFragment = ProfileFragment.newInstance(feedPost.getUser().getId(), feedPost.getUser().getProfileType());
        ((FragmentActivity) context).getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, profileFragment)
                .addToBackStack(profileFragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Chooses the final layout. The host screen name is checked first: post comments, view group,
     * scrapbook, then share screen. Only when none of these match does the post kind decide, in
     * this order: advertisement, shared by a user, shared course session, plain. So an
     * advertisement shown on one of the named screens follows that screen's branch.
     */
    private void shouldHideLayoutViews(String fragmentName, FeedPost feedPost, Context context, FeedPostCallback callback) {
        // The comments screen always shows the author header and the menu, then adds the shared or
        // course session header and the scrapbook panel when the post has them.
        if (fragmentName.equalsIgnoreCase("FeedPostCommentsFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }
            showSrapbookDetail(context, fragmentName, feedPost, callback);

            // Private and closed shared group types hide the share count and button and push the
            // comments button to the end. Public shows them and centres the comments button. Any
            // other value keeps the visibility set just above.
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

            // Called after the share and scrapbook setup so that, for admin, birthday and welcome
            // posts, it can still hide the headers and panels those steps turned on.
            showAdminAndBirthdayDetail(context, fragmentName, feedPost, callback);

            // The comments button is made INVISIBLE rather than GONE, so it keeps its place in the
            // footer row on the comments screen.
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

            // Share controls are forced visible here, so the group type rule used elsewhere does
            // not apply on this screen.
            binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);

            // Runs last in this branch, so it also hides a group label that a course session share
            // had just made visible.
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        } else if (fragmentName.equalsIgnoreCase("ScrapbookFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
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

            // This is the only branch where isGroup gives a different result: when it is set, the
            // share count line is hidden under the card.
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
        } else if (feedPost.isAdvertisement()) {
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
            // Replaces the date written during bind with the sponsored label.
            binding.layoutHeader.txtPostDateTime.setText(context.getResources().getString(R.string.sponsored));

            showAdminAndBirthdayDetail(context, fragmentName, feedPost, callback);
        } else if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
            showSharedDetail(context, feedPost, false);

            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            showAdminAndBirthdayDetail(context, fragmentName, feedPost, callback);

            // Same group type rule as the comments screen: private or closed hides sharing, public
            // shows it, and other values leave the bind's defaults.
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

        // Checked after every branch, so an auto generated post never shows either menu, whatever
        // branch ran above.
        if (feedPost.isAutoGenerated()) {
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the share header for a post shared by a user: the sharer's name, avatar and optional
     * text and group, with the original author's header shrunk underneath. Every call in this
     * class passes isAdmin as false.
     */
    private void showSharedDetail(Context context, FeedPost feedPost, boolean isAdmin) {
        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);

        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

        binding.layoutHeader.ivMenu.setVisibility(View.GONE);

        // The shared text gets the mention rewrite, so tapping a mention opens that user's
        // profile. It does not get the arrow or group session handling used for the main
        // description.
        if (feedPost.getSharedText().trim().length() > 0) {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.VISIBLE);
            // Example: a span with class tag and id 42 around a name becomes a link with href 42,
            // followed by a non-breaking space, which the link handler opens as user id 42.
            String description = feedPost.getSharedText().replace("<span class=\"tag\" id=\"", "<a href=").replace("\" contenteditable=\"false\"", "").replace("</span>", "</a> &nbsp;").replace("\n", "<br>");
            binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            Spannable sp = (Spannable) Html.fromHtml(description);
            binding.layoutShareHeader.txtShareDescription.setText(CommonUtils.removeUnderlines(sp), TextView.BufferType.SPANNABLE);
            BetterLinkMovementMethod.linkifyHtml(binding.layoutShareHeader.txtShareDescription)
                    .setOnLinkClickListener((textView, url) -> {
                        LogUtil.d("Clicked URL: " + url);
                        // Ignore taps on group links
                        if (!url.contains("group-detail")) {
                            redirectUserToProfile(context, url, "");
                        }
                        return true;
                    })
                    .setOnLinkLongClickListener((textView, url) -> {
                        LogUtil.d("Long clicked URL: " + url);
                        // Ignore taps on group links
                        if (!url.contains("group-detail")) {
                            redirectUserToProfile(context, url, "");
                        }
                        return true;
                    });
        } else {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.GONE);
        }

        // The share header menu is shown for non-admin shares and hidden otherwise; the original
        // author's menu was already hidden above.
        if (isAdmin) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        // The sharer's name uses the same per-part capitalisation and single space join as the
        // author name in the bind method.
        String userFullName = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " +
                CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(userFullName);

        // A non-blank shared group name shows the group line in the share header; the tap handler
        // for that name decides between the group and the redirection target.
        if (feedPost.getSharedGroupName().trim().length() > 0) {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        } else {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }

        // In the shared layout the author header shows the share date and the share header shows
        // the post's creation date, both with the same GMT to local conversion as the bind.
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        // The author's avatar is reduced to 30sdp and its background ring to 35sdp, each with a
        // 10sdp left margin. The constructor's snapshots restore both on the next bind.
        ViewGroup.MarginLayoutParams paramsProfileContainer = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        paramsProfileContainer.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        paramsProfileContainer.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        paramsProfileContainer.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(paramsProfileContainer);

        ViewGroup.MarginLayoutParams paramsProfileContainerBig = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        paramsProfileContainerBig.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        paramsProfileContainerBig.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        paramsProfileContainerBig.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(paramsProfileContainerBig);

        Glide.with(context).load(feedPost.getSharedByUser().getProfilePic()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Like showSharedDetail, but for a shared course session. The shared text is shown as plain
     * capitalised text with no links, and the session name is placed in the author header's group
     * label. A tap on that label is then routed to onPostDescriptionClick when a redirection id
     * exists. Every call in this class passes isAdmin as false.
     */
    private void showSharedCourseSessionDetail(Context context, FeedPost feedPost, boolean isAdmin) {
        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);

        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

        binding.layoutHeader.ivMenu.setVisibility(View.GONE);

        binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);

        // No HTML parsing here, so any markup in the shared text appears as literal characters.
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

        if (isAdmin) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        String userFullName = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " +
                CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(userFullName);

        // Callers only reach this method when the session name is non-blank, so in practice the
        // group label is always shown with that name.
        if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
            binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
            binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedCourseSessionName()));
        } else {
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        }

        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(),
                "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(),
                "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        ViewGroup.MarginLayoutParams paramsProfileContainer = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        paramsProfileContainer.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        paramsProfileContainer.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        paramsProfileContainer.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(paramsProfileContainer);

        ViewGroup.MarginLayoutParams paramsProfileContainerBig = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        paramsProfileContainerBig.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        paramsProfileContainerBig.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        paramsProfileContainerBig.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(paramsProfileContainerBig);

        Glide.with(context).load(feedPost.getSharedByUser().getProfilePic())
                .apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile))
                .into(binding.layoutShareHeader.ivShareProfile);
    }


    /**
     * Only acts on scrapbook posts. It hides share controls, shows the detail panel, restyles the
     * card outside the profile screen, and lists the non-blank who, what, where, when and why
     * fields in a three column grid.
     */
    private void showSrapbookDetail(Context context, String fragmentName, FeedPost feedPost, FeedPostCallback callback) {
        if (feedPost.isScrapbook()) {
            binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);

            // On the profile screen the card keeps its normal look; elsewhere it gets outer
            // margins, a gray border, a 28sdp action row and transparent inner sections. The bind
            // undoes part of this through undoScrapbookCard.
            if (!fragmentName.equalsIgnoreCase("ProfileFragment")) {
                try {
                    // The cast assumes the card sits in a LinearLayout. If it does not, the margin
                    // and height changes are skipped with a log entry, and the padding and
                    // backgrounds below are still applied.
                    LinearLayout.LayoutParams parentLayoutParam = (LinearLayout.LayoutParams) binding.parentLayout.getLayoutParams();
                    parentLayoutParam.setMargins((int) context.getResources().getDimension(R.dimen._5sdp),
                            (int) context.getResources().getDimension(R.dimen._10sdp),
                            (int) context.getResources().getDimension(R.dimen._5sdp),
                            0);
                    binding.parentLayout.setLayoutParams(parentLayoutParam);

                    ViewGroup.LayoutParams layoutParamFooter = binding.layoutFooter.layoutPostActions.getLayoutParams();
                    layoutParamFooter.height = (int) context.getResources().getDimension(R.dimen._28sdp);
                    binding.layoutFooter.layoutPostActions.setLayoutParams(layoutParamFooter);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

                // Padding inside the action row moves the comments button in from the right edge
                // and the like button in from the left, to fit the narrower bordered card.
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

            // A new grid manager and item animator are set on each scrapbook bind; setHasFixedSize
            // tells RecyclerView that adapter changes do not alter the list's own size.
            layoutManager = new GridLayoutManager(context, 3);
            binding.layoutScrapbook.scrapbookWRecyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.layoutScrapbook.scrapbookWRecyclerView.setLayoutManager(layoutManager);
            binding.layoutScrapbook.scrapbookWRecyclerView.setHasFixedSize(true);

            // Entries are added in fixed order: who, what, where, when, why. Each entry is a label
            // string, a space and the value passed through setScrapbookText; blank fields add
            // nothing.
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

            // With no entries the panel is hidden again, even though it was made visible at the
            // top of this method. With entries a new adapter is built over the shared list.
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
     * Public so it can refresh only the banner. It only shows the banner; hiding it relies on the
     * reset in the bind method, so calling this alone for a post without the flag leaves the
     * banner as it was.
     */
    public void showUnfollowHeader(Context context, String fragmentName, FeedPost feedPost, int position, FeedPostCallback callback) {
        if (feedPost != null && feedPost.isShowUnfollowBanner()) {
            binding.layoutUnfollowHeader.parentLayout.setVisibility(View.VISIBLE);
            // The text starts with the unfollowed string and adds the sharer's name if there is
            // one, else the author's name. With neither, only the unfollowed string is shown.
            String userFullName = context.getResources().getString(R.string.unfollowed);
            if (feedPost.getSharedByUser() != null) {
                userFullName = userFullName + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) +
                        " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
            } else if (feedPost.getUser() != null) {
                userFullName = userFullName + " " + CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) +
                        " " + CommonUtils.capitalizeString(feedPost.getUser().getLastName());
            }
            binding.layoutUnfollowHeader.txtUsername.setText(userFullName);

            binding.layoutUnfollowHeader.txtPostDetail.setText(context.getResources().getString(R.string.you_won_t_see_posts_from_this_user_in_your_feed));
            // Undo only reports to the callback; the banner stays visible until the row is bound
            // again.
            binding.layoutUnfollowHeader.btnUndo.setOnClickListener(v -> {
                callback.onPostUndoUnFollowButtonClick(feedPost, position);
            });
        }
    }

    /**
     * Reshapes the card for admin posts and for birthday or welcome posts; other posts pass
     * through unchanged. The admin check excludes birthday and welcome posts, so they always take
     * the second branch even when also marked admin.
     */
    private void showAdminAndBirthdayDetail(Context context, String fragmentName, FeedPost feedPost, FeedPostCallback callback) {
        if (feedPost.isAdmin() && !feedPost.isBirthdayPost() && !feedPost.isWelcomePost()) {
            // An admin post shared by a user keeps the share header and hides the author header.
            // An unshared admin post hides all header parts and shows the separate admin menu
            // instead.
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
            // The post text moves to the admin description area. Its visibility is decided from
            // txtPostDescription's current text before that text is cleared, so this order must
            // stay as is.
            binding.txtPostDescription.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutAdminDescription.setVisibility(View.VISIBLE);

            // With the description empty, only the admin text view is hidden; the admin
            // description area itself stays visible.
            if (binding.txtPostDescription.getText().toString().trim().length() > 0) {
                binding.txtAdminPostDescription.setVisibility(View.VISIBLE);
            } else {
                binding.txtAdminPostDescription.setVisibility(View.GONE);
            }

            // Clearing the main description after the check keeps the text from showing twice if
            // another step makes txtPostDescription visible again.
            binding.txtPostDescription.setText("");

            // Admin cards get a 2sdp elevation, square corners and 5sdp margins on every side,
            // replacing the flat defaults from bind.
            binding.cardMediaFiles.setElevation(context.getResources().getDimension(R.dimen._2sdp));
            binding.cardMediaFiles.setRadius(0);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
            params.leftMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            params.topMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            params.rightMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            params.bottomMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            binding.cardMediaFiles.setLayoutParams(params);
        } else if (feedPost.isBirthdayPost() || feedPost.isWelcomePost()) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutProfile.setVisibility(View.GONE);
            binding.layoutHeader.layoutUserDetail.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.txtPostDescription.setVisibility(View.GONE);
            // Hiding the whole footer container removes likes, comments and shares for these
            // posts, whatever the group type rule set earlier.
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
            // Unlike admin posts, birthday and welcome cards get 10sdp rounded corners along with
            // the same 2sdp elevation and 5sdp margins.
            binding.cardMediaFiles.setRadius(context.getResources().getDimension(R.dimen._10sdp));

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
            params.leftMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            params.topMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            params.rightMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            params.bottomMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            binding.cardMediaFiles.setLayoutParams(params);
        }
    }


    /**
     * Turns a scrapbook value into a hashtag. Blank values and values already starting with # are
     * returned unchanged; anything else gets # in front of its capitalizeString result. For
     * example, #party stays #party and party becomes # followed by the capitalised word.
     */
    private String setScrapbookText(String value) {
        if (value.trim().length() == 0) {
            return value;
        } else if (value.startsWith("#")) {
            return value;
        } else {
            return "#" + CommonUtils.capitalizeString(value);
        }
    }

    /**
     * Opens a profile by id and type on top of R.id.container with a back stack entry. Every call
     * in this class passes an empty type, and the id comes from a rewritten mention link.
     */
    private void redirectUserToProfile(Context context, String userId, String userType) {
        Fragment profileFragment = ProfileFragment.newInstance(userId, userType);
        ((FragmentActivity) context).getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, profileFragment)
                .addToBackStack(profileFragment.getClass().getSimpleName())
                .commit();
    }
}
