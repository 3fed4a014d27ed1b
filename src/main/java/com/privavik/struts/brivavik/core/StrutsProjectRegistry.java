package com.privavik.struts.brivavik.core;

import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.j2eedt.core.IJ2EEProjectListener;
import com.privavik.eclipse.j2eedt.core.IWebProject;
import com.privavik.eclipse.j2eedt.core.J2EECore;
import com.privavik.eclipse.j2eedt.core.J2EEProjectEvent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.eclipse.project.Properties;
import org.brivavik.eclipse.utils.ProjectEclipseUtils;
import org.brivavik.jdom.JDomStruts;
import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

/*
 * This class wraps module config mappings defined in web.xml file  
 */
public class StrutsProjectRegistry implements IJ2EEProjectListener,
    IResourceChangeListener {
  public static final String DEFAULT_MODULE_NAME = Messages.StrutsProjectRegistry_text_default;
  private static final List EMPTY_LIST = new ArrayList(0);

  private static StrutsProjectRegistry singleton;

  /**
   * The first call creates the instance and, through initialize, subscribes it to project and
   * workspace events.
   */
  public static StrutsProjectRegistry getSingleton() {
    if (singleton == null)
      singleton = new StrutsProjectRegistry();
    return singleton;
  }

  // Structure: project name -> StrutsProject
  private HashMap projectMap = new HashMap();

  // project name -> list of module refs
  private HashMap moduleMap = new HashMap();
  // project name -> modification stamp of the loaded web.xml
  private HashMap timeStampMap = new HashMap();

  public final static String CONCAT_MODULELIST_ITEM_PREFIX = "struts-config-";//$NON-NLS-1$

  /**
   * Default constructor
   */
  private StrutsProjectRegistry() {
    super();
    initialize();
  }

  protected void initialize() {
    J2EECore.getDefault().addProjectEventListener(this);
    // Listens for workspace changes and for projects about to be deleted.
    Util.getWorkspace().addResourceChangeListener(this,
        IResourceChangeEvent.POST_CHANGE | IResourceChangeEvent.PRE_DELETE);
  }

  /**
   * Returns configured struts project instance for given project or null if
   * given project does not have Easy Struts project nature.
   * 
   * @param theProject
   * @return StrutsProject
   */
  public StrutsProject getStrutsProject(IProject theProject) {
    return getStrutsProject(J2EECore.getDefault().getWebProject(theProject));
  }

  /**
   * Returns configured struts project instance for give web project or
   * <code>null</code> if given j2ee project doesn't have Easy Struts project
   * nature.
   * 
   * @param theWebProject
   * @return StrutsProject
   */
  public StrutsProject getStrutsProject(IWebProject theWebProject) {
    if ((theWebProject == null)
        || (!ProjectEclipseUtils.hasBrivaVikNature(theWebProject.getProject())))
      return null;

    StrutsProject project = (StrutsProject) projectMap.get(theWebProject.getName());
    if (project == null) {
      project = new StrutsProject(theWebProject);
      projectMap.put(project.getName(), project);

    } else if (isReloadNeeded(theWebProject)) {
      projectMap.remove(theWebProject.getName());
      project = getStrutsProject(theWebProject);
    }
    return project;
  }

  /**
   * Returns struts module registered for given config file path. If config file
   * in given path has been already loaded, returns previously created instance
   * of his module descriptor.
   * 
   * @param theConfigPathString path to module config file
   * @return struts module or <code>null</code> if path does not exist or does
   *         not refer to file resource in workspace
   */
  public StrutsModuleRef getModuleRef(String theConfigPathString) {
    return getModuleRef(new Path(theConfigPathString));
  }

  /**
   * Returns struts module registered for given config file path. If config file
   * in given path has been already loaded, returns previously created instance
   * of his module descriptor.
   * 
   * @param theConfigPath path to config file
   * @return struts module or <code>null</code> if path does not exist or does
   *         not refer to file resource in workspace
   */
  public StrutsModuleRef getModuleRef(IPath theConfigPath) {
    IResource resource;
    // getFile returns a handle even for a missing file, so existence is checked first.
    if (!Util.getWorkspace().getRoot().exists(theConfigPath))
      return null;

    resource = Util.getWorkspace().getRoot().getFile(theConfigPath);
    if (!resource.exists())
      return null;

    return getModuleRef(
        J2EECore.getDefault().getWebProject(resource.getProject()),
        theConfigPath);
  }

  /**
   * @param theProject
   * @param theConfigPath
   * @return
   */
  public StrutsModuleRef getModuleRef(IProject theProject, IPath theConfigPath) {
    return getModuleRef(J2EECore.getDefault().getWebProject(theProject),
        theConfigPath);
  }

  /**
   * @param theWebProject
   * @param theConfigPath
   * @return
   */
  public StrutsModuleRef getModuleRef(IWebProject theWebProject,
      IPath theConfigPath) {
    StrutsModuleRef result = null;
    StrutsModuleRef[] moduleRefs = getModuleRefs(theWebProject);
    for (int i = 0; i < moduleRefs.length; i++) {
      StrutsModuleRef modRef = moduleRefs[i];
      if (theConfigPath.equals(modRef.configPath)) {
        result = modRef;
        break;
      }
    }
    return result;
  }

  /**
   * @param theProject
   * @param theModuleName
   * @return
   */
  public StrutsModuleRef getModuleRef(IProject theProject, String theModuleName) {
    return getModuleRef(J2EECore.getDefault().getWebProject(theProject),
        theModuleName);
  }

  /**
   * @param theWebProject
   * @param theModuleName
   * @return
   */
  public StrutsModuleRef getModuleRef(IWebProject theWebProject,
      String theModuleName) {
    StrutsModuleRef result = null;
    StrutsModuleRef[] moduleRefs = getModuleRefs(theWebProject);
    for (int i = 0; i < moduleRefs.length; i++) {
      StrutsModuleRef modRef = moduleRefs[i];
      // theModuleName must not be null.
      if (theModuleName.equals(modRef.moduleName)) {
        result = modRef;
        break;
      }
    }
    return result;
  }

  /**
   * @param theProject
   * @param theConfigPath
   * @return
   */
  public boolean hasModule(IProject theProject, IPath theConfigPath) {
    return hasModule(J2EECore.getDefault().getWebProject(theProject),
        theConfigPath);
  }

  /**
   * @param theWebProject
   * @param theConfigPath
   * @return
   */
  public boolean hasModule(IWebProject theWebProject, IPath theConfigPath) {
    StrutsModuleRef ref = getModuleRef(theWebProject, theConfigPath);
    // Only a valid ref counts here; basicHasModule accepts any registered ref.
    if (ref != null)
      if (ref.isValid())
        return true;

    return false;
  }

  /**
   * @param theProject
   * @param theModuleName
   * @return
   */
  public boolean hasModule(IProject theProject, String theModuleName) {
    return hasModule(J2EECore.getDefault().getWebProject(theProject),
        theModuleName);
  }

  /**
   * @param theWebProject
   * @param theModuleName
   * @return
   */
  public boolean hasModule(IWebProject theWebProject, String theModuleName) {
    StrutsModuleRef ref = getModuleRef(theWebProject, theModuleName);
    if (ref != null)
      if (ref.isValid())
        return true;

    return false;
  }

  /**
   * @param theWebProject
   * @param theModuleName
   * @return
   */
  protected boolean basicHasModule(IWebProject theWebProject,
      String theModuleName) {
    if (getModuleRef(theWebProject, theModuleName) != null)
      return true;
    return false;
  }

  /**
   * @param theProject
   * @return
   */
  public StrutsModuleRef[] getModuleRefs(IProject theProject) {
    return getModuleRefs(J2EECore.getDefault().getWebProject(theProject));
  }

  /**
   * @param theWebProject
   * @return
   */
  public StrutsModuleRef[] getModuleRefs(IWebProject theWebProject) {
    return getModuleRefs(theWebProject, false);
  }

  /**
   * @param theWebProject
   * @param removeInvalid
   * @return
   */
  public StrutsModuleRef[] getModuleRefs(IWebProject theWebProject,
      boolean removeInvalid) {
    List list = getModuleRefList(theWebProject, removeInvalid);
    return (StrutsModuleRef[]) list.toArray(new StrutsModuleRef[list.size()]);
  }

  /**
   * @param theWebProject
   * @param shouldRemoveDerived if <code>true</code>, declared module refs
   *          will be removed also
   */
  public void clearModuleRefs(IWebProject theWebProject,
      boolean shouldRemoveDerived) {
    if (theWebProject == null)
      return;

    List mods = (List) moduleMap.get(theWebProject.getName());
    if (mods == null)
      return;

    Iterator iter = mods.iterator();
    while (iter.hasNext()) {
      StrutsModuleRef ref = (StrutsModuleRef) iter.next();
      // With shouldRemoveDerived false, only refs not marked derived are removed; refs loaded from
      // web.xml stay.
      if ((!shouldRemoveDerived) && (ref.isDerived))
        continue;

      iter.remove();
    }
    // Dropping the stamp makes isReloadNeeded true, so the next lookup reloads the modules from
    // web.xml.
    timeStampMap.remove(theWebProject.getName());
  }

  /**
   * @param theProject
   * @param theModuleName
   * @param theConfigPath
   * @return
   */
  public StrutsModuleRef registerModule(IProject theProject,
      String theModuleName, IPath theConfigPath) {
    return registerModule(theProject, theModuleName, theConfigPath, false);
  }

  /**
   * @param theProject
   * @param theModuleName
   * @param theConfigPath
   * @param isDerived
   * @return
   */
  public StrutsModuleRef registerModule(IProject theProject,
      String theModuleName, IPath theConfigPath, boolean isDerived) {
    return registerModule(J2EECore.getDefault().getWebProject(theProject),
        theModuleName, theConfigPath, isDerived);
  }

  /**
   * @param theWebProject
   * @param theModuleName
   * @param theConfigPath
   * @return
   */
  public StrutsModuleRef registerModule(IWebProject theWebProject,
      String theModuleName, IPath theConfigPath) {
    return registerModule(theWebProject, theModuleName, theConfigPath, false);
  }

  /**
   * @param theWebProject
   * @param theModuleName
   * @param theConfigPath
   * @param isDerived
   * @return
   */
  protected StrutsModuleRef registerModule(IWebProject theWebProject,
      String theModuleName, IPath theConfigPath, boolean isDerived) {
    StrutsModuleRef modRef = new StrutsModuleRef(theWebProject, theModuleName,
        theConfigPath, isDerived);

    List list = basicGetModuleRefList(theWebProject, false);
    // The shared EMPTY_LIST is never added to; a fresh list takes its place and is stored under
    // the project name below.
    if ((list == null) || (list == EMPTY_LIST))
      list = new ArrayList();

    // Replacement happens only when a valid ref already holds this path or name; then the first
    // ref matching either key is removed, and the new ref is appended. An invalid ref with the
    // same key is kept alongside the new one.
    if (hasModule(theWebProject, theConfigPath)
        || hasModule(theWebProject, theModuleName)) {
      int sz = list.size();
      for (int i = 0; i < sz; i++) {
        StrutsModuleRef ref = (StrutsModuleRef) list.get(i);
        if (ref.configPath.equals(theConfigPath)
            || ref.moduleName.equals(theModuleName)) {
          list.remove(i);
          break;
        }
      }
    }
    list.add(modRef);
    moduleMap.put(theWebProject.getName(), list);
    return modRef;
  }

  /**
   * @param theProject
   */
  public void registerModules(IProject theProject) {
    IWebProject webProject = J2EECore.getDefault().getWebProject(theProject);
    registerModules(webProject);
  }

  /**
   * @param theWebProject
   */
  public void registerModules(IWebProject theWebProject) {
    registerModules(theWebProject, true);
  }

  /**
   * @param theWebProject
   * @param forceReregister
   */
  public void registerModules(IWebProject theWebProject, boolean forceReregister) {
    IProject prj = theWebProject.getProject();
    if (!ProjectEclipseUtils.hasBrivaVikNature(prj))
      return;

    // Without forcing, an existing non-empty registration is kept as it is.
    if (!forceReregister) {
      List list = basicGetModuleRefList(theWebProject, false);
      if ((list != null) && (list != EMPTY_LIST))
        return;
    }
    timeStampMap.remove(theWebProject.getName());
    // Derived refs are kept here, but loadModules re-registers each one by the same path or name,
    // which replaces it.
    clearModuleRefs(theWebProject, false);
    loadModules(theWebProject);
  }

  protected void loadModules(IWebProject theWebProject) {
    IFile webDescriptorFile = theWebProject.getDeploymentDescriptorFile();
    if ((webDescriptorFile == null) || (!webDescriptorFile.exists()))
      return;

    IProject project = theWebProject.getProject();
    try {
      // Refreshing first keeps getContents from failing on a file changed outside the workspace,
      // and makes the stored stamp match the file on disk.
      if (!webDescriptorFile.isSynchronized(IResource.DEPTH_ZERO))
        webDescriptorFile.refreshLocal(IResource.DEPTH_ZERO, null);

      // The stamp is stored before any module is registered, because registerModule calls
      // hasModule, which goes through getModuleRefList; with no stamp recorded, that check would
      // see a reload as needed and re-enter registerModules while this load is still running.
      timeStampMap.put(theWebProject.getName(), new Long(
          webDescriptorFile.getModificationStamp()));

      Document document = JDomStruts.loadWebAppDocument(
          webDescriptorFile.getContents(), false,
          Properties.getWebVersion(project));

      Namespace namespace = document.getRootElement().getNamespace();

      // get servlet part of web.xml
      List servlets = document.getRootElement().getChildren("servlet", //$NON-NLS-1$
          namespace);

      // process each declared servlet
      Iterator i = servlets.iterator();
      while (i.hasNext()) {
        Element servlet = (Element) i.next();

        String name = servlet.getChild("servlet-name", namespace).getText();//$NON-NLS-1$
        // is it struts controller servlet?
        String servletName = //
            (getStrutsProject(theWebProject) != null) ? getStrutsProject(
                theWebProject).getServletName() : "action";//$NON-NLS-1$
        if (servletName.equals(name)) {
          int moduleCnt = 0; // number of declared modules for this controller

          // process all init - parameters (declared modules for this
          // controller)
          List initParameters = servlet.getChildren("init-param", namespace);//$NON-NLS-1$
          Iterator j = initParameters.iterator();
          while (j.hasNext()) {
            Element paramName = (Element) j.next();
            String p_name = paramName.getChild("param-name", namespace)//$NON-NLS-1$
                .getText().trim();
            if (!p_name.startsWith("config"))//$NON-NLS-1$
              continue;

            // "config" alone names the default module; any other name keeps the text after the
            // first seven characters, so "config/admin" gives the prefix "/admin".
            String prefix = ((p_name.equals("config"))) ? //$NON-NLS-1$
            DEFAULT_MODULE_NAME : p_name.substring(7);
            String multipathList = paramName.getChild("param-value", namespace)//$NON-NLS-1$
                .getText();

            String[] prefixes = null;
            String[] multipath = null;

            // handle Multipath
            if (DEFAULT_MODULE_NAME.equals(prefix)) {
              // Only the default module's value is split on commas and whitespace. With two or
              // more files, each becomes its own module named by its file name without extension,
              // minus a leading "struts-config-". For "/WEB-INF/struts-config.xml,
              // /WEB-INF/struts-config-admin.xml" this gives "struts-config" and "admin".
              StringTokenizer toker = new StringTokenizer(multipathList, ",\n\t\r ");//$NON-NLS-1$
              int tknCnt = toker.countTokens();
              if (tknCnt > 1) {
                // countTokens still counts every token here, because no token has been taken yet,
                // so it equals tknCnt.
                prefixes = new String[toker.countTokens()];
                multipath = new String[toker.countTokens()];
                for (int tokenIndex = 0; tokenIndex < tknCnt; tokenIndex++) {
                  String tkn = toker.nextToken().trim();
                  multipath[tokenIndex] = tkn;
                  IPath prefixPath = new Path(tkn);
                  if (prefixPath.segmentCount() >= 1)
                    prefixPath = prefixPath.removeFirstSegments(
                        prefixPath.segmentCount() - 1).removeFileExtension();
                  prefix = prefixPath.toString();
                  prefix = prefix.startsWith(CONCAT_MODULELIST_ITEM_PREFIX)
                      ? prefix.substring(CONCAT_MODULELIST_ITEM_PREFIX.length())
                      : prefix;
                  prefixes[tokenIndex] = prefix;
                }
              }
            }

            // With a single path, or a non-default module, the whole trimmed value is one config
            // file under the prefix from the parameter name.
            if (multipath == null) {
              multipath = new String[] {multipathList.trim()};
              prefixes = new String[] {prefix};
            }

            // now process all multimodules
            for (int k = 0; k < multipath.length; k++) {
              String modPrefix = prefixes[k];
              String path = multipath[k];
              // A file plainly named struts-config (as in the multipath example) maps back to the
              // default module.
              if ("struts-config".equals(modPrefix))//$NON-NLS-1$
                modPrefix = DEFAULT_MODULE_NAME;
              // An empty value gives no module; a non-empty one is resolved against the web root.
              IFile moduleFile = (!Util.isNullOrEmpty(path)) ? //
              project.getFile(theWebProject.getWebRootPath().append(path))
                  : null;
              if (moduleFile == null)
                continue;
              // register module
              registerModule(theWebProject, modPrefix, moduleFile
                  .getFullPath(), true);
              moduleCnt++;
            }
          }
        }
      }
    } catch (ResourceException re) {
      MessageDialog.openWarning(BrivaVikPlugin.getActiveWorkbenchShell(),
          "MyEclipse Struts", MessageFormat.format(Messages.StrutsProjectRegistry_warning_unable_load_modules, //$NON-NLS-1$
              re.getLocalizedMessage()));
      BrivaVikPlugin.getDefault().log(re);
    } catch (Exception e) {
      MessageDialog.openError(BrivaVikPlugin.getActiveWorkbenchShell(),
          "MyEclipse Struts",
          MessageFormat.format(Messages.StrutsProjectRegistry_warning_unable_load_modules,//$NON-NLS-1$
              e.getLocalizedMessage()));
      BrivaVikPlugin.getDefault().log(e);
    }
  }

  /**
   * @param theWebProject
   * @return
   */
  protected List getModuleRefList(IWebProject theWebProject,
      boolean removeInvalid) {
    return getModuleRefList(theWebProject, true, removeInvalid);
  }

  /**
   * Returns modref list in given web project
   * 
   * @param theWebProject
   * @param reloadIfNeeded if <code>true</code>, web project is reloaded if
   *          needed. Parameter is used internally to avoid endless recursion
   * @return list of modules - never <code>null</code>, empty list if no
   *         modules are found
   */
  protected List getModuleRefList(IWebProject theWebProject,
      boolean reloadIfNeeded, boolean removeInvalid) {
    List list = basicGetModuleRefList(theWebProject, removeInvalid);

    // The recursive call passes reloadIfNeeded false, because registerModules can leave the stamp
    // unset (no web.xml, or the project lacks the nature), and isReloadNeeded would then stay true
    // on every pass.
    if (reloadIfNeeded && isReloadNeeded(theWebProject)) {
      projectMap.remove(theWebProject.getName());
      timeStampMap.remove(theWebProject.getName());

      registerModules(theWebProject, true);
      list = getModuleRefList(theWebProject, false, removeInvalid);

    }
    // The result is never null, but it may be the shared EMPTY_LIST, which callers must not
    // modify.
    return (list != null) ? list : EMPTY_LIST;
  }

  /**
   * Returns a view of module refs in given web project
   * 
   * @param theWebProject
   * @return list of modules - never <code>null</code>, empty list if no
   *         modules are found
   */
  protected List basicGetModuleRefList(IWebProject theWebProject,
      boolean removeInvalid) {
    List list = (List) moduleMap.get(theWebProject.getName());
    // The registered list itself is returned, so removing invalid refs deletes them from
    // moduleMap's list as well, not only from the returned list.
    if ((list != null) && (!list.isEmpty())) {
      for (Iterator iterator = list.iterator(); iterator.hasNext();) {
        StrutsModuleRef ref = (StrutsModuleRef) iterator.next();
        if (removeInvalid && (!ref.isValid())) {
          iterator.remove();
        }
      }
    }
    return ((list != null) ? list : EMPTY_LIST);
  }

  /**
   * @param theWebProject
   * @return
   */
  protected boolean isReloadNeeded(IWebProject theWebProject) {
    Long timeStamp = (Long) timeStampMap.get(theWebProject.getName());
    IFile webXMLFile = theWebProject.getDeploymentDescriptorFile();
    // return true if following condition is true
    return (timeStamp == null) //
        || ((webXMLFile.exists()) && (webXMLFile.getModificationStamp() != timeStamp.longValue()));
  }

  public void resourceChanged(IResourceChangeEvent event) {
    IResourceDelta delta = event.getDelta();
    // A PRE_DELETE event carries no delta, so it ends here.
    IResourceDelta[] childDeltas = (delta != null) ? delta
        .getAffectedChildren() : null;
    if (childDeltas == null)
      return;

    for (int i = 0; i < childDeltas.length; i++) {
      IResourceDelta childDelta = childDeltas[i];
      IResource resource = childDelta.getResource();
      if (resource != null) {
        IProject project = resource.getProject();
        IWebProject webProject = J2EECore.getDefault().getWebProject(project);
        if (!ProjectEclipseUtils.hasBrivaVikNature(project))
          continue;

        // This call may itself reload the modules if web.xml's stamp has changed.
        List list = getModuleRefList(webProject, false);
        if (list.isEmpty())
          continue;

        Iterator iter = list.iterator();
        // Any change under a registered config file clears every ref, derived ones too, so the
        // next lookup reloads from web.xml.
        while (iter.hasNext()) {
          StrutsModuleRef moduleRef = (StrutsModuleRef) iter.next();
          // The member is looked up from the root delta, because configPath is a
          // workspace-relative full path.
          IResourceDelta moduleDelta = delta.findMember(moduleRef.configPath);
          if (moduleDelta == null)
            continue;

          IResource moduleFile = moduleDelta.getResource();
          if ((moduleFile != null)
              && (moduleFile.getFullPath().equals(moduleRef.configPath))) {
            clearModuleRefs(webProject, true);
            break;
          }
        }
      }
    }
  }

  public void projectChanged(J2EEProjectEvent theEvent) {
    if (theEvent.hasProject()
        && ProjectEclipseUtils.hasBrivaVikNature(theEvent.getProject()))
      // event types that invalidate the cached module refs
      switch (theEvent.getJ2EEProjectEventType()) {
      case 2:
      case 4:
      case 5:
      case 7:
        clearModuleRefs((IWebProject) theEvent.getJ2EEProject(), true);
        break;
      default:
        break;
      }
    return;
  }

}
