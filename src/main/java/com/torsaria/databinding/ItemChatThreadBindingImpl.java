/*
 * Keeps four text views of a chat thread row in step with a ChatThread object in both directions.
 * Setting the object, or a change notification from it, sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the instance lock and copies
 * only the affected properties into the views. Text edits go back the other way through four
 * InverseBindingListener fields, which executeBindings installs as text watchers only on a full
 * invalidation. txtPostDateTime carries chatDescription in both directions.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsaria.R;

public class ItemChatThreadBindingImpl extends ItemChatThreadBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get fixed slots 5 to 8 of the bindings array
        // from this table; the bound views use slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutPostHeader, 5);
        sViewsWithIds.put(R.id.ivProfile, 6);
        sViewsWithIds.put(R.id.layoutChatDescription, 7);
        sViewsWithIds.put(R.id.layoutChatCount, 8);
    }
    /**
     * Writes the edited text of txtChatCount back through setChatCount. mChatThread is read on
     * each call, so an edit goes to whichever object is bound at that moment. With no object bound
     * the edit is dropped and nothing is thrown.
     */
    @Nullable
    private final androidx.databinding.InverseBindingListener txtChatCountandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of chatThread.chatCount
            //         is chatThread.setChatCount((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtChatCount);
            // chatThread != null
            boolean chatThreadJavaLangObjectNull = false;
            // chatThread
            com.torsaria.chatThread.ChatThread chatThread = mChatThread;



            chatThreadJavaLangObjectNull = (chatThread) != (null);
            if (chatThreadJavaLangObjectNull) {


                chatThread.setChatCount(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back for txtChatTime into setChatDateTime, dropped when no ChatThread is bound.
     */
    private InverseBindingListener txtChatTimeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of chatThread.chatDateTime
            //         is chatThread.setChatDateTime((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(txtChatTime);
            // chatThread != null
            boolean chatThreadJavaLangObjectNull = false;
            // chatThread
            com.torsaria.chatThread.ChatThread chatThread = mChatThread;
            chatThreadJavaLangObjectNull = (chatThread) != (null);
            if (chatThreadJavaLangObjectNull) {
                chatThread.setChatDateTime(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Write-back for txtPostDateTime targets setChatDescription, matching the chatDescription
     * value that executeBindings puts into this same view.
     */
    private InverseBindingListener txtPostDateTimeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of chatThread.chatDescription
            //         is chatThread.setChatDescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(txtPostDateTime);
            // chatThread != null
            boolean chatThreadJavaLangObjectNull = false;
            // chatThread
            com.torsaria.chatThread.ChatThread chatThread = mChatThread;
            chatThreadJavaLangObjectNull = (chatThread) != (null);
            if (chatThreadJavaLangObjectNull) {
                chatThread.setChatDescription(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Write-back for txtUsername into setUserName, under the same rule for a null object.
     */
    private InverseBindingListener txtUsernameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of chatThread.userName
            //         is chatThread.setUserName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(txtUsername);
            // chatThread != null
            boolean chatThreadJavaLangObjectNull = false;
            // chatThread
            com.torsaria.chatThread.ChatThread chatThread = mChatThread;
            chatThreadJavaLangObjectNull = (chatThread) != (null);
            if (chatThreadJavaLangObjectNull) {
                chatThread.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a nine-slot array (indices 0 to 8), which the private
     * constructor unpacks.
     */
    public ItemChatThreadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemChatThreadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; setChatThread uses field 0 for the
        // ChatThread. The casts hand array slots to the base class in its parameter order, so
        // these slot numbers must agree with sViewsWithIds and the layout.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // After mapping, the tags on the five bound views are cleared, and setRootTag ties root to
        // this binding.
        this.layoutThread.setTag(null);
        this.txtChatCount.setTag(null);
        this.txtChatTime.setTag(null);
        this.txtPostDateTime.setTag(null);
        this.txtUsername.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x20. The first
        // executeBindings therefore fills every text view and installs the four watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR. 0x20 alone is enough because every mask tested in
        // executeBindings includes that bit.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x20 left by the constructor before the
            // first bind.
            return mDirtyFlags != 0;
        }
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11: chatThread
        if (11 == variableId) {
            // Only id 11 is handled, and the cast throws ClassCastException if a value of another
            // type comes under that id. Any other id leaves variableSet false, so the caller can
            // tell that nothing was applied.
            setChatThread((com.torsaria.chatThread.ChatThread) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatThread(@Nullable com.torsaria.chatThread.ChatThread ChatThread) {
        // Registers the new object as observable local field 0 in place of the previous one, so
        // its later property changes arrive through onFieldChange.
        updateRegistration(0, ChatThread);
        this.mChatThread = ChatThread;
        synchronized(this) {
            // Bit 0x1 alone makes executeBindings re-read all four properties, because 0x1 is in
            // each of the masks 0x31, 0x29, 0x25 and 0x23.
            mDirtyFlags |= 0x1L;
        }
        // 11 is the same id that setVariable accepts, so observers of this binding see the
        // variable change.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one this binding registers; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeChatThread((com.torsaria.chatThread.ChatThread) object, fieldId);
        }
        return false;
    }
    // field ids: 0 all, 17 userName, 10 chatDescription, 9 chatDateTime, 8 chatCount
    private boolean onChangeChatThread(com.torsaria.chatThread.ChatThread ChatThread, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A change of the whole object sets the same bit as replacing it, so every
                    // view is refreshed.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that the change affects the views, so a rebind
            // follows.
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    // Example: fieldId 17 sets 0x2. In executeBindings only mask 0x23 matches 0x2,
                    // so only userName is re-read and only txtUsername is reset.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // An unknown field id leaves the flags alone and returns false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. A change that lands while the views
        // are being updated sets a fresh bit and is bound on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String chatThreadChatCount = null;
        java.lang.String chatThreadChatDateTime = null;
        java.lang.String chatThreadChatDescription = null;
        java.lang.String chatThreadUserName = null;
        // chatThread != null
        boolean chatThreadJavaLangObjectNull = false;
        // chatThread != null ? chatThread.chatCount : null
        java.lang.String chatThreadChatCountJavaLangObjectNullChatThreadChatCount = null;
        // chatThread != null ? chatThread.chatDateTime : null
        java.lang.String chatThreadChatDateTimeJavaLangObjectNullChatThreadChatDateTime = null;
        // chatThread != null ? chatThread.chatDescription : null
        java.lang.String chatThreadChatDescriptionJavaLangObjectNullChatThreadChatDescription = null;
        // chatThread
        com.torsaria.chatThread.ChatThread chatThread = mChatThread;
        // chatThread != null ? chatThread.userName : null
        java.lang.String chatThreadUserNameJavaLangObjectNullChatThreadUserName = null;

        // 0x3f covers all six bits. Each inner test reads a property when its own bit, the object
        // bit 0x1 or the full-invalidation bit 0x20 is set.
        if ((dirtyFlags & 0x3fL) != 0) {
            // With no ChatThread bound, every read is skipped and the locals stay null, so the
            // matching views get null text.
            chatThreadJavaLangObjectNull = (chatThread) != (null);

            if ((dirtyFlags & 0x31L) != 0) {
                if (chatThreadJavaLangObjectNull) {
                    // read chatThread.chatCount
                    chatThreadChatCount = chatThread.getChatCount();
                }
                chatThreadChatCountJavaLangObjectNullChatThreadChatCount = chatThreadChatCount;
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (chatThreadJavaLangObjectNull) {
                    // read chatThread.chatDateTime
                    chatThreadChatDateTime = chatThread.getChatDateTime();
                }
                chatThreadChatDateTimeJavaLangObjectNullChatThreadChatDateTime = chatThreadChatDateTime;
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (chatThreadJavaLangObjectNull) {
                    // read chatThread.chatDescription
                    chatThreadChatDescription = chatThread.getChatDescription();
                }
                chatThreadChatDescriptionJavaLangObjectNullChatThreadChatDescription = chatThreadChatDescription;
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (chatThreadJavaLangObjectNull) {
                    // read chatThread.userName
                    chatThreadUserName = chatThread.getUserName();
                }
                chatThreadUserNameJavaLangObjectNullChatThreadUserName = chatThreadUserName;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // The view updates reuse the same masks as the reads above, so a view is touched only
            // when its value was just read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtChatCount, chatThreadChatCountJavaLangObjectNullChatThreadChatCount);
        }
        // Watchers are installed only on the 0x20 pass. Later passes for single properties leave
        // them in place.
        if ((dirtyFlags & 0x20L) != 0) {

            // Only the final argument is set and the before, on and after callbacks are null, so
            // the only reaction to typing is the write-back listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtChatCount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtChatCountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtChatTime, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtChatTimeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtPostDateTime, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtPostDateTimeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtUsername, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtUsernameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtChatTime, chatThreadChatDateTimeJavaLangObjectNullChatThreadChatDateTime);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPostDateTime, chatThreadChatDescriptionJavaLangObjectNullChatThreadChatDescription);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtUsername, chatThreadUserNameJavaLangObjectNullChatThreadUserName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): chatThread
        flag 1 (0x2L): chatThread.userName
        flag 2 (0x4L): chatThread.chatDescription
        flag 3 (0x8L): chatThread.chatDateTime
        flag 4 (0x10L): chatThread.chatCount
        flag 5 (0x20L): null
    flag mapping end*/
}
