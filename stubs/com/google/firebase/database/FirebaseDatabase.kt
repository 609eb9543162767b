/*
 * Stand-in for Firebase Realtime Database, which the registries here don't serve: only the members
 * the app calls. The database is a JSON document in the file that the system property
 * "firebase.database.file" names; listeners get their answer on the main thread.
 */
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.io.File

class FirebaseDatabase private constructor() {
    fun getReference(path: String) = DatabaseReference(path)

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance() = instance
    }
}

class DatabaseReference internal constructor(private val path: String) {
    /** Reads the document once and hands the listener the snapshot at this path, or onCancelled when it can't be read. */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        val mainThread = Handler(Looper.getMainLooper())
        try {
            val root = DataSnapshot(JSONObject(File(System.getProperty("firebase.database.file")).readText()))
            val snapshot = path.split('/').filter { it.isNotEmpty() }.fold(root) { node, key -> node.child(key) }
            mainThread.post { listener.onDataChange(snapshot) }
        } catch (e: Exception) {
            mainThread.post { listener.onCancelled(DatabaseError(e.toString())) }
        }
    }
}

class DataSnapshot internal constructor(private val data: Any?) {
    /** The value here: null where the path holds nothing. */
    val value: Any?
        get() = data.takeIf { it != JSONObject.NULL }

    fun child(path: String) = DataSnapshot((data as? JSONObject)?.opt(path))

    /** The value as the given type (a primitive type means its boxed one); a value of another type throws. */
    fun <T : Any> getValue(valueType: Class<T>): T? = valueType.kotlin.javaObjectType.cast(value)
}

class DatabaseError(val message: String)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
