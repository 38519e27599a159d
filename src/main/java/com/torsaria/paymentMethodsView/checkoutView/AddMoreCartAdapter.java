/*
 * Lists the session days or course modules that can be added to a cart, with one
 * AddMoreCartItemViewHolder per entry and isSession choosing which list backs the rows. It reuses
 * CartItemAdapter.CartListener, so additions and removals made here reach the same kind of
 * listener as the cart itself. The lists are kept by reference, which lets the owner rewrite their
 * contents and then refresh the adapter, as AddMoreCartFragment does.
 */
package com.torsaria.paymentMethodsView.checkoutView;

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
import com.torsaria.paymentMethodsView.cartView.CartItemAdapter;
import com.torsaria.paymentMethodsView.paymentViewHolders.AddMoreCartItemViewHolder;

import java.util.List;

public class AddMoreCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Read only when isSession is true; selectedModules is read only when it is false.
     */
    private List<SessionDay> selectedDays;

    private boolean isSession;
    private List<Modules> selectedModules;

    private CartItemAdapter.CartListener cartListener;
    private String sessionPrice;

    public AddMoreCartAdapter(Context context, boolean isSession, List<SessionDay> selectedDays, List<Modules> selectedModules, String sessionPrice, CartItemAdapter.CartListener cartListener) {
        this.context = context;
        this.isSession = isSession;
        this.selectedDays = selectedDays;
        this.selectedModules = selectedModules;
        this.sessionPrice = sessionPrice;
        this.cartListener = cartListener;

    }

    /**
     * Removes from the list chosen by isSession and notifies the view; positions at or past the
     * end are ignored. The range notice rebinds the later rows so their stored positions stay
     * current.
     */
    public void removeItemAtPosition(int position) {
        if (isSession) {
            if (selectedDays.size() > position) {
                selectedDays.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, selectedDays.size());
            }
        } else {
            if (selectedModules.size() > position) {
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
     * Always TYPE_NOTIFICATION, so every row uses item_cart with an AddMoreCartItemViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_NOTIFICATION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        if (viewType == TYPE_NOTIFICATION) {
            ItemCartBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_cart, parent, false);
            return new AddMoreCartItemViewHolder(binding);
        } else {
            ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
            return new DefaultEmptyViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NOTIFICATION) {
            // sessionPrice goes only to session rows; module rows are bound without a price.
            if (isSession) {
                ((AddMoreCartItemViewHolder) holder).bindCartSessionDetails(context, selectedDays.get(position), sessionPrice, position, cartListener);
            } else {
                ((AddMoreCartItemViewHolder) holder).bindCartCourseDetails(context, selectedModules.get(position), position, cartListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that the bind step reads, which keeps get(position)
        // within range.
        return isSession ? selectedDays.size() : selectedModules.size();
    }

}
