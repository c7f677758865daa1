/*
 * Concrete binding for activity_feedback: the back TextView runs model.backClick; the other
 * views are only looked up by id.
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
 * The dirty flags drive every rebind. Bit 0x1 is set by setModel and bit 0x2 by invalidateAll, and
 * executeBindings re-reads model.backClick whenever either bit is set. The field starts at all
 * ones, but the constructor's invalidateAll replaces that with 0x2 before the first pass.
 */
public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding  {

    /**
     * There are no included layouts, so mapBindings fills the slots only from views of this
     * layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Slots 0 and 1 are not listed because the
        // root and tvBack are found through their binding tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_top, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.edt_feedback, 4);
        sViewsWithIds.put(R.id.edt_contact, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The array has 6 slots: 0 is the root LinearLayout, 1 is tvBack, and 2 to 5 come from
     * sViewsWithIds.
     */
    public ActivityFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched. Slots go to fields by
        // position: edtContact 5, edtFeedback 4, rlTop 2, tvBack 1, tvTitle 3. Swapping two
        // same-typed arguments would still compile but bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBack.setTag(null);
        // Links this binding to the root view, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending bits, so the next pass still runs because 0x2
                // lies inside the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable is accepted; any other id returns false and leaves the binding
        // unchanged. A variable of the wrong type fails at the cast.
        if (BR.model == variableId) {
            setModel((com.calvono.gantaskmanage.activity.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed: the next pass then gives onClickCommand a null command for tvBack.
     */
    public void setModel(@Nullable com.calvono.gantaskmanage.activity.FeedbackViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a model set during a pass is picked up by the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change ever requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together, so hasPendingBindings turns false once a
            // pass starts.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvono.gantaskmanage.bindingAdapter.BindingCommand modelBackClick = null;
        com.calvono.gantaskmanage.activity.FeedbackViewModel model = mModel;

        // For example, after setModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so backClick is
        // read again.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.backClick
                    modelBackClick = model.backClick;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.calvono.gantaskmanage.bindingAdapter.view.ViewAdapter.onClickCommand(this.tvBack, modelBackClick, false);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
