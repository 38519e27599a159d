/*
 * Builds, in code, one editable row per course module and wires its controls to a host callback.
 * addNewModule creates a fresh RelativeLayout holding a name field, a video-upload button,
 * price-tier and currency spinners, a save button and a hidden delete button, and returns it for
 * the caller to place; the row is not added to this layout itself. The widget fields always point
 * at the most recently built row, so setSpinnerAdapter, notifyCurrencyChanged,
 * setSelectedCurrencyTier and updateButtonText act on that row and must be called after
 * addNewModule. Save, upload, delete and currency changes are reported through EditModuleCallback.
 */
package com.torsaria.courseAndSessionView.courseView.editCourse;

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
import com.torsaria.utility.CommonUtils;

/**
 * Serves as a row builder: each addNewModule call produces a separate row, while this view keeps
 * references only to the newest row's widgets.
 */
public class EditModuleLayout extends RelativeLayout {

    Context context;
    /**
     * These widget fields are reassigned on every addNewModule call, so after a second call they
     * no longer refer to the first row.
     */
    TextView txtModTitle, txtVideoStat, txtPriceTitle;
    EditText edtModName;
    ImageView ivUpload, ivDelete;
    Spinner edtPrice, spnCurrency;
    Button btSave;
    /**
     * Replaced on each addNewModule call; the listeners of every earlier row also reach the host
     * through this field, so all rows report to the newest callback.
     */
    EditModuleCallback callback;
    /**
     * currency is set from the currency spinner, from the module data or to "" when nothing is
     * selected; price holds the selected tier's id.
     */
    String currency, price;
    LayoutInflater mInflater;

    /**
     * All three constructors only store the context and an inflater; the row widgets stay null
     * until addNewModule runs.
     */
    public EditModuleLayout(Context context) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public EditModuleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public EditModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * moduleCount and isFromModules are passed back unchanged in callbacks to identify the row,
     * and module may be null for a row that has no saved data yet.
     */
    public RelativeLayout addNewModule(int moduleCount, boolean isFromModules, boolean isOwner, Modules module, EditModuleCallback callback) {
        this.callback = callback;
        int padding = (int) getResources().getDimension(R.dimen._6sdp);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen._10sdp), 0, 0);
        relativeLayout.setLayoutParams(layoutParams);

        txtModTitle = new TextView(context);
        txtModTitle.setText(getResources().getString(R.string.module_name));
        // The ids 1 to 9 only need to be unique within one row, because the BELOW and LEFT_OF
        // rules look up siblings inside the same parent; every row reuses the same ids.
        txtModTitle.setId(1);
        txtModTitle.setGravity(Gravity.START);
        txtModTitle.setTextAppearance(context, R.style.TextModule);

        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params0.setMargins((int) getResources().getDimension(R.dimen._2sdp), 0, 0, 0);
        params0.addRule(RelativeLayout.RIGHT_OF, R.id.ivProfile);
        params0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        txtVideoStat = new TextView(context);
        txtVideoStat.setId(2);
        txtVideoStat.setText(getResources().getString(R.string.upload_video));
        txtVideoStat.setGravity(Gravity.START);
        txtVideoStat.setTextAppearance(context, R.style.TextModule);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.setMargins((int) getResources().getDimension(R.dimen._2sdp), 0, 0, 0);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        edtModName = new EditText(context);
        edtModName.setId(3);
        edtModName.setTextAppearance(context, R.style.EditTextModuleName);
        edtModName.setMinHeight((int) getResources().getDimension(R.dimen._30sdp));
        edtModName.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        edtModName.setGravity(Gravity.CENTER_VERTICAL);
        edtModName.setBackground(getResources().getDrawable(R.drawable.round_border_gray));

        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params5.setMargins((int) getResources().getDimension(R.dimen._2sdp), (int) getResources().getDimension(R.dimen._5sdp), 0, 0);
        params5.addRule(RelativeLayout.BELOW, txtModTitle.getId());
        params5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        ivUpload = new ImageView(context);
        ivUpload.setId(4);
        ivUpload.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_video));
        ivUpload.setBackground(getResources().getDrawable(R.drawable.round_border_gray));
        int pad = (int) getResources().getDimension(R.dimen._4sdp);
        ivUpload.setPadding(pad, pad, pad, pad);

        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen._30sdp), (int) getResources().getDimension(R.dimen._30sdp));
        params6.setMargins((int) getResources().getDimension(R.dimen._4sdp), (int) getResources().getDimension(R.dimen._5sdp), 0, 0);
        params6.addRule(RelativeLayout.BELOW, txtModTitle.getId());
        params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        txtModTitle.setLayoutParams(params0);
        relativeLayout.addView(txtModTitle);

        txtVideoStat.setLayoutParams(params4);
        relativeLayout.addView(txtVideoStat);

        // The name field is anchored to both the left edge and the upload button, so it spans the
        // space between them whatever its WRAP_CONTENT width; this works because ivUpload already
        // got id 4 above.
        params5.addRule(RelativeLayout.LEFT_OF, ivUpload.getId());
        edtModName.setLayoutParams(params5);
        relativeLayout.addView(edtModName);
        edtModName.setPadding(padding, padding, padding, padding);

        ivUpload.setLayoutParams(params6);
        relativeLayout.addView(ivUpload);

        //////////////////Price//////////////
        txtPriceTitle = new TextView(context);
        txtPriceTitle.setText(getResources().getString(R.string.enter_price));
        txtPriceTitle.setId(5);
        txtPriceTitle.setGravity(Gravity.START);
        txtPriceTitle.setTextAppearance(context, R.style.TextModule);

        RelativeLayout.LayoutParams paramsa = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsa.setMargins((int) getResources().getDimension(R.dimen._2sdp), (int) getResources().getDimension(R.dimen._10sdp), 0, 0);
        paramsa.addRule(RelativeLayout.BELOW, edtModName.getId());
        paramsa.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        edtPrice = new Spinner(context);
        edtPrice.setId(6);
        edtPrice.setGravity(Gravity.CENTER_VERTICAL);
        edtPrice.setBackground(getResources().getDrawable(R.drawable.spinner_border_gray));
        // MATCH_PARENT combined with the LEFT_OF rule added later makes the tier spinner fill the
        // width left of the currency spinner, which in turn sits left of the save button, giving
        // the order tier, currency, save.
        RelativeLayout.LayoutParams paramsb = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen._30sdp));
        paramsb.setMargins((int) getResources().getDimension(R.dimen._2sdp), (int) getResources().getDimension(R.dimen._5sdp), 0, 0);
        paramsb.addRule(RelativeLayout.BELOW, txtPriceTitle.getId());
        paramsb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        spnCurrency = new Spinner(context);
        spnCurrency.setId(7);
        spnCurrency.setBackground(getResources().getDrawable(R.drawable.spinner_country));
        RelativeLayout.LayoutParams paramsc = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen._70sdp), (int) getResources().getDimension(R.dimen._30sdp));
        paramsc.setMargins((int) getResources().getDimension(R.dimen._4sdp), (int) getResources().getDimension(R.dimen._5sdp), 0, 0);
        paramsc.addRule(RelativeLayout.BELOW, txtPriceTitle.getId());


        ivDelete = new ImageView(context);
        ivDelete.setId(9);
        ivDelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete));
        ivDelete.setBackground(getResources().getDrawable(R.drawable.ic_delete_bg));
        int pad4 = (int) getResources().getDimension(R.dimen._7sdp);
        ivDelete.setPadding(pad4, pad4, pad4, pad4);
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen._30sdp), (int) getResources().getDimension(R.dimen._30sdp));
        params9.setMargins((int) getResources().getDimension(R.dimen._4sdp), (int) getResources().getDimension(R.dimen._5sdp), 0, 0);
        params9.addRule(RelativeLayout.BELOW, txtPriceTitle.getId());
        // The delete button takes the same right-aligned slot below the price title as the save
        // button and starts GONE; no code in this class makes it visible.
        params9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivDelete.setLayoutParams(params9);
        relativeLayout.addView(ivDelete);
        ivDelete.setVisibility(GONE);

        btSave = new Button(context);
        btSave.setId(8);
        btSave.setText(getResources().getString(R.string.save));
        btSave.setTextAppearance(context, R.style.ButtonTextModule);
        btSave.setBackground(getResources().getDrawable(R.drawable.round_corner_active));
        btSave.setAllCaps(false);
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen._50sdp), (int) getResources().getDimension(R.dimen._30sdp));
        params7.setMargins((int) getResources().getDimension(R.dimen._4sdp), (int) getResources().getDimension(R.dimen._5sdp), 0, 0);
        params7.addRule(RelativeLayout.BELOW, txtPriceTitle.getId());
        params7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btSave.setLayoutParams(params7);
        relativeLayout.addView(btSave);


        txtPriceTitle.setLayoutParams(paramsa);
        relativeLayout.addView(txtPriceTitle);
        paramsb.addRule(RelativeLayout.LEFT_OF, spnCurrency.getId());
        edtPrice.setLayoutParams(paramsb);
        relativeLayout.addView(edtPrice);
        edtPrice.setPadding(padding, padding, padding, padding);

        paramsc.addRule(RelativeLayout.LEFT_OF, btSave.getId());
        spnCurrency.setLayoutParams(paramsc);
        relativeLayout.addView(spnCurrency);

        // The text watcher is attached before setModuleData, so loading an existing name fires
        // onTextChanged and resets the save label.
        setClickListeners(moduleCount, module,isFromModules);
        setTextWatcher();
        removeEditable(isOwner);
        if(module!=null)
            setModuleData(module);

        return relativeLayout;
    }

    /**
     * Non-owners cannot edit the name or start an upload, while owners keep both.
     */
    private void removeEditable(boolean isOwner) {
        if (!isOwner) {
            CommonUtils.makeEditable(edtModName, false);
            ivUpload.setClickable(false);
            ivUpload.setEnabled(false);
        }
        // The currency spinner is disabled for every user, so its selection changes only through
        // notifyCurrencyChanged.
        spnCurrency.setEnabled(false);
        spnCurrency.setClickable(false);
    }

    /**
     * Only the name field and the currency field are filled here; neither spinner's selection is
     * touched, so the caller must set both positions itself.
     */
    private void setModuleData(Modules module) {
        edtModName.setText(module.getModuleName());
        currency = module.getCurrency();
    }

    /**
     * Must run after addNewModule, because it dereferences the newest row's spinners and the
     * callback field.
     */
    public void setSpinnerAdapter(SpinnerStringDropdownAdapter adapter, SpinnerCurrencyDropdownAdapter priceAdapter) {
        spnCurrency.setAdapter(adapter);
        spnCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // The cast requires the currency adapter to return String items. A blank item
                // keeps the previous currency and does not notify the host, whereas a non-blank
                // one is trimmed, so " USD " is stored and reported as "USD".
                String curr = (String) parent.getSelectedItem();
                if (curr.trim().length() > 0) {
                    currency = curr.trim();
                    callback.onModuleCurrencyChanged(currency);
                    // Any change of selection turns the button label back to the save text,
                    // undoing a label set earlier through updateButtonText.
                    btSave.setText(getResources().getString(R.string.save));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Clearing the selection is still reported, with an empty string.
                currency = "";
                callback.onModuleCurrencyChanged(currency);
            }
        });

        edtPrice.setAdapter(priceAdapter);
        edtPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // The cast requires Currency items from the price adapter, and the tier's id
                // becomes the price; an item whose id is blank leaves price unchanged.
                Currency curr = (Currency) parent.getSelectedItem();
                if (curr.getId().trim().length() > 0) {
                    price = curr.getId();
                    btSave.setText(getResources().getString(R.string.save));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                price = "";
            }
        });
    }

    /**
     * The count is a position in the currency adapter, and setting it goes through the listener
     * above, which reports the currency to the host.
     */
    public void notifyCurrencyChanged(int count) {
        spnCurrency.setSelection(count);
    }

    public void setSelectedCurrencyTier(int count) {
        edtPrice.setSelection(count);
    }

    /**
     * The label stays only until the next edit of the name or change of a spinner selection, each
     * of which restores the save text.
     */
    public void updateButtonText(String title) {
        btSave.setText(title);
    }

    private void setClickListeners(int moduleCount, Modules module,boolean isFromModules) {
        // Capturing this row's views in final locals keeps each save button validating its own
        // row, even after later addNewModule calls repoint the fields to newer widgets.
        final EditText rowModName = edtModName;
        final Spinner rowPrice = edtPrice;
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                createModule(moduleCount, module,isFromModules, rowModName, rowPrice);
            }
        });

        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                // The upload click only hands the module and its index to the host; this class
                // does not pick or upload a video.
                callback.onModuleAddVideoClick(isFromModules, module,moduleCount);
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is forwarded straight away with no confirmation, and the row is not
                // removed here; that is left to the host.
                callback.onModuleLayoutDeleted(moduleCount, module,isFromModules);
            }
        });
    }

    private void setTextWatcher(){
        edtModName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any keystroke in the name restores the save label, so a relabelled button shows
                // save again once the user edits.
                btSave.setText(getResources().getString(R.string.save));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Checks run in order: first the name, then the price, both read from the row's own views. A
     * missing or blank price selection counts as missing; it only moves focus and shows no error
     * text. The name is trimmed both for the check and in the value sent.
     */
    private void createModule(int moduleCount, Modules module,boolean isFromModules, EditText modNameView, Spinner priceView) {
        Object selected = priceView.getSelectedItem();
        // Only a Currency whose id is not blank counts as a price. For example, a selected item
        // with id " " or an empty spinner yields null, and TextUtils.isEmpty then routes to the
        // price-focus branch.
        String rowPrice = selected instanceof Currency && ((Currency) selected).getId().trim().length() > 0 ? ((Currency) selected).getId() : null;
        if(TextUtils.isEmpty(modNameView.getText().toString().trim())) {
            modNameView.setError(context.getString(R.string.required_field));
            modNameView.requestFocus();
        }
        else if(TextUtils.isEmpty(rowPrice)){
            priceView.requestFocus();
        }
        else {
            // With no callback, a valid save does nothing and shows no feedback.
            if (callback != null) {
                callback.onSaveModuleClick(moduleCount, isFromModules, module,modNameView.getText().toString().trim(),rowPrice);
            }
        }
    }

    /**
     * Of these methods, this class calls only onModuleAddVideoClick, onModuleLayoutDeleted,
     * onModuleCurrencyChanged and onSaveModuleClick; the other three are never invoked from here.
     */
    public interface EditModuleCallback {
        public void onStartingNewModuleUpload(boolean isFromModules, int index);
        public void onModuleAddVideoClick(boolean isFromModules, Modules module, int index);
        public void onNewModuleAdded(boolean isFromModules, Modules module,int index);
        public void onModuleLayoutAdded(RelativeLayout relativeLayout);
        public void onModuleLayoutDeleted(int index, Modules modules, boolean isFromModules);
        public void onModuleCurrencyChanged(String currency);
        public void onSaveModuleClick(int moduleCount, boolean isFromModules, Modules module,String name,String price);
    }
}
