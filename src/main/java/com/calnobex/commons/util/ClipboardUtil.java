/*
 * Reports whether the system clipboard holds any non-empty text.
 */
package com.calnobex.commons.util;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ClipboardUtil {
    private ClipboardUtil() {
    }

    public static synchronized boolean isClipboardEmpty()  {
        Transferable clipData = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);

        // Clipboard content not offered as a string, such as an image, counts as empty.
        if (clipData == null || !clipData.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            return true;
        }
        String clip;
        try {
            clip = (String) clipData.getTransferData(DataFlavor.stringFlavor);
            if (clip == null || clip.equals(""))
                return true;
        } catch (UnsupportedFlavorException e) {
            return true;
        } catch (IOException e) {
            return true;
        }
        return false;
    }
}
