package org.brivavik.struts.config;

/**
 * The configuration for an "action-forward" element (<global-forward> sub-element).	
 * 
 *
 */
public class ActionForward extends ForwardConfig {


    /**
     * Construct an action forward without name or path and not redirect.
     */
    public ActionForward() {

        // No path and no redirect.
        this(null);

    }

    /**
     * Construct a forward with the specified path.
     *
     * @param path path Module-relative path of the target resource
     */
    public ActionForward(String path) {

        this(path, false);

    }

    /**
     * Construct an action forward with the specified path and redirect.
     * Note that if the name attribute is not specified, redirect must
     * be set in addition to specifying a path.
     *
     * @param path path Module-relative path of the target resource
     * @param redirect Set to <code>true</code> if we should redirect
     *  a request to this resource
     */
    public ActionForward(String path, boolean redirect) {
       
    	// The name is cleared explicitly, so only path and redirect identify this forward.
    	setName(null);
        setPath(path);
        setRedirect(redirect);

    }
}
