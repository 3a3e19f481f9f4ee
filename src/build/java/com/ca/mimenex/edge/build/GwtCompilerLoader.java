package com.ca.mimenex.edge.build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

/**
 * System class loader for running the GWT 2.7 compiler on JDK 17: it is a
 * URLClassLoader holding the class path, which the compiler walks to find module files, and it
 * answers java/lang/Object.class with a jar: URL of a jar listing the JDK's class entries, which
 * the compiler's JRE index reads. Build-time only: it is not part of the web application.
 * Start the compiler's JVM with -Djava.system.class.loader=com.ca.mimenex.edge.build.GwtCompilerLoader.
 */
public class GwtCompilerLoader extends URLClassLoader
{
	/**
	 * Resource name the compiler's JRE index asks for; getResource answers it with the index jar
	 * instead of a class file.
	 */
	private static final String OBJECT_CLASS = "java/lang/Object.class";

	private URL jreIndex;

	public GwtCompilerLoader(ClassLoader parent)
	{
		// When this class is named in java.system.class.loader, the JVM passes the default system
		// class loader as parent.
		super(classPath(), parent);
	}

	private static URL[] classPath()
	{
		// Keeps class path order; an empty entry resolves to the working directory.
		String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[entries.length];
		for (int i = 0; i < entries.length; i++)
		{
			try
			{
				urls[i] = new File(entries[i]).toURI().toURL();
			}
			catch (MalformedURLException e)
			{
				throw new IllegalArgumentException(entries[i], e);
			}
		}
		return urls;
	}

	@Override
	public URL getResource(String name)
	{
		if (OBJECT_CLASS.equals(name))
		{
			try
			{
				return jreIndex();
			}
			catch (IOException e)
			{
				throw new IllegalStateException("cannot write the JRE index jar", e);
			}
		}
		return super.getResource(name);
	}

	private synchronized URL jreIndex() throws IOException
	{
		// Built once and cached; synchronized so concurrent lookups never write two jars.
		if (jreIndex == null)
		{
			File jar = File.createTempFile("jre-index", ".jar");
			jar.deleteOnExit();
			FileSystem jrt = FileSystems.getFileSystem(URI.create("jrt:/"));
			try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
				Stream<Path> files = Files.walk(jrt.getPath("/modules")))
			{
				Iterator<Path> it = files.iterator();
				while (it.hasNext())
				{
					Path p = it.next();
					// Skips /modules and the module folders, non-class files and module-info.
					if (p.getNameCount() < 3 || !p.toString().endsWith(".class") || p.endsWith("module-info.class"))
						continue;
					// /modules/<module>/<package path>/<Name>.class
					out.putNextEntry(new JarEntry(p.subpath(2, p.getNameCount()).toString()));
					// Entries are empty, since the index reads only their names; a repeated name
					// would make putNextEntry throw.
					out.closeEntry();
				}
			}
			// For example jar:file:/tmp/jre-index123.jar!/java/lang/Object.class.
			jreIndex = new URL("jar:" + jar.toURI().toURL() + "!/" + OBJECT_CLASS);
		}
		return jreIndex;
	}
}
