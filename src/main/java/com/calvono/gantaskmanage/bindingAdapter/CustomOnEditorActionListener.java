/*
 * Receives the trimmed EditText text when the searchAction adapter sees an editor action.
 */
package com.calvono.gantaskmanage.bindingAdapter;

public interface CustomOnEditorActionListener {
    void search(String etInput);
}
