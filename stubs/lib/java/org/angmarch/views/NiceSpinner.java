/*
 * A small stand-in for nice-spinner's NiceSpinner (org.angmarch.views.NiceSpinner), written from
 * this app's calls (StudentCheckListActivity): attachDataSource(List), the
 * onItemSelectedListener property (AdapterView.OnItemSelectedListener) and use as a layout view.
 *
 * A plain android.widget.Spinner: it shows the selected item's text, and picking an item from its
 * drop-down reports it to the OnItemSelectedListener (AdapterView's own setter and getter).
 */
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends Spinner {

    public NiceSpinner(Context context) {
        super(context);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these items (by toString; null as empty text); the first one is selected. */
    public <T> void attachDataSource(List<T> dataset) {
        List<String> items = new ArrayList<String>();
        for (T item : dataset) {
            items.add(item == null ? "" : item.toString());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }
}
