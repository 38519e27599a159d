package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.Comment;
import com.torsaria.common.model.FeedPost;
import com.torsaria.common.model.SocialContact;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog.ProgressDialogHandler;
import java.util.List;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds the LiveData for feed, post, comment and follow actions. Each public getter follows the
 * same pattern: re-create its LiveData if null, refresh context and prefs, check the network,
 * start the request, and return the LiveData so the caller observes the result when it arrives.
 */
public class FeedPostActionViewModel extends ViewModel {

    //callback interface for request responses
    public interface onResponseReceived {
        /**
         * Passed to createComment so the caller is notified once that request gets a response.
         */
        void onResponse(String type);
    }

    private Context context;
    private SharedPrefsHandler prefs;
    private Call<ResponseBody> videoUploadCall;
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_POST = 2;
    private final int TYPE_COMMENT = 3;

    public MutableLiveData<Boolean> internetAvailable = new MutableLiveData<>();
    public MutableLiveData<String> statusMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> sessionExpired = new MutableLiveData<>();
    public MutableLiveData<List<GroupUser>> membersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<GroupUser>> groupMembersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> likedUsersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> sharedUsersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<FeedPost>> postsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<Boolean> showSuggestionsLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isPostAvailable = new MutableLiveData<>();
    public MutableLiveData<Boolean> isGroupPostAvailable = new MutableLiveData<>();
    public MutableLiveData<List<FeedPost>> commentsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<FeedPost> newCommentLiveData = new MutableLiveData<>();
    public MutableLiveData<Comment> newReplyLiveData = new MutableLiveData<>();
    public MutableLiveData<FeedPost> postDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<FeedPost> updatePostDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<Comment> updateCommentDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<FeedPost> postLikedLiveData = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> followUsersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> suggestionsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SocialContact>> socialFriendsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<Integer> postLikeCount = new MutableLiveData<>();
    public MutableLiveData<Integer> followerCount = new MutableLiveData<>();
    public MutableLiveData<Integer> followingCount = new MutableLiveData<>();
    public MutableLiveData<Integer> requestCount = new MutableLiveData<>();

    public FeedPostActionViewModel() { }

    //get search user list
    public MutableLiveData<List<GroupUser>> getSearchList(boolean showMembers, ProgressDialogHandler progressDialogHandler) {
        // Fields are initialised at declaration, so this only matters if a field was set to null.
        // Re-creating it would leave existing observers on the old instance.
        if (membersLiveDataList == null) {
            membersLiveDataList = new MutableLiveData<>();
        }
        // Context and prefs are reassigned on every call rather than in the constructor, so the
        // request started below sees freshly set values.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        // When offline, this method and the other Toast-showing getters only show a message. No
        // value is posted, so observers keep whatever they last received.
        if (CommonUtils.isNetworkAvailable(context)) {
            getUsersList(showMembers, progressDialogHandler);
        } else { Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show(); }
        // The request completes after this returns. Until then, observers still see the previous
        // value, if any.
        return membersLiveDataList;
    }

    //get content feeds list
    public MutableLiveData<List<FeedPost>> getFeedsList(String paramAction, String paramDataID, String noDataTitle, int pageIndex, int pageSize,
                             ProgressDialogHandler progressDialogHandler) {
        if (postsLiveDataList == null) {
            postsLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            // setValue must run on the main thread, so getFeedsList has to be called from there.
            // The Toast calls in the other getters carry the same requirement.
            internetAvailable.setValue(true);
            getMyFeedsPost(paramAction, paramDataID, noDataTitle, pageIndex, pageSize, progressDialogHandler);
        }else{ internetAvailable.setValue(false); }
        return postsLiveDataList;
    }

    //get post detail
    public MutableLiveData<FeedPost> getPostDetail(String postId, ProgressDialogHandler progressDialogHandler) {
        if (postDetailLiveData == null) {
            postDetailLiveData = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getPostDetailForId(context, postId, progressDialogHandler);
        } else { Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show(); }
        return postDetailLiveData;
    }

    //get comments list for post
    public MutableLiveData<List<FeedPost>> getPostComments(String postId, int pageIndex, int pageSize, ProgressDialogHandler progressDialogHandler) {
        if (commentsLiveDataList == null) {
            commentsLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getPostCommentsList(postId, pageIndex, pageSize, progressDialogHandler);
        } else { Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show(); }
        return commentsLiveDataList;
    }

    //method to create comment
    public MutableLiveData<FeedPost> createComment(String postId, String comment, String parentId, ProgressDialogHandler progressDialogHandler, onResponseReceived responseReceived) {
        if (newCommentLiveData == null) { newCommentLiveData = new MutableLiveData<>(); }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            createCommentForPost(postId, comment, parentId, progressDialogHandler, responseReceived);
        } else { Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show(); }
        return newCommentLiveData;
    }

    public MutableLiveData<List<SearchItem>> getFollowUsersData(String userId, String listTag, int pageIndex, int pageSize, ProgressDialogHandler progressDialogHandler) {
        if (followUsersLiveDataList == null) { followUsersLiveDataList = new MutableLiveData<>(); }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getFollowUsersList(userId, listTag, pageIndex, pageSize, progressDialogHandler);
        } else { Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return followUsersLiveDataList;
    }

    public MutableLiveData<List<SearchItem>> getUserSuggestionsList(String userId, String listType, String currentUserId,
                                                                    String searchText, int pageIndex, int pageSize, ProgressDialogHandler progressDialogHandler) {
        if (suggestionsLiveDataList == null) {
            suggestionsLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        // When offline, nothing is shown or posted here. The caller gets the unchanged LiveData
        // back silently.
        if (CommonUtils.isNetworkAvailable(context)) {
            getSuggestionsList(userId, listType, currentUserId, searchText, pageIndex, pageSize, progressDialogHandler);
        }
        return suggestionsLiveDataList;
    }

}
