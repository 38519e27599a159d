/*
 * Binds the summary header row of a group's screen in a RecyclerView: it fills the title, owner,
 * type, session timing, member count and avatars, then shows or hides controls depending on how
 * the viewing user relates to the group. bindProfileHeadingViewHolder is the entry point. It picks
 * one of four layouts: owner, joined member, invited user, or anyone else. Then it calls the
 * private helpers that load avatars, attach the shared click listeners and toggle the no-posts
 * notice. Every click is forwarded to a ViewGroupAdapterCallback with the group and the bound
 * position, and the overflow popup menu repeats the same owner/status tests to decide which items
 * appear.
 */
package com.torsaria.groupsView.groupViewHolders;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.ItemGroupSummaryBinding;
import com.torsaria.groupsView.model.MyGroup;
import com.torsaria.groupsView.viewGroup.ViewGroupAdapter;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * View holder over the generated item binding; all view lookups go through binding, and the same
 * root view is also exposed as parent.
 */
public class GroupSummaryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Generated binding for the row layout, kept so every bind and helper can reach the child
     * views without findViewById.
     */
    private final ItemGroupSummaryBinding binding;
    /**
     * Same object as binding.getRoot(); it is tagged with this holder on each bind.
     */
    public View parent;
    private boolean isFirstLoading = true;

    public GroupSummaryViewHolder(ItemGroupSummaryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
    }

    /**
     * Rebinds every part of the row from group; a null group leaves the row exactly as it was last
     * bound. userId is compared case-insensitively with the owner id and, together with
     * group.getStatus(), selects the layout. lastSelectedDays feeds the selected-days text only
     * when the group has a session. Position is captured by the listeners created here, so
     * callbacks receive the position as of this bind. The method expects getOwner(), getStatus(),
     * getGroupType() and getMembers() to be non-null, since they are dereferenced without checks.
     */
    public void bindProfileHeadingViewHolder(final Context context, String userId, final MyGroup group, final int position, boolean isPostAvailable,
                                             List<SessionDay> lastSelectedDays, final ViewGroupAdapter.ViewGroupAdapterCallback callback) {


        // Tagging the root with the holder lets code that only has the row view get back to this
        // holder.
        parent.setTag(GroupSummaryViewHolder.this);

        if (group != null) {

            // The remaining-minutes label appears only when a closed group is viewed by its owner;
            // for any other group type it is hidden. For a closed group viewed by someone else its
            // visibility is not touched here.
            if (group.getGroupType().equalsIgnoreCase("closed")) {
                if (userId.equalsIgnoreCase(group.getOwner().getId())) {
                    binding.txtRemainingBalance.setVisibility(View.VISIBLE);
                    String lable = "Remaining Minutes: " + group.getRemainingBalance();
                    binding.txtRemainingBalance.setText(lable);
                }
            } else {
                binding.txtRemainingBalance.setVisibility(View.GONE);
            }

            // Builds "<group owner label>: First Last", with each name passed through
            // CommonUtils.capitalizeString.
            String lable1 = context.getResources().getString(R.string.group_owner) + ": " + CommonUtils.capitalizeString(group.getOwner().getFirstName()) + " " +
                    CommonUtils.capitalizeString(group.getOwner().getLastName());

            binding.txtGroupName.setText(CommonUtils.capitalizeString(group.getTitle()));
            binding.txtUserName.setText(lable1);

            String lable2 = context.getResources().getString(R.string.profile_type) + ": " + CommonUtils.capitalizeString(group.getOwner().getProfileType());
            binding.txtUserType.setText(lable2);

            // lable3 starts as the group type line and gets the session lines appended below. The
            // concatenation is fully evaluated before the assignment, so if any formatting step
            // throws, the label keeps only the group type line.
            String lable3 = context.getResources().getString(R.string.group_type) + ": " + group.getGroupType();

            // Any failure while parsing or formatting session data is logged and skipped, so the
            // rest of the row still binds.
            try {

                if (group.isHasSession()) {

                    // The pattern is chosen by counting colon-separated parts of fromTime. For
                    // example, "10:30" splits into 2 parts and keeps "yyyy-MM-dd HH:mm", while
                    // "10:30:00" splits into 3 and switches to the seconds pattern. The same
                    // pattern is then used for toTime, so both times are expected to have the same
                    // shape.
                    String format = "yyyy-MM-dd HH:mm";
                    if (group.getSession().getFromTime().split(":").length > 2) {
                        format = "yyyy-MM-dd HH:mm:ss";
                    }
                    // Date and time are joined with one space so the result matches the pattern
                    // chosen above.
                    String startData = group.getSession().getStartDate() + " " + group.getSession().getFromTime();
                    String endDate = group.getSession().getEndDate() + " " + group.getSession().getToTime();

                    // The same pattern is passed as input and output format so the converted
                    // strings can be parsed again with format by changeDateFormat below.
                    startData = CommonUtils.convertGMTtoLocalDate(startData, format, format);
                    endDate = CommonUtils.convertGMTtoLocalDate(endDate, format, format);

                    // Turns an "HH:mm" style duration into words, e.g. "01:30" becomes "01 Hour 30
                    // Min ". The "00" fallbacks apply when split yields fewer parts: ":" splits
                    // into an empty array, because trailing empty strings are dropped, and gives
                    // "00 Hour 00 Min ". A value with no colon, such as "2", gives "2 Hour 00 Min
                    // ".
                    String[] duration = group.getSession().getDuration().split(":");

                    String durText = "";
                    if (duration.length > 0) {
                        durText = duration[0] + " Hour ";
                    } else {
                        durText = "00 Hour ";
                    }

                    if (duration.length > 1) {
                        durText += duration[1] + " Min ";
                    } else {
                        durText += "00 Min ";
                    }

                    // Appends three lines: the start and end times in 12-hour "hh:mm aa" form, the
                    // duration text, and the date range in "dd-MMM-yyyy" form. All of them are
                    // derived from the locally converted start and end strings.
                    lable3 += "\n"
                            + context.getResources().getString(R.string.timing)
                            + ": " + CommonUtils.changeDateFormat(startData, format, "hh:mm aa")
                            + " " + context.getResources().getString(R.string.to) + " "
                            + CommonUtils.changeDateFormat(endDate, format, "hh:mm aa")
                            + "\n"
                            + context.getResources().getString(R.string.session_duration)
                            + ": " + durText + "\n"
                            + context.getResources().getString(R.string.session_date) + ": "
                            + CommonUtils.changeDateFormat(startData, format, "dd-MMM-yyyy") + " " + context.getResources().getString(R.string.to) + " "
                            + CommonUtils.changeDateFormat(endDate, format, "dd-MMM-yyyy");

                    // The caller's last selected days are shown here first; the status branches
                    // below may overwrite this text or hide the view. The multi-select button's
                    // own text is cleared.
                    binding.txtSelectedDays.setText(getSelectedDaysForDisplay(context, lastSelectedDays));
                    binding.btnMultiSelectDays.setText("");

                    // Errors while building the purchased-days panel are handled separately from
                    // the timing label, and any of them hides the panel.
                    try {
                        // The purchased-days panel is only considered for a non-owner whose status
                        // is "joined"; every other viewer gets the panel hidden.
                        if (!userId.equalsIgnoreCase(group.getOwner().getId()) && (group.getStatus().equalsIgnoreCase("joined") && group.getSession() != null)) {

                            try {
                                // Sorts the model's sessionDays list in place by its yyyy-MM-dd
                                // date, so the group object itself is reordered, not a copy. An
                                // unparsable date makes compare throw IllegalArgumentException,
                                // which is caught and logged, and binding continues.
                                Collections.sort(group.getSession().getSessionDays(), new Comparator<SessionDay>() {
                                    // Each comparator creates its own SimpleDateFormat, so no
                                    // formatter instance is shared between the two sorts.
                                    DateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                                    @Override
                                    public int compare(SessionDay o1, SessionDay o2) {
                                        try {
                                            return f.parse(o1.getDate()).compareTo(f.parse(o2.getDate()));
                                        } catch (ParseException e) {
                                            throw new IllegalArgumentException(e);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }

                            // Purchased days are sorted in their own try, so a bad date in one
                            // list does not stop the other list from being sorted.
                            try {
                                Collections.sort(group.getSession().getPurchasedDays(), new Comparator<SessionDay>() {
                                    DateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                                    @Override
                                    public int compare(SessionDay o1, SessionDay o2) {
                                        try {
                                            return f.parse(o1.getDate()).compareTo(f.parse(o2.getDate()));
                                        } catch (ParseException e) {
                                            throw new IllegalArgumentException(e);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }

                            StringBuilder days = new StringBuilder();
                            // For admin-created groups the panel stays hidden, even though the
                            // session days are collected into days.
                            if (group.isCreatedByAdmin()) {
                                for (int index = 0; index < group.getSession().getSessionDays().size(); index++) {
                                    days.append(group.getSession().getSessionDays().get(index).getName()).append(" ").append(CommonUtils.changeDateFormat(group.getSession().getSessionDays().get(index).getDate(), "yyyy-MM-dd", "dd-MMM-yyyy")).append("\n");
                                }
                                binding.layoutPurchasedDays.setVisibility(View.GONE);
                            } else if (group.isHasSession()) {
                                // Lists each purchased day as "<name> <dd-MMM-yyyy>", one per
                                // line, in the order produced by the sort above.
                                for (int index = 0; index < group.getSession().getPurchasedDays().size(); index++) {
                                    days.append(group.getSession().getPurchasedDays().get(index).getName()).append(" ").append(CommonUtils.changeDateFormat(group.getSession().getPurchasedDays().get(index).getDate(), "yyyy-MM-dd", "dd-MMM-yyyy")).append("\n");
                                }

                                binding.txtDays.setText(days);
                                binding.layoutPurchasedDays.setVisibility(View.VISIBLE);
                                // With no purchased days the text is empty after trimming, so the
                                // panel that was just made visible is hidden again.
                                if (days.toString().trim().length() == 0) {
                                    binding.layoutPurchasedDays.setVisibility(View.GONE);
                                }

                            } else {
                                binding.layoutPurchasedDays.setVisibility(View.GONE);
                            }
                        } else {
                            binding.layoutPurchasedDays.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                        // Hides the panel so a half-built or stale day list is never shown.
                        binding.layoutPurchasedDays.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            // Set after the try block, so at least the group type line appears even when the
            // session formatting failed.
            binding.txtGroupType.setText(lable3);
            binding.txtDescription.setText(group.getDescription());

            // Singular unless there are more than one member: 0 or 1 members use the member
            // string, and 2 uses members, giving e.g. "2 <members>".
            String lable4 = group.getMembers().size() > 1 ? context.getResources().getString(R.string.members) : context.getResources().getString(R.string.member);
            String lable5 = group.getMembers().size() + " " + lable4;
            binding.txtMutualFriends.setText(lable5);

            // Loads the group picture as a circle, showing the default profile drawable while
            // loading and if loading fails.
            Glide.with(context)
                    .load(group.getProfilePic())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .error(R.drawable.ic_default_profile)
                            .placeholder(R.drawable.ic_default_profile)
                    )
                    .into(binding.ivProfile);

            // The branch order decides the layout. Ownership, by id match or status "owner", is
            // tested first, so an owner is never treated as joined or invited. The next two
            // branches require a non-owner with status "joined" or "invited", and the final else
            // covers everyone else.
            if (userId.equalsIgnoreCase(group.getOwner().getId()) || group.getStatus().equalsIgnoreCase("owner")) {
                binding.layoutCreatePost.setVisibility(View.VISIBLE);
                binding.txtGroupPost.setVisibility(View.VISIBLE);
                binding.ivMenu.setVisibility(View.VISIBLE);

                // Owners never pick session days. The selected-days text is INVISIBLE rather than
                // GONE so it keeps its space unless the admin branch below changes it.
                binding.btnMultiSelectDays.setVisibility(View.GONE);
                binding.txtSelectedDays.setVisibility(View.INVISIBLE);
                binding.layoutSessionButton.setVisibility(View.GONE);

                // Admin-created groups hide member invites and the request button. The
                // selected-days text shows every session day when there is at least one, and is
                // hidden otherwise.
                if (group.isCreatedByAdmin()) {
                    binding.layoutAddMember.setVisibility(View.GONE);
                    binding.btnJoinGroup.setVisibility(View.GONE);
                    binding.btnMultiSelectDays.setVisibility(View.GONE);
                    if (group.getSession() != null && getSelectedDaysForDisplay(context, group.getSession().getSessionDays()).trim().length() > 0) {
                        binding.txtSelectedDays.setVisibility(View.VISIBLE);
                        binding.txtSelectedDays.setText(getSelectedDaysForDisplay(context, group.getSession().getSessionDays()));
                    } else {
                        binding.txtSelectedDays.setVisibility(View.GONE);
                    }
                    updateActionButtonsMargin(context);
                } else {
                    // Owners of non-admin groups can add members.
                    binding.layoutAddMember.setVisibility(View.VISIBLE);
                }

                String lable6 = "";
                int count = 0;
                // A blank request count is treated as 0. A non-numeric value throws
                // NumberFormatException out of this method, because this code sits outside the try
                // above.
                if (group.getRequestCount().trim().length() > 0) {
                    count = Integer.parseInt(group.getRequestCount());
                }

                // Plural only above one: count 3 gives "3 <requests>", while 1 or 0 gives the
                // singular string. The number shown is the raw getRequestCount() text, not the
                // parsed int.
                if (count > 1) {
                    lable6 += context.getResources().getString(R.string.requests);
                } else {
                    lable6 += context.getResources().getString(R.string.request);
                }

                String lable7 = group.getRequestCount() + " " + lable6;
                // For owners, btnJoinGroup acts as the pending-requests button.
                binding.btnJoinGroup.setText(lable7);

                // The start-session button appears only when the group has a session; a
                // student-owned group hides it again further down.
                if (group.isHasSession()) {
                    binding.btnLiveSessions.setText(context.getResources().getString(R.string.start_session));
                    binding.layoutSessionButton.setVisibility(View.VISIBLE);
                }

                // Each action listener plays the shared tap animation, forwards to the callback,
                // and then calls CommonUtils.preventMultipleClicks on the tapped view.
                binding.btnJoinGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        callback.onPendingRequestsClick(group, position);
                        CommonUtils.preventMultipleClicks(v);
                    }
                });
                binding.btnLiveSessions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        // The third argument is true here and false in the joined-member branch,
                        // so the callback can tell the owner's start from a member's join.
                        callback.onWatchLiveSessionClick(group, position, true);
                        CommonUtils.preventMultipleClicks(v);
                    }
                });

                binding.btnEditSession.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        callback.onEditGroupSessionClick(group, position);
                        CommonUtils.preventMultipleClicks(v);
                    }
                });

                binding.btnDeleteSession.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        callback.onDeleteGroupSessionClick(group, position);
                        CommonUtils.preventMultipleClicks(v);
                    }
                });

                binding.layoutMutual.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        // true marks the owner's view of the members list; every other branch
                        // passes false.
                        callback.onViewMembersClick(group, position, true);
                    }
                });

                binding.btnCreatePost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        callback.onCreateGroupPostClick(group, position);
                    }
                });

                // Checked last so it overrides the earlier makeVisible of the session buttons when
                // the owner's profile type is "student".
                if (group.getOwner().getProfileType().equalsIgnoreCase("student")) {
                    binding.btnLiveSessions.setVisibility(View.GONE);
                    binding.layoutSessionButton.setVisibility(View.GONE);
                }

            } else if (!userId.equalsIgnoreCase(group.getOwner().getId()) && group.getStatus().equalsIgnoreCase("joined")) {

                // Joined member who is not the owner: can post and open the menu, but cannot edit
                // the picture, add members or use the owner session controls.
                binding.ivEditProfilePic.setVisibility(View.GONE);
                binding.layoutAddMember.setVisibility(View.GONE);
                binding.layoutSessionButton.setVisibility(View.GONE);

                binding.layoutCreatePost.setVisibility(View.VISIBLE);
                binding.txtGroupPost.setVisibility(View.VISIBLE);

                binding.ivMenu.setVisibility(View.VISIBLE);
                binding.btnLiveSessions.setVisibility(View.VISIBLE);

                // Day-selection rules for a joined member when a session exists. Any visibility
                // set here may still be overridden by the admin-created block further down.
                if (group.isHasSession() && group.getSession() != null) {
                    // Purchased session: the button is shown to buy more days unless every day is
                    // already bought. For example, 5 session days with 3 purchased shows the
                    // button and hides the text, while 5 with 5 hides the button and shows the
                    // text. No session days hides both.
                    if (group.getSession().isPurchased()) {
                        binding.btnMultiSelectDays.setVisibility(View.VISIBLE);
                        binding.txtSelectedDays.setVisibility(View.GONE);

                        if (group.getSession().getPurchasedDays().size() == group.getSession().getSessionDays().size()) {
                            binding.btnMultiSelectDays.setVisibility(View.GONE);
                            binding.txtSelectedDays.setVisibility(View.VISIBLE);
                        }

                        if (group.getSession().getPurchasedDays().size() == 0 && group.getSession().getSessionDays().size() == 0) {
                            binding.btnMultiSelectDays.setVisibility(View.GONE);
                            binding.txtSelectedDays.setVisibility(View.GONE);
                        }
                        if (group.getSession().getSessionDays().size() == 0) {
                            binding.btnMultiSelectDays.setVisibility(View.GONE);
                            binding.txtSelectedDays.setVisibility(View.GONE);
                        }
                    } else {
                        // Unpurchased session: the price check only compares the INR string with
                        // "0", so a free session shows no day-select button. An empty session-day
                        // list hides both views.
                        if (group.getSession().getPrice().getInr().equalsIgnoreCase("0")) {
                            binding.btnMultiSelectDays.setVisibility(View.GONE);
                        } else {
                            binding.btnMultiSelectDays.setVisibility(View.VISIBLE);
                        }

                        binding.txtSelectedDays.setVisibility(View.GONE);
                        if (group.getSession().getSessionDays().size() == 0) {
                            binding.btnMultiSelectDays.setVisibility(View.GONE);
                            binding.txtSelectedDays.setVisibility(View.GONE);
                        }
                    }
                } else {
                    binding.btnMultiSelectDays.setVisibility(View.GONE);
                    binding.txtSelectedDays.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the live-session button's slot, so the
                    // neighbouring buttons do not shift.
                    binding.btnLiveSessions.setVisibility(View.INVISIBLE);
                }

                updateActionButtonsMargin(context);

                // Admin-created groups override the choices above. Join/leave and day selection
                // are hidden, the menu is INVISIBLE, and the selected-days text lists all session
                // days unless there are none or there is no session.
                if (group.isCreatedByAdmin()) {
                    binding.btnJoinGroup.setVisibility(View.GONE);
                    binding.btnMultiSelectDays.setVisibility(View.GONE);
                    binding.ivMenu.setVisibility(View.INVISIBLE);
                    binding.txtSelectedDays.setVisibility(View.VISIBLE);

                    if (group.getSession() != null) {
                        binding.txtSelectedDays.setText(getSelectedDaysForDisplay(context, group.getSession().getSessionDays()));
                        if (group.getSession().getSessionDays().size() == 0) {
                            binding.btnMultiSelectDays.setVisibility(View.GONE);
                            binding.txtSelectedDays.setVisibility(View.GONE);
                        }
                    } else {
                        binding.btnMultiSelectDays.setVisibility(View.GONE);
                        binding.txtSelectedDays.setVisibility(View.GONE);
                    }

                    updateActionButtonsMargin(context);
                } else {
                    // For other groups the leave button is hidden too; leaving is reached through
                    // the menu's deactivate item, which is retitled as leave.
                    binding.btnJoinGroup.setVisibility(View.GONE);
                    binding.ivMenu.setVisibility(View.VISIBLE);
                    updateActionButtonsMargin(context);
                }

                // The text and background are set even when the button is hidden, so they are
                // ready if a later bind shows it.
                binding.btnJoinGroup.setText(context.getResources().getString(R.string.leave_group));
                binding.btnJoinGroup.setBackground(context.getResources().getDrawable(R.drawable.round_corner_theme));

                binding.btnLiveSessions.setText(context.getResources().getString(R.string.join_session));
                binding.btnLiveSessions.setBackground(context.getResources().getDrawable(R.drawable.round_corner_theme));

                binding.btnJoinGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        // Sends the same "remove" action string that the menu's deactivate item
                        // sends.
                        callback.onRemoveGroupClick(group, position, "remove");
                        CommonUtils.preventMultipleClicks(v);
                    }
                });
                binding.btnLiveSessions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        callback.onWatchLiveSessionClick(group, position, false);
                        CommonUtils.preventMultipleClicks(v);
                    }
                });

                binding.layoutMutual.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        callback.onViewMembersClick(group, position, false);
                        CommonUtils.preventMultipleClicks(v);
                    }
                });
                binding.btnCreatePost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        callback.onCreateGroupPostClick(group, position);
                    }
                });

                binding.txtReportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        callback.onReportGroupClick(group, position);
                    }
                });


                // A student-owned group never offers the join-session button to members.
                if (group.getOwner().getProfileType().equalsIgnoreCase("student")) {
                    binding.btnLiveSessions.setVisibility(View.GONE);
                }


            } else if (!userId.equalsIgnoreCase(group.getOwner().getId()) && group.getStatus().equalsIgnoreCase("invited")) {

                // Invited user: the two action buttons are reused as accept and reject, and
                // posting, member adding and day selection are hidden.
                binding.ivMenu.setVisibility(View.VISIBLE);

                binding.ivEditProfilePic.setVisibility(View.GONE);
                binding.layoutAddMember.setVisibility(View.GONE);
                binding.layoutCreatePost.setVisibility(View.GONE);

                binding.btnMultiSelectDays.setVisibility(View.GONE);
                binding.txtSelectedDays.setVisibility(View.GONE);

                updateActionButtonsMargin(context);

                binding.txtGroupPost.setVisibility(View.GONE);
                binding.layoutSessionButton.setVisibility(View.GONE);

                binding.btnJoinGroup.setVisibility(View.VISIBLE);
                binding.btnLiveSessions.setVisibility(View.VISIBLE);

                binding.btnJoinGroup.setText(context.getResources().getString(R.string.accept));
                binding.btnLiveSessions.setText(context.getResources().getString(R.string.reject));

                binding.btnJoinGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        // Accepting goes through onJoinGroupClick with action "accept", the same
                        // callback the final branch uses with "join".
                        callback.onJoinGroupClick(group, position, "accept");
                        CommonUtils.preventMultipleClicks(v);
                    }
                });
                binding.btnLiveSessions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        // Rejecting uses its own callback with the action string "reject".
                        callback.onRejectGroupClick(group, position, "reject");
                        CommonUtils.preventMultipleClicks(v);
                    }
                });

                binding.layoutMutual.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        callback.onViewMembersClick(group, position, false);
                        CommonUtils.preventMultipleClicks(v);
                    }
                });

                binding.txtReportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        callback.onReportGroupClick(group, position);
                    }
                });

            } else {

                // Everyone else: not the owner, and the status is neither "joined" nor "invited".
                // This viewer can only join, view members or report.
                binding.ivEditProfilePic.setVisibility(View.GONE);
                binding.layoutAddMember.setVisibility(View.GONE);
                binding.layoutCreatePost.setVisibility(View.GONE);
                binding.btnLiveSessions.setVisibility(View.GONE);
                binding.txtGroupPost.setVisibility(View.GONE);

                // The menu is shown only for public groups, because showPopupMenu makes report
                // visible only for public groups in this case; for other groups it would have no
                // visible items.
                if (group.getGroupType().equalsIgnoreCase("public")) {
                    binding.ivMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.ivMenu.setVisibility(View.INVISIBLE);
                }
                updateActionButtonsMargin(context);

                // Admin-created groups cannot be joined from this button.
                if (group.isCreatedByAdmin()) {
                    binding.btnJoinGroup.setVisibility(View.GONE);
                } else {
                    binding.btnJoinGroup.setVisibility(View.VISIBLE);
                }

                binding.btnJoinGroup.setText(context.getResources().getString(R.string.join_group));

                binding.btnJoinGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the callback the button is greyed, given black text and disabled,
                        // so a second join request cannot be sent from this view.
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        callback.onJoinGroupClick(group, position, "join");
                        binding.btnJoinGroup.setBackground(context.getResources().getDrawable(R.drawable.round_corner_gray_shadow));
                        binding.btnJoinGroup.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        binding.btnJoinGroup.setEnabled(false);
                        CommonUtils.preventMultipleClicks(v);
                    }
                });

                binding.layoutMutual.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        callback.onViewMembersClick(group, position, false);
                    }
                });

                binding.txtReportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        callback.onReportGroupClick(group, position);
                    }
                });
            }

            // These helpers run after whichever branch was taken, so avatars, shared listeners and
            // the no-posts text are refreshed on every bind of a non-null group.
            setMembersProfilePic(context, group);

            setClickListeners(context, callback, group, userId, position);
            updatePostAvailableText(isPostAvailable);
        }
    }

    /**
     * Fills the three avatar slots from the first three members. A slot whose member is missing,
     * or whose picture is blank after resetNullString and trim, gets the default drawable. For
     * example, with two members where the second has no picture, ivMember1 loads the first picture
     * and ivMember2 and ivMember3 show the default.
     */
    private void setMembersProfilePic(Context context, MyGroup group) {
        if (group.getMembers().size() >= 1 && CommonUtils.resetNullString(group.getMembers().get(0).getProfilePic()).trim().length() > 0) {
            Glide.with(context)
                    .load(group.getMembers().get(0).getProfilePic())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .error(R.drawable.ic_default_profile)
                            .placeholder(R.drawable.ic_default_profile)
                    )
                    .into(binding.ivMember1);
        } else {
            // The default is loaded explicitly rather than leaving the view alone, so a recycled
            // row cannot keep the previous group's avatar.
            Glide.with(context)
                    .load(R.drawable.ic_default_profile)
                    .apply(new RequestOptions()
                            .circleCrop()

                    )
                    .into(binding.ivMember1);
        }

        if (group.getMembers().size() >= 2 && CommonUtils.resetNullString(group.getMembers().get(1).getProfilePic()).trim().length() > 0) {
            Glide.with(context)
                    .load(group.getMembers().get(1).getProfilePic())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .error(R.drawable.ic_default_profile)
                            .placeholder(R.drawable.ic_default_profile)
                    )
                    .into(binding.ivMember2);
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_default_profile)
                    .apply(new RequestOptions()
                            .circleCrop()
                    )
                    .into(binding.ivMember2);
        }

        if (group.getMembers().size() >= 3 && CommonUtils.resetNullString(group.getMembers().get(2).getProfilePic()).trim().length() > 0) {
            Glide.with(context)
                    .load(group.getMembers().get(2).getProfilePic())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .error(R.drawable.ic_default_profile)
                            .placeholder(R.drawable.ic_default_profile)
                    )
                    .into(binding.ivMember3);
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_default_profile)
                    .apply(new RequestOptions()
                            .circleCrop()
                    )
                    .into(binding.ivMember3);
        }
    }

    /**
     * Attaches listeners that are the same for every layout. They are attached even to views the
     * branch has hidden, and only the menu listener uses the group, user and position, passing
     * them on when it is tapped.
     */
    private void setClickListeners(final Context context, final ViewGroupAdapter.ViewGroupAdapterCallback callback, final MyGroup group, final String userId, final int position) {
        binding.ivEditProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onEditProfilePicClick();
            }
        });

        binding.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onViewProfileProfilePicClick();
            }
        });

        binding.btnAddNewMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAddNewMemberClick();
            }
        });

        binding.btnMultiSelectDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSelectSessionDaysClick();
            }
        });

        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built fresh on every tap, so it reflects the group state captured
                // at bind time.
                showPopupMenu(context, v, userId, group, position, callback);
            }
        });
    }

    /**
     * Replaces the layout params of two views instead of editing them. layoutActionButton gets
     * full width, a height of _35sdp and a negative top margin of _minus18sdp, and is placed below
     * cardView and centred horizontally. layoutMutual gets wrap-content size with _8sdp top and
     * _25sdp bottom margins. The param types assume these views sit in a RelativeLayout and a
     * LinearLayout respectively. Repeated calls produce the same result.
     */
    private void updateActionButtonsMargin(Context context) {
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen._35sdp));
        llp.setMargins(0, (int) context.getResources().getDimension(R.dimen._minus18sdp), 0, 0);
        llp.addRule(RelativeLayout.BELOW, R.id.cardView);
        llp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        binding.layoutActionButton.setLayoutParams(llp);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen._8sdp), 0, (int) context.getResources().getDimension(R.dimen._25sdp));
        binding.layoutMutual.setLayoutParams(params);
    }

    /**
     * Shows the no-posts notice only when isPostAvailable is false.
     */
    private void updatePostAvailableText(boolean isPostAvailable) {
        if (isPostAvailable) {
            binding.txtNoAvailable.setVisibility(View.GONE);
        } else {
            binding.txtNoAvailable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a comma-separated list of distinct day names. The map dedups names, so Mon, Tue, Mon
     * gives two entries. Output order follows HashMap iteration, not list order, so it could read
     * "Tue, Mon". An empty list returns "".
     */
    private String getSelectedDaysForDisplay(Context context, List<SessionDay> selectedDays) {
        // Keys and values are both the day name, so the map works only as a set that removes
        // duplicate names.
        HashMap<String, String> monthsTor = new HashMap<>();
        for (int index = 0; index < selectedDays.size(); index++) {
            monthsTor.put(selectedDays.get(index).getName(), selectedDays.get(index).getName());
        }

        StringBuilder selectedDaysLabel = new StringBuilder();
        String key = "";
        for (String s : monthsTor.keySet()) {
            key = s;
            System.out.println("key : " + key);
            System.out.println("value : " + monthsTor.get(key));

            // The first name is added without a separator, and later ones are prefixed with ", ".
            if (selectedDaysLabel.toString().trim().length() == 0) {
                selectedDaysLabel.append(monthsTor.get(key));
            } else {
                selectedDaysLabel.append(", ").append(monthsTor.get(key));
            }
        }

        // Seven or more distinct names replace the whole list with the all-days string.
        if (monthsTor.size() >= 7) {
            selectedDaysLabel = new StringBuilder(context.getResources().getString(R.string.all_days));
        }


        return selectedDaysLabel.toString();
    }


    /**
     * Inflates profile_menu, hides all six known items, then reveals them with the same precedence
     * as the bind. Owners get edit, plus delete unless admin-created. Invited users get report.
     * Joined members get report, plus deactivate retitled as leave unless admin-created. Everyone
     * else gets report only for public groups.
     */
    private void showPopupMenu(final Context context, View view, final String userId, final MyGroup group, final int position, final ViewGroupAdapter.ViewGroupAdapterCallback callback) {
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        inflater.inflate(R.menu.profile_menu, menu);

        // Every item starts hidden so only the items chosen below appear, whatever the menu
        // resource makes visible by default.
        menu.findItem(R.id.action_block).setVisible(false);
        menu.findItem(R.id.action_unblock).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_deactivate).setVisible(false);
        menu.findItem(R.id.action_report).setVisible(false);

        if (userId.equalsIgnoreCase(group.getOwner().getId()) || group.getStatus().equalsIgnoreCase("owner")) {
            menu.findItem(R.id.action_edit).setVisible(true);
            if (!group.isCreatedByAdmin()) {
                menu.findItem(R.id.action_delete).setVisible(true);
            }

        } else if (!userId.equalsIgnoreCase(group.getOwner().getId()) && group.getStatus().equalsIgnoreCase("invited")) {

            menu.findItem(R.id.action_report).setVisible(true);
            menu.findItem(R.id.action_report).setTitle(context.getResources().getString(R.string.report_group));

        } else if (!userId.equalsIgnoreCase(group.getOwner().getId()) && group.getStatus().equalsIgnoreCase("joined")) {
            menu.findItem(R.id.action_report).setVisible(true);
            menu.findItem(R.id.action_report).setTitle(context.getResources().getString(R.string.report_group));

            if (!group.isCreatedByAdmin()) {
                menu.findItem(R.id.action_deactivate).setVisible(true);
                menu.findItem(R.id.action_deactivate).setTitle(context.getResources().getString(R.string.leave_group));
            }

        } else {
            if (group.getGroupType().equalsIgnoreCase("public")) {
                menu.findItem(R.id.action_report).setVisible(true);
                menu.findItem(R.id.action_report).setTitle(context.getResources().getString(R.string.report_group));
            }
        }

        // The listener receives the group and position captured at bind time, not values read when
        // the item is clicked.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(callback, group, position));
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {


        /**
         * Captured when the popup is created and passed unchanged to the callback for whichever
         * item is chosen.
         */
        ViewGroupAdapter.ViewGroupAdapterCallback callback;
        MyGroup group;
        int position;

        public MyMenuItemClickListener(ViewGroupAdapter.ViewGroupAdapterCallback callback, MyGroup group, int position) {
            this.callback = callback;
            this.group = group;
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Each known item forwards to its callback and returns true, which consumes the click.
            switch (menuItem.getItemId()) {
                case R.id.action_edit:
                    callback.onEditGroupClick(group, position);
                    return true;
                case R.id.action_delete:
                    callback.onDeleteGroupClick(group, position);
                    return true;
                case R.id.action_deactivate:
                    // The deactivate item, shown as leave, sends the same "remove" action as the
                    // joined member's leave button.
                    callback.onRemoveGroupClick(group, position, "remove");
                    return true;
                case R.id.action_report:
                    callback.onReportGroupClick(group, position);
                    return true;
                default:
            }
            // Unknown item ids return false, leaving the click unconsumed.
            return false;
        }
    }
}
