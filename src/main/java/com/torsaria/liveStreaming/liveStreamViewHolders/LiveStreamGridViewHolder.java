/*
 * Draws one grid-layout choice in a menu list and decides whether it can be picked.
 * bindLiveStreamGridViewHolder first enables the choice, then uses viewer status, participant
 * count, tablet or phone and orientation to disable menu codes that do not fit, and for a
 * publisher replaces that result with its own rule. setImageViewViewClickable holds the enabled
 * state and shows the ivGridLayoutView overlay on disabled choices. A tap paints the pink icon
 * chosen by showSelectedGrid, then after 200 ms restores the normal icon and notifies the
 * listener.
 */
package com.torsaria.liveStreaming.liveStreamViewHolders;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemLiveStreamGridBinding;
import com.torsaria.liveStreaming.LiveStreamActionListener;
import com.torsaria.sideMenuView.SideMenuItem;
import com.torsaria.utility.CommonUtils;

public class LiveStreamGridViewHolder extends RecyclerView.ViewHolder {

    public final ItemLiveStreamGridBinding binding;
    public View parent;

    public LiveStreamGridViewHolder(ItemLiveStreamGridBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindLiveStreamGridViewHolder(final Context context,
                                             final SideMenuItem liveStreamGridItem,
                                             final int position,
                                             final boolean isPublisher,
                                             final boolean isActiveView,
                                             final boolean isOneOfAViewer,
                                             final int streamParticipantCount,
                                             final LiveStreamActionListener liveStreamActionListener) {

        // Only layouts that suit the participant count, device type and orientation stay selectable
        setImageViewViewClickable(context, binding.ivGridLayout, true);
        // Viewers and non-viewers share the one- and two-participant rules but differ once three
        // or more take part. A count of 0 or below is neither 1 nor 2, so it also takes the final
        // else branch.
        if (isOneOfAViewer) {
            // With a single participant no layout choice can be picked.
            if (streamParticipantCount == 1) {
                setImageViewViewClickable(context, binding.ivGridLayout, false);
            } else if (streamParticipantCount == 2) {
                if (CommonUtils.isTablet(context)) {
                    if (liveStreamGridItem.getMenuCode() == 1 ||
                            liveStreamGridItem.getMenuCode() == 2 ||
                            liveStreamGridItem.getMenuCode() == 3) {
                        setImageViewViewClickable(context, binding.ivGridLayout, true);
                    } else {
                        setImageViewViewClickable(context, binding.ivGridLayout, false);
                    }
                } else {
                    if (context.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) {
                        if (liveStreamGridItem.getMenuCode() == 1 ||
                                liveStreamGridItem.getMenuCode() == 2 ||
                                liveStreamGridItem.getMenuCode() == 3) {
                            setImageViewViewClickable(context, binding.ivGridLayout, true);
                        } else {
                            setImageViewViewClickable(context, binding.ivGridLayout, false);
                        }
                    } else {
                        // Landscape phones drop code 2 as well, so only codes 1 and 3 remain
                        // selectable.
                        if (liveStreamGridItem.getMenuCode() == 1
                                ||
                                liveStreamGridItem.getMenuCode() == 3) {
                            setImageViewViewClickable(context, binding.ivGridLayout, true);
                        } else {
                            setImageViewViewClickable(context, binding.ivGridLayout, false);
                        }
                    }
                }
            } else {
                // Viewer with three or more participants: codes 1 to 3 are always disabled, and in
                // portrait codes 7 and 8 also need more participants than a threshold, 5 on a
                // tablet and 6 on a phone.
                if (CommonUtils.isTablet(context)) {
                    if (context.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) {
                        if (liveStreamGridItem.getMenuCode() == 1 ||
                                liveStreamGridItem.getMenuCode() == 2 ||
                                liveStreamGridItem.getMenuCode() == 3) {
                            setImageViewViewClickable(context, binding.ivGridLayout, false);
                        } else {
                            if (liveStreamGridItem.getMenuCode() == 7 ||
                                    liveStreamGridItem.getMenuCode() == 8) {
                                // Example: with 5 participants on a portrait tablet codes 7 and 8
                                // are disabled; with 6 participants they become selectable.
                                if (streamParticipantCount <= 5) {
                                    setImageViewViewClickable(context, binding.ivGridLayout, false);
                                } else {
                                    setImageViewViewClickable(context, binding.ivGridLayout, true);
                                }
                            } else {
                                setImageViewViewClickable(context, binding.ivGridLayout, true);
                            }
                        }
                    } else {
                        if (liveStreamGridItem.getMenuCode() == 1
                                ||
                                liveStreamGridItem.getMenuCode() == 2
                                ||
                                liveStreamGridItem.getMenuCode() == 3) {
                            setImageViewViewClickable(context, binding.ivGridLayout, false);
                        } else {
                            setImageViewViewClickable(context, binding.ivGridLayout, true);
                        }
                    }
                } else {
                    if (context.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) {
                        if (liveStreamGridItem.getMenuCode() == 1 ||
                                liveStreamGridItem.getMenuCode() == 2 ||
                                liveStreamGridItem.getMenuCode() == 3) {
                            setImageViewViewClickable(context, binding.ivGridLayout, false);
                        } else {
                            if (liveStreamGridItem.getMenuCode() == 7 ||
                                    liveStreamGridItem.getMenuCode() == 8) {
                                // Phones use 6 instead of 5: 6 participants still disables codes 7
                                // and 8, while 7 participants enables them.
                                if (streamParticipantCount <= 6) {
                                    setImageViewViewClickable(context, binding.ivGridLayout, false);
                                } else {
                                    setImageViewViewClickable(context, binding.ivGridLayout, true);
                                }
                            } else {
                                setImageViewViewClickable(context, binding.ivGridLayout, true);
                            }
                        }
                    } else {
                        // On a landscape phone codes 5 and 6 are disabled along with 1 to 3,
                        // leaving 4, 7, 8 and any other code enabled.
                        if (liveStreamGridItem.getMenuCode() == 1 ||
                                liveStreamGridItem.getMenuCode() == 2 ||
                                liveStreamGridItem.getMenuCode() == 3 ||
                                liveStreamGridItem.getMenuCode() == 5 ||
                                liveStreamGridItem.getMenuCode() == 6) {
                            setImageViewViewClickable(context, binding.ivGridLayout, false);
                        } else {
                            setImageViewViewClickable(context, binding.ivGridLayout, true);
                        }
                    }
                }
            }
        } else {
            // Non-viewers follow the same rules for one and two participants, but with three or
            // more they keep codes 1 to 3 selectable, unlike the viewer branch.
            if (streamParticipantCount == 1) {
                setImageViewViewClickable(context, binding.ivGridLayout, false);
            } else if (streamParticipantCount == 2) {
                if (CommonUtils.isTablet(context)) {
                    if (liveStreamGridItem.getMenuCode() == 1 ||
                            liveStreamGridItem.getMenuCode() == 2 ||
                            liveStreamGridItem.getMenuCode() == 3) {
                        setImageViewViewClickable(context, binding.ivGridLayout, true);
                    } else {
                        setImageViewViewClickable(context, binding.ivGridLayout, false);
                    }
                } else {
                    if (context.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) {
                        if (liveStreamGridItem.getMenuCode() == 1 ||
                                liveStreamGridItem.getMenuCode() == 2 ||
                                liveStreamGridItem.getMenuCode() == 3) {
                            setImageViewViewClickable(context, binding.ivGridLayout, true);
                        } else {
                            setImageViewViewClickable(context, binding.ivGridLayout, false);
                        }
                    } else {
                        if (liveStreamGridItem.getMenuCode() == 1
                                ||
                                liveStreamGridItem.getMenuCode() == 3) {
                            setImageViewViewClickable(context, binding.ivGridLayout, true);
                        } else {
                            setImageViewViewClickable(context, binding.ivGridLayout, false);
                        }
                    }
                }
            } else {
                // A landscape tablet enables every code; a portrait tablet only holds codes 7 and
                // 8 back at 5 participants or fewer.
                if (CommonUtils.isTablet(context)) {
                    if (context.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) {
                        if (liveStreamGridItem.getMenuCode() == 7 ||
                                liveStreamGridItem.getMenuCode() == 8) {
                            if (streamParticipantCount <= 5) {
                                setImageViewViewClickable(context, binding.ivGridLayout, false);
                            } else {
                                setImageViewViewClickable(context, binding.ivGridLayout, true);
                            }
                        } else {
                            setImageViewViewClickable(context, binding.ivGridLayout, true);
                        }
                    } else {
                        setImageViewViewClickable(context, binding.ivGridLayout, true);
                    }
                } else {
                    if (context.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) {
                        if (liveStreamGridItem.getMenuCode() == 7 ||
                                liveStreamGridItem.getMenuCode() == 8) {
                            if (streamParticipantCount <= 6) {
                                setImageViewViewClickable(context, binding.ivGridLayout, false);
                            } else {
                                setImageViewViewClickable(context, binding.ivGridLayout, true);
                            }
                        } else {
                            setImageViewViewClickable(context, binding.ivGridLayout, true);
                        }
                    } else {
                        // A landscape phone disables codes 2, 5 and 6 but, unlike the viewer case,
                        // keeps 1 and 3.
                        if (liveStreamGridItem.getMenuCode() == 2 ||
                                liveStreamGridItem.getMenuCode() == 5 ||
                                liveStreamGridItem.getMenuCode() == 6) {
                            setImageViewViewClickable(context, binding.ivGridLayout, false);
                        } else {
                            setImageViewViewClickable(context, binding.ivGridLayout, true);
                        }
                    }
                }
            }
        }


        // Runs after all the rules above and overrides them: a publisher may pick only code 1, and
        // only while isActiveView is false; every other code is disabled.
        if (isPublisher) {
            if (liveStreamGridItem.getMenuCode() == 1 && !isActiveView) {
                setImageViewViewClickable(context, binding.ivGridLayout, true);
            } else {
                setImageViewViewClickable(context, binding.ivGridLayout, false);
            }
        }


        // Set on every bind, so a reused row does not keep an icon from the item it showed before.
        binding.ivGridLayout.setImageDrawable(context.getResources().getDrawable(liveStreamGridItem.getMenuItemIcon()));

        // Rotation is a view property, so it also turns the pink icon set by showSelectedGrid. The
        // final else resets the angle to 0 for a reused row: a row that last showed code 8 at 180
        // degrees would otherwise stay upside down.
        if (liveStreamGridItem.getMenuCode() == 5) {
            binding.ivGridLayout.setRotation(90f);
        } else if (liveStreamGridItem.getMenuCode() == 6) {
            binding.ivGridLayout.setRotation(-90f);
        } else if (liveStreamGridItem.getMenuCode() == 8) {
            binding.ivGridLayout.setRotation(180f);
        } else {
            binding.ivGridLayout.setRotation(0f);
        }

        // A disabled ImageView does not deliver taps, so this runs only for enabled choices; with
        // a null listener a tap does nothing, not even the pink highlight.
        binding.ivGridLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liveStreamActionListener != null) {
                    showSelectedGrid(context, liveStreamGridItem.getMenuCode());
                    // The no-argument Handler posts to the looper of the calling thread, the UI
                    // thread for a click, so the pink icon stays visible for about 200 ms before
                    // the normal icon returns.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.ivGridLayout.setImageDrawable(context.getResources().getDrawable(liveStreamGridItem.getMenuItemIcon()));
                            // The listener receives the item's menu type, not its menu code, and
                            // is told before onSideFragment is called.
                            liveStreamActionListener.onGridLayoutChanged(liveStreamGridItem.getMenuItemType(), true);
                            liveStreamActionListener.onSideFragment();
                        }
                    }, 200);

                }
            }
        });
    }

    /**
     * Sets both clickable and enabled, so the view neither takes taps nor draws in an enabled
     * state. The overlay changed is always binding.ivGridLayoutView, whichever ImageView is
     * passed: it is visible when the choice is disabled and gone when it is enabled.
     */
    private void setImageViewViewClickable(Context context, ImageView imageView, boolean isClickable) {
        imageView.setClickable(isClickable);
        imageView.setEnabled(isClickable);

        //setViewVisibility
        if (isClickable) {
            binding.ivGridLayoutView.setVisibility(View.GONE);
        } else {
            binding.ivGridLayoutView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Codes 1 to 4 each have their own pink drawable and 5 to 8 share the participant drawable;
     * any other code leaves the current icon unchanged.
     */
    private void showSelectedGrid(final Context context, final int layoutType) {
        switch (layoutType) {
            case 1:
                binding.ivGridLayout.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_grid_movable_pink));
                break;
            case 2:
                binding.ivGridLayout.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_grid_horizontal_pink));
                break;
            case 3:
                binding.ivGridLayout.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_grid_vertical_pink));
                break;
            case 4:
                binding.ivGridLayout.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_grid_normal_pink));
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                binding.ivGridLayout.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_grid_participant_pink));
                break;
        }
    }


}
