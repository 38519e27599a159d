/*
 * Lets the user reshare one media item of a post with a description, @mentions and a chosen
 * audience. On creation it reads createPostFrom, postId and mediaId from the arguments, fetches
 * the media detail through FeedMediaActionViewModel into a list, and loads the users who can be
 * mentioned: group members for a private group, otherwise a general member search. The spyglass
 * tokenizer sends "@" queries to getSuggestions, which filters usersList, and tapping a suggestion
 * inserts a mention span. The visibility spinner and the MultiSelectUserFragment callbacks fill
 * postVisibility, selectedGroups and shareWith, which sharePost validates before postDataToServer
 * builds the tagged description and calls shareMediaPost. On success it pops back, or rebuilds the
 * home feed unless it was opened from a group.
 */
package com.torsaria.feedPostView.postMediaCommentView.shareMedia;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.MainActivity;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.MultiSelectUserFragment;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.common.mediaViewPager.ViewPagerFragment;
import com.torsaria.common.model.FeedPost;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.FeedPostShareFragmentBinding;
import com.torsaria.feedPostView.FeedMediaActionViewModel;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.likedByUsersView.LikedUsersFragment;
import com.torsaria.feedPostView.postShareView.FeedPostShareAdapter;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.groupsView.viewGroup.ViewGroupFragment;
import com.torsaria.homeFeedView.HomeFeedFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.userMentionUtils.PersonMentionAdapter;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment for Sharing Post.
 */
public class FeedPostMediaShareFragment extends Fragment implements FeedPostCallback, MultiSelectUserFragment.MultiSelectItemCallback, QueryTokenReceiver, SuggestionsResultListener, SuggestionsVisibilityManager, PersonMentionAdapter.SearchItemViewCallback {
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_POST = 2;
    private final int TYPE_COMMENT = 3;
    private int limit = 20;
    private int offset = 0;
    private final String TAG = getClass().getSimpleName();
    /**
     * TAG_GROUP and TAG_USERS are sent to MultiSelectUserFragment as key names and come back in
     * onMultiSelectItemClick, where they decide whether a selection fills selectedGroups or
     * shareWith.
     */
    private String TAG_GROUP = "TAG_GROUP";
    private String TAG_USERS = "TAG_USERS";
    private FeedPostShareFragmentBinding binding;

    /**
     * Created in initRecyclerView, so initRecyclerView must run before setPostDetailObserver and
     * the member loaders in onCreateView.
     */
    private FeedMediaActionViewModel feedPostActionViewModel;
    private FeedPostShareAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so every add or clear here must be followed
     * by a notify call on mAdapter.
     */
    private List<FeedPost> homeFeedList = new ArrayList<>();

    //    Tagging User
    private String BUCKET = "BUCKET_USERS";
    /**
     * Starts bound to usersList, but onReceiveSuggestionsResult replaces it with an adapter over
     * each filtered result. After the first query, notifyDataSetChanged calls from the member
     * loaders reach that latest adapter, not one backed by usersList.
     */
    private PersonMentionAdapter userMentionsAdapter;
    private static final WordTokenizerConfig tokenizerConfig
            = new WordTokenizerConfig.Builder()
            .setWordBreakChars(" ")
            .setExplicitChars("@")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();
    /**
     * Pool of users that can be mentioned. getMembersList and getGroupMemberList replace its
     * contents in place, and getSuggestions filters it.
     */
    private List<GroupUser> usersList = new ArrayList<>();

    /**
     * Rows pair a display name with a visibility code: "2" everyone, "1" followers, "5" mutual,
     * "6" individuals, "3" group. The selected code becomes postVisibility.
     */
    private List<RowItem> postVisibilityList = new ArrayList<>();
    private SpinnerRowItemDropdownAdapter visibilityAdapter;
    /**
     * Set through setResponseCallback and handed unchanged to shareMediaPost. It stays null if the
     * caller never sets it.
     */
    FeedPostActionViewModel.onResponseReceived responseReceived;

    /**
     * createPostFrom equal to "ViewGroupFragment" hides the audience spinner, forces group
     * visibility and, after sharing, only pops the back stack.
     */
    private String createPostFrom = "", postId = "", mediaId = "";
    private boolean isPostOwner = false;

    //    Sharing
    private String postVisibility = "", selectedGroups = "", shareWith = "";

    // Scrapbook
    private String strWhy = "", strWhere = "", strWhen = "", strWhat = "", strWho = "";

    // Editing
    String originalDescriptionText = "", formattedDescriptionText = "";

    private SharedPrefsHandler prefs;

    /**
     * The three argument keys must match those read back in onCreateView.
     */
    public static Fragment newInstance(String createPostFrom, String postId, String mediaId) {
        Fragment myFragment = new FeedPostMediaShareFragment();

        Bundle args = new Bundle();
        args.putString("createPostFrom", createPostFrom);
        args.putString("postId", postId);
        args.putString("mediaId", mediaId);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout through data binding, and setLifecycleOwner below lets bound
        // LiveData follow this fragment.
        binding = DataBindingUtil.inflate(inflater, R.layout.feed_post_share_fragment, container, false);
        View v = binding.getRoot();
        binding.setLifecycleOwner(this);

        Bundle arguments = getArguments();
        // Without a bundle, all three inputs fall back to empty strings, so later equalsIgnoreCase
        // checks on createPostFrom run against "".
        if (arguments != null) {
            createPostFrom = arguments.getString("createPostFrom");
            postId = arguments.getString("postId");
            mediaId = arguments.getString("mediaId");
        } else {
            createPostFrom = "";
            postId = "";
            mediaId = "";
        }

        // Phones showing this inside MainActivity are locked to portrait. onDestroy restores
        // sensor orientation.
        if (getActivity() instanceof MainActivity && !CommonUtils.isTablet(getActivity()))
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        prefs = new SharedPrefsHandler(getActivity());
        // Order matters: initRecyclerView creates the view model used by the observer and loaders,
        // and setPostVisibilityAdapter relies on createPostFrom already being read.
        initRecyclerView();
        setClickListeners();
        setPostDetailObserver();
        setPostVisibilityAdapter();
        initUserTagging();

        return v;
    }

    /**
     * The callback is read only when postDataToServer runs, so it must be set before the user taps
     * share.
     */
    public void setResponseCallback(FeedPostActionViewModel.onResponseReceived responseReceived) {
        this.responseReceived = responseReceived;
    }

    private void initRecyclerView() {
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedMediaActionViewModel.class);
        mAdapter = new FeedPostShareAdapter(getContext(), TAG, homeFeedList, this);
        binding.recyclerView.setAdapter(mAdapter);
        // Removing the item animator means notifyDataSetChanged redraws the list without change
        // animations.
        binding.recyclerView.setItemAnimator(null);
        binding.edtDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the surrounding scroll view from taking the drag while the description box
                // is touched. Returning false still lets the edit text handle the touch itself.
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Wires the description box to this fragment as query receiver and suggestion visibility
     * manager, so "@" typing flows through onQueryReceived and displaySuggestions.
     */
    private void initUserTagging() {
        usersList.clear();

        binding.edtDescription.setQueryTokenReceiver(this);
        binding.edtDescription.setTokenizer(new WordTokenizer(tokenizerConfig));
        binding.edtDescription.setSuggestionsVisibilityManager(this);
        binding.edtDescription.setHint(getResources().getString(R.string.write_something_to_post));

        userMentionsAdapter = new PersonMentionAdapter(getContext(), usersList, this);
        binding.recyclerViewMention.setAdapter(userMentionsAdapter);

        // The suggestion list starts hidden until a query returns at least one match.
        displaySuggestions(false);
    }

    private void setClickListeners() {
        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and plays the tap animation. preventMultipleClicks guards
                // against duplicate submissions before sharePost runs.
                CommonUtils.hideKeyboard(getActivity());
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                sharePost();
            }
        });

        binding.btnShareWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                // The current shareWith goes to the picker, and the result returns through
                // onMultiSelectItemClick under TAG_USERS.
                Fragment myFragment = MultiSelectUserFragment.newInstance(TAG_USERS, shareWith, FeedPostMediaShareFragment.this);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, myFragment).addToBackStack(myFragment.getClass().getSimpleName()).commit();
            }
        });
    }

    private void setPostVisibilityAdapter() {
        // Defaults to code "2" (everyone). When opened from a group, the spinner and its title are
        // hidden and code "3" (group) is forced instead.
        postVisibility = "2";
        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            binding.txtShareWithTitle.setVisibility(View.GONE);
            binding.spnShareWith.setVisibility(View.GONE);

            postVisibility = "3";
        }

        postVisibilityList.clear();
        postVisibilityList.add(new RowItem(getString(R.string.everyone), "2"));
        postVisibilityList.add(new RowItem(getString(R.string.followers), "1"));
        postVisibilityList.add(new RowItem(getString(R.string.mutual), "5"));
        postVisibilityList.add(new RowItem(getString(R.string.individual), "6"));
        postVisibilityList.add(new RowItem(getString(R.string.group), "3"));

        visibilityAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, postVisibilityList);
        binding.spnShareWith.setAdapter(visibilityAdapter);
        // The listener fires even when the same row is picked again, so choosing "Group" or
        // "Individual" twice reopens the picker.
        binding.spnShareWith.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    RowItem rowItem = postVisibilityList.get(position);
                    // Rows with a blank name are ignored and leave postVisibility unchanged.
                    if (rowItem.getName().trim().length() > 0) {
                        postVisibility = rowItem.getCode();

                        if (postVisibility.equalsIgnoreCase("3")) {
                            // Opens the group picker with the current selectedGroups. The chosen
                            // groups come back under TAG_GROUP.
                            Fragment myFragment = MultiSelectUserFragment.newInstance(TAG_GROUP, selectedGroups, FeedPostMediaShareFragment.this);
                            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, myFragment).addToBackStack(myFragment.getClass().getSimpleName()).commit();

                            // Clears shareWith and the scrapbook inputs and reloads the general
                            // member list, so a previous individual selection does not carry into
                            // a group share.
                            resetScrapbookFields();

                        } else if (postVisibility.equalsIgnoreCase("4")) { // Scrapbook
                            binding.layoutScrapbookDetail.setVisibility(View.VISIBLE);

                            // Scrapbook mode shows the detail inputs and loads members through the
                            // scrapbook variant of the search.
                            getMembersList(true);
                        } else if (postVisibility.equalsIgnoreCase("6")) // Share with individuals
                        {
                            // shareWith is cleared here before the picker opens, so the picker
                            // always receives an empty selection on this path.
                            resetScrapbookFields();
                            Fragment myFragment = MultiSelectUserFragment.newInstance(TAG_USERS, shareWith, FeedPostMediaShareFragment.this);
                            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, myFragment).addToBackStack(myFragment.getClass().getSimpleName()).commit();
                        } else {
                            resetScrapbookFields();

                            binding.layoutScrapbookDetail.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while handling the selection is only logged. The fragment keeps
                    // whatever postVisibility it had reached.
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Consumes one mention from the front of originalDescriptionText, or flushes the remainder
     * when mention is null. Example: "Hi Ann Lee and Bob" with Ann Lee (id 7) then Bob (id 9).
     * First, indexOf gives 3, so " Hi " and a span for 7 are appended, and the text becomes " and
     * Bob". Next, indexOf gives 5, so "  and " and a span for 9 follow, and the text becomes "".
     * The null call then returns early because nothing is left.
     */
    private void getTaggedUserString(Mentionable mention) {
        if (originalDescriptionText.trim().length() == 0)
            return;

        try {
            if (mention != null) {
                // indexOf searches only what is left, so each mention must be passed in text
                // order. The caller sorts the spans for this reason.
                int matchIndex = originalDescriptionText.indexOf(mention.getSuggestiblePrimaryText().trim());
                if (matchIndex == 0) {
                    String taggedUser = "<span class=\"tag\" id=\"" + (mention.getSuggestibleId()) + "\" contenteditable=\"false\">" + mention.getSuggestiblePrimaryText().trim() + "</span>";

                    formattedDescriptionText = formattedDescriptionText + taggedUser;

                    // A mention that is the whole remaining text empties it. Otherwise the
                    // untrimmed name length is cut from the front.
                    if (mention.getSuggestiblePrimaryText().trim().length() == originalDescriptionText.trim().length())
                        originalDescriptionText = "";
                    else
                        originalDescriptionText = originalDescriptionText.substring(mention.getSuggestiblePrimaryText().length(), originalDescriptionText.length());
                } else {
                    if (originalDescriptionText.length() >= matchIndex) {
                        // Text before the mention is appended with a leading space, which is why
                        // the formatted result can start with a space.
                        formattedDescriptionText = formattedDescriptionText + " " + originalDescriptionText.substring(0, matchIndex);
                    }

                    String taggedUser = "<span class=\"tag\" id=\"" + (mention.getSuggestibleId()) + "\" contenteditable=\"false\">" + mention.getSuggestiblePrimaryText().trim() + "</span>";

                    formattedDescriptionText = formattedDescriptionText + taggedUser;

                    originalDescriptionText = originalDescriptionText.substring(matchIndex + mention.getSuggestiblePrimaryText().trim().length(), originalDescriptionText.length());
                }
            } else {
                // Final flush: any text after the last mention is appended after a space.
                formattedDescriptionText = formattedDescriptionText + " " + originalDescriptionText;

                originalDescriptionText = "";
            }
        } catch (Exception e) {
            // An exception is caught and logged, leaving formattedDescriptionText as built so far.
            LogUtil.e(e.getMessage());
        }

        LogUtil.d(originalDescriptionText);
    }

    private void sharePost() {
        // desc is trimmed here but not used further; postDataToServer reads the description box
        // again itself.
        String desc = binding.edtDescription.getText().toString().trim();
        strWhy = binding.edtWhy.getText().toString().trim();
        strWhere = binding.edtWhere.getText().toString().trim();
        strWhen = binding.edtWhen.getText().toString().trim();
        strWhat = binding.edtWhat.getText().toString().trim();
        strWho = binding.edtWho.getText().toString().trim();

        // Group shares need at least one group, and codes "4" and "6" need at least one shareWith
        // entry. Any failed check only shows a toast and sends nothing.
        if (postVisibility.equalsIgnoreCase("3") && selectedGroups.trim().length() == 0)
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_group, Toast.LENGTH_SHORT).show();
        else if (postVisibility.equalsIgnoreCase("4") && shareWith.trim().length() == 0)
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_student, Toast.LENGTH_SHORT).show();
        else if (postVisibility.equalsIgnoreCase("6") && shareWith.trim().length() == 0)
            // Individuals
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_user, Toast.LENGTH_SHORT).show();
        else {
            postDataToServer();
        }
    }

    private void postDataToServer() {
        StringBuilder selectedUserIds = new StringBuilder();
        // Resets both description buffers so that getTaggedUserString starts from the full trimmed
        // text on every share.
        originalDescriptionText = binding.edtDescription.getText().toString().trim();
        formattedDescriptionText = "";

        List<MentionSpan> mentionSpanList = new ArrayList<>(binding.edtDescription.getMentionsText().getMentionSpans());
        // Spans come back in no guaranteed order, so they are sorted by their start offset.
        // Without this, a later mention handled first would make getTaggedUserString drop the text
        // before it.
        Collections.sort(mentionSpanList, (a, b) -> Integer.compare(binding.edtDescription.getText().getSpanStart(a), binding.edtDescription.getText().getSpanStart(b)));
        for (int i = 0; i < mentionSpanList.size(); i++) {
            LogUtil.d("SELECTED IDS: " + mentionSpanList.get(i).getMention().getSuggestibleId());

            // Ids are joined with commas in text order, so mentions 7 then 9 give "7,9". No
            // mentions give an empty string.
            if (selectedUserIds.toString().trim().length() == 0) {
                selectedUserIds.append(mentionSpanList.get(i).getMention().getSuggestibleId());
            } else {
                selectedUserIds.append(",");
                selectedUserIds.append(mentionSpanList.get(i).getMention().getSuggestibleId());
            }

            getTaggedUserString(mentionSpanList.get(i).getMention());
        }

        // Appends whatever text follows the last mention, or the whole description when there are
        // no mentions.
        getTaggedUserString(null);

        feedPostActionViewModel.shareMediaPost(postId,
                mediaId,
                formattedDescriptionText,
                selectedUserIds.toString(),
                postVisibility,
                selectedGroups,

                strWhy,
                strWhere,
                strWhen,
                strWhat,
                strWho,
                shareWith,

                new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();

                        // Opened from a group, success just returns to the previous screen.
                        // Otherwise the shared homeScreenList is emptied, this screen is popped,
                        // and a new HomeFeedFragment replaces the container with header, footer
                        // and first footer tab restored.
                        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment"))
                            getFragmentManager().popBackStack();
                        else {
                            MyApplication.get().homeScreenList.clear();

                            getFragmentManager().popBackStack();
                            getFragmentManager().beginTransaction().replace(R.id.container, HomeFeedFragment.newInstance("")).commit();

                            ((MainActivity) getActivity()).hideDefaultHeader(false);
                            ((MainActivity) getActivity()).hideDefaultFooter(false);
                            ((MainActivity) getActivity()).changeFooterSelectedItem(0);
                        }
                    }
                },
                responseReceived);
    }

    private void setPostDetailObserver() {
        // The observer is tied to the view lifecycle and registered before getPostDetail runs, so
        // the detail result is not missed.
        feedPostActionViewModel.mediaDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost feedPost) {
                // A null value is ignored, which leaves the list holding only the placeholder
                // entry.
                if (feedPost != null) {
                    // The list already holds the blank entry added in getPostDetail, which the
                    // adapter shows as its header, so the fetched media goes after it.
                    homeFeedList.add(feedPost);
                    mAdapter.notifyDataSetChanged();
                    if (feedPost.getMedia() != null) {
                        // Media shared to a group locks the share to that group: the spinner is
                        // hidden, postVisibility becomes "3" and selectedGroups takes the media's
                        // group id.
                        if (feedPost.getMedia().getPostVisibility().equalsIgnoreCase("3")) {
                            binding.txtShareWithTitle.setVisibility(View.GONE);
                            binding.spnShareWith.setVisibility(View.GONE);

                            postVisibility = "3";
                            selectedGroups = feedPost.getMedia().getGroupId();

                            if (feedPost.getMedia().isPrivateGroup()) {
                                // Private groups limit mentions to that group's members. Every
                                // other case loads the general list, using the scrapbook variant
                                // for scrapbook posts.
                                getGroupMemberList(feedPost.getMedia().getGroupId());
                            } else
                                getMembersList(false);
                        } else if (feedPost.isScrapbook()) {
                            getMembersList(true);
                        } else {
                            getMembersList(false);
                        }
                    } else {
                        getMembersList(false);
                    }
                }
            }
        });

        getPostDetail();
    }

    /**
     * Rebuilds the list from scratch with a single placeholder post, then requests the media
     * detail. The fetched post arrives through mediaDetailLiveData, not through onSuccess.
     */
    private void getPostDetail() {
        // Intializing Dummy Feed
        homeFeedList.clear();
        offset = 0;
        homeFeedList.add(new FeedPost("",
                null,
                "", "", "", 0, 0, 0, "",
                "", "",
                false, "", new ArrayList<>(), false, false, false, 1));

        feedPostActionViewModel.getMediaDetail(mediaId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String errorMessage) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Clears the scrapbook values, shareWith and their views, hides the scrapbook and share-with
     * controls, and reloads the general member list.
     */
    private void resetScrapbookFields() {
        strWhy = "";
        strWhere = "";
        strWhen = "";
        strWhat = "";
        strWho = "";
        shareWith = "";

        binding.edtWhy.setText("");
        binding.edtWhere.setText("");
        binding.edtWhen.setText("");
        binding.edtWhat.setText("");
        binding.edtWho.setText("");
        binding.btnShareWith.setText("");

        binding.layoutScrapbookDetail.setVisibility(View.GONE);
        binding.txtShareWith.setVisibility(View.GONE);
        binding.btnShareWith.setVisibility(View.GONE);

        getMembersList(false);
    }

    /**
     * Each call adds another observer to groupMembersLiveDataList. Every update replaces usersList
     * in place, and a null value is skipped.
     */
    private void getGroupMemberList(String groupId) {
        feedPostActionViewModel.groupMembersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> searchItems) {
                if (searchItems != null) {
                    usersList.clear();
                    usersList.addAll(searchItems);
                    userMentionsAdapter.notifyDataSetChanged();
                }
            }
        });

        feedPostActionViewModel.taggingGroupMembers(groupId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String errorMessage) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });
    }

    /**
     * The progress handler does nothing, so this load shows no dialog. Each call observes the
     * LiveData returned by getSearchList and replaces usersList when a non-null list arrives.
     */
    private void getMembersList(boolean isScrapbook) {
        feedPostActionViewModel.getSearchList(isScrapbook, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onSuccess() {
            }
        }).observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> searchItems) {
                if (searchItems != null) {
                    usersList.clear();
                    usersList.addAll(searchItems);
                    userMentionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // Interface Callback Functions -------------------------------------------------------------------------------
    @Override
    public void onPostSharedGroupNameClick(FeedPost feedPost, int position) {

    }

    @Override
    public void onPostDescriptionClick(FeedPost feedPost, int position) {
        if (feedPost.getShareType().equalsIgnoreCase("course")) {
            Fragment myFragment = ViewCourseFragment.newInstance(feedPost.getRedirectionId());
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, myFragment).addToBackStack(myFragment.getClass().getSimpleName()).commit();
        } else if (feedPost.getShareType().equalsIgnoreCase("session")) {
            Fragment myFragment = ViewSessionFragment.newInstance(feedPost.getRedirectionId());
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, myFragment).addToBackStack(myFragment.getClass().getSimpleName()).commit();
        } else if (feedPost.isAutoGenerated() && feedPost.getRedirectionId().trim().length() > 0) {
            Fragment myFragment = ViewGroupFragment.newInstance(feedPost.getRedirectionId(), true);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, myFragment).addToBackStack(myFragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onPostMediaClick(FeedPost feedPost, int position, int postPosition) {
        String source = feedPost.isAdvertisement() || feedPost.isAutoGenerated() ? "Admin" : TAG;
        Fragment myFragment = ViewPagerFragment.newInstance(feedPost.isBirthdayPost() || feedPost.isWelcomePost() ? "WelcomePost" : source, feedPost.getMediaFiles(), feedPost.getId(), position, 0L, true, feedPost.isAdmin(), new ViewPagerFragment.MediaPostUpdateCallback() {
            @Override
            public void onMediaPostReported() {
                // When the media is reported from the pager, the post is removed at the position
                // the adapter reported.
                mAdapter.removeItemAtPosition(postPosition);
            }

            @Override
            public void onMediaUnfollowClicked() {

            }

            @Override
            public void updateMediaList(List<RowItem> feedPostList) {

            }

            @Override
            public void updateFeedPostCounters(RowItem feedPost) {

            }

            @Override

            public void onMediaScreenDismiss() {
            }

        });
        getFragmentManager().beginTransaction().add(R.id.container, myFragment).addToBackStack(myFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onPostLikedSharedUsersButtonClick(FeedPost feedPost, int position, boolean isLikedUsers) {
        Fragment likedUsersFragment;
        // The flag picks between likers (TYPE_STATUS) and sharers (TYPE_SHARED) for the same post
        // id.
        if (isLikedUsers)
            likedUsersFragment = LikedUsersFragment.newInstance(feedPost.getId(), LikedUsersFragment.TYPE_STATUS, position);
        else
            likedUsersFragment = LikedUsersFragment.newInstance(feedPost.getId(), LikedUsersFragment.TYPE_SHARED, position);

        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, likedUsersFragment)
                .addToBackStack(likedUsersFragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onPostScrapbookDetailClick(FeedPost feedPost, int position) {
    }

    @Override
    public void onPostShareButtonClick(FeedPost feedPost, int position) {
    }

    @Override
    public void onPostCommentButtonClick(FeedPost feedPost, int position, boolean editComment) {
    }

    @Override
    public void onPostLikeButtonClick(FeedPost feedPost, int position) {
    }

    @Override
    public void onPostUndoUnFollowButtonClick(FeedPost feedPost, int position) {
    }

    @Override
    public void onPostAdvertisementClick(FeedPost item, int position) {
    }

    @Override
    public void onPostAdvertisementVisible(FeedPost item, int position) {
    }

    @Override
    public void onPostGroupNameClick(FeedPost feedPost, int position) {
    }

    @Override
    public void onPostMenuButtonClick(FeedPost feedPost, View view, int position) {
    }

    @Override
    public void onPostMenuOptionClick(FeedPost feedPost, int position, int optionId) {
    }

    @Override
    public void onPostCommentMenuButtonClick(FeedPost feedPostItems, View view, int position) {
    }

    @Override
    public void onPostCommentMenuOptionClick(FeedPost feedPostItems, int position, int optionId) {
    }
    //------- MultiSelect Interface Callback ------------------------------------------------------------------------------------------

    @Override
    public void onMultiSelectItemClick(String selectedItems, String selectedString, int selectedPosition, String keyName) {
        // Selections made under TAG_GROUP set selectedGroups. Any other key sets shareWith and
        // shows the readable selection on the share-with button.
        LogUtil.d("selectedItems: " + selectedItems);
        if (keyName.equalsIgnoreCase(TAG_GROUP)) {
            selectedGroups = selectedItems;
        } else {
            shareWith = selectedItems;
            binding.btnShareWith.setText(selectedString);
        }
    }

    public List<GroupUser> getSuggestions(QueryToken queryToken) {
        String prefix = queryToken.getKeywords().toLowerCase();
        List<GroupUser> res = new ArrayList<>();

        if (queryToken.getTokenString().startsWith("@")) {
            if (usersList != null) {
                for (GroupUser p : usersList) {
                    if (p.getSuggestiblePrimaryText().toLowerCase().startsWith(prefix)) {
                        res.add(p);
                    }
                }
            }
        }
        return res;
    }

    @Override
    public List<String> onQueryReceived(QueryToken queryToken) {
        // Suggestions are computed and delivered at once, so the single returned bucket is already
        // filled when the tokenizer receives it.
        List<String> buckets = Collections.singletonList(BUCKET);
        List<GroupUser> suggestions = getSuggestions(queryToken);
        SuggestionsResult result = new SuggestionsResult(queryToken, suggestions);
        onReceiveSuggestionsResult(result, BUCKET);
        return buckets;
    }

    @Override
    public void onReceiveSuggestionsResult(@NonNull SuggestionsResult result, @NonNull String bucket) {
        List<? extends Suggestible> suggestions = result.getSuggestions();

        // A new adapter is built for each result, and swapAdapter with true drops views recycled
        // from the previous list.
        userMentionsAdapter = new PersonMentionAdapter(getActivity(), result.getSuggestions(), this);
        binding.recyclerViewMention.swapAdapter(userMentionsAdapter, true);

        // The list is shown only when the result holds at least one suggestion.
        boolean display = suggestions != null && suggestions.size() > 0;
        displaySuggestions(display);
    }

    @Override
    public void displaySuggestions(boolean display) {
        if (display) {
            binding.recyclerViewMention.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerViewMention.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isDisplayingSuggestions() {
        // Reports suggestions as displayed exactly when the mention list is visible, matching what
        // displaySuggestions sets.
        return binding.recyclerViewMention.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onSearchItemViewClick(GroupUser item, int position) {
        // insertMention replaces the typed query with a mention span for the tapped user. An empty
        // adapter is then swapped in and the list hidden so stale matches do not linger.
        binding.edtDescription.insertMention(item);
        binding.recyclerViewMention.swapAdapter(new PersonMentionAdapter(getActivity(), new ArrayList<>(), this), true);
        displaySuggestions(false);
        binding.edtDescription.requestFocus();
    }

    @Override
    public void onViewMoreSuggestionClick(SearchItem item, int position) {

    }

    @Override
    public void onDestroy() {
        // Restores sensor-driven orientation that onCreateView locked to portrait on phones.
        super.onDestroy();

        if (getActivity() instanceof MainActivity)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
