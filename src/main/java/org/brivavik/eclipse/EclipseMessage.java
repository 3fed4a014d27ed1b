package org.brivavik.eclipse;

import org.brivavik.IBrivaVikMessages;

public class EclipseMessage implements IBrivaVikMessages
{

public EclipseMessage() 
{
    super();
}

/**
 * Returns the associated string resource from the Plugin's Resource Bundle
 * 
 * @param theKey  String key to lookup
 * 
 * @return string  returned from the plugin
 */
public String getResourceString(String theKey) 
{
    // This depends on the plugin singleton; getDefault() is null until the plugin constructor
    // assigns it.
    return BrivaVikPlugin.getDefault().getResourceString(theKey);
}
}
