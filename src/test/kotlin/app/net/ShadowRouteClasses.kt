package app.net

import android.content.Context
import java.io.File
import java.net.JarURLConnection
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The router's look-up of its generated route classes (its interceptor service's among them): on a
 * device it lists a package's classes in the APK's dex files; here, with no dex, the class path's.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
class ShadowRouteClasses {
    companion object {
        @JvmStatic
        @Implementation
        fun getFileNameByPackageName(context: Context, packageName: String): Set<String> {
            val dir = packageName.replace('.', '/')
            return ShadowRouteClasses::class.java.classLoader!!.getResources(dir).toList().flatMap { url ->
                if (url.protocol == "jar") (url.openConnection() as JarURLConnection).jarFile.entries().toList().map { it.name }
                else File(url.toURI()).list()!!.map { "$dir/$it" }
            }.filter { it.startsWith("$dir/") && it.endsWith(".class") }.map { it.removeSuffix(".class").replace('/', '.') }.toSet()
        }
    }
}
