/*
 * Shows the items of one cart or transaction as rows in a RecyclerView: either the selected
 * session days or the selected course modules. The isSession and isGroupSession flags are read on
 * every count and bind, so both calls pick the same list. Every position reports the cart row
 * type, so each row is a CartItemViewHolder built from item_cart. In session mode each row gets
 * its day, the shared session price and its position; otherwise each row gets its module and
 * position.
 */
package com.torsaria.myTransactionsView.transactionDetailView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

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

public class TransactionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private boolean isSession; // Otherwise course

    private boolean isGroupSession; // Otherwise personal session

    /**
     * Used only when isSession or isGroupSession is true. Adapter positions index this list
     * directly, so it must not change size without a notify call.
     */
    private List<SessionDay> selectedDays;

    /**
     * Used only when both mode flags are false. It is indexed by adapter position in the same way
     * as selectedDays.
     */
    private List<Modules> selectedModules;

    /**
     * The same price string is passed to every session row, because a per-day price is not read
     * here.
     */
    private String sessionPrice;

    public TransactionItemAdapter(Context context, boolean isSession, boolean isGroupSession,
                                  List<SessionDay> selectedDays, List<Modules> selectedModules, String sessionPrice) {
        this.context = context;
        this.isSession = isSession;
        this.isGroupSession = isGroupSession;
        this.selectedDays = selectedDays;
        this.selectedModules = selectedModules;
        this.sessionPrice = sessionPrice;
    }

    /**
     * Created from the parent's context on the first onCreateViewHolder call and reused for every
     * later row.
     */
    private LayoutInflater layoutInflater;

    private CartListener cartListener;

    public interface CartListener {
        void onCourseModuleRemoved(Modules modules, int position);
        void onSessionDayRemoved(SessionDay sessionDay, int position);
        void onNewModuleAdded(Modules modules, int position);
        void onNewDayAdded(SessionDay sessionDay, int position);
    }

    private int TYPE_DEFAULT = 0;

    private int TYPE_SEARCH = 1;

    /**
     * This is the only value getItemViewType returns, so onCreateViewHolder always takes the
     * item_cart branch.
     */
    private int TYPE_NOTIFICATION = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created lazily because the parent's context is only available once RecyclerView asks for
        // the first holder.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        if (viewType == TYPE_NOTIFICATION) {
            ItemCartBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_cart, parent, false);
            return new CartItemViewHolder(binding);
        }

        // Fallback for any view type other than TYPE_NOTIFICATION.
        ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
        return new DefaultEmptyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NOTIFICATION) {
            // The mode test matches the one in getItemCount, so the position is always within the
            // list that was counted. For example, with three days, positions 0 to 2 read
            // selectedDays.
            if (isSession || isGroupSession) {
                ((CartItemViewHolder) holder).bindCartSessionDetails(context, selectedDays.get(position), sessionPrice, position);
            } else {
                ((CartItemViewHolder) holder).bindCartCourseDetails(context, selectedModules.get(position), position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NOTIFICATION;
    }

    @Override
    public int getItemCount() {
        // Either flag selects session mode. For example, isSession false, isGroupSession true and
        // 4 selected days give 4 rows, and the module list is not read.
        return isSession || isGroupSession ? selectedDays.size() :  selectedModules.size();
    }

}
