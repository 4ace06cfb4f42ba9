/*
 * Stand-in for the GUI builder's run-time helper com.cloudgarden.resource.SWTResourceManager,
 * which no registry serves. It holds only the members the dialogs call: it makes and caches fonts
 * and disposes them once the last registered widget is disposed.
 */
package com.cloudgarden.resource;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;

public class SWTResourceManager {

	private static HashMap resources = new HashMap();

	private static int users = 0;

	private static DisposeListener disposeListener = new DisposeListener() {
		public void widgetDisposed(DisposeEvent e) {
			users--;
			if (users == 0)
				dispose();
		}
	};

	/**
	 * Registers a widget whose disposal releases the cached resources once no other
	 * registered widget is left.
	 */
	public static void registerResourceUser(Widget widget) {
		users++;
		widget.addDisposeListener(disposeListener);
	}

	/**
	 * Disposes every cached resource.
	 */
	public static void dispose() {
		for (Iterator it = resources.values().iterator(); it.hasNext();)
			((Font) it.next()).dispose();
		resources.clear();
	}

	/**
	 * Answers the cached font of that name, size and style, making it on first use.
	 */
	public static Font getFont(String name, int size, int style, boolean strikeout, boolean underline) {
		String key = name + "|" + size + "|" + style + "|" + strikeout + "|" + underline;
		Font font = (Font) resources.get(key);
		if (font == null) {
			// SWT's GTK fonts carry no strikeout or underline; they stay part of the key only
			font = new Font(Display.getDefault(), new FontData(name, size, style));
			resources.put(key, font);
		}
		return font;
	}
}
