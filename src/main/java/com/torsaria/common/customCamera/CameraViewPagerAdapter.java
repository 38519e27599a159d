/*
 * Supplies the camera mode labels to a ViewPager2 as pages. Each label string becomes one
 * CameraOptionsViewHolder, and taps on a label are passed to the CameraOptionClickListener given
 * at construction together with the label's index. The list given to the constructor is kept by
 * reference, so the page count follows that list.
 */
package com.torsaria.common.customCamera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemCameraOptionBinding;

import java.util.List;

public class CameraViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> cameraOptions;
    /**
     * Created lazily from the first parent view and reused for every later page.
     */
    private LayoutInflater layoutInflater;
    private CameraOptionClickListener cameraOptionClickListener;

    public CameraViewPagerAdapter(Context context, List<String> cameraOptions, CameraOptionClickListener cameraOptionClickListener) {
        this.context = context;
        this.cameraOptions = cameraOptions;
        this.cameraOptionClickListener = cameraOptionClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemCameraOptionBinding dataBinding = DataBindingUtil.inflate(layoutInflater,
                R.layout.item_camera_option, parent, false);
        return new CameraOptionsViewHolder(dataBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CameraOptionsViewHolder,
        // whatever the view type.
        CameraOptionsViewHolder cameraOptionsViewHolder = (CameraOptionsViewHolder) holder;
        // The stored context, not the parent's, is used for the tap animation in the holder.
        cameraOptionsViewHolder.bindCameraOptions(context, cameraOptions.get(position), position, cameraOptionClickListener);
    }

    @Override
    public int getItemCount() {
        return cameraOptions.size();
    }

    /**
     * Called with the tapped label and its adapter position.
     */
    public interface CameraOptionClickListener {
        void onCameraOptionSelected(String option, int position);
    }
}
