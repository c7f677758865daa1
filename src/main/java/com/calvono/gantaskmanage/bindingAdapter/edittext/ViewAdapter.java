/*
 * Binds the searchAction attribute so that an EditText hands its text to a
 * CustomOnEditorActionListener on every editor action.
 */
package com.calvono.gantaskmanage.bindingAdapter.edittext;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.calvono.gantaskmanage.bindingAdapter.CustomOnEditorActionListener;

public class ViewAdapter {
    @BindingAdapter(value = {"searchAction"},requireAll = false)
    public static void searchAction(EditText editText,final CustomOnEditorActionListener listener) {
        // A null listener clears any listener set earlier.
        if(listener==null){
            editText.setOnEditorActionListener(null);
        }else{
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // actionId is never checked, so any action key triggers a search; "  abc "
                    // arrives as "abc".
                    String search = v.getEditableText().toString().trim();
                    listener.search(search);

                    // Returning false leaves the action unconsumed, so the default handling still
                    // runs.
                    return false;
                }
            });
        }

    }
}
