/*
 * Supplies labels and icons for the Struts configuration tree. Folders and projects tagged with a
 * web-root session property get fixed labels and icons, and other workspace resources go to the
 * decorated Java label provider. Model objects are labelled by their own ConfigWriter key value
 * or, if that fails, by a chain of type checks. Icons come from ImageProvider descriptors and are
 * created through a LocalResourceManager, so they stay valid until dispose releases them.
 */
package org.brivavik.eclipse.editor;

import com.privavik.struts.brivavik.core.Messages;

import org.apache.struts.config.ActionConfig;
import org.apache.struts.config.DataSourceConfig;
import org.apache.struts.config.ExceptionConfig;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.ForwardConfig;
import org.brivavik.BrivaVik;
import org.brivavik.NoStrutsSupportFound;
import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.eclipse.StrutsVersions;
import org.brivavik.eclipse.view.BrivaVikViewConstants;
import org.brivavik.struts.config.ActionConfigView;
import org.brivavik.struts.config.ApplicationConfig;
import org.brivavik.struts.config.ConfigWriter;
import org.brivavik.struts.config.ControllerConfig;
import org.brivavik.struts.config.MessageResourcesConfig;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.internal.ui.viewsupport.AppearanceAwareLabelProvider;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class StrutsConfigLabelProvider extends DecoratingLabelProvider {

	// one image per descriptor, released when the provider is disposed
	private final LocalResourceManager images =
		new LocalResourceManager(JFaceResources.getResources(Display.getDefault()));

	public StrutsConfigLabelProvider() {
		// uses the Java labels decorated with the workbench label decorator
		super(new AppearanceAwareLabelProvider(),PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator());
	}

	public String getText(Object element) 
	{
		if (element instanceof IFolder || element instanceof IProject)
		{
			try
			{
				// Only the values "web-root" and "web-inf" get special labels. Any other value,
				// including null, falls through to the resource branch below. A failure while
				// reading the property is logged and also falls through.
				if ("web-root".equals(((IResource)element).getSessionProperty(BrivaVikViewConstants.STRUTS_WEBROOT_TAG)))
				{
					return Messages.StrutsConfigLabelProvider_text_web_root;
				}
				else if ("web-inf".equals(((IResource)element).getSessionProperty(BrivaVikViewConstants.STRUTS_WEBROOT_TAG)))
				{
					return Messages.StrutsConfigLabelProvider_text_web_descriptors;
				}
			}
			catch(Exception e)
			{
				BrivaVikPlugin.getDefault().log(e);
			}
		}
		
		if (element instanceof IResource)
		{
			return super.getText(element);
		}
		try
		{
			// A null element gets an empty label before the cast can fail.
			if (element == null)
				return "";
			// Any element that is not a ConfigWriter, or whose key value cannot be produced,
			// throws here, and the catch block picks the label by type instead.
			return ((ConfigWriter) element).getStrutsKeyValue();
		} catch (Exception e)
		{
			if (element instanceof ApplicationConfig)
			{
				ApplicationConfig config = (ApplicationConfig) element;
				String prefix = "";
				String version = " 1.0 ";
				// Only VERSION11 changes the text; any other version shows " 1.0 ". Example:
				// version 1 with prefix "/admin" gives "struts-config 1.1  [/admin]".
				if (config.getVersion() == StrutsVersions.VERSION11)
				{
					version = " 1.1 ";
				}
				
				if (config.getPrefix() != null)
				{
					prefix = " [" + config.getPrefix() + "]";
				}
				return "struts-config" + version + prefix;
			}
			if (element instanceof NoStrutsSupportFound)
			{
				NoStrutsSupportFound noStrutsSupportFound = (NoStrutsSupportFound) element;
				try
				{
					return noStrutsSupportFound.getProjectName();
				}catch(Exception t)
				{
					// The error text becomes the label, so the node still shows something.
					return t + " " + t.getMessage();
				}
			}
			if (element instanceof DataSourceConfig[])
			{
				return "data-sources";
			}
			if (element instanceof FormBeanConfig[])
			{
				return "form-beans";
			}
			if (element instanceof ForwardConfig[])
			{
				return "global-forwards";
			}
			if (element instanceof ExceptionConfig[])
			{
				return "global-exceptions";
			}
			if (element instanceof ActionConfig[])
			{
				return "action-mappings";
			}
			if (element instanceof ActionConfigView)
			{
				return ((ActionConfigView)element).getPath();
			}			

			if (element instanceof ControllerConfig)
			{
				return "controller";
			}			

			if (element instanceof MessageResourcesConfig)
			{
				return "message-resources";
			}			
			if (element instanceof String)
			{
				String fileName = element.toString();
				// names ending in "J" denote Java classes; show the simple name as a .java file
				if (fileName.endsWith("J"))
				{
					// Example: "com.acme.LoginActionJ" becomes "LoginAction.java". With no dot,
					// lastIndexOf gives -1 and the name starts at index 0.
					return fileName.substring(fileName.lastIndexOf(".")+1,fileName.length()-1)+".java";
				}
				return element.toString();
			}

			// Unrecognised types show their class description rather than failing.
			return element.getClass().toString();
		}
	}
	public Image getImage(Object element) 
	{
		if (element instanceof IFolder || element instanceof IProject)
		{
			try
			{
				if ("web-root".equals(((IResource)element).getSessionProperty(BrivaVikViewConstants.STRUTS_WEBROOT_TAG)))
				{
					// ImageProvider returns its cached descriptor, so each call passes the same
					// descriptor object for a given file name.
					return images.createImage(ImageProvider.create("web-root.gif", BrivaVik.class));
				}
				else if ("web-inf".equals(((IResource)element).getSessionProperty(BrivaVikViewConstants.STRUTS_WEBROOT_TAG)))
				{
					return images.createImage(ImageProvider.create("web-inf.gif", BrivaVik.class));
				}
			}
			catch(Exception e)
			{
				BrivaVikPlugin.getDefault().log(e);
			}
		}
		if (element instanceof IResource)
		{
			return super.getImage(element);
		}
		if (element instanceof NoStrutsSupportFound)
		{
			return BrivaVikPlugin.getDefault().getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_PROJECT);
		}
		if (element instanceof String)
		{
			String fileName = element.toString();
			// Same trailing "J" rule as getText; any other string gets no icon.
			if (fileName.endsWith("J"))
			{
				return JavaUI.getSharedImages().getImage(
						"org.eclipse.jdt.ui.jcu_obj.gif");
			}
			return null;
		}
		try
		{
			// Any exception while resolving or creating the image is swallowed, and the element is
			// shown without an icon.
			return images.createImage(ImageProvider.create(element));
		} catch (Exception e)
		{
			return null;
		}
	}

	public void dispose()
	{
		// Releases every image this provider created, then lets the superclass dispose of its
		// wrapped provider and decorator.
		images.dispose();
		super.dispose();
	}

}
