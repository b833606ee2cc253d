/*
 * A small stand-in for the Tencent TBS document reader (com.tencent.smtt.sdk.TbsReaderView), written
 * from this app's calls (ViewRptActivity): TbsReaderView(Context, ReaderCallback),
 * preOpen(String, boolean), openFile(Bundle), onStop() and TbsReaderView.ReaderCallback. The served
 * SDK needs the native X5 core, which cannot run here.
 *
 * A FrameLayout. preOpen accepts the document types doc, docx, pdf, txt, xls, xlsx, ppt and pptx
 * (any case). openFile shows, in a TextView, the name and size of the file at the bundle's
 * "filePath" (or that it is missing); it does not render the document. onStop clears the view.
 * The callback is kept but never called.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {

    /** Called by the reader with its events (never, in this stand-in). */
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> TYPES =
            Arrays.asList("doc", "docx", "pdf", "txt", "xls", "xlsx", "ppt", "pptx");

    private final ReaderCallback callback;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    /** Whether files with this extension (without the dot) can be opened. */
    public boolean preOpen(String fileExt, boolean downloadIfMissing) {
        return fileExt != null && TYPES.contains(fileExt.toLowerCase(Locale.ROOT));
    }

    /** Shows the name and size of the file at the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        String path = bundle == null ? null : bundle.getString("filePath");
        String shown;
        if (path == null) {
            shown = "No file";
        } else {
            File file = new File(path);
            shown = file.isFile() ? file.getName() + "\n" + file.length() + " bytes" : file.getName() + "\nnot found";
        }
        removeAllViews();
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(shown);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onStop() {
        removeAllViews();
    }
}
