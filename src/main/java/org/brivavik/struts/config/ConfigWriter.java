/*
 * Contract for a config object that renders itself to, or updates, a JDOM Element for a version,
 * exposes key data and an error flag, and manages SetPropertyConfig children.
 */
package org.brivavik.struts.config;

import org.jdom.Element;

public interface ConfigWriter
{
	public Element toElement(int version);

	public void updateElement(int version, Element element);

	public String getStrutsKeyValue();

	public String getStrutsKeyName();

	public String getStrutsKeyDefaultValue();

	public void setError(boolean error);

	public boolean isError();

	public SetPropertyConfig[] findSetPropertyConfigs();

	public SetPropertyConfig findSetPropertyConfig(String name);

	public void addSetPropertyConfig(SetPropertyConfig config);

	public void removeSetPropertyConfig(SetPropertyConfig config);

	/**
	 * Can throw ApplicationConfigException, whose message is built from a key name and value.
	 */
	public SetPropertyConfig changeSetProperyName(String propertyId)
	    throws ApplicationConfigException;
}
