/*
 * Reads plugin settings out of the plugin's JFace preference store for callers that see them
 * through IBrivaVikPreferences. Every getter looks up the plugin singleton and its store anew and
 * reads one key, so no state is kept and each call reflects the current stored value. Getters that
 * take an int version turn it into a key through StrutsVersions, so one method serves each Struts
 * version. The rest read fixed keys prefixed with "me.".
 */
package org.brivavik.eclipse.preferences;

import org.brivavik.IBrivaVikPreferences;
import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.eclipse.StrutsVersions;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.Color;

public class Preferences implements IBrivaVikPreferences
{

	/**
	 * The key depends on nVersion alone. Under the JFace store contract, a key with neither a
	 * value nor a registered default gives an empty string here, and false from the boolean
	 * getters below.
	 */
	public String getActionClass(int nVersion)
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString(StrutsVersions.getActionClassPreferenceKey(nVersion));
	}

	public String getRequested(int nVersion)
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString(StrutsVersions.getRequestedPreferenceKey(nVersion));
	}

	public String getActionFormClass(int nVersion)
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString(StrutsVersions.getActionFormClassPreferenceKey(nVersion));
	}

	public String getValidate(int nVersion)
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString(StrutsVersions.getValidatePreferenceKey(nVersion));
	}

	public String getActionServletClass(int nVersion)
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString(StrutsVersions.getActionServletClassPreferenceKey(nVersion));
	}

	public boolean getCopyStrutsTldPath()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getBoolean("me.copyStrutsHtmlTld");
	}

	public boolean getUpdateWebXml()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getBoolean("me.updateWebXml");
	}

	public String getFormPackage()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString("me.formPackage");
	}

	public String getFormSuffix()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString("me.formSuffix");
	}

	public String getActionPackage()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString("me.actionPackage");
	}

	public String getActionSuffix()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString("me.actionSuffix");
	}

	public String getJspDirectory()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString("me.jspDirectory");
	}

	public boolean getUseWizard()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getBoolean("me.usewizard");
	}

	/**
	 * Unlike the other getters, this one catches a NullPointerException raised when the plugin
	 * instance or its store is missing, and answers with false, the same result an unset boolean
	 * key gives.
	 */
	public boolean getWriteDefault()
	{
		try {
			IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
			return pref.getBoolean("me.writedefault");
		} catch (NullPointerException e) {
			return false;
		}
	}

	public boolean getCheckError()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getBoolean("me.checkerror");
	}

	/**
	 * Builds a new SWT Color from the stored RGB on every call, with a null device so SWT uses the
	 * current default display. The caller gets it typed as Object and receives a new graphics
	 * resource each time.
	 */
	public Object getErrorColor()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return new Color(null, PreferenceConverter.getColor(pref, "me.errorcolor"));
	}

	/**
	 * The XSLT getters below each return one stored string as it is, with no check that it has
	 * been set.
	 */
	public String getXsltAction()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString("me.xsltAction");
	}


	public String getXsltActionForm()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString("me.xsltActionForm");
	}

	public String getXsltException()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString("me.xsltException");
	}	

	public String getXsltPluIn()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString("me.xsltPlugin");
	}	

	public String getXsltJsp()
	{
		IPreferenceStore pref = BrivaVikPlugin.getDefault().getPreferenceStore();
		return pref.getString("me.xsltJsp");
	}

}
