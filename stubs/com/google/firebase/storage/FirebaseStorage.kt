/*
 * Stand-in for Firebase Storage, which the registries here don't serve: only the members the app
 * calls. The bucket is the folder that the system property "firebase.storage.dir" names. A download
 * URL is https://<firebase.storage.host>/v0/b/<bucket>/o/<percent-encoded path>?alt=media&token=<token>,
 * and getReferenceFromUrl reads it back. Results are play-services-tasks Tasks, so listeners run on
 * the main thread. Like Firebase, it serves each object at its download URL (see DownloadServer).
 */
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileNotFoundException
import java.net.BindException
import java.net.InetSocketAddress
import java.util.UUID
import javax.net.ssl.SSLContext

class FirebaseStorage private constructor() {
    val reference: StorageReference
        get() = StorageReference("")

    /** The object that a download URL names. */
    fun getReferenceFromUrl(fullUrl: String): StorageReference {
        val segments = Uri.parse(fullUrl).pathSegments
        require(segments.size == 5 && segments[3] == "o") { "Not a download URL: $fullUrl" }
        return StorageReference(segments[4])
    }

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance() = instance
    }
}

class StorageReference internal constructor(val path: String) {
    internal val file: File
        get() = File(bucket(), path)

    fun child(pathString: String) = StorageReference(if (path.isEmpty()) pathString else "$path/$pathString")

    /** The files directly in this folder, by name; fails when the bucket can't be read. */
    fun listAll(): Task<ListResult> = task {
        if (!bucket().isDirectory) throw FileNotFoundException("No storage bucket at ${bucket()}")
        ListResult(file.listFiles().orEmpty().filter { it.isFile }.sortedBy { it.name }.map { child(it.name) })
    }

    val downloadUrl: Task<Uri>
        get() = task {
            if (!file.isFile) throw FileNotFoundException("Object does not exist at location: $path")
            DownloadServer.start()
            val token = UUID.nameUUIDFromBytes(path.toByteArray())
            Uri.parse("https://${System.getProperty("firebase.storage.host")}/v0/b/${bucket().name}/o/${Uri.encode(path)}?alt=media&token=$token")
        }

    /** Copies the object to destinationFile; the result is the number of bytes copied. */
    fun getFile(destinationFile: File): Task<Long> = task { file.copyTo(destinationFile, overwrite = true).length() }

    private fun <T> task(work: () -> T): Task<T> =
        try {
            Tasks.forResult(work())
        } catch (e: Exception) {
            Tasks.forException(e)
        }
}

class ListResult internal constructor(val items: List<StorageReference>)

private fun bucket() = File(System.getProperty("firebase.storage.dir") ?: "")

/**
 * Answers GET /v0/b/<bucket>/o/<percent-encoded path> over HTTPS at firebase.storage.host with the
 * object's bytes, read from the bucket folder at request time, or 404. Its certificate is the key of
 * the JVM's default SSLContext (the javax.net.ssl.keyStore setting). Started once, by the first
 * download URL handed out; when the port is taken already, another Robolectric sandbox of this JVM
 * serves it.
 */
private object DownloadServer {
    private var started = false

    @Synchronized
    fun start() {
        if (started) return
        started = true
        val (host, port) = System.getProperty("firebase.storage.host").split(":")
        val server = try {
            HttpsServer.create(InetSocketAddress(host, port.toInt()), 0)
        } catch (e: BindException) {
            return
        }
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getDefault())
        server.createContext("/v0/b/") { exchange ->
            try {
                val path = exchange.requestURI.rawPath
                val file = runCatching { FirebaseStorage.getInstance().getReferenceFromUrl(path).file }.getOrNull()
                if (exchange.requestMethod == "GET" && file?.isFile == true && Uri.parse(path).pathSegments[2] == bucket().name) {
                    val bytes = file.readBytes()
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.write(bytes)
                } else {
                    exchange.sendResponseHeaders(404, -1)
                }
            } finally {
                exchange.close()
            }
        }
        server.start()
    }
}
