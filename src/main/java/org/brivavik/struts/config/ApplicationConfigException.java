/*
 * Checked exception whose message is built from a Messages pattern and the key name and value of
 * the config object passed in.
 */
package org.brivavik.struts.config;

import com.privavik.struts.brivavik.core.Messages;

import java.text.MessageFormat;

public class ApplicationConfigException
    extends Exception
{
    /**
     * Code constant that callers can pass as the first constructor argument.
     */
    public static final int EXIST = 0;

    public ApplicationConfigException(int codeException, ConfigWriter config)
    {
    	// MessageFormat fills {0} with the key name and {1} with the key value, so the pattern
    	// must use those two indexes.
    	super(MessageFormat.format(Messages.ApplicationConfigException_error_key_exists,
                                              new Object[]
                                              {
                                                  config.getStrutsKeyName(),
                                                  config.getStrutsKeyValue()
                                              }));
    }

    /**
     * Does the same for a SetPropertyConfig, reading its key name and value in the same order.
     */
    public ApplicationConfigException(int codeException, SetPropertyConfig propConfig)
    {
    	super(MessageFormat.format(Messages.ApplicationConfigException_error_key_exists, 
    			                             new Object[]
                                              {
                                                  propConfig.getStrutsKeyName(),
                                                  propConfig.getStrutsKeyValue()
                                              }));
    }
}
