/*
 * Stand-in for SQLCipher's SQLiteDatabase: only the members greenDAO 3.2.2 calls. It hands every
 * call to a plain android.database.sqlite.SQLiteDatabase, so the file is NOT encrypted: the
 * password given to the open helper is accepted and ignored.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;

/**
 * Wraps an Android SQLite database opened by {@link SQLiteOpenHelper}.
 */
public class SQLiteDatabase {
    /** Only passed as null by greenDAO; no cursor factory is supported. */
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase mDb;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        mDb = db;
    }

    /** The native SQLCipher libraries are not used, so there is nothing to load. */
    public static void loadLibs(Context context) {
    }

    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void endTransaction() {
        mDb.endTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    public boolean inTransaction() {
        return mDb.inTransaction();
    }

    @SuppressWarnings("deprecation")
    public boolean isDbLockedByCurrentThread() {
        return mDb.isDbLockedByCurrentThread();
    }

    public void execSQL(String sql) {
        mDb.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        mDb.execSQL(sql, bindArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(mDb.compileStatement(sql));
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new Rows(mDb.rawQuery(sql, selectionArgs));
    }

    public void close() {
        mDb.close();
    }

    /** An Android cursor under SQLCipher's cursor type. */
    private static final class Rows extends CursorWrapper implements net.sqlcipher.Cursor {
        Rows(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
