/*
 * Forwards RadioGroup selection changes to a BindingCommand as the id of the checked button.
 */
package com.calvono.gantaskmanage.bindingAdapter.radioGroup;

import android.widget.RadioGroup;

import androidx.databinding.BindingAdapter;

import com.calvono.gantaskmanage.bindingAdapter.BindingCommand;

public class ViewAdapter {
    @BindingAdapter("onCheckCommand")
    public static void onCheckChange(RadioGroup radioGroup, final BindingCommand<Integer> onCheckChangeCommand) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id is boxed to Integer. Only a non-null command built with a BindingConsumer
                // reacts to it.
                onCheckChangeCommand.execute(checkedId);
            }
        });
    }
}
