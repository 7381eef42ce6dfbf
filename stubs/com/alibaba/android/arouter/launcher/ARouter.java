/*
 * Stand-in for com.alibaba:arouter-api's ARouter (called members only). The served library finds
 * the generated route table by scanning the APK's dex files, which do not exist on Robolectric, so
 * there it finds no route at all. This one reads the same generated table
 * (com.alibaba.android.arouter.routes.ARouter$$Root$$* and their groups) from the class path.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTES = "com.alibaba.android.arouter.routes";
    private static final ARouter INSTANCE = new ARouter();

    private static Context context;
    /** Group name to its route class, from every root; a group is loaded on its first use. */
    private static final Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
    private static final Map<String, RouteMeta> routes = new HashMap<>();

    public static synchronized void init(Application application) {
        context = application;
        groups.clear();
        routes.clear();
        try {
            for (String name : routeClassNames(application.getClassLoader())) {
                if (name.startsWith(ROUTES + ".ARouter$$Root$$")) {
                    ((IRouteRoot) Class.forName(name).getConstructor().newInstance()).loadInto(groups);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("ARouter init failed: " + e, e);
        }
    }

    public static ARouter getInstance() {
        // Returns the instance even before init, unlike arouter-api, which throws until init has
        // run; here navigation then simply finds no route.
        return INSTANCE;
    }

    /** The group is the path's first segment, as the route table files it. */
    public Postcard build(String path) {
        if (path == null || !path.startsWith("/") || path.indexOf('/', 1) < 0) {
            throw new IllegalArgumentException("ARouter path must be /group/...: " + path);
        }
        return new Postcard(path, path.substring(1, path.indexOf('/', 1)));
    }

    /** Services come from provider tables; this program's route table declares none. */
    public <T> T navigation(Class<? extends T> service) {
        // Always null here for any class, whereas arouter-api looks the class up among registered
        // providers and returns its instance.
        return null;
    }

    /** Applies the generated Target$$ARouter$$Autowired class to fill the target's extras. */
    public void inject(Object target) {
        try {
            String name = target.getClass().getName() + "$$ARouter$$Autowired";
            ((ISyringe) Class.forName(name).getConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "No autowired class for " + target.getClass().getName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Finds the postcard's route and starts its activity; returns null, as for any activity route. */
    public Object navigation(Context from, Postcard postcard) {
        RouteMeta meta = find(postcard);
        if (meta == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "], in group [" + postcard.getGroup() + "]");
            return null;
        }
        // arouter-api also serves provider and fragment routes, returning the provider or a new
        // fragment, where this stub throws.
        if (meta.getType() != RouteType.ACTIVITY) {
            throw new UnsupportedOperationException("Only activity routes are served: " + postcard.getPath());
        }
        // No interceptors run here, unlike arouter-api, which first passes a postcard that is not
        // on the green channel through its interceptor chain.
        final Context start = from != null ? from : context;
        final Intent intent = new Intent(start, meta.getDestination()).putExtras(postcard.getExtras());
        if (!(start instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.startActivity(intent);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> start.startActivity(intent));
        }
        return null;
    }

    private static synchronized RouteMeta find(Postcard postcard) {
        Class<? extends IRouteGroup> group = groups.remove(postcard.getGroup());
        if (group != null) {
            try {
                group.getConstructor().newInstance().loadInto(routes);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return routes.get(postcard.getPath());
    }

    /** Class names in the route package, from class directories and jars alike. */
    private static List<String> routeClassNames(ClassLoader loader) throws Exception {
        String dir = ROUTES.replace('.', '/');
        List<String> names = new ArrayList<>();
        Enumeration<URL> urls = loader.getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith(dir + "/") && entry.endsWith(".class")) {
                        names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                    }
                }
            } else {
                String[] files = new File(url.toURI()).list();
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith(".class")) {
                        names.add(ROUTES + "." + file.substring(0, file.length() - 6));
                    }
                }
            }
        }
        return names;
    }
}
