package com.mimenex.edge.util;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

/**
 * Reads and writes text on the clipboard of the machine that runs the console server. A headless
 * server has no clipboard: reads give an empty string and writes are dropped.
 */
public class ClipboardUtils {

	/**
	 * Any failure to read, including clipboard content that is not text, gives an empty string, so
	 * callers never see null or an exception.
	 */
	public static String getClipboardText() {
		Clipboard clipboard = getClipboard();
		if (clipboard == null) {
			return "";
		}
		try {
			Object data = clipboard.getData(DataFlavor.stringFlavor);
			return data == null ? "" : data.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Null is written as an empty string. Without a clipboard the call does nothing.
	 */
	public static void setClipboardText(String text) {
		Clipboard clipboard = getClipboard();
		if (clipboard != null) {
			clipboard.setContents(new StringSelection(text == null ? "" : text), null);
		}
	}

	/**
	 * Returns null both on a headless machine and when the toolkit refuses the clipboard, and
	 * callers treat both the same.
	 */
	private static Clipboard getClipboard() {
		if (GraphicsEnvironment.isHeadless()) {
			return null;
		}
		try {
			return Toolkit.getDefaultToolkit().getSystemClipboard();
		} catch (Exception e) {
			return null;
		}
	}
}
