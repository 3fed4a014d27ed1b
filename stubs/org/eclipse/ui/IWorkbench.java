// Stand-in for the Eclipse workbench's IWorkbench, with the members the plug-in calls.
package org.eclipse.ui;

public interface IWorkbench {

	IWorkbenchWindow getActiveWorkbenchWindow();

	ISharedImages getSharedImages();

	IDecoratorManager getDecoratorManager();
}
