/*
 * Shows a searchable, paged list of users, students or groups, lets the user tick several of them,
 * and returns the ticked ids to whoever opened it. The selectedFrom argument picks the mode:
 * TAG_USERS, TAG_STUDENTS, or anything else for groups. Each mode sends its requests to its own
 * loader, which fetches a page over Retrofit, parses the JSON into SearchItem rows and appends
 * them to selectionList, the list the adapter shows. Ticked ids live in selectedIdsMap, which is
 * seeded from the selectedItems argument, updated on every row click and read by each loader to
 * pre-tick rows. Typing restarts the search from offset 0 after a one-second pause, and
 * searchCount lets answers to an older search be dropped; once a first page succeeds, a Paginate
 * helper asks for further pages by moving offset in steps of limit.
 */
package com.torsaria.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.torsaria.R;
import com.torsaria.common.adapters.MultiSelectUserAdapter;
import com.torsaria.databinding.MultiselectRowitemFragmentBinding;
import com.torsaria.notificationView.notificationViewHolders.NotificationsViewHolder;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;
import com.paginate.Paginate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MultiSelectItemViewCallback so that the adapter's rows report taps back through
 * onMultiSelectItemClick(SearchItem, int), which keeps selectedIdsMap in step with what is ticked
 * on screen.
 */
public class MultiSelectUserFragment extends Fragment implements NotificationsViewHolder.MultiSelectItemViewCallback {
    private String TAG = getClass().getSimpleName();
    private MultiselectRowitemFragmentBinding binding;
    private SharedPrefsHandler prefs;
    /**
     * The rows on screen, shared with the adapter, which is built over this same list. It is
     * therefore cleared and appended in place, never replaced, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<SearchItem> selectionList = new ArrayList<>();
    /**
     * Set of ticked ids kept as a map whose key and value are both the id. Only the keys are read
     * when the result is built, and duplicate ids collapse into one entry.
     */
    private HashMap<String, String> selectedIdsMap = new HashMap<>();
    private boolean[] selection = null;
    /**
     * Mode switch, compared case-insensitively: TAG_USERS, TAG_STUDENTS, or any other value, which
     * falls through to the group endpoints.
     */
    private String selectedFrom = "";
    /**
     * Comma-separated ids that should start out ticked, for example "12,7".
     */
    private String selectedItems = "";
    /**
     * Page size sent with every request. onLoadMore advances offset by this amount, so pages start
     * at 0, 500, 1000 and so on.
     */
    private int limit = 500;
    /**
     * Start of the page requested next. getSearchResults resets it to 0, and the pagination
     * handlers move it forward or back by limit.
     */
    private int offset = 0;
    /**
     * Reported to Paginate through isLoading. Only follow-up pages set it; first-page requests
     * show a progress dialog instead and leave it false.
     */
    private boolean loadingInProgress = false;
    /**
     * Set once a page comes back with no rows, which tells Paginate to stop calling onLoadMore
     * until a new search clears it.
     */
    private boolean hasLoadedAllItems = false;
    /**
     * Read only by the students and my-groups loaders when deciding whether to show the no-result
     * toast. The text in the search box is read from the view, not from this field.
     */
    private String query = "";
    /**
     * Counts the searches started. An answer that comes for an earlier search is dropped.
     */
    private int searchCount = 0;
    /**
     * Debounce timer for the search box. A java.util.Timer cannot be scheduled again after cancel,
     * so a new one is created for each pending search.
     */
    private Timer timer = new Timer();
    /**
     * Quiet time after the last qualifying change to the search box before the search runs.
     */
    private final long DELAY = 1000; // in ms
    private MultiSelectUserAdapter adapter;
    /**
     * Pagination helper bound to the recycler view. getPaginationList builds it again each time a
     * first page succeeds.
     */
    private Paginate paginate;
    /**
     * This is static, so it is shared by every instance of this fragment. Each newInstance call
     * replaces it, and so does onAttach with the target fragment, the screen that opened the
     * picker, which a recreated picker finds recreated. Whichever was set last receives the result.
     */
    private static MultiSelectItemCallback callback;

    /**
     * Packs both strings into the fragment arguments so they outlive recreation, and stores the
     * receiver in the static callback. When the receiver is itself a fragment, it is also recorded
     * as the target, which onAttach reads back later.
     */
    public static Fragment newInstance(String selectedFrom, String selectedItems, MultiSelectItemCallback multiSelectItemCallback) {
        Fragment fragment = new MultiSelectUserFragment();
        Bundle args = new Bundle();
        args.putString("selectedFrom", selectedFrom);
        args.putString("selectedItems", selectedItems);
        fragment.setArguments(args);
        callback = multiSelectItemCallback;
        if (multiSelectItemCallback instanceof Fragment) {
            fragment.setTargetFragment((Fragment) multiSelectItemCallback, 0);
        }
        return fragment;
    }

    /**
     * Runs before onCreateView. When there is no target, or the target does not implement
     * MultiSelectItemCallback, the static callback keeps whatever value it already had.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getTargetFragment() instanceof MultiSelectItemCallback) {
            callback = (MultiSelectItemCallback) getTargetFragment();
        }
    }

    /**
     * The order matters here: the arguments are read and selectedIdsMap is seeded before the init
     * method runs, because that method starts the first load, and the loaders check the map to
     * pre-tick rows.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.multiselect_rowitem_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        Bundle args = getArguments();
        // With no arguments, both strings fall back to empty, and the empty selectedFrom then
        // selects the groups mode.
        if (args != null) {
            selectedFrom = args.getString("selectedFrom");
            selectedItems = args.getString("selectedItems");
        } else {
            selectedFrom = "";
            selectedItems = "";
        }

        // Must be created before the init call below, because the first request reads the auth
        // token from it.
        prefs = new SharedPrefsHandler(getActivity());

        setSelectedItems();

        // All three init methods build the same adapter over selectionList and selectedIdsMap and
        // start an unfiltered search. The mode only makes a difference later, inside
        // getSearchResults and onLoadMore.
        if (selectedFrom.equalsIgnoreCase("TAG_USERS")) {
            initShareWithRecyclerView();
        } else if (selectedFrom.equalsIgnoreCase("TAG_STUDENTS")) {
            initStudentsRecyclerView();
        } else {
            initGroupRecyclerView();
        }

        setSearchFilter();
        setClickListeners();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    /**
     * Wires the action button, which turns the ticked set into the result handed to the static
     * callback.
     */
    private void setClickListeners() {
        binding.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder sbSelected = new StringBuilder();
                StringBuilder sbValues = new StringBuilder();
                boolean needComma = false;
                int count = 0;
                // Both builders receive the same keys, so the two strings sent back are equal.
                // HashMap iteration has no fixed order: ticking 12 then 7 can give "12,7" or
                // "7,12", with a count of 2 either way.
                for (String key :selectedIdsMap.keySet()) {
                    if (needComma) {
                        sbSelected.append(",");
                        sbValues.append(",");
                    }
                    sbSelected.append(key);
                    sbValues.append(key);
                    count++;
                    needComma = true;
                }

                String selected = sbSelected.toString();
                LogUtil.d("Selected Items: " + selected);
                // An empty set produces an empty string and only a toast. Otherwise the picker is
                // popped from the back stack first and the receiver is told afterwards, together
                // with selectedFrom so it can tell which picker answered.
                if (selected.trim().length() > 0) {
                    getFragmentManager().popBackStack();
                    if (callback != null) {
                        callback.onMultiSelectItemClick(sbSelected.toString(), sbValues.toString(), count, selectedFrom);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.please_select_atleast_one_option, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rebuilds selectedIdsMap from selectedItems. Each piece is trimmed, blank pieces are skipped
     * and repeats collapse into one key: " 12, ,7,12" yields the keys "12" and "7", and an empty
     * string leaves the map empty.
     */
    private void setSelectedItems() {
        selectedIdsMap.clear();
        if (selectedItems.trim().length() > 0) {
            String[] items = selectedItems.split(",");
            for (String item :
                    items) {
                if (item.trim().length() > 0) {
                    selectedIdsMap.put(item.trim(), item.trim());
                }
            }
        }
    }

    /**
     * Group mode: hides the two date buttons, shows the member search field, and loads the first
     * page with no filter, which becomes the user's own groups.
     */
    private void initGroupRecyclerView() {
        adapter = new MultiSelectUserAdapter(getActivity(), selectionList, selectedIdsMap, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);
        binding.btnStartDate.setVisibility(View.GONE);
        binding.btnEndDate.setVisibility(View.GONE);
        binding.tilSearchMember.setVisibility(View.VISIBLE);
        getSearchResults("");
    }

    /**
     * Users mode: the same view setup as the group mode, followed by an unfiltered first page of
     * users.
     */
    private void initShareWithRecyclerView() {
        adapter = new MultiSelectUserAdapter(getActivity(), selectionList, selectedIdsMap, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);
        binding.btnStartDate.setVisibility(View.GONE);
        binding.btnEndDate.setVisibility(View.GONE);
        binding.tilSearchMember.setVisibility(View.VISIBLE);
        getSearchResults("");
    }

    /**
     * Students mode: the same view setup, followed by an unfiltered first page of the student
     * list.
     */
    private void initStudentsRecyclerView() {
        adapter = new MultiSelectUserAdapter(getActivity(), selectionList, selectedIdsMap, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);
        binding.btnStartDate.setVisibility(View.GONE);
        binding.btnEndDate.setVisibility(View.GONE);
        binding.tilSearchMember.setVisibility(View.VISIBLE);
        getSearchResults("");
    }

    /**
     * Debounces the search box. Each change cancels the pending timer in onTextChanged, and
     * afterTextChanged then decides what to start. Clearing the box reloads at once with no
     * filter; one or two characters start nothing, so the list keeps its last contents; three or
     * more characters wait DELAY before searching.
     */
    private void setSearchFilter() {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // user is typing: reset already started timer (if existing)
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The length decisions use the trimmed text, but the search itself is sent the
                // untrimmed text.
                if (s.toString().trim().length() == 0) {
                    getSearchResults("");
                } else if (s.toString().trim().length() >= 3) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // A TimerTask runs on the timer's own background thread. The search
                            // clears the list and notifies the adapter, so it is posted to the
                            // main looper.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                try {
                                    // The Editable is read only when the task runs, so this passes
                                    // whatever the box holds at that moment, not the text at the
                                    // time the task was scheduled.
                                    getSearchResults(s.toString());
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage());
                                }
                            });
                        }
                    }, DELAY);
                }
            }
        });
    }

    /**
     * Every new search starts from a clean state: the rows are dropped, the offset goes back to 0,
     * and the end-of-list flag is cleared.
     */
    private void getSearchResults(String s) {
        selectionList.clear();
        adapter.notifyDataSetChanged();
        offset = 0;
        // A request dropped as stale never reaches its handler, so the loading flag it set would
        // stay true. Resetting it here stops Paginate from seeing a load that never ends.
        loadingInProgress = false;
        hasLoadedAllItems = false;
        // Bumped after the reset, so any answer still in flight for the previous search finds a
        // different count and is ignored by its loader.
        searchCount++;
        // First-page handlers show and hide the blocking progress dialog and leave
        // loadingInProgress alone. On success they attach pagination one second later; on failure
        // they attach nothing new.
        if (selectedFrom.equalsIgnoreCase("TAG_USERS")) {
            getShareWithUsers(s, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                    // The loaders call onSuccess before they parse the rows, so this delay runs
                    // from the moment the status is read, not from the moment the rows are shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPaginationList();
                        }
                    }, 1000);
                }
            });
        } else if (selectedFrom.equalsIgnoreCase("TAG_STUDENTS")) {
            getStudentsList(s, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPaginationList();
                        }
                    }, 1000);
                }
            });
        } else {
            // Group mode uses two different endpoints: a blank query lists the user's own groups,
            // and any other query runs the general search restricted to groups.
            if (s.trim().length() == 0) {
                getMyGroups(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPaginationList();
                            }
                        }, 1000);
                    }
                });
            } else {
                getGroupSearchResult(s, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPaginationList();
                            }
                        }, 1000);
                    }
                });
            }
        }
    }

    /**
     * Attaches Paginate to the recycler view. Its onLoadMore fetches the next page for the current
     * mode, and isLoading and hasLoadedAllItems report the two flags that gate further calls.
     */
    private void getPaginationList() {
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                // The offset moves forward before the request goes out. The first trigger after a
                // search asks for offset 500, the next one for 1000.
                offset = offset + limit;
                if (selectedFrom.equalsIgnoreCase("TAG_USERS")) {
                    // Follow-up pages use the trimmed text in the box at the time of the trigger,
                    // not the string the first page was searched with.
                    getShareWithUsers(binding.edtSearchMember.getText().toString().trim(), limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            // Raised as soon as the request starts, so Paginate will not trigger
                            // again while this page is in flight.
                            loadingInProgress = true;
                        }

                        @Override
                        public void onError(String message) {
                            // A failed page moves offset back so the next trigger asks for the
                            // same page again: a trigger moves 500 to 1000, and an error returns
                            // it to 500.
                            offset = offset - limit;
                            loadingInProgress = false;
                        }

                        @Override
                        public void onSuccess() {
                            loadingInProgress = false;
                        }
                    });
                } else if (selectedFrom.equalsIgnoreCase("TAG_STUDENTS")) {
                    getStudentsList(binding.edtSearchMember.getText().toString().trim(), limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            loadingInProgress = true;
                        }

                        @Override
                        public void onError(String message) {
                            offset = offset - limit;
                            loadingInProgress = false;
                        }

                        @Override
                        public void onSuccess() {
                            loadingInProgress = false;
                        }
                    });
                } else {
                    // The same blank-or-not split as the first page: a blank box pages through the
                    // user's own groups, and otherwise the group search is paged.
                    if (binding.edtSearchMember.getText().toString().trim().length() == 0) {
                        getMyGroups(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                loadingInProgress = true;
                            }

                            @Override
                            public void onError(String message) {
                                offset = offset - limit;
                                loadingInProgress = false;
                            }

                            @Override
                            public void onSuccess() {
                                loadingInProgress = false;
                            }
                        });
                    } else {
                        getGroupSearchResult(binding.edtSearchMember.getText().toString().trim(), limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                loadingInProgress = true;
                            }

                            @Override
                            public void onError(String message) {
                                offset = offset - limit;
                                loadingInProgress = false;
                            }

                            @Override
                            public void onSuccess() {
                                loadingInProgress = false;
                            }
                        });
                    }
                }
            }

            @Override
            public boolean isLoading() {
                LogUtil.d("LOADING NOW");
                return loadingInProgress;
            }

            @Override
            public boolean hasLoadedAllItems() {
                LogUtil.d("LOADING STOP");
                return hasLoadedAllItems;
            }
        }).setLoadingTriggerThreshold(2).addLoadingListItem(false).build();
    }

    /**
     * Fetches one page of users matching q and appends it to selectionList. The handler gets
     * onShowProgress at once, then onSuccess when the status is success, or onError for an error
     * status, a missing body, a parse or read failure, or a network failure. The handler parameter
     * shadows the static callback field inside this method.
     */
    private void getShareWithUsers(String q, int limit, int offset, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();
        List<SearchItem> searchList = new ArrayList<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The answer may come after the screen was left, when the fragment has no context left.
        Context context = getActivity();
        // Snapshot of the search counter. When a newer search has started before the answer
        // arrives, both handlers below return without calling the progress handler.
        int search = searchCount;
        apiInterface.getUsersForTagInFeedPosts("Token " + prefs.getToken(), q, limit, offset).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (search != searchCount) return;
                try {
                    // Retrofit gives no body for non-2xx responses, so this branch handles
                    // successful HTTP calls and the else branch handles HTTP errors.
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);
                        JSONObject json = new JSONObject(strResponse);
                        String status = json.getString("statusType");
                        if (status.equalsIgnoreCase("success")) {
                            // Called before any row is parsed. If parsing then fails, onError also
                            // runs, so the handler can receive both calls.
                            callback.onSuccess();
                            JSONObject detailObject = null;
                            if (json.has("detail"))
                                detailObject = json.getJSONObject("detail");

                            if (detailObject != null) {
                                // A success answer without a "users" array throws here. No rows
                                // are appended, and the catch block below reports the error.
                                JSONArray jArrUsers = detailObject.getJSONArray("users");
                                for (int m = 0; m < jArrUsers.length(); m++) {
                                    JSONObject jObjUser = jArrUsers.getJSONObject(m);
                                    String fullName = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jObjUser, "first_name"))
                                            + " " + CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jObjUser, "last_name"));
                                    SearchItem getSearch = new SearchItem(
                                            fullName,
                                            CommonUtils.checkKeyStringExists(jObjUser, "profile_type"),
                                            CommonUtils.checkKeyStringExists(jObjUser, "username"),
                                            CommonUtils.checkKeyStringExists(jObjUser, "profile_picture_url"),
                                            CommonUtils.checkKeyStringExists(jObjUser, "profile_type"),
                                            CommonUtils.checkKeyStringExists(jObjUser, "id"));

                                    // Rows whose id is already in the ticked set start out ticked,
                                    // which keeps ticks in place across searches and pages.
                                    if (selectedIdsMap.containsKey(getSearch.getRedirectionId())) {
                                        getSearch.setSelected(true);
                                    }

                                    searchList.add(getSearch);
                                }

                                // Only a completely empty page marks the end. A short page, for
                                // example 120 rows when limit is 500, leaves the flag clear, so
                                // one more request is made before pagination stops.
                                if(searchList.size() == 0) {
                                    hasLoadedAllItems = true;
                                }

                                selectionList.addAll(searchList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            String message;
                            // Uses the server's message when there is one, and otherwise falls
                            // back to the status string.
                            if (json.has("message"))
                                message = json.getString("message");
                            else
                                message = "Error Code: " + status;

                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            callback.onError(message);
                        }
                    } else {
                        // A 401 reports the error and then sends the user to the login screen.
                        // Other HTTP codes produce a toast and an error that both include the
                        // code.
                        if (response.code() == 401) {
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (search != searchCount) return;
                LogUtil.e(t.getMessage());
                callback.onError(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same flow as getShareWithUsers, against the students endpoint, with one extra step: a toast
     * when the list is still empty after the first page.
     */
    private void getStudentsList(String q, int limit, int offset, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();
        List<SearchItem> searchList = new ArrayList<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Context context = getActivity();
        // Snapshot used, as in the other loaders, to ignore answers that belong to an earlier
        // search.
        int search = searchCount;
        apiInterface.scrapbookStudentsList("Token " + prefs.getToken(), q, limit, offset).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (search != searchCount) return;
                try {
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);
                        JSONObject json = new JSONObject(strResponse);
                        String status = json.getString("statusType");
                        if (status.equalsIgnoreCase("success")) {
                            callback.onSuccess();
                            JSONObject detailObject = null;
                            if (json.has("detail"))
                                detailObject = json.getJSONObject("detail");

                            if (detailObject != null) {
                                // A missing "users" array throws and is reported through onError
                                // after onSuccess has already been called.
                                JSONArray jArrUsers = detailObject.getJSONArray("users");
                                for (int m = 0; m < jArrUsers.length(); m++) {
                                    JSONObject jObjUser = jArrUsers.getJSONObject(m);
                                    String fullName = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jObjUser, "first_name"))
                                            + " " + CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jObjUser, "last_name"));
                                    SearchItem getSearch = new SearchItem(
                                            fullName,
                                            CommonUtils.checkKeyStringExists(jObjUser, "profile_type"),
                                            CommonUtils.checkKeyStringExists(jObjUser, "username"),
                                            CommonUtils.checkKeyStringExists(jObjUser, "profile_picture_url"),
                                            CommonUtils.checkKeyStringExists(jObjUser, "profile_type"),
                                            CommonUtils.checkKeyStringExists(jObjUser, "id"));

                                    if (selectedIdsMap.containsKey(getSearch.getRedirectionId())) {
                                        getSearch.setSelected(true);
                                    }
                                    searchList.add(getSearch);
                                }

                                // An empty page marks the end of the list for Paginate.
                                if(searchList.size() == 0) {
                                    hasLoadedAllItems = true;
                                }

                                selectionList.addAll(searchList);
                                adapter.notifyDataSetChanged();
                                // Here offset is the method parameter, captured at the time of the
                                // call, so the toast can only appear for the page requested at
                                // offset 0; query is the field.
                                if (selectionList.size() == 0 && offset == 0 && query.trim().length() == 0) {
                                    Toast.makeText(context, R.string.no_result_found, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            String message;
                            if (json.has("message"))
                                message = json.getString("message");
                            else
                                message = "Error Code: " + status;

                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            callback.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (search != searchCount) return;
                LogUtil.e(t.getMessage());
                callback.onError(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Lists the user's own groups with no search text. Created groups come first and joined groups
     * after them, both in the same page, and each row's picture falls back from "pic" to
     * "pic_url".
     */
    private void getMyGroups(int limit, int offset, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();
        List<SearchItem> searchList = new ArrayList<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Context context = getActivity();
        // Snapshot used to ignore answers that belong to an earlier search.
        int search = searchCount;
        apiInterface.getGroups("Token " + prefs.getToken(), limit, offset).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (search != searchCount) return;
                try {
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);
                        JSONObject json = new JSONObject(strResponse);
                        String status = json.getString("statusType");
                        if (status.equalsIgnoreCase("success")) {
                            callback.onSuccess();
                            JSONObject detailObject = null;
                            if (json.has("detail"))
                                detailObject = json.getJSONObject("detail");

                            if (detailObject != null) {
                                JSONArray jArrCreatedGroups = detailObject.getJSONArray("created_group");
                                for (int m = 0; m < jArrCreatedGroups.length(); m++) {
                                    JSONObject jObjCreatedGroup = jArrCreatedGroups.getJSONObject(m);
                                    String image = CommonUtils.checkKeyStringExists(jObjCreatedGroup, "pic");
                                    // An empty "pic" value falls back to "pic_url"; when both are
                                    // empty the row gets an empty image string.
                                    if (image.trim().length() == 0)
                                        image = CommonUtils.checkKeyStringExists(jObjCreatedGroup, "pic_url");
                                    SearchItem searchItem = new SearchItem(
                                            CommonUtils.checkKeyStringExists(jObjCreatedGroup, "title"),
                                            CommonUtils.checkKeyStringExists(jObjCreatedGroup, "group_type"),
                                            CommonUtils.checkKeyStringExists(jObjCreatedGroup, "description"),
                                            image,
                                            CommonUtils.checkKeyStringExists(jObjCreatedGroup, "group_type"),
                                            CommonUtils.checkKeyStringExists(jObjCreatedGroup, "id"));

                                    if (selectedIdsMap.containsKey(searchItem.getRedirectionId())) {
                                        searchItem.setSelected(true);
                                    }
                                    searchList.add(searchItem);
                                }

                                // If "joined_group" is missing, this throws after the created
                                // groups were parsed, so nothing from this page is appended and
                                // the catch block reports the error.
                                JSONArray jArrJoinedGroups = detailObject.getJSONArray("joined_group");
                                for (int m = 0; m < jArrJoinedGroups.length(); m++) {
                                    JSONObject jObjJoinedGroup = jArrJoinedGroups.getJSONObject(m);
                                    String image = CommonUtils.checkKeyStringExists(jObjJoinedGroup, "pic");
                                    if (image.trim().length() == 0)
                                        image = CommonUtils.checkKeyStringExists(jObjJoinedGroup, "pic_url");
                                    SearchItem searchItem = new SearchItem(
                                            CommonUtils.checkKeyStringExists(jObjJoinedGroup, "title"),
                                            CommonUtils.checkKeyStringExists(jObjJoinedGroup, "group_type"),
                                            CommonUtils.checkKeyStringExists(jObjJoinedGroup, "description"),
                                            image,
                                            CommonUtils.checkKeyStringExists(jObjJoinedGroup, "group_type"),
                                            CommonUtils.checkKeyStringExists(jObjJoinedGroup, "id"));

                                    if (selectedIdsMap.containsKey(searchItem.getRedirectionId())) {
                                        searchItem.setSelected(true);
                                    }
                                    searchList.add(searchItem);
                                }

                                // The end flag is set only when both arrays are empty, so a page
                                // of joined groups alone still counts as having rows.
                                if(searchList.size() == 0) {
                                    hasLoadedAllItems = true;
                                }

                                selectionList.addAll(searchList);
                                adapter.notifyDataSetChanged();

                                // Fires only for the page requested at offset 0, since offset is
                                // the method parameter here, and only when nothing was added.
                                if (selectionList.size() == 0 && offset == 0 && query.trim().length() == 0) {
                                    Toast.makeText(context, R.string.no_result_found, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            String message;
                            if (json.has("message"))
                                message = json.getString("message");
                            else
                                message = "Error Code: " + status;

                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            callback.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (search != searchCount) return;
                LogUtil.e(t.getMessage());
                callback.onError(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Runs the general search restricted to groups and appends the matching rows. Here the picture
     * is taken from "pic_url" first and "pic" second, the opposite of getMyGroups, and the second
     * and third SearchItem fields come from "typ" and "detail_uri".
     */
    private void getGroupSearchResult(String s, int limit, int offset, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();
        List<SearchItem> searchItemList = new ArrayList<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Context context = getActivity();
        // Snapshot used to ignore answers that belong to an earlier search.
        int search = searchCount;
        apiInterface.getSearchResult("Token " + prefs.getToken(), "group", s, true, limit, offset).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (search != searchCount) return;
                try {
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);
                        JSONObject json = new JSONObject(strResponse);
                        String status = json.getString("statusType");
                        if (status.equalsIgnoreCase("success")) {
                            callback.onSuccess();
                            JSONArray jArrResults = null;
                            // Unlike the other loaders, this one reads a top-level "result" array;
                            // when it is absent, nothing is added and the end flag is not touched.
                            if (json.has("result"))
                                jArrResults = json.getJSONArray("result");

                            if (jArrResults != null) {
                                for (int m = 0; m < jArrResults.length(); m++) {
                                    JSONObject jObjResult = jArrResults.getJSONObject(m);
                                    String image = CommonUtils.checkKeyStringExists(jObjResult, "pic_url");
                                    if (image.trim().length() == 0)
                                        image = CommonUtils.checkKeyStringExists(jObjResult, "pic");
                                    SearchItem searchItem = new SearchItem(
                                            CommonUtils.checkKeyStringExists(jObjResult, "title"),
                                            CommonUtils.checkKeyStringExists(jObjResult, "typ"),
                                            CommonUtils.checkKeyStringExists(jObjResult, "detail_uri"),
                                            image,
                                            CommonUtils.checkKeyStringExists(jObjResult, "result_type"),
                                            CommonUtils.checkKeyStringExists(jObjResult, "id"));

                                    if (selectedIdsMap.containsKey(searchItem.getRedirectionId())) {
                                        searchItem.setSelected(true);
                                    }

                                    searchItemList.add(searchItem);
                                }

                                // The no-result toast needs an empty page, offset 0 and a
                                // non-blank query. Rows are appended only when the page has any,
                                // so an empty page leaves the adapter untouched.
                                if (searchItemList.size() == 0 && offset == 0 && s.trim().length() != 0) {
                                    Toast.makeText(context, R.string.no_result_found, Toast.LENGTH_SHORT).show();
                                } else if (searchItemList.size() > 0) {
                                    selectionList.addAll(searchItemList);
                                    adapter.notifyDataSetChanged();
                                }

                                // An empty page of search results stops Paginate, just as in the
                                // other loaders.
                                if(searchItemList.size() == 0) {
                                    hasLoadedAllItems = true;
                                }
                            }
                        } else {
                            String message;
                            if (json.has("message"))
                                message = json.getString("message");
                            else
                                message = "Error Code: " + status;

                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            callback.onError(message);
                        }
                    } else {
                        // Unlike the other three loaders, a 401 here only reports the error and
                        // does not redirect to login.
                        if (response.code() == 401) {
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A stale failure is ignored too, so a dropped search shows no toast.
                if (search != searchCount) return;
                LogUtil.e(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * The row's selected flag is read as it stands when the call arrives and mirrored into the
     * map: true adds the id, false removes it. The map is then handed to the adapter so that rows
     * drawn later match it.
     */
    @Override
    public void onMultiSelectItemClick(SearchItem item, int position) {
        if (item.isSelected()) {
            selectedIdsMap.put(item.getRedirectionId(), item.getRedirectionId());
        } else {
            selectedIdsMap.remove(item.getRedirectionId());
        }

        adapter.updateHashMap(selectedIdsMap);
    }

    /**
     * Receiver of the final choice: both strings hold the comma-joined ticked ids, count is how
     * many ids there are, and selectedFrom is the mode the picker was opened with.
     */
    public interface MultiSelectItemCallback {
        void onMultiSelectItemClick(String selectedItems, String selectedValues, int count, String selectedFrom);
    }
}
