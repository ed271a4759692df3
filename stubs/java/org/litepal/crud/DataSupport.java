// Stand-in for LitePal (org.litepal.crud.DataSupport): a model class that extends it is kept in
// the table of its simple name in the app's SQLite database "litepal.db", one column per field of
// a plain type (String, int, long, boolean, float, double and their boxes); a field "id" takes the
// row id. Tables are made on first use. Values go to SQLite as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> tables = new HashSet<>();

    private transient long baseObjId;

    /** Inserts this object, or updates its row when it was saved or found before. */
    public boolean save() {
        synchronized (DataSupport.class) {
            try {
                SQLiteDatabase db = database(getClass());
                ContentValues values = new ContentValues();
                for (Field field : columns(getClass())) {
                    put(values, field.getName(), field.get(this));
                }
                String table = getClass().getSimpleName();
                if (baseObjId > 0) {
                    return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
                }
                long id = db.insert(table, null, values);
                if (id == -1) {
                    return false;
                }
                setId(this, id);
                return true;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Every stored row of modelClass, in the order stored. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        List<Field> columns = columns(modelClass);
        Cursor cursor = database(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                setId((DataSupport) model, cursor.getLong(cursor.getColumnIndex("id")));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void setId(DataSupport model, long id) throws IllegalAccessException {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ("id".equalsIgnoreCase(field.getName()) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    if (field.getType() == long.class || field.getType() == Long.class) {
                        field.set(model, id);
                    } else if (field.getType() == int.class || field.getType() == Integer.class) {
                        field.set(model, (int) id);
                    }
                }
            }
        }
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && sqlType(field.getType()) != null && !"id".equalsIgnoreCase(field.getName())) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
        return columns;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            Number n = (Number) value;
            if (value instanceof Float || value instanceof Double) {
                values.put(key, n.doubleValue());
            } else {
                values.put(key, n.longValue());
            }
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    private static SQLiteDatabase database(Class<?> modelClass) {
        synchronized (DataSupport.class) {
            if (helper == null) {
                helper = new SQLiteOpenHelper(applicationContext(), "litepal.db", null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
            SQLiteDatabase db = helper.getWritableDatabase();
            if (tables.add(modelClass)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                        .append(modelClass.getSimpleName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(modelClass)) {
                    sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                }
                db.execSQL(sql.append(')').toString());
            }
            return db;
        }
    }

    /** LitePal is not initialised by the app; the running application is its context. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
