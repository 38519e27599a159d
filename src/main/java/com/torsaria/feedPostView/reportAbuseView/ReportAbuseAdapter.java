/*
 * Shows a list of RowItem tags as toggleable chips in a RecyclerView and reads back which ones are
 * picked. The owner passes in its own list and a select listener. Taps reach that listener through
 * the view holder, and the listener calls setSelectedTag to flip one item and redraw its row. The
 * getter methods later join the selected names or codes with commas. The list is shared by
 * reference, so the owner can refill it in place and then call a notify method to show the change.
 */
package com.torsaria.feedPostView.reportAbuseView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemReportAbuseBinding;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.List;

public class ReportAbuseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ReportAbuseViewHolder.ReportAbuseSelectListener listener;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<RowItem> tagsList;

    /**
     * getItemViewType only ever returns TYPE_NOTIFICATION, and onCreateViewHolder ignores
     * viewType, so every row uses the same report layout.
     */
    private int TYPE_DEFAULT = 0;
    private int TYPE_SEARCH = 1;
    private int TYPE_NOTIFICATION = 2;

    public ReportAbuseAdapter(Context context, List<RowItem> tagsList, ReportAbuseViewHolder.ReportAbuseSelectListener listener) {
        this.context = context;
        this.tagsList = tagsList;
        this.listener = listener;
    }

    /**
     * Flips the selected flag of the item at position and redraws that row; tagData is not read.
     * For an out-of-range position no item changes, pos stays 0 and the first item is returned,
     * while an empty list makes the final get throw.
     */
    public RowItem setSelectedTag(RowItem tagData, int position) {
        int pos = 0;
        for (int i = 0; i < tagsList.size(); i++) {
            if (i == position) {
                tagsList.get(i).setSelected(!tagsList.get(i).isSelected());
                pos = i;
            }
        }


        notifyItemChanged(position);

        return tagsList.get(pos);
    }

    /**
     * Joins the names of selected items in list order. For example, A selected, B not and C
     * selected gives "A,C". With nothing selected it returns "", which the fragment treats as
     * "choose an option".
     */
    public String getSelectedTags() {
        String selectedTags = "";

        //Iterating all checked tags
        for (int i = 0; i < tagsList.size(); i++) {
            if (tagsList.get(i).isSelected()) {
                // The test trims, so if the first selected name is blank, the next selected name
                // replaces it instead of being appended after a comma.
                if (selectedTags.trim().length() == 0) {
                    selectedTags = tagsList.get(i).getName();
                } else {
                    selectedTags = selectedTags + "," + tagsList.get(i).getName();
                }
            }
        }

        return selectedTags.trim();
    }

    /**
     * Uses the same joining rule as getSelectedTags but reads codes. For server-loaded categories
     * the code holds the category id.
     */
    public String getSelectedTagIds() {
        String selectedTags = "";

        //Iterating all checked tags
        for (int i = 0; i < tagsList.size(); i++) {
            if (tagsList.get(i).isSelected()) {
                if (selectedTags.trim().length() == 0) {
                    selectedTags = tagsList.get(i).getCode();
                } else {
                    selectedTags = selectedTags + "," + tagsList.get(i).getCode();
                }
            }
        }

        return selectedTags.trim();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater is created once from the first parent's context and reused for later rows.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(viewGroup.getContext());
        }

        ItemReportAbuseBinding binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.item_report_abuse,
                        viewGroup, false);

        return new ReportAbuseViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReportAbuseViewHolder) holder).bindReportAbuseItemViewHolder(context, tagsList.get(position), position, listener);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NOTIFICATION;
    }

    @Override
    public int getItemCount() {
        return tagsList.size();
    }
}
