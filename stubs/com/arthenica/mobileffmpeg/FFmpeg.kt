/*
 * Stand-in for mobile-ffmpeg, which the registries here don't serve: executeAsync hands the same
 * arguments to Debian's ffmpeg binary off the main thread and calls back with its exit code.
 */
package com.arthenica.mobileffmpeg

import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread

object FFmpeg {
    private val lastExecutionId = AtomicLong()

    @JvmStatic
    fun executeAsync(arguments: Array<String>, executeCallback: ExecuteCallback): Long {
        val executionId = lastExecutionId.incrementAndGet()
        thread(name = "ffmpeg-$executionId") {
            val returnCode = try {
                ProcessBuilder(listOf("ffmpeg") + arguments).redirectInput(File("/dev/null"))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start().waitFor()
            } catch (e: IOException) {
                1
            }
            executeCallback.apply(executionId, returnCode)
        }
        return executionId
    }
}

fun interface ExecuteCallback {
    fun apply(executionId: Long, returnCode: Int)
}
