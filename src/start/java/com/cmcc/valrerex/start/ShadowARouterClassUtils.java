/*
 * Lists the classes that sit directly in one package by scanning the class path instead of dex
 * files. Each class path root holding the package's folder is read: a folder on disk has its files
 * listed, and a jar has its entries filtered to that folder. Both kinds of root add to one set.
 */
package com.cmcc.valrerex.start;

import android.content.Context;
import com.alibaba.android.arouter.utils.ClassUtils;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter finds its generated ARouter$$Root/Providers/Interceptors classes by reading the APK's
 * dex files, which do not exist under Robolectric. This shadow answers the same question from the
 * JVM class path; everything else in ARouter stays real.
 */
@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowARouterClassUtils {
  @Implementation
  public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
    Set<String> names = new HashSet<>();
    String path = packageName.replace('.', '/');
    ClassLoader loader = ShadowARouterClassUtils.class.getClassLoader();
    // getResources yields one URL per class path root that has this folder, so a package split
    // over folders and jars is gathered whole, and duplicate names collapse in the set.
    for (Enumeration<URL> e = loader.getResources(path); e.hasMoreElements(); ) {
      URL url = e.nextElement();
      if ("file".equals(url.getProtocol())) {
        // URL paths escape characters such as spaces (%20), so the path is decoded before it is
        // used as a file. listFiles gives null when the path is not a directory.
        File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
        if (files == null) continue;
        for (File f : files) {
          String n = f.getName();
          // Subfolders are not followed. Dropping the 6 characters of ".class" turns "Foo.class"
          // into packageName + ".Foo".
          if (n.endsWith(".class")) names.add(packageName + "." + n.substring(0, n.length() - 6));
        }
      } else if ("jar".equals(url.getProtocol())) {
        try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
          for (Enumeration<JarEntry> je = jar.entries(); je.hasMoreElements(); ) {
            String n = je.nextElement().getName();
            // Keeps only entries directly in the folder. With path "a/b", "a/b/C.class" passes,
            // but "a/b/c/D.class" fails because another slash follows the prefix.
            if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0) {
              names.add(n.substring(0, n.length() - 6).replace('/', '.'));
            }
          }
        }
      }
    }
    // Empty when no root has the package.
    return names;
  }
}
