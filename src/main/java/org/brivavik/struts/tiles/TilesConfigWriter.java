/*
 * Base for Tiles configuration nodes that know their element name and key value and build a path
 * string through their chain of parents. updatePath joins the parent's stored path and this node's
 * element=key part with PATH_DELIM, so a parent's path must be updated before its children's. KEY
 * maps each Tiles element name to the attribute that serves as its key, and rename re-files a node
 * in a key map after its key changed.
 */
package org.brivavik.struts.tiles;

import java.util.Map;

import org.apache.commons.collections.FastHashMap;
import org.brivavik.struts.config.ApplicationConfigException;
import org.brivavik.struts.config.ConfigWriter;

public abstract class TilesConfigWriter implements ConfigWriter {

	// -------------------------------------------------------------0-- Fields
	private String xmlPath = "";
	private TilesConfigWriter tilesParent;
	public static final String PATH_DELIM = "$$";

	// ------------------------------------------------------------------------------------------------
	// ------------------------------- Aqui a configuracao dos map de Keys ---
	// ------------------------------------------------------------------------------------------------

	public static final Map KEY = new FastHashMap();
	static {
		// For example, a definition is keyed by its name attribute, a bean by classtype, and item
		// and add by value.
		KEY.put("definition", "name");
		KEY.put("put", "name");
		KEY.put("putList", "name");

		KEY.put("bean", "classtype");

		KEY.put("item", "value");
		KEY.put("add", "value");

		KEY.put("add", "value");
	}

	public abstract String getElementName();

	public abstract void setStrutsKeyValue(String newKey)
			throws ApplicationConfigException;

	// ------------------------------------------------------------------------------------------------
	// --------------------------------------------------- Renamenment stuff
	// ---
	// ------------------------------------------------------------------------------------------------

	/*
	 * renames the element on the associated map
	 */
	protected ConfigWriter rename(String oldId, Map map) {
		// The node must already carry its new key: it is looked up under oldId, removed and put
		// back under its current key value.
		ConfigWriter updated = (ConfigWriter) map.get(oldId);
		map.remove(oldId);
		map.put(updated.getStrutsKeyValue(), updated);
		return updated;
	}

	// ------------------------------------------------------------------------------------------------
	// ------------------------------------------------------------ xmlPath
	// ---
	// ------------------------------------------------------------------------------------------------
	public final TilesConfigWriter getTilesParent() {
		return tilesParent;
	}

	public final void setTilesParent(TilesConfigWriter writer) {
		this.tilesParent = writer;
	}

	public void updatePath() {
		// Example: a node with element name put and key body, whose parent's path is
		// definition=main, gets definition=main$$put=body.
		xmlPath = "";
		if (tilesParent != null) {
			xmlPath = tilesParent.getXmlPath() + PATH_DELIM;
		}
		xmlPath += getElementName() + "=" + getStrutsKeyValue();
	}

	public String getXmlPath() {
		return xmlPath;
	}

	/**
	 * Shows the path as of the last updatePath call, which is empty before the first one.
	 */
	public String toString() {
		return xmlPath;
	}

}
