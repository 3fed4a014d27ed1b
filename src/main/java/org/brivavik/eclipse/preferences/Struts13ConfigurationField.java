package org.brivavik.eclipse.preferences;

import com.privavik.struts.brivavik.core.Messages;

public class Struts13ConfigurationField extends StrutsConfigurationField {

	public Struts13ConfigurationField(StrutsPreferencePage page)
	{
		// Index 3 makes StrutsVersions pick this field's preference keys and library ID.
		super(page, 3);
	}

	protected String getLibrariesLabel() {
		return Messages.Struts13ConfigurationField_label_libraries;
	}

	protected String getTLDsLabel() {
		return Messages.Struts13ConfigurationField_label_tlds;
	}


}
