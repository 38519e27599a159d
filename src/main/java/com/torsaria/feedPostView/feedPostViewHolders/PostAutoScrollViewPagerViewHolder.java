/*
 * Binds one feed post that carries an auto-scrolling media pager into a RecyclerView row, filling
 * the header, the footer counts, the description, the optional sharer header and the scrapbook "W"
 * grid. bindAutoScrollMediaViewHolder fills the shared fields first, then takes either the
 * no-media path or the pager path, wires every click listener, and finally adjusts visibility for
 * the host screen named by TAG. Paging is driven by a java.util.Timer: an image page schedules one
 * advance after 3000 ms, and the page change it causes schedules the next one, while a video page
 * cancels the timer and advances through the adapter's onAutoScroll callback. The fields
 * mediaAdapter, lastVisibleFrag, timer and context are shared by the bind code and by the public
 * stopVideo, playVideo, resumeVideo and releaseAutoScrollResources, which the host calls to pause,
 * restart or tear down the media.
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
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.common.autoScrollMediaViewPager.AutoScrollViewPagerFragmentAdapter;
import com.torsaria.common.autoScrollMediaViewPager.AutoScrollViewPagerVideoFragment;
import com.torsaria.common.model.FeedPost;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.ItemFeedAutoscrollMediaBinding;
import com.torsaria.feedPostView.ScrapbookWAdapter;
import com.torsaria.paymentMethodsView.UpdateClassroomPageCallback;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * Row holder for posts with a media pager. It also serves as the UpdateClassroomPageCallback
 * handed to a course or session fragment opened from a media tap, so that the fragment's
 * onPageRefresh call resumes this row's media.
 */
public class PostAutoScrollViewPagerViewHolder extends RecyclerView.ViewHolder implements UpdateClassroomPageCallback {

    private final ItemFeedAutoscrollMediaBinding binding;
    /**
     * The root view of the binding; the bind step tags it with this holder so code holding only
     * the row view can reach the holder.
     */
    public View parent;
    /**
     * Stored on each bind. startScrolling checks it for null and casts it to FragmentActivity to
     * post the timer's work to the UI thread, so the timer cannot start before the first bind.
     */
    private Context context;
    /**
     * Set by hideShareText and read only in shouldHideLayoutViews for the comments and share
     * screens, so it has to be set before bindAutoScrollMediaViewHolder runs to affect that bind.
     */
    private boolean isGroup = false;
    /**
     * One list reused across binds; showSrapbookDetail clears it before refilling it and hands it
     * to a new ScrapbookWAdapter.
     */
    private List<String> scrapbookWList = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private ScrapbookWAdapter adapter;
    private AutoScrollViewPagerFragmentAdapter mediaAdapter;
    /**
     * One-shot scheduler for the next page advance. A cancelled java.util.Timer refuses new tasks,
     * so every restart goes through resetTimer, which swaps in a fresh instance.
     */
    private Timer timer = new Timer();
    /**
     * Milliseconds an image page stays on screen before the timer moves the pager on.
     */
    private final long DELAY = 3000;
    /**
     * The fragment most recently selected or auto-scrolled to. stopVideo, playVideo, resumeVideo
     * and releaseAutoScrollResources act on this fragment alone; it stays null until the first
     * page selection or auto-scroll event.
     */
    private Fragment lastVisibleFrag = null;
    /**
     * Kept so that a rebind can unregister the previous callback before registering a new one;
     * otherwise every rebind of the recycled holder would add one more listener reacting to each
     * page change.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public PostAutoScrollViewPagerViewHolder(ItemFeedAutoscrollMediaBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.parent = binding.getRoot();
    }

    /**
     * Records whether the row is shown inside a group. The share button and share count are then
     * hidden on the comments and share screens.
     */
    public void hideShareText(boolean isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * Fills the row for one post. Several steps overwrite earlier ones, so order matters: the
     * username text is replaced by the share-type label, and shouldHideLayoutViews runs last
     * because it overrides visibilities set by the earlier steps. A null post leaves every view as
     * the previous bind left it.
     */
    public void bindAutoScrollMediaViewHolder(final Context context,
                                              final String TAG,
                                              final FeedPost feedPost,
                                              int position,
                                              final FeedPostCallback callback) {
        // Lets code that only has the row view find this holder through the view tag.
        parent.setTag(this);
        this.context = context;
        if (feedPost != null) {
            // Full name of the post author. It is used only by the non-advertisement branch, and
            // that text is itself replaced further down.
            String name = CommonUtils.capitalizeString(feedPost.getUser().getFirstName())
                    + " " + CommonUtils.capitalizeString(feedPost.getUser().getLastName());

            if (feedPost.isAdvertisement()) {
                binding.layoutHeader.txtUsername.setText(CommonUtils.capitalizeString(feedPost.getAdvertisementName()));
                // The gradient runs from x 0 to the measured width of the "view more" string and
                // down to the text size, so the five colours spread across exactly that text. With
                // null positions the colours are spaced evenly, and CLAMP repeats the end colours
                // past those bounds.
                float width = binding.layoutFooter.txtViewMore.getPaint().measureText(context.getResources().getString(R.string.view_more));
                Shader textShader = new LinearGradient(0, 0, width, binding.layoutFooter.txtViewMore.getTextSize(),
                        new int[]{
                                context.getResources().getColor(R.color.colorMagenta),
                                context.getResources().getColor(R.color.colorPurple),
                                context.getResources().getColor(R.color.colorPurpleLight),
                                context.getResources().getColor(R.color.colorAqua),
                                context.getResources().getColor(R.color.colorAquaGreen),
                        }, null, Shader.TileMode.CLAMP);
                binding.layoutFooter.txtViewMore.getPaint().setShader(textShader);
                // Reports the advertisement to the callback each time this row is bound for an
                // advertisement post, along with the adapter position.
                callback.onPostAdvertisementVisible(feedPost, position);
            } else {
                binding.layoutHeader.txtUsername.setText(name);
            }

            // Reformats the creation time from the "yyyy-MM-dd'T'HH:mm:ss" input pattern into the
            // "dd-MMM-yyyy hh:mm aa" display pattern through CommonUtils; the date view itself is
            // hidden a few steps later.
            binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

            binding.layoutFooter.txtLikeCount.setText(CommonUtils.formatNumberCount(feedPost.getLikeCount()));

            // The singular or plural word depends on count > 1, so a count of 0 or 1 takes the
            // singular comment string and 5 takes the plural comments string, following the
            // formatted number and a space.
            StringBuilder builder = new StringBuilder();
            try {
                builder = builder.append(CommonUtils.formatNumberCount(feedPost.getCommentsCount())).append(" ").append((feedPost.getCommentsCount() > 1 ? context.getResources().getString(R.string.comments) : context.getResources().getString(R.string.comment)));

                binding.layoutFooter.txtTotalCounts.setText(builder);

                // The share count text is only built outside ScrapbookFragment. It begins with a
                // bullet because it is shown right after the comment count text.
                if (!TAG.equalsIgnoreCase("ScrapbookFragment")) {
                    builder = new StringBuilder().append(" \u2022 ").append(CommonUtils.formatNumberCount(feedPost.getShareCount())).append(" ").append((feedPost.getShareCount() > 1 ? context.getResources().getString(R.string.shares) : context.getResources().getString(R.string.share)));
                    binding.layoutFooter.txtTotalShareCounts.setText(builder);
                }
            } catch (Exception ex) {
                LogUtil.e(ex.getMessage());
            }

            // A blank share-with value hides the group row; otherwise it shows the capitalised
            // group name.
            if (feedPost.getShareWith().trim().length() == 0) {
                binding.layoutHeader.layoutGroup.setVisibility(View.GONE);
            } else {
                binding.layoutHeader.layoutGroup.setVisibility(View.VISIBLE);
                binding.layoutHeader.txtGroupName.setText(CommonUtils.capitalizeString(feedPost.getShareWith()));
            }

            // Loads the author's avatar cropped to a circle, showing the default profile drawable
            // while loading and if the load fails.
            Glide.with(context).load(feedPost.getUser().getProfilePic())
                    .apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.layoutHeader.ivProfile);

            // The like icon reflects the post's liked flag as delivered; the like listener below
            // only changes the icon and count shown.
            if (feedPost.isPostLiked()) {
                binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
            } else {
                binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
            }

            // Both views are hidden for every post bound here, and no later step in this class
            // sets them visible again, although the date text is still written to the hidden view.
            binding.layoutHeader.layoutProfile.setVisibility(View.GONE);
            binding.layoutHeader.txtPostDateTime.setVisibility(View.GONE);

            // Replaces whatever username text was set above, including the advertisement name: a
            // "course" share type shows the course label, "session" shows the session label, and
            // any other value, null included, shows the preview label. The comparison ignores
            // case.
            if (feedPost.getShareType() != null && feedPost.getShareType().equalsIgnoreCase("course")) {
                binding.layoutHeader.txtUsername.setText(context.getResources().getString(R.string.course));
            } else if (feedPost.getShareType() != null && feedPost.getShareType().equalsIgnoreCase("session")) {
                binding.layoutHeader.txtUsername.setText(context.getResources().getString(R.string.session));
            } else {
                binding.layoutHeader.txtUsername.setText(context.getResources().getString(R.string.preview));
            }

            // Hidden before either media branch below writes its text into it.
            binding.txtPostDescription.setVisibility(View.GONE);

            // An empty media list hides the pager; any non-empty list, whatever its size, goes
            // through the pager path.
            if (feedPost.getMediaFiles().size() == 0) {
                handleNoMediaFile(context, feedPost);

            } else {
                handleOneMediaFile(context, TAG, feedPost, callback);
            }

            // Listeners are wired after the content so they capture this bind's post and position,
            // replacing those from the holder's previous bind.
            setClickListeners(context, feedPost, position, callback);
            shouldHideLayoutViews(TAG, feedPost, context, callback);
        }
    }

    /**
     * Handles a post without media: hides the media area and fills the description from the
     * formatted HTML when it is non-blank, otherwise from the plain description.
     */
    private void handleNoMediaFile(final Context context, FeedPost feedPost) {
        binding.layoutMediaFiles.setVisibility(View.GONE);

        if (feedPost.getFormattedDescription().trim().length() > 0) {
            // This text is replaced a few lines below by the rewritten, link-enabled version.
            binding.txtPostDescription.setText(Html.fromHtml(feedPost.getFormattedDescription()));

            // A tag such as <span class="tag" id="U" contenteditable="false">Name</span> becomes
            // <a href=U>Name</a> &nbsp;. The tag id becomes the link target that is later handed
            // to redirectUserToProfile as a user id.
            String html = feedPost.getFormattedDescription().replace("<span class=\"tag\" id=\"", "<a href=");
            html = html.replace("\" contenteditable=\"false\"", "");
            html = html.replace("</span>", "</a> &nbsp;");
            html = html.replace("<span class='auto_generated_post_arrow'>", "<font color='" + context.getResources().getColor(R.color.colorBlack) + "'>");
            html = html.replace("&#x25ba</span>", "&#x25ba</font>");
            // Raw newlines are turned into line breaks because HTML parsing collapses them into
            // spaces.
            html = html.replace("\n", "<br>");

            // A description containing the group-session class gets black links; any other
            // description gets magenta links.
            if (feedPost.getFormattedDescription().contains("class='group-session'")) {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
            } else {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            }

            // The parsed HTML is set with underlines removed, and BufferType.SPANNABLE keeps its
            // link spans editable for the link handling installed next.
            Spannable spannable = (Spannable) Html.fromHtml(html);
            binding.txtPostDescription.setText(CommonUtils.removeUnderlines(spannable), TextView.BufferType.SPANNABLE);

            // Link taps are handled by BetterLinkMovementMethod. Each link's href, which the tag
            // rewrite above made a user id, opens that profile with an empty profile type; links
            // containing group-detail are swallowed. Returning true marks the tap as handled
            // either way.
            BetterLinkMovementMethod.linkifyHtml(binding.txtPostDescription).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                @Override
                public boolean onClick(TextView tv, String url) {
                    LogUtil.d("Clicked URL: " + url);
                    if (!url.contains("group-detail")) {
                        redirectUserToProfile(context, url, "");
                    }
                    return true;
                }
            }).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                @Override
                public boolean onLongClick(TextView tv, String url) {
                    LogUtil.d("Long clicked URL: " + url);
                    if (!url.contains("group-detail")) {
                        redirectUserToProfile(context, url, "");
                    }
                    return true;
                }
            });
        } else if (feedPost.getDescription().trim().length() > 0) {
            binding.txtPostDescription.setText(CommonUtils.capitalizeString(feedPost.getDescription()));
        }
    }

    /**
     * Pager path for a post with one or more media files. It creates a fragment adapter over all
     * of the post's media, registers the page-change callback that drives the timer and video
     * playback, and fills or hides the description.
     */
    private void handleOneMediaFile(final Context context, final String TAG, final FeedPost feedPost, final FeedPostCallback callback) {
        binding.layoutMediaFiles.setVisibility(View.VISIBLE);
        mediaAdapter = new AutoScrollViewPagerFragmentAdapter(context, feedPost.getMediaFiles(), false, false, new AutoScrollMediaClick() {
            @Override
            public void onAutoScroll(int currentItem) {
                try {
                    Fragment fragment = mediaAdapter.getFragmentAtPosition(currentItem);
                    lastVisibleFrag = fragment;

                    if (fragment instanceof AutoScrollViewPagerVideoFragment) {
                        if (!CommonUtils.isBatteryLow(context)) {
                            ((AutoScrollViewPagerVideoFragment) fragment).resetPlayer();
                        }
                        scrollToNextPosition();
                    }
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                }
            }

            @Override
            public void onAutoMuteVideoClicked(boolean mute, int position) {

            }

            @Override
            public void onAutoScrollMediaClicked(int position, long id) {
                // The bounds check stops a position beyond the post's media list from reaching
                // onAutoScrollItemClicked.
                if (feedPost.getMediaFiles().size() > position)
                    onAutoScrollItemClicked(context, TAG, feedPost.getRedirectionId(), feedPost.getShareType(), feedPost.getMediaFiles().get(position), position);
            }
        });
        // A fresh adapter is attached on every bind, and the auto-scroll handlers read this newest
        // one through the mediaAdapter field.
        binding.viewPager.setAdapter(mediaAdapter);
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Removes the callback registered by this holder's previous bind before adding the new
        // one.
        if (pageChangeCallback != null) {
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                try {
                    Fragment fragment = mediaAdapter.getFragmentAtPosition(position);
                    lastVisibleFrag = fragment;

                    if (fragment instanceof AutoScrollViewPagerVideoFragment) {
                        resetTimer();
                        if (!CommonUtils.isBatteryLow(context)) {
                            ((AutoScrollViewPagerVideoFragment) fragment).recreatePlayer(false);
                        }
                    } else {
                        startScrolling();
                    }
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        };
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // Same rewrite of tags, arrow markup and newlines as in handleNoMediaFile, with the same
        // link colour rule and link click handling.
        if (feedPost.getFormattedDescription().trim().length() > 0) {
            String html = feedPost.getFormattedDescription().replace("<span class=\"tag\" id=\"", "<a href=");
            html = html.replace("\" contenteditable=\"false\"", "");
            html = html.replace("</span>", "</a> &nbsp;");
            html = html.replace("<span class='auto_generated_post_arrow'>", "<font color='" + context.getResources().getColor(R.color.colorBlack) + "'>");
            html = html.replace("&#x25ba</span>", "&#x25ba</font>");
            html = html.replace("\n", "<br>");

            if (feedPost.getFormattedDescription().contains("class='group-session'")) {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorBlack));
            } else {
                binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            }

            Spannable spannable = (Spannable) Html.fromHtml(html);
            binding.txtPostDescription.setText(CommonUtils.removeUnderlines(spannable), TextView.BufferType.SPANNABLE);

            BetterLinkMovementMethod.linkifyHtml(binding.txtPostDescription).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                @Override
                public boolean onClick(TextView tv, String url) {
                    LogUtil.d("Clicked URL: " + url);
                    if (!url.contains("group-detail")) {
                        redirectUserToProfile(context, url, "");
                    }
                    return true;
                }
            }).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                @Override
                public boolean onLongClick(TextView tv, String url) {
                    LogUtil.d("Long clicked URL: " + url);
                    if (!url.contains("group-detail")) {
                        redirectUserToProfile(context, url, "");
                    }
                    return true;
                }
            });
        } else if (feedPost.getDescription().trim().length() > 0) {
            // Unlike the no-media path, the plain description here is parsed as HTML and not
            // capitalised.
            binding.txtPostDescription.setText(Html.fromHtml(feedPost.getDescription()));
        } else {
            // No description of either kind: the description view is hidden.
            binding.txtPostDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches every click handler for the row. Most play the image animation and call
     * CommonUtils.preventMultipleClicks on the tapped view before acting, then forward the post
     * and the position captured at bind time to the callback.
     */
    private void setClickListeners(final Context context, final FeedPost feedPost, final int position, final FeedPostCallback callback) {
        binding.layoutHeader.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // The author's profile opens only for posts that are neither advertisements nor
                // admin posts.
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
                // The username opens the profile only if, on top of the profile icon's rule, there
                // is no shared course or session name, because the username then holds a
                // share-type label rather than the author.
                if (feedPost.getSharedCourseSessionName().trim().length() <= 0 && !feedPost.isAdvertisement() && !feedPost.isAdmin()) {
                    onPostUserProfileClick(context, feedPost, position);
                }
            }
        });

        binding.layoutShareHeader.ivShareProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // Opens the profile of the user who shared the post, added over R.id.container on
                // the back stack.
                Fragment fragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
                ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            }
        });

        binding.layoutShareHeader.txtShareUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                Fragment fragment = ProfileFragment.newInstance(feedPost.getSharedByUser().getId(), feedPost.getSharedByUser().getProfileType());
                ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            }
        });

        binding.layoutHeader.ivMenu.setOnClickListener(new View.OnClickListener() {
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

        // Updates the row before the callback runs: a post not yet liked shows the filled icon and
        // count + 1, a liked one shows the empty icon and count − 1, floored at 0. For example 4
        // becomes 5 when liking and 0 stays 0 when unliking. The post's liked flag and count are
        // not changed here.
        binding.layoutFooter.layoutLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                int likeCount = feedPost.getLikeCount();

                if (!feedPost.isPostLiked()) {
                    binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
                    likeCount += 1;
                } else {
                    likeCount = likeCount > 0 ? likeCount - 1 : 0;
                    binding.layoutFooter.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
                }

                binding.layoutFooter.txtLikeCount.setText(CommonUtils.formatNumberCount(likeCount));

                callback.onPostLikeButtonClick(feedPost, position);
            }
        });

        // The comments button calls the comment callback with false, while tapping the comment
        // count text below passes true.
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

        // With a shared group id the tap opens that group through the callback; otherwise a
        // non-blank redirection id falls back to the description callback, without the animation
        // or click guard; with neither the tap does nothing.
        binding.layoutShareHeader.txtShareGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedPost.getSharedGroupId().trim().length() > 0) {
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

        // When the header group row shows a shared course or session name, the tap follows the
        // redirection id through the description callback; otherwise it opens the share-with
        // group, but only if its id is non-blank.
        binding.layoutHeader.txtGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                    if (feedPost.getRedirectionId().trim().length() > 0) {
                        callback.onPostDescriptionClick(feedPost, position);
                    }
                } else {
                    if (feedPost.getShareWithId().trim().length() > 0) {
                        callback.onPostGroupNameClick(feedPost, position);
                    }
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

        // The like area and the share count both call the same callback, with true for likers and
        // false for sharers.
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

        // Forwards the advertisement tap only when the post has a non-blank advertisement URL.
        binding.layoutFooter.layoutAdViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                if (feedPost.getAdvertisementURL().trim().length() > 0) {
                    callback.onPostAdvertisementClick(feedPost, position);
                }
            }
        });

        // Forwards taps on the scrapbook detail area, which showSrapbookDetail shows only for
        // scrapbook posts.
        binding.layoutScrapbook.layoutScrapbookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                callback.onPostScrapbookDetailClick(feedPost, position);
            }
        });
    }

    /**
     * Adds the author's ProfileFragment over R.id.container and puts it on the back stack under
     * the fragment's class name. The context must be a FragmentActivity, or the cast throws.
     */
    private void onPostUserProfileClick(final Context context, final FeedPost feedPost, int position) {
        Fragment fragment = ProfileFragment.newInstance(feedPost.getUser().getId(), feedPost.getUser().getProfileType());
        ((FragmentActivity) context).getSupportFragmentManager()
                .beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    private void shouldHideLayoutViews(final String TAG, final FeedPost feedPost, final Context context, final FeedPostCallback callback) {
        if (TAG.equalsIgnoreCase("FeedPostCommentsFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);

            if (!isGroup) {
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
            } else {
                binding.layoutFooter.layoutShareButton.setVisibility(View.INVISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            }
            // A post shared by a user, with no course or session name, gets the sharer header.
            // showSharedDetail shows the share-header menu and the header menu is then hidden; a
            // shared course or session instead gets its own header.
            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }

            showSrapbookDetail(context, TAG, feedPost, callback);

            // On the comments screen the comments button keeps its space but is invisible, and the
            // advertisement link is hidden.
            binding.layoutFooter.layoutCommentsButton.setVisibility(View.INVISIBLE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            if (isGroup) {
                binding.layoutFooter.layoutShareButton.setVisibility(View.INVISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            }
        } else if (TAG.equalsIgnoreCase("ViewGroupFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);

            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            }

            binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            // With the share controls gone, the comments button content is aligned to the end of
            // its row.
            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            // The group row is hidden on the group screen, but the course or session step below
            // shows it again when a course or session name exists, so these two steps must keep
            // this order.
            binding.layoutHeader.layoutGroup.setVisibility(View.GONE);

            if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }
        } else if (TAG.equalsIgnoreCase("ScrapbookFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);

            // The scrapbook styling runs before the shared-header choice, so a shared scrapbook
            // post gets both.
            showSrapbookDetail(context, TAG, feedPost, callback);

            if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                showSharedCourseSessionDetail(context, feedPost, false);
            }
        } else if (TAG.equalsIgnoreCase("FeedPostShareFragment")) {
            binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
            // The share screen hides the whole action row, so only the count texts set below stay
            // as controls.
            binding.layoutFooter.layoutPostActions.setVisibility(View.GONE);
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
            binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);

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

            showSrapbookDetail(context, TAG, feedPost, callback);
        } else {
            // Feed and any other screen. An advertisement gets the sponsored label, the "view
            // more" link and the header menu, and loses comments and shares. A user share gets the
            // sharer header, a course or session share gets its own header, and a plain post shows
            // every action plus the scrapbook detail.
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

            } else if (feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
                showSharedDetail(context, feedPost, false);
                binding.layoutHeader.ivMenu.setVisibility(View.GONE);
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
                binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
            } else if (feedPost.getSharedCourseSessionName().trim().length() > 0) {
                binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);
                showSharedCourseSessionDetail(context, feedPost, false);
            } else {
                binding.layoutShareHeader.layoutShareContainer.setVisibility(View.GONE);
                binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
                binding.layoutHeader.ivMenu.setVisibility(View.VISIBLE);
                binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.GONE);
                binding.layoutFooter.layoutAdViewMore.setVisibility(View.GONE);

                showSrapbookDetail(context, TAG, feedPost, callback);
            }
        }

        if (feedPost.isAutoGenerated()) {
            binding.layoutHeader.ivMenu.setVisibility(View.GONE);
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the header of the user who shared the post above the original, with that user's text,
     * name, group, date and avatar, and restores the count and action views. The original author's
     * avatar shrinks to 30sdp, with a 35sdp background, so the two headers nest. removeMenu
     * controls only the share-header menu.
     */
    private void showSharedDetail(final Context context, final FeedPost feedPost, boolean removeMenu) {
        binding.layoutShareHeader.layoutShareContainer.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutCommentsButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.layoutShareButton.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalCounts.setVisibility(View.VISIBLE);
        binding.layoutFooter.txtTotalShareCounts.setVisibility(View.VISIBLE);

        binding.layoutHeader.ivMenu.setVisibility(View.GONE);

        // Shared text goes through the tag-to-link rewrite and newline conversion only; it has no
        // arrow or group-session handling. Its links open profiles the same way as the
        // description.
        if (feedPost.getSharedText().trim().length() > 0) {
            binding.layoutShareHeader.txtShareDescription.setVisibility(View.VISIBLE);
            String html = feedPost.getSharedText().replace("<span class=\"tag\" id=\"", "<a href=");
            html = html.replace("\" contenteditable=\"false\"", "");
            html = html.replace("</span>", "</a> &nbsp;");
            html = html.replace("\n", "<br>");
            binding.txtPostDescription.setLinkTextColor(context.getResources().getColor(R.color.colorMagenta));
            Spannable spannable = (Spannable) Html.fromHtml(html);
            binding.layoutShareHeader.txtShareDescription.setText(CommonUtils.removeUnderlines(spannable), TextView.BufferType.SPANNABLE);

            BetterLinkMovementMethod.linkifyHtml(binding.layoutShareHeader.txtShareDescription).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                @Override
                public boolean onClick(TextView tv, String url) {
                    LogUtil.d("Clicked URL: " + url);
                    if (!url.contains("group-detail")) {
                        redirectUserToProfile(context, url, "");
                    }
                    return true;
                }
            }).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                @Override
                public boolean onLongClick(TextView tv, String url) {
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

        if (removeMenu) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        String name = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(name);

        if (feedPost.getSharedGroupName().trim().length() > 0) {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.VISIBLE);
            binding.layoutShareHeader.txtShareGroupName.setText(CommonUtils.capitalizeString(feedPost.getSharedGroupName()));
        } else {
            binding.layoutShareHeader.layoutGroupShare.setVisibility(View.GONE);
        }

        // The header date shows the shared-text date, while the share header shows the post's
        // creation date.
        binding.layoutHeader.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getSharedTextDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));
        binding.layoutShareHeader.txtSharePostDateTime.setText(CommonUtils.convertGMTtoLocalDate(feedPost.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy hh:mm aa"));

        // The cast requires the avatar's parent to give it margin layout params; the size and
        // margin come from the sdp dimension resources.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfile.getLayoutParams();
        layoutParams.width = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen._30sdp);
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfile.setLayoutParams(layoutParams);

        layoutParams = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        layoutParams.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(layoutParams);

        // Loads the sharer's avatar with the same circle crop and default fallback as the
        // author's.
        Glide.with(context).load(feedPost.getSharedByUser().getProfilePic())
                .apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.layoutShareHeader.ivShareProfile);
    }


    /**
     * Variant of showSharedDetail for a shared course or session. The shared text is shown as
     * plain capitalised text without links, the course or session name takes over the header group
     * row, and the scrapbook detail is hidden.
     */
    private void showSharedCourseSessionDetail(Context context, FeedPost feedPost, boolean removeMenu) {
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

        if (removeMenu) {
            binding.layoutShareHeader.ivMenu.setVisibility(View.GONE);
        } else {
            binding.layoutShareHeader.ivMenu.setVisibility(View.VISIBLE);
        }

        String name = CommonUtils.capitalizeString(feedPost.getSharedByUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getSharedByUser().getLastName());
        binding.layoutShareHeader.txtShareUsername.setText(name);

        // The course or session name replaces the share-with group name set during bind, and the
        // group-name tap then follows the redirection id.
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

        layoutParams = (ViewGroup.MarginLayoutParams) binding.layoutHeader.ivProfileBg.getLayoutParams();
        layoutParams.width = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen._35sdp);
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._10sdp);
        binding.layoutHeader.ivProfileBg.setLayoutParams(layoutParams);

        Glide.with(context).load(feedPost.getSharedByUser().getProfilePic())
                .apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.layoutShareHeader.ivShareProfile);
    }

    /**
     * Only scrapbook posts change here: the share controls are removed and the scrapbook grid
     * shown. Outside ProfileFragment the card also gets margins, a 28sdp action row, gray borders
     * and transparent inner backgrounds. The grid then lists one entry per non-blank who, what,
     * where, when and why field, in that order.
     */
    private void showSrapbookDetail(Context context, String TAG, FeedPost feedPost, final FeedPostCallback callback) {
        if (feedPost.isScrapbook()) {
            binding.layoutFooter.layoutShareButton.setVisibility(View.GONE);
            binding.layoutFooter.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutFooter.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            binding.layoutScrapbook.layoutScrapbookDetail.setVisibility(View.VISIBLE);

            if (!TAG.equalsIgnoreCase("ProfileFragment")) {
                try {
                    // The margin cast needs the parent to be a LinearLayout; a mismatch is logged
                    // and the styling after the catch still runs.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.parentLayout.getLayoutParams();
                    params.setMargins((int) context.getResources().getDimension(R.dimen._5sdp), (int) context.getResources().getDimension(R.dimen._10sdp), (int) context.getResources().getDimension(R.dimen._5sdp), 0);
                    binding.parentLayout.setLayoutParams(params);

                    ViewGroup.LayoutParams layoutParams = binding.layoutFooter.layoutPostActions.getLayoutParams();
                    layoutParams.height = (int) context.getResources().getDimension(R.dimen._28sdp);
                    binding.layoutFooter.layoutPostActions.setLayoutParams(layoutParams);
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

            // Three entries per grid row; a new layout manager and adapter are created on each
            // bind.
            layoutManager = new GridLayoutManager(context, 3);
            binding.layoutScrapbook.scrapbookWRecyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.layoutScrapbook.scrapbookWRecyclerView.setLayoutManager(layoutManager);
            binding.layoutScrapbook.scrapbookWRecyclerView.setHasFixedSize(true);

            // Cleared first so that a rebind of this holder does not append to the previous post's
            // entries.
            scrapbookWList.clear();

            if (feedPost.getStrWho().trim().length() > 0) {
                // Each entry is the field's string resource, a space and the hashtag text from
                // setScrapbookText; for example "garden" contributes the resource, a space, then
                // "#" plus CommonUtils.capitalizeString("garden").
                scrapbookWList.add(context.getResources().getString(R.string.ho) + " " + setScrapbookText(feedPost.getStrWho()));
            } if (feedPost.getStrWhat().trim().length() > 0) {
                scrapbookWList.add(context.getResources().getString(R.string.hat) + " " + setScrapbookText(feedPost.getStrWhat()));
            } if (feedPost.getStrWhere().trim().length() > 0) {
                scrapbookWList.add(context.getResources().getString(R.string.here) + " " + setScrapbookText(feedPost.getStrWhere()));
            } if (feedPost.getStrWhen().trim().length() > 0) {
                scrapbookWList.add(context.getResources().getString(R.string.hen) + " " + setScrapbookText(feedPost.getStrWhen()));
            } if (feedPost.getStrWhy().trim().length() > 0) {
                scrapbookWList.add(context.getResources().getString(R.string.hy) + " " + setScrapbookText(feedPost.getStrWhy()));
            }

            // If every field is blank the detail area is hidden even though the post is a
            // scrapbook.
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
     * Turns a value into a hashtag: blank input and text already starting with "#" come back
     * unchanged, anything else gets "#" before its capitalised form.
     */
    private String setScrapbookText(String text) {
        if (text.trim().length() == 0) {
            return text;
        } else {
            if (text.startsWith("#")) {
                return text;
            } else {
                return "#" + CommonUtils.capitalizeString(text);
            }
        }
    }

    /**
     * Flips the post's liked flag and shows the new count as plain digits, not formatted: 7 liked
     * becomes 6 with the like label, 7 not liked becomes 8 with the unlike label, and 0 liked
     * stays 0.
     */
    private void updateLikeCount(final Context context, final FeedPost feedPost) {
        int likeCount = 0;
        if (!feedPost.isPostLiked()) {
            likeCount = feedPost.getLikeCount() + 1;
        } else {
            likeCount = feedPost.getLikeCount() > 0 ? feedPost.getLikeCount() - 1 : 0;
        }

        feedPost.setPostLiked(!feedPost.isPostLiked());
        binding.layoutFooter.txtLikeCount.setText("" + likeCount);

        if (feedPost.isPostLiked()) {
            binding.layoutFooter.txtLike.setText(context.getResources().getString(R.string.unlike));
        } else {
            binding.layoutFooter.txtLike.setText(context.getResources().getString(R.string.like));
        }
    }

    /**
     * Opens a ProfileFragment for the given id, here the href of a tapped description link, and
     * adds it over R.id.container on the back stack.
     */
    private void redirectUserToProfile(final Context context, String userId, String profileType) {
        Fragment fragment = ProfileFragment.newInstance(userId, profileType);
        ((FragmentActivity) context).getSupportFragmentManager()
                .beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Opens the course or session behind a tapped media item, but only when both the share type
     * and the redirection id are non-blank. "course", in any case, opens the course view and any
     * other type the session view; each gets the tapped position, the item's selected state and
     * this holder as refresh callback.
     */
    private void onAutoScrollItemClicked(final Context context, String TAG, String redirectionId, String shareType, RowItem rowItem, int position) {
        if (shareType != null && shareType.trim().length() != 0 && redirectionId.trim().length() != 0) {
            Fragment fragment = null;
            if (shareType.equalsIgnoreCase("course")) {
                fragment = ViewCourseFragment.newInstance(redirectionId);
                ((ViewCourseFragment) fragment).setViewPagerPosition(position, rowItem.isSelected());
                ((ViewCourseFragment) fragment).setUpdateClassroomPageCallback(this);
            } else {
                fragment = ViewSessionFragment.newInstance(redirectionId);
                ((ViewSessionFragment) fragment).setViewPagerPosition(position, rowItem.isSelected());
                ((ViewSessionFragment) fragment).setUpdateClassroomPageCallback(this);
            }
            // The pager is paused and hidden before the new fragment is added over it;
            // onPageRefresh later brings it back through resumeVideo.
            stopVideo();
            ((FragmentActivity) context).getSupportFragmentManager()
                    .beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    /**
     * Pauses the row: cancels the pending advance, resets the player if the last page was a video,
     * and hides the media area while keeping its space.
     */
    public void stopVideo() {
        try {
            resetTimer();
            Fragment fragment = lastVisibleFrag;

            if (fragment instanceof AutoScrollViewPagerVideoFragment) {
                ((AutoScrollViewPagerVideoFragment) fragment).resetPlayer();
            }
            binding.layoutMediaFiles.setVisibility(View.INVISIBLE);
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Shows the media again and restarts it: a video page resumes its player, any other page
     * restarts the timer.
     */
    public void playVideo() {
        try {
            binding.layoutMediaFiles.setVisibility(View.VISIBLE);
            resetTimer();

            Fragment fragment = lastVisibleFrag;

            if (fragment instanceof AutoScrollViewPagerVideoFragment) {
                ((AutoScrollViewPagerVideoFragment) fragment).resumePlayer();
            } else {
                startScrolling();
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Same as playVideo except that a video page resumes through resumePlayerFromPosition.
     */
    public void resumeVideo() {
        try {
            binding.layoutMediaFiles.setVisibility(View.VISIBLE);
            resetTimer();

            Fragment fragment = lastVisibleFrag;

            if (fragment instanceof AutoScrollViewPagerVideoFragment) {
                ((AutoScrollViewPagerVideoFragment) fragment).resumePlayerFromPosition();
            } else {
                startScrolling();
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Tears down the row's media: cancels and drops the timer and releases the last video's
     * player. A later startScrolling still works because resetTimer makes a new Timer.
     */
    public void releaseAutoScrollResources() {
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }

            timer = null;

            Fragment fragment = lastVisibleFrag;

            if (fragment instanceof AutoScrollViewPagerVideoFragment) {
                ((AutoScrollViewPagerVideoFragment) fragment).releasePlayer();
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Schedules one advance DELAY ms from now, replacing any pending one. A pager with a single
     * page never schedules, and nothing happens before the first bind. The resulting page change
     * re-enters onPageSelected, which calls this again and so keeps the loop going.
     */
    public void startScrolling() {
        if (mediaAdapter == null || binding == null || context == null) {
            return;
        }

        resetTimer();

        try {
            if (mediaAdapter.getItemCount() > 1) {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ((FragmentActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scrollToNextPosition();
                            }
                        });
                    }
                }, DELAY);
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Moves the pager one page on, with animation. From the last page it rebuilds the adapter
     * binding and jumps to page 0 without animation: with 3 pages, page 2 goes to 0 and page 0
     * goes to 1.
     */
    private void scrollToNextPosition() {
        try {
            if (binding != null && mediaAdapter != null) {
                int position = binding.viewPager.getCurrentItem();
                if (position == mediaAdapter.getItemCount() - 1) {
                    // Last page reached: re-attach the adapter and jump back to the first page
                    binding.viewPager.setAdapter(null);
                    binding.viewPager.setAdapter(mediaAdapter);
                    binding.viewPager.setCurrentItem(0, false);
                } else {
                    binding.viewPager.setCurrentItem(position + 1, true);
                }
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Called through UpdateClassroomPageCallback by the course or session fragment opened from
     * this row; it restores the media that onAutoScrollItemClicked paused.
     */
    @Override
    public void onPageRefresh() {
        try {
            resumeVideo();
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Cancels any pending advance and installs a new Timer, because a cancelled one throws
     * IllegalStateException when asked to schedule again.
     */
    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        timer = null;
        timer = new Timer();
    }

    /**
     * Events from AutoScrollViewPagerFragmentAdapter to its owner. handleOneMediaFile implements
     * it to advance past videos and to open the course or session behind a tapped item; the mute
     * event is ignored.
     */
    public interface AutoScrollMediaClick {
        void onAutoScroll(int currentItem);

        void onAutoScrollMediaClicked(int currentItem, long mediaId);

        void onAutoMuteVideoClicked(boolean mute, int position);
    }
}
