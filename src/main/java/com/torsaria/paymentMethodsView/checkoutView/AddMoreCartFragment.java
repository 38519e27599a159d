/*
 * Shows every session day or course module that is still open for purchase, flags the ones already
 * in the cart, and lets the user add more. A caller first supplies data through setSessionDetail
 * or setCourseDetail, which fill allAvailableDays or allAvailableModules and store the listener.
 * onCreateView then builds the adapter over those lists, computes a session price and marks the
 * selected entries. isSession, the listener and the price are read only while the view is built,
 * so the setters must run before onCreateView for the list to show the right mode. Tapping outside
 * the list or tapping OK pops the fragment off the back stack.
 */
package com.torsaria.paymentMethodsView.checkoutView;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torsaria.R;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.AddMoreCardFragmentBinding;
import com.torsaria.paymentMethodsView.cartView.CartItemAdapter;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AddMoreCartFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();
    private AddMoreCardFragmentBinding binding;

    private boolean isSession = false;
    /**
     * Shared with the adapter by reference; compareSelectedItems rewrites its contents in place so
     * the adapter sees the change.
     */
    private List<SessionDay> allAvailableDays = new ArrayList<>();
    private List<SessionDay> selectedDays = new ArrayList<>();

    private List<Modules> allAvailableModules = new ArrayList<>();
    private List<Modules> selectedModules = new ArrayList<>();
    private AddMoreCartAdapter addMoreCartAdapter;

    private CartItemAdapter.CartListener listener;

    private MySession session;
    private Course course;

    /**
     * Takes no arguments; data arrives through the setters rather than a Bundle.
     */
    public static Fragment newInstance() {
        return new AddMoreCartFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.add_more_card_fragment, container, false);

        View view = binding.getRoot();
        // Lets data-bound expressions in the layout observe LiveData for the lifetime of this
        // fragment.
        binding.setLifecycleOwner(this);

        initRecyclerView();
        setClickListeners();

        return view;
    }

    /**
     * Switches to session mode. Afterwards this.selectedDays refers to the list passed in, or to a
     * new empty list when null is passed.
     */
    public void setSessionDetail(List<SessionDay> selectedDays, MySession session, CartItemAdapter.CartListener listener) {
        //compare adn setup
        if (selectedDays != null) {
            this.selectedDays.addAll(selectedDays);
        }

        this.selectedDays = selectedDays;
        this.listener = listener;
        this.session = session;
        isSession = true;

        if (this.selectedDays == null) {
            this.selectedDays = new ArrayList<>();
        }

        // Available days are the session's days whose id matches no purchased day's id, ignoring
        // case. For example, days A, B and C with B purchased leave A and C.
        if (session != null) {
            allAvailableDays.clear();
            List<SessionDay> availableDays = new ArrayList<>();
            try {
                for (int i = 0; i < session.getSessionDays().size(); i++) {
                    //If this day is purchased then don not add to the available days
                    boolean isPurchased = false;
                    for (int j = 0; j < session.getPurchasedDays().size(); j++) {

                        if (session.getSessionDays().get(i).getId().equalsIgnoreCase(session.getPurchasedDays().get(j).getId())) {
                            isPurchased = true;
                            break;
                        }
                    }
                    if (!isPurchased) {
                        availableDays.add(session.getSessionDays().get(i));
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
            allAvailableDays.addAll(availableDays);
        }
    }

    /**
     * Switches to course mode. Every module of the course becomes available, with no purchase
     * filtering here.
     */
    public void setCourseDetail(List<Modules> selectedModules, Course course, CartItemAdapter.CartListener listener) {
        //compare adn setup
        if (selectedModules != null) {
            this.selectedModules.addAll(selectedModules);
        }

        this.listener = listener;
        this.course = course;
        isSession = false;

        if (this.selectedModules == null) {
            this.selectedModules = new ArrayList<>();
        }

        // With a null course, the available modules keep whatever they held before.
        if (course != null) {
            allAvailableModules.clear();
            allAvailableModules.addAll(course.getModules());
        }
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, the full refresh from compareSelectedItems redraws rows without
        // animating them.
        binding.recyclerView.setItemAnimator(null);
        // Turns off the list's own nested scrolling so the enclosing layout handles scrolling.
        binding.recyclerView.setNestedScrollingEnabled(false);
        // Without a session the price stays empty. Otherwise it is the HTML-decoded currency
        // symbol, a space, then the amount in the session's currency (INR, else USD) when a price
        // exists, e.g. "$" and 5 give "$ 5".
        String price = "";

        if (session != null) {
            price = Html.fromHtml(session.getCurrencySymbol()) + " ";

            Currency currency = session.getPrice();
            if (currency != null) {
                if (session.getCurrency().equalsIgnoreCase("INR")) {
                    price += currency.getInr();
                } else {
                    price += currency.getUsd();
                }
            }
        }

        // The adapter gets the full available lists, not the selected ones; selection shows
        // through each item's own flag.
        addMoreCartAdapter = new AddMoreCartAdapter(getContext(), isSession, allAvailableDays,  allAvailableModules, price, listener);

        binding.recyclerView.setAdapter(addMoreCartAdapter);

        // Runs only after the adapter exists, because it ends by notifying the adapter.
        compareSelectedItems();
    }

    private void setClickListeners() {
        // A tap on the surrounding layout closes the screen the same way the OK button does.
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Marks each available item as chosen when its id matches, ignoring case, the id of any
     * selected item. For example, available A, B and C with "b" selected gives B marked and A and
     * C cleared. Items keep their objects and order; only their flags change before the adapter
     * refreshes.
     */
    private void compareSelectedItems() {
        //Compare selected days with all the available days here by is selected tag

        if (isSession) {
            //Iterate the days and select the days which are added to courses days
            List<SessionDay> updatedSessionDays = new ArrayList<>();
            for (SessionDay sessionDay : allAvailableDays) {
                boolean selected = false;

                for (SessionDay selectedSessionDay : selectedDays) {
                    if (sessionDay.getId().equalsIgnoreCase(selectedSessionDay.getId())) {
                        selected = true;
                    }
                }
                if (!selected) {
                    sessionDay.setSelected(false);
                } else {
                    sessionDay.setSelected(true);
                }

                updatedSessionDays.add(sessionDay);
            }
            allAvailableDays.clear();
            allAvailableDays.addAll(updatedSessionDays);
        } else {
            //Iterate the modules and select the modules which are added to courses
            List<Modules> updatedModules = new ArrayList<>();
            // Modules record the state in the added-in-cart flag, whereas days use the selected
            // flag.
            for (Modules modules : allAvailableModules) {
                boolean selected = false;

                for (Modules selectedModules : selectedModules) {
                    if (modules.getId().equalsIgnoreCase(selectedModules.getId())) {
                        selected = true;
                    }
                }
                if (!selected) {
                    modules.setAddedInCart(false);
                } else {
                    modules.setAddedInCart(true);
                }

                updatedModules.add(modules);
            }
            allAvailableModules.clear();
            allAvailableModules.addAll(updatedModules);
        }
        addMoreCartAdapter.notifyDataSetChanged();
    }
}
