// Stand-in for the maker's plug-in base class: descriptor, log, preference store and image registry of a plug-in in the host.
package com.privavik.eclipse.core;

import com.privavik.eclipse.core.librarymgmt.MEClasspathContainerManager;
import com.privavik.eclipse.core.librarymgmt.Module;
import com.privavik.eclipse.core.librarymgmt.ModuleManager;
import com.privavik.eclipse.core.util.ClasspathUtil;
import com.privavik.eclipse.core.util.Util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

public class PrivavikPlugin {

	/** The constructed plug-ins, by id. */
	private static final Map plugins = new HashMap();

	private final IPluginDescriptor descriptor;
	private ILog log;
	private PreferenceStore preferenceStore;
	private ImageRegistry imageRegistry;

	public PrivavikPlugin(IPluginDescriptor descriptor) {
		this.descriptor = descriptor;
		plugins.put(descriptor.getUniqueIdentifier(), this);
	}

	/**
	 * Returns the constructed plug-in with that id, or null.
	 */
	public static PrivavikPlugin getPlugin(String id) {
		return (PrivavikPlugin) plugins.get(id);
	}

	public IPluginDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * Called by the host when the plug-in starts.
	 */
	public void startup() throws CoreException {
	}

	/**
	 * Returns the log, which writes each status to the workspace's .metadata/.log and to the
	 * standard error stream.
	 */
	public ILog getLog() {
		if (log == null)
			log = new ILog() {
				private final List listeners = new ArrayList();

				public void log(IStatus status) {
					StringBuffer entry = new StringBuffer("!ENTRY ").append(status.getPlugin()).append(' ')
						.append(status.getSeverity()).append(' ').append(status.getCode()).append(' ')
						.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()))
						.append("\n!MESSAGE ").append(status.getMessage()).append('\n');
					String text = entry.toString();
					File file = Util.getWorkspace().getRoot().getLocation().append(".metadata/.log").toFile();
					file.getParentFile().mkdirs();
					try {
						PrintWriter out = new PrintWriter(new FileWriter(file, true));
						out.print(text);
						if (status.getException() != null) {
							out.println("!STACK 0");
							status.getException().printStackTrace(out);
						}
						out.close();
					} catch (IOException e) {
						// the standard error stream below still shows the entry
					}
					System.err.print(text);
					if (status.getException() != null)
						status.getException().printStackTrace();
					for (int i = 0; i < listeners.size(); i++)
						((ILogListener) listeners.get(i)).logging(status, descriptor.getUniqueIdentifier());
				}

				public void addLogListener(ILogListener listener) {
					listeners.add(listener);
				}

				public void removeLogListener(ILogListener listener) {
					listeners.remove(listener);
				}

				public Bundle getBundle() {
					return null;
				}
			};
		return log;
	}

	/**
	 * Returns the preference store kept in the workspace's .metadata/.plugins/&lt;id&gt;/pref_store.ini,
	 * saved on each change. Its defaults are set by initializeDefaultPreferences on first use.
	 */
	public IPreferenceStore getPreferenceStore() {
		if (preferenceStore == null) {
			final File file = Util.getWorkspace().getRoot().getLocation()
				.append(".metadata/.plugins").append(descriptor.getUniqueIdentifier()).append("pref_store.ini").toFile();
			preferenceStore = new PreferenceStore(file.getPath());
			try {
				if (file.exists())
					preferenceStore.load();
			} catch (IOException e) {
				getLog().log(new Status(IStatus.ERROR, descriptor.getUniqueIdentifier(), IStatus.ERROR, "Cannot read " + file, e));
			}
			preferenceStore.addPropertyChangeListener(new IPropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent event) {
					file.getParentFile().mkdirs();
					try {
						preferenceStore.save();
					} catch (IOException e) {
						getLog().log(new Status(IStatus.ERROR, descriptor.getUniqueIdentifier(), IStatus.ERROR, "Cannot write " + file, e));
					}
				}
			});
			initializeDefaultPreferences(preferenceStore);
		}
		return preferenceStore;
	}

	/**
	 * Sets the defaults of the jars and tag libraries preferences of each library module the
	 * plug-in declares: the files of the module's folders, written relative to its variable. A
	 * module whose variable is not defined gets none.
	 */
	protected void initializeDefaultPreferences(IPreferenceStore store) {
		Module[] modules = ModuleManager.getModules(this);
		for (int i = 0; i < modules.length; i++) {
			Module module = modules[i];
			IPath data = JavaCore.getClasspathVariable(module.getVariable());
			if (data == null)
				continue;
			store.setDefault(MEClasspathContainerManager.containerId2ClasspathPreferenceKey(module.getMeLibraryId()),
				getFolderString(data, module.getLibraries(), module.getVariable()));
			store.setDefault(ModuleManager.getModuleTagLibraryPrefKey(module),
				getFolderString(data, module.getTagLibraries(), module.getVariable()));
		}
	}

	/**
	 * Returns the files of the folder below the data location, sorted by name, as a path string
	 * relative to the variable.
	 */
	private static String getFolderString(IPath data, String folder, String variable) {
		IPath dir = data.append(folder);
		String[] names = dir.toFile().list();
		if (names == null)
			names = new String[0];
		Arrays.sort(names);
		for (int i = 0; i < names.length; i++)
			names[i] = dir.append(names[i]).toString();
		return ClasspathUtil.createPathString(names, data.toString(), variable);
	}

	/**
	 * Returns the image registry, filled by initializeImageRegistry on first use.
	 */
	public ImageRegistry getImageRegistry() {
		if (imageRegistry == null) {
			imageRegistry = new ImageRegistry(Display.getDefault());
			initializeImageRegistry(imageRegistry);
		}
		return imageRegistry;
	}

	protected void initializeImageRegistry(ImageRegistry registry) {
	}

	public IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}

	/**
	 * Returns the plug-in's resource bundle; none here.
	 */
	public ResourceBundle getResourceBundle() {
		return null;
	}

	/**
	 * Returns the string of the resource bundle, or the key where there is none.
	 */
	public String getResourceString(String key) {
		ResourceBundle bundle = getResourceBundle();
		try {
			return bundle != null ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Returns the install folder as a file-system path.
	 */
	public IPath getPluginOSPath() {
		URL url = descriptor.getInstallURL();
		try {
			return new Path(new File(url.toURI()).getAbsolutePath());
		} catch (URISyntaxException e) {
			return new Path(url.getPath());
		}
	}
}
