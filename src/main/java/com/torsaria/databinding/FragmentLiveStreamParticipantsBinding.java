/*
 * Abstract typed holder for fragment_live_stream_participants: a search box, two groups that each
 * have a LinearLayout, a RecyclerView, a count text and an expand text, and the root LinearLayout
 * as parentLayout. Instances come from the inflate overloads, which hand
 * R.layout.fragment_live_stream_participants to ViewDataBinding.inflateInternal, or from bind on a
 * view already inflated from that layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts. All fields are final and
 * set once by the protected constructor.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;

/**
 * Views of fragment_live_stream_participants: the search box and the two collapsible lists, participants and raised hands.
 */
public abstract class FragmentLiveStreamParticipantsBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearchParticipants;

  @NonNull
  public final LinearLayout layoutParticipants;

  @NonNull
  public final LinearLayout layoutRaiseHand;

  /**
   * The subclass passes slot 0, the root, here, so this is the same view as getRoot(), typed as
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RecyclerView rvParticipants;

  @NonNull
  public final RecyclerView rvRaiseHands;

  @NonNull
  public final TextView txtExpandParticipants;

  @NonNull
  public final TextView txtExpandRaiseHands;

  @NonNull
  public final TextView txtParticipantCount;

  @NonNull
  public final TextView txtRaiseHandCount;

  /**
   * The ten views arrive positionally in alphabetical order of field name. Several parameters
   * share a type, such as the four TextViews and the three LinearLayouts, so a caller that swaps
   * two of them still compiles but fills each field with the other view.
   */
  protected FragmentLiveStreamParticipantsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtSearchParticipants, LinearLayout layoutParticipants, LinearLayout layoutRaiseHand, LinearLayout parentLayout, RecyclerView rvParticipants, RecyclerView rvRaiseHands, TextView txtExpandParticipants, TextView txtExpandRaiseHands, TextView txtParticipantCount, TextView txtRaiseHandCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearchParticipants = edtSearchParticipants;
    this.layoutParticipants = layoutParticipants;
    this.layoutRaiseHand = layoutRaiseHand;
    this.parentLayout = parentLayout;
    this.rvParticipants = rvParticipants;
    this.rvRaiseHands = rvRaiseHands;
    this.txtExpandParticipants = txtExpandParticipants;
    this.txtExpandRaiseHands = txtExpandRaiseHands;
    this.txtParticipantCount = txtParticipantCount;
    this.txtRaiseHandCount = txtRaiseHandCount;
  }

  @NonNull
  public static FragmentLiveStreamParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the returned root view
    // is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveStreamParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveStreamParticipantsBinding>inflateInternal(inflater, R.layout.fragment_live_stream_participants, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLiveStreamParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveStreamParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container.
    return ViewDataBinding.<FragmentLiveStreamParticipantsBinding>inflateInternal(inflater, R.layout.fragment_live_stream_participants, null, false, component);
  }

  public static FragmentLiveStreamParticipantsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveStreamParticipantsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must come from fragment_live_stream_participants for the cast to this
    // type to hold.
    return (FragmentLiveStreamParticipantsBinding)bind(component, view, R.layout.fragment_live_stream_participants);
  }
}
