package com.syvotra.android.leanhub.host;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for dalvik.system.DexFile under Robolectric, which has no dex files. ARouter finds
 * its route classes by opening the app's dex files and listing their entries; here every dex file
 * lists the classes of ARouter's generated routes package found on the JVM class path (folders
 * and jars), which is where the app's classes live on this host. Only the members that ARouter's
 * scan calls are shadowed: the path constructor, loadDex, entries and close.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    /** ARouter's generated routes package, as a resource path. */
    private static final String ROUTES = "com/alibaba/android/arouter/routes/";

    private static Set<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags)
            throws IOException {
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    @Implementation
    protected void close() {
    }

    private static synchronized Set<String> classNames() {
        if (classNames == null) {
            Set<String> names = new TreeSet<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                File file = new File(entry);
                if (file.isDirectory()) {
                    addFolder(new File(file, ROUTES), ROUTES, names);
                } else if (file.isFile()) {
                    addJar(file, names);
                }
            }
            classNames = names;
        }
        return classNames;
    }

    private static void addFolder(File folder, String prefix, Set<String> names) {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                addFolder(file, prefix + file.getName() + "/", names);
            } else {
                add(prefix + file.getName(), names);
            }
        }
    }

    private static void addJar(File file, Set<String> names) {
        try (JarFile jar = new JarFile(file)) {
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.startsWith(ROUTES)) add(name, names);
            }
        } catch (IOException ignored) {
            // not a jar: nothing to list
        }
    }

    private static void add(String path, Set<String> names) {
        if (path.endsWith(".class")) {
            names.add(path.substring(0, path.length() - 6).replace('/', '.'));
        }
    }
}
