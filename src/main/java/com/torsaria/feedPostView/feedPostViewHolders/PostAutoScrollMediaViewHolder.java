/*
 * Binds one feed post into an item layout that pairs a horizontal media pager with header, share
 * header, footer and scrapbook sections, then wires its taps to a FeedPostCallback or to profile
 * screens. bindAutoScrollMediaFeedPostViewHolder fills the shared header and footer text and
 * branches on whether media files exist. It then attaches click listeners and runs
 * shouldHideLayoutViews, which picks visibilities from the host screen name and the post's shared,
 * course-session, advertisement and scrapbook state. Because RecyclerView reuses holders, each
 * bind sets visibilities explicitly instead of relying on layout defaults. The isGroup flag from
 * hideShareText must be set before binding, because only the visibility pass reads it.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.common.adapters.HorizontalImagesAdapter;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.ItemFeedAutoscrollMediaBinding;
import com.torsaria.feedPostView.ScrapbookWAdapter;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * Holder for one auto-scrolling media post. Its fields keep the last adapters and list it built so
 * the next bind can replace or refill them.
 */
public class PostAutoScrollMediaViewHolder extends RecyclerView.ViewHolder {

    /**
     * Generated view binding for the item layout. Every view this holder touches is reached
     * through it, including the nested header, share header, footer and scrapbook layouts.
     */
    private final ItemFeedAutoscrollMediaBinding binding;
    /**
     * Rebuilt on each bind that has media files and set on the view pager, so the pager never
     * shows the previous post's files.
     */
    private HorizontalImagesAdapter mediaAdapter;
    /**
     * Read only in shouldHideLayoutViews. When true, the share button and share count are hidden
     * or made invisible on the comments and share screens. It defaults to false and is never reset
     * by a bind.
     */
    private boolean isGroup = false;
    /**
     * Three-column grid for the scrapbook recycler, created again on each scrapbook bind.
     */
    private GridLayoutManager layoutManager;
    private ScrapbookWAdapter adapter;

    /**
     * Root view of the item. Bind tags it with this holder so code holding only the view can get
     * back to the holder.
     */
    public View parent;
    /**
     * Reused backing list for the scrapbook adapter. It is cleared and refilled before a new
     * adapter is created, so it never holds entries from an earlier post.
     */
    private List<String> scrapbookWList = new ArrayList<>();

    /**
     * Keeps the binding and exposes its root as parent. Nothing is filled in until bind runs.
     */
    public PostAutoScrollMediaViewHolder(ItemFeedAutoscrollMediaBinding binding){
        super(binding.getRoot());
        this.binding = binding;
        this.parent = binding.getRoot();
    }

    /**
     * Stores the group flag for the next bind. A call made after binding has no effect until the
     * holder is bound again.
     */
    public void hideShareText(boolean isGroup){
        this.isGroup = isGroup;
    }

    /**
     * Fills every section for one post and then applies screen-specific visibility. The fragment
     * argument must be non-null, because it is compared with equalsIgnoreCase here and in
     * shouldHideLayoutViews. The post's user, share-with text and description fields are
     * dereferenced without null checks, so they must be present.
     */
    public void bindAutoScrollMediaFeedPostViewHolder(Context context, final String fragment, final FeedPost feedPost, final int position,
                                                      final FeedPostCallback callback) {

        // The tag is set before the null check, so even a null post leaves the holder reachable
        // from its view.
        parent.setTag(this);

        // A null post returns early and leaves whatever the recycled views showed before.
        if(feedPost == null)
            return;

        // Built from the post author's first and last name joined by one space. It is computed for
        // every post but only used when the post is not an advertisement.
        String fullname = CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) + " " +
                CommonUtils.capitalizeString(feedPost.getUser().getLastName());
        // Advertisements show the advertisement name instead of the author and get a gradient on
        // the "view more" label.
        if(feedPost.isAdvertisement()){

            binding.layoutHeader.txtUsername.setText(CommonUtils.capitalizeString(feedPost.getAdvertisementName()));
            // Measures the rendered width of the view-more string with the label's own paint, so
            // the gradient spans exactly the text's width.
            float width = binding.layoutFooter.txtViewMore.getPaint().measureText(context.getResources().getString(R.string.view_more));

            // Runs the gradient diagonally from the origin to the text width by the text size. A
            // null positions array spaces the five colors evenly, and CLAMP repeats the edge
            // colors beyond that box.
            Shader textShader=new LinearGradient(0,0,width, binding.layoutFooter.txtViewMore.getTextSize(),
                    new int[]{context.getResources().getColor(R.color.colorMagenta),
                            context.getResources().getColor(R.color.colorPurple),
                            context.getResources().getColor(R.color.colorPurpleLight),
                            context.getResources().getColor(R.color.colorAqua),
                            context.getResources().getColor(R.color.colorAquaGreen)},
                    null, Shader.TileMode.CLAMP);
            binding.layoutFooter.txtViewMore.getPaint().setShader(textShader);
            // Reports the advertisement as visible on every bind of an ad, so a post scrolled back
            // into view is reported again.
            callback.onPostAdvertisementVisible(feedPost, position);
        } else {
            binding.layoutHeader.txtUsername.setText(fullname);
        }

        // Converts the server's GMT timestamp in the yyyy-MM-dd'T'HH:mm:ss form to local time in
        // the dd-MMM-yyyy hh:mm aa form.
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(),
                "yyyy-MM-dd'T'HH:mm:ss","dd-MMM-yyyy hh:mm aa"));
        binding.layoutFooter.txtLikeCount.setText(CommonUtils.formatNumberCount(feedPost.getLikeCount()));

        /*adding comments and share*/
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Only counts above one pick the plural string, so zero and one comments both use the
            // singular R.string.comment.
            stringBuilder.append(CommonUtils.formatNumberCount(feedPost.getCommentsCount()))
                    .append(" ")
                    .append((feedPost.getCommentsCount() > 1)?
                            context.getResources().getString(R.string.comments):
                            context.getResources().getString(R.string.comment));

            binding.layoutFooter.txtTotalCounts.setText(stringBuilder);

            // The scrapbook screen skips this block, so the share-count text keeps whatever a
            // previous bind left in it.
            if(!fragment.equalsIgnoreCase("ScrapbookFragment")){
                stringBuilder = new StringBuilder();
                stringBuilder
                        .append(" \u2022 ")
                        .append(CommonUtils.formatNumberCount(feedPost.getShareCount()))
                        .append(" ")
                        .append((feedPost.getShareCount() > 1)?
                                context.getResources().getString(R.string.shares):
                                context.getResources().getString(R.string.share));
                binding.layoutFooter.txtTotalShareCounts.setText(stringBuilder);
            }

        } catch (Exception e){
            // Any exception while formatting the counts is only logged, and binding carries on
            // with the rest of the post.
            LogUtil.e(e.getMessage());
        }

        // A blank share-with value hides the group row. Otherwise the capitalized group name is
        // shown.
        if(feedPost.getShareWith().trim().length()==0) {
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        } else {
            binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
            binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getShareWith()));
        }

        // Loads the author's picture as a circle, showing the default profile drawable while
        // loading and if the load fails.
        Glide.with(context).load(feedPost.getUser().getProfilePic())
                .apply(new RequestOptions().circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile)
                )
                .into(binding.layoutHeader.ivProfile);

        // Picks the filled or outline like icon from the post's liked flag, so a recycled row does
        // not keep the previous post's state.
        if(feedPost.isPostLiked()) {
            binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
        } else {
            binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
        }
        /*Hide time for the scrapbook, setup for preview purpose*/
        binding.layoutHeader.layoutProfile.setVisibility(View.GONE);
        // Hides the date and writes the preview string over the username set above. This applies
        // to every post, advertisements included, before the visibility pass runs.
        binding.layoutHeader.txtPostDateTime.setVisibility(View.GONE);
        binding.layoutHeader.txtUsername.setText(context.getResources().getString(R.string.preview));

        // The description starts hidden. Neither media handler sets it visible, so the text they
        // fill in stays hidden unless another step shows it.
        binding.txtPostDescription.setVisibility(View.GONE);
        // An empty media list hides the media area. Any non-empty list, of any length, goes to the
        // pager handler with all of its files.
        if(feedPost.getMediaFiles().size()==0) {
            handleNoMediaFile(context, feedPost);
        } else {
            handleOneMediaFile(context, fragment, feedPost, callback);
        }

        // set click listeners
        setClickListeners(context, feedPost, position, callback);
        // Runs after the listeners are attached and last in bind, so its visibility choices
        // override everything set earlier in this method.
        shouldHideLayoutViews(fragment, feedPost, context, callback);
    }

    /**
     * Hides the media area and fills the description from the formatted HTML when present,
     * otherwise from the plain description.
     */
    private void handleNoMediaFile(Context context, FeedPost feedPost) {
        binding.layoutMediaFiles.setVisibility(View.GONE);
        // A formatted description made only of whitespace counts as absent and falls through to
        // the plain description.
        if(feedPost.getFormattedDescription().trim().length()>0){
            // This first HTML render is replaced a few lines down by the link-converted spannable.
            binding.txtPostDescription.setText(Html.fromHtml(feedPost.getFormattedDescription()));
            // Turns tag spans into anchors whose href is the tagged id. For example, <span
            // class="tag" id="42" contenteditable="false">Ana</span> becomes <a href=42>Ana</a>.
            // It also swaps the arrow span for a font tag carrying the black color integer's
            // decimal text and turns newlines into <br>.
            String postDescription = feedPost.getFormattedDescription().replace("<span class=\"tag\" id=\"", "<a href=")
                    .replace("\" contenteditable=\"false\"","")
                    .replace("</span>","</a>")
                    .replace("<span class='auto_generated_post_arrow'>","<font color='"+context.getResources().getColor(R.color.colorBlack)+"'>")
                    .replace("&#x25ba</span>","&#x25ba</font>")
                    .replace("\n","<br>");
            // The group-session check reads the unconverted description, so it still sees the
            // original class attribute.
            if(feedPost.getFormattedDescription().contains("class='group-session'")) {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
            } else {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            }

            // Html.fromHtml is cast to Spannable so removeUnderlines can work on the link spans
            // before they are displayed.
            Spannable s = (Spannable) Html.fromHtml(postDescription);
            binding.txtPostDescription.setText(CommonUtils.removeUnderlines(s), TextView.BufferType.SPANNABLE);
            // BetterLinkMovementMethod takes over link taps on this TextView. Both short and long
            // taps pass the href text, for example 42 from the converted tag, to
            // redirectUserToProfile. They return true so the view does no default handling.
            BetterLinkMovementMethod.linkifyHtml(binding.txtPostDescription).setOnLinkClickListener((textView, s1) -> {
                LogUtil.d("Clicked URL: "+s1);
                // Links containing group-detail are consumed without opening a profile.
                if(!s1.contains("group-detail"))
                    redirectUserToProfile(context, s1, "");
                return true;
            }).setOnLinkLongClickListener((textView1, s12) -> {
                LogUtil.d("Long clicked URL: "+s12);
                if(!s12.contains("group-detail"))
                    redirectUserToProfile(context, s12, "");
                return true;
            });
        } else {
            // Plain descriptions are capitalized and shown without link handling. When both fields
            // are blank the text is left untouched.
            if(feedPost.getDescription().trim().length()>0){
                binding.txtPostDescription.setText(CommonUtils.capitalizeString(feedPost.getDescription()));
            }
        }
    }

    /**
     * Builds a fresh media adapter over all of the post's files and renders the description the
     * same way as the no-media path. It additionally hides the description when both fields are
     * blank.
     */
    private void handleOneMediaFile(Context context, String fragment, FeedPost feedPost, FeedPostCallback callback) {
        binding.layoutMediaFiles.setVisibility(View.VISIBLE);
        // The adapter gets the FEED_POST source, the post's share type and redirection id, the
        // file list and two true flags, whose meaning lies in HorizontalImagesAdapter.
        mediaAdapter = new HorizontalImagesAdapter("FEED_POST",
                feedPost.getShareType(),
                feedPost.getRedirectionId(),
                context,
                feedPost.getMediaFiles(),
                true,
                true);
        // Setting a new adapter drops any pages left from the post this holder showed before.
        binding.viewPager.setAdapter(mediaAdapter);
        // Same tag-to-anchor conversion as the no-media path, where an id in a tag span becomes
        // the href passed to redirectUserToProfile.
        if(feedPost.getFormattedDescription().trim().length()>0){
            String postDescription = feedPost.getFormattedDescription().replace("<span class=\"tag\" id=\"", "<a href=")
                    .replace("\" contenteditable=\"false\"","")
                    .replace("</span>","</a>")
                    .replace("<span class='auto_generated_post_arrow'>","<font color='"+context.getResources().getColor(R.color.colorBlack)+"'>")
                    .replace("&#x25ba</span>","&#x25ba</font>")
                    .replace("\n","<br>");
            if(feedPost.getFormattedDescription().contains("class='group-session'")) {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
            } else {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            }

            Spannable s = (Spannable) Html.fromHtml(postDescription);
            binding.txtPostDescription.setText(CommonUtils.removeUnderlines(s), TextView.BufferType.SPANNABLE);
            BetterLinkMovementMethod.linkifyHtml(binding.txtPostDescription).setOnLinkClickListener((textView, s1) -> {
                LogUtil.d("Clicked URL: "+s1);
                if(!s1.contains("group-detail"))
                    redirectUserToProfile(context, s1, "");
                return true;
            }).setOnLinkLongClickListener((textView1, s12) -> {
                LogUtil.d("Long clicked URL: "+s12);
                if(!s12.contains("group-detail"))
                    redirectUserToProfile(context, s12, "");
                return true;
            });
        } else {
            // Unlike the no-media path, the plain description is parsed as HTML here rather than
            // capitalized.
            if(feedPost.getDescription().trim().length()>0){
                binding.txtPostDescription.setText(Html.fromHtml(feedPost.getDescription()));
            } else {
                // Both description fields blank hides the description view.
                binding.txtPostDescription.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reattaches every listener on each bind so the lambdas capture the current post and position
     * rather than those of an earlier post. Profile navigation casts the context to
     * FragmentActivity, so the context passed to bind must be one.
     */
    private void setClickListeners(Context context, FeedPost feedPost, int position, FeedPostCallback callback){
        // Author picture and name taps play the tap animation, and open the author's profile only
        // for posts that are neither advertisements nor admin posts.
        binding.layoutHeader.ivProfile.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            if(!feedPost.isAdvertisement() && !feedPost.isAdmin())
                onPostUserProfileClick(context, feedPost, position);
        });
        binding.layoutHeader.txtUsername.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            if(!feedPost.isAdvertisement() && !feedPost.isAdmin())
                onPostUserProfileClick(context, feedPost, position);
        });
        // Taps on the sharer's picture or name open the sharer's profile. This needs
        // getSharedByUser to be non-null whenever the share header can be tapped.
        binding.layoutShareHeader.ivShareProfile.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            // The profile fragment is added over the container rather than replacing it, with its
            // simple class name as the back-stack entry, so back returns to the feed.
            final Fragment fragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(),
                    feedPost.getSharedByUser().getProfileType());
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        });
        binding.layoutShareHeader.txtShareUsername.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            final Fragment fragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(),
                    feedPost.getSharedByUser().getProfileType());
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        });
        // Both menu icons, in the header and in the share header, report the tapped view so the
        // callback can anchor a menu to it.
        binding.layoutHeader.ivMenu.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostMenuButtonClick(feedPost,v,position);
        });
        binding.layoutShareHeader.ivMenu.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostMenuButtonClick(feedPost,v,position);
        });
        // Liking is delegated to the callback, and this holder does not change the count or icon
        // itself on tap.
        binding.layoutFooter.layoutLikeButton.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostLikeButtonClick(feedPost, position);
        });
        binding.layoutFooter.layoutCommentsButton.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            // The comment button passes false and the comment-count text passes true, letting the
            // callback tell the two entry points apart.
            callback.onPostCommentButtonClick(feedPost,position, false);
        });
        binding.layoutFooter.txtTotalCounts.setOnClickListener(v->{
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostCommentButtonClick(feedPost,position, true);
        });
        binding.layoutFooter.layoutShareButton.setOnClickListener(v->{
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostShareButtonClick(feedPost, position);
        });
        // A non-blank shared group id opens the group. Otherwise a non-blank redirection id falls
        // back to the description action, and with neither the tap does nothing.
        binding.layoutShareHeader.txtShareGroupName.setOnClickListener(v->{
            if(feedPost.getSharedGroupId().trim().length()>0) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onPostSharedGroupNameClick(feedPost, position);
            } else {
                if(feedPost.getRedirectionId().trim().length()>0){
                    callback.onPostDescriptionClick(feedPost,position);
                }
            }
        });
        // A course-session post routes to the description action when a redirection id exists. Any
        // other post opens the group only when a share-with id is present.
        binding.layoutHeader.txtGroupName.setOnClickListener(v->{
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            if(feedPost.getSharedCourseSessionName().trim().length()>0) {
                if(feedPost.getRedirectionId().trim().length()>0){
                    callback.onPostDescriptionClick(feedPost,position);
                }
            } else {
                if(feedPost.getShareWithId().trim().length()>0) {
                    callback.onPostGroupNameClick(feedPost, position);
                }
            }

        });


        // Tapping the description text reports a description click, separate from link taps
        // handled by the movement method.
        binding.txtPostDescription.setOnClickListener(v->{
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            callback.onPostDescriptionClick(feedPost, position);
        });

        // The like area passes true and the share-count text passes false to the same callback,
        // which tells likers and sharers apart.
        binding.layoutFooter.layoutLike.setOnClickListener(v->{
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            callback.onPostLikedSharedUsersButtonClick(feedPost, position, true);
        });
        binding.layoutFooter.txtTotalShareCounts.setOnClickListener(v->{
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPostLikedSharedUsersButtonClick(feedPost, position, false);
        });

        // The ad's view-more tap does nothing unless the advertisement URL is non-blank.
        binding.layoutFooter.layoutAdViewMore.setOnClickListener(v->{
            CommonUtils.preventMultipleClicks(v);
            if(feedPost.getAdvertisementURL().trim().length()>0){
                callback.onPostAdvertisementClick(feedPost,position);
            }
        });

        // Opens scrapbook details for the whole detail area. The individual W entries get their
        // callbacks through ScrapbookWAdapter.
        binding.layoutScrapbook.layoutScrapbookDetail.setOnClickListener(v->{
            CommonUtils.preventMultipleClicks(v);
            callback.onPostScrapbookDetailClick(feedPost,position);
        });
    }

    /**
     * Opens the post author's profile by id and profile type. Like the other navigations, it needs
     * the context to be a FragmentActivity.
     */
    private void onPostUserProfileClick(Context context, FeedPost feedPost, int position) {
        final Fragment fragment = ProfileFragment.newInstance(feedPost.getUser().getId(),
                feedPost.getUser().getProfileType());
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Chooses section visibility from the screen name, compared case-insensitively, and from the
     * post's shared, course-session, ad and scrapbook state. Within each branch the order matters,
     * because helpers set visibilities that later lines override.
     */
    private void shouldHideLayoutViews(String situation, FeedPost feedPost, Context context, FeedPostCallback callback) {
        // On the comments screen the isGroup choice is applied first. showSharedDetail then makes
        // the share button visible again, the scrapbook step can hide it, and the comment button
        // is made invisible last whatever the helpers set.
        if(situation.equalsIgnoreCase("FeedPostCommentsFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            if(!isGroup) {
                // INVISIBLE keeps the share button's space in the footer, while GONE removes the
                // count text from the layout.
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            } else {
                binding.layoutFooter.layoutShareButton.setVisibility(View.INVISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            }
            // A post with a sharer and no course-session name shows the sharer header. Any post
            // with a course-session name uses the course-session header instead and must also have
            // a sharer, because that helper reads it unchecked.
            if(feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if(feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }

            // The scrapbook step runs after the share header, so for scrapbook posts it hides the
            // share button that showSharedDetail just made visible.
            showSrapbookDetail(context, situation, feedPost, callback);

            // Applied after all helpers, so the comment button stays invisible even though
            // showSharedDetail set it visible.
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.INVISIBLE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
        } else if(situation.equalsIgnoreCase("ViewGroupFragment")) {

            // Group screen: the share header state comes from the helpers, then the share button,
            // share count, scrapbook, view-more and group row are hidden afterwards. This hides
            // the course-session name the helper put in the group row.
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
            if(feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if(feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }
            binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            // Pushes the comment button content to the end once the share button is gone, matching
            // the scrapbook layout.
            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        }
        else if(situation.equalsIgnoreCase("ScrapbookFragment")) {
            // Scrapbook screen: the scrapbook step runs before the share helpers, so a shared post
            // gets its share button made visible again. A course-session post also gets its
            // scrapbook detail hidden by that helper.
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            showSrapbookDetail(context, situation, feedPost, callback);

            // Same sharer or course-session choice as the other screens. The header menu is hidden
            // again after showSharedDetail, which already hides it.
            if(feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if(feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }
        }
        else if(situation.equalsIgnoreCase("FeedPostShareFragment")) {
            // Share screen: the whole action row is hidden, so only the counts and header content
            // remain for the post being shared.
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            // layoutPostActions contains the like, comment and share buttons, so they need no
            // separate handling here.
            binding.layoutFooter.layoutPostActions.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            // The share count follows the isGroup flag, though showSharedDetail can make it
            // visible again for shared posts.
            if(!isGroup) {
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            } else {
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            }

            // The scrapbook step runs last here, so it can hide the share count again for
            // scrapbook posts.
            if(feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if(feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }
            showSrapbookDetail(context, situation, feedPost, callback);
        } else {
            // Any other screen, such as the main feed: advertisements hide all sharing and comment
            // controls but keep the menu and view-more link.
            if(feedPost.isAdvertisement()) {
                binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
                binding.layoutFooter.txtTotalCounts.setVisibility(View.GONE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
                binding.layoutFooter.layoutCommentsButton.setVisibility(View.INVISIBLE);
                binding.layoutFooter.layoutShareButton.setVisibility(View.INVISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
                binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
                binding.layoutFooter.layoutAdViewMore.setVisibility(View.VISIBLE);
                // Advertisements replace the date text with the sponsored string. The date view
                // itself was hidden earlier in bind.
                binding.layoutHeader.txtPostDateTime.setText(context.getResources().getString(R.string.sponsored));
            }
            else if(feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                // A shared post in the general feed hides the scrapbook and ad sections after the
                // sharer header is shown.
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
                binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            } else if(feedPost.getSharedCourseSessionName().trim().length() > 0) {
                // Course-session posts hide the ad link, then the helper shows the session header
                // and hides the scrapbook detail.
                binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
                showSharedCourseSessionDetail(context, feedPost, false);
            } else {
                // A plain post resets every control to visible. A recycled holder may have hidden
                // them for an ad or shared post, and only then does the scrapbook step decide on
                // its section.
                binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
                binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
                binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
                showSrapbookDetail(context, situation, feedPost, callback);
            }
        }

        if(feedPost.isAutoGenerated()) {
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the sharer's header, restores the footer controls, renders the sharer's text with tag
     * links and sets the sharer's name, group, dates and picture. getSharedByUser, getSharedText
     * and getSharedGroupName must be non-null.
     */
    private void showSharedDetail(Context context, FeedPost feedPost, boolean hideMenuIcon) {
        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        // The post's own header menu is hidden so that only the share header's menu is offered for
        // shared posts.
        binding.layoutHeader.ivMenu.setVisibility(View.GONE);

        // Blank share text hides the share description view entirely.
        if(feedPost.getSharedText().trim().length()>0) {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.VISIBLE);
            // Converts tag spans into anchors whose href is the tagged id, as in the description
            // handlers, but without the arrow and font replacements.
            String postDescription = feedPost.getSharedText().replace("<span class=\"tag\" id=\"", "<a href=")
                    .replace("\" contenteditable=\"false\"","")
                    .replace("</span>","</a>")
                    .replace("\n","<br>");

            // Shared text links are always magenta; no group-session check is made here.
            binding.layoutShareHeader.txtShareDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));

            Spannable s = (Spannable) Html.fromHtml(postDescription);
            binding.layoutShareHeader.txtShareDescription.setText(CommonUtils.removeUnderlines(s), TextView.BufferType.SPANNABLE);
            BetterLinkMovementMethod.linkifyHtml(binding.layoutShareHeader.txtShareDescription).setOnLinkClickListener((textView, s1) -> {
                LogUtil.d("Clicked URL: "+s1);
                if(!s1.contains("group-detail"))
                    redirectUserToProfile(context, s1,"");
                return true;
            }).setOnLinkLongClickListener((textView1, s12) -> {
                LogUtil.d("Long clicked URL: "+s12);
                if(!s12.contains("group-detail"))
                    redirectUserToProfile(context, s12,"");
                return true;
            });
        } else {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.GONE);
        }

        // Every caller in this class passes false, so the share header menu ends up visible after
        // this call.
        if(hideMenuIcon){
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        // The share header names the sharer, while the main header keeps the values set by bind.
        String fullname = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " +
                CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(fullname);
        if(feedPost.getSharedGroupName().trim().length()>0){
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        } else {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }

        // The header date shows when the share text was written and the share header date shows
        // when the post was created, both converted from GMT as in bind.
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(),
                "yyyy-MM-dd'T'HH:mm:ss","dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime
                .setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(),
                        "yyyy-MM-dd'T'HH:mm:ss","dd-MMM-yyyy hh:mm aa"));

        // Shrinks the original author's picture to _30sdp and its background ring to _35sdp with a
        // _10sdp left margin. Nothing in this class restores these sizes, so a recycled holder
        // keeps them for later posts.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        lp.width = (int)context.getResources().getDimension(R.dimen._30sdp);
        lp.height = (int)context.getResources().getDimension(R.dimen._30sdp);
        lp.leftMargin = (int)context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(lp);

        ViewGroup.MarginLayoutParams lpBg = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        lpBg.width = (int)context.getResources().getDimension(R.dimen._35sdp);
        lpBg.height = (int)context.getResources().getDimension(R.dimen._35sdp);
        lpBg.leftMargin = (int)context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(lpBg);

        // The sharer's picture is loaded as a circle, with the same default drawable as
        // placeholder and on error.
        Glide.with(context).load(feedPost.getSharedByUser().getProfilePic())
                .apply(new RequestOptions().circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile)
                )
                .into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Like showSharedDetail but for posts shared to a course session. The share text is shown as
     * capitalized plain text without links, and the session name goes into the header's group row.
     * It dereferences getSharedByUser without a check.
     */
    private void showSharedCourseSessionDetail(Context context, FeedPost feedPost, boolean hideMenuIcon) {
        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);

        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

        // Hides the header menu and the scrapbook detail, overriding an earlier scrapbook step in
        // the caller.
        binding.layoutHeader.ivMenu.setVisibility(View.GONE);
        binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);

        // Blank share text hides the share description, so a recycled view does not keep the
        // previous post's text.
        if(feedPost.getSharedText().trim().length() > 0) {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareDescription.setText(CommonUtils.capitalizeString(feedPost.getSharedText()));
        } else {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.GONE);
        }

        if(feedPost.getSharedGroupName().trim().length()>0){
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        } else {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }

        if(hideMenuIcon){
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        // The share header names the sharer, built the same way as the author name in bind.
        String fullname = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " +
                CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(fullname);
        // Callers only reach here with a non-blank session name, so the group row is normally
        // shown with that name.
        if(feedPost.getSharedCourseSessionName().trim().length()>0){
            binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
            binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedCourseSessionName()));
        } else {
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
        }

        // Header date from the share-text date, share header date from the post's creation date.
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(),
                "yyyy-MM-dd'T'HH:mm:ss","dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime
                .setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(),
                        "yyyy-MM-dd'T'HH:mm:ss","dd-MMM-yyyy hh:mm aa"));

        // Same profile resize as in showSharedDetail, also left in place for later binds of this
        // holder.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        lp.width = (int)context.getResources().getDimension(R.dimen._30sdp);
        lp.height = (int)context.getResources().getDimension(R.dimen._30sdp);
        lp.leftMargin = (int)context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(lp);

        ViewGroup.MarginLayoutParams lpBg = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        lpBg.width = (int)context.getResources().getDimension(R.dimen._35sdp);
        lpBg.height = (int)context.getResources().getDimension(R.dimen._35sdp);
        lpBg.leftMargin = (int)context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(lpBg);

        Glide.with(context).load(feedPost.getSharedByUser().getProfilePic())
                .apply(new RequestOptions().circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile)
                )
                .into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Does nothing for posts that are not scrapbooks, so earlier visibility choices stand. For
     * scrapbooks it hides sharing, restyles the card outside the profile screen and fills a
     * three-column grid with the W entries.
     */
    private void showSrapbookDetail(Context context, String fragment, FeedPost feedPost, FeedPostCallback callback) {
        // A scrapbook shows its detail section and drops the share button and count. It then
        // pushes the comment button to the end, since only like and comment remain.
        if(feedPost.isScrapbook()){
            binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);

            // Outside the profile screen the card gets margins, a gray square border and
            // transparent inner backgrounds so the border shows through.
            if(!fragment.equalsIgnoreCase("ProfileFragment")){
                try {
                    // The cast needs the card's parent to be a LinearLayout. A ClassCastException
                    // or other failure is logged and skips only the margin and height changes,
                    // while the styling below still runs.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.parentLayout.getLayoutParams();
                    layoutParams.setMargins(
                            (int)context.getResources().getDimension(R.dimen._5sdp),
                            (int)context.getResources().getDimension(R.dimen._10sdp),
                            (int)context.getResources().getDimension(R.dimen._5sdp),
                            0);
                    binding.parentLayout.setLayoutParams(layoutParams);

                    ViewGroup.LayoutParams lp = binding.layoutFooter.layoutPostActions.getLayoutParams();
                    lp.height = (int)context.getResources().getDimension(R.dimen._28sdp);
                    binding.layoutFooter.layoutPostActions.setLayoutParams(lp);
                } catch (Exception e){
                    LogUtil.e(e.getMessage());
                }

                // Pads the comment button's end by _12sdp and the like button's start by _10sdp to
                // pull them in from the border.
                binding.layoutFooter.layoutCommentsButton
                        .setPadding(0,
                                0,
                                (int)context.getResources().getDimension(R.dimen._12sdp),
                                0);
                binding.layoutFooter.layoutLikeButton
                        .setPadding((int)context.getResources().getDimension(R.dimen._10sdp),
                                0,
                                0,
                                0);
                // Styling set here stays on the recycled holder, because no other path in this
                // class resets these backgrounds.
                binding.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.square_gray_border));
                binding.layoutFooter.layoutPostActions.setBackground(context.getResources().getDrawable(R.drawable.square_gray_border));
                binding.layoutShareHeader.layoutShareContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutHeader.layoutHeaderContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutFooter.layoutFooterContainer.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutMediaFiles.setBackgroundColor(Color.TRANSPARENT);
                binding.layoutScrapbook.layoutScrapbookDetail.setBackgroundColor(Color.TRANSPARENT);
            }

            // Each scrapbook bind installs a new three-column grid and item animator on the
            // recycler.
            layoutManager = new GridLayoutManager(context, 3);
            binding.layoutScrapbook.scrapbookWRecyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.layoutScrapbook.scrapbookWRecyclerView.setLayoutManager(layoutManager);
            binding.layoutScrapbook.scrapbookWRecyclerView.setHasFixedSize(true);
            // Cleared first because the list is reused across binds and is also the previous
            // adapter's data.
            scrapbookWList.clear();
            // Adds one entry for each non-blank W field, in the order who, what, where, when, why,
            // so between zero and five entries. Each is a label string, a space and the hashtagged
            // value.
            if(feedPost.getStrWho().trim().length()>0)
                scrapbookWList.add(context.getResources().getString(R.string.ho)+ " "+ setScrapbookText(feedPost.getStrWho()));
            if(feedPost.getStrWhat().trim().length()>0)
                scrapbookWList.add(context.getResources().getString(R.string.hat)+ " "+ setScrapbookText(feedPost.getStrWhat()));
            if(feedPost.getStrWhere().trim().length()>0)
                scrapbookWList.add(context.getResources().getString(R.string.here)+ " "+ setScrapbookText(feedPost.getStrWhere()));
            if(feedPost.getStrWhen().trim().length()>0)
                scrapbookWList.add(context.getResources().getString(R.string.hen)+ " "+ setScrapbookText(feedPost.getStrWhen()));
            if(feedPost.getStrWhy().trim().length()>0)
                scrapbookWList.add(context.getResources().getString(R.string.hy)+ " "+ setScrapbookText(feedPost.getStrWhy()));

            // An empty list hides the detail section even for a scrapbook post, overriding the
            // VISIBLE set at the top.
            if(scrapbookWList.size()>0) {
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);
                // A new adapter over the refilled list gets the post and callback so entry taps
                // can report back.
                adapter = new ScrapbookWAdapter(context, scrapbookWList, feedPost, callback);
                binding.layoutScrapbook.scrapbookWRecyclerView.setAdapter(adapter);
            } else {
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns blank input unchanged and keeps values already starting with #. Any other value gets
     * # prefixed to its capitalizeString result, so #trip stays as it is while trip becomes # plus
     * capitalizeString(trip).
     */
    private String setScrapbookText(String str){
        if(str.trim().length()==0) {
            return str;
        }
        // A value that already starts with # is returned as is, without capitalization.
        if(str.startsWith("#"))
            return str;
        return "#"+CommonUtils.capitalizeString(str);
    }

    /**
     * Toggles the liked flag and shows the adjusted count with the matching like or unlike label.
     * With the flag false and 10 likes it shows 11. With the flag true and 0 likes it shows 0
     * rather than -1.
     */
    private void updateLikeCount(Context context, FeedPost feedPost) {
        final int[] likeCount = {0};
        if (!feedPost.isPostLiked()) {
            likeCount[0] = feedPost.getLikeCount() + 1;
        } else {
            if (feedPost.getLikeCount() > 0)
                likeCount[0] = feedPost.getLikeCount() - 1;
            else
                likeCount[0] = 0;
        }
        // Only the liked flag is written back to the post, while the stored like count stays as it
        // was.
        feedPost.setPostLiked(!feedPost.isPostLiked());
        // Shows the raw number rather than the formatNumberCount form used in bind.
        binding.layoutFooter.txtLikeCount.setText(likeCount[0]+"");
        if(feedPost.isPostLiked()) {
            binding.layoutFooter.txtLike.setText(context.getResources().getString(R.string.unlike));
        } else {
            binding.layoutFooter.txtLike.setText(context.getResources().getString(R.string.like));
        }
    }

    /**
     * Opens a profile by the id taken from a description link href. Callers pass an empty profile
     * type, and the context must be a FragmentActivity.
     */
    private void redirectUserToProfile(Context context,String userId,String profileType){
        final Fragment fragment = ProfileFragment.newInstance(userId,profileType);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }
}
