// Stand-in for the Eclipse workbench's IDecoratorManager: the label decorator of the workbench.
package org.eclipse.ui;

import org.eclipse.jface.viewers.ILabelDecorator;

public interface IDecoratorManager {

	ILabelDecorator getLabelDecorator();
}
