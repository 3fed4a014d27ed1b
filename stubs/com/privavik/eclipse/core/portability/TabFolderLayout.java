// Stand-in for the maker's tab folder layout: a tab folder sized to its largest page.
package com.privavik.eclipse.core.portability;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

public class TabFolderLayout extends Layout {

	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		Point size = new Point(0, 0);
		Control[] pages = composite.getChildren();
		for (int i = 0; i < pages.length; i++) {
			Point pageSize = pages[i].computeSize(wHint, hHint, flushCache);
			size.x = Math.max(size.x, pageSize.x);
			size.y = Math.max(size.y, pageSize.y);
		}
		if (wHint != SWT.DEFAULT)
			size.x = wHint;
		if (hHint != SWT.DEFAULT)
			size.y = hHint;
		return size;
	}

	protected void layout(Composite composite, boolean flushCache) {
		Rectangle area = composite.getClientArea();
		Control[] pages = composite.getChildren();
		for (int i = 0; i < pages.length; i++)
			pages[i].setBounds(area);
	}
}
