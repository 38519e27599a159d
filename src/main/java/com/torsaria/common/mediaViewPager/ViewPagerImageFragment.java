/*
 * Shows one image page of a media pager, with a bar of like, comment and share actions under it.
 * newInstance packs the page settings into the argument Bundle and keeps the callback on the
 * instance. onCreateView reads those settings back, starts two Glide loads (the sharp image and a
 * blurred background) and wires the click handlers. It then redraws the bar from the current
 * RowItem after 500 ms. The owner pushes item changes through setRowItem, updateItemAtPosition,
 * changeLikeStatusAtPosition and the other setters, each of which ends in a delayed
 * setImageDetails. User actions go out through MediaFileClickCallback; profile taps instead open a
 * ProfileFragment directly from here.
 */
package com.torsaria.common.mediaViewPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.adapters.MultiSelectTaggingUserAdapter;
import com.torsaria.databinding.ViewPagerImageFragmentBinding;
import com.torsaria.feedPostView.FeedMediaActionViewModel;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * A RowItem may reach this page before or after its view exists, so every redraw is scheduled and
 * rechecks both the item and the binding.
 */
public class ViewPagerImageFragment extends Fragment {
    private String TAG = getClass().getSimpleName();
    private ViewPagerImageFragmentBinding binding;
    private static VideoPlayerClickListeners listener;
    private boolean isAdminPost;
    private RowItem rowItem;
    private List<GroupUser> userList = new ArrayList<>();
    private List<GroupUser> filteredUserList = new ArrayList<>();
    private HashMap<String, String> selectedIdsMap = new HashMap<>();
    private MultiSelectTaggingUserAdapter taggingUserAdapter;
    private Timer timer = new Timer();
    private final long DELAY = 1000;
    /**
     * These defaults last only until onCreateView, which overwrites every one of the Bundle-backed
     * fields below from the arguments or from its own fallbacks.
     */
    private String imagePath = "";
    private int position = 0;
    private String createdFrom = "";
    private String postId = "";
    private String mediaId = "";
    private boolean showBottomLayout;
    /**
     * This holds the application context from MyApplication, not the host activity. Glide loads
     * and resource lookups therefore do not depend on the fragment being attached.
     */
    private Context context;
    private FeedMediaActionViewModel feedPostActionViewModel;
    private FeedPostActionViewModel feedPostViewModel;
    /**
     * The callback is set only by newInstance and is not stored in the Bundle. A fragment that the
     * framework rebuilds from its arguments therefore has a null callback, so each use checks for
     * null first.
     */
    private ViewPagerFragmentAdapter.MediaFileClickCallback callback;
    private String loggedInUserId = "";
    private SharedPrefsHandler prefs;
    /**
     * This is the last menu opened by showPopupMenu. It is kept so toggleBottomLayout can dismiss
     * it before fading the bar.
     */
    private PopupMenu popup;

    /**
     * Everything except the callback goes into the arguments Bundle, so those values survive the
     * fragment being recreated. The callback is written straight into the new instance instead.
     */
    public static Fragment newInstance(String createdFrom, String postId, String mediaId, String imagePath, int position, boolean showBottomLayout, boolean isAdminPost, ViewPagerFragmentAdapter.MediaFileClickCallback callback) {
        Fragment fragment = new ViewPagerImageFragment();
        ((ViewPagerImageFragment) fragment).callback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("createdFrom", createdFrom);
        bundle.putString("postId", postId);
        bundle.putString("mediaId", mediaId);
        bundle.putString("imagePath", imagePath);
        bundle.putInt("position", position);
        bundle.putBoolean("showBottomLayout", showBottomLayout);
        bundle.putBoolean("isAdminPost", isAdminPost);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_pager_image_fragment, container, false);
        binding.setLifecycleOwner(this);
        // When there are no arguments, the fields fall back to fixed values. The page then shows
        // no bottom bar and is treated as a non-admin post.
        Bundle bundle = getArguments();
        if (bundle != null) {
            imagePath = bundle.getString("imagePath");
            position = bundle.getInt("position");
            createdFrom = bundle.getString("createdFrom");
            showBottomLayout = bundle.getBoolean("showBottomLayout");
            postId = bundle.getString("postId");
            mediaId = bundle.getString("mediaId");
            isAdminPost = bundle.getBoolean("isAdminPost");
        } else {
            imagePath = "00";
            position = 0;
            createdFrom = "";
            showBottomLayout = false;
            isAdminPost = false;
            postId = "";
            mediaId = "";
        }
        // The application context from here is reused below for SharedPrefsHandler, Glide and
        // string and drawable lookups.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        // ViewModelProviders.of(this) scopes both view models to this fragment, so they last as
        // long as the fragment, not its view.
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedMediaActionViewModel.class);
        feedPostViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        loggedInUserId = prefs.getUserId();
        // The whole action bar starts hidden. Only setImageDetails can show it, and only once a
        // RowItem is present and showBottomLayout is true.
        binding.layoutLikeCommentContainer.setVisibility(View.GONE);
        // initView runs first so the image starts loading at once. The listeners are attached
        // before any details exist; each handler reads rowItem and position when it is clicked.
        initView();
        setClickListeners();
        // The no-argument Handler posts to the thread running onCreateView, the main thread. If no
        // RowItem has arrived after 500 ms, setImageDetails returns early and the bar stays hidden
        // until updateRowItem is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setImageDetails();
            }
        }, 500);
        return binding.getRoot();
    }

    public void setRowItem(RowItem rowItem) {
        this.rowItem = rowItem;
    }

    public RowItem getRowItem() {
        return rowItem;
    }

    /**
     * The like count is adjusted locally and clamped at zero. For example, 5 liked gives 6, 0
     * unliked stays 0 and 3 unliked gives 2. The liked flag is then set and a redraw is scheduled;
     * nothing happens when no item is held.
     */
    public void changeLikeStatusAtPosition(boolean isLiked) {
        if (rowItem != null) {
            if (isLiked) {
                rowItem.setLikeCount(rowItem.getLikeCount() + 1);
            } else {
                rowItem.setLikeCount(rowItem.getLikeCount() > 0 ? rowItem.getLikeCount() - 1 : 0);
            }
            rowItem.setLiked(isLiked);
            updateRowItem(rowItem);
        }
    }

    /**
     * A null item is ignored, so the page keeps showing the previous item rather than blanking.
     */
    public void updateItemAtPosition(RowItem rowItem) {
        if (rowItem != null) {
            this.rowItem = rowItem;
            updateRowItem(this.rowItem);
        }
    }

    /**
     * Only the single held item is changed. Its following flag is cleared, which hides the
     * unfollow entry the next time the popup menu is built.
     */
    public void unfollowUserAtPosition(int position) {
        if (rowItem != null) {
            rowItem.setFollowing(false);
            updateRowItem(rowItem);
        }
    }

    /**
     * Changing createdFrom switches which branch shouldHideLayoutViews takes on the redraw this
     * schedules.
     */
    public void updatedCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
        updateRowItem(rowItem);
    }

    /**
     * Each call stores the item and posts its own redraw 100 ms later without cancelling earlier
     * ones. Several quick calls therefore cause several redraws, all reading whichever rowItem is
     * current when they run.
     */
    public void updateRowItem(RowItem rowItem) {
        this.rowItem = rowItem;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setImageDetails();

            }
        }, 100);

    }

    /**
     * The same path is loaded twice. The plain copy goes into imageView with a cross-fade. The
     * second copy is fitted with centerInside, blurred through BlurTransformation(30, 3) (radius
     * 30, sampling 3) and placed in imageViewBG behind it. Both loads fall back to the default
     * post drawable on error.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        // The plain image view is used and the zoomable view stays gone for this page.
        binding.imageView.setVisibility(View.VISIBLE);
        binding.zoomableImageView.setVisibility(View.GONE);

        if (!showBottomLayout) {
            binding.layoutLikeCommentContainer.setVisibility(View.GONE);
        }
        try {
            Glide.with(context)
                    .load(imagePath)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_post)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView);
            // Blurred copy of the image as background
            Glide.with(context)
                    .load(imagePath)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_post)
                            .centerInside()
                            .transform(new BlurTransformation(30, 3))
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageViewBG);

        } catch (Exception e) {
            // A failure while starting a load is only logged, leaving the views as the layout
            // defines them.
            LogUtil.e(e.getMessage());
        }

    }


    /**
     * Redraws the bottom bar from rowItem. It is called from the delayed posts in onCreateView and
     * updateRowItem, and it does nothing until both rowItem and binding exist.
     */
    public void setImageDetails() {
        try {
            if (rowItem == null || binding == null)
                return;
            binding.imageView.setVisibility(View.VISIBLE);

            // Everything from here to shouldHideLayoutViews applies only when the page was created
            // with showBottomLayout; otherwise the bar is hidden again.
            if (showBottomLayout) {
                binding.layoutLikeCommentContainer.setVisibility(View.VISIBLE);

                // A caption made only of whitespace counts as empty and hides the caption view.
                if (rowItem.getCaption().trim().length() > 0) {
                    binding.txtCaption.setVisibility(View.VISIBLE);
                    binding.txtCaption.setText(CommonUtils.capitalizeString(rowItem.getCaption()));
                } else {
                    binding.txtCaption.setVisibility(View.GONE);

                }
                binding.txtLikeCount.setText(CommonUtils.formatNumberCount(rowItem.getLikeCount()));

                StringBuilder builder = new StringBuilder();
                try {
                    builder.append(CommonUtils.formatNumberCount(rowItem.getCommentCount()));
                    builder.append(" ");
                    // The plural string is used only for counts above 1. For example, 0 and 1
                    // comment take the singular string and 2 take the plural. The share count
                    // below follows the same rule.
                    builder.append(
                            rowItem.getCommentCount() > 1 ? context.getResources().getString(R.string.comments) : context.getResources().getString(R.string.comment));
                    binding.txtTotalCounts.setText(builder);

                    // The share total is appended as a second label starting with a bullet
                    // separator. It is skipped for the scrapbook screen, which
                    // shouldHideLayoutViews also hides.
                    if (!createdFrom.equalsIgnoreCase("ScrapbookFragment")) {
                        builder = new StringBuilder();
                        builder.append(" \u2022 ");
                        builder.append(CommonUtils.formatNumberCount(rowItem.getShareCount()));
                        builder.append(" ");
                        builder.append(rowItem.getShareCount() > 1 ? context.getResources().getString(R.string.shares) : context.getResources().getString(R.string.share));
                        binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
                        binding.txtTotalShareCounts.setText(builder);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

                // The like icon is filled only when the current user has liked the item.
                if (rowItem.isLiked()) {
                    binding.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
                } else {
                    binding.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
                }
                // The menu icon is shown in every case. The tag label is visible to the media
                // owner, GONE (taking no space) for a viewer whose id is among the tagged ids, and
                // INVISIBLE (keeping its space) for everyone else.
                if (rowItem.isMediaOwner()) {
                    binding.ivTagLabel.setVisibility(View.VISIBLE);
                    binding.ivMenu.setVisibility(View.VISIBLE);
                } else {
                    if (rowItem.getTaggedUsersIds() != null) {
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
                }

                // All tagged-user views are reset first so that labels from a previously shown
                // item do not survive into this redraw.
                binding.txtTaggedUserWith.setVisibility(View.GONE);
                binding.txtTaggedUser1.setVisibility(View.GONE);
                binding.txtTaggedUserAnd.setVisibility(View.GONE);
                binding.txtTaggedUserOthers.setVisibility(View.GONE);
                binding.txtPostOwner.setText(CommonUtils.capitalizeString(rowItem.getPostOwnerName()));

                if (rowItem.getPostOwnerName().trim().length() > 0) {
                    binding.layoutSharedUsers.setVisibility(View.VISIBLE);
                    binding.txtPostOwner.setVisibility(View.VISIBLE);
                    binding.txtTaggedUserWith.setVisibility(View.GONE);
                }


                // Advertisements show the sponsored label in place of a date. Other posts convert
                // the GMT timestamp twice, once to a "dd-MMM" day and once to an "HH:mm" time, and
                // join them with the localized "at" string.
                if (!rowItem.isAdvertisement()) {
                    if (rowItem.getPostDate().trim().length() > 0) {
                        binding.txtPostDateTime.setVisibility(View.VISIBLE);
                        binding.txtPostDateTime.setText(
                                CommonUtils.convertGMTtoLocalDate(rowItem.getPostDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM")
                                        + " " + context.getResources().getString(R.string.at) + " " +
                                        CommonUtils.convertGMTtoLocalDate(rowItem.getPostDate(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    } else {
                        binding.txtPostDateTime.setVisibility(View.GONE);
                    }
                } else {
                    binding.txtPostDateTime.setText(context.getResources().getString(R.string.sponsored));
                }

                // With one tagged user, only that user's full name is shown. With more, the first
                // name is followed by the remaining count; for example, 4 tagged users show the
                // first user and "3" plus the "Other" string.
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
                        String taggedUserName = rowItem.getTaggedUsers().get(0).getFirstName() + " " + rowItem.getTaggedUsers().get(0).getLastName();
                        binding.txtTaggedUser1.setText(CommonUtils.capitalizeString(taggedUserName));

                    } else if (rowItem.getTaggedUsers().size() > 1) {
                        binding.txtTaggedUser1.setVisibility(View.VISIBLE);
                        binding.txtTaggedUserAnd.setVisibility(View.VISIBLE);
                        binding.txtTaggedUserOthers.setVisibility(View.VISIBLE);
                        String taggedUserName = rowItem.getTaggedUsers().get(0).getFirstName() + " " + rowItem.getTaggedUsers().get(0).getLastName();
                        binding.txtTaggedUser1.setText(CommonUtils.capitalizeString(taggedUserName));

                        binding.txtTaggedUserOthers.setText((rowItem.getTaggedUsers().size() - 1) + " " + context.getResources().getString(R.string.Other));
                    }
                }

                // For visibility value "3", the share button is hidden only for private groups.
                // Other visibility values leave it as it was.
                if (rowItem.getPostVisibility().equalsIgnoreCase("3")) {
                    if (rowItem.isPrivateGroup()) {
                        binding.layoutShareButton.setVisibility(View.GONE);
                    } else {
                        binding.layoutShareButton.setVisibility(View.VISIBLE);
                    }
                }
                // This runs last so its per-screen rules override the visibilities set above for
                // the share, comment and menu views.
                shouldHideLayoutViews(createdFrom, rowItem, loggedInUserId);
            } else {
                binding.layoutLikeCommentContainer.setVisibility(View.GONE);
            }
            // Listeners are reattached on every redraw. Because they read the fields at click
            // time, they always act on the current rowItem and position.
            setClickListeners();
        } catch (Exception e) {
            // Any exception thrown while filling the views stops the redraw where it occurred and
            // is only logged, so part of the bar may show old values.
            LogUtil.e(e.getMessage());
        }
    }


    /**
     * Most handlers play the shared tap animation, call CommonUtils.preventMultipleClicks on the
     * view and forward the current rowItem and position to the callback. The owner and tagged-user
     * handlers open profiles here instead, and the menu handler builds the popup here.
     */
    private void setClickListeners() {
        binding.layoutLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (callback != null) {
                    callback.onMediaLikeClick(rowItem, position);
                }
            }
        });
        // The comments button passes false to onMediaCommentClick. The comment-count text below
        // passes true for the same callback.
        binding.layoutCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (callback != null) {
                    callback.onMediaCommentClick(rowItem, position, false);
                }
            }
        });
        binding.layoutShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (callback != null) {
                    callback.onMediaShareClick(rowItem, position);
                }
            }
        });

        // The like area passes true to onMediaLikeShareListClick, and the share-count text passes
        // false.
        binding.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (callback != null) {
                    callback.onMediaLikeShareListClick(rowItem, position, true);
                }
            }
        });

        binding.txtTotalCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (callback != null) {
                    callback.onMediaCommentClick(rowItem, position, true);
                }
            }
        });
        binding.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (callback != null) {
                    callback.onMediaLikeShareListClick(rowItem, position, false);
                }
            }
        });
        binding.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (callback != null) {
                    callback.onMediaLikeShareListClick(rowItem, position, false);
                }
            }
        });

        // A tap on the image itself is forwarded without the animation or the repeat-click guard.
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onMediaHideLayoutClick(rowItem, position);
                }
            }
        });

        binding.ivTagLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (callback != null) {
                    callback.onMediaTagLayoutClick(rowItem, position);
                }
            }
        });

        // The popup is built fresh on each tap from the current item, screen and logged-in user.
        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                showPopupMenu(v, createdFrom, rowItem, position, loggedInUserId, callback);

            }
        });

        // Owner-name taps do nothing for admin posts, advertisements or items with a missing or
        // blank owner id.
        binding.txtPostOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdminPost) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    if (!rowItem.isAdvertisement() && rowItem.getPostOwnerId() != null && rowItem.getPostOwnerId().trim().length() > 0) {
                        onPostUserProfileClick(rowItem.getPostOwnerId());
                    }
                }
            }
        });

        // Only the first tagged user has a direct profile link. The remaining users are reached
        // through the "others" label below.
        binding.txtTaggedUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (rowItem.getTaggedUsers() != null && rowItem.getTaggedUsers().size() > 0) {
                    onPostUserProfileClick(rowItem.getTaggedUsers().get(0).getId());
                }
            }
        });

        binding.txtTaggedUserOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (callback != null) {
                    callback.onShowTaggedUsersClick(rowItem, position);
                }
            }
        });

    }


    /**
     * Applies the visibility rules of the screen that opened this pager, matched
     * case-insensitively against createdFrom. Any unmatched value falls into the final branch.
     * Where the share button is hidden, the comments button is aligned to the end; where both
     * show, it is centered.
     */
    private void shouldHideLayoutViews(String createdFrom, RowItem rowItem, String loggedInUserId) {
        // On the comments screen, share controls are adjusted only for visibility value "3", where
        // private groups hide them. The comments button is always shown.
        if (createdFrom.equalsIgnoreCase("FeedPostCommentsFragment")) {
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
        } else if (createdFrom.equalsIgnoreCase("ViewGroupFragment")) {
            binding.layoutShareButton.setVisibility(View.VISIBLE);
            binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else if (createdFrom.equalsIgnoreCase("ScrapbookFragment")) {
            binding.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutShareButton.setVisibility(View.GONE);
            binding.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else if (createdFrom.equalsIgnoreCase("FeedPostShareFragment")) {
            // The share screen hides the whole action row and the menu. The share total shows only
            // when the visibility is not "3".
            binding.layoutPostActions.setVisibility(View.GONE);
            binding.ivMenu.setVisibility(View.GONE);
            if (!rowItem.getPostVisibility().equalsIgnoreCase("3")) {
                binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
            } else {
                binding.txtTotalShareCounts.setVisibility(View.GONE);
            }
        } else if (createdFrom.equalsIgnoreCase("Admin")) {
            // The admin screen uses INVISIBLE for the comment and share buttons, so they keep
            // their space in the row. The counts and tag label are removed, and the menu stays.
            binding.txtTotalCounts.setVisibility(View.GONE);
            binding.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutCommentsButton.setVisibility(View.INVISIBLE);
            binding.layoutShareButton.setVisibility(View.INVISIBLE);
            binding.txtTotalShareCounts.setVisibility(View.GONE);
            binding.ivTagLabel.setVisibility(View.GONE);
            binding.ivMenu.setVisibility(View.VISIBLE);
        } else if (createdFrom.equalsIgnoreCase("WelcomePost")) {
            binding.ivTagLabel.setVisibility(View.GONE);
            binding.ivMenu.setVisibility(View.VISIBLE);
            // The welcome post hides the like and comment action row while keeping the menu.
            binding.layoutLikeCommentAction.setVisibility(View.GONE);
        } else {
            // The default screen shows all counts and buttons, then hides the share controls for
            // private groups. The result matches the private-group rules of the comments screen.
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
    }

    /**
     * The running fade is cancelled before alpha is read, so the check sees the value where that
     * fade stopped. Only an alpha of exactly 1 fades out. Any other value, such as 0.5 mid-fade,
     * fades back in to 1, each time over 100 ms after a 100 ms delay.
     */
    private void toggleBottomLayout() {
        if (popup != null) {
            popup.dismiss();
        }
        binding.layoutLikeCommentContainer.animate().cancel();

        if (binding.layoutLikeCommentContainer.getAlpha() == 1) {
            binding.layoutLikeCommentContainer.animate().alpha(0F).setDuration(100).setStartDelay(100);
        } else {
            binding.layoutLikeCommentContainer.animate().alpha(1F).setDuration(100).setStartDelay(100);
        }
    }

    /**
     * The menu starts with hide and report shown and every other entry hidden. The edit entry
     * stays hidden in every case.
     */
    private void showPopupMenu(View view, String createdFrom, RowItem rowItem, int position, String loggedInUserId, ViewPagerFragmentAdapter.MediaFileClickCallback callback) {
        popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        inflater.inflate(R.menu.feed_post_menu, menu);
        menu.findItem(R.id.action_hide).setVisible(true);
        menu.findItem(R.id.action_report).setVisible(true);
        menu.findItem(R.id.action_untag).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_unfollow).setVisible(false);


        // The media owner, or a viewer whose id matches the post owner id ignoring case, sees only
        // delete. A null post owner id throws here, and the exception goes to whatever called the
        // menu click.
        if (rowItem.isMediaOwner() || rowItem.getPostOwnerId().equalsIgnoreCase(loggedInUserId)) {
            menu.findItem(R.id.action_hide).setVisible(false);
            menu.findItem(R.id.action_report).setVisible(false);
            menu.findItem(R.id.action_delete).setVisible(true);

        } else {
            // Non-owners may add untag when their id is a key in the tagged ids, and unfollow when
            // already following. On admin or welcome screens, or for admin posts, report is
            // removed, leaving hide.
            if (rowItem.getTaggedUsersIds() != null)
                if (rowItem.getTaggedUsersIds().containsKey(loggedInUserId)) {
                    menu.findItem(R.id.action_untag).setVisible(true);
                }

            if (rowItem.isFollowing()) {
                menu.findItem(R.id.action_unfollow).setVisible(true);
            }

            if (createdFrom.equalsIgnoreCase("Admin") || createdFrom.equalsIgnoreCase("WelcomePost") || isAdminPost) {
                menu.findItem(R.id.action_report).setVisible(false);
            }
        }

        // The listener captures the item and position at the moment the menu opens. A redraw that
        // swaps rowItem while the menu is showing does not change the target of the chosen action.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(rowItem, position, callback));
        popup.show();
    }


    /**
     * The profile is added on top of R.id.container rather than replacing it, so this pager stays
     * underneath. The back-stack entry is named after the fragment class, so back returns here.
     * Failures such as the fragment being detached are only logged.
     */
    private void onPostUserProfileClick(String userId) {
        try {
            Fragment fragment = ProfileFragment.newInstance(userId, "");
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    public interface VideoPlayerClickListeners {
        void onFullScreenPlayClick(String fileurl, long currentPlaybackPosition);
    }

    /**
     * Routes one menu choice to the callback for the item and position captured when the menu was
     * built.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        RowItem rowItem;
        int position;
        ViewPagerFragmentAdapter.MediaFileClickCallback callback;

        public MyMenuItemClickListener(RowItem rowItem, int position, ViewPagerFragmentAdapter.MediaFileClickCallback callback) {
            this.rowItem = rowItem;
            this.position = position;
            this.callback = callback;
        }

        /**
         * Report and hide both go to onMediaReportPostClick, with true for report and false for
         * hide. Handled ids return true even when the callback is null. Any other id returns
         * false, so the framework treats that click as not consumed here.
         */
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_delete:
                    if (callback != null) {
                        callback.onMediaDeleteClick(rowItem, position);
                    }
                    return true;
                case R.id.action_report:
                    if (callback != null) {
                        callback.onMediaReportPostClick(rowItem, position, true);
                    }
                    return true;
                case R.id.action_untag:
                    if (callback != null) {
                        callback.onMediaUntagClick(rowItem, position);
                    }
                    return true;
                case R.id.action_unfollow:
                    if (callback != null) {
                        callback.onMediaUnfollowClick(rowItem, position);
                    }
                    return true;
                case R.id.action_hide:
                    if (callback != null) {
                        callback.onMediaReportPostClick(rowItem, position, false);
                    }
                    return true;
                default:
            }
            return false;
        }
    }

}
