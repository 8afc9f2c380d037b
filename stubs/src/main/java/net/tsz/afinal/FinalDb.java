// Stand-in for the Afinal library (net.tsz.afinal): a small ORM over android.database.sqlite.
// One table per entity class (@Table name, else the simple class name), one column per declared
// field of a supported type, and the @Id field (else "id" or "_id") as the autoincrement key.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.db.sqlite.DbModel;

public class FinalDb {

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<Class<?>, TableInfo>();

	private final SQLiteDatabase db;

	private final boolean debug;

	private final Set<String> createdTables = ConcurrentHashMap.newKeySet();

	private FinalDb(Context context, String dbName, boolean isDebug, int dbVersion, final DbUpdateListener listener) {
		debug = isDebug;
		db = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase database) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
				// With no listener an upgrade changes nothing here and the tables stay, whereas
				// Afinal drops all its tables when no update listener is given.
				if (listener != null) {
					listener.onUpgrade(database, oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
	}

	public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener listener) {
		// Every call opens a fresh helper and database handle, unlike Afinal, which keeps one
		// FinalDb per database name and returns it again.
		return new FinalDb(context, dbName, isDebug, dbVersion, listener);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		TableInfo table = table(clazz);
		List<T> list = new ArrayList<T>();
		try (Cursor cursor = db.query(table.name, null, empty(strWhere) ? null : strWhere, null, null, null, null)) {
			while (cursor.moveToNext()) {
				Constructor<T> constructor = clazz.getDeclaredConstructor();
				constructor.setAccessible(true);
				T entity = constructor.newInstance();
				for (Field field : table.fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, readValue(cursor, index, field.getType()));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	/** The first row of the query, column by column; a model whose get() gives null when there is no row. */
	public DbModel findDbModelBySQL(String strSQL) {
		log(strSQL);
		DbModel model = new DbModel();
		try (Cursor cursor = db.rawQuery(strSQL, null)) {
			if (cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					switch (cursor.getType(i)) {
					case Cursor.FIELD_TYPE_INTEGER:
						model.set(cursor.getColumnName(i), cursor.getLong(i));
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						model.set(cursor.getColumnName(i), cursor.getDouble(i));
						break;
					case Cursor.FIELD_TYPE_STRING:
						model.set(cursor.getColumnName(i), cursor.getString(i));
						break;
					case Cursor.FIELD_TYPE_BLOB:
						model.set(cursor.getColumnName(i), cursor.getBlob(i));
						break;
					default:
						model.set(cursor.getColumnName(i), null);
					}
				}
			}
		}
		// With no row this still returns a model, whose get() gives null, where Afinal returns
		// null itself.
		return model;
	}

	public void save(Object entity) {
		TableInfo table = table(entity.getClass());
		db.insert(table.name, null, values(table, entity));
	}

	/** Saves the entity and sets the generated key on its id field. */
	public boolean saveBindId(Object entity) {
		TableInfo table = table(entity.getClass());
		long id = db.insert(table.name, null, values(table, entity));
		if (id == -1) {
			return false;
		}
		if (table.id != null) {
			try {
				Class<?> type = table.id.getType();
				table.id.set(entity, type == int.class || type == Integer.class ? (Object) (int) id
						: type == String.class ? (Object) String.valueOf(id) : (Object) id);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return true;
	}

	public void update(Object entity) {
		TableInfo table = table(entity.getClass());
		db.update(table.name, values(table, entity), table.id.getName() + " = ?", new String[] { idOf(table, entity) });
	}

	public void delete(Object entity) {
		TableInfo table = table(entity.getClass());
		db.delete(table.name, table.id.getName() + " = ?", new String[] { idOf(table, entity) });
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		db.delete(table(clazz).name, empty(strWhere) ? null : strWhere, null);
	}

	/** The entity's table, created on first use. */
	private TableInfo table(Class<?> clazz) {
		TableInfo table = TABLES.computeIfAbsent(clazz, TableInfo::new);
		if (createdTables.add(table.name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name).append(" (");
			if (table.id != null) {
				sql.append(table.id.getName()).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			}
			for (Field field : table.fields) {
				if (field != table.id) {
					sql.append(sql.charAt(sql.length() - 1) == '(' ? "" : ", ").append(field.getName()).append(' ')
							.append(sqlType(field.getType()));
				}
			}
			log(sql.append(')').toString());
			db.execSQL(sql.toString());
		}
		return table;
	}

	private static ContentValues values(TableInfo table, Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : table.fields) {
				if (field == table.id) {
					continue;
				}
				Object value = field.get(entity);
				if (value == null) {
					values.putNull(field.getName());
				} else if (value instanceof Date) {
					values.put(field.getName(), new SimpleDateFormat(DATE_FORMAT).format((Date) value));
				} else if (value instanceof Boolean) {
					values.put(field.getName(), (Boolean) value ? 1 : 0);
				} else if (value instanceof Double || value instanceof Float) {
					values.put(field.getName(), ((Number) value).doubleValue());
				} else if (value instanceof Number) {
					values.put(field.getName(), ((Number) value).longValue());
				} else {
					values.put(field.getName(), value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private static String idOf(TableInfo table, Object entity) {
		try {
			return String.valueOf(table.id.get(entity));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Object readValue(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		} else if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		}
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(cursor.getString(index));
		} catch (ParseException e) {
			return null;
		}
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class || type == Date.class) {
			return "TEXT";
		} else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		} else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		return null;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Only raw queries and table creation reach this log, whereas Afinal logs each statement it
	 * runs when debug is on.
	 */
	private void log(String sql) {
		if (debug) {
			Log.d("FinalDb", sql);
		}
	}

	/** How one entity class maps to its table. */
	private static final class TableInfo {
		final String name;
		final List<Field> fields = new ArrayList<Field>();
		Field id;

		TableInfo(Class<?> clazz) {
			Table annotation = clazz.getAnnotation(Table.class);
			name = annotation != null ? annotation.name() : clazz.getSimpleName();
			for (Field field : clazz.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || sqlType(field.getType()) == null) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
				if (field.isAnnotationPresent(Id.class)) {
					id = field;
				}
			}
			if (id == null) {
				for (Field field : fields) {
					if (field.getName().equals("id") || field.getName().equals("_id")) {
						id = field;
					}
				}
			}
		}
	}
}
