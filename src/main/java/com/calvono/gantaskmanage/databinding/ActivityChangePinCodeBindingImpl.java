/*
 * Mirrors ActivityChangePasswordBindingImpl for a ChangePinCodeViewModel: three EditTexts are kept
 * in step with the model's newPassword, oldPassword and newPassword2 fields, and two TextViews run
 * its save and back commands. A change to a field or to the model sets a bit in mDirtyFlags
 * through onFieldChange or setViewModel and requests a rebind. executeBindings then clears the
 * bits under the lock and redraws only the matching views. Typed text flows back through three
 * InverseBindingListener fields.
 */
package com.calvono.gantaskmanage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvono.gantaskmanage.BR;
import com.calvono.gantaskmanage.R;

/**
 * Keeps private the root layout, the third EditText and the save TextView, which have no public
 * field in the parent.
 */
public class ActivityChangePinCodeBindingImpl extends ActivityChangePinCodeBinding  {

    /**
     * No included layouts are declared, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        // Id-only views with no expression take fixed slots 6 to 10. Slot 0 is the root and slots
        // 1 to 5 are the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_top, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_old_psw, 8);
        sViewsWithIds.put(R.id.tv_new_psw_1, 9);
        sViewsWithIds.put(R.id.tv_new_psw_2, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Holds viewModel.newPassword2 in both directions.
     */
    @NonNull
    private final android.widget.EditText mboundView4;
    /**
     * Clicking it runs viewModel.saveCommand.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener edtContactandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the edtContact text watcher after each edit, and pushes the text into
        // viewModel.newPassword.
        @Override
        public void onChange() {
            // Inverse of viewModel.newPassword.get()
            //         is viewModel.newPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtContact);
            // localize variables for thread safety
            // viewModel
            com.calvono.gantaskmanage.activity.ChangePinCodeViewModel viewModel = mViewModel;
            // viewModel.newPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.newPassword != null
            boolean viewModelNewPasswordJavaLangObjectNull = false;



            // A null view model or null newPassword field silently discards the text.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelNewPassword = viewModel.newPassword;

                viewModelNewPasswordJavaLangObjectNull = (viewModelNewPassword) != (null);
                if (viewModelNewPasswordJavaLangObjectNull) {




                    // The set reaches registration slot 0, which marks bit 0x1 and requests a
                    // rebind.
                    viewModelNewPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener edtFeedbackandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Pushes the edtFeedback text into viewModel.oldPassword.
        @Override
        public void onChange() {
            // Inverse of viewModel.oldPassword.get()
            //         is viewModel.oldPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtFeedback);
            // localize variables for thread safety
            // viewModel.oldPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelOldPassword = null;
            // viewModel.oldPassword != null
            boolean viewModelOldPasswordJavaLangObjectNull = false;
            // viewModel
            com.calvono.gantaskmanage.activity.ChangePinCodeViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelOldPassword = viewModel.oldPassword;

                viewModelOldPasswordJavaLangObjectNull = (viewModelOldPassword) != (null);
                if (viewModelOldPasswordJavaLangObjectNull) {




                    // The set reaches slot 2, which marks bit 0x4.
                    viewModelOldPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Pushes the mboundView4 text into viewModel.newPassword2.
        @Override
        public void onChange() {
            // Inverse of viewModel.newPassword2.get()
            //         is viewModel.newPassword2.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.newPassword2 != null
            boolean viewModelNewPassword2JavaLangObjectNull = false;
            // viewModel.newPassword2
            androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword2 = null;
            // viewModel
            com.calvono.gantaskmanage.activity.ChangePinCodeViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelNewPassword2 = viewModel.newPassword2;

                viewModelNewPassword2JavaLangObjectNull = (viewModelNewPassword2) != (null);
                if (viewModelNewPassword2JavaLangObjectNull) {




                    // The set reaches slot 1, which marks bit 0x2.
                    viewModelNewPassword2.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings fills an 11-slot array (indices 0 to 10) from the root's tree and sViewsWithIds.
     */
    public ActivityChangePinCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityChangePinCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are reserved for the three fields. Each cast depends on the slot
        // layout, so a view of the wrong type throws ClassCastException.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Once mapped, the bound views' tags are reset to null, and setRootTag ties root to this
        // binding.
        this.edtContact.setTag(null);
        this.edtFeedback.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvBack.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value with 0x10 and schedules the first full pass, which
        // attaches the watchers.
        invalidateAll();
    }

    /**
     * 0x10 is inside every mask in executeBindings, so this re-reads, re-registers and rewrites
     * everything and sets the watchers again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit awaits executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 2 is accepted. Any other id returns false, and a value of another type for
     * id 2 fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.calvono.gantaskmanage.activity.ChangePinCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x8 so the next pass reloads all fields and both commands. A null model unregisters
     * the old fields and sets the texts to null.
     */
    public void setViewModel(@Nullable com.calvono.gantaskmanage.activity.ChangePinCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners on this binding of the viewModel change before rebinding.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Sends a change from registration slot n (0 newPassword, 1 newPassword2, 2 oldPassword) to
     * its handler. Other slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNewPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNewPassword2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelOldPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNewPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelNewPassword, int fieldId) {
        // Only fieldId 0, the whole-value change from ObservableField.set, sets the bit. Returning
        // true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewPassword2(androidx.databinding.ObservableField<java.lang.String> ViewModelNewPassword2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOldPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelOldPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits in one lock, so a change made during the pass is kept for
     * the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local defaults to null, so a missing model or field reaches the views as null.
        java.lang.String viewModelNewPasswordGet = null;
        java.lang.String viewModelNewPassword2Get = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword2 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOldPassword = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;
        java.lang.String viewModelOldPasswordGet = null;
        com.calvono.gantaskmanage.bindingAdapter.BindingCommand viewModelBackClick = null;
        com.calvono.gantaskmanage.bindingAdapter.BindingCommand viewModelSaveCommand = null;
        com.calvono.gantaskmanage.activity.ChangePinCodeViewModel viewModel = mViewModel;

        // Each mask is one field bit plus 0x8 and 0x10. Example: flags 0x8 after setViewModel
        // match 0x18, 0x19, 0x1a and 0x1c but not 0x10, so all texts and clicks refresh while the
        // watchers stay as they are.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.backClick
                    viewModelBackClick = viewModel.backClick;
                    // read viewModel.saveCommand
                    viewModelSaveCommand = viewModel.saveCommand;
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.newPassword
                    viewModelNewPassword = viewModel.newPassword;
                }
                // Moves slot 0 to the current newPassword field. A null field leaves the slot
                // empty.
                updateRegistration(0, viewModelNewPassword);

                if (viewModelNewPassword != null) {
                    // read viewModel.newPassword.get()
                    viewModelNewPasswordGet = viewModelNewPassword.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.newPassword2
                    viewModelNewPassword2 = viewModel.newPassword2;
                }
                // Slot 1 follows newPassword2.
                updateRegistration(1, viewModelNewPassword2);

                if (viewModelNewPassword2 != null) {
                    // read viewModel.newPassword2.get()
                    viewModelNewPassword2Get = viewModelNewPassword2.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.oldPassword
                    viewModelOldPassword = viewModel.oldPassword;
                }
                // Slot 2 follows oldPassword.
                updateRegistration(2, viewModelOldPassword);

                if (viewModelOldPassword != null) {
                    // read viewModel.oldPassword.get()
                    viewModelOldPasswordGet = viewModelOldPassword.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // A null value is written as is to edtContact.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtContact, viewModelNewPasswordGet);
        }
        // Only bit 0x10, set only by invalidateAll, attaches the three watchers.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtContact, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtContactandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtFeedback, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtFeedbackandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtFeedback, viewModelOldPasswordGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelNewPassword2Get);
        }
        // Clicks are rebound only on a new view model or a full pass. Swapping backClick or
        // saveCommand on the same model is not seen.
        if ((dirtyFlags & 0x18L) != 0) {

            com.calvono.gantaskmanage.bindingAdapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelSaveCommand, false);
            com.calvono.gantaskmanage.bindingAdapter.view.ViewAdapter.onClickCommand(this.tvBack, viewModelBackClick, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.newPassword
        flag 1 (0x2L): viewModel.newPassword2
        flag 2 (0x4L): viewModel.oldPassword
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
