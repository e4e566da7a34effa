package com.velritec.fgsdk.ui.dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's dialogs, so that they can be closed together.
 */
public class FGDialogManagerUtils {
    private static final List<Dialog> dialogs = new ArrayList<>();

    public static synchronized void addDialog(Dialog dialog) {
        dialogs.add(dialog);
    }

    public static synchronized void clearDialog() {
        for (Dialog dialog : dialogs) {
            dialog.dismiss();
        }
        dialogs.clear();
    }
}
