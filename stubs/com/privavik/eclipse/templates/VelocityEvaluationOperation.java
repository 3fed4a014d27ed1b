// Stand-in for the maker's template operation: renders a plug-in's Velocity template into a stream.
package com.privavik.eclipse.templates;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class VelocityEvaluationOperation {

	private final String templatePath;
	private final String pluginId;
	private final Map properties;
	private final OutputStream out;
	private final String encoding;

	/**
	 * @param templatePath the template, relative to the plug-in's template library folder
	 * @param pluginId the plug-in that registered the template library
	 * @param properties the template's context
	 * @param out receives the text
	 * @param encoding the text's encoding
	 */
	public VelocityEvaluationOperation(String templatePath, String pluginId, Map properties, OutputStream out, String encoding) {
		this.templatePath = templatePath;
		this.pluginId = pluginId;
		this.properties = properties;
		this.out = out;
		this.encoding = encoding;
	}

	/**
	 * Renders the template (read as UTF-8) with a copy of the properties as context, and writes
	 * the text to the stream in the encoding.
	 */
	public void run(IProgressMonitor monitor) throws CoreException {
		IPath folder = TemplatesPlugin.getDefault().getLibraryFolder(pluginId);
		try {
			if (folder == null)
				throw new IllegalStateException("No template library registered for " + pluginId);
			VelocityEngine engine = new VelocityEngine();
			engine.setProperty(RuntimeConstants.FILE_RESOURCE_LOADER_PATH, folder.toOSString());
			engine.init();
			Writer writer = new OutputStreamWriter(out, encoding);
			engine.mergeTemplate(templatePath, "UTF-8", new VelocityContext(new HashMap(properties)), writer);
			writer.flush();
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, pluginId, IStatus.ERROR, "Cannot render " + templatePath, e));
		}
	}
}
