/*
 * Declares the public view handles and the viewModel slot for the activity_change_pin_code layout.
 * It also provides static factories that inflate or bind that layout and return this type. Storing
 * a view model and wiring the views are left to the implementing subclass.
 */
package com.calvono.gantaskmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.activity.ChangePinCodeViewModel;

public abstract class ActivityChangePinCodeBinding extends ViewDataBinding {
    @NonNull
    public final EditText edtContact;
    @NonNull
    public final EditText edtFeedback;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvNewPsw1;
    @NonNull
    public final TextView tvNewPsw2;
    @NonNull
    public final TextView tvOldPsw;
    @NonNull
    public final TextView tvTitle;
    /**
     * Read through getViewModel and written only by the subclass's setViewModel. It stays null
     * until that is called.
     */
    @Bindable
    protected ChangePinCodeViewModel mViewModel;

    /**
     * Takes views the subclass has already found and cast. _localFieldCount is how many observable
     * fields the subclass may register.
     */
    protected ActivityChangePinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText edtContact, EditText edtFeedback, RelativeLayout rlTop, TextView tvBack
        , TextView tvNewPsw1, TextView tvNewPsw2, TextView tvOldPsw, TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtContact = edtContact;
        this.edtFeedback = edtFeedback;
        this.rlTop = rlTop;
        this.tvBack = tvBack;
        this.tvNewPsw1 = tvNewPsw1;
        this.tvNewPsw2 = tvNewPsw2;
        this.tvOldPsw = tvOldPsw;
        this.tvTitle = tvTitle;
    }

    /**
     * The subclass stores the value here and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable ChangePinCodeViewModel viewModel);

    @Nullable
    public ChangePinCodeViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default DataBindingComponent. With attachToRoot true, the inflated layout is added
     * to root.
     */
    @NonNull
    public static ActivityChangePinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityChangePinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityChangePinCodeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_change_pin_code, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and never attaches, so no parent layout params are applied to the
     * root view.
     */
    @NonNull
    public static ActivityChangePinCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityChangePinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityChangePinCodeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_change_pin_code, null, false, component);
    }
    /**
     * Wraps a view already inflated from activity_change_pin_code instead of inflating a new one.
     */
    public static ActivityChangePinCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityChangePinCodeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityChangePinCodeBinding)bind(component, view, R.layout.activity_change_pin_code);
    }
}
