package core.tools;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers for reading DOM trees; every method returns null or an empty result rather than
 * throwing when nothing matches.
 */
public class XMLInquirer {
	/**
	 * Find a specific tag, direct children only (or any children according to the parameter)
	 *
	 * @param n           node to look into
	 * @param tagname     tag name to find
	 * @param useAnyDepth true if any level of children should be explored, else only direct children
	 * @return element found, or null
	 */
	protected static Element findChildTag(Node n, String tagname, boolean useAnyDepth) {
		// look for a child with the name
		NodeList nl = n.getChildNodes();
		int len = nl.getLength();
		for (int i = 0; i < len; i++) {
			Node nn = nl.item(i);
			if (nn instanceof Element) {
				Element el = (Element) nn;
				// Matching here uses the node name with any prefix removed. The
				// getChildElementsWithName family uses getLocalName instead.
				if (tagname.equals(XMLInquirer.getNameWithoutNS(el))) {
					return el;
				} else if (useAnyDepth) {
					// The search is depth-first. A match nested inside an earlier sibling wins
					// over a later direct child.
					el = findChildTag(el, tagname, true);
					if (el != null) {
						return el;
					}
				}
			}
		}
		return null;
	}

	private static String getNameWithoutNS(Element e) {
		String result = e.getNodeName();
		if (!result.contains(":"))
			return result;
		// For example, "ds:Signature" becomes "Signature".
		return result.substring(result.indexOf(':') + 1);
	}

	/**
	 * Allows to navigate fast and safely into children
	 *
	 * @param nodes name of children
	 * @return null if the path is broken, the last element else (warning : if the tree have "twin"s, it will choose the first...
	 */
	public static Element navigate(Element root, String... nodes) {
		if (root instanceof Document)
			root = ((Document) root).getDocumentElement();

		// With no names given, root itself is returned. At each step only the first matching child
		// is followed, and there is no backtracking into its twins.
		for (String nodeName : nodes) {
			Element[] scan = XMLInquirer.getChildElementsWithName(root, nodeName);
			if (scan.length == 0) {
				return null;
			} else {
				root = scan[0];
			}
		}

		return root;
	}

	/**
	 * Gets direct children of the element
	 */
	public static Element[] getChildElements(Element dad) {
		ArrayList<Element> result = new ArrayList<Element>();
		for (Node child = dad.getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof Element)
				result.add((Element) child);
		return result.toArray(new Element[result.size()]);
	}

	/**
	 * Gets direct children of the element, filtered by name
	 * Correctly works with namespaces
	 */
	public static Element[] getChildElementsWithName(Element dad, String name) {
		ArrayList<Element> result = new ArrayList<Element>();
		for (Node child = dad.getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof Element && name.equals(child.getLocalName()))
				result.add((Element) child);
		return result.toArray(new Element[result.size()]);
	}

	/**
	 * Gets all children of the element recursively, filtered by name
	 * Correctly works with namespaces
	 */
	public static ArrayList<Element> getRecursiveChildElementsWithName(Element root, String name) {
		ArrayList<Element> result = new ArrayList<Element>();
		recursiveChildWithName(root, name, result);
		return result;
	}

	/**
	 * Private recursive implementation
	 */
	private static void recursiveChildWithName(Element root, String name, ArrayList<Element> target) {

		// root itself is included when it matches. Results come in document order, with parents
		// before their descendants.
		if (name.equals(root.getLocalName()))
			target.add(root);

		for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				recursiveChildWithName((Element) child, name, target);
			}
		}
	}
}
