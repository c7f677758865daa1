/*
 * Concrete binding for fragment_my: finds the views with ids in one pass; nothing is
 * bound.
 */
package com.calvono.gantaskmanage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvono.gantaskmanage.R;

/**
 * Binds fragment_my: a ScrollView root at index 0 and seventeen views with ids at indices 1 to 17,
 * all found in one mapBindings pass. No expressions are evaluated.
 */
public class FragmentMyBindingImpl extends FragmentMyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the array slot its view is stored in, and the constructor below reads
        // the same slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_person, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_dep, 3);
        sViewsWithIds.put(R.id.ll_to_deal, 4);
        sViewsWithIds.put(R.id.tv_todeal_num, 5);
        sViewsWithIds.put(R.id.ll_dealed, 6);
        sViewsWithIds.put(R.id.tv_dealed_num, 7);
        sViewsWithIds.put(R.id.ll_supervise, 8);
        sViewsWithIds.put(R.id.tv_supervise_num, 9);
        sViewsWithIds.put(R.id.ll_message, 10);
        sViewsWithIds.put(R.id.tv_message_num, 11);
        sViewsWithIds.put(R.id.rv_app, 12);
        sViewsWithIds.put(R.id.ll_scan, 13);
        sViewsWithIds.put(R.id.ll_update_ep_cert, 14);
        sViewsWithIds.put(R.id.ll_setting, 15);
        sViewsWithIds.put(R.id.tv_version, 16);
        sViewsWithIds.put(R.id.tv_logout, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots are the root plus the seventeen ids above; adding an id entry requires raising
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, so the indices jump:
        // llDealed takes bindings[6] (ll_dealed) right after imgPerson takes bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            );
        // The root is kept only privately; the base class has no field for it.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's layout tag, then setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit; requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings first runs, because the field starts with all bits set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id; nothing is stored because no variables are declared.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // With no observed fields, a change report never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps a concurrent invalidateAll from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
