// Stand-in for the maker's portable copy of the IDE workbench texts: those shown when a new file cannot be created.
package com.privavik.eclipse.core.portability;

public class IDEWorkbenchMessages {

	public static String WizardNewFileCreationPage_errorTitle = "Creation Problems";

	public static String WizardNewFileCreationPage_internalErrorTitle = "Creation problems";

	public static String WizardNewFileCreationPage_internalErrorMessage = "Internal error while creating the file. See the log for details.";
}
