/*
 * Builds, in code, one row of a form for adding a course module: a name field, a video upload
 * icon, a price dropdown, a locked currency dropdown and a save button. The widgets are placed
 * inside a new RelativeLayout using small numeric sibling ids. The caller must call addNewModule
 * with the row position and a callback before setSpinnerAdapter, because the latter uses the
 * spinners and callback that addNewModule creates. Dropdown selections and edits to the name reset
 * the save button's label, and updateButtonText lets the caller change that label from any thread.
 * Pressing save checks the name and the selected price and reports them with the row position
 * through the callback, while the upload icon reports only the position.
 */
package com.torsaria.courseAndSessionView.courseView.addCourse;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torsaria.R;
import com.torsaria.common.adapters.SpinnerCurrencyDropdownAdapter;
import com.torsaria.common.adapters.SpinnerStringDropdownAdapter;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseView.model.Modules;

/**
 * The layout object gets no children here: addNewModule builds a separate RelativeLayout and
 * returns it, keeping its widgets in the fields below. Each call overwrites those fields, so
 * updateButtonText, setSpinnerAdapter and notifyCurrencyChanged act on the row built most
 * recently.
 */
public class AddModuleLayout extends RelativeLayout {
    Spinner spnCurrency;
    Spinner edtPrice;
    /**
     * These hold the last non-blank values picked in the two dropdowns, or an empty string after
     * nothing is selected. createModule reads the price from the spinner itself, not from this
     * field.
     */
    String currency, price;
    TextView txtModTitle, txtVideoStat, txtPriceTitle;
    Context context;
    /**
     * Set only by addNewModule. The spinner listeners and the upload click call it without a null
     * check, and only createModule guards against null.
     */
    AddModuleCallback callback;
    EditText edtModName;
    ImageView ivUpload;
    Button btSave, btSaved;
    LayoutInflater mInflater;

    /**
     * Every constructor stores the context for building widgets. updateButtonText later casts it
     * to Activity, so the context must be one.
     */
    public AddModuleLayout(Context context) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public AddModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public AddModuleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public RelativeLayout addNewModule(int position, AddModuleCallback addModuleCallback) {
        this.callback = addModuleCallback;

        // Padding shared by the name field and the price spinner, applied after each is added to
        // the row.
        int nPixel = (int) getResources().getDimension(R.dimen._6sdp);

        //create module view
        RelativeLayout view = new RelativeLayout(context);
        LayoutParams lp_view = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp_view.setMargins(0, (int) getResources().getDimension(R.dimen._10sdp), 0, 0);
        view.setLayoutParams(lp_view);

        txtModTitle = new TextView(context);
        txtModTitle.setText(getResources().getString(R.string.module_name));
        // Ids 1 to 9 only need to be unique within this row, since the RelativeLayout rules below
        // find siblings by them. For example, the name field is BELOW 1 (this title) and LEFT_OF 4
        // (the upload icon), so changing an id means changing every rule that refers to it.
        txtModTitle.setId(1);
        txtModTitle.setGravity(Gravity.START);
        txtModTitle.setTextAppearance(context, R.style.TextModule);
        LayoutParams lp_modTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_modTitle.setMargins((int) getResources().getDimension(R.dimen._2sdp), 0, 0, 0);
        lp_modTitle.addRule(RIGHT_OF, R.id.ivProfile);
        lp_modTitle.addRule(ALIGN_PARENT_LEFT);

        txtVideoStat = new TextView(context);
        txtVideoStat.setId(2);
        txtVideoStat.setText(getResources().getString(R.string.upload_video));
        txtVideoStat.setGravity(Gravity.START);
        txtVideoStat.setTextAppearance(context,R.style.TextModule);
        LayoutParams lp_videoStat = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_videoStat.setMargins((int) getResources().getDimension(R.dimen._2sdp), 0, 0, 0);
        lp_videoStat.addRule(ALIGN_PARENT_RIGHT);

        edtModName = new EditText(context);
        edtModName.setId(3);
        edtModName.setTextAppearance(context,R.style.EditTextModuleName);
        edtModName.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edtModName.setMinHeight((int) getResources().getDimension(R.dimen._30sdp));
        edtModName.setGravity(Gravity.CENTER_VERTICAL);
        edtModName.setBackground(getResources().getDrawable(R.drawable.round_border_gray));
        LayoutParams lp_edtModName = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_edtModName.setMargins((int) getResources().getDimension(R.dimen._2sdp), (int) getResources().getDimension(R.dimen._5sdp), 0, 0);
        lp_edtModName.addRule(BELOW, 1);
        lp_edtModName.addRule(ALIGN_PARENT_LEFT);

        ivUpload = new ImageView(context);
        ivUpload.setId(4);
        ivUpload.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_video));
        ivUpload.setBackground(getResources().getDrawable(R.drawable.round_border_gray));
        int nUpload = (int) getResources().getDimension(R.dimen._4sdp);
        ivUpload.setPadding(nUpload, nUpload, nUpload, nUpload);
        LayoutParams lp_ivUpload = new LayoutParams((int) getResources().getDimension(R.dimen._30sdp), (int) getResources().getDimension(R.dimen._30sdp));
        lp_ivUpload.setMargins((int) getResources().getDimension(R.dimen._4sdp), (int) getResources().getDimension(R.dimen._5sdp), 0, 0);
        lp_ivUpload.addRule(BELOW, 1);
        lp_ivUpload.addRule(ALIGN_PARENT_RIGHT);

        txtModTitle.setLayoutParams(lp_modTitle);
        view.addView(txtModTitle);
        txtVideoStat.setLayoutParams(lp_videoStat);
        view.addView(txtVideoStat);
        // With both ALIGN_PARENT_LEFT and LEFT_OF the icon, the field stretches from the left edge
        // up to the upload icon whatever its WRAP_CONTENT width would be.
        lp_edtModName.addRule(LEFT_OF, 4);
        edtModName.setLayoutParams(lp_edtModName);
        view.addView(edtModName);
        edtModName.setPadding(nPixel, nPixel, nPixel, nPixel);
        ivUpload.setLayoutParams(lp_ivUpload);
        view.addView(ivUpload);

        txtPriceTitle = new TextView(context);
        txtPriceTitle.setText(getResources().getString(R.string.enter_price));
        txtPriceTitle.setId(5);
        txtPriceTitle.setGravity(Gravity.START);
        txtPriceTitle.setTextAppearance(context,R.style.TextModule);
        LayoutParams lp_priceTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_priceTitle.setMargins((int) getResources().getDimension(R.dimen._2sdp), (int) getResources().getDimension(R.dimen._10sdp), 0, 0);
        lp_priceTitle.addRule(BELOW, 3);
        lp_priceTitle.addRule(ALIGN_PARENT_LEFT);

        // This dropdown holds Currency items, and the id of the selected item becomes the price
        // string sent on save.
        edtPrice = new Spinner(context);
        edtPrice.setId(6);
        edtPrice.setGravity(Gravity.CENTER_VERTICAL);
        edtPrice.setBackground(getResources().getDrawable(R.drawable.spinner_border_gray));
        LayoutParams lp_edtPrice = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen._30sdp));
        lp_edtPrice.setMargins((int) getResources().getDimension(R.dimen._2sdp), (int) getResources().getDimension(R.dimen._5sdp), 0, 0);
        lp_edtPrice.addRule(BELOW, 5);
        lp_edtPrice.addRule(ALIGN_PARENT_LEFT);

        spnCurrency = new Spinner(context);
        spnCurrency.setId(7);
        spnCurrency.setBackground(getResources().getDrawable(R.drawable.spinner_country));
        // The user cannot open this dropdown, so its selection changes only through
        // notifyCurrencyChanged.
        spnCurrency.setEnabled(false);
        spnCurrency.setClickable(false);
        LayoutParams lp_spnCurrency = new LayoutParams((int) getResources().getDimension(R.dimen._70sdp), (int) getResources().getDimension(R.dimen._30sdp));
        lp_spnCurrency.setMargins((int) getResources().getDimension(R.dimen._4sdp), (int) getResources().getDimension(R.dimen._5sdp), 0, 0);
        lp_spnCurrency.addRule(BELOW, 5);

        btSave = new Button(context);
        btSave.setId(8);
        btSave.setText(getResources().getString(R.string.save));
        btSave.setTextAppearance(context, R.style.ButtonTextModule);
        btSave.setBackground(getResources().getDrawable(R.drawable.round_corner_active));
        btSave.setAllCaps(false);
        LayoutParams lp_save = new LayoutParams((int) getResources().getDimension(R.dimen._50sdp), (int) getResources().getDimension(R.dimen._30sdp));
        lp_save.setMargins((int) getResources().getDimension(R.dimen._4sdp), (int) getResources().getDimension(R.dimen._5sdp), 0, 0);
        lp_save.addRule(BELOW, 5);
        lp_save.addRule(ALIGN_PARENT_RIGHT);

        btSaved = new Button(context);
        btSaved.setId(9);
        btSaved.setText(getResources().getString(R.string.saved));
        btSaved.setTextAppearance(context, R.style.ButtonTextModule);
        btSaved.setBackground(getResources().getDrawable(R.drawable.round_corner_active));
        btSaved.setAllCaps(false);
        LayoutParams lp_saved = new LayoutParams((int) getResources().getDimension(R.dimen._50sdp), (int) getResources().getDimension(R.dimen._30sdp));
        lp_saved.setMargins((int) getResources().getDimension(R.dimen._4sdp), (int) getResources().getDimension(R.dimen._5sdp), 0, 0);
        lp_saved.addRule(BELOW, 5);
        lp_saved.addRule(ALIGN_PARENT_RIGHT);

        txtPriceTitle.setLayoutParams(lp_priceTitle);
        view.addView(txtPriceTitle);
        // This builds the chain price, then currency, then save from left to right. The price
        // spinner fills the space up to the currency spinner, which sits just left of the save
        // button pinned to the right edge.
        lp_edtPrice.addRule(LEFT_OF, 7);
        edtPrice.setLayoutParams(lp_edtPrice);
        view.addView(edtPrice);
        edtPrice.setPadding(nPixel, nPixel, nPixel, nPixel);
        lp_spnCurrency.addRule(LEFT_OF, 8);
        spnCurrency.setLayoutParams(lp_spnCurrency);
        view.addView(spnCurrency);
        btSave.setLayoutParams(lp_save);
        view.addView(btSave);
        btSaved.setLayoutParams(lp_saved);

        // Listeners are attached only after the widgets exist. The row position is captured here,
        // so a save or upload click always reports the position this row was built with.
        setClickListeners(position);
        setTextWatcher();

        // The returned row is not attached to this layout; the caller has to add it to a parent to
        // show it.
        return view;
    }

    /**
     * Call this only after addNewModule, because both spinners and the callback used by the
     * listeners are created or set there.
     */
    public void setSpinnerAdapter(SpinnerStringDropdownAdapter spnCurrencyAdapter,
                                  SpinnerCurrencyDropdownAdapter priceAdapter) {
        spnCurrency.setAdapter(spnCurrencyAdapter);
        spnCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The currency adapter's items must be Strings for this cast to work. An item that
                // is blank after trimming is ignored: the previous currency is kept and the
                // callback is not told.
                String curr = (String) parent.getSelectedItem();
                if (curr.trim().length() > 0) {
                    currency = curr.trim();
                    callback.onModuleCurrencyChanged(currency);

                    // A real selection switches the button back to the save label, for example
                    // after the caller changed it with updateButtonText.
                    btSave.setText(getResources().getString(R.string.save));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Clearing the selection is reported as an empty currency, unlike a blank item,
                // which is ignored.
                currency = "";
                callback.onModuleCurrencyChanged(currency);
            }
        });

        edtPrice.setAdapter(priceAdapter);
        edtPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Currency priceObj = (Currency) parent.getSelectedItem();
                // An item whose id is blank after trimming leaves price as it was. A non-blank id
                // is stored untrimmed.
                if (priceObj.getId().trim().length() > 0) {
                    price = priceObj.getId();
                    btSave.setText(getResources().getString(R.string.save));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                price = "";
            }
        });
    }

    /**
     * When pos differs from the current selection, the spinner calls the listener above, which
     * passes the new currency back through the callback.
     */
    public void notifyCurrencyChanged(int pos) {
        spnCurrency.setSelection(pos);
    }

    private void setClickListeners(int position) {
        // Local copies of the current widgets, so a save click checks this row's own name and
        // price even after a later addNewModule overwrites the fields.
        final EditText rowModName = edtModName;
        final Spinner rowPrice = edtPrice;
        btSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                createModule(position, rowModName, rowPrice);
            }
        });

        ivUpload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                // Only the position is passed; choosing and uploading the video is left to the
                // callback.
                callback.onModuleAddVideoClick(position);
            }
        });
    }

    //Text Changed Listeners
    private void setTextWatcher() {
        //module name edit text
        edtModName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the name switches the button back to the save label.
                btSave.setText(getResources().getString(R.string.save));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The cast throws if the context is not an Activity. Posting to the UI thread lets callers set
     * the label, such as a saved or error text, from a worker thread.
     */
    public void updateButtonText(String txt) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btSave.setText(txt);
                btSave.invalidate();
                invalidate();
            }
        });
    }

    /**
     * Validation order: the name is checked first, then the price. The price is read from the
     * row's own spinner, and a missing or blank selection counts as empty, so nothing is saved
     * until a price has been selected.
     */
    private void createModule(int position, EditText modNameView, Spinner priceView) {
        //Getting values
        String modName = modNameView.getText().toString().trim();
        // Worked trace: a name of "  Intro " trims to "Intro", and a selected Currency whose id is
        // "  " leaves rowPrice null, so the price spinner takes focus and the callback is not
        // called. A selected item that is not a Currency also counts as no price.
        Object selected = priceView.getSelectedItem();
        String rowPrice = null;
        if (selected instanceof Currency && ((Currency) selected).getId().trim().length() > 0) {
            rowPrice = ((Currency) selected).getId();
        }

        //Validating data
        if (TextUtils.isEmpty(modName)) {
            // Only the name field shows an error message; a missing price just moves focus to the
            // spinner.
            modNameView.setError(context.getString(R.string.required_field));
            modNameView.requestFocus();
        } else if (TextUtils.isEmpty(rowPrice)) {
            priceView.requestFocus();
        } else {
            // The noOfMod argument receives this row's position.
            if (callback != null) {
                callback.onSaveModuleClick(modName, rowPrice, position);
            }
        }
    }

    /**
     * This class calls only onSaveModuleClick, onModuleCurrencyChanged and onModuleAddVideoClick;
     * the other three methods are not invoked in this class.
     */
    interface AddModuleCallback {
        void onModuleLayoutAdded(RelativeLayout moduleLayout);

        void onModuleLayoutDeleted(int position);

        void onNewModuleAdded(String moduleName, int position, Modules moduleObj);

        void onSaveModuleClick(String moduleName, String price, int noOfMod);

        void onModuleCurrencyChanged(String currency);

        void onModuleAddVideoClick(int position);
    }
}
