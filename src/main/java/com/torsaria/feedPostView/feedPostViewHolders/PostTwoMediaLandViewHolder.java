/*
 * Fills a recycled RecyclerView row with one feed post that carries two media items: header,
 * description with tappable tags, the two images or video thumbnails, footer counts and buttons,
 * and optional share, course-session, scrapbook, admin, birthday or welcome sections.
 * bindTwoMediaFeedPostViewHolder is the only method that sets content. It first restores the views
 * that other paths change, then runs handleMediaFile, setClickListeners, shouldHideLayoutViews and
 * showUnfollowHeader in that order. shouldHideLayoutViews picks the layout from the caller's
 * fragment name and the post's flags, and delegates to the show* helpers. User actions go to the
 * FeedPostCallback with the post and its adapter position, except profile taps, which push a
 * ProfileFragment directly.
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
import com.torsaria.databinding.ItemFeedTwoMediaLandBinding;
import com.torsaria.feedPostView.ScrapbookWAdapter;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * Holds one inflated row binding and keeps the inflated values of the views that binds change, so
 * a recycled row can be returned to its defaults before the next post is drawn.
 */
public class PostTwoMediaLandViewHolder extends RecyclerView.ViewHolder {
    /**
     * Root view of the row; each bind tags it with this holder, so code that only has the view can
     * get back to the holder.
     */
    public View parent;
    private final ItemFeedTwoMediaLandBinding binding;
    /**
     * Set by hideShareText and kept across binds until set again. shouldHideLayoutViews reads it
     * on the comments and share screens; on the share screen, true hides the share count.
     */
    private boolean isGroup = false;

    /**
     * Rows for the scrapbook grid, rebuilt by showSrapbookDetail on each scrapbook bind. The same
     * list object is cleared, refilled and then handed to each new ScrapbookWAdapter.
     */
    private List<String> scrapbookWList = new ArrayList<>();
    /**
     * Both are replaced with new instances each time a scrapbook post is bound, and nothing else
     * in this class reads them.
     */
    private GridLayoutManager layoutManager;
    private ScrapbookWAdapter adapter;

    /** The header images' layout as inflated. A shared post shrinks them; each bind puts them back. */
    private final RelativeLayout.LayoutParams profileParams, profileBgParams;
    /** The card's background and action row height as inflated. A scrapbook post changes them; each bind puts them back. */
    private final Drawable parentBackground;
    private final int postActionsHeight;

    /**
     * Captures the inflated state before any bind touches it, so it must run on freshly inflated
     * views; later, any of these values could already be one post's modified value.
     */
    public PostTwoMediaLandViewHolder(ItemFeedTwoMediaLandBinding itemView) {
        super(itemView.getRoot());
        binding = itemView;
        parent = itemView.getRoot();
        // Copies are stored instead of the live params objects. showSharedDetail and
        // showSharedCourseSessionDetail edit the live ImageView params in place (sizes _30sdp and
        // _35sdp, left margin _10sdp), and those edits would otherwise change the saved defaults
        // too.
        profileParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) this.binding.layoutHeader.ivProfile.getLayoutParams());
        profileBgParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) this.binding.layoutHeader.ivProfileBg.getLayoutParams());
        parentBackground = this.binding.parentLayout.getBackground();
        postActionsHeight = this.binding.layoutFooter.layoutPostActions.getLayoutParams().height;
    }

    /**
     * Only stores the flag. Its effect shows on the next bind through shouldHideLayoutViews, so it
     * has to be called before bindTwoMediaFeedPostViewHolder to apply to that post.
     */
    public void hideShareText(boolean isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * Draws one post into the row. A null post leaves the row as it was, apart from the tag, so
     * the row keeps showing the previous post. context must be a FragmentActivity for the profile
     * taps wired later. fragmentName selects the layout branch in shouldHideLayoutViews through a
     * case-insensitive comparison.
     */
    public void bindTwoMediaFeedPostViewHolder(final Context context, final String fragmentName, final FeedPost feedPost, final int position, final FeedPostCallback feedPostCallback) {
        parent.setTag(this);
        if (feedPost != null) {
            // Built before the advertisement check but shown only for non-ads. getUser() is
            // dereferenced for every post, so even an ad must carry a user object.
            String postUserName = CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getUser().getLastName());
            if (feedPost.isAdvertisement()) {
                binding.layoutHeader.txtUsername.setText(CommonUtils.capitalizeString(feedPost.getAdvertisementName()));
                // The gradient runs across the measured pixel width of the view-more string and
                // down the text size, so the five colours spread across the word instead of the
                // whole view. With null positions they are evenly spaced at 0, 0.25, 0.5, 0.75 and
                // 1, and CLAMP extends the end colours past the span.
                float width = binding.layoutFooter.txtViewMore.getPaint().measureText(context.getResources().getString(R.string.view_more));
                Shader textShader = new LinearGradient(0, 0, width, binding.layoutFooter.txtViewMore.getTextSize(), new int[]{context.getResources().getColor(R.color.colorMagenta), context.getResources().getColor(R.color.colorPurple), context.getResources().getColor(R.color.colorPurpleLight), context.getResources().getColor(R.color.colorAqua), context.getResources().getColor(R.color.colorAquaGreen)}, null, Shader.TileMode.CLAMP);
                binding.layoutFooter.txtViewMore.getPaint().setShader(textShader);
                // Reported on every bind of an ad row, so an ad scrolled off screen and back on is
                // reported again.
                feedPostCallback.onPostAdvertisementVisible(feedPost, position);
            } else {
                binding.layoutHeader.txtUsername.setText(postUserName);
            }
            // Server timestamps are parsed as yyyy-MM-dd'T'HH:mm:ss in GMT and shown in local
            // time. The shared and course-session layouts later overwrite this text with the share
            // date.
            binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
            binding.layoutFooter.txtLikeCount.setText(CommonUtils.formatNumberCount(feedPost.getLikeCount()));

            // The plural string is chosen only for counts above 1, so 0 and 1 both take the
            // singular comment string. For example, 5 is followed by the comments string, and 1 or
            // 0 by the comment string.
            StringBuilder totalCounts = new StringBuilder();
            try {
                totalCounts.append(CommonUtils.formatNumberCount(feedPost.getCommentsCount())).append(" ").append(feedPost.getCommentsCount() > 1 ? context.getResources().getString(R.string.comments) : context.getResources().getString(R.string.comment));
                binding.layoutFooter.txtTotalCounts.setText(totalCounts);
                // On the scrapbook screen the share-count text is not set during this bind.
                if (!fragmentName.equalsIgnoreCase("ScrapbookFragment")) {
                    StringBuilder totalShareCounts = new StringBuilder();
                    totalShareCounts.append(" • ").append(CommonUtils.formatNumberCount(feedPost.getShareCount())).append(" ").append(feedPost.getShareCount() > 1 ? context.getResources().getString(R.string.shares) : context.getResources().getString(R.string.share));
                    binding.layoutFooter.txtTotalShareCounts.setText(totalShareCounts);
                }
            } catch (Exception ex) {
                LogUtil.e(ex.getMessage());
            }

            // A blank share target hides the group label. getShareWith() is trimmed, so it must
            // not be null. The course-session helper may show the label again later, and the group
            // screen hides it.
            if (feedPost.getShareWith().trim().length() == 0) {
                binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
            } else {
                binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
                binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getShareWith()));
            }
            // The author's picture is requested for every post, including shared ones; the
            // sharer's picture goes into the separate share header.
            Glide.with(context).load(feedPost.getUser().getProfilePic()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.layoutHeader.ivProfile);

            if (feedPost.isPostLiked()) {
                binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
            } else {
                binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
            }
            // Holders are recycled, so this block restores every view that a later branch hides,
            // shows, resizes or restyles. shouldHideLayoutViews then starts from the same defaults
            // whatever the previous post was. Without it, a row that last held an ad, an admin
            // post or a shared post would keep that post's layout.
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            binding.layoutUnfollowHeader.parentLayout.setVisibility(View.GONE);
            binding.layoutAdminDescription.setVisibility(View.GONE);
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            // A fresh copy is set on each bind because the helpers that shrink the header images
            // edit the params object they get. If they were handed the stored copy itself, they
            // would overwrite the defaults.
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
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);
            // Admin, birthday and welcome posts raise and inset the media card in
            // showAdminAndBirthdayDetail. These are the plain values every other post needs: no
            // elevation, square corners, _1sdp side margins and no vertical margin.
            binding.cardMediaFiles.setElevation(0);
            binding.cardMediaFiles.setRadius(0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._1sdp);
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen._1sdp);
            layoutParams.bottomMargin = 0;
            binding.cardMediaFiles.setLayoutParams(layoutParams);

            // The order is required. handleMediaFile fills txtPostDescription, and
            // showAdminAndBirthdayDetail, reached through shouldHideLayoutViews, reads that text
            // to decide whether the admin description shows, then clears it.
            handleMediaFile(context, feedPost, position, feedPostCallback);
            setClickListeners(context, fragmentName, feedPost, position, feedPostCallback);
            shouldHideLayoutViews(fragmentName, feedPost, context, feedPostCallback);
            // Runs after the layout branch, so the unfollow banner is added on top of whichever
            // layout was chosen for this post.
            showUnfollowHeader(context, fragmentName, feedPost, position, feedPostCallback);
        }
    }

    /**
     * Sizes the media area, sets the description and loads both media slots. All sizing comes from
     * the first media file's width and height scaled to the screen width, and the same height is
     * applied to both slots.
     */
    private void handleMediaFile(final Context context, final FeedPost feedPost, final int postPosition, final FeedPostCallback callback) {
        binding.ivPostImage.setVisibility(View.VISIBLE);
        // With no media files, the slot and container heights keep their values from the previous
        // bind.
        if (feedPost.getMediaFiles().size() > 0) {
            int imageHeight = feedPost.getMediaFiles().get(0).getImageHeight();
            int imageWidth = feedPost.getMediaFiles().get(0).getImageWidth();
            // Example: on a 1080-px-wide screen, a 540×300 first file gives scaleFactor 2.0 and
            // postImageHeight 600, which falls into the last branch. A zero width gives an
            // infinite factor. A positive height then becomes infinite and takes the tall branch,
            // while a zero height gives NaN, fails both comparisons and reaches the last branch
            // with height 0.
            float scaleFactor = (float) CommonUtils.getScreenWidth() / (float) imageWidth;
            ViewGroup.LayoutParams lp = binding.layoutMediaFiles.getLayoutParams();
            float postImageHeight = imageHeight * scaleFactor;
            // Example: a 2000×200 file on a 1080-px-wide screen scales by 0.54 to 108, which is
            // below 150, so fixed sizes are used. On a phone each slot gets _300sdp and the
            // container _600sdp; on a tablet each slot gets _400sdp and the container twice that.
            if (postImageHeight < 150) {
                if (!CommonUtils.isTablet(context)) {
                    lp.height = (int) context.getResources().getDimension(R.dimen._600sdp);
                    binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._300sdp);
                    binding.ivPostImage2.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._300sdp);
                } else {
                    lp.height = (int) context.getResources().getDimension(R.dimen._400sdp) + (int) context.getResources().getDimension(R.dimen._400sdp);
                    binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._400sdp);
                    binding.ivPostImage2.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._400sdp);
                }
            } else if (postImageHeight > CommonUtils.getScreenHeight()) {
                if (!CommonUtils.isTablet(context)) {
                    lp.height = CommonUtils.getScreenHeight() - (int) context.getResources().getDimension(R.dimen._150sdp);
                    binding.ivPostImage.getLayoutParams().height = (CommonUtils.getScreenHeight() - (int) context.getResources().getDimension(R.dimen._150sdp)) / 2;
                    binding.ivPostImage2.getLayoutParams().height = (CommonUtils.getScreenHeight() - (int) context.getResources().getDimension(R.dimen._150sdp)) / 2;
                } else {
                    lp.height = (int) context.getResources().getDimension(R.dimen._300sdp) + (int) context.getResources().getDimension(R.dimen._300sdp);
                    binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._300sdp);
                    binding.ivPostImage2.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._300sdp);
                }
            } else {
                // Within range, each slot gets the scaled height and the container holds both. In
                // the earlier example, 600 per slot gives 1200. Each value is truncated to int
                // before adding, so 300.7 becomes 300 and the container 600.
                lp.height = (int) postImageHeight + (int) postImageHeight;
                binding.ivPostImage.getLayoutParams().height = (int) postImageHeight;
                binding.ivPostImage2.getLayoutParams().height = (int) postImageHeight;
            }
            // The params objects were edited in place, so a layout pass has to be requested for
            // the new heights to take effect. requestLayout also schedules layout for the view's
            // ancestors.
            binding.ivPostImage.requestLayout();
            binding.ivPostImage2.requestLayout();
            LogUtil.d("Actual Height: " + imageHeight);
            LogUtil.d("Layout Height: " + binding.layoutMediaFiles.getLayoutParams().height);
            LogUtil.d("Image Height: " + binding.ivPostImage.getLayoutParams().height);
        }

        // Formatted markup takes precedence over the plain description. getFormattedDescription()
        // is trimmed, so it must not be null.
        if (feedPost.getFormattedDescription().trim().length() > 0) {
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            // This rewrites server tag markup into anchors whose href is the tagged id. For
            // example, <span class="tag" id="42" contenteditable="false">Ann</span> becomes <span>
            // → <a href=42" contenteditable="false">Ann</span>, then <a href=42>Ann</span>, then
            // <a href=42>Ann</a> &nbsp;. The caret replacement must come before the generic
            // "</span>" replacement, or its closing span would be turned into </a>. Newlines
            // become <br> because Html.fromHtml collapses raw line breaks.
            String formattedText = feedPost.getFormattedDescription().replace("<span class=\"tag\" id=\"", "<a href=")
                    .replace("<span class='auto_generated_post_arrow'>", "<font color='" + context.getResources().getColor(R.color.colorBlack) + "'>")
                    .replace("<strong><i class='fa fa-caret-right'></i></strong></span>", context.getResources().getString(R.string.right_arrow) + "</font>")
                    .replace("\" contenteditable=\"false\"", "")
                    .replace("</span>", "</a> &nbsp;")
                    .replace("&#x25ba</span>", "&#x25ba</font>")
                    .replace("\n", "<br>");
            // Markup that carries the group-session class gets black links in both description
            // views; all other markup gets magenta. The check reads the original markup, not
            // formattedText.
            if (feedPost.getFormattedDescription().contains("class='group-session'")) {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
            } else {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            }
            // Both description views get the same span with underlines removed.
            // showAdminAndBirthdayDetail makes the admin copy visible only for admin, birthday and
            // welcome posts.
            Spannable mSpan = (Spannable) Html.fromHtml(formattedText);
            binding.txtPostDescription.setText(CommonUtils.removeUnderlines(mSpan), TextView.BufferType.SPANNABLE);
            // Each tag link's URL is the tagged id, so a tap opens that id's profile with an empty
            // profile type. URLs that contain group-detail are still consumed but open nothing.
            // Returning true tells BetterLinkMovementMethod the link was handled, so its default
            // URL handling does not run. A long press behaves exactly like a tap.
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

            binding.txtAdminPostDescription.setText(CommonUtils.removeUnderlines(mSpan), TextView.BufferType.SPANNABLE);
            // Uses the same handlers as the main description, so a tag tapped in the admin layout
            // opens the same profile.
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
        } else {
            // Plain descriptions get no link handlers here, so any links in them are not routed to
            // profiles.
            if (feedPost.getDescription().trim().length() > 0) {
                binding.txtPostDescription.setVisibility(View.VISIBLE);
                binding.txtPostDescription.setText(Html.fromHtml(feedPost.getDescription()));
                binding.txtAdminPostDescription.setText(Html.fromHtml(feedPost.getDescription()));
            } else {
                binding.txtPostDescription.setVisibility(View.GONE);
                binding.txtPostDescription.setText("");
                binding.txtAdminPostDescription.setText("");
            }
        }

        // Real media is loaded only when there are exactly two files and the first has a non-blank
        // name. Any other count, or a blank first name, goes to the placeholder branch, where both
        // slots show the default post image.
        if (feedPost.getMediaFiles().size() == 2 && feedPost.getMediaFiles().get(0).getName().trim().length() > 0) {
            // isSelected true is treated as a still image loaded straight from its name. false is
            // treated as a video, shown through a Cloudinary thumbnail with the play icon visible.
            if (feedPost.getMediaFiles().get(0).isSelected()) {
                binding.ivPostVideo1Play.setVisibility(View.GONE);
                // Each Glide load into an ImageView replaces the request already bound to that
                // view, so a slow load for an earlier post cannot land in this row.
                Glide.with(context).load(feedPost.getMediaFiles().get(0).getName()).apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivPostImage);
                binding.ivPostImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        CommonUtils.preventMultipleClicks(view);
                        // A tap reports the media index (0 for the first slot, 1 for the second)
                        // together with the post and its adapter position.
                        callback.onPostMediaClick(feedPost, 0, postPosition);
                    }
                });
            } else {
                binding.ivPostVideo1Play.setVisibility(View.VISIBLE);
                // Building and loading the thumbnail are guarded together. On any error, even a
                // Throwable that is not an Exception, the failure is logged, the image and its
                // click listener are not set, and binding continues.
                try {
                    String croppedImage = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(600, feedPost.getMediaFiles().get(0).getName());
                    Glide.with(context).load(croppedImage).apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivPostImage);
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
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // The second file is handled the same way but independently, so one slot can show a
            // video thumbnail while the other shows an image.
            if (feedPost.getMediaFiles().get(1).isSelected()) {
                binding.ivPostVideo2Play.setVisibility(View.GONE);
                Glide.with(context).load(feedPost.getMediaFiles().get(1).getName()).apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivPostImage2);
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
                    String croppedImage = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, feedPost.getMediaFiles().get(1).getName());
                    Glide.with(context).load(croppedImage).apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivPostImage2);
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
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Both play icons are hidden and both slots stay tappable, still reporting indexes 0
            // and 1 even though no real media is shown.
            binding.ivPostVideo1Play.setVisibility(View.GONE);
            binding.ivPostVideo2Play.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.ic_default_post).apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivPostImage);
            Glide.with(context).load(R.drawable.ic_default_post).apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivPostImage2);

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
     * Wires every tap target in the row for this bind. Each listener captures this bind's post and
     * position, and setting it replaces the listener from the previous post, so these targets do
     * not act on an earlier post that used the row. Most handlers play image_animation on the
     * tapped view and call CommonUtils.preventMultipleClicks before acting.
     */
    private void setClickListeners(final Context context, final String fragmentName, final FeedPost feedPost, final int position, final FeedPostCallback feedPostCallback) {
        binding.layoutHeader.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // Ads and admin posts open no author profile, so a tap on their picture or name
                // only plays the animation.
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
        // The share header shows the user who shared the post, so these two targets open the
        // sharer's profile, not the author's. context must be a FragmentActivity; any other
        // context throws ClassCastException at the cast.
        binding.layoutShareHeader.ivShareProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                Fragment fragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
                FragmentActivity activity = (FragmentActivity) context;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // add, not replace, puts the profile on top of the current screen. The back-stack
                // entry is named after the fragment class, so back pops the profile.
                fragmentTransaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });
        binding.layoutShareHeader.txtShareUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                Fragment fragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
                FragmentActivity activity = (FragmentActivity) context;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });
        // The author-header menu, the admin-post menu and the share-header menu all call the same
        // callback and pass the tapped view along with the post and position.
        binding.layoutHeader.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostMenuButtonClick(feedPost, view, position);
            }
        });
        binding.ivAdminPostMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostMenuButtonClick(feedPost, view, position);
            }
        });
        binding.layoutShareHeader.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostMenuButtonClick(feedPost, view, position);
            }
        });
        // A tap on the media container that its image views do not handle is reported as a tap on
        // media index 0.
        binding.layoutMediaFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostMediaClick(feedPost, 0, position);
            }
        });
        binding.layoutFooter.layoutLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostLikeButtonClick(feedPost, position);
            }
        });

        // The comments button and the comment count both call the comment callback; the third
        // argument is false for the button and true for the count.
        binding.layoutFooter.layoutCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostCommentButtonClick(feedPost, position, false);
            }
        });

        binding.layoutFooter.txtTotalCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostCommentButtonClick(feedPost, position, true);
            }
        });

        binding.layoutFooter.layoutShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostShareButtonClick(feedPost, position);
            }
        });

        // A shared group id takes precedence: with one, the tap is reported as a shared-group tap;
        // with none but a redirection id, as a description tap; with neither, nothing happens.
        // Only the first case plays the animation.
        binding.layoutShareHeader.txtShareGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedPost.getShareWithId().trim().length() > 0) {
                    view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(view);
                    feedPostCallback.onPostSharedGroupNameClick(feedPost, position);
                } else if (feedPost.getRedirectionId().trim().length() > 0) {
                    feedPostCallback.onPostDescriptionClick(feedPost, position);
                }
            }
        });

        // For course-session shares this label holds the session name, so a tap is reported as a
        // description tap when a redirection id exists. Otherwise a shared group id makes it a
        // group tap. A session name without a redirection id ignores the tap.
        binding.layoutHeader.txtGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                    if (feedPost.getRedirectionId().trim().length() > 0) {
                        feedPostCallback.onPostDescriptionClick(feedPost, position);
                    }
                } else if (feedPost.getSharedGroupId().trim().length() > 0) {
                    feedPostCallback.onPostGroupNameClick(feedPost, position);
                }
            }
        });

        binding.txtPostDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                feedPostCallback.onPostDescriptionClick(feedPost, position);
            }
        });

        // The like area and the share count call the same user-list callback; the third argument
        // is true from the like area and false from the share count.
        binding.layoutFooter.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                feedPostCallback.onPostLikedSharedUsersButtonClick(feedPost, position, true);
            }
        });

        binding.layoutFooter.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostLikedSharedUsersButtonClick(feedPost, position, false);
            }
        });

        // Ad taps are forwarded only when the post has a non-blank advertisement URL. The view is
        // made visible only in the advertisement case of shouldHideLayoutViews' last branch.
        binding.layoutFooter.layoutAdViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                if (feedPost.getAdvertisementURL().trim().length() > 0) {
                    feedPostCallback.onPostAdvertisementClick(feedPost, position);
                }
            }
        });

        binding.layoutScrapbook.layoutScrapbookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostScrapbookDetailClick(feedPost, position);
            }
        });
    }

    /**
     * Opens the author's profile on top of the current screen, using the author's id and profile
     * type, with the same transaction pattern as the share header and the tag links.
     */
    private void onPostUserProfileClick(Context context, FeedPost feedPost, int position) {
        Fragment fragment = ProfileFragment.newInstance(feedPost.getUser().getId(), feedPost.getUser().getProfileType());
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Chooses the row layout from the screen name and the post's flags. Four screen names have
     * their own branch, compared case-insensitively; any other name takes the last branch, which
     * splits into ad, shared, course-session and plain posts. Later steps override earlier ones,
     * so the call order inside each branch decides the final visibility.
     */
    private void shouldHideLayoutViews(String fragmentName, FeedPost feedPost, Context context, FeedPostCallback feedPostCallback) {
        if (fragmentName.equalsIgnoreCase("FeedPostCommentsFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            // A post counts as a share when it has a sharer and no course-session name; a
            // course-session name wins even when a sharer is set. The share header has its own
            // menu, so the author header's menu is hidden.
            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }
            // showSrapbookDetail hides the share controls for scrapbook posts. The share-type
            // block below runs after it and sets them visible again before it checks the type.
            showSrapbookDetail(context, fragmentName, feedPost, feedPostCallback);
            if (!isGroup) {
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                // Private and closed group shares hide the share button and count and move the
                // comments button to the end. Public ones show both and centre it. Any other type,
                // including an empty string, keeps what was set just above.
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
            showAdminAndBirthdayDetail(context, fragmentName, feedPost, feedPostCallback);
            // On this screen the comments button is set INVISIBLE, which keeps its space, after
            // every helper has run, so nothing shows it again.
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.INVISIBLE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
        } else if (fragmentName.equalsIgnoreCase("ViewGroupFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);
            showAdminAndBirthdayDetail(context, fragmentName, feedPost, feedPostCallback);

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

            showSrapbookDetail(context, fragmentName, feedPost, feedPostCallback);
            showAdminAndBirthdayDetail(context, fragmentName, feedPost, feedPostCallback);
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
            showSrapbookDetail(context, fragmentName, feedPost, feedPostCallback);
            showAdminAndBirthdayDetail(context, fragmentName, feedPost, feedPostCallback);
        } else {
            // Ads hide the counts and set the comments and share buttons INVISIBLE, so the row
            // keeps its spacing while the view-more link shows. The date text is replaced with the
            // sponsored string.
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
                showAdminAndBirthdayDetail(context, fragmentName, feedPost, feedPostCallback);
            } else if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
                binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
                binding.ivAdminPostMenu.setVisibility(View.GONE);
                showAdminAndBirthdayDetail(context, fragmentName, feedPost, feedPostCallback);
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
                showSrapbookDetail(context, fragmentName, feedPost, feedPostCallback);
                showAdminAndBirthdayDetail(context, fragmentName, feedPost, feedPostCallback);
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
        if (feedPost.isAutoGenerated()) {
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the share header above the original post: sharer name and picture, optional share text
     * with tag links and an optional group label. It swaps the dates, so the main header shows the
     * share text's date and the share header shows the post's creation date. It also shrinks the
     * author's header images in place; the next bind restores them from the stored copies.
     */
    private void showSharedDetail(Context context, FeedPost feedPost, boolean hideMenu) {
        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutHeader.ivMenu.setVisibility(View.GONE);
        if (feedPost.getSharedText().trim().length() > 0) {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.VISIBLE);
            // A shorter rewrite than the description's. Tag spans become anchors whose href is the
            // tagged id, the contenteditable attribute is dropped, every </span> closes an anchor,
            // and newlines become <br>.
            String formattedText = feedPost.getSharedText().replace("<span class=\"tag\" id=\"", "<a href=")
                    .replace("\" contenteditable=\"false\"", "")
                    .replace("</span>", "</a> &nbsp;")
                    .replace("\n", "<br>");
            binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            Spannable mSpan = (Spannable) Html.fromHtml(formattedText);
            binding.layoutShareHeader.txtShareDescription.setText(CommonUtils.removeUnderlines(mSpan), TextView.BufferType.SPANNABLE);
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
        if (hideMenu) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }
        // getSharedByUser() is dereferenced here, so callers must pass a post with a sharer; each
        // caller in this class checks that first.
        String sharedBy = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(sharedBy);
        if (feedPost.getSharedGroupName().trim().length() > 0) {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        } else {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        // These edit the live params objects in place; the next bind undoes them by setting fresh
        // copies of the inflated params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        layoutParams.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams bgProfileLayoutParams = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        bgProfileLayoutParams.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        bgProfileLayoutParams.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        bgProfileLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(bgProfileLayoutParams);

        Glide.with(context).load(feedPost.getSharedByUser().getProfilePic()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Works like showSharedDetail, except that the share text is shown as capitalized plain text
     * without tag links, and the session name goes into the author header's group label. Callers
     * select it by course-session name alone, and it reads getSharedByUser(), so a session post
     * must carry a sharer.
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
        String sharedBy = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(sharedBy);

        // Every caller has already checked for a non-blank session name, so this shows the label.
        if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
            binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
            binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedCourseSessionName()));
        } else {
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        }
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        layoutParams.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams bgProfileLayoutParams = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        bgProfileLayoutParams.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        bgProfileLayoutParams.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        bgProfileLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(bgProfileLayoutParams);

        Glide.with(context).load(feedPost.getSharedByUser().getProfilePic()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Acts only on scrapbook posts. It hides the share controls and, outside the profile screen,
     * gives the card a tighter gray-bordered style. It then fills a three-column grid with one
     * entry for each non-blank field. Non-scrapbook posts keep what the reset and the branch set.
     */
    private void showSrapbookDetail(Context context, String fragmentName, FeedPost feedPost, FeedPostCallback feedPostCallback) {
        if (feedPost.isScrapbook()) {
            binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);
            if (!fragmentName.equalsIgnoreCase("ProfileFragment")) {
                try {
                    // The cast expects the card's parent to use LinearLayout params. If it does
                    // not, the ClassCastException is logged and the margins and action-row height
                    // are skipped, while the padding and backgrounds below are still applied. The
                    // margins are _5sdp on the sides, _10sdp on top and none at the bottom, and
                    // bind undoes all of this through undoScrapbookCard.
                    LinearLayout.LayoutParams postLayoutParams = (LinearLayout.LayoutParams) binding.parentLayout.getLayoutParams();
                    postLayoutParams.setMargins((int) context.getResources().getDimension(R.dimen._5sdp), (int) context.getResources().getDimension(R.dimen._10sdp), (int) context.getResources().getDimension(R.dimen._5sdp), 0);
                    binding.parentLayout.setLayoutParams(postLayoutParams);

                    ViewGroup.LayoutParams actionLayoutParams = binding.layoutFooter.layoutPostActions.getLayoutParams();
                    actionLayoutParams.height = (int) context.getResources().getDimension(R.dimen._28sdp);
                    binding.layoutFooter.layoutPostActions.setLayoutParams(actionLayoutParams);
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
            // A new GridLayoutManager with span 3 is created for every scrapbook bind.
            // setHasFixedSize tells the RecyclerView that adapter changes do not change its own
            // size.
            layoutManager = new GridLayoutManager(context, 3);
            binding.layoutScrapbook.scrapbookWRecyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.layoutScrapbook.scrapbookWRecyclerView.setLayoutManager(layoutManager);
            binding.layoutScrapbook.scrapbookWRecyclerView.setHasFixedSize(true);

            // Cleared first, so a recycled row does not keep fields from the previous scrapbook
            // post. Each non-blank field adds one entry made of a string resource label, a space
            // and the text passed through setScrapbookText. This gives at most five entries, in
            // the order of the checks.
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

            // With no non-blank fields, the detail area is hidden again even though it was shown
            // above.
            if (scrapbookWList.size() > 0) {
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);
                adapter = new ScrapbookWAdapter(context, scrapbookWList, feedPost, feedPostCallback);
                binding.layoutScrapbook.scrapbookWRecyclerView.setAdapter(adapter);
            } else {
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the unfollow banner when the post asks for it. The bind hides the banner beforehand,
     * so this method only turns it on. The name comes from the sharer when there is one, otherwise
     * from the author; with neither, only the unfollowed string shows. A null post does nothing.
     */
    public void showUnfollowHeader(final Context context, String fragmentName, final FeedPost feedPost, final int position, final FeedPostCallback callback) {
        if (feedPost != null && feedPost.isShowUnfollowBanner()) {
            binding.layoutUnfollowHeader.parentLayout.setVisibility(View.VISIBLE);
            String unfollowText = context.getResources().getString(R.string.unfollowed);
            if (feedPost.getSharedByUser() != null) {
                unfollowText = unfollowText + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
            } else if (feedPost.getUser() != null) {
                unfollowText = unfollowText + " " + CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getUser().getLastName());
            }
            binding.layoutUnfollowHeader.txtUsername.setText(unfollowText);
            binding.layoutUnfollowHeader.txtPostDetail.setText(context.getResources().getString(R.string.you_won_t_see_posts_from_this_user_in_your_feed));
            // Undo only forwards the post and position to the callback; this method does not hide
            // the banner itself.
            binding.layoutUnfollowHeader.btnUndo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onPostUndoUnFollowButtonClick(feedPost, position);
                }
            });
        }
    }

    /**
     * Restyles admin posts and birthday or welcome posts. Both cases move the description into the
     * admin description area and raise the media card with _2sdp elevation and _5sdp margins on
     * every side. Birthday and welcome posts also round the card by _10sdp and hide the footer.
     * The admin case applies only to posts that are neither birthday nor welcome, so those two
     * take the second branch even when flagged admin.
     */
    private void showAdminAndBirthdayDetail(Context context, String fragmentName, final FeedPost feedPost, FeedPostCallback feedPostCallback) {
        if (feedPost.isAdmin() && !feedPost.isBirthdayPost() && !feedPost.isWelcomePost()) {
            // An admin share keeps the share header and hides the author header. An unshared admin
            // post hides both headers and shows the separate admin menu instead.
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

            // Reads the description that handleMediaFile set, so it must run after it. The admin
            // copy shows only if that text is non-blank, then the main text is cleared.
            if (binding.txtPostDescription.getText().toString().trim().length() > 0) {
                binding.txtAdminPostDescription.setVisibility(View.VISIBLE);
            } else {
                binding.txtAdminPostDescription.setVisibility(View.GONE);
            }
            binding.txtPostDescription.setText("");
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
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
            binding.cardMediaFiles.setLayoutParams(layoutParams);
        }
    }

    /**
     * Turns a scrapbook field into a hashtag. Text that already starts with # is returned
     * unchanged; anything else gets # before its capitalized form. Only a leading # with no spaces
     * before it counts. A blank string is returned as is, though the callers in this class filter
     * blanks out first.
     */
    private String setScrapbookText(String inputString) {
        if (inputString.trim().length() == 0) {
            return inputString;
        } else if (inputString.startsWith("#")) {
            return inputString;
        } else {
            return "#" + CommonUtils.capitalizeString(inputString);
        }
    }

    /**
     * Opens a profile by id from a tapped tag link. The link URL is passed as the id, and each
     * caller passes an empty profile type. It uses the same add-to-back-stack transaction as the
     * other profile taps and needs a FragmentActivity context.
     */
    private void redirectUserToProfile(Context context, String userId, String profileType) {
        Fragment fragmentProfile = ProfileFragment.newInstance(userId, profileType);
        FragmentActivity profileActivity = (FragmentActivity) context;
        FragmentManager profileFragmentManager = profileActivity.getSupportFragmentManager();
        FragmentTransaction profileFragmentTransaction = profileFragmentManager.beginTransaction();
        profileFragmentTransaction.add(R.id.container, fragmentProfile).addToBackStack(fragmentProfile.getClass().getSimpleName()).commit();
    }
}
