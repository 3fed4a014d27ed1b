// Stand-in for JDT's classpath variable initializer: sets a variable asked for while unset.
package org.eclipse.jdt.core;

public abstract class ClasspathVariableInitializer
{
	public abstract void initialize(String variable);
}
