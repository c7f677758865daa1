/*
 * Subclasses the binding-collection RecyclerView adapter. Both binding hooks are overridden only
 * to call the parent, so item layouts and variable binding behave exactly as in
 * BindingRecyclerViewAdapter. These overrides are the place to add per-item view setup.
 */
package com.calvono.gantaskmanage.recycleview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class MyRecyclerViewAdapter<T > extends BindingRecyclerViewAdapter<T> {
    @Override
    public ViewDataBinding onCreateBinding(LayoutInflater inflater, int layoutId, ViewGroup viewGroup) {
        return super.onCreateBinding(inflater, layoutId, viewGroup);
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int bindingVariable, int layoutId, int position, T item) {
        // The parent call sets the item on bindingVariable, so extra work that reads the bound
        // item has to come after it.
        super.onBindBinding(binding, bindingVariable, layoutId, position, item);
    }
}
