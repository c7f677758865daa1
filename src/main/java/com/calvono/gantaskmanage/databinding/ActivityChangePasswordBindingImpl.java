/*
 * Keeps the change-password screen's three EditTexts and two clickable TextViews in step with a
 * ChangePasswordViewModel in both directions. Model-to-view changes arrive through setViewModel,
 * or through onFieldChange when one of the three ObservableField<String> values (newPassword,
 * newPassword2, oldPassword) is set. Each of these ORs a bit into mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the lock and refreshes only the
 * views whose masks match. View-to-model changes go through three InverseBindingListener fields
 * that copy typed text back into the matching field, which sets its bit again.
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
 * Adds three private views to the parent's public ones: the root layout, the third EditText and
 * the save TextView.
 */
public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        // Views that have an id but no binding expression go into fixed slots 6 to 10 of the
        // bindings array. Slot 0 holds the root and slots 1 to 5 hold the bound views.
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
     * Bound both ways to viewModel.newPassword2.
     */
    @NonNull
    private final android.widget.EditText mboundView4;
    /**
     * Clicking it runs viewModel.saveCommand, attached in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener edtContactandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The text watcher on edtContact calls this after each edit, and it copies the current
        // text into viewModel.newPassword.
        @Override
        public void onChange() {
            // Inverse of viewModel.newPassword.get()
            //         is viewModel.newPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtContact);
            // localize variables for thread safety
            // viewModel
            com.calvono.gantaskmanage.activity.ChangePasswordViewModel viewModel = mViewModel;
            // viewModel.newPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.newPassword != null
            boolean viewModelNewPasswordJavaLangObjectNull = false;



            // If no view model is bound yet, or its newPassword field is null, the typed text is
            // dropped and nothing else changes.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelNewPassword = viewModel.newPassword;

                viewModelNewPasswordJavaLangObjectNull = (viewModelNewPassword) != (null);
                if (viewModelNewPasswordJavaLangObjectNull) {




                    // The set notifies registration slot 0, so onFieldChange marks bit 0x1 and a
                    // rebind follows.
                    viewModelNewPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener edtFeedbackandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the text of edtFeedback into viewModel.oldPassword after each edit.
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
            com.calvono.gantaskmanage.activity.ChangePasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelOldPassword = viewModel.oldPassword;

                viewModelOldPasswordJavaLangObjectNull = (viewModelOldPassword) != (null);
                if (viewModelOldPasswordJavaLangObjectNull) {




                    // The set reaches registration slot 2, which marks bit 0x4 and triggers a
                    // rebind.
                    viewModelOldPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the text of mboundView4 into viewModel.newPassword2 after each edit.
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
            com.calvono.gantaskmanage.activity.ChangePasswordViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelNewPassword2 = viewModel.newPassword2;

                viewModelNewPassword2JavaLangObjectNull = (viewModelNewPassword2) != (null);
                if (viewModelNewPassword2JavaLangObjectNull) {




                    // The set reaches registration slot 1, which marks bit 0x2 and triggers a
                    // rebind.
                    viewModelNewPassword2.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills an 11-slot array (indices 0 to 10) from
     * the bound views and sViewsWithIds. The private constructor then unpacks that array.
     */
    public ActivityChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding can register, which are slots 0 to
        // 2 in updateRegistration. Each cast follows the slot layout, so a view of another type in
        // a slot throws ClassCastException here.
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
        // Once mapping is done, each bound view's tag is reset to null, and setRootTag then links
        // root to this binding.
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
        // Replaces the all-ones start value of mDirtyFlags with 0x10 and schedules the first
        // executeBindings. That first pass attaches the text watchers.
        invalidateAll();
    }

    /**
     * Setting exactly 0x10 forces a full pass, because every mask tested in executeBindings
     * contains that bit. All fields are then re-read, re-registered and written, and the watchers
     * are set again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still waiting for executeBindings, which clears them all
     * at once.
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
     * Lets callers bind by variable id. Any other id returns false and leaves state alone, and a
     * value that is not a ChangePasswordViewModel fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.calvono.gantaskmanage.activity.ChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x8, which is in every field mask, so the next pass re-reads all three fields and
     * both commands from the new model. Passing null makes that pass unregister the old fields and
     * set all three texts to null. The watchers are not attached again, because 0x10 stays clear.
     */
    public void setViewModel(@Nullable com.calvono.gantaskmanage.activity.ChangePasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners on this binding that its viewModel property changed, before the rebind
        // is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Sends a change from registration slot n to its handler (0 newPassword, 1 newPassword2, 2
     * oldPassword, matching the updateRegistration calls). An unknown slot returns false.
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
        // Only fieldId 0, the whole-value change reported by ObservableField.set, marks the bit.
        // Returning true tells the base class to schedule a rebind, and any other id is ignored.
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
     * Copies the dirty bits and clears them inside one lock. A change that arrives mid-pass then
     * sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, so a missing view model or field reaches the views as null.
        java.lang.String viewModelNewPasswordGet = null;
        java.lang.String viewModelNewPassword2Get = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword2 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOldPassword = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;
        java.lang.String viewModelOldPasswordGet = null;
        com.calvono.gantaskmanage.bindingAdapter.BindingCommand viewModelBackClick = null;
        com.calvono.gantaskmanage.bindingAdapter.BindingCommand viewModelSaveCommand = null;
        com.calvono.gantaskmanage.activity.ChangePasswordViewModel viewModel = mViewModel;

        // 0x1f is the union of all five bits, and each mask below is its own bit plus 0x8 and
        // 0x10. Example: if only newPassword changed, the flags are 0x1. Then 0x1 & 0x19 is
        // nonzero while 0x18, 0x1a and 0x1c give zero, so only edtContact gets new text.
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
                // Points registration slot 0 at the current newPassword field so its later set
                // calls reach onFieldChange. A null field leaves slot 0 without a registration.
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
                // Slot 1 now follows newPassword2, the same way slot 0 follows newPassword.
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
                // Slot 2 now follows oldPassword.
                updateRegistration(2, viewModelOldPassword);

                if (viewModelOldPassword != null) {
                    // read viewModel.oldPassword.get()
                    viewModelOldPasswordGet = viewModelOldPassword.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // A null value from a missing view model or field is passed straight to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtContact, viewModelNewPasswordGet);
        }
        // Watchers are attached only when bit 0x10 is set, and only invalidateAll sets it, so they
        // are hooked at construction rather than on each change.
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
        // The save and back clicks are rebound only on a new view model or a full pass.
        // Reassigning backClick or saveCommand on the same model therefore has no effect on the
        // views.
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
