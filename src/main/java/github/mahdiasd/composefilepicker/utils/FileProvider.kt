/*
 * Lists device media paths by querying the MediaStore external image, audio or video table, newest
 * first by DATE_ADDED. Each cursor row's DATA column becomes a PickerFile in an insertion-ordered
 * set, so sort order survives and equal entries appear once. The set is returned as an immutable
 * list. A null cursor yields an empty list. Only the image query can put a camera placeholder at
 * the front.
 */
package github.mahdiasd.composefilepicker.utils

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.util.Log
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

object FileProvider {

    internal fun getImage(context: Context, enableCamera : Boolean): ImmutableList<PickerFile> {
        // A LinkedHashSet keeps insertion order, so the placeholder stays first and rows stay in
        // descending date order.
        val files = mutableSetOf<PickerFile>()
        // Placeholder entry shown first so the picker can offer the camera
        if (enableCamera){
            files.add(PickerFile("show camera"))
        }
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID)
        // If the resolver returns null, the early return also discards the camera placeholder, so
        // the caller gets an empty list even when enableCamera is true.
        val cursor : Cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        ) ?: return emptyList<PickerFile>().toImmutableList()

        while (cursor.moveToNext()){
            // DATA is in the projection, so the column lookup finds it on every row.
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            val path = cursor.getString(columnIndex)
            files.add(PickerFile(path))
        }
        cursor.close()
        return files.toImmutableList()
    }
    internal fun getAudio(context: Context) : ImmutableList<PickerFile> {
        val files = mutableSetOf<PickerFile>()
        val projection = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA)
        val cursor : Cursor = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Audio.Media.DATE_ADDED + " DESC"
        ) ?: return emptyList<PickerFile>().toImmutableList()

        while (cursor.moveToNext()){
            val columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA)
            val path = cursor.getString(columnIndex)
            files.add(PickerFile(path))
        }

        cursor.close()
        // Logs the whole collected set at debug level, which can be long for large libraries.
        Log.d("TAG", "getAudio: $files")

        return files.toImmutableList()
    }


    internal fun getVideo(context: Context) : ImmutableList<PickerFile>{
        val files = mutableSetOf<PickerFile>()
        val projection = arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID)
        // Same pattern as the audio query, with video columns and ordering.
        val cursor : Cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Video.Media.DATE_ADDED + " DESC"
        ) ?: return emptyList<PickerFile>().toImmutableList()

        while (cursor.moveToNext()){
            val columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
            val path = cursor.getString(columnIndex)
            files.add(PickerFile(path))
        }
        cursor.close()

        return files.toImmutableList()
    }

}
