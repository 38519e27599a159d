/*
 * Binds one feed post that carries no media or a single media file into a recycled card, and
 * forwards taps to a FeedPostCallback or opens a ProfileFragment. The constructor records the
 * inflated sizes and background of a few views. bindOneMediaFeedPostViewHolder fills header text
 * and counts, puts every toggled view back to a baseline, restores those sizes, and fills the
 * description and media. It then wires click listeners, lets shouldHideLayoutViews reshape the
 * card for the calling screen and post kind, and finally shows the unfollow banner. The isGroup
 * flag from hideShareText and the scrapbook list persist on the holder between binds, so
 * hideShareText must be called before the bind it should affect.
 */
package com.torsaria.feedPostView.feedPostViewHolders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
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
import com.torsaria.databinding.ItemFeedFooterBinding;
import com.torsaria.databinding.ItemFeedOneMediaBinding;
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
 * Holds one ItemFeedOneMediaBinding for the holder's whole life. RecyclerView hands the same
 * holder different posts, so every bind has to undo what the previous post changed; that is why
 * the baseline block and the saved layout values exist.
 */
public class PostOneMediaViewHolder extends RecyclerView.ViewHolder {

    /**
     * The binding's root view, the same view passed to the superclass as itemView. Bind tags it
     * with this holder, so code that only has the view can get the holder back through getTag.
     */
    public View parent;
    private final ItemFeedOneMediaBinding binding;
    /**
     * Read only by shouldHideLayoutViews, in the FeedPostCommentsFragment and
     * FeedPostShareFragment branches; in the share screen true hides the share count. It keeps its
     * value across binds until hideShareText is called again.
     */
    private boolean isGroup=false;
    /**
     * Replaced by a new three-column GridLayoutManager every time a scrapbook post is shown, so it
     * refers to the manager of the last scrapbook bind.
     */
    private GridLayoutManager layoutManager;
    /**
     * One list owned by the holder and reused for every scrapbook bind: showSrapbookDetail clears
     * and refills it before building an adapter on it.
     */
    private List<String> scrapbookWList = new ArrayList<>();
    /**
     * The adapter created for the last scrapbook post that produced at least one entry; a post
     * with no entries leaves it unchanged and hides the scrapbook section instead.
     */
    private ScrapbookWAdapter adapter;
    /**
     * Layout values of the header profile image, media container, action row and card as inflated,
     * so each bind can restore them after a previous post changed them.
     */
    private final int profileWidth, profileHeight, profileLeftMargin;
    private final int profileBgWidth, profileBgHeight, profileBgLeftMargin;
    private final int mediaFilesHeight, postActionsHeight;
    private final Drawable parentBackground;

    /**
     * Runs once per inflated view, before any bind has touched the layout, so the values read here
     * come from the layout file. Later binds mutate these same LayoutParams objects in place, so
     * reading them later could capture a previous post's sizes. The casts require the header
     * profile views to have margin layout params; otherwise construction fails with
     * ClassCastException.
     */
    public PostOneMediaViewHolder(ItemFeedOneMediaBinding mBinding) {
        super(mBinding.getRoot());
        binding = mBinding;
        parent = mBinding.getRoot();
        ViewGroup.MarginLayoutParams profileParams = (ViewGroup.MarginLayoutParams) mBinding.layoutHeader.ivProfile.getLayoutParams();
        profileWidth = profileParams.width;
        profileHeight = profileParams.height;
        profileLeftMargin = profileParams.leftMargin;
        ViewGroup.MarginLayoutParams profileBgParams = (ViewGroup.MarginLayoutParams) mBinding.layoutHeader.ivProfileBg.getLayoutParams();
        profileBgWidth = profileBgParams.width;
        profileBgHeight = profileBgParams.height;
        profileBgLeftMargin = profileBgParams.leftMargin;
        // The media container height from inflation is put back by handleNoMediaFile after
        // handleOneMediaFile has set a scaled image height. The action row height goes to
        // undoScrapbookCard, which reverses the 28sdp height given to scrapbook cards.
        mediaFilesHeight = mBinding.layoutMediaFiles.getLayoutParams().height;
        postActionsHeight = mBinding.layoutFooter.layoutPostActions.getLayoutParams().height;
        // The same Drawable object is set back on the card by undoScrapbookCard, replacing the
        // gray border a scrapbook post puts there.
        parentBackground = mBinding.parentLayout.getBackground();
    }

    /**
     * Puts back what a scrapbook post changes on a feed card: the card's margins and background,
     * the action row's height and background, and the like and comment buttons' padding.
     */
    static void undoScrapbookCard(View parentLayout, Drawable parentBackground, ItemFeedFooterBinding footer, int postActionsHeight) {
        // The cast needs parentLayout to sit in a LinearLayout. All four margins go to zero rather
        // than to inflated values, so a card's resting state has no outer margin, while scrapbook
        // posts set 5, 10, 5 and 0 sdp.
        LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) parentLayout.getLayoutParams();
        parentParams.setMargins(0, 0, 0, 0);
        parentLayout.setLayoutParams(parentParams);
        parentLayout.setBackground(parentBackground);
        // The params are changed in place and then set again, so the view requests a new layout
        // with the restored height.
        ViewGroup.LayoutParams postActionsParams = footer.layoutPostActions.getLayoutParams();
        postActionsParams.height = postActionsHeight;
        footer.layoutPostActions.setLayoutParams(postActionsParams);
        // Clearing the action row background removes its gray border; the card itself gets the
        // saved inflated background instead, since it had one of its own.
        footer.layoutPostActions.setBackground(null);
        // Zero padding on both buttons reverses the 12sdp right padding on comments and the 10sdp
        // left padding on like that scrapbook cards receive.
        footer.layoutCommentsButton.setPadding(0, 0, 0, 0);
        footer.layoutLikeButton.setPadding(0, 0, 0, 0);
    }

    /**
     * Stores the flag only; nothing on screen changes until the next bind passes through
     * shouldHideLayoutViews.
     */
    public void hideShareText(boolean isGroup)
    {
        this.isGroup=isGroup;
    }

    /**
     * Fills the card for one post. With a null post only the view tag is set and every other view
     * keeps what it showed before. Nearly all steps share one try block, so an exception at any
     * step skips every later step and only its message is logged. sourceScreen must not be null,
     * since equalsIgnoreCase is called on it directly here and in shouldHideLayoutViews.
     */
    public void bindOneMediaFeedPostViewHolder(Context context, String sourceScreen, FeedPost feedPost, int postPosition,
                                               FeedPostCallback callback)
    {
        if(feedPost != null)
            Log.e("FeedPost",feedPost.getShareWithId());
        Log.e("FeedPost","fEEDPOST1");
        /*
        * Bind current view holder to this view object.
        * */
        parent.setTag(this);

        if(feedPost != null)
        {
            try
            {
                /*
                * Set user name with first name and last name
                * */
                String userName = CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) +" "+ CommonUtils.capitalizeString(feedPost.getUser().getLastName());
                // The user name above is built for every post, so getUser must be non-null even
                // for advertisements. Ads show the ad name instead and paint the view-more text
                // with a five-colour gradient from the text's origin to its measured width and
                // text-size height. The visibility callback fires on each bind of an ad, so
                // scrolling an ad off and back on reports it again.
                if(feedPost.isAdvertisement())
                {
                    binding.layoutHeader.txtUsername.setText(CommonUtils.capitalizeString(feedPost.getAdvertisementName()));
                    // The width is measured for the view_more string, not for whatever the view
                    // shows, so the gradient spans exactly that string; if it measures 120 px the
                    // colours run from x 0 to 120, and with CLAMP anything past 120 keeps the last
                    // colour.
                    float viewMoreTextWidth = binding.layoutFooter.txtViewMore.getPaint().measureText(context.getResources().getString(R.string.view_more));
                    @SuppressLint("DrawAllocation") LinearGradient mLinearGradient = new LinearGradient(0,0,viewMoreTextWidth,
                            binding.layoutFooter.txtViewMore.getTextSize(),new int[]{
                            context.getResources().getColor(R.color.colorMagenta), context.getResources().getColor(R.color.colorPurple),
                            context.getResources().getColor(R.color.colorPurpleLight), context.getResources().getColor(R.color.colorAqua),
                            context.getResources().getColor(R.color.colorAquaGreen)},null, Shader.TileMode.CLAMP);
                    // The shader is set on the TextView's own Paint, so it stays on that view for
                    // later binds.
                    binding.layoutFooter.txtViewMore.getPaint().setShader(mLinearGradient);
                    callback.onPostAdvertisementVisible(feedPost, postPosition);
                }
                else
                {
                    binding.layoutHeader.txtUsername.setText(userName);
                }
                /*
                * Set date and time of created post with 12hours time format in local time zone
                * */
                binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(),"yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));


                /*
                * Set like, comment and share count with nearest suffix
                * */
                binding.layoutFooter.txtLikeCount.setText(CommonUtils.formatNumberCount(feedPost.getLikeCount()));

                // Built as formatted count, a space, then the singular or plural word. Only counts
                // above 1 get the plural, so 0 and 1 both use the comment string while 2 uses
                // comments.
                StringBuilder commentCount = new StringBuilder();

                try
                {
                    commentCount.append(CommonUtils.formatNumberCount(feedPost.getCommentsCount())).append(" ").append(feedPost.getCommentsCount() > 1 ? context.getResources().getString(R.string.comments) : context.getResources().getString(R.string.comment));
                    binding.layoutFooter.txtTotalCounts.setText(commentCount);

                    // The share text is not set in ScrapbookFragment, where showSrapbookDetail
                    // hides the share count for scrapbook posts. Elsewhere it starts with a spaced
                    // bullet so it reads as a continuation of the comments text, and follows the
                    // same singular and plural rule.
                    if(!sourceScreen.equalsIgnoreCase("ScrapbookFragment"))
                    {

                        StringBuilder shareCount  = new StringBuilder().append(" \u2022 ").append(CommonUtils.formatNumberCount(feedPost.getShareCount())).append(" ").append(feedPost.getShareCount() > 1 ? context.getResources().getString(R.string.shares) : context.getResources().getString(R.string.share));
                        binding.layoutFooter.txtTotalShareCounts.setText(shareCount);
                    }
                }
                catch (Exception e)
                {
                    // The inner catch keeps a failure in the count texts from skipping the rest of
                    // the bind, which the outer catch would otherwise do.
                    LogUtil.e(e.getMessage());
                }

                /*
                * Hide shared group layout view if group name is empty or not
                * */
                if(feedPost.getShareWith().trim().length() == 0)
                {
                    // A blank or whitespace-only shareWith hides the group label; a null one
                    // throws into the outer catch.
                    binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
                }
                else
                {
                    binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
                    binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getShareWith()));
                }

                /*
                 * Load user post profile image in feed view
                 * */
                Glide.with(context)
                        .load(feedPost.getUser().getProfilePic())
                        .apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile))
                        .into(binding.layoutHeader.ivProfile);

                /*
                * Set filled heart image if the post is liked, otherwise non filled heart image
                * */
                if(feedPost.isPostLiked())
                    binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
                else
                    binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));


                // Baseline reset: every view that the later steps show or hide is put back to one
                // known state, since a recycled holder still carries the previous post's choices.
                // The media and screen steps that follow only change what differs from this state,
                // so a view added to those steps also needs its default set here.
                binding.txtPostDescription.setVisibility(View.VISIBLE);
                binding.layoutUnfollowHeader.parentLayout.setVisibility(View.GONE);
                binding.layoutAdminDescription.setVisibility(View.GONE);
                binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
                binding.layoutHeader.layoutProfile.setVisibility(View.VISIBLE);
                binding.layoutHeader.layoutUserDetail.setVisibility(View.VISIBLE);
                binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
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
                // Flattens the media card: no elevation or corner radius, 1sdp side margins and a
                // transparent background, reversing the raised white card that
                // showAdminAndBirthdayDetail gives admin, birthday and welcome posts with media.
                binding.cardMediaFiles.setElevation(0);
                binding.cardMediaFiles.setRadius(0);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
                marginLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._1sdp);
                marginLayoutParams.topMargin = 0;
                marginLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen._1sdp);
                marginLayoutParams.bottomMargin = 0;
                binding.cardMediaFiles.setLayoutParams(marginLayoutParams);
                binding.cardMediaFiles.setCardBackgroundColor(Color.TRANSPARENT);
                // showSharedDetail and showSharedCourseSessionDetail shrink the header profile
                // image to 30sdp and its background to 35sdp with a 10sdp left margin; the values
                // saved in the constructor are written back before those methods can run again.
                ViewGroup.MarginLayoutParams profileParams = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
                profileParams.width = profileWidth;
                profileParams.height = profileHeight;
                profileParams.leftMargin = profileLeftMargin;
                binding.layoutHeader.ivProfile.setLayoutParams(profileParams);
                ViewGroup.MarginLayoutParams profileBgParams = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
                profileBgParams.width = profileBgWidth;
                profileBgParams.height = profileBgHeight;
                profileBgParams.leftMargin = profileBgLeftMargin;
                binding.layoutHeader.ivProfileBg.setLayoutParams(profileBgParams);
                // Undoes the scrapbook card: margins, border, action row height and button padding.
                undoScrapbookCard(binding.parentLayout, parentBackground, binding.layoutFooter, postActionsHeight);

                /*
                * Check media file list if file size is zero then execute code otherwise else part
                * */
                if(feedPost.getMediaFiles().size() == 0)
                {
                    // Must run before shouldHideLayoutViews: showAdminAndBirthdayDetail decides
                    // whether to show the admin description by reading the text put into
                    // txtPostDescription here, then clears it. Any non-empty list goes to
                    // handleOneMediaFile, which sizes from the first file and loads media only
                    // when exactly one file exists.
                    handleNoMediaFile(context, feedPost);
                }
                else
                {
                    handleOneMediaFile(context, feedPost, postPosition, callback);
                }

                /*
                * Set click listeners on different views
                * */
                setClickListeners(context, feedPost, postPosition, callback);

                /*
                * Hide different layout views according to source screen
                * */
                shouldHideLayoutViews(sourceScreen, feedPost, context, callback);

                /*
                 * Show unfollow header
                 */
                showUnfollowHeader(context, sourceScreen, feedPost, postPosition, callback);


            }
            catch (Exception e)
            {
                // Logs only the message; views set before the failing step keep their new values
                // and the rest keep the previous post's.
                LogUtil.e(e.getMessage());
            }
        }
    }

    /**
     * Hides the post image. The formatted description is preferred over the plain one. With both
     * blank, both description texts are cleared, and the description view stays visible from the
     * reset in bind.
     */
    private void handleNoMediaFile(Context context, FeedPost feedPost)
    {
        // Both the image and the play overlay are hidden, so a holder that last showed a video
        // shows neither.
        binding.ivPostImage.setVisibility(View.GONE);
        binding.ivPostVideoPlay.setVisibility(View.GONE);
        ViewGroup.LayoutParams mediaFileParam = binding.layoutMediaFiles.getLayoutParams();
        // Restores the inflated container height, because handleOneMediaFile set it to a scaled
        // image height on an earlier bind.
        mediaFileParam.height = mediaFilesHeight;
        binding.layoutMediaFiles.setLayoutParams(mediaFileParam);

        /*
        * Check feed post description if empty then show empty otherwise else part
        * */
        if(feedPost.getFormattedDescription().trim().length() > 0)
        {
            // These first texts are the HTML as given; both views are set again below from the
            // rewritten markup.
            binding.txtPostDescription.setVisibility(View.VISIBLE);

            binding.txtPostDescription.setText(Html.fromHtml(feedPost.getFormattedDescription()));
            binding.txtAdminPostDescription.setText(Html.fromHtml(feedPost.getFormattedDescription()));
            // Turns tag spans into anchors whose href is the tag id. For example, <span
            // class="tag" id="42" contenteditable="false">Name</span> becomes <a href=42>Name</a>
            // &nbsp;. The arrow span must be rewritten before the generic </span> replacement, or
            // its closing tag would become </a>. Newlines become <br> because Html.fromHtml
            // collapses raw line breaks.
            String modifiedDesc = feedPost.getFormattedDescription().replace("<span class=\"tag\" id=\"", "<a href=").replace("<span class='auto_generated_post_arrow'>", "<font color='"+ context.getResources().getColor(R.color.colorBlack)+"'>").replace("<strong><i class='fa fa-caret-right'></i></strong></span>", context.getResources().getString(R.string.right_arrow)+"</font>").replace("\" contenteditable=\"false\"", "").replace("</span>", "</a> &nbsp;").replace("&#x25ba</span>", "&#x25ba</font>").replace("\n", "<br>");

            // The link colour depends on the raw description: black when it contains the
            // group-session class marker, magenta otherwise. Both views get the same colour, since
            // showAdminAndBirthdayDetail may show either one.
            if(feedPost.getFormattedDescription().contains("class='group-session'")) {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
            } else {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            }
            // One Spannable, after removeUnderlines, feeds both views, so tag links render without
            // underlines in either.
            Spannable mSpannable = (Spannable) Html.fromHtml(modifiedDesc);
            binding.txtPostDescription.setText(CommonUtils.removeUnderlines(mSpannable), TextView.BufferType.SPANNABLE);
            // linkifyHtml installs BetterLinkMovementMethod on the view. A tap or a long press on
            // a link sends its href to redirectUserToProfile as a user id, because tag spans
            // became anchors whose href is the tag id; href 42 opens the profile for 42 with an
            // empty profile type. A URL containing group-detail does nothing, and returning true
            // marks every link handled, so no default URL opening follows.
            BetterLinkMovementMethod.linkifyHtml(binding.txtPostDescription)
                    .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        public boolean onClick(TextView textView, String url) {
                            LogUtil.d("Clicked URL: " + url);
                            if(!url.contains("group-detail"))
                            redirectUserToProfile(context, url, "");
                            //select member profile
                            return true;
                        }
                    }).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                public boolean onLongClick(TextView textView, String url) {
                    LogUtil.d("Long clicked URL: " + url);
                    //select member profile
                    if(!url.contains("group-detail"))
                        redirectUserToProfile(context, url, "");
                    return true;
                }
            });

            // Same text and link handling for the admin description, which
            // showAdminAndBirthdayDetail shows in place of txtPostDescription for admin, birthday
            // and welcome posts.
            binding.txtAdminPostDescription.setText(CommonUtils.removeUnderlines(mSpannable), TextView.BufferType.SPANNABLE);
            BetterLinkMovementMethod.linkifyHtml(binding.txtAdminPostDescription)
                    .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        public boolean onClick(TextView textView, String url) {
                            LogUtil.d("Clicked URL: " + url);
                            //select member profile
                            if(!url.contains("group-detail"))
                                redirectUserToProfile(context, url, "");
                            return true;
                        }
                    }).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                public boolean onLongClick(TextView textView, String url) {
                    LogUtil.d("Long clicked URL: " + url);
                    //select member profile
                    if(!url.contains("group-detail"))
                        redirectUserToProfile(context, url, "");
                    return true;
                }
            });

        }
        else if(feedPost.getDescription().trim().length() > 0)
        {
            // The plain description is shown as capitalized plain text without HTML parsing here,
            // whereas handleOneMediaFile parses it with Html.fromHtml.
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            binding.txtPostDescription.setText(CommonUtils.capitalizeString(feedPost.getDescription()));
            binding.txtAdminPostDescription.setText(CommonUtils.capitalizeString(feedPost.getDescription()));
        }
        else
        {
            binding.txtPostDescription.setText("");
            binding.txtAdminPostDescription.setText("");
        }
    }

    /**
     * Shows the image view, sizes the media area from the first file's dimensions, fills the
     * description, and then loads the image or a video thumbnail. Bind only calls it with a
     * non-empty media list, so the size check below passes on that path.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void handleOneMediaFile(Context context, FeedPost feedPost, int postPosition, FeedPostCallback feedPostCallback)
    {
        binding.ivPostImage.setVisibility(View.VISIBLE);

        /*
         * Set post images height adjustment according to original image height if it is more than standard height
         * */
        if(feedPost.getMediaFiles().size() > 0) {
            int cropImageHeight = feedPost.getMediaFiles().get(0).getImageHeight();
            int cropImageWidth = feedPost.getMediaFiles().get(0).getImageWidth();
            // Scale factor that fits the image to the screen width, computed in float. A 720 by
            // 960 image on a 1080-pixel-wide screen gives ratio 1.5 and scaled height 1440. A
            // width of 0 gives an infinite ratio, so a non-zero height becomes infinite and takes
            // the screen-height branch, while a zero height gives NaN, fails both comparisons and
            // ends as 0 in the last branch.
            float ratio=(float) CommonUtils.getScreenWidth()/cropImageWidth;

            ViewGroup.LayoutParams mediaFileParam = binding.layoutMediaFiles.getLayoutParams();
            float height= cropImageHeight*ratio;

            /*
             * If scaled image height is less than 150px then use a default height
             * */
            if (height < 150) {
                /*
                * Condition to get device tab and mobile.
                * if tab then set height to 400 sdp
                * if mobile then set 300 sdp
                * */
                if(!CommonUtils.isTablet(context)) {
                    // Scaled heights under 150 px ignore the ratio and use a fixed 300sdp, or
                    // 400sdp when isTablet is true; a 1000 by 100 image at 1080 px wide scales to
                    // 108 and lands here. The image view's own params are changed in place and
                    // take effect through the requestLayout call below.
                    mediaFileParam.height = (int) context.getResources().getDimension(R.dimen._300sdp);
                    binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._300sdp);
                } else {
                    mediaFileParam.height = (int) context.getResources().getDimension(R.dimen._400sdp);
                    binding.ivPostImage.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._400sdp);
                }
            } else if (height > CommonUtils.getScreenHeight()) {
                // Heights above the screen height are capped at the screen height minus 150sdp;
                // the 1440 from the example stays as is on a 2000-pixel-tall screen but is capped
                // on a 1280-pixel one.
                mediaFileParam.height = CommonUtils.getScreenHeight() - (int) context.getResources().getDimension(R.dimen._150sdp);
                binding.ivPostImage.getLayoutParams().height = CommonUtils.getScreenHeight() - (int) context.getResources().getDimension(R.dimen._150sdp);
            } else {
                // The float height is truncated to whole pixels, so 1440.7 becomes 1440.
                mediaFileParam.height = (int) height;
                binding.ivPostImage.getLayoutParams().height = (int) height;
            }

            // The container needs setLayoutParams for its new height; the image view's params were
            // changed in place, so requestLayout is what gets that change measured.
            binding.layoutMediaFiles.setLayoutParams(mediaFileParam);
            binding.ivPostImage.requestLayout();

            LogUtil.d("Actual Height: " + cropImageHeight);
            LogUtil.d("Layout Height: " + binding.ivPostImage.getLayoutParams().height);
            LogUtil.d("Image Height: " + binding.ivPostImage.getLayoutParams().height);
        }


        /*
         * Check feed post description if empty then show empty otherwise else part
         * */
        if(feedPost.getFormattedDescription().trim().length() > 0)
        {
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            // Same replacement chain, in the same order, as in handleNoMediaFile, so tags render
            // the same way whether or not the post has media.
            String modifiedDesc = feedPost.getFormattedDescription().replace("<span class=\"tag\" id=\"", "<a href=").replace("<span class='auto_generated_post_arrow'>", "<font color='"+ context.getResources().getColor(R.color.colorBlack)+"'>").replace("<strong><i class='fa fa-caret-right'></i></strong></span>", context.getResources().getString(R.string.right_arrow)+"</font>").replace("\" contenteditable=\"false\"", "").replace("</span>", "</a> &nbsp;").replace("&#x25ba</span>", "&#x25ba</font>").replace("\n", "<br>");

            if(feedPost.getFormattedDescription().contains("class='group-session'")) {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
            } else {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
                binding.txtAdminPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            }
            Spannable mSpannable = (Spannable) Html.fromHtml(modifiedDesc);
            binding.txtPostDescription.setText(CommonUtils.removeUnderlines(mSpannable), TextView.BufferType.SPANNABLE);
            // Tap and long press route to the tagged user's profile exactly as in
            // handleNoMediaFile, skipping group-detail links.
            BetterLinkMovementMethod.linkifyHtml(binding.txtPostDescription)
                    .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        public boolean onClick(TextView textView, String url) {
                            LogUtil.d("Clicked URL: " + url);
                            if(!url.contains("group-detail"))
                                redirectUserToProfile(context, url, "");
                            //select member profile
                            return true;
                        }
                    }).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                public boolean onLongClick(TextView textView, String url) {
                    LogUtil.d("Long clicked URL: " + url);
                    //select member profile
                    if(!url.contains("group-detail"))
                        redirectUserToProfile(context, url, "");
                    return true;
                }
            });

            binding.txtAdminPostDescription.setText(CommonUtils.removeUnderlines(mSpannable), TextView.BufferType.SPANNABLE);
            BetterLinkMovementMethod.linkifyHtml(binding.txtAdminPostDescription)
                    .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        public boolean onClick(TextView textView, String url) {
                            LogUtil.d("Clicked URL: " + url);
                            //select member profile
                            if(!url.contains("group-detail"))
                                redirectUserToProfile(context, url, "");
                            return true;
                        }
                    }).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                public boolean onLongClick(TextView textView, String url) {
                    LogUtil.d("Long clicked URL: " + url);
                    //select member profile
                    if(!url.contains("group-detail"))
                        redirectUserToProfile(context, url, "");
                    return true;
                }
            });
        }
        else if(feedPost.getDescription().trim().length() > 0)
        {
            // Unlike the no-media path, the plain description is parsed as HTML here and is not
            // capitalized.
            binding.txtPostDescription.setVisibility(View.VISIBLE);
            binding.txtPostDescription.setText(Html.fromHtml(feedPost.getDescription()));
            binding.txtAdminPostDescription.setText(Html.fromHtml(feedPost.getDescription()));
        }
        else
        {
            // Unlike the no-media path, the description view is hidden when both descriptions are
            // blank.
            binding.txtPostDescription.setVisibility(View.GONE);
            binding.txtPostDescription.setText("");
            binding.txtAdminPostDescription.setText("");
        }

        /*
         * For a single media file load the image directly, or a cropped thumbnail for a video
         * */
        if(feedPost.getMediaFiles().size() == 1 && feedPost.getMediaFiles().get(0).getName().trim().length() > 0) {
            // With exactly one file and a non-blank name, isSelected picks the kind: true loads
            // the name as an image URL and hides the play overlay; false treats the name as a
            // video URL, loads a cropped thumbnail built by CloudinaryHelper and shows the
            // overlay. More than one file, or a blank name, falls to the default post drawable
            // below.
            if(feedPost.getMediaFiles().get(0).isSelected())
            {
                binding.ivPostVideoPlay.setVisibility(View.GONE);
                Glide.with(context)
                        .load(feedPost.getMediaFiles().get(0).getName())
                        .apply(new RequestOptions().error(R.drawable.ic_default_post))
                        .into(binding.ivPostImage);

                binding.ivPostImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each media tap animates, applies preventMultipleClicks to the view and
                        // reports media index 0 with the position captured at bind time.
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        CommonUtils.preventMultipleClicks(v);
                        Log.e("Clic","clic");
                        feedPostCallback.onPostMediaClick(feedPost, 0, postPosition);
                    }
                });
            }
            else
            {
                try {
                    // The thumbnail URL is built before any view changes, so a failure here leaves
                    // the image and overlay untouched and is only logged.
                    String thumbnailImageUrl = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, feedPost.getMediaFiles().get(0).getName());
                    Glide.with(context)
                            .load(thumbnailImageUrl)
                            .apply(new RequestOptions().error(R.drawable.ic_default_post))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.ivPostImage);
                    binding.ivPostVideoPlay.setVisibility(View.VISIBLE);

                    binding.ivPostImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                            CommonUtils.preventMultipleClicks(v);
                            feedPostCallback.onPostMediaClick(feedPost, 0, postPosition);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

        }
        else
        {
            // This fallback sets no click listener and does not touch the play overlay, so both
            // keep what an earlier bind gave them.
            Glide.with(context)
                    .load(R.drawable.ic_default_post)
                    .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivPostImage);
        }

    }

    /**
     * Installs fresh listeners on every bind; each anonymous listener captures this post and the
     * position it was bound at, replacing the previous post's listener on the same view. Most
     * follow one pattern: start the image_animation on the tapped view, call
     * preventMultipleClicks, then forward to the callback or open a profile.
     */
    private void setClickListeners(Context context, FeedPost feedPost, int postPosition, FeedPostCallback feedPostCallback)
    {
        binding.layoutHeader.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                // Header taps on advertisement or admin posts still animate but open nothing;
                // other posts open the author's profile.
                if(!feedPost.isAdvertisement() && !feedPost.isAdmin())
                onPostUserProfileClick(context, feedPost, postPosition);
            }
        });

        binding.layoutHeader.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
               if(!feedPost.isAdvertisement() && !feedPost.isAdmin())
                onPostUserProfileClick(context, feedPost, postPosition);
            }
        });

        binding.layoutShareHeader.ivShareProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                {

                    // The shared-header image and name open the sharing user's profile; the
                    // context must be a FragmentActivity, or the cast throws when tapped. The
                    // braces around this block add no condition.
                    Fragment profileFragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, profileFragment).addToBackStack(profileFragment.getClass().getSimpleName()).commit();
                }
            }
        });

        binding.layoutShareHeader.txtShareUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                {
                    Fragment profileFragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(),feedPost.getSharedByUser().getProfileType());
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, profileFragment).addToBackStack(profileFragment.getClass().getSimpleName()).commit();
                }
            }
        });

        // All three menu buttons pass the tapped view to the same callback, so it receives
        // whichever menu view was pressed.
        binding.layoutHeader.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostMenuButtonClick(feedPost, view, postPosition);
            }
        });

        binding.layoutShareHeader.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostMenuButtonClick(feedPost, view, postPosition);
            }
        });

        binding.ivAdminPostMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostMenuButtonClick(feedPost, view, postPosition);
            }
        });

        binding.layoutFooter.layoutLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                feedPostCallback.onPostLikeButtonClick(feedPost, postPosition);
            }
        });

        binding.layoutFooter.layoutCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                // false here and true from the counts text below is the only difference between
                // the two comment entry points.
                feedPostCallback.onPostCommentButtonClick(feedPost, postPosition,false);
            }
        });

        binding.layoutFooter.txtTotalCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                feedPostCallback.onPostCommentButtonClick(feedPost, postPosition,true);
            }
        });

        binding.layoutFooter.layoutShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                Log.e("FeedPost2","fEEDPOST2");
                Log.e("FeedPost2",feedPost.getShareWithId());
                feedPostCallback.onPostShareButtonClick(feedPost, postPosition);
            }
        });

        binding.layoutShareHeader.txtShareGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share-header group name prefers shareWithId and reports a group tap; if that
                // is blank but a redirection id exists, it reports a description tap instead, and
                // with both blank the tap does nothing. Only the first path animates and applies
                // preventMultipleClicks.
                if(feedPost.getShareWithId().trim().length() > 0) {
                    view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(view);
                    feedPostCallback.onPostSharedGroupNameClick(feedPost, postPosition);
                } else if(feedPost.getRedirectionId().trim().length() > 0) {
                    feedPostCallback.onPostDescriptionClick(feedPost, postPosition);
                }
            }
        });

        binding.layoutHeader.txtGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                // When a course session name is set, the header label leads to the description
                // callback, and only if a redirection id exists; otherwise a non-blank shared
                // group id leads to the group-name callback. With neither, the tap only animates.
                if(feedPost.getSharedCourseSessionName().trim().length() > 0) {
                    if(feedPost.getRedirectionId().trim().length() > 0) {
                            feedPostCallback.onPostDescriptionClick(feedPost, postPosition);
                    }
                } else if(feedPost.getSharedGroupId().trim().length() > 0) {
                    feedPostCallback.onPostGroupNameClick(feedPost, postPosition);
                }
            }
        });

        binding.txtPostDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                feedPostCallback.onPostDescriptionClick(feedPost, postPosition);
            }
        });

        binding.layoutFooter.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                // The boolean tells the callback which list to open: true from the like area,
                // false from the share count.
                feedPostCallback.onPostLikedSharedUsersButtonClick(feedPost, postPosition, true);
            }
        });

        binding.layoutFooter.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                feedPostCallback.onPostLikedSharedUsersButtonClick(feedPost, postPosition, false);
            }
        });

        binding.layoutFooter.layoutAdViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonUtils.preventMultipleClicks(view);
                // An advertisement with a blank URL ignores the tap, without animation.
                if(feedPost.getAdvertisementURL().trim().length() > 0)
                {
                    feedPostCallback.onPostAdvertisementClick(feedPost, postPosition);
                }
            }
        });


        binding.layoutScrapbook.layoutScrapbookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonUtils.preventMultipleClicks(view);
                // No animation here, unlike most other listeners.
                feedPostCallback.onPostScrapbookDetailClick(feedPost, postPosition);
            }
        });

    }

    /**
     * Adds the profile on top of R.id.container instead of replacing it, and names the back-stack
     * entry after the fragment class, so Back removes it again.
     */
    private void onPostUserProfileClick(Context context, FeedPost feedPost, int postPosition)
    {
        /*
        * Redirect to profile fragment by creating object using newInstance function.
        * */
        Fragment profileFragment = ProfileFragment.newInstance(feedPost.getUser().getId(), feedPost.getUser().getProfileType());
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, profileFragment).addToBackStack(profileFragment.getClass().getSimpleName()).commit();
    }

    private void shouldHideLayoutViews(String sourceScreen, FeedPost feedPost, Context context, FeedPostCallback callback) {
        if(sourceScreen.equalsIgnoreCase("FeedPostCommentsFragment"))
        {
            /*
             * Hide some views like share header, scrapbook and admin post menu
             * in feed post comments view.
             * */

            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            /*
             * Show shared details
             */
                if(feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0)
                {
                    // A sharing user without a course session name means a reshared post; a
                    // non-blank course session name means a shared session. The same test appears
                    // in each screen branch and in the post-kind branches.
                    showSharedDetail(context, feedPost, false);
                    binding.layoutHeader.ivMenu.setVisibility(View.GONE);
                }
                else if(feedPost.getSharedCourseSessionName().trim().length() > 0)
                {
                    showSharedCourseSessionDetail(context, feedPost, false);
                }
            // The share button and count set visible just below override what showSrapbookDetail
            // hid, so on this screen only the group type decides them.
            showSrapbookDetail(context, sourceScreen, feedPost, callback);
            if(!isGroup)
            {
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                // private and closed, in any case, hide the share button and count and push the
                // comments button to the right; public shows both and centres it. Any other group
                // type changes nothing here.
                if(feedPost.getSharedPostGroupType().equalsIgnoreCase("private") || feedPost.getSharedPostGroupType().equalsIgnoreCase("closed"))
                {
                    binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
                    binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
                    binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
                else if(feedPost.getSharedPostGroupType().equalsIgnoreCase("public"))
                {
                    binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                    binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                    binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.CENTER);
                }
            }
            else
            {
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                if((feedPost.getSharedPostGroupType().equalsIgnoreCase("private"))|| (feedPost.getSharedPostGroupType().equalsIgnoreCase("closed")))
                {
                    binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
                    binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
                    binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
                else if(feedPost.getSharedPostGroupType().equalsIgnoreCase("public"))
                {
                    binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                    binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                    binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.CENTER);
                }
            }
            // Runs after the shared and scrapbook steps, so admin and birthday layouts take
            // precedence; the comments button is then made INVISIBLE, which keeps its space in the
            // action row instead of collapsing it.
            showAdminAndBirthdayDetail(context, sourceScreen, feedPost, callback);
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.INVISIBLE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
        }
        else if(sourceScreen.equalsIgnoreCase("ViewGroupFragment"))
        {
            /*
             * Hide share header, scrapbook, ad view more and group name in group view
             * */

            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);
            // Runs before the shared-detail step in this branch, so showSharedDetail can turn the
            // share header and footer items back on afterwards.
            showAdminAndBirthdayDetail(context, sourceScreen, feedPost, callback);
            /*
             * Show shared details
             */
            if(feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0)
            {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
                if(feedPost.isAutoGenerated())
                {
                    binding.layoutHeader.txtUsername.setText(context.getResources().getString(R.string.session));
                    binding.layoutHeader.txtPostDateTime.setVisibility(View.GONE);
                    binding.layoutHeader.layoutProfile.setVisibility(View.GONE);
                }
                else
                {
                    binding.layoutHeader.txtPostDateTime.setVisibility(View.VISIBLE);
                    binding.layoutHeader.layoutProfile.setVisibility(View.VISIBLE);
                }
            }
            else if(feedPost.getSharedCourseSessionName().trim().length() > 0)
            {
                showSharedCourseSessionDetail(context, feedPost, false);
            }

            // In the group screen the share button and count are always shown and the comments
            // button aligned right, whatever the group type or scrapbook state; the header group
            // label is hidden even if showSharedCourseSessionDetail set it.
            binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);

        }
        else if(sourceScreen.equalsIgnoreCase("ScrapbookFragment"))
        {
            /*
             * Hide ad view more button and post menu button
             * */

            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);

            binding.ivAdminPostMenu.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            /*
             * Show scrapbook details and shared details
             */
            showSrapbookDetail(context, sourceScreen, feedPost, callback);
            showAdminAndBirthdayDetail(context, sourceScreen, feedPost, callback);

            if(feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0)
            {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            }
            else if(feedPost.getSharedCourseSessionName().trim().length() > 0)
            {
                showSharedCourseSessionDetail(context, feedPost, false);
            }
        }
        else if(sourceScreen.equalsIgnoreCase("FeedPostShareFragment"))
        {
            /*
            * Hide some views like share, shared count, group name and post delete image
            * in feed post share view.
            * */

            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            // The share screen hides the whole action row and the header menu, so like, comment
            // and share taps are unavailable there.
            binding.layoutFooter.layoutPostActions.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);

            // In the share screen isGroup only decides whether the share count shows.
            if(!isGroup)
            {
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            }
            else
            {
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            }
            /*
             * Show shared detail
             */
            if(feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0)
            {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            }
            else if(feedPost.getSharedCourseSessionName().trim().length() > 0)
            {
                showSharedCourseSessionDetail(context, feedPost, false);
            }
            showSrapbookDetail(context, sourceScreen, feedPost, callback);
            showAdminAndBirthdayDetail(context, sourceScreen, feedPost, callback);
        }
        else if(feedPost.isAdvertisement())
        {
            /*
             * Hide content and some view that mentioned below
             * */
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            // Advertisements keep the header menu, hide both count texts, make the comment and
            // share buttons INVISIBLE so they keep their space in the row, show the view-more
            // button, and replace the date with the sponsored string.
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
            showAdminAndBirthdayDetail(context, sourceScreen, feedPost, callback);
        }
        else if(feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0)
        {
            /*
             * Show shared details
             */
            showSharedDetail(context, feedPost, false);
            /*
             * Hide header menu, scrapbook, ad view more and admin post menu for a shared post
             * */
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);
            showAdminAndBirthdayDetail(context, sourceScreen, feedPost, callback);

            if(feedPost.getSharedPostGroupType().equalsIgnoreCase("private") || feedPost.getSharedPostGroupType().equalsIgnoreCase("closed"))
            {

                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
                binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
                binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
            else if(feedPost.getSharedPostGroupType().equalsIgnoreCase("public"))
            {
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.CENTER);
            }

            if(feedPost.isAutoGenerated())
            {
                binding.layoutHeader.txtUsername.setText(context.getResources().getString(R.string.session));
                binding.layoutHeader.txtPostDateTime.setVisibility(View.GONE);
                binding.layoutHeader.layoutProfile.setVisibility(View.GONE);
            }
            else
            {
                binding.layoutHeader.txtPostDateTime.setVisibility(View.VISIBLE);
                binding.layoutHeader.layoutProfile.setVisibility(View.VISIBLE);
            }
        }
        else if(feedPost.getSharedCourseSessionName().trim().length() > 0)
        {
            // The share container is not hidden here because showSharedCourseSessionDetail below
            // shows it.
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
            binding.ivAdminPostMenu.setVisibility(View.GONE);
            /*
             * Show shared details
             */
            showSharedCourseSessionDetail(context, feedPost, false);
        }
        else
        {
            /*
             * Hide advertisement view more button, share feed view and admin post menu button
             * */
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            // Ordinary posts repeat the baseline from bind, then let scrapbook, admin and
            // group-type rules adjust it; showSrapbookDetail hides sharing for scrapbook posts,
            // and private or closed groups hide it too.
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.VISIBLE);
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
            /*
             * Show scrapbook detail
             */
            showSrapbookDetail(context, sourceScreen, feedPost, callback);
            showAdminAndBirthdayDetail(context, sourceScreen, feedPost, callback);
            if(feedPost.getSharedPostGroupType().equalsIgnoreCase("private") || feedPost.getSharedPostGroupType().equalsIgnoreCase("closed"))
            {
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
                binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
                binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
            else if(feedPost.getSharedPostGroupType().equalsIgnoreCase("public"))
            {
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.CENTER);
            }
        }

        if(feedPost.isAutoGenerated()){
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the share header with the sharing user's text, name, group, date and avatar and
     * shrinks the header profile image to the shared-post size. Every caller here passes false for
     * isHideMenu, so this method shows the share-header menu on those paths; the main header menu
     * is hidden regardless.
     */
    private void showSharedDetail(Context context, FeedPost feedPost, boolean isHideMenu) {

        /*
         * Show shared details
         * */
        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutHeader.ivMenu.setVisibility(View.GONE);

        /*
         * Show shared description
         */
        if(feedPost.getSharedText().trim().length() > 0) {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.VISIBLE);

            // A shorter rewrite than for post descriptions: only tag spans become anchors and
            // newlines become br; the arrow markup is not rewritten here.
            String modifiedDesc = feedPost.getSharedText().replace("<span class=\"tag\" id=\"", "<a href=").replace("\" contenteditable=\"false\"", "").replace("</span>", "</a> &nbsp;").replace("\n", "<br>");
            binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            Spannable mSpannable = (Spannable) Html.fromHtml(modifiedDesc);
            binding.layoutShareHeader.txtShareDescription.setText(CommonUtils.removeUnderlines(mSpannable), TextView.BufferType.SPANNABLE);
            // Link taps and long presses open the tagged user's profile, skipping group-detail
            // links, as for the post description.
            BetterLinkMovementMethod.linkifyHtml(binding.layoutShareHeader.txtShareDescription)
                    .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        public boolean onClick(TextView textView, String url) {
                            //select member profile
                            LogUtil.d("Clicked URL: " + url);
                            if(!url.contains("group-detail"))
                                redirectUserToProfile(context, url, "");
                            return true;
                        }
                    }).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                public boolean onLongClick(TextView textView, String url) {
                    LogUtil.d("Long clicked URL: " + url);
                    if(!url.contains("group-detail"))
                        redirectUserToProfile(context, url, "");
                    //select member profile
                    return true;
                }
            });
        } else {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.GONE);
        }
        /*
         * Show shared post menu
         */
        if(isHideMenu) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        }
        else
        {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }
        // getSharedByUser must be non-null; each branch that calls this method checks that first.
        String userName = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) +" "+ CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(userName);

        /*
         * Show shared group name
         */
        if(feedPost.getSharedGroupName().trim().length() > 0)
        {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        }
        else
        {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }

        // The share header shows the post's createdAt, in the same format as the main header.
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(),"yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        // These sizes are reset to the inflated values at the start of the next bind.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        layoutParams.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams layoutParamsBg = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        layoutParamsBg.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParamsBg.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParamsBg.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(layoutParamsBg);

        /*
         * Load shared by user profile image into feed post share view
         * */
        Glide.with(context)
                .load(feedPost.getSharedByUser().getProfilePic())
                .apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile))
                .into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Like showSharedDetail, but the shared text is plain capitalized text without link handling,
     * the header group label shows the course session name, and the main header date comes from
     * getSharedTextDate while the share header shows createdAt. getSharedByUser must be non-null,
     * since its names and picture are read below.
     */
    private void showSharedCourseSessionDetail(Context context, FeedPost feedPost, boolean isHideMenu) {
        /*
         * Show shared course session details
         * */
        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutHeader.ivMenu.setVisibility(View.GONE);
        binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);

        if(feedPost.getSharedText().trim().length() > 0) {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareDescription.setText(CommonUtils.capitalizeString(feedPost.getSharedText()));
        } else {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.GONE);
        }

        if(feedPost.getSharedGroupName().trim().length() > 0)
        {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        }
        else
        {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }
        if(isHideMenu)
        {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        }
        else
        {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }
        String userName = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) +" "+ CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(userName);

        // The header group label shows the session name here; a blank name hides it.
        if(feedPost.getSharedCourseSessionName().trim().length() > 0) {
            binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
            binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedCourseSessionName()));
        } else {
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        }

        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(),"yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(),"yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        layoutParams.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams layoutParamsBg = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        layoutParamsBg.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParamsBg.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParamsBg.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(layoutParamsBg);

        /*
         * Load shared by user profile image into feed post share view
         * */
        Glide.with(context)
                .load(feedPost.getSharedByUser().getProfilePic())
                .apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile))
                .into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Acts only on scrapbook posts; for others every view keeps what bind and the calling branch
     * set. It hides sharing, shows the scrapbook section, restyles the card outside
     * ProfileFragment, and fills a grid with up to five labelled entries.
     */
    private void showSrapbookDetail(Context context, String sourceScreen, FeedPost feedPost, FeedPostCallback feedPostCallback) {
        if (feedPost.isScrapbook()) {
            /*
             * Hide share button and share count
             * */
            binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

            /*
             * Show scrapbook details if flag is true
             * */
            {
                // Shown first and hidden again below when every field is blank.
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);

                /*
                 * Apply margins to scrapbook layout
                 * */
                if(!sourceScreen.equalsIgnoreCase("ProfileFragment")) {
                    try {
                        // Margins of 5, 10, 5 and 0 sdp and a 28sdp action row; the cast sits
                        // inside the try, so a card without LinearLayout params skips the margins
                        // and height but still gets the padding and borders below.
                        // undoScrapbookCard reverts the margins, height, padding and the two
                        // borders on the next bind.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.parentLayout.getLayoutParams();
                        params.setMargins((int) context.getResources().getDimension(R.dimen._5sdp),
                                (int) context.getResources().getDimension(R.dimen._10sdp), (int) context.getResources().getDimension(R.dimen._5sdp), 0);
                        binding.parentLayout.setLayoutParams(params);

                        ViewGroup.LayoutParams postActions = binding.layoutFooter.layoutPostActions.getLayoutParams();
                        postActions.height = (int) context.getResources().getDimension(R.dimen._28sdp);
                        binding.layoutFooter.layoutPostActions.setLayoutParams(postActions);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                    binding.layoutFooter.layoutCommentsButton.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen._12sdp), 0);
                    binding.layoutFooter.layoutLikeButton.setPadding((int) context.getResources().getDimension(R.dimen._10sdp), 0, 0, 0);

                    /*
                     * Apply background to scrapbook layout
                     * */
                    binding.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.square_gray_border));
                    binding.layoutFooter.layoutPostActions.setBackground(context.getResources().getDrawable(R.drawable.square_gray_border));

                    binding.layoutShareHeader.layoutShareContainer.setBackgroundColor(Color.TRANSPARENT);
                    binding.layoutHeader.layoutHeaderContainer.setBackgroundColor(Color.TRANSPARENT);
                    binding.layoutFooter.layoutFooterContainer.setBackgroundColor(Color.TRANSPARENT);
                    binding.layoutMediaFiles.setBackgroundColor(Color.TRANSPARENT);
                    binding.layoutScrapbook.layoutScrapbookDetail.setBackgroundColor(Color.TRANSPARENT);
                }
                // Three columns per row, so five entries fill one full row and two cells of the
                // next.
                layoutManager = new GridLayoutManager(context,3);
                binding.layoutScrapbook.scrapbookWRecyclerView.setItemAnimator(new DefaultItemAnimator());
                binding.layoutScrapbook.scrapbookWRecyclerView.setLayoutManager(layoutManager);
                binding.layoutScrapbook.scrapbookWRecyclerView.setHasFixedSize(true);
                // Cleared before refilling so entries never carry over from the previous post.
                // Each non-blank field is added in fixed order behind its label string, its value
                // passed through setScrapbookText; a post with two non-blank fields gives two
                // entries.
                scrapbookWList.clear();
                if(feedPost.getStrWho().trim().length() > 0)
                    scrapbookWList.add(context.getResources().getString(R.string.ho)+" "+setScrapbookText(feedPost.getStrWho()));
                if(feedPost.getStrWhat().trim().length() > 0)
                    scrapbookWList.add(context.getResources().getString(R.string.hat)+" "+ setScrapbookText(feedPost.getStrWhat()));
                if(feedPost.getStrWhere().trim().length() > 0)
                    scrapbookWList.add(context.getResources().getString(R.string.here)+" "+setScrapbookText(feedPost.getStrWhere()));
                if(feedPost.getStrWhen().trim().length() > 0)
                    scrapbookWList.add(context.getResources().getString(R.string.hen)+" "+setScrapbookText(feedPost.getStrWhen()));
                if(feedPost.getStrWhy().trim().length() > 0)
                    scrapbookWList.add(context.getResources().getString(R.string.hy)+" "+setScrapbookText(feedPost.getStrWhy()));

                // At least one entry builds a new ScrapbookWAdapter over the holder's list with
                // this post and callback; none hides the section again.
                if(scrapbookWList.size() > 0)
                {
                    binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);
                    adapter=new ScrapbookWAdapter(context,scrapbookWList, feedPost, feedPostCallback);
                    binding.layoutScrapbook.scrapbookWRecyclerView.setAdapter(adapter);
                }
                else
                {
                    binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Reshapes admin posts that are neither birthday nor welcome posts, and separately birthday
     * and welcome posts; other posts are left unchanged. Both cases move the description:
     * txtAdminPostDescription is shown only when txtPostDescription still has text from the media
     * step, and txtPostDescription is then cleared and hidden. Both also style the media card by
     * whether files exist.
     */
    private void showAdminAndBirthdayDetail(Context context, String sourceScreen, FeedPost feedPost, FeedPostCallback feedPostCallback) {
        if(feedPost.isAdmin() && !feedPost.isBirthdayPost() && !feedPost.isWelcomePost()) {
            /*
             * Show Admin or Trainer Details if flag is true
             * */
            if(feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) //Shared feed
            {
                // A reshared admin post keeps the share header and hides its own header and the
                // admin menu.
                binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);
                binding.layoutHeader.layoutHeaderContainer.setVisibility(View.GONE);
                binding.ivAdminPostMenu.setVisibility(View.GONE);
            }
            else //Original feed
            {
                // An original admin post hides its header, profile, user detail and share header
                // and shows the admin menu instead.
                binding.layoutHeader.layoutHeaderContainer.setVisibility(View.GONE);
                binding.layoutHeader.layoutProfile.setVisibility(View.GONE);
                binding.layoutHeader.layoutUserDetail.setVisibility(View.GONE);
                binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
                binding.ivAdminPostMenu.setVisibility(View.VISIBLE);
            }

            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.GONE);
            binding.txtPostDescription.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutAdminDescription.setVisibility(View.VISIBLE);
            // Reads the text set by handleNoMediaFile or handleOneMediaFile; a blank description
            // hides the admin text view while its container stays shown.
            if(binding.txtPostDescription.getText().toString().trim().length() > 0) {
                binding.txtAdminPostDescription.setVisibility(View.VISIBLE);
            } else {
                binding.txtAdminPostDescription.setVisibility(View.GONE);
            }
            binding.txtPostDescription.setText("");

            /*
             * Apply margins to card view
             * */
            if (feedPost.getMediaFiles().size() == 0) {
                // Without media the card is flat, transparent and margin-free; with media it
                // becomes a white card raised by 2sdp with 5sdp margins. The baseline in bind puts
                // the flat style with 1sdp side margins back next time.
                binding.cardMediaFiles.setBackgroundColor(Color.TRANSPARENT);
                binding.cardMediaFiles.setElevation(0);
                binding.cardMediaFiles.setRadius(0);

                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
                marginParams.leftMargin = 0;
                marginParams.topMargin = 0;
                marginParams.rightMargin = 0;
                marginParams.bottomMargin = 0;
                binding.cardMediaFiles.setLayoutParams(marginParams);
            } else {
                binding.cardMediaFiles.setBackgroundColor(Color.WHITE);
                binding.cardMediaFiles.setElevation(context.getResources().getDimension(R.dimen._2sdp));
                binding.cardMediaFiles.setRadius(0);

                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
                marginParams.leftMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
                marginParams.topMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
                marginParams.rightMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
                marginParams.bottomMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
                binding.cardMediaFiles.setLayoutParams(marginParams);
            }
        } else if(feedPost.isBirthdayPost() || feedPost.isWelcomePost()) {

            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.layoutHeaderContainer.setVisibility(View.GONE);
            binding.txtPostDescription.setVisibility(View.GONE);
            // Birthday and welcome posts also hide the footer, so no like, comment or share is
            // offered, while the admin menu is shown.
            binding.layoutFooter.layoutFooterContainer.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutAdminDescription.setVisibility(View.VISIBLE);
            binding.ivAdminPostMenu.setVisibility(View.VISIBLE);
            if(binding.txtPostDescription.getText().toString().trim().length() > 0) {

                binding.txtAdminPostDescription.setVisibility(View.VISIBLE);
            } else {
                binding.txtAdminPostDescription.setVisibility(View.GONE);
            }

            binding.txtPostDescription.setText("");

            /*
             * Apply margins to card view
             * */
            if (feedPost.getMediaFiles().size() == 0) {
                binding.cardMediaFiles.setCardBackgroundColor(Color.TRANSPARENT);
                binding.cardMediaFiles.setElevation(0);
                binding.cardMediaFiles.setRadius(0);

                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
                marginParams.leftMargin = 0;
                marginParams.topMargin = 0;
                marginParams.rightMargin = 0;
                marginParams.bottomMargin = 0;
                binding.cardMediaFiles.setLayoutParams(marginParams);
            } else {
                // Same as for admin posts but with a 10sdp corner radius.
                binding.cardMediaFiles.setCardBackgroundColor(Color.WHITE);
                binding.cardMediaFiles.setElevation(context.getResources().getDimension(R.dimen._2sdp));
                binding.cardMediaFiles.setRadius(context.getResources().getDimension(R.dimen._10sdp));

                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) binding.cardMediaFiles.getLayoutParams();
                marginParams.leftMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
                marginParams.topMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
                marginParams.rightMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
                marginParams.bottomMargin = (int) context.getResources().getDimension(R.dimen._5sdp);
                binding.cardMediaFiles.setLayoutParams(marginParams);
                binding.cardMediaFiles.requestLayout();

            }
        }
    }

    /**
     * Only shows the banner and sets its texts and undo listener; hiding is done by the baseline
     * reset in bind, so calling this on its own never removes a banner.
     */
    public void showUnfollowHeader(Context context, String sourceScreen, FeedPost feedPost, int postPosition, FeedPostCallback callback) {
        if(feedPost != null && feedPost.isShowUnfollowBanner()) {
            /*
             * Show unfollow banner if flag is true
             * */
            binding.layoutUnfollowHeader.parentLayout.setVisibility(View.VISIBLE);

            // The name comes from the sharing user when there is one, otherwise from the author,
            // giving the unfollowed string, a space, then first and last names; with neither user
            // the string stands alone.
            String unfollowed = context.getResources().getString(R.string.unfollowed);
            if(feedPost.getSharedByUser() != null) {
                unfollowed = unfollowed+" "+CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) +" "+ CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
            } else if(feedPost.getUser() != null) {
                unfollowed = unfollowed+" "+CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) +" "+ CommonUtils.capitalizeString(feedPost.getUser().getLastName());
            }

            binding.layoutUnfollowHeader.txtUsername.setText(unfollowed);
            binding.layoutUnfollowHeader.txtPostDetail.setText(context.getResources().getString(R.string.you_won_t_see_posts_from_this_user_in_your_feed));

            // The undo listener captures the position at bind time, like the other listeners.
            binding.layoutUnfollowHeader.btnUndo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onPostUndoUnFollowButtonClick(feedPost, postPosition);
                }
            });
        }
    }

    /**
     * Prefixes a hash to scrapbook values that lack one, capitalizing the rest: a value already
     * starting with # comes back unchanged, as does a blank one. For example beach becomes #
     * followed by capitalizeString of beach. Callers here only pass non-blank values.
     */
    private String setScrapbookText(String mString)
    {
        if(mString.trim().length() == 0)
            return mString;
        if(mString.startsWith("#"))
        {
            return mString;
        }
        else
        {
            return "#"+ CommonUtils.capitalizeString(mString);
        }
    }

    /**
     * Toggles the liked flag on the model and shows the adjusted count: not liked with 5 likes
     * shows 6 and sets the label to unlike; liked with 5 shows 4; liked with 0 stays 0. The text
     * is the raw number, not the formatNumberCount form that bind uses.
     */
    private void updateLikeCount(Context context, FeedPost feedPost) {
        int likeCount = 0;
        if(!feedPost.isPostLiked())
            likeCount = feedPost.getLikeCount() + 1;
        else
        {
            if(feedPost.getLikeCount() > 0)
                likeCount = feedPost.getLikeCount() - 1;
            else
                likeCount = 0;
        }
        feedPost.setPostLiked(!feedPost.isPostLiked());
        binding.layoutFooter.txtLikeCount.setText(likeCount+"");
        if(feedPost.isPostLiked())
        {
            binding.layoutFooter.txtLike.setText(context.getResources().getString(R.string.unlike));
        }
        else
        {
            binding.layoutFooter.txtLike.setText(context.getResources().getString(R.string.like));
        }
    }

    /**
     * userId comes from a link href in the descriptions, and those callers pass an empty profile
     * type. The fragment transaction is the same as in onPostUserProfileClick.
     */
    private void redirectUserToProfile(Context context, String userId, String profileType) {
        Fragment profileFragment = ProfileFragment.newInstance(userId, profileType);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, profileFragment).addToBackStack(profileFragment.getClass().getSimpleName()).commit();
    }

}
