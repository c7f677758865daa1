/*
 * Keeps the certificate screen's phone and code inputs in step with a CertificateViewModel in
 * both directions, shows model.codeText on the get-code label and turns the back, get-code and
 * upload clicks into the model's commands.
 */
package com.calvono.gantaskmanage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvono.gantaskmanage.BR;
import com.calvono.gantaskmanage.R;

public class ActivityCertificateBindingImpl extends ActivityCertificateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tv_title has no binding expression, so it is found by its id and put into slot 6 of the
        // bindings array.
        sViewsWithIds.put(R.id.tv_title, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.phone.get()
            //         is model.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // model
            com.calvono.gantaskmanage.activity.CertificateViewModel model = mModel;
            // model.phone
            androidx.databinding.ObservableField<java.lang.String> modelPhone = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.phone != null
            boolean modelPhoneJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                modelPhone = model.phone;

                modelPhoneJavaLangObjectNull = (modelPhone) != (null);
                if (modelPhoneJavaLangObjectNull) {




                    modelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the phone listener, but for the code EditText and model.code.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.code.get()
            //         is model.code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // model
            com.calvono.gantaskmanage.activity.CertificateViewModel model = mModel;
            // model.code
            androidx.databinding.ObservableField<java.lang.String> modelCode = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.code != null
            boolean modelCodeJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                modelCode = model.code;

                modelCodeJavaLangObjectNull = (modelCode) != (null);
                if (modelCodeJavaLangObjectNull) {




                    modelCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityCertificateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of view slots (0 to 6) that mapBindings fills from the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCertificateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is how many observable fields are watched (localFieldId 0 to 2); slots 4, 6 and 5 go
        // to the base class's view fields in its constructor's order.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once mapBindings has found it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.tvGetCode.setTag(null);
        this.tvUploadCer.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 4 is set, but every mask in executeBindings includes 0x10, so the next
                // pass refreshes all bindings: 0x10 & 0x18, 0x19, 0x1a and 0x1c are all non-zero.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set flag means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted here; any other id returns false.
        if (BR.model == variableId) {
            setModel((com.calvono.gantaskmanage.activity.CertificateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.calvono.gantaskmanage.activity.CertificateViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Flag 3 is part of every mask except the bare 0x10 check, so a new model refreshes
            // the texts, the click commands and the field registrations but does not reattach the
            // text watchers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is code, 1 is codeText and 2 is
        // phone.
        switch (localFieldId) {
            case 0 :
                return onChangeModelCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelCodeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelCode(androidx.databinding.ObservableField<java.lang.String> ModelCode, int fieldId) {
        // Only fieldId 0, a change of the field's whole value, marks the matching flag and returns
        // true to ask for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCodeText(androidx.databinding.ObservableField<java.lang.String> ModelCodeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPhone(androidx.databinding.ObservableField<java.lang.String> ModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and zeroed under the lock, so changes made during this pass set
            // fresh flags for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> modelCode = null;
        java.lang.String modelCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelCodeText = null;
        java.lang.String modelCodeTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelPhone = null;
        java.lang.String modelPhoneGet = null;
        com.calvono.gantaskmanage.bindingAdapter.BindingCommand modelBackClick = null;
        com.calvono.gantaskmanage.bindingAdapter.BindingCommand modelGetCodeClick = null;
        com.calvono.gantaskmanage.bindingAdapter.BindingCommand modelUploadClick = null;
        com.calvono.gantaskmanage.activity.CertificateViewModel model = mModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // The click commands are plain fields, not observables, so they are reread only when
            // the model itself changes or on the first pass.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (model != null) {
                        // read model.backClick
                        modelBackClick = model.backClick;
                        // read model.getCodeClick
                        modelGetCodeClick = model.getCodeClick;
                        // read model.uploadClick
                        modelUploadClick = model.uploadClick;
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (model != null) {
                        // read model.code
                        modelCode = model.code;
                    }
                    // This moves the slot 0 listener onto the current code field, or drops it when
                    // that field is null. Then model.code.set("1234") sets flag 0x1, and since 0x1
                    // & 0x19 is non-zero the code EditText gets "1234", while 0x1 & 0x1a is zero
                    // so the get-code label is left alone.
                    updateRegistration(0, modelCode);


                    if (modelCode != null) {
                        // read model.code.get()
                        modelCodeGet = modelCode.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (model != null) {
                        // read model.codeText
                        modelCodeText = model.codeText;
                    }
                    updateRegistration(1, modelCodeText);


                    if (modelCodeText != null) {
                        // read model.codeText.get()
                        modelCodeTextGet = modelCodeText.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (model != null) {
                        // read model.phone
                        modelPhone = model.phone;
                    }
                    updateRegistration(2, modelPhone);


                    if (modelPhone != null) {
                        // read model.phone.get()
                        modelPhoneGet = modelPhone.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            com.calvono.gantaskmanage.bindingAdapter.view.ViewAdapter.onClickCommand(this.mboundView1, modelBackClick, false);
            // A null command still gets a listener through ViewAdapter, but its clicks do nothing.
            com.calvono.gantaskmanage.bindingAdapter.view.ViewAdapter.onClickCommand(this.tvGetCode, modelGetCodeClick, false);
            com.calvono.gantaskmanage.bindingAdapter.view.ViewAdapter.onClickCommand(this.tvUploadCer, modelUploadClick, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelPhoneGet);
        }
        // Flag 4 is set only by invalidateAll, so the watchers are attached on the first full
        // pass; they read mModel each time they fire, so a later model still receives the edits.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelCodeGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGetCode, modelCodeTextGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.code
        flag 1 (0x2L): model.codeText
        flag 2 (0x4L): model.phone
        flag 3 (0x8L): model
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
