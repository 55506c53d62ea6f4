// Stand-in for the device's MediaStore provider, for the tests and the example under Robolectric
// (not shipped in the library): one in-memory SQLite table per kind (images, video, audio) with
// _id, _data and date_added. Register it with Robolectric.setupContentProvider(MediaStoreStub::class.java, MediaStore.AUTHORITY).
package stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

class MediaStoreStub : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        listOf("images", "video", "audio").forEach {
            db.execSQL("CREATE TABLE $it (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, date_added INTEGER)")
        }
        return true
    }

    /** content://media/external/images/media and its siblings: the second segment names the kind. */
    private fun table(uri: Uri) = uri.pathSegments[1]

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values))

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor = db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    override fun getType(uri: Uri): String? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
}
