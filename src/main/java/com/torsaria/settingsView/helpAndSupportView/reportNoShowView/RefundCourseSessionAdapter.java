/*
 * Lists courses, group sessions or individual sessions so they can be picked for refund or
 * cancellation. Two flags choose which of three caller-supplied lists is counted and bound, and
 * each row is a RefundItemViewHolder that receives the callback. Picks are stored as flags on the
 * model objects themselves. Setters change a flag only when the item is eligible and then redraw
 * its row, and getters walk the list again, re-check eligibility and return the qualifying ids
 * joined by commas. Refund needs a parsed, expired session date, and cancellation needs a date
 * that is neither expired nor today.
 */
package com.torsaria.settingsView.helpAndSupportView.reportNoShowView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.ItemCartBinding;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.settingsView.settingsViewHolders.RefundItemViewHolder;
import com.torsaria.utility.CommonUtils;

import java.util.Date;
import java.util.List;

public class RefundCourseSessionAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * getItemViewType returns TYPE_ITEM for every row.
     */
    private final int TYPE_SEARCH=1,TYPE_ITEM = 2;
    private LayoutInflater layoutInflater;
    private List<SessionDay> sessionsList;
    private List<Modules> courseList;
    private List<SessionDay> groupSessionsList;
    /**
     * These flags choose the list: isCourse selects courseList, and otherwise isGroupSession
     * selects groupSessionsList over sessionsList. The selection setters and getters check
     * isCourse in the same way.
     */
    private boolean isCourse,isGroupSession;
    /**
     * Passed unchanged to every session row when it is bound; course rows don't receive it.
     */
    private String sessionPrice;
    private Context context;
    private PurchasedCourseSessionCallback listener;

    /**
     * Holds the caller's list references as given, so selection flags set here land on the same
     * model objects the caller holds.
     */
    public RefundCourseSessionAdapter(Context context,List<SessionDay> sessionsList, List<Modules> courseList,List<SessionDay> groupSessionsList, boolean isCourse,boolean isGroupSession,String sessionPrice, PurchasedCourseSessionCallback listener){
        this.context=context;
        this.sessionsList=sessionsList;
        this.courseList=courseList;
        this.groupSessionsList=groupSessionsList;
        this.isCourse=isCourse;
        this.isGroupSession=isGroupSession;
        this.sessionPrice=sessionPrice;
        this.listener=listener;
    }

    /**
     * Only switches the flags and calls no notify method, so the caller must refresh the list
     * before count and rows follow the new mode.
     */
    public void updateCourse(boolean isCourse,boolean isGroupSession){
        this.isCourse=isCourse;
        this.isGroupSession=isGroupSession;
    }

    /**
     * Marks a course as added to the cart only in course mode, when position is below the list
     * size and the course was not bought on iOS; any other call is ignored without feedback.
     */
    public void setModuleSelected(boolean isSelected,int position){
        if(isCourse&&courseList!=null&&courseList.size()>position&&!courseList.get(position).isPurchasedFromiOS()){
            courseList.get(position).setAddedInCart(isSelected);
            notifyItemChanged(position);
        }
    }

    /**
     * Joins, in list order, the ids of courses that are in the cart and not bought on iOS. For
     * example, courses a (in cart), b (iOS) and c (in cart) give "a,c". Returns an empty string
     * when none qualify or when not in course mode.
     */
    public String getModuleSelected(){
        String selectedItemIds = "";
        if(isCourse&&courseList!=null){
            for(int i=0;i<courseList.size();i++){
                if(!courseList.get(i).isPurchasedFromiOS()&&courseList.get(i).isAddedInCart()){
                    if(selectedItemIds.trim().length()==0){
                        selectedItemIds = courseList.get(i).getId();
                    }else{
                        selectedItemIds = selectedItemIds+","+courseList.get(i).getId();
                    }
                }
            }
        }
        return selectedItemIds;
    }

    /**
     * Refund selection is allowed only for sessions whose date parses and is expired. The two
     * branches together accept expired sessions both today and on other days, and a session that
     * fails the check keeps its old flag.
     */
    public void setSessionRefundSelected(boolean isSelected,int position){
        if(!isCourse&&sessionsList!=null&&sessionsList.size()>position){
            // The pattern uses a 12-hour hour with an am/pm marker; when getDateFromString returns
            // null the session is skipped.
            Date date = CommonUtils.getDateFromString(sessionsList.get(position).getDate(),"yyyy-MM-dd hh:mm aa");
            if(date!=null&&!CommonUtils.isToday(date)&&CommonUtils.isSessionExpired(date)){
                sessionsList.get(position).setSelected(isSelected);
                notifyItemChanged(position);
            }else if(date!=null&&CommonUtils.isToday(date)&&CommonUtils.isSessionExpired(date)){
                sessionsList.get(position).setSelected(isSelected);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Cancellation uses the opposite window: the session must be unexpired and must not fall
     * today, so same-day sessions can never be flagged for cancel.
     */
    public void setSessionCancelSelected(boolean isSelected,int position){
        if(!isCourse&&sessionsList!=null&&sessionsList.size()>position){
            Date date = CommonUtils.getDateFromString(sessionsList.get(position).getDate(),"yyyy-MM-dd hh:mm aa");
            if(date!=null&&!CommonUtils.isSessionExpired(date)&&!CommonUtils.isToday(date)){
                sessionsList.get(position).setCancelRequested(isSelected);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Parses each date again, so only expired sessions with the selected flag contribute. For
     * example, expired selected sessions x and y give "x,y".
     */
    public String getSessionRefundSelected(){
        String selectedItemIds = "";
        if(!isCourse&&sessionsList!=null){
            for(int i=0;i<sessionsList.size();i++){
                Date date = CommonUtils.getDateFromString(sessionsList.get(i).getDate(),"yyyy-MM-dd hh:mm aa");
                if(date!=null&&!CommonUtils.isToday(date)&&CommonUtils.isSessionExpired(date)){
                    if(sessionsList.get(i).isSelected()){
                        if(selectedItemIds.trim().length()==0){
                            selectedItemIds = sessionsList.get(i).getId();
                        }else{
                            selectedItemIds = selectedItemIds+","+sessionsList.get(i).getId();
                        }
                    }
                }else if(date!=null&&CommonUtils.isToday(date)&&CommonUtils.isSessionExpired(date)){
                    if(sessionsList.get(i).isSelected()){
                        if(selectedItemIds.trim().length()==0){
                            selectedItemIds = sessionsList.get(i).getId();
                        }else{
                            selectedItemIds = selectedItemIds+","+sessionsList.get(i).getId();
                        }
                    }
                }

            }
        }
        return selectedItemIds;
    }

    /**
     * Collects sessions that are still unexpired, not today and flagged for cancel. A session
     * flagged earlier drops out once it becomes today or expires.
     */
    public String getSessionCancelSelected(){
        String selectedItemIds = "";
        if(!isCourse&&sessionsList!=null){
            for(int i=0;i<sessionsList.size();i++){
                Date date = CommonUtils.getDateFromString(sessionsList.get(i).getDate(),"yyyy-MM-dd hh:mm aa");
                if(date!=null&&!CommonUtils.isSessionExpired(date)&&!CommonUtils.isToday(date)&&sessionsList.get(i).isCancelRequested()){
                    if(selectedItemIds.trim().length()==0){
                        selectedItemIds = sessionsList.get(i).getId();
                    }else{
                        selectedItemIds = selectedItemIds+","+sessionsList.get(i).getId();
                    }
                }
            }
        }
        return selectedItemIds;
    }

    /**
     * Same refund rule as setSessionRefundSelected, applied to groupSessionsList; it is gated on
     * !isCourse only, not on isGroupSession.
     */
    public void setGroupSessionRefundSelected(boolean isSelected,int position){
        if(!isCourse&&groupSessionsList!=null&&groupSessionsList.size()>position){
            Date date = CommonUtils.getDateFromString(groupSessionsList.get(position).getDate(),"yyyy-MM-dd hh:mm aa");
            if(date!=null&&!CommonUtils.isToday(date)&&CommonUtils.isSessionExpired(date)){
                groupSessionsList.get(position).setSelected(isSelected);
                notifyItemChanged(position);
            }else if(date!=null&&CommonUtils.isToday(date)&&CommonUtils.isSessionExpired(date)){
                groupSessionsList.get(position).setSelected(isSelected);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Same cancellation window as setSessionCancelSelected, applied to groupSessionsList.
     */
    public void setGroupSessionCancelSelected(boolean isSelected,int position){
        if(!isCourse&&groupSessionsList!=null&&groupSessionsList.size()>position){
            Date date = CommonUtils.getDateFromString(groupSessionsList.get(position).getDate(),"yyyy-MM-dd hh:mm aa");
            if(date!=null&&!CommonUtils.isSessionExpired(date)&&!CommonUtils.isToday(date)){
                groupSessionsList.get(position).setCancelRequested(isSelected);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Group-session counterpart of getSessionRefundSelected, with the same expiry re-check and
     * comma joining.
     */
    public String getGroupSessionRefundSelected(){
        String selectedItemIds = "";
        if(!isCourse&&groupSessionsList!=null){
            for(int i=0;i<groupSessionsList.size();i++){
                Date date = CommonUtils.getDateFromString(groupSessionsList.get(i).getDate(),"yyyy-MM-dd hh:mm aa");
                if(date!=null&&!CommonUtils.isToday(date)&&CommonUtils.isSessionExpired(date)){
                    if(groupSessionsList.get(i).isSelected()){
                        if(selectedItemIds.trim().length()==0){
                            selectedItemIds = groupSessionsList.get(i).getId();
                        }else{
                            selectedItemIds = selectedItemIds+","+groupSessionsList.get(i).getId();
                        }
                    }
                }else if(date!=null&&CommonUtils.isToday(date)&&CommonUtils.isSessionExpired(date)){
                    if(groupSessionsList.get(i).isSelected()){
                        if(selectedItemIds.trim().length()==0){
                            selectedItemIds = groupSessionsList.get(i).getId();
                        }else{
                            selectedItemIds = selectedItemIds+","+groupSessionsList.get(i).getId();
                        }
                    }
                }

            }
        }
        return selectedItemIds;
    }

    /**
     * Group-session counterpart of getSessionCancelSelected: unexpired, not today and flagged for
     * cancel.
     */
    public String getGroupSessionCancelSelected(){
        String selectedItemIds = "";
        if(!isCourse&&groupSessionsList!=null){
            for(int i=0;i<groupSessionsList.size();i++){
                Date date = CommonUtils.getDateFromString(groupSessionsList.get(i).getDate(),"yyyy-MM-dd hh:mm aa");
                if(date!=null&&!CommonUtils.isSessionExpired(date)&&!CommonUtils.isToday(date)&&groupSessionsList.get(i).isCancelRequested()){
                    if(selectedItemIds.trim().length()==0){
                        selectedItemIds = groupSessionsList.get(i).getId();
                    }else{
                        selectedItemIds = selectedItemIds+","+groupSessionsList.get(i).getId();
                    }
                }
            }
        }
        return selectedItemIds;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created on first use from the parent's context and reused for later rows.
        if(layoutInflater==null){ layoutInflater = LayoutInflater.from(parent.getContext()); }
        // TYPE_ITEM inflates the cart row layout, and any other type falls through to the default
        // empty row.
        switch (viewType){
            case TYPE_ITEM:
                ItemCartBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_cart, parent, false);
                return new RefundItemViewHolder(binding);
        }
        ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
        return new DefaultEmptyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Picks the list with the same flags as getItemCount, so position indexes the list that
        // sized the adapter.
        switch (getItemViewType(position))
        {
            case TYPE_ITEM:
                if(isCourse){
                    RefundItemViewHolder courseDetailsView = (RefundItemViewHolder) holder;
                    courseDetailsView.bindPurchasedCourseDetailViewHolder(context,courseList.get(position),position,listener);
                }else{
                    if(isGroupSession){
                        RefundItemViewHolder courseDetailsView = (RefundItemViewHolder) holder;
                        courseDetailsView.bindPurchasedSessionDetailViewHolder(context,groupSessionsList.get(position),sessionPrice,position,listener);
                    }else{
                        RefundItemViewHolder courseDetailsView = (RefundItemViewHolder) holder;
                        courseDetailsView.bindPurchasedSessionDetailViewHolder(context,sessionsList.get(position),sessionPrice,position,listener);
                    }
                }
                break;
            default:
                DefaultEmptyViewHolder viewHolder = (DefaultEmptyViewHolder) holder;
                viewHolder.bindEmptyViewHolder();
        }

    }


    /**
     * The list for the current mode must be non-null; the other two lists are not touched.
     */
    @Override
    public int getItemCount() {
        if(isCourse){
            return courseList.size();
        }
        else{
            if(isGroupSession){
                return groupSessionsList.size();
            }else{
                return sessionsList.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Handed to RefundItemViewHolder on every bind along with the row position; the holder decides
     * which row actions call each method.
     */
    public interface PurchasedCourseSessionCallback{
        public void onSessionRefundClicked(SessionDay session, int position);
        public void onSessionCancellationClicked(SessionDay session, int position);
        public void onCourseRefundClicked(Modules module, int position);
    }
}
