/*
 * A small stand-in for QMUI's QMUIDialog (com.qmuiteam.qmui.widget.dialog.QMUIDialog), written
 * from this app's calls (SubmitRPTActivity):
 * new QMUIDialog.CheckableDialogBuilder(context).setCheckedIndex(i).addItems(items, listener)
 * .create(styleRes).show().
 *
 * The dialog is an AppCompatDialog holding a single-choice ListView of the items with the checked
 * index marked. Clicking an item marks it and calls the listener with (dialog, index); the dialog
 * stays open until the listener dismisses it, as the app's listener does.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class QMUIDialog extends AppCompatDialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Builds a dialog with a single-choice list. */
    public static class CheckableDialogBuilder {

        private final Context context;
        private int checkedIndex = -1;
        private CharSequence[] items = new CharSequence[0];
        private DialogInterface.OnClickListener listener;

        public CheckableDialogBuilder(Context context) {
            this.context = context;
        }

        /** The item shown as checked when the dialog opens (-1: none). */
        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            this.checkedIndex = checkedIndex;
            return this;
        }

        /** The items, and the listener called with (dialog, index) when one is clicked. */
        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public QMUIDialog create(int style) {
            final QMUIDialog dialog = new QMUIDialog(context, style);
            final ListView list = new ListView(dialog.getContext());
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<CharSequence>(dialog.getContext(),
                    android.R.layout.simple_list_item_single_choice, items));
            if (checkedIndex >= 0 && checkedIndex < items.length) {
                list.setItemChecked(checkedIndex, true);
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    list.setItemChecked(position, true);
                    if (listener != null) {
                        listener.onClick(dialog, position);
                    }
                }
            });
            dialog.setContentView(list);
            return dialog;
        }
    }
}
