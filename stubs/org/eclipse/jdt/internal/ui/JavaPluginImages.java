// Stand-in for JDT UI's JavaPluginImages: the image descriptors are blank placeholders.
package org.eclipse.jdt.internal.ui;

import host.HostWorkbench;

import org.eclipse.jface.resource.ImageDescriptor;

public class JavaPluginImages {

	public static final ImageDescriptor DESC_FIELD_PRIVATE = HostWorkbench.BLANK;
}
