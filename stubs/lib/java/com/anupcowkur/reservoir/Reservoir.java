/*
 * A small stand-in for the Reservoir library (com.anupcowkur.reservoir), written from this app's
 * calls: init(Context, long), get(String, Type), put(String, Object), contains(String) and
 * putAsync(String, Object, ReservoirPutCallback).
 *
 * Each value is stored as Gson JSON in its own file under <Context cache dir>/reservoir and read
 * back with Gson into the Type the caller passes. The folder is kept under the size given to init:
 * after a write, the least recently used other entries are deleted until it fits. putAsync writes
 * on a background thread and reports to its callback on the main thread. Using any method before
 * init throws IllegalStateException.
 */
package com.anupcowkur.reservoir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class Reservoir {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String SUFFIX = ".json";
    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();

    private static File dir;
    private static long maxSize;
    private static ExecutorService executor;
    private static Handler mainHandler;

    private Reservoir() {
    }

    /** Points the store at a folder in the context's cache dir holding at most maxSize bytes. */
    public static void init(Context context, long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Reservoir: maxSize must be > 0, was " + maxSize);
        }
        File folder = new File(context.getCacheDir(), "reservoir");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IllegalStateException("Reservoir: cannot create cache folder " + folder);
        }
        synchronized (LOCK) {
            dir = folder;
            Reservoir.maxSize = maxSize;
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "Reservoir-io");
                        t.setDaemon(true);
                        return t;
                    }
                });
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
    }

    /** Stores value (as Gson JSON) under key, replacing what was there. */
    public static void put(String key, Object value) throws IOException {
        write(key, GSON.toJson(value));
    }

    /** Reads the value stored under key as the given type; throws IOException if there is none. */
    public static <T> T get(String key, Type type) throws IOException {
        String json;
        synchronized (LOCK) {
            File file = fileFor(key);
            if (!file.isFile()) {
                throw new IOException("Reservoir: no value stored under key \"" + key + "\"");
            }
            json = new String(readAll(file), UTF_8);
            file.setLastModified(System.currentTimeMillis());
        }
        return GSON.fromJson(json, type);
    }

    /** True if a value is stored under key. */
    public static boolean contains(String key) {
        synchronized (LOCK) {
            return fileFor(key).isFile();
        }
    }

    /**
     * Stores value under key on a background thread, then calls callback.onSuccess() or
     * callback.onFailure(e) on the main thread. The value is turned into JSON before this returns.
     */
    public static void putAsync(final String key, Object value, final ReservoirPutCallback callback) {
        synchronized (LOCK) {
            checkInit();
        }
        String converted;
        try {
            converted = GSON.toJson(value);
        } catch (RuntimeException e) {
            report(callback, e);
            return;
        }
        final String json = converted;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    write(key, json);
                    report(callback, null);
                } catch (Exception e) {
                    report(callback, e);
                }
            }
        });
    }

    private static void report(final ReservoirPutCallback callback, final Exception error) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }

    private static void write(String key, String json) throws IOException {
        byte[] bytes = json.getBytes(UTF_8);
        synchronized (LOCK) {
            File file = fileFor(key);
            if (bytes.length > maxSize) {
                throw new IOException("Reservoir: value for key \"" + key + "\" is " + bytes.length
                        + " bytes, more than the cache size " + maxSize);
            }
            File tmp = new File(dir, file.getName() + ".tmp");
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                file.delete();
                if (!tmp.renameTo(file)) {
                    tmp.delete();
                    throw new IOException("Reservoir: cannot write " + file);
                }
            }
            file.setLastModified(System.currentTimeMillis());
            trim(file);
        }
    }

    /** Deletes the least recently used entries (never keep) until the folder fits in maxSize. */
    private static void trim(File keep) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        List<File> others = new ArrayList<File>();
        for (File f : files) {
            if (!f.getName().endsWith(SUFFIX)) {
                continue;
            }
            total += f.length();
            if (!f.equals(keep)) {
                others.add(f);
            }
        }
        if (total <= maxSize) {
            return;
        }
        Collections.sort(others, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long d = a.lastModified() - b.lastModified();
                return d < 0 ? -1 : (d > 0 ? 1 : 0);
            }
        });
        for (File f : others) {
            if (total <= maxSize) {
                break;
            }
            long len = f.length();
            if (f.delete()) {
                total -= len;
            }
        }
    }

    private static File fileFor(String key) {
        checkInit();
        if (key == null) {
            throw new IllegalArgumentException("Reservoir: key must not be null");
        }
        // Hex of the key's UTF-8 bytes: any key maps to a distinct, safe file name.
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(UTF_8)) {
            name.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return new File(dir, name.append(SUFFIX).toString());
    }

    private static void checkInit() {
        if (dir == null) {
            throw new IllegalStateException(
                    "Reservoir.init(context, maxSize) must be called before Reservoir is used"
                            + " (for example in Application.onCreate)");
        }
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return off == data.length ? data : java.util.Arrays.copyOf(data, off);
        } finally {
            in.close();
        }
    }
}
