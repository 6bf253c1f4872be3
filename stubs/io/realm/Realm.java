/*
 * Stand-in for Realm's Realm class (the native store can't load on the JVM): a small file-backed
 * store. Rows live in one JSON file in context.getFilesDir(), named by the configuration, as
 * {class name: {primary key value: row fields}}.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Realm caches one reference-counted instance per thread and throws when an instance is used from
 * another thread. Here each getDefaultInstance call makes a new instance, with no thread check.
 */
public class Realm implements Closeable {
    private static final Gson GSON = new Gson();
    private static final Object FILE_LOCK = new Object();
    // Held from beginTransaction to commit/cancel, so write transactions do not interleave.
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final File file;
    // Working copy of all tables while a transaction is open, otherwise null.
    private Map<String, LinkedHashMap<String, JsonElement>> pending;
    private boolean closed;

    private Realm(File file) {
        this.file = file;
    }

    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration is required");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        }
        RealmConfiguration configuration = defaultConfiguration != null
                ? defaultConfiguration : new RealmConfiguration.Builder().build();
        return new Realm(new File(applicationContext.getFilesDir(), configuration.getRealmFileName()));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (pending != null) {
            throw new IllegalStateException("A transaction is already open on this Realm");
        }
        WRITE_LOCK.lock();
        try {
            // Starts from the file, so commits made by other instances are included.
            pending = load();
        } catch (RuntimeException e) {
            WRITE_LOCK.unlock();
            throw e;
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        try {
            write(pending);
        } catch (IOException e) {
            // The transaction stays open, so cancelTransaction can still drop it.
            throw new IllegalStateException("Could not write " + file, e);
        }
        pending = null;
        WRITE_LOCK.unlock();
    }

    /**
     * Drops the changes of the open transaction. Does nothing when no transaction is open.
     */
    public void cancelTransaction() {
        // Realm itself throws IllegalStateException when asked to cancel while no write
        // transaction is open.
        if (pending == null) {
            return;
        }
        pending = null;
        WRITE_LOCK.unlock();
    }

    /**
     * Stores a copy of the object, replacing the row with the same primary key, and returns a
     * copy that belongs to this Realm.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm");
        }
        String key = keyOf(object);
        JsonElement row = GSON.toJsonTree(object);
        LinkedHashMap<String, JsonElement> table = pending.get(object.getClass().getName());
        if (table == null) {
            table = new LinkedHashMap<>();
            pending.put(object.getClass().getName(), table);
        }
        table.put(key, row);
        // Realm returns a managed object whose setters write straight to the store during a
        // transaction. This copy is detached, so later changes to its fields are stored only by
        // copying it in again.
        @SuppressWarnings("unchecked")
        E copy = (E) GSON.fromJson(row, object.getClass());
        copy.realm = this;
        return copy;
    }

    @Override
    public void close() {
        if (pending != null) {
            cancelTransaction();
        }
        closed = true;
    }

    /**
     * Copies of the rows of a class: the open transaction's rows, or else the committed ones.
     */
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        checkOpen();
        // Realm query results update themselves after later commits, but these lists are read once
        // and stay as they are.
        Map<String, LinkedHashMap<String, JsonElement>> tables = pending != null ? pending : load();
        List<E> rows = new ArrayList<>();
        LinkedHashMap<String, JsonElement> table = tables.get(clazz.getName());
        if (table != null) {
            for (JsonElement row : table.values()) {
                E object = GSON.fromJson(row, clazz);
                object.realm = this;
                rows.add(object);
            }
        }
        return rows;
    }

    void delete(RealmObject object) {
        checkInTransaction();
        LinkedHashMap<String, JsonElement> table = pending.get(object.getClass().getName());
        if (table != null) {
            table.remove(keyOf(object));
        }
    }

    static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static String keyOf(RealmObject object) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    try {
                        return String.valueOf(field.get(object));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey field");
    }

    private Map<String, LinkedHashMap<String, JsonElement>> load() {
        Map<String, LinkedHashMap<String, JsonElement>> tables = new LinkedHashMap<>();
        synchronized (FILE_LOCK) {
            if (!file.exists()) {
                return tables;
            }
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                JsonElement root = new JsonParser().parse(reader);
                if (root.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
                        LinkedHashMap<String, JsonElement> table = new LinkedHashMap<>();
                        for (Map.Entry<String, JsonElement> row : entry.getValue().getAsJsonObject().entrySet()) {
                            table.put(row.getKey(), row.getValue());
                        }
                        tables.put(entry.getKey(), table);
                    }
                }
            } catch (IOException | JsonParseException | IllegalStateException e) {
                throw new IllegalStateException("Could not read " + file, e);
            }
        }
        return tables;
    }

    private void write(Map<String, LinkedHashMap<String, JsonElement>> tables) throws IOException {
        JsonObject root = new JsonObject();
        for (Map.Entry<String, LinkedHashMap<String, JsonElement>> entry : tables.entrySet()) {
            JsonObject rows = new JsonObject();
            for (Map.Entry<String, JsonElement> row : entry.getValue().entrySet()) {
                rows.add(row.getKey(), row.getValue());
            }
            root.add(entry.getKey(), rows);
        }
        synchronized (FILE_LOCK) {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Could not create " + parent);
            }
            // Written next to the file and then renamed over it, so a failed write keeps the old file.
            File tmp = new File(file.getPath() + ".tmp");
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("Could not replace " + file);
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (pending == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }
}
