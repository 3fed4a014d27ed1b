package com.privavik.struts.velocity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.ICompilationUnit;

/**
 * Organizes the imports of a compilation unit as the JDT preferences ask: the imports added,
 * without duplicates, grouped by the preferred order (then the rest) and sorted within a group,
 * leaving out java.lang and the unit's own package. A package with threshold imports or more is
 * imported on demand (pkg.*).
 */
public class ImportsStructure {
	private String packageName;
	private String[] preferredOrder;
	private int threshold;
	private Set imports = new TreeSet();
	private String[] createdImports = new String[0];

	/**
	 * The unit's existing imports are not read (restoreExistingImports), since the generated
	 * units start empty.
	 */
	public ImportsStructure(ICompilationUnit unit, String[] preferredOrder, int threshold, boolean restoreExistingImports) {
		this.packageName = unit.getParent().getElementName();
		this.preferredOrder = preferredOrder;
		this.threshold = threshold;
	}

	/**
	 * Adds the fully qualified name of a type to import.
	 */
	public void addImport(String qualifiedName) {
		imports.add(qualifiedName);
	}

	/**
	 * Computes the organized imports, read back by getCreatedImports().
	 */
	public void create(boolean save, IProgressMonitor monitor) {
		Map packages = new TreeMap();
		for (Iterator i = imports.iterator(); i.hasNext();) {
			String name = (String) i.next();
			String pack = name.substring(0, Math.max(name.lastIndexOf('.'), 0));
			if (!"java.lang".equals(pack) && !packageName.equals(pack)) {
				if (!packages.containsKey(pack)) {
					packages.put(pack, new ArrayList());
				}
				((List) packages.get(pack)).add(name);
			}
		}
		List[] groups = new List[preferredOrder.length + 1];
		for (int i = 0; i < groups.length; i++) {
			groups[i] = new ArrayList();
		}
		for (Iterator i = packages.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			String pack = (String) entry.getKey();
			List names = (List) entry.getValue();
			// The longest preferred prefix, on a segment boundary, gives the group.
			int group = preferredOrder.length;
			for (int j = 0, length = -1; j < preferredOrder.length; j++) {
				String prefix = preferredOrder[j];
				if ((pack.equals(prefix) || pack.startsWith(prefix + ".")) && prefix.length() > length) {
					group = j;
					length = prefix.length();
				}
			}
			if (names.size() >= threshold) {
				groups[group].add(pack + ".*");
			} else {
				groups[group].addAll(names);
			}
		}
		List result = new ArrayList();
		for (int i = 0; i < groups.length; i++) {
			result.addAll(groups[i]);
		}
		createdImports = (String[]) result.toArray(new String[result.size()]);
		monitor.done();
	}

	/**
	 * @return the imports computed by the last create(), in order
	 */
	public String[] getCreatedImports() {
		return createdImports;
	}
}
