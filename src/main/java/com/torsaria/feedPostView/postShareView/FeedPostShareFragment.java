/*
 * Lets the user share an existing feed post with their own text, choose who can see it, and turn
 * any @-mentions in that text into tagged HTML before sending. On creation it reads the post id,
 * the source screen and the group id from its arguments. It shows the post as a preview through
 * the view model's post-detail LiveData, and loads the people who can be mentioned, choosing the
 * source list from the post's visibility and group type. The visibility spinner and the
 * multi-select picker fill shared fields (postVisibility, selectedGroups, shareWith); sharePost
 * checks these and postDataToServer sends them. Typing "@" in the description makes the Spyglass
 * tokenizer ask this fragment for suggestions, which are filtered from usersList, and picking one
 * inserts a mention span.
 */
package com.torsaria.feedPostView.postShareView;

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
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.likedByUsersView.LikedUsersFragment;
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
 * Serves as its own callback for the preview rows, the multi-select picker, the mention tokenizer,
 * the suggestion list's visibility and taps on suggestion rows.
 */
public class FeedPostShareFragment extends Fragment implements FeedPostCallback, MultiSelectUserFragment.MultiSelectItemCallback, QueryTokenReceiver, SuggestionsResultListener, SuggestionsVisibilityManager, PersonMentionAdapter.SearchItemViewCallback {

    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_POST = 2;
    private final int TYPE_COMMENT = 3;

    /**
     * Assigned in onCreateView; every view access in the class goes through it.
     */
    private FeedPostShareFragmentBinding binding;
    /**
     * Stays null unless setResponseCallback is called before sharing, and is handed unchanged to
     * the view model's sharePost.
     */
    private FeedPostActionViewModel.onResponseReceived responseReceived;

    private int limit = 20, offset = 0;
    private final String TAG = getClass().getSimpleName();
    /**
     * The two tags are passed to MultiSelectUserFragment and come back in onMultiSelectItemClick,
     * which uses them to decide which field the selection fills; BUCKET is the name of the only
     * suggestion bucket.
     */
    private String TAG_GROUP = "TAG_GROUP", TAG_USERS = "TAG_USERS", BUCKET = "BUCKET_USERS";
    /**
     * Backs the preview adapter: getPostDetail seeds it with a placeholder row, and the
     * post-detail observer then appends the loaded post.
     */
    private List<FeedPost> homeFeedList = new ArrayList<>();
    /**
     * Holds the mention candidates. Whichever member loader answers clears and refills it, and
     * getSuggestions filters it.
     */
    private List<GroupUser> usersList = new ArrayList<>();
    /**
     * The order of the rows sets the spinner positions, so position 0 is "everyone" with code "2",
     * which matches the default set in setPostVisibilityAdapter.
     */
    private List<RowItem> postVisibilityList = new ArrayList<>();
    private FeedPostShareAdapter mAdapter;
    private FeedPostActionViewModel feedPostActionViewModel;
    private SharedPrefsHandler prefs;
    /**
     * Filled from the arguments. createPostFrom equal to "ViewGroupFragment" changes the
     * visibility code and what happens after a successful share.
     */
    private String createPostFrom = "", postId = "", groupId = "";
    private boolean isPostOwner = false;
    /**
     * postVisibility is the code sent to the server; selectedGroups and shareWith hold the
     * selection strings returned by the picker.
     */
    private String postVisibility = "", selectedGroups = "", shareWith = "";
    /**
     * Read from the scrapbook edit boxes at share time and emptied by resetScrapbookFields.
     */
    private String strWhy = "", strWhere = "", strWhen = "", strWhat = "", strWho = "";
    private SpinnerRowItemDropdownAdapter visibilityAdapter;

    /**
     * Words break only on spaces, "@" starts an explicit mention, and a query can span up to two
     * keywords, so a typed first and last name is still one query.
     */
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder().
            setWordBreakChars(" ").
            setExplicitChars("@").
            setMaxNumKeywords(2).
            setThreshold(1).
            build();

    /**
     * Replaced on each suggestion result and after each pick, so it is not always the adapter
     * built over usersList.
     */
    private PersonMentionAdapter userMentionsAdapter;
    /**
     * Working state for postDataToServer: originalDescriptionText is the plain text not yet
     * consumed, and formattedDescriptionText is the output built so far.
     */
    String originalDescriptionText = "";
    String formattedDescriptionText = "";


    /**
     * The bundle keys must match the ones onCreateView reads back.
     */
    public static Fragment newInstance(String from, String postId, String groupId) {
        Fragment fragment = new FeedPostShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("createPostFrom", from);
        bundle.putString("postId", postId);
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.feed_post_share_fragment, container, false);
        View root = binding.getRoot();
        binding.setLifecycleOwner(this);

        // With no arguments, all three fields become empty strings so the later equalsIgnoreCase
        // calls have a value to work on.
        Bundle bundle = getArguments();
        if (bundle != null) {
            createPostFrom = bundle.getString("createPostFrom");
            postId = bundle.getString("postId");
            groupId = bundle.getString("groupId");
        } else {
            createPostFrom = "";
            postId = "";
            groupId = "";
        }

        // initRecyclerView must run first because it creates feedPostActionViewModel, which
        // setPostDetailObserver and the spinner's handlers use.
        prefs = new SharedPrefsHandler(getActivity());
        initRecyclerView();
        setClickListeners();
        setPostDetailObserver();
        setPostVisibilityAdapter();
        initUserTagging();

        return root;
    }


    public void setResponseCallback(FeedPostActionViewModel.onResponseReceived responseCallback) {
        this.responseReceived = responseCallback;
    }

    private void initRecyclerView() {

        // The view model is scoped to this fragment, so its LiveData lasts only as long as this
        // screen.
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);

        // The adapter shares homeFeedList, so rows change only after notifyDataSetChanged is
        // called on this same list.
        mAdapter = new FeedPostShareAdapter(getContext(), TAG, homeFeedList, this);
        binding.recyclerView.setAdapter(mAdapter);
        // With no item animator, notifyDataSetChanged redraws the rows without change animations.
        binding.recyclerView.setItemAnimator(null);

        // Stops the outer scroll view from taking the gesture while the description is touched, so
        // the field can scroll its own text; returning false still lets the field handle the
        // touch.
        binding.edtDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    private void initUserTagging() {

        usersList.clear();

        // Connects the tokenizer to this fragment, which answers queries and shows or hides the
        // suggestion list.
        binding.edtDescription.setQueryTokenReceiver(this);
        binding.edtDescription.setTokenizer(new WordTokenizer(tokenizerConfig));
        binding.edtDescription.setSuggestionsVisibilityManager(this);
        binding.edtDescription.setHint(getResources().getString(R.string.write_something_to_post));

        // The first adapter is built over usersList and stays hidden until a query finds matches.
        userMentionsAdapter = new PersonMentionAdapter(getContext(), usersList, this);
        binding.recyclerViewMention.setAdapter(userMentionsAdapter);
        displaySuggestions(false);
    }

    private void setClickListeners() {
        // Hides the keyboard, blocks repeated taps, then validates the form and sends.
        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(getActivity());
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                sharePost();
            }
        });

        // Opens the user picker preloaded with the current shareWith; the result comes back
        // through onMultiSelectItemClick under TAG_USERS.
        binding.btnShareWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                Fragment usersFragment = MultiSelectUserFragment.newInstance(TAG_USERS, shareWith, FeedPostShareFragment.this);
                // The picker is added on top of this fragment rather than replacing it, so this
                // screen's fields and state survive until the user returns.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, usersFragment).addToBackStack(usersFragment.getClass().getSimpleName()).commit();
            }
        });

    }


    private void setPostVisibilityAdapter() {

        // Defaults to code "2" with the group from the arguments. When opened from a group view,
        // the spinner is hidden and code "30" is sent along with that group id.
        postVisibility = "2";
        selectedGroups = groupId;
        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            binding.txtShareWithTitle.setVisibility(View.GONE);
            binding.spnShareWith.setVisibility(View.GONE);
            postVisibility = "30";
            selectedGroups = groupId;
        }

        // Codes by position: 0 is "2", 1 is "1", 2 is "5", 3 is "6", 4 is "3".
        postVisibilityList.clear();
        postVisibilityList.add(new RowItem(getString(R.string.everyone), String.valueOf("2")));
        postVisibilityList.add(new RowItem(getString(R.string.followers), String.valueOf("1")));
        postVisibilityList.add(new RowItem(getString(R.string.mutual), String.valueOf("5")));
        postVisibilityList.add(new RowItem(getString(R.string.individual), String.valueOf("6")));
        postVisibilityList.add(new RowItem(getString(R.string.group), String.valueOf("3")));

        visibilityAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, postVisibilityList);
        binding.spnShareWith.setAdapter(visibilityAdapter);

        // Uses a listener that also fires when the same row is picked again, so picking Group or
        // Individual a second time reopens its picker.
        binding.spnShareWith.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    RowItem selectedState = postVisibilityList.get(position);
                    // Rows with blank names are ignored and leave postVisibility unchanged.
                    if (selectedState.getName().trim().length() > 0) {
                        postVisibility = selectedState.getCode();

                        // "3" opens the group picker and clears the scrapbook fields; "4" shows
                        // the scrapbook section and loads the scrapbook member list; "6" clears
                        // and opens the user picker; any other code clears and hides the scrapbook
                        // section.
                        if (postVisibility.equalsIgnoreCase("3")) {
                            Fragment groupsFragment = MultiSelectUserFragment.newInstance(TAG_GROUP, selectedGroups, FeedPostShareFragment.this);
                            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, groupsFragment).addToBackStack(groupsFragment.getClass().getSimpleName()).commit();
                            // resetScrapbookFields also empties shareWith and reloads the general
                            // member list for mentions.
                            resetScrapbookFields();
                        } else if (postVisibility.equalsIgnoreCase("4")) {
                            binding.layoutScrapbookDetail.setVisibility(View.VISIBLE);
                            getMembersList(true);
                        } else if (postVisibility.equalsIgnoreCase("6")) {
                            resetScrapbookFields();
                            Fragment usersFragment = MultiSelectUserFragment.newInstance(TAG_USERS, shareWith, FeedPostShareFragment.this);
                            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, usersFragment).addToBackStack(usersFragment.getClass().getSimpleName()).commit();
                        } else {
                            resetScrapbookFields();
                            binding.layoutScrapbookDetail.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    // On an exception the error is logged, and postVisibility keeps whatever value
                    // it had already taken.
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Appends one mention, or with null the remaining text, to formattedDescriptionText and
     * consumes it from originalDescriptionText, so calls must follow the mentions in text order.
     * Example: remaining text "Hi Ann there" with mention "Ann" gives index 3, appends " Hi " and
     * the span, and leaves " there"; the null call then appends "  there".
     */
    private void getTaggedUserString(Mentionable mention) {

        // Once the text is fully consumed, later calls, including the final null flush, add
        // nothing.
        if (originalDescriptionText.trim().length() == 0) {
            return;
        }

        try {
            if (mention != null) {
                // Searches only the unconsumed text and takes the first occurrence of the trimmed
                // name, so the same name typed earlier as plain text is matched there instead.
                int indexOfHyperlink = originalDescriptionText.indexOf(mention.getSuggestiblePrimaryText().trim());
                // A mention at the very start appends only the span, with no leading space.
                if (indexOfHyperlink == 0) {
                    String userTagString = "<span class=\"tag\" id=\"" + mention.getSuggestibleId() + "\" contenteditable=\"false\">"
                            + mention.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText = formattedDescriptionText + userTagString;
                    // If the mention covers all of the remaining text, nothing is left to consume.
                    if (mention.getSuggestiblePrimaryText().trim().length() == originalDescriptionText.trim().length()) {
                        originalDescriptionText = "";
                    } else {
                        originalDescriptionText = originalDescriptionText.substring(mention.getSuggestiblePrimaryText().length(), originalDescriptionText.length());
                    }
                } else {
                    // The text before the mention is appended after a single space, then the span
                    // follows directly.
                    if (originalDescriptionText.length() >= indexOfHyperlink) {
                        formattedDescriptionText = formattedDescriptionText + " " + originalDescriptionText.substring(0, indexOfHyperlink);
                    }
                    String userTagString = "<span class=\"tag\" id=\"" + mention.getSuggestibleId() + "\" contenteditable=\"false\">"
                            + mention.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText = formattedDescriptionText + userTagString;
                    // Drops the prefix and the name so the next mention is searched for after this
                    // one.
                    originalDescriptionText = originalDescriptionText.substring(indexOfHyperlink + mention.getSuggestiblePrimaryText().trim().length(), originalDescriptionText.length());
                }
            } else {
                // With null, whatever is left after the last mention is appended after a space,
                // which finishes the text.
                formattedDescriptionText = formattedDescriptionText + " " + originalDescriptionText;
                originalDescriptionText = "";
            }
        } catch (Exception e) {
            // On an exception it logs the error, and the formatted text keeps what was built
            // before the failure.
            LogUtil.e(e.getMessage());
        }
        LogUtil.d(originalDescriptionText);
    }

    private void sharePost() {

        // Reads and trims every input at share time, so the scrapbook fields hold what is on
        // screen when the user taps, not when they typed.
        String strDescription = binding.edtDescription.getText().toString().trim();
        strWhy = binding.edtWhy.getText().toString().trim();
        strWhere = binding.edtWhere.getText().toString().trim();
        strWhen = binding.edtWhen.getText().toString().trim();
        strWhat = binding.edtWhat.getText().toString().trim();
        strWho = binding.edtWho.getText().toString().trim();


        // Each visibility that needs a target is checked against its own selection field; other
        // codes, including "30", go straight to sending.
        if (postVisibility.equalsIgnoreCase("3") && selectedGroups.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_group, Toast.LENGTH_SHORT).show();
        } else if (postVisibility.equalsIgnoreCase("4") && shareWith.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_student, Toast.LENGTH_SHORT).show();
        } else if (postVisibility.equalsIgnoreCase("6") && shareWith.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_user, Toast.LENGTH_SHORT).show();
        } else {
            postDataToServer();
        }

    }

    /**
     * Builds the comma-separated ids of the tagged users and the HTML description, then sends them
     * with the visibility, the groups, the scrapbook fields and shareWith.
     */
    private void postDataToServer() {

        StringBuilder taggedUserIds = new StringBuilder();

        originalDescriptionText = binding.edtDescription.getText().toString().trim();
        formattedDescriptionText = "";
        // Copies the spans into a new list so that sorting leaves the editor's own list untouched.
        List<MentionSpan> mentionSpans = new ArrayList<>(binding.edtDescription.getMentionsText().getMentionSpans());
        // Sorts by the span start in the text so getTaggedUserString consumes the text from left
        // to right; for mentions at positions 10 and 3, the one at 3 is handled first.
        Collections.sort(mentionSpans, (a, b) -> Integer.compare(binding.edtDescription.getText().getSpanStart(a), binding.edtDescription.getText().getSpanStart(b)));
        for (int i = 0; i < mentionSpans.size(); i++) {

            LogUtil.d("SELECTED IDS: " + mentionSpans.get(i).getMention().getSuggestibleId());
            // The first id is written without a comma; two mentions with ids 12 and 34 give
            // "12,34".
            if (taggedUserIds.toString().trim().length() == 0) {
                taggedUserIds.append(mentionSpans.get(i).getMention().getSuggestibleId());
            } else {
                taggedUserIds.append(",").append(mentionSpans.get(i).getMention().getSuggestibleId());
            }


            getTaggedUserString(mentionSpans.get(i).getMention());

        }
        // The null call appends the text after the last mention, or the whole text when there are
        // no mentions.
        getTaggedUserString(null);

        // On error only the dialog is hidden and the screen stays open. On success, a share from a
        // group view just goes back; otherwise it empties MyApplication's homeScreenList, goes
        // back, shows a fresh home feed and selects footer tab 0.
        feedPostActionViewModel.sharePost(postId, formattedDescriptionText, taggedUserIds.toString(), postVisibility, selectedGroups, strWhy, strWhere, strWhen, strWhat, strWho, shareWith, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
                    getFragmentManager().popBackStack();
                } else {
                    MyApplication.get().homeScreenList.clear();
                    getFragmentManager().popBackStack();
                    getFragmentManager().beginTransaction().replace(R.id.container, HomeFeedFragment.newInstance("")).commit();
                    ((MainActivity) getActivity()).changeFooterSelectedItem(0);
                }
            }
        }, responseReceived);

    }

    private void setPostDetailObserver() {

        // Each non-null post is appended after the placeholder. It then sets the ownership flag
        // and chooses the mention source: a group post uses code "30" with the general list for a
        // Public group or the group's members otherwise, a scrapbook post uses the scrapbook list,
        // and any other post uses the general list.
        feedPostActionViewModel.postDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost responseData) {

                if (responseData != null) {
                    homeFeedList.add(responseData);
                    mAdapter.notifyDataSetChanged();

                    if (responseData.getUser() != null) {
                        // Compares the stored user id with the post author's id, ignoring case.
                        isPostOwner = prefs.getUserId().equalsIgnoreCase(responseData.getUser().getId());
                        mAdapter.setPostOwner(isPostOwner);

                        if (responseData.getPostVisibility().equalsIgnoreCase("3")) {
                            postVisibility = "30";
                            if (responseData.getSharedPostGroupType().equalsIgnoreCase("Public")) {
                                getMembersList(false);
                            } else {
                                getGroupMemberList(responseData.getShareWithId());
                            }
                        } else if (responseData.isScrapbook()) {
                            getMembersList(true);
                        } else {
                            getMembersList(false);
                        }
                    }
                }
            }
        });

        // The request is sent after the observer is registered, so its result reaches the observer
        // above.
        getPostDetail();
    }

    private void getPostDetail() {
        // Resets the list and paging offset, then adds a blank FeedPost as the first row before
        // the real post arrives.
        homeFeedList.clear();
        offset = 0;

        homeFeedList.add(new FeedPost("", null, "", "", "", 0, 0, 0, "", "", "", false, "",
                new ArrayList<>(), false, false, false, 1));

        feedPostActionViewModel.getPostDetail(postId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });
    }


    /**
     * Empties the scrapbook strings, their edit boxes and the shareWith selection and its label,
     * hides the scrapbook section, then reloads the general mention list.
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


    private void getGroupMemberList(String groupId) {
        // Group members replace usersList when they arrive, so mentions are limited to that group.
        feedPostActionViewModel.groupMembersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> responseData) {

                if (responseData != null) {
                    usersList.clear();
                    usersList.addAll(responseData);
                    userMentionsAdapter.notifyDataSetChanged();
                }
            }
        });

        // Asks the view model for the group's members and shows a progress dialog while the
        // request runs.
        feedPostActionViewModel.taggingGroupMembers(groupId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });
    }

    private void getMembersList(boolean isScrapbook) {

        // The progress callbacks are empty, so this load runs without a dialog; its result
        // replaces usersList through the LiveData returned by getSearchList.
        feedPostActionViewModel.getSearchList(isScrapbook, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess() {

            }
        }).observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> responseData) {

                if (responseData != null) {
                    usersList.clear();
                    usersList.addAll(responseData);
                    userMentionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPostDescriptionClick(FeedPost post, int position) {
        if (post.getShareType().equalsIgnoreCase("course")) {
            Fragment viewCourseFragment = ViewCourseFragment.newInstance(post.getRedirectionId());
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewCourseFragment).addToBackStack(viewCourseFragment.getClass().getSimpleName()).commit();
        } else if (post.getShareType().equalsIgnoreCase("session")) {
            Fragment viewSession = ViewSessionFragment.newInstance(post.getRedirectionId());
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewSession).addToBackStack(viewSession.getClass().getSimpleName()).commit();
        } else if (post.isAutoGenerated() && post.getRedirectionId().trim().length() > 0) {
            Fragment viewGroupFragment = ViewGroupFragment.newInstance(post.getRedirectionId(), true);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewGroupFragment).addToBackStack(viewGroupFragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onPostGroupNameClick(FeedPost post, int position) {

    }

    @Override
    public void onPostSharedGroupNameClick(FeedPost post, int position) {

    }

    @Override
    public void onPostMediaClick(FeedPost post, int position, int positionOffset) {
        String from = TAG;
        if (post.isAdvertisement() || post.isAutoGenerated()) {
            from = "Admin";
        }

        // Every update callback is empty, so changes made in the viewer do not reach the preview
        // here.
        Fragment fragment = ViewPagerFragment.newInstance(post.isBirthdayPost() || post.isWelcomePost() ? "WelcomePost" : from, post.getMediaFiles(), post.getId(), position, 0L, true, post.isAdmin(), new ViewPagerFragment.MediaPostUpdateCallback() {
            @Override
            public void updateMediaList(List<RowItem> mediaFiles) {
            }

            @Override
            public void updateFeedPostCounters(RowItem feedPostCounters) {

            }

            @Override
            public void onMediaPostReported() {

            }

            @Override
            public void onMediaUnfollowClicked() {

            }

            @Override
            public void onMediaScreenDismiss() {

            }

        });
        getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onPostAdvertisementClick(FeedPost post, int position) {

    }

    @Override
    public void onPostAdvertisementVisible(FeedPost post, int position) {

    }

    @Override
    public void onPostLikeButtonClick(FeedPost post, int position) {

    }

    @Override
    public void onPostCommentButtonClick(FeedPost post, int position, boolean fromComment) {

    }

    @Override
    public void onPostLikedSharedUsersButtonClick(FeedPost post, int position, boolean isStatus) {
        Fragment fragment;
        // isStatus chooses between the status list and the shared-by list for the same post.
        if (isStatus) {
            fragment = LikedUsersFragment.newInstance(post.getId(), LikedUsersFragment.TYPE_STATUS, position);
        } else {
            fragment = LikedUsersFragment.newInstance(post.getId(), LikedUsersFragment.TYPE_SHARED, position);
        }
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onPostShareButtonClick(FeedPost post, int position) {

    }

    @Override
    public void onPostUndoUnFollowButtonClick(FeedPost post, int position) {

    }

    @Override
    public void onPostMenuButtonClick(FeedPost post, View anchor, int position) {

    }

    @Override
    public void onPostMenuOptionClick(FeedPost post, int option, int position) {

    }

    @Override
    public void onPostCommentMenuButtonClick(FeedPost post, View anchor, int position) {

    }

    @Override
    public void onPostCommentMenuOptionClick(FeedPost post, int option, int position) {

    }

    @Override
    public void onPostScrapbookDetailClick(FeedPost post, int position) {

    }

    @Override
    public void onViewMoreSuggestionClick(SearchItem item, int position) {

    }

    @Override
    public void onMultiSelectItemClick(String selectedItems, String SelectedItemNames, int position, String tag) {
        LogUtil.d("selectedItems: " + selectedItems);
        // The tag sends group picks to selectedGroups only; user picks fill shareWith and also
        // label the share-with button with the chosen names.
        if (tag.equalsIgnoreCase(TAG_GROUP)) {
            selectedGroups = selectedItems;
        } else {
            shareWith = selectedItems;
            binding.btnShareWith.setText(SelectedItemNames);
        }
    }

    @Override
    public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
        // Works synchronously: it builds the suggestions, pushes the result at once and reports
        // the single bucket it used.
        List<String> buckets = Collections.singletonList(BUCKET);
        List<GroupUser> suggestions = getSuggestions(queryToken);
        onReceiveSuggestionsResult(new SuggestionsResult(queryToken, suggestions), BUCKET);
        return buckets;
    }


    /**
     * Filters the loaded users to those whose name starts with the typed "@" query.
     */
    public List<GroupUser> getSuggestions(QueryToken queryToken) {

        // Matching ignores case and uses only the start of the text, so "@an" suggests "Ann Lee"
        // but not "Joann"; tokens not starting with "@" get an empty list.
        String prefix = queryToken.getKeywords().toLowerCase();
        List<GroupUser> suggestions = new ArrayList<>();

        if (queryToken.getTokenString().startsWith("@")) {
            if (usersList != null) {
                for (GroupUser token : usersList) {
                    if (token.getSuggestiblePrimaryText().toLowerCase().startsWith(prefix)) {
                        suggestions.add(token);
                    }
                }
            }
        }

        return suggestions;
    }

    @Override
    public void onReceiveSuggestionsResult(@NonNull SuggestionsResult result, @NonNull String bucket) {
        List<?> suggestions = result.getSuggestions();
        // The list is shown only for a non-empty result; a new adapter over the result is swapped
        // in, and the old rows are removed.
        boolean display = suggestions != null && suggestions.size() > 0;
        userMentionsAdapter = new PersonMentionAdapter(getActivity(), result.getSuggestions(), this);
        binding.recyclerViewMention.swapAdapter(userMentionsAdapter, true);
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
        return binding.recyclerViewMention.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onSearchItemViewClick(GroupUser searchItem, int position) {
        // After inserting the mention, an empty adapter replaces the suggestions and the list is
        // hidden, so the old matches do not stay on screen.
        binding.edtDescription.insertMention(searchItem);

        PersonMentionAdapter searchAdapter = new PersonMentionAdapter(getActivity(), new ArrayList<Mentionable>(), this);
        binding.recyclerViewMention.swapAdapter(searchAdapter, true);
        displaySuggestions(false);
        // Moves focus back to the description so the user can keep typing after the mention.
        binding.edtDescription.requestFocus();
    }

}
