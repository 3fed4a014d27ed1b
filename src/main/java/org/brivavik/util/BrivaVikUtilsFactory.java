/*
 * Holds process-wide single instances of the file, Java and project utility types, created by
 * reflection from classes registered beforehand. All three class setters must be called before
 * init; init sets frozen, after which any setter throws, and then creates each instance with its
 * no-argument constructor. The getters throw until init has created all three, so if a creation
 * fails the factory stays frozen but not initialized.
 */
package org.brivavik.util;

import com.privavik.struts.brivavik.core.Messages;

/*
 * 
 * Factory class used to instantiate the IFileUtils, IJavaUtils and
 * IProjectUtils instances used by BrivaVik.  The implementation
 * classes are set first; init() then freezes the configuration and
 * creates the instances, which the corresponding getters return.
 * 
 * 
 */

public class BrivaVikUtilsFactory {
    
    private static Class fileUtilsClass;
    private static Class javaUtilsClass;
    private static Class projectUtilsClass;
    private static IFileUtils fileUtils;
    private static IJavaUtils javaUtils;
    private static  IProjectUtils projectUtils;
    
    private static boolean frozen = false;
    private static boolean init = false;
    
    public static void init() throws IllegalAccessException, InstantiationException {
    	synchronized (BrivaVikUtilsFactory.class) {
			// Freezing comes first so no class can be swapped while instances are created, and it
			// stays set even if a creation fails.
			frozen = true;    	
	    	// An unset class ends in a NullPointerException, and a class not implementing the
	    	// interface fails the cast.
	    	fileUtils = (IFileUtils)fileUtilsClass.newInstance();
	    	javaUtils = (IJavaUtils)javaUtilsClass.newInstance();
	    	projectUtils = (IProjectUtils)projectUtilsClass.newInstance();
	    	// Set only after all three instances exist, which is what the getters test.
	    	init = true;
		}
    }

    public static void setFileUtilsClass(Class fileUtilsClass) {
		// After init the registered classes can no longer change.
		if (frozen) {
			throw new IllegalArgumentException(Messages.BrivaVik_common_error_configuration_frozen);
		}
    	BrivaVikUtilsFactory.fileUtilsClass = fileUtilsClass;
    }
    
    public static void setJavaUtilsClass(Class javaUtilsClass) {
		if (frozen) {
			throw new IllegalArgumentException(Messages.BrivaVik_common_error_configuration_frozen);
		}    	
    	BrivaVikUtilsFactory.javaUtilsClass = javaUtilsClass;
    }

	public static void setProjectUtilsClass(Class projectUtilsClass) {
		if (frozen) {
			throw new IllegalArgumentException(Messages.BrivaVik_common_error_configuration_frozen);
		}
		BrivaVikUtilsFactory.projectUtilsClass = projectUtilsClass;
	}     
    
    
    public static IFileUtils getFileUtils() {
    	if (!init) {
			throw new IllegalArgumentException(Messages.BrivaVik_common_error_factory_not_initialized);
    	}
    	return fileUtils;
    }
    
    public static IJavaUtils getJavaUtils() {
    	if (!init) {
    		throw new IllegalArgumentException(Messages.BrivaVik_common_error_factory_not_initialized);
    	}    	
    	return javaUtils;
    }

	public static IProjectUtils getProjectUtils() {
		if (!init) {
			throw new IllegalArgumentException(Messages.BrivaVik_common_error_factory_not_initialized);
		}		
		return projectUtils;
	}  
    
}
