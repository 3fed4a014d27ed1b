/*
 * Builds a tabbed preferences page over the plug-in's preference store, with one code-generation
 * tab of seven field editors and three Struts version tabs, each backed by a
 * StrutsConfigurationField. The constructor binds the store and then registers defaults read from
 * default.properties. createContents builds every control and only then calls initFields, which
 * binds each editor to the store and loads its value. Edits in the string editors call
 * dialogChanged, which asks the version fields to validate and shows the first error on the page.
 * performDefaults and performOk act on the version fields first and then on the seven editors.
 */
package org.brivavik.eclipse.preferences;

import com.privavik.eclipse.core.portability.TabFolderLayout;
import com.privavik.struts.brivavik.core.Messages;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import org.brivavik.BrivaVik;
import org.brivavik.eclipse.BrivaVikPlugin;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page for BrivaVik code generation and the Struts version
 * specific settings. The values are stored in the preference store that
 * belongs to the main plug-in class.
 */
	

		public class StrutsPreferencePage
		extends PreferencePage
		implements IWorkbenchPreferencePage {
			
			/**
			 * Shared by all instances; each call to loadSettings replaces it with a newly read
			 * Properties.
			 */
			static Properties settings=null;
			
			private BooleanFieldEditor copyTld;

			private BooleanFieldEditor updateWebXml;

			private StringFieldEditor formPackage;

			private StringFieldEditor formSuffix;
			
			private StringFieldEditor actionPackage;
			
			private StringFieldEditor actionSuffix;
			
			private StringFieldEditor jspDirectory;
			
			/**
			 * Holds the version fields in the order createContents adds them (1.1, 1.2, 1.3). That
			 * order decides which field is initialised, validated, reset and stored first.
			 */
			private Collection strutsPages = new ArrayList(3);
			
			/**
			 * Construct a new StrutsPreferencePage
			 * 
			 */
			public StrutsPreferencePage() {
				super();
				// Must come before setDefaultValue, because that method writes its defaults
				// through getPreferenceStore().
				setPreferenceStore(BrivaVikPlugin.getDefault().getPreferenceStore());
				setDefaultValue(loadSettings());
			}
			
		
			/**
			 * Reads default.properties located next to the BrivaVik class. On any failure,
			 * including a missing resource, the error is logged and an empty or partly loaded
			 * Properties is returned. The result is never null.
			 */
			public static Properties loadSettings(){
				// A new Properties is made on every call, so a failed load never keeps values from
				// an earlier load.
				settings=new Properties();
				InputStream in;
				try
				{					
					in = BrivaVik.class.getResourceAsStream("default.properties");
					// getResourceAsStream resolves the name relative to the BrivaVik class's
					// package and returns null if the resource is absent. Properties.load(null)
					// then throws a NullPointerException, which the outer catch logs, and an empty
					// Properties is returned.
					try
					{
						settings.load(in);
					}
					finally
					{
						// The stream may be null when the resource was not found, so close is only
						// attempted on a real stream.
						if (in != null)
							in.close();
					}
					
				}catch (Exception e){BrivaVikPlugin.getDefault().log(e);}
				return settings;
			}
			
		
			
	 
	    /**
	     * Sets the preference defaults from the given settings.
	     */
	    public void setDefaultValue(Properties settings){ 
	        IPreferenceStore p = getPreferenceStore();
	        // Boolean.valueOf yields true only for the text "true", in any letter case. A missing
	        // key or a value such as "yes" gives a default of false.
	        p.setDefault("me.updateWebXml",
			Boolean.valueOf(settings.getProperty("me.updateWebXml")).booleanValue());
	        
	        p.setDefault("me.copyStrutsHtmlTld",
	    			Boolean.valueOf(settings.getProperty("me.copyStrutsHtmlTld")).booleanValue());
	        
	        // String defaults are copied from the file unchanged, so a key absent from
	        // default.properties passes null to setDefault.
	        p.setDefault("me.formPackage", settings.getProperty("me.formPackage"));
	        p.setDefault("me.formSuffix", settings.getProperty("me.formSuffix"));
	        
	        p.setDefault("me.actionPackage", settings.getProperty("me.actionPackage"));
	        p.setDefault("me.actionSuffix", settings.getProperty("me.actionSuffix"));
	        
	        p.setDefault("me.jspDirectory", settings.getProperty("me.jspDirectory"));
	        
	        
	        // The version-specific keys share five base names, and the Struts version is appended
	        // as a suffix (10, 11, 12, 13). For example, me.actionClass12 holds the action class
	        // default for Struts 1.2.
	        p.setDefault("me.actionClass10", settings.getProperty("me.actionClass10"));
	        p.setDefault("me.actionFormClass10", settings.getProperty("me.actionFormClass10"));
	        p.setDefault("me.actionServletClass10", settings.getProperty("me.actionServletClass10"));
	        p.setDefault("me.validate10", settings.getProperty("me.validate10"));
	        p.setDefault("me.requested10", settings.getProperty("me.requested10"));

	        p.setDefault("me.actionClass11", settings.getProperty("me.actionClass11"));
	        p.setDefault("me.actionFormClass11", settings.getProperty("me.actionFormClass11"));
	        p.setDefault("me.actionServletClass11", settings.getProperty("me.actionServletClass11"));
	        p.setDefault("me.validate11", settings.getProperty("me.validate11"));
	        p.setDefault("me.requested11", settings.getProperty("me.requested11"));

	        p.setDefault("me.actionClass12", settings.getProperty("me.actionClass12"));
	        p.setDefault("me.actionFormClass12", settings.getProperty("me.actionFormClass12"));
	        p.setDefault("me.actionServletClass12", settings.getProperty("me.actionServletClass12"));
	        p.setDefault("me.validate12", settings.getProperty("me.validate12"));
	        p.setDefault("me.requested12", settings.getProperty("me.requested12"));

	        p.setDefault("me.actionClass13", settings.getProperty("me.actionClass13"));
	        p.setDefault("me.actionFormClass13", settings.getProperty("me.actionFormClass13"));
	        p.setDefault("me.actionServletClass13", settings.getProperty("me.actionServletClass13"));
	        p.setDefault("me.validate13", settings.getProperty("me.validate13"));
	        p.setDefault("me.requested13", settings.getProperty("me.requested13"));
	        
	        p.setDefault("me.writedefault",
	    			settings.getProperty("me.writedefault"));
	        p.setDefault("me.checkerror",
				settings.getProperty("me.checkerror"));
	        // The error colour default is fixed in code at a light red (255, 200, 200) and is not
	        // read from the properties file.
	        PreferenceConverter.setDefault(p,"me.errorcolor",new RGB(255,200,200));
	        
	        // The XSLT defaults are set in code and not taken from settings, so editing
	        // default.properties does not affect these five keys.
	        String defaultJavaXslt="";
	        String defaultJspXslt="";
	        p.setDefault("me.xsltAction", defaultJavaXslt);
	        p.setDefault("me.xsltActionForm", defaultJavaXslt);
	        p.setDefault("me.xsltException", defaultJavaXslt);
	        p.setDefault("me.xsltPlugin", defaultJavaXslt);
	        p.setDefault("me.xsltJsp", defaultJspXslt);
	        
	    }
		
		/**
		 * Creates the controls for the Preferences page.
		 */
		protected Control createContents(Composite parent) {
			
			// This composite is returned even if building the contents throws, because the catch
			// below only logs the error. In that case the page may show partly built or empty
			// contents.
			Composite composite = new Composite(parent, SWT.NULL);
			
			try{
			
				GridLayout layout = new GridLayout( );
				// Zero margins let the tab folder fill the page area without an added border.
				layout.marginHeight=0;
				layout.marginWidth=0;
				composite.setLayout(layout);
				composite.setSize(400, 300);
				
				TabFolder folder=new TabFolder(composite,SWT.NULL);
				// TabFolderLayout sizes the folder from its tab contents, and FILL_BOTH makes it
				// take up all the space the grid gives it.
				folder.setLayout(new TabFolderLayout());
				folder.setLayoutData(new GridData(GridData.FILL_BOTH));
				
				layout = new GridLayout();
				layout.numColumns=1;
				
				Composite genComposite=new Composite(folder,SWT.NULL);
				genComposite.setLayout(layout);
				//Create Code Generation Group:
				Composite genGroup = new Composite(genComposite, SWT.NULL);
				GridData gd=new GridData(GridData.FILL_HORIZONTAL);
				gd.horizontalAlignment = GridData.FILL;
				genGroup.setLayoutData(gd);
				
				
				// Every string editor gets a listener that reruns dialogChanged. That method
				// checks only the version fields, so these editors' own text is never validated
				// here.
				formPackage= new StringFieldEditor("me.formPackage",Messages.StrutsPreferencePage_label_action_form_class_pkg, genGroup); //$NON-NLS-1$
				formPackage.setPropertyChangeListener(new IPropertyChangeListener(){
					public void propertyChange(PropertyChangeEvent event)
					{
						dialogChanged();						
					}});				
				
				formSuffix=new StringFieldEditor("me.formSuffix",Messages.StrutsPreferencePage_label_form_class_suffix,genGroup); //$NON-NLS-1$
				formSuffix.setPropertyChangeListener(new IPropertyChangeListener(){
					public void propertyChange(PropertyChangeEvent event)
					{
						dialogChanged();						
					}});
				
				
				
				actionPackage=new StringFieldEditor("me.actionPackage",Messages.StrutsPreferencePage_label_action_class_pkg,genGroup); //$NON-NLS-1$
				actionPackage.setPropertyChangeListener(new IPropertyChangeListener(){
					public void propertyChange(PropertyChangeEvent event)
					{
						dialogChanged();						
					}});
				
				actionSuffix=new StringFieldEditor("me.actionSuffix",Messages.StrutsPreferencePage_label_action_class_suffix,genGroup); //$NON-NLS-1$
				actionSuffix.setPropertyChangeListener(new IPropertyChangeListener(){
					public void propertyChange(PropertyChangeEvent event)
					{
						dialogChanged();						
					}});
				
				
				
				jspDirectory=new StringFieldEditor("me.jspDirectory",Messages.StrutsPreferencePage_label_jsp_form_location, genGroup); //$NON-NLS-1$
				jspDirectory.setPropertyChangeListener(new IPropertyChangeListener(){
					public void propertyChange(PropertyChangeEvent event)
					{
						dialogChanged();						
					}});
							
				
				// The two check-box editors sit in their own composite below genGroup, which keeps
				// them out of the text-field rows above.
				Composite otherGroup=new Composite(genComposite,SWT.NULL);
				
				copyTld=new BooleanFieldEditor("me.copyStrutsHtmlTld",Messages.StrutsPreferencePage_label_copy_tlds_to_web_inf, otherGroup); //$NON-NLS-1$			
				updateWebXml= new BooleanFieldEditor("me.updateWebXml",Messages.StrutsPreferencePage_label_add_action_servlet_to_web_xml, otherGroup); //$NON-NLS-1$
				
				TabItem item=new TabItem(folder,SWT.NULL);
				item.setText(Messages.StrutsPreferencePage_tab_code_generation);
				item.setImage(BrivaVikPlugin.getDefault().getImage("icons/action.gif")); //$NON-NLS-1$
				item.setControl(genComposite);
				
				
				// Each version field receives this page and is added to strutsPages before its tab
				// is built. Tabs therefore appear in the same order as the list.
				final StrutsConfigurationField struts11Configuration = new Struts11ConfigurationField(this);
				strutsPages.add(struts11Configuration);
						
				addVersionTab(folder, struts11Configuration, Messages.StrutsPreferencePage_tab_struts_1_1);
				
				final StrutsConfigurationField struts12Configuration = new Struts12ConfigurationField(this);
				strutsPages.add(struts12Configuration);
				
				addVersionTab(folder, struts12Configuration, Messages.StrutsPreferencePage_tab_struts_1_2);
				
				final StrutsConfigurationField struts13Configuration = new Struts13ConfigurationField(this);
				strutsPages.add(struts13Configuration);
				
				addVersionTab(folder, struts13Configuration, Messages.StrutsPreferencePage_tab_struts_1_3);				
				
				// This runs last because initFields touches every editor and every version field
				// created above. Calling it earlier would reach editors that are still null.
				initFields();				
				
			} catch(Exception e){			
				BrivaVikPlugin.getDefault().log(e);
			}
		
			return composite;
		}
		
		/**
		 * Wraps the version field's controls in a single-column composite and attaches it as a
		 * tab. Each call appends one tab after the tabs already present.
		 */
		private void addVersionTab(TabFolder folder, StrutsConfigurationField field, String tabTitle){
			GridLayout layout = new GridLayout();
			layout.numColumns=1;
			
			Composite composite=new Composite(folder, SWT.NULL);
			composite.setLayout(layout);
			
			field.createControls(composite);
			
			TabItem item=new TabItem(folder,SWT.NULL);
			item.setText(tabTitle);
			item.setImage(BrivaVikPlugin.getDefault()
					.getImage("icons/action.gif")); //$NON-NLS-1$
			item.setControl(composite);
			
		}
		
		/**
		 * The version fields load their own values first. Then each of the seven editors is bound
		 * to this page's store and loaded.
		 */
		protected void initFields(){
			Iterator i= strutsPages.iterator();
			while (i.hasNext()){
				StrutsConfigurationField field = (StrutsConfigurationField) i.next();
				field.initFields();
			}
			
			initField(copyTld);			
			initField(updateWebXml);		
			initField(formPackage);			
			initField(formSuffix);			
			initField(actionPackage);			
			initField(actionSuffix);
			initField(jspDirectory);
		}
		
		/* (non-Javadoc)
		 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
		 */
		public void init(IWorkbench workbench) {
	        // The preference store is set in the constructor.
	    }
		
		/**
		 * Validates the Struts version pages and shows the first error found.
		 */
		public void dialogChanged() {
				
			// test stays null until a field returns a message, and the loop stops at the first
			// one. For example, if the 1.2 field fails, the 1.3 field is not checked.
			String test=null;
			Iterator i = strutsPages.iterator();
			while (i.hasNext() && test==null){
				StrutsConfigurationField field = (StrutsConfigurationField)i.next();
				test=field.validate();
			}
						
			// An invalid page disables OK. Passing a null test clears any earlier error message.
			setValid( test==null );
			setErrorMessage(test);
			// The Apply button state follows the validity just set.
			super.updateApplyButton();
		}
		
		/*
		Restores all preferences to Default.
		 */ 
		public void performDefaults(){
			// Resets only what is shown on screen: the version fields, then each editor reloading
			// the store defaults registered in setDefaultValue. Nothing is written to the store
			// until performOk.
			Iterator i = strutsPages.iterator();
			while (i.hasNext()){
				StrutsConfigurationField field = (StrutsConfigurationField) i.next();
				field.performDefaults();
			}
			
			//code genereation:
			updateWebXml.loadDefault();
			copyTld.loadDefault();
			formPackage.loadDefault();
			formSuffix.loadDefault();			
			actionPackage.loadDefault();			
			actionSuffix.loadDefault();
			jspDirectory.loadDefault();						
		}
		
		
		/**
		 * Writes the version fields' values first, then the seven editors' values, and always
		 * reports success. Invalid input is blocked earlier through setValid in dialogChanged.
		 */
		public boolean performOk(){
			Iterator i = strutsPages.iterator();
			while (i.hasNext()){
				StrutsConfigurationField field = (StrutsConfigurationField) i.next();
				field.performOk();
			}
			copyTld.store();
			updateWebXml.store();
			formPackage.store();
			formSuffix.store();
			actionPackage.store();			
			actionSuffix.store();
			jspDirectory.store();
			return true;
		}
		
		
		
		/**
		 * setPage links the editor to this page for its messages. load then shows the stored
		 * value, or the registered default when none is stored.
		 */
		private void initField(FieldEditor field){
			field.setPreferenceStore(getPreferenceStore());
			field.setPage(this);
			field.load();
		}
		
}
