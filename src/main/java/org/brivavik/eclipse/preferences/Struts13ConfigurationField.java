/*
 * Binds the shared Struts settings panel to StrutsVersions.VERSION13, taking its two labels from
 * the Struts13ConfigurationField messages; the keys, controls and behaviour come from
 * StrutsConfigurationField.
 */
package org.brivavik.eclipse.preferences;

import com.privavik.struts.brivavik.core.Messages;

import org.brivavik.eclipse.StrutsVersions;

public class Struts13ConfigurationField extends StrutsConfigurationField {

	public Struts13ConfigurationField(StrutsPreferencePage page)
	{
		super(page, StrutsVersions.VERSION13);
	}

	protected String getLibrariesLabel() {
		return Messages.Struts13ConfigurationField_label_libraries;
	}

	protected String getTLDsLabel() {
		return Messages.Struts13ConfigurationField_label_tlds;
	}


}
