/*
 * Shows a cart of either session days or course modules as RecyclerView rows, with one
 * CartItemViewHolder per entry. When either session flag is set, selectedDays drives the count,
 * binding and removal; otherwise selectedModules does. The adapter stores the lists it is given
 * rather than copies, so removeItemAtPosition changes the caller's list as well as the display.
 * Each row holder receives the context, its position and the CartListener, so taps on a row are
 * reported back to the screen that owns the cart.
 */
package com.torsaria.paymentMethodsView.cartView;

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
import com.torsaria.paymentMethodsView.paymentViewHolders.CartItemViewHolder;

import java.util.List;

public class CartItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Backing list whenever isSession or isGroupSession is true, and it must then be non-null
     * because getItemCount reads its size.
     */
    private List<SessionDay> selectedDays;
    private boolean isSession;
    private boolean isGroupSession;

    private List<Modules> selectedModules;

    private CartListener cartListener;
    /**
     * Price text passed unchanged to every session row; module rows are bound without it.
     */
    private  String sessionPrice;

    public CartItemAdapter(Context context, boolean isSession, boolean isGroupSession, List<SessionDay> selectedDays, List<Modules> selectedModules, String sessionPrice, CartListener cartListener) {
        this.context = context;
        this.isSession = isSession;
        this.isGroupSession = isGroupSession;
        this.selectedDays = selectedDays;
        this.selectedModules = selectedModules;
        this.sessionPrice = sessionPrice;
        this.cartListener = cartListener;

    }

    /**
     * Removes the entry at position from whichever list the flags select and tells the
     * RecyclerView; a position at or past the end is ignored. The range notice rebinds the rows
     * from position onward so each holder's stored position matches its new index. For example,
     * removing index 1 of three days leaves two, and rows are rebound from index 1.
     */
    public void removeItemAtPosition(int position) {
        if(isSession){
            if(selectedDays.size() > position) {
                selectedDays.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, selectedDays.size());
            }
        } else if(isGroupSession){
            if(selectedDays.size() > position) {
                selectedDays.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, selectedDays.size());
            }
        } else{
            if(selectedModules.size() > position) {
                selectedModules.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, selectedModules.size());
            }
        }

    }

    private int TYPE_DEFAULT = 0;
    private int TYPE_SEARCH = 1;
    private int TYPE_NOTIFICATION = 2;

    /**
     * Every position reports TYPE_NOTIFICATION, so each row is built from the item_cart layout and
     * bound as a cart item.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_NOTIFICATION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is taken from the first parent it sees and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        if (viewType == TYPE_NOTIFICATION) {
            ItemCartBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_cart, parent, false);
            return new CartItemViewHolder(binding);
        } else {
            ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
            return new DefaultEmptyViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on onCreateViewHolder having built a CartItemViewHolder for this
        // view type.
        if (getItemViewType(position) == TYPE_NOTIFICATION){
            if(isSession || isGroupSession) {
                //send Session Details
                ((CartItemViewHolder) holder).bindCartSessionDetails(context,  selectedDays.get(position), sessionPrice, position, cartListener);
            }else{
                //send course details
                ((CartItemViewHolder) holder).bindCartCourseDetails(context, selectedModules.get(position), position, cartListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Must pick the same list as onBindViewHolder and removeItemAtPosition, or get(position)
        // would run past the end of the other list.
        return (isSession || isGroupSession) ? selectedDays.size() : selectedModules.size();
    }

    /**
     * Callbacks that row holders use to report a day or module being removed or added, passing the
     * item and its adapter position.
     */
    public interface CartListener {
        void onCourseModuleRemoved(Modules selectedItem, int position);
        void onSessionDayRemoved(SessionDay selectedDay, int position);

        void onNewDayAdded(SessionDay selectedDay, int position);
        void onNewModuleAdded(Modules selectedItem, int position);

    }
}
