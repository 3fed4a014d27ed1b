/*
 * Binds the shared Struts settings panel to StrutsVersions.VERSION11, adding only the library and
 * tag library labels; all preference keys, controls, loading, storing and validation come from
 * StrutsConfigurationField.
 */
package org.brivavik.eclipse.preferences;

import com.privavik.struts.brivavik.core.Messages;

import org.brivavik.eclipse.StrutsVersions;

public class Struts11ConfigurationField extends StrutsConfigurationField
{

	public Struts11ConfigurationField(StrutsPreferencePage page)
	{
		super(page, StrutsVersions.VERSION11);
	}
	
	protected String getLibrariesLabel() {
		return Messages.StrutsPreferencePage_label_libraries_required_struts_1_1;
	}

	protected String getTLDsLabel() {
		return Messages.StrutsPreferencePage_label_tlds_required_struts_1_1;
	}

}
