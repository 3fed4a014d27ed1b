package org.brivavik.eclipse.editor;

import java.util.Hashtable;

import org.apache.struts.config.ActionConfig;
import org.apache.struts.config.ApplicationConfig;
import org.apache.struts.config.DataSourceConfig;
import org.apache.struts.config.ExceptionConfig;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.ForwardConfig;
import org.apache.struts.config.MessageResourcesConfig;
import org.brivavik.BrivaVik;
import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.struts.config.ActionConfigView;
import org.brivavik.struts.config.ControllerConfig;
import org.brivavik.struts.config.FormPropertyConfig;
import org.brivavik.struts.config.PlugInConfig;
import org.eclipse.jdt.internal.ui.JavaPluginImages;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Provides a simple image cache.
 */
public class ImageProvider
{	
	//define the cache, keyed via the name, not file spec
	private static Hashtable imagesCache = new Hashtable();

	/**
	 * Resolves the name relative to BrivaVik.class and shares the cache with the two-argument
	 * form.
	 */
	public static ImageDescriptor create(String name)
	{
		return create(name, BrivaVik.class);
	}
	
	/**
	 * Create an image from an image file relative to the indicated class
	 * @param name, the image name/file spec
	 * @param clazz, the class to which the image name is relative 
	 * @return ImageDescriptor or the "missing" image icon
	 */
	public static ImageDescriptor create(String name, Class clazz)
	{
		try 
		{
			// The cache is keyed by name alone. Asking for the same name with another class
			// returns whatever descriptor was cached first.
			if (imagesCache.get(name) != null)
			{
				return (ImageDescriptor) imagesCache.get(name);
			}
			ImageDescriptor img = ImageDescriptor.createFromFile(clazz, name);
			imagesCache.put (name, img);
			return img;
		} catch (Exception e)
		{
			// Any failure is logged and answered with the missing-image descriptor. That
			// descriptor is not cached, so a later call for the same name tries the load again.
			BrivaVikPlugin.getDefault().log("Missing image '" + name + "'");
			BrivaVikPlugin.getDefault().log(e);
			return ImageDescriptor.getMissingImageDescriptor();
		}
	}

	
	
	
	/**
	 * An array stands for a grouping node and a single instance for one entry, so one config type
	 * can have two icons. The first matching test wins. Unrecognised elements get null.
	 */
	public static ImageDescriptor create(Object element)
	{
		String suffix = ".gif";

		if (element instanceof ActionConfigView)
		{
			return create("action-view" + suffix);
		}
		if (element instanceof ApplicationConfig)
		{
			return create("new-action-small" + suffix);
		}
		if (element instanceof DataSourceConfig[])
		{
			return create("new-ds-small" + suffix);
		}
		if (element instanceof DataSourceConfig)
		{
			return create("ds-editor" + suffix);
		}
		if (element instanceof FormBeanConfig[])
		{
			return create("new-form-small" + suffix);
		}
		if (element instanceof FormBeanConfig)
		{
			return create("form-editor" + suffix);
		}
		if (element instanceof ForwardConfig[])
		{
			return create("new-forward-small" + suffix);
		}
		if (element instanceof ForwardConfig)
		{
			return create("forward-editor" + suffix);
		}
		if (element instanceof ExceptionConfig[])
		{
			return create("new-exception-small" + suffix);
		}

		if (element instanceof ExceptionConfig)
		{
			return create("exception-editor" + suffix);
		}

		if (element instanceof ActionConfig[])
		{
			return create("new-action-small" + suffix);
		}
		if (element instanceof ActionConfig)
		{
			return create("action-editor" + suffix);
		}
		if (element instanceof ControllerConfig)
		{
			return create("action-editor" + suffix);
		}
		if (element instanceof MessageResourcesConfig)
		{
			return create("resources-editor" + suffix);
		}
		if (element instanceof PlugInConfig)
		{
			return create("plugin-editor" + suffix);
		}
		if (element instanceof FormPropertyConfig)
		{
			return JavaPluginImages.DESC_FIELD_PRIVATE;
		}
		
		
		
		return null;
	}
}
