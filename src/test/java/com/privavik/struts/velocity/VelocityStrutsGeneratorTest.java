/*
 * Drives VelocityStrutsGenerator against a workspace with one Struts web project selected on the
 * host, then reads the generated Java sources and JSPs back from disk to check their text. start
 * lays out and starts the workspace, selects the project, and builds the generator from a JDT
 * writer and a resource writer that share one runnable context. Output lands under web/src and
 * web/WebRoot, which read resolves against the workspace root. Other tests work directly on the
 * models the generator returns and on ImportsStructure. They check the XML form, field
 * initializers, the mapping from version to method, import grouping and the refusal of bad method
 * arrays.
 */
package com.privavik.struts.velocity;

import static com.privavik.struts.velocity.VelocityStrutsGenerator.HTTPX;
import static com.privavik.struts.velocity.VelocityStrutsGenerator.X;
import static org.junit.Assert.*;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import host.HostWorkbench;

import org.apache.struts.config.PlugInConfig;
import org.brivavik.TestWorkspace;
import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.eclipse.utils.ProjectEclipseUtils;
import org.brivavik.struts.config.ActionConfig;
import org.brivavik.struts.config.ExceptionConfig;
import org.brivavik.struts.config.FormBeanConfig;
import org.brivavik.struts.config.FormPropertyConfig;
import org.brivavik.struts.config.ForwardConfig;
import org.brivavik.xslgen.JavaAttribute;
import org.brivavik.xslgen.JavaMethod;
import org.brivavik.xslgen.struts.ActionClass;
import org.brivavik.xslgen.struts.DefaultStrutsDictionaryProvider;
import org.brivavik.xslgen.struts.FormBeanClass;
import org.brivavik.xslgen.struts.PlugInClass;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableContext;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Code generation on the host stand-in, with a Struts web project selected and the writers the
 * plug-in holds.
 */
public class VelocityStrutsGeneratorTest
{
	/**
	 * One folder for the whole class; its root itself serves as the workspace.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static File ws;

	private static VelocityStrutsGenerator generator;

	@BeforeClass
	public static void start() throws Exception
	{
		// The root is the workspace, so the project sits at ws/web and read finds files under it.
		ws = folder.getRoot();
		TestWorkspace.project(ws, "web", BrivaVikPlugin.BRIVAVIK_NATURE, TestWorkspace.WEB_XML);
		TestWorkspace.start(ws);
		// The host selection names the project the generator writes into; the imports test also
		// takes its Java project from this selection.
		HostWorkbench.select(ResourcesPlugin.getWorkspace().getRoot().getProject("web"));
		// A progress dialog with no parent shell gives the runnable context that both writers
		// share.
		IRunnableContext context = new ProgressMonitorDialog(null);
		generator = new VelocityStrutsGenerator(new VelocityJdtWriter(context), new VelocityResourceWriter(context));
	}

	/**
	 * Reads a generated file from disk as UTF-8, relative to the web project, without going
	 * through the workspace.
	 */
	private static String read(String path) throws Exception
	{
		return new String(Files.readAllBytes(new File(ws, "web/" + path).toPath()), "UTF-8");
	}

	/**
	 * Every action has path /login and form loginForm; only the class name varies.
	 */
	private static ActionConfig action(String type)
	{
		ActionConfig config = new ActionConfig();
		config.setPath("/login");
		config.setName("loginForm");
		config.setType(type);
		return config;
	}

	/**
	 * properties is read in groups of four: name, type, initial value and input kind. Its length
	 * must therefore be a multiple of four, or the inner indexes run past the end. An empty array
	 * gives a form with no properties.
	 */
	private static FormBeanConfig form(String type, String[] properties)
	{
		FormBeanConfig form = new FormBeanConfig();
		form.setName("loginForm");
		form.setType(type);
		for (int i = 0; i < properties.length; i += 4)
		{
			FormPropertyConfig property = new FormPropertyConfig();
			property.setName(properties[i]);
			property.setType(properties[i + 1]);
			property.setInitial(properties[i + 2]);
			property.setInput(properties[i + 3]);
			form.addFormPropertyConfig(property);
		}
		return form;
	}

	@Test
	public void createAction() throws Exception
	{
		ActionConfig config = action("com.acme.action.LoginAction");
		ForwardConfig forward = new ForwardConfig();
		forward.setName("success");
		forward.setPath("/ok.jsp");
		config.addForwardConfig(forward);
		ExceptionConfig exception = new ExceptionConfig();
		exception.setKey("error.key");
		exception.setType("com.acme.LoginException");
		config.addExceptionConfig(exception);
		// Methods {HTTPX, X} with version 1 are expected to give two execute methods. One takes
		// the HTTP servlet types without throws; the other takes the plain servlet types and
		// throws Exception. The form cast and the form's import are expected as well.
		generator.createAction(config, form("com.acme.form.LoginForm", new String[0]), new int[] {HTTPX, X}, 1);
		String java = read("src/com/acme/action/LoginAction.java");
		assertTrue(java, java.startsWith("package com.acme.action;"));
		assertTrue(java, java.contains("public class LoginAction extends Action {"));
		assertTrue(java, java.contains("@struts.action path=\"/login\" name=\"loginForm\""));
		assertTrue(java, java.contains("@struts.action-exception key=\"error.key\" type=\"com.acme.LoginException\""));
		assertTrue(java, java.contains("@struts.action-forward name=\"success\" path=\"/ok.jsp\""));
		assertTrue(java, java.contains("public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {"));
		assertTrue(java, java.contains("public ActionForward execute(ActionMapping mapping, ActionForm form, ServletRequest request, ServletResponse response) throws Exception {"));
		assertTrue(java, java.contains("LoginForm loginForm = (LoginForm) form;"));
		assertTrue(java, java.contains("import com.acme.form.LoginForm;"));
		// The javax.servlet imports are expected before the Struts ones, and no java.lang import
		// at all.
		assertTrue(java, java.indexOf("import javax.servlet.") < java.indexOf("import org.apache.struts.action.Action;"));
		assertFalse(java, java.contains("import java.lang."));

		// A custom superclass appears in extends by its simple name. With version 0 the test
		// expects perform throwing IOException and ServletException, and the zero second slot
		// leaves out the plain servlet variant.
		config = action("com.acme.action.LogoutAction");
		config.setSuperClass("com.acme.BaseAction");
		// The overload without a form bean.
		generator.createAction(config, new int[] {HTTPX, 0}, 0);
		java = read("src/com/acme/action/LogoutAction.java");
		assertTrue(java, java.contains("public class LogoutAction extends BaseAction {"));
		assertTrue(java, java.contains("public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {"));
		assertFalse(java, java.contains(", ServletRequest request"));

		// Generating LoginAction again with version 0 overwrites the earlier file, which now holds
		// perform.
		generator.createAction(action("com.acme.action.LoginAction"), new int[] {HTTPX, 0}, 0);
		assertTrue(read("src/com/acme/action/LoginAction.java").contains("public ActionForward perform("));
	}

	@Test
	public void createActionForm() throws Exception
	{
		// Four properties, of which password and prices have no initial value. The test expects
		// initializers only where one is given, getters and setters, validate and reset, and an
		// import of BigDecimal for the array type.
		FormBeanConfig form = form("com.acme.form.LoginForm", new String[] {"user", "String", "guest", "text", "password", "String", null, "password", "age", "int", "5", "text", "prices", "java.math.BigDecimal[]", null, "text"});
		// The JSP path is in workspace form, /web/WebRoot/..., and the file lands at
		// web/WebRoot/form/login.jsp. Its html:form uses /login, and its labels are message keys
		// of the form loginForm.user.
		generator.createActionForm(form, new int[] {HTTPX, HTTPX, 0, 0}, "/web/WebRoot/form/login.jsp", "/login", true, true);
		String java = read("src/com/acme/form/LoginForm.java");
		assertTrue(java, java.contains("public class LoginForm extends ActionForm {"));
		assertTrue(java, java.contains("private String user = \"guest\";"));
		assertTrue(java, java.contains("private String password;"));
		assertTrue(java, java.contains("private int age = 5;"));
		assertTrue(java, java.contains("import java.math.BigDecimal;\n"));
		assertTrue(java, java.contains("public String getUser() {\nreturn user;"));
		assertTrue(java, java.contains("public void setAge(int age) {\nthis.age = age;"));
		assertTrue(java, java.contains("public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {"));
		assertTrue(java, java.contains("public void reset(ActionMapping mapping, HttpServletRequest request) {\n"));
		// reset restores user and age to their initial values, and password, which has none, to
		// the empty string.
		assertTrue(java, java.contains("\nuser = \"guest\";\n") && java.contains("\npassword = \"\";\n") && java.contains("\nage = 5;\n"));
		String jsp = read("WebRoot/form/login.jsp");
		assertTrue(jsp, jsp.contains("pageEncoding=\"UTF-8\""));
		assertTrue(jsp, jsp.contains("<html:form action=\"/login\">"));
		assertTrue(jsp, jsp.contains("<bean:message key=\"loginForm.user\"/> : <html:text property=\"user\"/>"));
		assertTrue(jsp, jsp.contains("<html:password property=\"password\"/>"));

		// Without an action path the form action holds the placeholder /[ACTION_PATH], and the
		// labels are the bare property names.
		generator.createJspForm(form, "/web/WebRoot/form/alone.jsp", null);
		jsp = read("WebRoot/form/alone.jsp");
		assertTrue(jsp, jsp.contains("<html:form action=\"/[ACTION_PATH]\">"));
		assertTrue(jsp, jsp.contains("user : <html:text property=\"user\"/>"));
	}

	@Test
	public void createExceptionAppExceptionAndPlugIn() throws Exception
	{
		ExceptionConfig exception = new ExceptionConfig();
		exception.setType("com.acme.LoginException");
		// Each exception class is written under src by its package. The app exception extends
		// AppException and gets a constructor that passes a key to super.
		generator.createException(exception);
		assertTrue(read("src/com/acme/LoginException.java").contains("public class LoginException extends Exception {"));
		exception.setType("com.acme.AppLoginException");
		generator.createAppException(exception);
		String java = read("src/com/acme/AppLoginException.java");
		assertTrue(java, java.contains("import org.apache.struts.util.AppException;"));
		assertTrue(java, java.contains("public class AppLoginException extends AppException {"));
		assertTrue(java, java.contains("public AppLoginException(String key) {\nsuper(key);\n}"));
		PlugInConfig plugIn = new PlugInConfig();
		plugIn.setClassName("com.acme.plugin.StartPlugIn");
		generator.createPlugIn(plugIn);
		java = read("src/com/acme/plugin/StartPlugIn.java");
		assertTrue(java, java.contains("public class StartPlugIn implements PlugIn {"));
		assertTrue(java, java.contains("public void init(ActionServlet servlet, ModuleConfig application) throws ServletException {"));
		assertTrue(java, java.contains("public void destroy() {"));
		// Overriding the servlet class in a dictionary provider changes the first parameter of the
		// plug-in's first method to MyServlet servlet. This shows the type is taken from the
		// provider.
		PlugInClass custom = new PlugInClass(new DefaultStrutsDictionaryProvider()
		{
			public String getActionServletClass()
			{
				return "com.acme.MyServlet";
			}
		}, "com.acme.plugin.OtherPlugIn");
		assertEquals("MyServlet servlet", ((JavaMethod) custom.getMethods().get(0)).getParameters().get(0));
	}

	@Test
	public void toXml() throws Exception
	{
		// createAction returns the class model, so its XML form is checked without reading the
		// file. The expected first import is javax.servlet.ServletRequest, and the expected first
		// method is execute.
		ActionClass action = generator.createAction(action("com.acme.action.XmlAction"), new int[] {0, X}, 2);
		// The comment contains a non-ASCII letter written as a Java escape; the test expects it
		// kept in the XML and the comment closed exactly once.
		action.setFirstComment("/** Anmeldung f\u00fcr Kunden */", true);
		Element bean = new SAXBuilder().build(new StringReader(action.toXml())).getRootElement();
		// Collecting the child element names in order fixes the layout of the XML root.
		List names = new ArrayList();
		for (Iterator i = bean.getChildren().iterator(); i.hasNext();)
			names.add(((Element) i.next()).getName());
		assertEquals(Arrays.asList("comment", "modifier", "package", "import", "name", "extends", "implements", "method"), names);
		assertEquals("com.acme.action", bean.getChildText("package"));
		assertEquals("XmlAction", bean.getChildText("name"));
		String comment = bean.getChildText("comment");
		assertTrue(comment, comment.contains("* Anmeldung f\u00fcr Kunden\n"));
		assertEquals(comment, comment.indexOf("*/"), comment.lastIndexOf("*/"));
		assertEquals("Action", bean.getChildText("extends"));
		assertEquals("javax.servlet.ServletRequest", bean.getChild("import").getChildText("name"));
		assertEquals("execute", bean.getChild("method").getChildText("name"));
		assertEquals("ActionMapping mapping", bean.getChild("method").getChild("parameters").getChildText("name"));
	}

	/** Initials: strings quoted and escaped, the literal null and other types left bare, none skipped. */
	@Test
	public void initials() throws Exception
	{
		// a holds a quote and a backslash, b the text null, c a double, d a single blank, and e no
		// initial value.
		FormBeanClass bean = generator.createActionForm(form("com.acme.form.InitialsForm", new String[] {"a", "java.lang.String", "x\"y\\z", "text", "b", "String", "null", "text", "c", "double", "1.5", "text", "d", "String", " ", "text", "e", "int", null, "text"}), new int[] {0, 0, 0, X}, null, null, true, false);
		// A TreeSet sorts the name and initializer pairs, so the expected string does not depend
		// on the attribute order.
		Set initials = new TreeSet();
		for (Iterator i = bean.getAttributes().iterator(); i.hasNext();)
		{
			JavaAttribute attribute = (JavaAttribute) i.next();
			initials.add(attribute.getName() + " " + attribute.getInitializer());
		}
		// a is expected quoted with both characters escaped, c bare as 1.5, and b, d and e with a
		// null initializer.
		assertEquals("[a \"x\\\"y\\\\z\", b null, c 1.5, d null, e null]", initials.toString());
		// The first method is expected to be reset. Its sorted body lines assign a, b, c and d,
		// where d gets its blank string back; e has no line.
		String[] reset = ((JavaMethod) bean.getMethods().get(0)).getBody().split("\n");
		Arrays.sort(reset);
		assertEquals("[a = \"x\\\"y\\\\z\";, b = null;, c = 1.5;, d = \" \";]", Arrays.toString(reset));
	}

	/** Struts version 0 gives perform, 1 to 3 execute, and any other none. */
	@Test
	public void versionToMethod()
	{
		// Versions 0 to 4: addMethod and addHttpMethod together add two methods for 0 to 3 and
		// none for 4.
		for (int version = 0; version < 5; version++)
		{
			// A fresh ActionClass each round, so methods from earlier versions do not accumulate.
			ActionClass action = new ActionClass(new DefaultStrutsDictionaryProvider(), action("a.B"), null);
			action.addMethod(version);
			action.addHttpMethod(version);
			List methods = action.getMethods();
			assertEquals(version < 4 ? 2 : 0, methods.size());
			for (Iterator i = methods.iterator(); i.hasNext();)
				assertEquals(version == 0 ? "perform" : "execute", ((JavaMethod) i.next()).getName());
		}
	}

	/** Imports: grouped by the preferred order then the rest, sorted, folded at the threshold. */
	@Test
	public void imports() throws Exception
	{
		// An empty compilation unit in package com.acme of the first source root gives
		// ImportsStructure its context.
		ICompilationUnit unit = ProjectEclipseUtils.getSelectedJavaProject().getPackageFragmentRoots()[0]
			.getPackageFragment("com.acme").createCompilationUnit("Imports.java", "", true, null);
		// Preferred order javax, org.apache, java, with threshold 2. The two org.apache classes
		// fold to org.apache.*, and Map and List fold to java.util.* because the second List is a
		// duplicate. java.io.File and java.lang.reflect.Method stay single, while java.lang.String
		// and com.acme.Same drop out. net.x.Y comes last among the rest.
		ImportsStructure imports = new ImportsStructure(unit, new String[] {"javax", "org.apache", "java"}, 2, false);
		String[] added = {"net.x.Y", "java.util.Map", "com.acme.Same", "org.apache.B", "java.lang.String", "java.io.File", "javax.servlet.ServletRequest", "java.util.List", "org.apache.A", "java.util.List", "java.lang.reflect.Method"};
		for (int i = 0; i < added.length; i++)
			imports.addImport(added[i]);
		imports.create(true, new NullProgressMonitor());
		assertEquals(Arrays.asList("javax.servlet.ServletRequest", "org.apache.*", "java.io.File", "java.lang.reflect.Method", "java.util.*", "net.x.Y"), Arrays.asList(imports.getCreatedImports()));
	}

	/** A methods array of the wrong length is refused. */
	@Test
	public void wrongMethods() throws Exception
	{
		// null, one element and three elements: each of these lengths is refused by both
		// createAction and createActionForm, which elsewhere take arrays of two and four.
		int[][] wrong = {null, {HTTPX}, {HTTPX, X, 0}};
		for (int i = 0; i < wrong.length; i++)
		{
			try
			{
				generator.createAction(action("a.B"), wrong[i], 1);
				fail();
			}
			catch (IllegalArgumentException expected)
			{
			}
			try
			{
				generator.createActionForm(form("a.B", new String[0]), wrong[i], null, null, false, false);
				fail();
			}
			catch (IllegalArgumentException expected)
			{
			}
		}
	}
}
