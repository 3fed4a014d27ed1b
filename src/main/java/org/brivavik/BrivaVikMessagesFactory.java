package org.brivavik;

import com.privavik.struts.brivavik.core.Messages;

/**
 * Factory of the IBrivaVikMessages instance used by BrivaVik. The implementation class is set
 * first; init() then freezes the configuration and creates the instance.
 */
public class BrivaVikMessagesFactory {

    private static Class factoryClass;
    private static IBrivaVikMessages messages;

    private static boolean frozen = false;
    private static boolean init = false;

    /**
     * Call once the class is set; it needs a public no-argument constructor.
     */
    public static void init() throws IllegalAccessException, InstantiationException {
        synchronized (BrivaVikMessagesFactory.class) {
            frozen = true;
            messages = (IBrivaVikMessages)factoryClass.newInstance();
            init = true;
        }
    }

    public static void setFactoryClassName(Class factoryClass) {
        if (frozen) {
            throw new IllegalArgumentException(Messages.BrivaVik_common_error_configuration_frozen);
        }
        BrivaVikMessagesFactory.factoryClass = factoryClass;
    }

    public static IBrivaVikMessages getMessages() {
        if (!init) {
            throw new IllegalArgumentException(Messages.BrivaVik_common_error_factory_not_initialized);
        }
        return messages;
    }
}
