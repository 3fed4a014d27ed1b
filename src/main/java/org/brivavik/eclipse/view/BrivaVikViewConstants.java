package org.brivavik.eclipse.view;

import com.privavik.struts.brivavik.core.StrutsProjectPropertiesManager;

import org.eclipse.core.runtime.QualifiedName;

/**
 * Constants of the Struts views.
 */
public class BrivaVikViewConstants {

    /** Session property of a Struts project's web root ("web-root") and WEB-INF ("web-inf") folders. */
    public static final QualifiedName STRUTS_WEBROOT_TAG = new QualifiedName(
            StrutsProjectPropertiesManager.BRIVAVIK_NAME, StrutsProjectPropertiesManager.BRIVAVIK_WEBROOT_TAG);
}
