package host;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.brivavik.TestWorkspace;
import org.brivavik.eclipse.BrivaVikPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start through the host's part.
 */
public class HostTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Started over an empty workspace, the plug-in's defaults list the data folder's jars. */
	@Test
	public void startsThePlugin() throws Exception
	{
		assertSame(TestWorkspace.start(folder.newFolder()), BrivaVikPlugin.getDefault());
		String jars = BrivaVikPlugin.getDefault().getPreferenceStore().getDefaultString("me.jars11");
		assertTrue(jars, jars.contains(BrivaVikPlugin.MYECLIPSE_STRUTS_DATA_VAR + "/1.1/lib/struts-1.1.jar"));
	}
}
