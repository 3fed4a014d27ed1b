/*
 * Sets the MYECLIPSE_STRUTS_HOME classpath variable, when JDT asks for it, to the data directory
 * the plugin computes below its install location, and logs an error if that fails.
 */
package org.brivavik.eclipse;

import org.eclipse.jdt.core.ClasspathVariableInitializer;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

public class StrutsClasspathVariableInitializer extends ClasspathVariableInitializer 
{

/* (non-Javadoc)
 * @see org.eclipse.jdt.core.ClasspathVariableInitializer#initialize(java.lang.String)
 */

public void initialize(String variable) 
{
    try
    {
        // Any other variable name is left unset.
        if (BrivaVikPlugin.MYECLIPSE_STRUTS_DATA_VAR.equals(variable))           
            JavaCore.setClasspathVariable(
                variable, BrivaVikPlugin.getDefault().computeMyEclipseStrutsVarPath());           
    } 
    catch (JavaModelException mje)
    {
        // The variable name goes into the logged message, so the log shows which variable failed.
        BrivaVikPlugin.getDefault().log(
                new StringBuffer("Error initializing Classpath variable ")
                    .append(variable).toString(), 
					mje);
    }
}
}
