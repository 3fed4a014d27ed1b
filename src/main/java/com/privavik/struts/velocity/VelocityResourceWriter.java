/*
 * Writes a JSP form page for a JavaClass model to a workspace path set beforehand by
 * setResourcePath. write builds a workspace operation that creates any missing parent folders,
 * renders the Velocity JSP form template with the model and the JSP output encoding, and writes
 * the result to the file, replacing any earlier one. The operation runs through the runnable
 * context. Its failures are logged and shown in a dialog rather than thrown. The stored path is
 * cleared afterwards, so setResourcePath must be called before every write.
 */
package com.privavik.struts.velocity;

import com.privavik.eclipse.core.portability.IDEWorkbenchMessages;
import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.templates.VelocityEvaluationOperation;
import com.privavik.struts.brivavik.core.Messages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Properties;

import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.xslgen.ISourceFileWriter;
import org.brivavik.xslgen.JavaClass;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jst.jsp.core.internal.JSPCorePlugin;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.ContainerGenerator;
import org.eclipse.ui.internal.WorkbenchPlugin;

public class VelocityResourceWriter implements ISourceFileWriter {
	/**
	 * Folder part of the target path. It is null until setResourcePath runs and again after each
	 * write.
	 */
	private String path;
	/**
	 * File name part of the target path, with the same lifetime as path.
	 */
	private String file;
	private IRunnableContext container;

	public VelocityResourceWriter(IRunnableContext container) {
		this.container = container;
	}
	/* (non-Javadoc)
	 * @see org.brivavik.xslgen.ISourceFileWriter#write(org.brivavik.xslgen.JavaClass)
	 */
	public void write(final JavaClass javaClass) throws Exception {
		try {
			final IPath containerPath = new Path(path);
			IPath newFilePath = containerPath.append(file);		
			final IFile newFileHandle = createFileHandle(newFilePath);
			WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
				protected void execute(IProgressMonitor monitor)
					throws CoreException, InterruptedException {
					try {
						monitor.beginTask(MessageFormat.format(Messages.VelocityResourceWriter_taskname_creating_file, new String[]{path + file}), 2000);
						// Creates every missing folder on the container path so that the file can
						// be created inside it.
						ContainerGenerator generator = new ContainerGenerator(containerPath);
						generator.generateContainer(new SubProgressMonitor(monitor, 1000));				
						ByteArrayOutputStream out = new ByteArrayOutputStream();					
						String templatePath = "templates/jsp/JspForm.vtl"; //$NON-NLS-1$
						Properties properties = new Properties();
						properties.put("templatePath", templatePath);	//$NON-NLS-1$
						properties.put("bean", javaClass);		 //$NON-NLS-1$
						Preferences preferences = JSPCorePlugin.getDefault().getPluginPreferences();
						// The output charset configured for JSP files in the JSP core preferences,
						// falling back to UTF-8 when unset. It encodes the template output and is
						// also passed to the template as "encoding".
						String encoding = preferences.getString("outputCodeset"); //$NON-NLS-1$
						if(Util.isNullOrEmpty(encoding)) {
							encoding = "UTF-8"; //$NON-NLS-1$
						}	
						properties.put("encoding", encoding); //$NON-NLS-1$
						VelocityEvaluationOperation velocityOp = new VelocityEvaluationOperation(templatePath, BrivaVikPlugin.PLUGIN_ID, properties, out, encoding);
						velocityOp.run(new SubProgressMonitor(monitor, 1));
						ByteArrayInputStream initialContents = new ByteArrayInputStream(out.toByteArray());
						createFile(newFileHandle, initialContents, new SubProgressMonitor(monitor, 1000));
					}
					finally {
						monitor.done();
					}
				};
			};	
			try {				
				// Forked, so it may run in a background thread, and cancelable. A cancelled run
				// surfaces as InterruptedException and is ignored without any message.
				container.run(true, true, op);
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
				// The error is always logged. A CoreException cause has its status shown in an
				// error dialog; any other cause is logged to the workbench and gets a generic
				// internal-error message.
				BrivaVikPlugin.getDefault().log(e);
				if (e.getTargetException() instanceof CoreException) {
					ErrorDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),	
							IDEWorkbenchMessages.WizardNewFileCreationPage_errorTitle,
							null,
							((CoreException) e.getTargetException()).getStatus());
				}
				else {
					WorkbenchPlugin.log(MessageFormat.format("Exception in {0}.getNewFile(): {1}", getClass().getName(), e.getTargetException())); //$NON-NLS-1$
					MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
							IDEWorkbenchMessages.WizardNewFileCreationPage_internalErrorTitle,
							IDEWorkbenchMessages.WizardNewFileCreationPage_internalErrorMessage);
				}							
			}
		}
		finally {
			// Cleared even on failure, so the next write needs a new setResourcePath.
			path = null;
			file = null;
		}

	}

	/**
	 * Returns only a handle; nothing exists on disk until createFile runs.
	 */
	protected IFile createFileHandle(IPath filePath) {
		return Util.getWorkspace().getRoot().getFile(filePath);
	}

	/**
	 * Deletes any existing file first, ignoring errors such as the file not being there. It then
	 * creates the file with force off, so a new file replaces the old contents.
	 */
	protected void createFile(IFile fileHandle, InputStream contents, IProgressMonitor monitor) throws CoreException {
		try {
			try {
				fileHandle.delete(true, monitor);
			} catch (Exception ex) {}
		fileHandle.create(contents, false, monitor);
		} catch (CoreException e) {
			// If the file already existed locally, just refresh to get contents
			if (e.getStatus().getCode() == IResourceStatus.PATH_OCCUPIED)
				fileHandle.refreshLocal(IResource.DEPTH_ZERO, null);
			else
				throw e;
		}

		// Checked only after the file is written, so cancelling here still leaves the created file
		// in place.
		if (monitor.isCanceled())
			throw new OperationCanceledException();	
	}
	/* (non-Javadoc)
	 * @see org.brivavik.xslgen.ISourceFileWriter#setResourcePath(java.lang.String)
	 */
	public void setResourcePath(String resourcePath) {
		// Splits the path into parent folder and name, e.g. "/web/WebContent/user.jsp" gives path
		// "/web/WebContent" and file "user.jsp".
		this.path = new File(resourcePath).getParentFile().getPath();
		this.file = new File(resourcePath).getName();
	}
}
