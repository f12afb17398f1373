package com.drararo.androidforwork.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * This class is responsible for providing with easy interface for dealing with copying and pasting
 * data from/to clipboard.
 */
public class CustomClipboardManager {
    /**
     * Label shown to the user as the description of the copied clip.
     */
    private static final String CLIPBOARD_LABEL = "SAA";

    /**
     * Method to copy anything to clipboard.
     *
     * @param context        - the source context
     * @param contentToCopy  - String content to be copied
     * @return boolean indicating success of the operation
     */
    public static boolean copyToClipboard(final Context context, final String contentToCopy) {
        // Any exception, including a missing clipboard service, is reported as false instead of
        // propagating.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(CLIPBOARD_LABEL, contentToCopy);
            clipboard.setPrimaryClip(clip);
        } catch(Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Method to read text from clipboard.
     *
     * @param context the source context
     * @return the clipboard text, or an empty string if there is none
     */
    public static String readFromClipboard(final Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData primaryClip = clipboard.getPrimaryClip();

        if (primaryClip != null) {
            // Only the first item is read. An item without text gives an empty string, as does an
            // empty clipboard.
            CharSequence copiedData = primaryClip.getItemAt(0).getText();
            if (copiedData == null) {
                copiedData = "";
            }
            return String.valueOf(copiedData);
        }
        return "";
    }
}
