/*
 * Shows a course's modules as RecyclerView rows, each bound by CourseModuleViewHolder with the
 * module, its position, the four access flags fixed at construction and the shared
 * CourseModuleCallback. The adapter keeps a reference to the caller's list, not a copy. Cart
 * changes made through addModuleInCart are written into those Modules objects, and
 * getModulesInCart later reads them back from the same objects.
 */
package com.torsaria.courseAndSessionView.courseView.viewCourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseView.courseViewHolders.CourseModuleViewHolder;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.databinding.ItemCourseModuleBinding;

import java.util.ArrayList;
import java.util.List;

public class ViewCourseModulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Modules> modulesList;
    private boolean isPurchased;
    private boolean isSameUser;
    private boolean isFreeForLoggedInNGO;
    private boolean isActive;
    private LayoutInflater layoutInflater;
    private CourseModuleCallback callback;

    /**
     * The parameter order puts isSameUser before isPurchased, and every bind passes them on in
     * that same order.
     */
    public ViewCourseModulesAdapter(Context context, List<Modules> modulesList, boolean isSameUser, boolean isPurchased, boolean isFreeForLoggedInNGO, boolean isActive, CourseModuleCallback callback) {
        this.context = context;
        this.modulesList = modulesList;
        this.isSameUser= isSameUser;
        this.isPurchased = isPurchased;
        this.isFreeForLoggedInNGO = isFreeForLoggedInNGO;
        this.isActive = isActive;
        this.callback = callback;
    }

    /**
     * Writes the outcome of a cart request into the module and redraws only that row. A position
     * at or past the end of the list is ignored, and callers must pass a position of zero or more.
     */
    public void addModuleInCart(int position, boolean isProcessedSuccessfully) {
        if (modulesList.size() > position) {
            modulesList.get(position).setAddedInCart(isProcessedSuccessfully);
            notifyItemChanged(position);
        }
    }

    /**
     * Redraws one row whose Modules object was changed outside the adapter. Positions at or past
     * the list size are skipped.
     */
    public void reloadModuleAtPosition(int position) {
        if (modulesList.size() > position) {
            notifyItemChanged(position);
        }
    }

    /**
     * Builds a new list of the modules whose cart flag is set, in list order. It returns an empty
     * list, not null, when no module is in the cart.
     */
    public List<Modules> getModulesInCart() {
        List<Modules> modulesInCartList = new ArrayList<>();
        for (int loop = 0; loop < modulesList.size(); loop++) {
            if (modulesList.get(loop).isAddedInCart()) {
                modulesInCartList.add(modulesList.get(loop));
            }
        }
        return modulesInCartList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemCourseModuleBinding binding = DataBindingUtil.inflate(
                layoutInflater, R.layout.item_course_module, parent, false);
        return new CourseModuleViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CourseModuleViewHolder) holder).bindModuleViewHolder(context, modulesList.get(position), isSameUser, isPurchased, isFreeForLoggedInNGO, isActive, position, callback);
    }

    @Override
    public int getItemCount() {
        return modulesList.size();
    }

    /**
     * Click events raised from a row. The buy, download and delete events also carry the row
     * position, which is the same index that addModuleInCart and reloadModuleAtPosition take.
     */
    public interface CourseModuleCallback {

        void onPlayVideoClicked(Modules modules);

        void onModuleBuyClicked(Modules modules, int position);

        void onDownloadModuleClicked(Modules modules, int position);

        void onDeleteOfflineModuleClicked(Modules modules, int position);
    }
}
