package org.brivavik;

import com.privavik.struts.brivavik.core.Messages;

import org.brivavik.eclipse.BrivaVikPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Holds the IBrivaVikPreferences used by BrivaVik and logs its messages. The preferences class
 * is set first; init() then freezes the configuration and creates the instance. Messages and
 * errors go to the plug-in's log while the plug-in runs, else to System.err.
 */
public class BrivaVik {

    private static Class preferencesClass;
    private static IBrivaVikPreferences preferences;

    private static boolean frozen = false;
    private static boolean init = false;

    /**
     * Call once the preferences class is set; it needs a public no-argument constructor.
     */
    public static void init() throws IllegalAccessException, InstantiationException {
        synchronized (BrivaVik.class) {
            frozen = true;
            preferences = (IBrivaVikPreferences)preferencesClass.newInstance();
            init = true;
        }
    }

    public static void setPreferencesClassName(Class preferencesClass) {
        if (frozen) {
            throw new IllegalArgumentException(Messages.BrivaVik_common_error_configuration_frozen);
        }
        BrivaVik.preferencesClass = preferencesClass;
    }

    public static IBrivaVikPreferences getPreferences() {
        if (!init) {
            throw new IllegalArgumentException(Messages.BrivaVik_common_error_factory_not_initialized);
        }
        return preferences;
    }

    public static void log(String message) {
        if (BrivaVikPlugin.getDefault() != null) {
            BrivaVikPlugin.getDefault().log(message);
        } else {
            System.err.println(message);
        }
    }

    public static void log(Throwable t) {
        if (BrivaVikPlugin.getDefault() != null) {
            BrivaVikPlugin.getDefault().log(new Status(IStatus.ERROR, BrivaVikPlugin.PLUGIN_ID,
                    IStatus.ERROR, String.valueOf(t), t));
        } else {
            t.printStackTrace();
        }
    }
}
