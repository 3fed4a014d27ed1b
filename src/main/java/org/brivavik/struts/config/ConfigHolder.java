/*
 * Mutable holder that pairs any configuration object with a source offset and length and a
 * location-valid flag, each readable and settable on its own.
 */
package org.brivavik.struts.config;

public class ConfigHolder
{

    private Object config;
    private boolean isLocationValid;
    private int srcOffset;
    private int srcLength;

    /**
     * Leaves config null, offset and length 0, and the location flag false.
     */
    public ConfigHolder()
    {
        super();
    }

    /**
     * Delegates with offset and length both 0.
     */
    public ConfigHolder(Object theConfig)
    {
        this(theConfig, 0, 0);
    }

    public ConfigHolder(Object theConfig, int theSrcOffset, int theSrcLen)
    {
        // No constructor sets isLocationValid, so it stays false until setLocationValid is called.
        setConfig(theConfig);
        setSrcOffset(theSrcOffset);
        setSrcLength(theSrcLen);
    }

    public Object getConfig()
    {
        return config;
    }

    public void setConfig(Object theObject)
    {
        config = theObject;
    }

    public boolean hasConfig()
    {
       // True only when a non-null config is held.
       if (getConfig() != null)
        return true;
       else
        return false;
    }

    public boolean isLocationValid()
    {
        return isLocationValid;
    }

    public int getSrcLength()
    {
        return srcLength;
    }

    public int getSrcOffset()
    {
        return srcOffset;
    }

    public void setLocationValid(boolean theB)
    {
        isLocationValid = theB;
    }

    public void setSrcLength(int theI)
    {
        srcLength = theI;
    }

    public void setSrcOffset(int theI)
    {
        srcOffset = theI;
    }

}
