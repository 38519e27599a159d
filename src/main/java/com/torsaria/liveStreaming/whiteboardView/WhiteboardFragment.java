/*
 * Runs a whiteboard screen inside a live stream. It inflates the layout through data binding and
 * wires the toolbar (pencil, eraser, text, color, stroke, undo, redo, clear and stop sharing) to
 * the drawing view held in the binding. The current pen color, background color and stroke width
 * live in fields that the tool handlers and the picker dialogs read and overwrite. Paths handed in
 * through reDrawWhiteboard and the listener set through updateLiveStreamListener are read only
 * when a replay runs 200 ms after onCreateView, so both must be supplied by then to be drawn. A
 * pan handler accumulates touch drag offsets into position fields.
 */
package com.torsaria.liveStreaming.whiteboardView;

import android.content.Intent;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.databinding.FragmentWhiteboardBinding;
import com.torsaria.liveStreaming.LiveStreamActionListener;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.OnDragTouchListener;
import com.torsaria.utility.customViews.colorPicker.ColorPickerDialog;
import com.torsaria.utility.customViews.colorPicker.ColorPickerSwatch;
import com.torsaria.utility.customViews.whiteboard.StrokeSelectorDialog;

import java.util.ArrayList;

/**
 * Also acts as a touch listener whose onTouch tracks one active pointer for panning; the drawing
 * tools themselves work through the binding's drawing view.
 */
public class WhiteboardFragment extends Fragment implements View.OnTouchListener {

    private int mCurrentColor; // Used to change Stroke Color of Drawing
    private int mCurrentBackgroundColor; // Used to change Background Color of Drawing View
    private int mCurrentStroke; // Used to change Stroke of Drawing

    private static final int MAX_STROKE_WIDTH = 50;  // To fix max Stroke width of Drawing

    /**
     * Built from the runtime class, so a subclass would log under its own simple name.
     */
    private String TAG = getClass().getSimpleName();
    private FragmentWhiteboardBinding binding;
    private float mPosX; // Used to change drawing view position on Pan
    private float mPosY; //  Used to change drawing view position on Pan
    private float mLastTouchX; //  Used to change drawing view position on Pan
    private float mLastTouchY;  //  Used to change drawing view position on Pan
    private VelocityTracker mVelocityTracker = null;
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID; //   Used to change drawing view position on Pan
    private ScaleGestureDetector mScaleDetector;
    private LiveStreamActionListener liveStreamActionListener;
    /**
     * Owned by the fragment; reDrawWhiteboard refills it, and initDrawingView's delayed task
     * passes it to the drawing view for replay.
     */
    private ArrayList<Path> drawingPath = new ArrayList<>();

    /**
     * Takes no arguments, so every field keeps its declared default until onCreateView runs.
     */
    public static Fragment newInstance() {
        return new WhiteboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root view to
        // the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_whiteboard, container, false);
        // Lets bound LiveData in the layout follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);

        // Touches on the text container go to an OnDragTouchListener built for that same view.
        binding.movableTextContainer.setOnTouchListener(new OnDragTouchListener(binding.movableTextContainer));

        // The binding must exist before this call, because initDrawingView and the
        // changeStrokeColor call inside it both write to bound views.
        initDrawingView();
        setClickListeners();
        return binding.getRoot();
    }

    /**
     * May stay null; the stop-sharing click checks for null, and the delayed replay passes
     * whatever value is set when it runs.
     */
    public void updateLiveStreamListener(LiveStreamActionListener liveStreamActionListener){
        this.liveStreamActionListener = liveStreamActionListener;
    }

    /**
     * Clears and then copies the given paths in but draws nothing itself; they reach the screen
     * only through the replay scheduled in initDrawingView. The Path objects are shared with the
     * caller, and a null list throws from addAll after the old contents are already cleared.
     */
    public void reDrawWhiteboard(ArrayList<Path> drawingPath){
        this.drawingPath.clear();
        this.drawingPath.addAll(drawingPath);
    }

    private void setClickListeners() {
        // Stop sharing is delegated to the listener; with no listener the click only plays the
        // animation.
        binding.ivRemoveWhiteboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                if(liveStreamActionListener!= null) {
                    liveStreamActionListener.onStopWhiteboardSharing();
                }
            }
        });
        binding.layoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // Toggles the text tool. Hiding also closes the keyboard and returns the text icon
                // to the grey unselected look. Showing highlights it and calls
                // selectTextContainer(false), which takes the drawing view out of pencil or eraser
                // mode.
                if (binding.movableTextContainer.getVisibility() == View.VISIBLE) {
                    CommonUtils.hideKeyboard(getActivity());
                    binding.movableTextContainer.setVisibility(View.GONE);
                    binding.ivText.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
                    binding.ivTextBg.setImageDrawable(getResources().getDrawable(R.drawable.circle_theme_ring));
                } else {
                    binding.movableTextContainer.setVisibility(View.VISIBLE);
                    binding.ivText.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                    binding.ivTextBg.setImageDrawable(getResources().getDrawable(R.drawable.circle_bg_theme));
                    selectTextContainer(false);
                }
            }
        });
        // Hides the text container first, so pencil mode and the text box are never active
        // together.
        binding.layoutPencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                selectTextContainer(true);
                changeStrokeColor(true);
            }
        });
        // Same order as the pencil, but changeStrokeColor(false) switches the paint to the eraser
        // color.
        binding.layoutEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTextContainer(true);
                changeStrokeColor(false);
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
            }
        });
        // Opens the color picker; the picker's own callbacks update the pen color and the icon
        // highlight.
        binding.layoutColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startColorPickerDialog();
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
            }
        });
        binding.layoutStroke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startStrokeSelectorDialog();
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
            }
        });
        // Undo and redo are delegated entirely to the drawing view's own history.
        binding.layoutUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                binding.mainDrawingView.undo();
            }
        });
        binding.layoutRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                binding.mainDrawingView.redo();
            }
        });
        // Clearing is not immediate; the canvas is wiped only if the confirmation dialog's
        // positive button is pressed.
        binding.layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                clearWhiteboardAlert();
            }
        });
        // Closes the text box the same way as the hide branch of the text toggle, without checking
        // whether it is visible.
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                CommonUtils.hideKeyboard(getActivity());
                binding.movableTextContainer.setVisibility(View.GONE);
                binding.ivText.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
                binding.ivTextBg.setImageDrawable(getResources().getDrawable(R.drawable.circle_theme_ring));
            }
        });
    }

    /* to initialize drawing view*/
    private void initDrawingView() {
        // The defaults are a white background, a black pen and stroke width 10, all stored in
        // fields so the dialogs can preselect them.
        mCurrentBackgroundColor = ContextCompat.getColor(getActivity(), android.R.color.white);
        binding.mainDrawingView.setBackgroundColor(mCurrentBackgroundColor);
        mCurrentColor = ContextCompat.getColor(getActivity(), android.R.color.black);
        mCurrentStroke = 10;
        // Highlights the pencil and pushes the initial width and color to the drawing view, so
        // drawing starts in pencil mode.
        changeStrokeColor(true);

        // redraw whiteboard paths
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // If the fragment is detached within the delay, getActivity() returns null, and
                // the resulting exception is caught and logged here instead of crashing.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            try{
                                // Replays the stored paths as they stand when this runs, together
                                // with the current listener.
                                binding.mainDrawingView.reDrawStoredPath(drawingPath, liveStreamActionListener);
                            }catch(Exception e){
                                LogUtil.e(e.getMessage());
                            }
                        }
                    });
                }catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        }, 200L);
    }

    /* Function to change view color on selecting the option */
    private void changeStrokeColor(boolean isStrokeColor) {

        // Check if pencil is selected and set colors accordingly
        if (isStrokeColor) {
            // Resets a white pen to black, so choosing the pencil right after the eraser draws
            // black rather than white. A user-picked white is replaced in the same way.
            if (mCurrentColor == getResources().getColor(R.color.colorWhite)) {
                mCurrentColor = ContextCompat.getColor(getActivity(), android.R.color.black);
            }
            binding.ivPencil.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            binding.ivPencilBg.setImageDrawable(getResources().getDrawable(R.drawable.circle_bg_theme));
            binding.ivEraser.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
            binding.ivEraserBg.setImageDrawable(getResources().getDrawable(R.drawable.circle_theme_ring));

        }
        // Check if eraser is selected and set colors accordingly
        else {
            // The eraser paints with colorWhite and overwrites mCurrentColor, so the previous pen
            // color is lost. The pencil then comes back as black through the check above.
            mCurrentColor = ContextCompat.getColor(getActivity(), R.color.colorWhite);
            binding.ivPencil.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
            binding.ivPencilBg.setImageDrawable(getResources().getDrawable(R.drawable.circle_theme_ring));
            binding.ivEraser.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            binding.ivEraserBg.setImageDrawable(getResources().getDrawable(R.drawable.circle_bg_theme));
        }
        // Both branches put the view back into pencil or rubber mode; only
        // selectTextContainer(false) turns it off.
        binding.mainDrawingView.isPencilOrRubber(true);
        // Width and color are sent on every tool switch, so the view always matches the fields
        // after pencil or eraser is chosen.
        binding.mainDrawingView.setPaintStrokeWidth(mCurrentStroke);
        binding.mainDrawingView.setPaintColor(mCurrentColor);
        // The color and stroke buttons are highlighted only while their dialogs are open, so a
        // tool switch returns them to the unselected look.
        binding.ivColor.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
        binding.ivColorBG.setImageDrawable(getResources().getDrawable(R.drawable.circle_theme_ring));


        binding.ivStroke.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
        binding.ivStrokeBG.setImageDrawable(getResources().getDrawable(R.drawable.circle_theme_ring));
    }

    /* Function to select text option present in the dock*/
    private void selectTextContainer(boolean isHideText) {
        // true is passed by the pencil and eraser handlers to close the text box; false is passed
        // when the text tool opens.
        if (isHideText) {
            binding.movableTextContainer.setVisibility(View.GONE);
            binding.ivText.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
            binding.ivTextBg.setImageDrawable(getResources().getDrawable(R.drawable.circle_theme_ring));
        } else {
            // This branch leaves the container's visibility alone; the caller has already made it
            // visible.
            binding.mainDrawingView.isPencilOrRubber(false);
            binding.ivPencil.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
            binding.ivPencilBg.setImageDrawable(getResources().getDrawable(R.drawable.circle_theme_ring));

            binding.ivEraser.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
            binding.ivEraserBg.setImageDrawable(getResources().getDrawable(R.drawable.circle_theme_ring));
        }
    }

    /* Function to fill background color of drawing view */
    private void startFillBackgroundDialog() {
        // Builds a picker over the palette array with the current background color preselected.
        ColorPickerDialog colorCalendar = ColorPickerDialog.newInstance(R.string.color_picker_default_title,
                getResources().getIntArray(R.array.palette),
                mCurrentBackgroundColor,
                5, 2);

        colorCalendar.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // Keeps the field in step with the view, so a later picker opens on the chosen
                // background.
                mCurrentBackgroundColor = color;
                binding.mainDrawingView.setBackgroundColor(mCurrentBackgroundColor);
            }

            @Override
            public void onColorPickerDismissed() {

            }
        });
    }

    /* Function to start color picker dialog*/
    private void startColorPickerDialog() {
        try {
            // Preselects the current pen color. With the eraser active, that is colorWhite.
            ColorPickerDialog colorCalendar = ColorPickerDialog.newInstance(R.string.color_picker_default_title,
                    getResources().getIntArray(R.array.palette),
                    mCurrentColor,
                    5, 2);

            colorCalendar.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {
                    // The chosen color goes to both the field and the view, so the next tool
                    // switch or picker uses it.
                    mCurrentColor = color;
                    binding.mainDrawingView.setPaintColor(mCurrentColor);
                    binding.ivColor.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
                    binding.ivColorBG.setImageDrawable(getResources().getDrawable(R.drawable.circle_theme_ring));

                }

                @Override
                public void onColorPickerDismissed() {
                    // Cancelling removes the highlight just as a selection does, so the button
                    // never stays highlighted after the dialog closes.
                    binding.ivColor.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
                    binding.ivColorBG.setImageDrawable(getResources().getDrawable(R.drawable.circle_theme_ring));

                }
            });
            // Shown through the activity's framework fragment manager, whereas the stroke dialog
            // uses this fragment's manager.
            colorCalendar.show(getActivity().getFragmentManager(), "ColorPickerDialog");
            // The highlight is set only after show succeeds; if show throws, the catch leaves the
            // button unhighlighted.
            binding.ivColor.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            binding.ivColorBG.setImageDrawable(getResources().getDrawable(R.drawable.circle_bg_theme));
        }
        catch (Exception e){
            LogUtil.e(e.getMessage());
        }
    }

    /* Function to start stroke selector dialog*/
    private void startStrokeSelectorDialog() {
        try {
            // Opens on the current width with MAX_STROKE_WIDTH as its upper limit.
            StrokeSelectorDialog strokeSelectorDialog = StrokeSelectorDialog.newInstance(mCurrentStroke, MAX_STROKE_WIDTH);
            strokeSelectorDialog.setOnStrokeSelectedListener(new StrokeSelectorDialog.OnStrokeSelectedListener() {
                @Override
                public void onStrokeSelected(int stroke) {
                    // The view gets the new width before the field is updated, and later tool
                    // switches resend the stored value.
                    binding.mainDrawingView.setPaintStrokeWidth(stroke);
                    mCurrentStroke = stroke;
                    binding.ivStroke.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
                    binding.ivStrokeBG.setImageDrawable(getResources().getDrawable(R.drawable.circle_theme_ring));
                }

                @Override
                public void onStrokeDialogDismissed() {
                    binding.ivStroke.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
                    binding.ivStrokeBG.setImageDrawable(getResources().getDrawable(R.drawable.circle_theme_ring));
                }
            });
            // Like the color picker, the button is highlighted while the dialog is open and reset
            // by either callback.
            strokeSelectorDialog.show(getFragmentManager(), "StrokeSelectorDialog");
            binding.ivStroke.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            binding.ivStrokeBG.setImageDrawable(getResources().getDrawable(R.drawable.circle_bg_theme));
        }catch (Exception e){
            LogUtil.e(e.getMessage());
        }
    }

    /* Function to invoke system share dialog*/
    private void startShareDialog(Uri uri) {
        // Builds an ACTION_SEND chooser for one image with empty subject and text.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Gives the chosen app read access to a content uri passed as the stream.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sharingIntent, "Share Image"));
    }


    /* Used to change drawing view position on Pan */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Let the ScaleGestureDetector inspect all events.
        mScaleDetector.onTouchEvent(event);

        // Masking removes the pointer index bits, so the multi-touch actions such as
        // ACTION_POINTER_UP match the cases below.
        final int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // On ACTION_DOWN only one pointer is down, so this index is 0, the same index used
                // for the pointer id below.
                final int pointerIndex = MotionEventCompat.getActionIndex(event);
                final float x = MotionEventCompat.getX(event, pointerIndex);
                final float y = MotionEventCompat.getY(event, pointerIndex);

                // Remember where we started (for dragging)
                mLastTouchX = x;
                mLastTouchY = y;
                // Save the ID of this pointer (for dragging)
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                break;
            }

            // Uses the tracked pointer id rather than index 0, because indices shift when other
            // fingers lift while ids stay stable.
            case MotionEvent.ACTION_MOVE: {
                // Find the index of the active pointer and fetch its position
                final int pointerIndex =
                        MotionEventCompat.findPointerIndex(event, mActivePointerId);

                final float x = MotionEventCompat.getX(event, pointerIndex);
                final float y = MotionEventCompat.getY(event, pointerIndex);
                // Each move adds only the change since the last event. For example, a last x of
                // 100 and a new x of 112 give dx 12, so mPosX grows by 12.
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;
                mPosX += dx;
                mPosY += dy;
                view.invalidate();

                // Storing the new position makes the next delta relative to this event rather than
                // to the initial touch.
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Once no finger remains, the pointer id is cleared so a stale id is not used for
                // the next gesture.
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            // Fires when one of several fingers lifts while at least one stays down.
            case MotionEvent.ACTION_POINTER_UP: {

                final int pointerIndex = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);

                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = MotionEventCompat.getX(event, newPointerIndex);
                    mLastTouchY = MotionEventCompat.getY(event, newPointerIndex);
                    mActivePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
                }
                break;
            }
        }
        // Returning true consumes every event, so the rest of the gesture keeps arriving here.
        return true;
    }


    /* Dialog to show clear whiteboard alert*/
    private void clearWhiteboardAlert(){

        // The dialog is referenced inside its own callback, which works because the local is never
        // reassigned.
        CustomDialog dialog = new CustomDialog(getActivity());
        // A transparent window background lets the dialog's own layout supply its visible shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getResources().getString(R.string.clear_whiteboard));
        dialog.setDescription(getResources().getString(R.string.clear_whiteboard_confirmation_msg));
        dialog.setPositiveText(getResources().getString(R.string.clear));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                // Dismisses first, then clears the canvas; the negative button only dismisses, so
                // the drawing is kept.
                dialog.dismiss();
                binding.mainDrawingView.clearCanvas();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
