// Stand-in for the Java model's type interface (what IJavaProject.findType gives).
package org.eclipse.jdt.core;

public interface IType extends IJavaElement
{
}
