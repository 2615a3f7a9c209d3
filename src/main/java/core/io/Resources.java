package core.io;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Busca recursos en los ClassLoaders registrados, en el orden en que se añadieron.
 */
public class Resources {
	private static ArrayList<ClassLoader> classLoaders = new ArrayList<ClassLoader>();

	/**
	 * Null loaders and loaders already registered are skipped.
	 */
	public static synchronized void addClassLoader(ClassLoader cl) {
		if (cl != null && !classLoaders.contains(cl))
			classLoaders.add(cl);
	}

	/**
	 * The first loader that has the resource answers. When none has it, a FileNotFoundException
	 * naming the resource is thrown.
	 */
	public static synchronized InputStream getResourceAsStream(String name) throws FileNotFoundException {
		for (ClassLoader cl : classLoaders) {
			InputStream is = cl.getResourceAsStream(name);
			if (is != null)
				return is;
		}
		throw new FileNotFoundException(name);
	}
}
