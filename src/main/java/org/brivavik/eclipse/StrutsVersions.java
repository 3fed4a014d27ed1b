package org.brivavik.eclipse;

import com.privavik.struts.brivavik.core.Messages;
import com.privavik.struts.brivavik.core.StrutsProject;

/**
 * Constants related to the Struts versions
 */
public class StrutsVersions
{
	/**
	 * These are ordinal codes, not version numbers: 1.0 is 0, 1.1 is 1, 1.2 is 2, 1.3 is 3 and 2.1
	 * is 4. The range check in assertStrutsVersion relies on VERSION10 being the lowest code and
	 * VERSION21 the highest.
	 */
	public static final int VERSION11 = 1;
	public static final int VERSION13 = 3;
	public static final int VERSION10 = 0;
	public static final int VERSION12 = 2;
	public static final int VERSION21 = 4;



	/**
	 * Accepts every code from VERSION10 to VERSION21 inclusive, so 0 through 4 pass. Any other
	 * value throws IllegalArgumentException.
	 */
	public static void assertStrutsVersion( int version )
	{
		if(    version < VERSION10 // 0 = 1.0.x
			|| version > VERSION21 // 4 = 2.1
		)
		{
			String message =
				"Version must be 0, 1, 2 or 3"
					+ " (Struts 1.0.x : 0, Struts 1.1.x : 1, Struts 1.2.x : 2, Struts 1.3.x : 3)";
			throw new IllegalArgumentException( message );
		}
	}
	
	/**
	 * Gets the preference page key where the default Action class is stored
	 * 
	 * @param version the Struts version
	 * @return the preference page key, not null
	 * @throws IllegalArgumentException if an illegal Struts version is passed
	 */
	public static String getActionClassPreferenceKey( int version )
	{
		String key = null;

		// Only the four 1.x codes have a key. VERSION21 falls to the default branch and throws,
		// like any unknown code.
		switch(version)
		{
			case VERSION10:
			{
				key = "me.actionClass10";
				break;
			}
			case VERSION11:
			{
				key = "me.actionClass11";
				break;
			}
			case VERSION12:
			{
				key = "me.actionClass12";
				break;
			}
			case VERSION13:
			{
				key = "me.actionClass13";
				break;
			}
			default:
			{
				throw new IllegalArgumentException( "version must be [0-3]." );
			}
		}
		return key;
	}

	/**
	 * Gets the preference page key where the default ActionForm class is stored
	 * 
	 * @param version the Struts version
	 * @return the preference page key, not null
	 * @throws IllegalArgumentException if an illegal Struts version is passed
	 */
	public static String getActionFormClassPreferenceKey( int version )
	{
		String key = null;

		// Same mapping rule as getActionClassPreferenceKey: codes 0 to 3 each get their own key,
		// and VERSION21 or any other value throws.
		if(version == VERSION10)
		{
			key = "me.actionFormClass10";
		}
		else if(version == VERSION11)
		{
			key = "me.actionFormClass11";
		}
		else if(version == VERSION12)
		{
			key = "me.actionFormClass12";
		}
		else if(version == VERSION13)
		{
			key = "me.actionFormClass13";
		}
		else
		{
			throw new IllegalArgumentException( "version must be [0-3]." );
		}
		return key;
	}

	/**
	 * Gets the preference page key where the default Action servlet class is
	 * stored
	 * 
	 * @param version the Struts version
	 * @return the key, not null
	 * @throws IllegalArgumentException if an illegal Struts version is passed
	 */
	public static String getActionServletClassPreferenceKey( int version )
	{
		String key = null;

		// Codes 0 to 3 map one to one onto the keys; every other value, VERSION21 included,
		// throws.
		if(version == VERSION10)
		{
			key = "me.actionServletClass10";
		}
		else if(version == VERSION11)
		{
			key = "me.actionServletClass11";
		}
		else if(version == VERSION12)
		{
			key = "me.actionServletClass12";
		}
		else if(version == VERSION13)
		{
			key = "me.actionServletClass13";
		}
		else
		{
			throw new IllegalArgumentException( "version must be [0-3]." );
		}
		return key;
	}

	/**
	 * Gets the Struts DTD public identifier for the specified Struts version.
	 * 
	 * @param strutsVersion the Struts version
	 * @return the DTD public identifier
	 * @throws IllegalArgumentException if an illegal Struts version is passed
	 */
	public static String getDTDPublicID( int strutsVersion )
	{
		String result = null;
		// Keep this mapping in step with getDTDSystemID, so that one version code always yields a
		// matching public and system identifier pair.
		switch(strutsVersion)
		{
			case StrutsVersions.VERSION10:
			{
				result = "-//Apache Software Foundation//DTD Struts Configuration 1.0//EN";
				break;
			}
			case StrutsVersions.VERSION11:
			{
				result = "-//Apache Software Foundation//DTD Struts Configuration 1.1//EN";
				break;
			}
			case StrutsVersions.VERSION12:
			{
				result = "-//Apache Software Foundation//DTD Struts Configuration 1.2//EN";
				break;
			}
			case StrutsVersions.VERSION13:
			{
				result = "-//Apache Software Foundation//DTD Struts Configuration 1.3//EN";
				break;
			}
			default:
			{
				throw new IllegalArgumentException( "Invalid Struts version: " + strutsVersion );
			}
		}
		return result;
	}

	/**
	 * Gets the Struts DTD system identifier for the specified Struts version.
	 * 
	 * @param strutsVersion the Struts version
	 * @return the DTD system identifier
	 * @throws IllegalArgumentException if an illegal Struts version is passed
	 */
	public static String getDTDSystemID( int strutsVersion )
	{
		String result = null;
		// The 1.0 and 1.1 DTDs use the jakarta.apache.org path, while 1.2 and 1.3 use
		// struts.apache.org. Both the host and the file name change with the code.
		switch(strutsVersion)
		{
			case StrutsVersions.VERSION10:
			{
				result = "http://jakarta.apache.org/struts/dtds/struts-config_1_0.dtd";
				break;
			}
			case StrutsVersions.VERSION11:
			{
				result = "http://jakarta.apache.org/struts/dtds/struts-config_1_1.dtd";
				break;
			}
			case StrutsVersions.VERSION12:
			{
				result = "http://struts.apache.org/dtds/struts-config_1_2.dtd";
				break;
			}
			case StrutsVersions.VERSION13:
			{
				result = "http://struts.apache.org/dtds/struts-config_1_3.dtd";
				break;
			}
			default:
			{
				throw new IllegalArgumentException( "Invalid Struts version: " + strutsVersion );
			}
		}
		return result;
	}

	/**
	 * Gets the library id associated with a given Struts version
	 * 
	 * @param struts_version the Struts version
	 * @return library id, not null
	 * @throws IllegalArgumentException if an illegal Struts version is passed
	 */
	public static String getLibraryID( int struts_version )
	{
		String library_ID = null;
		// Library ids exist only for the 1.x codes. VERSION21 throws "Unsupported Struts version",
		// like any unknown value.
		switch(struts_version)
		{
			case StrutsVersions.VERSION10:
			{
				library_ID = "melibrary.com.privavik.eclipse.cross.brivavik.eclipse.STRUTS10_CONTAINER";
				break;
			}
			case StrutsVersions.VERSION11:
			{
				library_ID = "melibrary.com.privavik.eclipse.cross.brivavik.eclipse.STRUTS11_CONTAINER";
				break;
			}
			case StrutsVersions.VERSION12:
			{
				library_ID = "melibrary.com.privavik.eclipse.cross.brivavik.eclipse.STRUTS12_CONTAINER";
				break;
			}
			case StrutsVersions.VERSION13:
			{
				library_ID = "melibrary.com.privavik.eclipse.cross.brivavik.eclipse.STRUTS13_CONTAINER";
				break;
			}
			default:
			{
				throw new IllegalArgumentException(
					"Unsupported Struts version: " + struts_version );
			}
		}
		return library_ID;
	}

	
	/**
	 * Gets the key for the preference where the requested version is stored
	 * @param version the Struts version
	 * @return String key 
	 * @throws IllegalArgumentException if the version is incorrect
	 */
	public static String getRequestedPreferenceKey(int version)
	{
		// Codes 0 to 3 each get their own key; every other value throws.
		String key = null;

		if(version == VERSION10)
		{
			key = "me.requested10";
		}
		else if(version == VERSION11)
		{
			key = "me.requested11";
		}
		else if(version == VERSION12)
		{
			key = "me.requested12";
		}
		else if(version == VERSION13)
		{
			key = "me.requested13";
		}
		else
		{
			throw new IllegalArgumentException( "version must be [0-3]." );
		}
		return key;
	}
	
	/**
	 * Gets the Tiles DTD public identifier for the specified Struts version.
	 * 
	 * @param strutsVersion the Struts version
	 * @return the DTD public identifier
	 * @throws IllegalArgumentException if an illegal Struts version is passed
	 */
	public static String getTilesDTDPublicID( int strutsVersion )
	{
		String result = null;
		// Codes 0, 1 and 2 all share the Tiles 1.1 identifier, and only VERSION13 selects Tiles
		// 1.3. VERSION21 throws.
		switch(strutsVersion)
		{
			case StrutsVersions.VERSION10:
			case StrutsVersions.VERSION11:
			case StrutsVersions.VERSION12:
			{
				result = "-//Apache Software Foundation//DTD Tiles Configuration 1.1//EN";
				break;
			}
			case StrutsVersions.VERSION13:
			{
				result = "-//Apache Software Foundation//DTD Tiles Configuration 1.3//EN";
				break;
			}
			default:
			{
				throw new IllegalArgumentException( "Invalid Struts version: " + strutsVersion );
			}
		}
		return result;
	}
	
	/**
	 * Gets the Tiles DTD system identifier for the specified Struts version.
	 * 
	 * @param strutsVersion the Struts version
	 * @return the DTD system identifier
	 * @throws IllegalArgumentException if an illegal Struts version is passed
	 */
	public static String getTilesDTDSystemID( int strutsVersion )
	{
		String result = null;
		// Must stay in step with getTilesDTDPublicID: codes 0 to 2 give tiles-config_1_1.dtd and
		// code 3 gives tiles-config_1_3.dtd.
		switch(strutsVersion)
		{
			case StrutsVersions.VERSION10:
			case StrutsVersions.VERSION11:
			case StrutsVersions.VERSION12:
			{
				result = "http://jakarta.apache.org/struts/dtds/tiles-config_1_1.dtd";
				break;
			}
			case StrutsVersions.VERSION13:
			{
				result = "http://struts.apache.org/dtds/tiles-config_1_3.dtd";
				break;
			}
			default:
			{
				throw new IllegalArgumentException( "Invalid Struts version: " + strutsVersion );
			}
		}
		return result;
	}
	
	/**
	 * Gets the key for the preference where the validate request is stored
	 * @param version the Struts version
	 * @return String key 
	 * @throws IllegalArgumentException if the version is incorrect
	 */
	public static String getValidatePreferenceKey(int version)
	{
		String key = null;

		// Codes 0 to 3 each get their own key; every other value throws.
		if(version == VERSION10)
		{
			key = "me.validate10";
		}
		else if(version == VERSION11)
		{
			key = "me.validate11";
		}
		else if(version == VERSION12)
		{
			key = "me.validate12";
		}
		else if(version == VERSION13)
		{
			key = "me.validate13";
		}
		else
		{
			throw new IllegalArgumentException( "version must be [0-3]." );
		}
		return key;
	}
	
	/**
	 * Gets the Web DTD public ID for the web.xml version.
	 * 
	 * @param webVersion the WAR version
	 * @return the DTD public identifier
	 * @throws IllegalArgumentException if an illegal WAR version is passed
	 */
	public static String getWebDTDPublicID(int webVersion)
	{
		String result = null;
		// webVersion does not use the Struts codes. 3 selects the Web Application 2.3 DTD, and 4
		// and 5 both select 2.4. Every other value, 0 to 2 included, throws.
		switch (webVersion)
		{
			case 3:
			{
				result = "-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN";
				break;
			}

			case 4:
			case 5:
			{
				result = "-//Sun Microsystems, Inc.//DTD Web Application 2.4//EN";
				break;
			}

			default:
			{
				throw new IllegalArgumentException("Invalid Web version: " + webVersion);
			}
		}
		return result;
	}
	
	/**
	 * Gets the Web DTD system ID for the web.xml version.
	 * 
	 * @param webVersion the WAR version
	 * @return the DTD system identifier
	 * @throws IllegalArgumentException if an illegal WAR version is passed
	 */
	public static String getWebDTDSystemID(int webVersion)
	{
		String result = null;
		// Same cases as getWebDTDPublicID, so the two lookups always name the same DTD version for
		// a given webVersion.
		switch (webVersion)
		{
			case 3:
			{
				result = "http://java.sun.com/dtd/web-app_2_3.dtd";
				break;
			}

			case 4:
			case 5:
			{
				result = "http://java.sun.com/dtd/web-app_2_4.dtd";
				break;
			}

			default:
			{
				throw new IllegalArgumentException("Invalid Web version: " + webVersion);
			}
		}
		return result;
	}
	
	/**
	 * Returns a String describing the version of Struts included in the project
	 * 
	 * @param strutsProject
	 * @return String, not null
	 */
	public static String getVersionString(StrutsProject strutsProject)
	{
		String version = "";

		// Unlike the key and DTD lookups, this switch also accepts VERSION21. strutsProject must
		// not be null. An unknown code throws with only its numeric value as the message.
		switch(strutsProject.getStrutsVersion())
		{
			case StrutsVersions.VERSION10:
			{
				version = Messages.StrutsProjectPropertiesPage_text_jakarta_struts_1_0;
				break;
			}
			case StrutsVersions.VERSION11:
			{
				version = Messages.StrutsProjectPropertiesPage_struts_jakarta_struts_1_1;
				break;
			}
			case StrutsVersions.VERSION12:
			{
				version = Messages.StrutsProjectPropertiesPage_struts_jakarta_struts_1_2;
				break;
			}
			case StrutsVersions.VERSION13:
			{
				version = Messages.StrutsProjectPropertiesPage_struts_jakarta_struts_1_3;
				break;
			}
			case StrutsVersions.VERSION21:
			{
				version = Messages.StrutsProjectPropertiesPage_struts_jakarta_struts_2_1;
				break;
			}
			default:
			{
				throw new IllegalArgumentException( String.valueOf( strutsProject.getStrutsVersion() ) );
			}
		}
		return version;
	}
}
