/*
 * Drives the Struts preference page inside a real JFace preference dialog and finds each text
 * field by walking the SWT widget tree to the label just before it. The test types into the fields
 * through a helper that also fires a key release. After each edit it checks the page's validity
 * and error message. It then restores the defaults, presses OK and reads the stored values back
 * through BrivaVik.getPreferences. The tabs field is set only once the dialog is open, and field
 * depends on it, so no field lookup may come before that point.
 */
package org.brivavik.eclipse.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privavik.struts.brivavik.core.Messages;

import org.brivavik.BrivaVik;
import org.brivavik.IBrivaVikPreferences;
import org.brivavik.TestWorkspace;
import org.brivavik.eclipse.StrutsVersions;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Struts preference page in a preference dialog, and the preferences reader.
 */
public class StrutsPreferencePageTest
{
	/**
	 * Gives each test a fresh directory, which becomes the workspace root handed to
	 * TestWorkspace.start.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Stays null until editsAndStores has opened the dialog and found the tab folder; field
	 * dereferences it.
	 */
	private TabFolder tabs;

	/** The text field of the tab whose label reads so. */
	private Text field(int tab, String label)
	{
		// The tab item's control is the composite that holds that tab's labels and fields, so the
		// search covers only one tab; if no label matches, find gives null and the caller's
		// getText throws.
		return (Text) find((Composite) tabs.getItem(tab).getControl(), label);
	}

	/** Types the text into the field: its key release tells the field editor. */
	private static void type(Text text, String value)
	{
		// setText alone sends no key events, so the KeyUp below is what makes the page see the new
		// value; without it, the validity and error checks after each type call would still see
		// the old text.
		text.setText(value);
		text.notifyListeners(SWT.KeyUp, new Event());
	}

	/** The control after the label reading so, or the first tab folder when the label is null. */
	private static Control find(Composite parent, String label)
	{
		// Searches depth first in child order, so the first match wins; the control for a label
		// must be its very next sibling in the same composite.
		Control[] children = parent.getChildren();
		for (int i = 0; i < children.length; i++)
		{
			// With a null label the match is the tab folder itself, index i; with a label it is
			// the control after the matching Label, index i + 1.
			if (label == null ? children[i] instanceof TabFolder
				: children[i] instanceof Label && label.equals(((Label) children[i]).getText()))
				return children[label == null ? i : i + 1];
			// A composite is searched fully before its next sibling is looked at, which is how a
			// label nested inside a group is still found from the tab's top composite.
			Control found = children[i] instanceof Composite ? find((Composite) children[i], label) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * The tabs show the defaults, invalid names make the page invalid, Restore Defaults brings
	 * the defaults back, OK stores and the preferences read what was stored.
	 */
	@Test
	public void editsAndStores() throws Exception
	{
		// Starts the test workspace in the fresh folder before any page or preference object is
		// created.
		TestWorkspace.start(folder.newFolder());
		StrutsPreferencePage page = new StrutsPreferencePage();
		PreferenceManager manager = new PreferenceManager();
		manager.addToRoot(new PreferenceNode("struts", page));
		PreferenceDialog dialog = new PreferenceDialog(new Shell(), manager);
		// Without this, open would run the dialog's event loop until the dialog closed, and the
		// test would never reach its assertions.
		dialog.setBlockOnOpen(false);
		dialog.open();
		// page.getControl exists only after open has created the page contents; the null label
		// asks find for the first tab folder.
		tabs = (TabFolder) find((Composite) page.getControl(), null);
		// Four tabs, one per Struts version; index 3 is the 1.3 tab, and tab 2 holds the base
		// action class and request method fields used below.
		assertEquals(4, tabs.getItemCount());
		assertEquals(Messages.StrutsPreferencePage_tab_struts_1_3, tabs.getItem(3).getText());
		assertNotNull(tabs.getItem(0).getImage());
		assertEquals("form", field(0, Messages.StrutsPreferencePage_label_action_form_class_pkg).getText());
		assertEquals("Action", field(0, Messages.StrutsPreferencePage_label_action_class_suffix).getText());
		Text action = field(2, Messages.StrutsPreferencePage_label_base_action_class);
		Text request = field(2, Messages.StrutsPreferencePage_label_request_method);
		assertEquals("org.apache.struts.action.Action", action.getText());
		assertEquals("execute", request.getText());
		assertEquals("org.apache.struts.action.ActionServlet",
			field(3, Messages.StrutsPreferencePage_label_action_servlet_class).getText());

		type(action, "");
		// An empty base action class is not a valid type name, so the page turns invalid and shows
		// that field's error.
		assertFalse(page.isValid());
		assertEquals(Messages.StrutsPreferencePage_error_action_class_invalid, page.getErrorMessage());
		type(action, "com.x.BaseAction");
		assertTrue(page.isValid());
		assertNull(page.getErrorMessage());
		// The name starts with a digit, so it is not a valid Java method name.
		type(request, "1run");
		assertEquals(Messages.StrutsPreferencePage_error_requested_method_name_invalid, page.getErrorMessage());
		// The request method is still invalid here, yet the message checked is the validate
		// method's, the field edited last.
		type(field(1, Messages.StrutsPreferencePage_label_validate_method), "check it");
		assertEquals(Messages.StrutsPreferencePage_error_validate_method_name_invalid, page.getErrorMessage());

		// performDefaults puts the default texts back without any key event, so dialogChanged is
		// called to re-run the validation before isValid is read.
		page.performDefaults();
		assertEquals("org.apache.struts.action.Action", action.getText());
		assertEquals("execute", request.getText());
		page.dialogChanged();
		assertTrue(page.isValid());

		// A new value on tab 2 and the form suffix on tab 0; the request method stays at its
		// default.
		type(action, "com.x.BaseAction");
		type(field(0, Messages.StrutsPreferencePage_label_form_class_suffix), "Bean");
		// performOk stores the values before the dialog closes; the checks below read only what
		// was stored.
		page.performOk();
		dialog.close();
		IBrivaVikPreferences preferences = BrivaVik.getPreferences();
		// The tab 2 value is stored for VERSION12 only: VERSION11 still reads the default class,
		// and VERSION10 reads perform as its request method, though tab 2 showed execute.
		assertEquals("com.x.BaseAction", preferences.getActionClass(StrutsVersions.VERSION12));
		assertEquals("org.apache.struts.action.Action", preferences.getActionClass(StrutsVersions.VERSION11));
		assertEquals("Bean", preferences.getFormSuffix());
		assertEquals("perform", preferences.getRequested(StrutsVersions.VERSION10));
		assertTrue(preferences.getUpdateWebXml());
	}
}
