// Stand-in for the Java model's compilation unit interface (members the project calls).
package org.eclipse.jdt.core;

public interface ICompilationUnit extends IJavaElement
{
}
