/*
 * Checks ClipboardUtil.isClipboardEmpty against the real system clipboard. Running it needs a
 * non-headless AWT environment and overwrites the clipboard.
 */
package com.calnobex.commons.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import org.junit.jupiter.api.Test;

class ClipboardUtilTest {

	@Test
	void emptyOnlyWhenTheClipboardHoldsNoText() {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(new StringSelection("text"), null);
		assertFalse(ClipboardUtil.isClipboardEmpty());
		// An empty string counts as empty, not only a clipboard without text.
		clipboard.setContents(new StringSelection(""), null);
		assertTrue(ClipboardUtil.isClipboardEmpty());
	}
}
