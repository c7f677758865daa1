/*
 * Binding adapters for layout attributes: onClickCommand runs a BindingCommand when the view is
 * clicked, and isVisible maps a boolean to VISIBLE or GONE.
 */
package com.calvono.gantaskmanage.bindingAdapter.view;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.calvono.gantaskmanage.bindingAdapter.BindingCommand;

public class ViewAdapter {

    // No binding sets isThrottleFirst, so clicks are not throttled.
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null command still gets a listener, but its clicks do nothing.
                if (clickCommand != null) {
                    clickCommand.execute();
                }
            }
        });
    }

    @BindingAdapter(value = {"isVisible"}, requireAll = false)
    public static void isVisible(View view, boolean visibility) {
        // GONE removes the view from the layout, not just from sight.
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
