/* Stand-in for SQLCipher's net.sqlcipher.Cursor: the type greenDAO 3.2.2 gets from rawQuery. */
package net.sqlcipher;

/**
 * A plain android.database.Cursor under SQLCipher's type name.
 */
public interface Cursor extends android.database.Cursor {
}
