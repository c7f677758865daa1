/*
 * Binds the login screen's views to a LoginViewModel. It finds the views once, copies eight
 * observable fields of the model into them, writes text typed into five views back into the model,
 * and turns eight view clicks into calls on the model. Every change is recorded in one bitmask,
 * mDirtyFlags, which setModel, invalidateAll, the per-field change handlers and executeBindings
 * all share under the object's lock. Bits 0x1 to 0x80 stand for the eight observables, 0x100 for a
 * new model and 0x200 for a full refresh. executeBindings takes and clears that mask, then
 * re-reads and re-applies only the sections whose bits are set. Clicks and typed text read mModel
 * only when they happen, so with no model set they do nothing.
 */
package com.calvono.gantaskmanage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvono.gantaskmanage.BR;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.bindingAdapter.imageview.ViewAdapter;

/**
 * Implements the Listener of com.calvono.gantaskmanage.generated.callback.OnClickListener so that
 * this one object is the target of all eight click listeners built in the constructor, each told
 * apart by the source id it was built with.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.calvono.gantaskmanage.generated.callback.OnClickListener.Listener {

    /**
     * Null tells mapBindings that this layout has no included bound layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids of views that carry no binding expression to their slots in the bindings
     * array, 17 to 31; the other slots, 0 to 16, are filled by mapBindings from the views' tags,
     * which is why the constructor resets those tags afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match the index the private constructor reads from the
        // bindings array, for example guide_line at 31 and guide_line2 at 23.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_login_bg, 17);
        sViewsWithIds.put(R.id.img_logo_new, 18);
        sViewsWithIds.put(R.id.img_logo, 19);
        sViewsWithIds.put(R.id.tv_logo, 20);
        sViewsWithIds.put(R.id.tv_envirment, 21);
        sViewsWithIds.put(R.id.ll_login, 22);
        sViewsWithIds.put(R.id.guide_line2, 23);
        sViewsWithIds.put(R.id.img_psw, 24);
        sViewsWithIds.put(R.id.img_psw_visbile, 25);
        sViewsWithIds.put(R.id.tv_register, 26);
        sViewsWithIds.put(R.id.ll_agree, 27);
        sViewsWithIds.put(R.id.tv_protocol, 28);
        sViewsWithIds.put(R.id.tv_change_server, 29);
        sViewsWithIds.put(R.id.tv_other_login, 30);
        sViewsWithIds.put(R.id.guide_line, 31);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Phone input without an id of its own; kept two-way in step with model.phone through
     * mboundView10androidTextAttrChanged and the 0x340 section of executeBindings.
     */
    @NonNull
    private final android.widget.EditText mboundView10;
    /**
     * Code input, kept two-way in step with model.code through mboundView12androidTextAttrChanged
     * and the 0x310 section.
     */
    @NonNull
    private final android.widget.EditText mboundView12;
    /**
     * Visible when loginState is 0, otherwise INVISIBLE, so it keeps its space in the layout.
     */
    @NonNull
    private final android.view.View mboundView2;
    /**
     * Set the opposite way to mboundView2: INVISIBLE when loginState is 0, VISIBLE otherwise, so
     * exactly one of the two shows at a time.
     */
    @NonNull
    private final android.view.View mboundView4;
    /**
     * Account input, kept two-way in step with model.account through
     * mboundView6androidTextAttrChanged and the 0x304 section.
     */
    @NonNull
    private final android.widget.EditText mboundView6;
    // click listeners, each forwarding its source id to _internalCallbackOnClick
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * The digits in these names differ from the source ids the constructor gives them, so read the
     * id there and not in the name: mCallback11 carries id 8 and is set on tvPhoneLogin, reaching
     * clickPhoneOneStepLogin; this one carries id 3, is set on imgRemember and reaches
     * toggleRemeber.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Source id 6, set on imgAgree, reaches toggleAgree.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Source id 2, set on tvMessageLogin, reaches clickLoginPhone.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Source id 5, set on tvLogin, reaches clickLogin.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Source id 1, set on tvAccountLogin, reaches clickLoginAccount.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Source id 7, set on tvWechatLogin, reaches clickWeChatLogin.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Source id 4, set on tvGetCode, reaches clickSendCode.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs whenever etPassword's text changes, through the watcher attached in the 0x200
        // section of executeBindings, and copies the text into model.password. When the model or
        // its password field is null the typed text is simply not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of model.password.get()
            //         is model.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // model.password
            androidx.databinding.ObservableField<java.lang.String> modelPassword = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;
            // model.password != null
            boolean modelPasswordJavaLangObjectNull = false;

            // Both links of the chain are checked, so a model whose getPassword returns null is
            // tolerated instead of throwing.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelPassword = model.getPassword();

                modelPasswordJavaLangObjectNull = (modelPassword) != (null);
                if (modelPasswordJavaLangObjectNull) {

                    // Setting the field notifies its observers, which reaches
                    // onChangeModelPassword, sets bit 0x20 and schedules a rebind that writes the
                    // same text back. The loop stops there because the adapter's setText leaves a
                    // view alone when its text already matches.
                    modelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip for the phone input: typed text goes to model.phone, whose change sets bit
     * 0x40 and rebinds mboundView10.
     */
    private androidx.databinding.InverseBindingListener mboundView10androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.phone.get()
            //         is model.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            // localize variables for thread safety
            // model
            com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;
            // model.phone != null
            boolean modelPhoneJavaLangObjectNull = false;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.phone
            androidx.databinding.ObservableField<java.lang.String> modelPhone = null;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelPhone = model.getPhone();

                modelPhoneJavaLangObjectNull = (modelPhone) != (null);
                if (modelPhoneJavaLangObjectNull) {

                    modelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip for the code input: typed text goes to model.code, whose change sets bit
     * 0x10 and rebinds mboundView12.
     */
    private androidx.databinding.InverseBindingListener mboundView12androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.code.get()
            //         is model.code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView12);
            // localize variables for thread safety
            // model
            com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;
            // model.code != null
            boolean modelCodeJavaLangObjectNull = false;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.code
            androidx.databinding.ObservableField<java.lang.String> modelCode = null;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelCode = model.getCode();

                modelCodeJavaLangObjectNull = (modelCode) != (null);
                if (modelCodeJavaLangObjectNull) {

                    modelCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip for the account input: typed text goes to model.account, whose change sets
     * bit 0x4 and rebinds mboundView6.
     */
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.account.get()
            //         is model.account.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // model
            com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;
            // model.account != null
            boolean modelAccountJavaLangObjectNull = false;
            // model.account
            androidx.databinding.ObservableField<java.lang.String> modelAccount = null;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelAccount = model.getAccount();

                modelAccountJavaLangObjectNull = (modelAccount) != (null);
                if (modelAccountJavaLangObjectNull) {

                    modelAccount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * tvGetCode is a TextView that also takes clicks, and its text flows back into model.getCode
     * on every change, including changes made by executeBindings itself in the 0x301 section.
     */
    private androidx.databinding.InverseBindingListener tvGetCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.getCode.get()
            //         is model.getCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvGetCode);
            // localize variables for thread safety
            // model.getCode != null
            boolean modelGetCodeJavaLangObjectNull = false;
            // model.getCode
            androidx.databinding.ObservableField<java.lang.String> modelGetCode = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelGetCode = model.getGetCode();

                modelGetCodeJavaLangObjectNull = (modelGetCode) != (null);
                if (modelGetCodeJavaLangObjectNull) {

                    modelGetCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills a 32-slot array, one slot per view this
     * binding keeps, using the tags for slots 0 to 16 and sViewsWithIds for 17 to 31.
     */
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 passed on is the number of observable slots, the local field ids 0 to 7 that
     * executeBindings hands to updateRegistration and that onFieldChange dispatches on.
     */
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.EditText) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[15]
            );
        // Each view that mapBindings found by its tag has that tag reset to null once it is held
        // in a field.
        this.etPassword.setTag(null);
        this.imgAgree.setTag(null);
        this.imgRemember.setTag(null);
        this.llAccount.setTag(null);
        this.llPhone.setTag(null);
        // Slot 0 is the root ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.EditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.EditText) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.tvAccountLogin.setTag(null);
        this.tvGetCode.setTag(null);
        this.tvLogin.setTag(null);
        this.tvMessageLogin.setTag(null);
        this.tvPhoneLogin.setTag(null);
        this.tvWechatLogin.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback11 = new com.calvono.gantaskmanage.generated.callback.OnClickListener(this, 8);
        // Every listener gets a distinct source id from 1 to 8; they must exist before
        // invalidateAll, because the first executeBindings attaches them to their views.
        mCallback6 = new com.calvono.gantaskmanage.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.calvono.gantaskmanage.generated.callback.OnClickListener(this, 6);
        mCallback5 = new com.calvono.gantaskmanage.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.calvono.gantaskmanage.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.calvono.gantaskmanage.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.calvono.gantaskmanage.generated.callback.OnClickListener(this, 7);
        mCallback7 = new com.calvono.gantaskmanage.generated.callback.OnClickListener(this, 4);
        // Schedules the first bind; until executeBindings runs, the views show nothing from the
        // model and no watchers or click listeners are attached.
        invalidateAll();
    }

    /**
     * Assigns 0x200 rather than OR-ing it in, so earlier pending bits are dropped; nothing is
     * lost, because every section mask in executeBindings includes 0x200 and a full pass also
     * re-attaches the watchers and click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones starting value of mDirtyFlags, so after construction
                // only the full-refresh bit is pending.
                mDirtyFlags = 0x200L;
        }
        // Only schedules executeBindings; the views are not updated within this call.
        requestRebind();
    }

    /**
     * True while any bit of mDirtyFlags is set, which includes the all-ones value the field starts
     * with; it reads the mask under the same lock the writers use.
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
     * Only variable id 1, the model, is accepted; any other id returns false so the caller knows
     * the variable was not taken. Passing an object of another type for id 1 fails at the cast
     * with ClassCastException, while null is accepted and clears the model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.calvono.gantaskmanage.activity.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.calvono.gantaskmanage.activity.LoginViewModel Model) {
        // The field is written outside the lock, but executeBindings and the listeners each copy
        // mModel into a local once, so any single pass or event uses one model throughout.
        this.mModel = Model;
        synchronized(this) {
            // 0x100 is part of every section mask, so the next pass re-reads all eight observables
            // from the new model and moves each registration onto them. Example: setModel(null)
            // leads to updateRegistration(i, null) for slots 0 to 7, dropping the old model's
            // listeners, sets null text on the inputs and treats loginState as 0.
            mDirtyFlags |= 0x100L;
        }
        // Tells observers of this binding that its model property changed.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number used with updateRegistration in executeBindings, so the
     * cases here must stay in the same order as those calls. Returning true marks the binding
     * dirty so a rebind follows; unknown slots return false and cause nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelGetCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelLoginState((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeModelAccount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelAgreeProtocol((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelRemeberPassword((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeModelGetCode(androidx.databinding.ObservableField<java.lang.String> ModelGetCode, int fieldId) {
        // Any other field id is reported as no change, so no bit is set and no rebind happens.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each handler sets bit 1 << slot; here slot 1, loginState, sets 0x2, which executeBindings
     * tests with mask 0x302.
     */
    private boolean onChangeModelLoginState(androidx.databinding.ObservableField<java.lang.Integer> ModelLoginState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, account, sets 0x4, tested with mask 0x304.
     */
    private boolean onChangeModelAccount(androidx.databinding.ObservableField<java.lang.String> ModelAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, agreeProtocol, sets 0x8, tested with mask 0x308.
     */
    private boolean onChangeModelAgreeProtocol(androidx.databinding.ObservableField<java.lang.Boolean> ModelAgreeProtocol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, code, sets 0x10, tested with mask 0x310.
     */
    private boolean onChangeModelCode(androidx.databinding.ObservableField<java.lang.String> ModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, password, sets 0x20, tested with mask 0x320.
     */
    private boolean onChangeModelPassword(androidx.databinding.ObservableField<java.lang.String> ModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, phone, sets 0x40, tested with mask 0x340.
     */
    private boolean onChangeModelPhone(androidx.databinding.ObservableField<java.lang.String> ModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, remeberPassword, sets 0x80, tested with mask 0x380.
     */
    private boolean onChangeModelRemeberPassword(androidx.databinding.ObservableField<java.lang.Boolean> ModelRemeberPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * First reads and registers every observable whose bits are set, computing the values,
     * visibilities, colors and icons into locals; only then does it write them to the views, each
     * write guarded by the same mask as its read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and cleared in one locked step, so a change that arrives during this
        // pass sets a fresh bit in mDirtyFlags and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so a setModel racing with this pass cannot mix fields from two
        // models.
        com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;
        androidx.databinding.ObservableField<java.lang.String> modelGetCode = null;
        java.lang.String modelGetCodeGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> modelLoginState = null;
        java.lang.Integer modelLoginStateGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelLoginStateGet = 0;
        boolean modelLoginStateInt0 = false;
        boolean modelLoginStateInt1 = false;
        int modelLoginStateInt0ViewVISIBLEViewGONE = 0;
        int modelLoginStateInt0ViewINVISIBLEViewVISIBLE = 0;
        int modelLoginStateInt0ViewVISIBLEViewINVISIBLE = 0;
        int modelLoginStateInt0TvAccountLoginColorBlueTvAccountLoginColorTitle = 0;
        int modelLoginStateInt1TvMessageLoginColorBlueTvMessageLoginColorTitle = 0;
        androidx.databinding.ObservableField<java.lang.String> modelAccount = null;
        java.lang.String modelAccountGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> modelAgreeProtocol = null;
        java.lang.Boolean modelAgreeProtocolGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelAgreeProtocolGet = false;
        int modelAgreeProtocolViewMipmapIcAgreeSelectViewMipmapIcAgreeUnselect = 0;
        androidx.databinding.ObservableField<java.lang.String> modelCode = null;
        java.lang.String modelCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelPassword = null;
        java.lang.String modelPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelPhone = null;
        java.lang.String modelPhoneGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> modelRemeberPassword = null;
        java.lang.Boolean modelRemeberPasswordGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelRemeberPasswordGet = false;
        int modelRemeberPasswordViewMipmapIcRemeberSelectViewMipmapIcRemeberUnselect = 0;

        // 0x3ff covers bits 0 to 9, every reason a section below can run; the higher bits are only
        // added to the local copy further down.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Mask 0x301 is the getCode bit plus the new-model and full-refresh bits, so any of
            // those three re-reads model.getGetCode.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (model != null) {
                        // read model.getCode
                        modelGetCode = model.getGetCode();
                    }
                    // Moves the slot-0 listener onto the current observable, or removes it when
                    // the observable is null; this runs even with no model, so a field of a
                    // previous model stops triggering rebinds.
                    updateRegistration(0, modelGetCode);

                    if (modelGetCode != null) {
                        // read model.getCode.get()
                        modelGetCodeGet = modelGetCode.get();
                    }
            }
            // Re-reads loginState when it changed, the model changed or a full refresh is pending.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (model != null) {
                        // read model.loginState
                        modelLoginState = model.getLoginState();
                    }
                    updateRegistration(1, modelLoginState);

                    if (modelLoginState != null) {
                        // read model.loginState.get()
                        modelLoginStateGet = modelLoginState.get();
                    }

                    // safeUnbox turns a null Integer into 0, so a missing model or loginState
                    // counts as state 0 and shows the account layout.
                    androidxDatabindingViewDataBindingSafeUnboxModelLoginStateGet = androidx.databinding.ViewDataBinding.safeUnbox(modelLoginStateGet);

                    // read model.loginState.get() == 0
                    modelLoginStateInt0 = (androidxDatabindingViewDataBindingSafeUnboxModelLoginStateGet) == (0);
                    // read model.loginState.get() == 1
                    modelLoginStateInt1 = (androidxDatabindingViewDataBindingSafeUnboxModelLoginStateGet) == (1);
                // These ORs touch only the local copy and record which side of the loginState
                // choices was taken; they never reach mDirtyFlags, and none of the write masks
                // below reaches above 0x3ff.
                if((dirtyFlags & 0x302L) != 0) {
                    if(modelLoginStateInt0) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                // Any state other than 0 or 1, for example 2, makes both tests false: llAccount
                // GONE, mboundView2 INVISIBLE, mboundView4 VISIBLE, both tabs in the title color,
                // and false passed for llPhone.
                if((dirtyFlags & 0x302L) != 0) {
                    if(modelLoginStateInt1) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // read model.loginState.get() == 0 ? View.VISIBLE : View.GONE
                    modelLoginStateInt0ViewVISIBLEViewGONE = ((modelLoginStateInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.loginState.get() == 0 ? View.INVISIBLE : View.VISIBLE
                    modelLoginStateInt0ViewINVISIBLEViewVISIBLE = ((modelLoginStateInt0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read model.loginState.get() == 0 ? View.VISIBLE : View.INVISIBLE
                    modelLoginStateInt0ViewVISIBLEViewINVISIBLE = ((modelLoginStateInt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read model.loginState.get() == 0 ? @color/blue : @color/title
                    modelLoginStateInt0TvAccountLoginColorBlueTvAccountLoginColorTitle = ((modelLoginStateInt0) ? (getColorFromResource(tvAccountLogin, R.color.blue)) : (getColorFromResource(tvAccountLogin, R.color.title)));
                    // read model.loginState.get() == 1 ? @color/blue : @color/title
                    modelLoginStateInt1TvMessageLoginColorBlueTvMessageLoginColorTitle = ((modelLoginStateInt1) ? (getColorFromResource(tvMessageLogin, R.color.blue)) : (getColorFromResource(tvMessageLogin, R.color.title)));
            }
            // Re-reads the account text for the 0x304 write to mboundView6.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (model != null) {
                        // read model.account
                        modelAccount = model.getAccount();
                    }
                    updateRegistration(2, modelAccount);

                    if (modelAccount != null) {
                        // read model.account.get()
                        modelAccountGet = modelAccount.get();
                    }
            }
            // Re-reads agreeProtocol and picks the agree icon.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (model != null) {
                        // read model.agreeProtocol
                        modelAgreeProtocol = model.getAgreeProtocol();
                    }
                    updateRegistration(3, modelAgreeProtocol);

                    if (modelAgreeProtocol != null) {
                        // read model.agreeProtocol.get()
                        modelAgreeProtocolGet = modelAgreeProtocol.get();
                    }

                    // A null Boolean unboxes to false, so a missing value shows ic_agree_unselect.
                    androidxDatabindingViewDataBindingSafeUnboxModelAgreeProtocolGet = androidx.databinding.ViewDataBinding.safeUnbox(modelAgreeProtocolGet);
                if((dirtyFlags & 0x308L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelAgreeProtocolGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                    // read model.agreeProtocol.get() ? R.mipmap.ic_agree_select : R.mipmap.ic_agree_unselect
                    modelAgreeProtocolViewMipmapIcAgreeSelectViewMipmapIcAgreeUnselect = ((androidxDatabindingViewDataBindingSafeUnboxModelAgreeProtocolGet) ? (R.mipmap.ic_agree_select) : (R.mipmap.ic_agree_unselect));
            }
            // Re-reads the code text for the 0x310 write to mboundView12.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (model != null) {
                        // read model.code
                        modelCode = model.getCode();
                    }
                    updateRegistration(4, modelCode);

                    if (modelCode != null) {
                        // read model.code.get()
                        modelCodeGet = modelCode.get();
                    }
            }
            // Re-reads the password text for the 0x320 write to etPassword.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (model != null) {
                        // read model.password
                        modelPassword = model.getPassword();
                    }
                    updateRegistration(5, modelPassword);

                    if (modelPassword != null) {
                        // read model.password.get()
                        modelPasswordGet = modelPassword.get();
                    }
            }
            // Re-reads the phone text for the 0x340 write to mboundView10.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (model != null) {
                        // read model.phone
                        modelPhone = model.getPhone();
                    }
                    updateRegistration(6, modelPhone);

                    if (modelPhone != null) {
                        // read model.phone.get()
                        modelPhoneGet = modelPhone.get();
                    }
            }
            // Re-reads remeberPassword and picks the remember icon; as with agreeProtocol, null
            // counts as false and shows ic_remeber_unselect.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (model != null) {
                        // read model.remeberPassword
                        modelRemeberPassword = model.getRemeberPassword();
                    }
                    updateRegistration(7, modelRemeberPassword);

                    if (modelRemeberPassword != null) {
                        // read model.remeberPassword.get()
                        modelRemeberPasswordGet = modelRemeberPassword.get();
                    }

                    androidxDatabindingViewDataBindingSafeUnboxModelRemeberPasswordGet = androidx.databinding.ViewDataBinding.safeUnbox(modelRemeberPasswordGet);
                if((dirtyFlags & 0x380L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelRemeberPasswordGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                    // read model.remeberPassword.get() ? R.mipmap.ic_remeber_select : R.mipmap.ic_remeber_unselect
                    modelRemeberPasswordViewMipmapIcRemeberSelectViewMipmapIcRemeberUnselect = ((androidxDatabindingViewDataBindingSafeUnboxModelRemeberPasswordGet) ? (R.mipmap.ic_remeber_select) : (R.mipmap.ic_remeber_unselect));
            }
        }
        // With no model, modelPasswordGet stays null, so the input is given null text.
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, modelPasswordGet);
        }
        // Only a full refresh, that is invalidateAll, attaches the watchers and click listeners,
        // so in practice this happens once. setModel does not need to repeat it, because every
        // watcher and click reads mModel when it fires.
        if ((dirtyFlags & 0x200L) != 0) {

            // Only the after-change inverse listener is passed; the three other hooks are null, so
            // a text change only copies the text into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            // imgAgree gets id 6, toggleAgree, and imgRemember gets id 3, toggleRemeber.
            this.imgAgree.setOnClickListener(mCallback9);
            this.imgRemember.setOnClickListener(mCallback6);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView12, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView12androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            // tvAccountLogin gets id 1, clickLoginAccount.
            this.tvAccountLogin.setOnClickListener(mCallback4);
            this.tvGetCode.setOnClickListener(mCallback7);
            // tvGetCode has both a click listener, id 4, clickSendCode, and a text watcher feeding
            // model.getCode.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvGetCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvGetCodeandroidTextAttrChanged);
            // tvLogin gets id 5, clickLogin; tvMessageLogin id 2, clickLoginPhone; tvPhoneLogin id
            // 8, clickPhoneOneStepLogin; tvWechatLogin id 7, clickWeChatLogin.
            this.tvLogin.setOnClickListener(mCallback8);
            this.tvMessageLogin.setOnClickListener(mCallback5);
            this.tvPhoneLogin.setOnClickListener(mCallback11);
            this.tvWechatLogin.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // The resource id chosen in the 0x308 section is passed to the image adapter from the
            // bindingAdapter.imageview package.
            ViewAdapter.setImageRes(this.imgAgree, modelAgreeProtocolViewMipmapIcAgreeSelectViewMipmapIcAgreeUnselect);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            ViewAdapter.setImageRes(this.imgRemember, modelRemeberPasswordViewMipmapIcRemeberSelectViewMipmapIcRemeberUnselect);
        }
        // Example, loginState 1: llAccount GONE, mboundView2 INVISIBLE, mboundView4 VISIBLE,
        // tvAccountLogin in R.color.title, tvMessageLogin in R.color.blue, and true passed for
        // llPhone. With 0, each of these flips and false is passed for llPhone.
        if ((dirtyFlags & 0x302L) != 0) {

            this.llAccount.setVisibility(modelLoginStateInt0ViewVISIBLEViewGONE);
            // llPhone goes through a different adapter, the one in the bindingAdapter.view
            // package, which takes the boolean itself rather than a visibility constant.
            com.calvono.gantaskmanage.bindingAdapter.view.ViewAdapter.isVisible(this.llPhone, modelLoginStateInt1);
            this.mboundView2.setVisibility(modelLoginStateInt0ViewVISIBLEViewINVISIBLE);
            this.mboundView4.setVisibility(modelLoginStateInt0ViewINVISIBLEViewVISIBLE);
            this.tvAccountLogin.setTextColor(modelLoginStateInt0TvAccountLoginColorBlueTvAccountLoginColorTitle);
            this.tvMessageLogin.setTextColor(modelLoginStateInt1TvMessageLoginColorBlueTvMessageLoginColorTitle);
        }
        // Pushes model.phone into mboundView10.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, modelPhoneGet);
        }
        // Pushes model.code into mboundView12.
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, modelCodeGet);
        }
        // Pushes model.account into mboundView6.
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelAccountGet);
        }
        // Writing tvGetCode here also fires its inverse watcher, which writes the same text back
        // into model.getCode.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGetCode, modelGetCodeGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number a listener was built with in the constructor. Each case reads
        // mModel at click time, so clicks go to the current model and are ignored while it is
        // null; an id outside 1 to 8 matches no case and does nothing, and the clicked view is
        // never passed on.
        switch(sourceId) {
            // Id 1 comes from tvAccountLogin.
            case 1: {
                // localize variables for thread safety
                // model
                com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.clickLoginAccount();
                }
                break;
            }
            // Id 8 comes from tvPhoneLogin.
            case 8: {
                // localize variables for thread safety
                // model
                com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.clickPhoneOneStepLogin();
                }
                break;
            }
            // Id 5 comes from tvLogin.
            case 5: {
                // localize variables for thread safety
                // model
                com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.clickLogin();
                }
                break;
            }
            // Id 4 comes from tvGetCode.
            case 4: {
                // localize variables for thread safety
                // model
                com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.clickSendCode();
                }
                break;
            }
            // Id 7 comes from tvWechatLogin.
            case 7: {
                // localize variables for thread safety
                // model
                com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.clickWeChatLogin();
                }
                break;
            }
            // Id 3 comes from imgRemember; the model's toggle changes remeberPassword, whose
            // change then redraws the icon through the 0x380 section.
            case 3: {
                // localize variables for thread safety
                // model
                com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.toggleRemeber();
                }
                break;
            }
            // Id 6 comes from imgAgree; the resulting agreeProtocol change redraws the icon
            // through the 0x308 section.
            case 6: {
                // localize variables for thread safety
                // model
                com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.toggleAgree();
                }
                break;
            }
            // Id 2 comes from tvMessageLogin.
            case 2: {
                // localize variables for thread safety
                // model
                com.calvono.gantaskmanage.activity.LoginViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.clickLoginPhone();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
