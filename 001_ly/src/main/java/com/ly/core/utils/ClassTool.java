/*
 * Collects fully qualified class names under a package by asking the class loader for every
 * resource root of that package path, then walking directories recursively or scanning jar
 * entries. Results go into a LinkedHashSet, so discovery order is kept and a name found in two
 * roots appears once.
 */
package com.ly.core.utils;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassTool {

	/**
	 * 查找包及其子包下的所有类名（目录与 jar 包）
	 */
	public static Set<String> findPackageClass(ClassLoader classLoader, String packageName) {
		Set<String> classNames = new LinkedHashSet<>();
		String path = packageName.replace('.', '/');
		try {
			Enumeration<URL> urls = classLoader.getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					// The file part of a URL is percent-encoded, so it is decoded first; a space
					// in a folder name arrives as %20.
					findInDir(new File(URLDecoder.decode(url.getFile(), "UTF-8")), packageName, classNames);
				} else if ("jar".equals(url.getProtocol())) {
					JarFile jarFile = ((JarURLConnection) url.openConnection()).getJarFile();
					Enumeration<JarEntry> entries = jarFile.entries();
					while (entries.hasMoreElements()) {
						String name = entries.nextElement().getName();
						// The trailing slash keeps a sibling such as com/ly/crashx out of
						// com/ly/crash, while entries in deeper sub-packages still match.
						if (name.startsWith(path + "/") && name.endsWith(".class")) {
							classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure is printed, and the names found so far are still returned.
			e.printStackTrace();
		}
		return classNames;
	}

	private static void findInDir(File dir, String packageName, Set<String> classNames) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			if (file.isDirectory()) {
				findInDir(file, packageName + "." + name, classNames);
			} else if (name.endsWith(".class")) {
				classNames.add(packageName + "." + name.substring(0, name.length() - 6));
			}
		}
	}
}
