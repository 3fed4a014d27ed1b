/*
 * Generates a Java source file for a JavaClass model inside the Eclipse workspace. write stores
 * the model in a field and runs createType through the runnable context as a workspace operation.
 * createType first creates an empty compilation unit in the first source folder of the selected
 * project. It then fills in comments and organizes imports on the model, renders the Velocity
 * class template into the file with the file's charset, and reformats the file with the JDT code
 * formatter. The javaClass field is shared by these steps and is cleared when createType ends, so
 * each generation needs a fresh call to write.
 */
package com.privavik.struts.velocity;

import com.privavik.eclipse.templates.VelocityEvaluationOperation;
import com.privavik.struts.brivavik.core.Messages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.eclipse.utils.ProjectEclipseUtils;
import org.brivavik.xslgen.ICommentProvider;
import org.brivavik.xslgen.ISourceFileWriter;
import org.brivavik.xslgen.JavaAttribute;
import org.brivavik.xslgen.JavaClass;
import org.brivavik.xslgen.JavaMethod;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.ToolFactory;
import org.eclipse.jdt.core.formatter.CodeFormatter;
import org.eclipse.jdt.internal.ui.preferences.JavaPreferencesSettings;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.text.edits.MalformedTreeException;
import org.eclipse.text.edits.TextEdit;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;

public class VelocityJdtWriter implements ISourceFileWriter {
	/**
	 * Model being generated. It is set by write and reset to null in createType's finally block,
	 * so it is only non-null while one generation runs.
	 */
	private JavaClass javaClass;
	private IRunnableContext container;

	public VelocityJdtWriter(IRunnableContext container) {
		super();
		this.container = container;
	}

	public IRunnableWithProgress getRunnable() {
		return new IRunnableWithProgress() {
			// Uses a NullProgressMonitor when none is given. Any exception, checked or unchecked,
			// is wrapped in an InvocationTargetException, which is how the runnable context
			// reports failures back to the caller of run.
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				try {
					if (monitor == null)
						monitor = new NullProgressMonitor();
					createType(monitor);
				} catch (Exception e) {					
					throw new InvocationTargetException(e);
				}				
			}
		};
	}

	public void createType(IProgressMonitor monitor) throws Exception {
		String clName = javaClass.getName();
		// The simple name is the part after the last dot, e.g. "pkg.sub.UserAction" gives
		// "UserAction". A name with no dot, or whose only dot is at index 0, is used whole.
		int lastDot = javaClass.getName().lastIndexOf(".");
		if(lastDot > 0) {
			clName = javaClass.getName().substring(lastDot + 1);
		}
		monitor.beginTask(MessageFormat.format(Messages.VelocityJdtWriter_taskname_creating_type, new String[]{clName}), 4);
		try {
			// The order matters: the unit must exist before its IFile and charset can be read, and
			// organizeImports rewrites the model's import list before the model is handed to the
			// template as "bean".
			ICompilationUnit compilationUnit = createCompilationUnit(monitor, clName);
			setComments(javaClass);
			organizeImports(monitor, compilationUnit);
			Map properties = new HashMap();
			properties.put("bean", javaClass); //$NON-NLS-1$
			IFile file = (IFile)compilationUnit.getResource();			
			// The file's charset, including an inherited default. It is used to encode the
			// template output and, in format, to decode and re-encode the file.
			String encoding = file.getCharset(true);
			generateClass(monitor, clName, file, encoding, properties);
			format(monitor, compilationUnit, encoding);			
		}
		finally {
			// Clearing the model here, even on failure, keeps a later run from reusing a stale
			// one.
			monitor.done();
			javaClass = null;
		}
	}

	/**
	 * Asks the model's comment provider for a comment for the class, each attribute and each
	 * method, and stores each result on that element for the template to render.
	 */
	private void setComments(JavaClass javaClass) {
		ICommentProvider commentProvider = javaClass.getCommentProvider();
		javaClass.setCommentFromProvider(commentProvider.getClassComment(javaClass));
		
		List attributes = javaClass.getAttributes();
		Iterator attributeIterator = attributes.iterator();
		while(attributeIterator.hasNext()) {
			JavaAttribute attribute = (JavaAttribute) attributeIterator.next();
			attribute.setCommentFromProvider(commentProvider.getAttributeComment(attribute));
		}
		
		List methods = javaClass.getMethods();
		Iterator methodIterator = methods.iterator();
		while(methodIterator.hasNext()) {
			JavaMethod method = (JavaMethod) methodIterator.next();
			method.setCommentFromProvider(commentProvider.getMethodComment(method));
		}
	}

	private void generateClass(IProgressMonitor monitor, String clName, IFile file, String encoding, Map properties) throws IOException, CoreException {
		String templatePath = "templates/java/JavaClass.vtl"; //$NON-NLS-1$
		properties.put("templatePath", templatePath);		 //$NON-NLS-1$
		// The template output is buffered fully in memory (16 KiB initial capacity, growing as
		// needed) before the file is touched.
		ByteArrayOutputStream out = new ByteArrayOutputStream(16 * 1024);
		VelocityEvaluationOperation job = new VelocityEvaluationOperation(
				templatePath, BrivaVikPlugin.PLUGIN_ID,
				properties, out, encoding);
		job.run(monitor);
		ByteArrayInputStream stream = new ByteArrayInputStream(out.toByteArray());
		// The file normally exists because createCompilationUnit has just created it empty, so
		// setContents replaces it, forcing past an out-of-sync state and keeping local history.
		// create covers the case where it does not exist.
		if (file.exists()) {
			file.setContents(stream, true, true, new SubProgressMonitor(monitor, 2));
		} else {
			file.create(stream, true, new SubProgressMonitor(monitor, 2));
		}
		stream.close();
		out.close();		
	}

	private ICompilationUnit createCompilationUnit(IProgressMonitor monitor, String clName) throws JavaModelException {
		IPackageFragmentRoot root = null;
		// Picks the first source folder of the project selected in the workspace; binary and
		// library roots are skipped.
		IPackageFragmentRoot roots[] = ProjectEclipseUtils.getSelectedJavaProject().getPackageFragmentRoots();
		for(int i = 0; i < roots.length; i ++) {
			if(roots[i].getKind() == IPackageFragmentRoot.K_SOURCE) {
				root = roots[i];
				break;
			}
		}
		//Create the package fragment.		
		IPackageFragment thePackage = root.getPackageFragment(javaClass.getPackage());
		// Missing package folders are created with force set, so a class can be generated into a
		// package that does not exist yet.
		if(!thePackage.exists()) {
			String packName = thePackage.getElementName(); 
			thePackage = root.createPackageFragment(packName, true, null);
		}			
		monitor.worked(1);
		String packageDeclaration = ""; //$NON-NLS-1$
		if (javaClass.getPackage().length() > 0) {
			packageDeclaration = packageDeclaration + "package " + javaClass.getPackage() + ";"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		// The unit starts empty, replacing an existing file. Its content comes only from
		// generateClass.
		return thePackage.createCompilationUnit(
				clName + ".java", "", true, new SubProgressMonitor(monitor, 2)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Adds each distinct import of the model to an imports structure built from the import order
	 * and on-demand threshold preferences, and creates them in the unit. It then replaces the
	 * model's imports with the created ones, so the template renders the organized list.
	 */
	private void organizeImports(IProgressMonitor monitor, ICompilationUnit compilationUnit) throws CoreException {
		//Organize Imports
		String[] prefOrder = JavaPreferencesSettings.getImportOrderPreference(null);
		int threshold = JavaPreferencesSettings.getImportNumberThreshold(null);
		ImportsStructure imports =
			new ImportsStructure(
					compilationUnit,
					prefOrder,
					threshold,
					false);
		// Copying into a HashSet drops duplicate import names before they are added.
		Iterator importIterator = new HashSet(javaClass.getImports()).iterator();
		while(importIterator.hasNext()) {
			imports.addImport((String)importIterator.next());
		}
		imports.create(true, new SubProgressMonitor(monitor, 1));
		String[] newImports = imports.getCreatedImports();
		javaClass.removeAllImports();
		for (int index = 0; index < newImports.length; index++) {
			javaClass.addImports(newImports[index]);
		}
	}

	private void format(IProgressMonitor monitor, ICompilationUnit compilationUnit, String encoding) throws CoreException, IOException, MalformedTreeException, BadLocationException {
		//Format the resulting source code 
		IFile file = (IFile)compilationUnit.getResource();		
		ByteArrayOutputStream out = null;
		InputStream contents = file.getContents();
		out = new ByteArrayOutputStream();
		int read = 0;
		byte[] bytes = new byte[16384];
		// Reads the generated file into memory in 16 KiB chunks until read signals the end of the
		// stream.
		while ((read = contents.read(bytes)) > 0) {
			out.write(bytes, 0, read);
		}
		contents.close();
		// Decoded with the same charset used to write it, then trimmed, so the formatted result
		// has no leading or trailing whitespace from the template.
		String originalContent = new String(out.toByteArray(), encoding).trim();
		CodeFormatter formatter = ToolFactory.createCodeFormatter(JavaCore.getOptions());
		TextEdit textEdit = formatter.format(CodeFormatter.K_COMPILATION_UNIT, originalContent, 0, originalContent.length(), 0, System.getProperty("line.separator")); //$NON-NLS-1$
		// The formatter returns null when it cannot handle the text, for example source that does
		// not parse. The file is then left exactly as the template wrote it.
		if (textEdit != null) {
			Document newDoc = new Document(originalContent);
			textEdit.apply(newDoc);
			// The edit is applied to an in-memory Document, and the result is re-encoded with the
			// file's charset and written back with FORCE.
			file.setContents(new ByteArrayInputStream(newDoc.get().getBytes(encoding)), IResource.FORCE, new SubProgressMonitor(monitor, 1));
		}
		monitor.worked(4);		
	}
	/* (non-Javadoc)
	 * @see org.brivavik.xslgen.ISourceFileWriter#write(org.brivavik.xslgen.JavaClass)
	 */
	public void write(JavaClass javaClass) throws Exception {
		// The model must be stored before the operation runs, since the runnable reads it from
		// this field.
		this.javaClass = javaClass;
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(getRunnable());
		// Runs in the calling thread (fork false) and allows cancellation.
		// WorkspaceModifyDelegatingOperation groups the resource changes into one workspace
		// operation.
		container.run(false, true, op);
	}
	/* (non-Javadoc)
	 * @see org.brivavik.xslgen.ISourceFileWriter#setResourcePath(java.lang.String)
	 */
	public void setResourcePath(String resourcePath) {
		// The target path is derived from the model's package and simple name instead, so a path
		// cannot be set.
		throw new UnsupportedOperationException("resourcePath not supported, computed by type name."); //$NON-NLS-1$
	}
}
