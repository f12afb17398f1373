package com.drararo.reportproblem.common.network

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

/**
 * Bytes take precedence over the file; if both are null, writeTo throws.
 */
class CustomRequestBody(
    private val dataBytes: ByteArray?,
    private val dataFile: File?,
    private val dataLength: Long,
    private val dataMediaType: MediaType,
    private val progressListener: ProgressListener
) : RequestBody() {

    interface ProgressListener {
        fun onProgressUpdate(uploadedSoFar: Long, totalLength: Long, percentageSoFar: Int)
    }

    private var uploadedSoFar: Long = 0L

    companion object {
        /**
         * Data is sent in 1024-byte chunks, each flushed and reported.
         */
        private const val DEFAULT_BUFFER_SIZE = 0x400
    }


    /**
     * Construct an instance for uploading the provided [bytes] data.
     *
     * @param bytes the raw data user wants to upload [Required]
     * @param mediaType the type of data user wants to upload [Required]
     * @param listener a [ProgressListener] to listen on to upload progress [Required]
     */
    constructor(bytes: ByteArray,
                mediaType: MediaType,
                listener: ProgressListener
    ) : this(bytes, null, bytes.size.toLong(), mediaType, listener)

    /**
     * Construct an instance for uploading the provided [file].
     *
     * @param file the file user wants to upload [Required]
     * @param mediaType the type of data user wants to upload [Required]
     * @param listener a [ProgressListener] to listen on to upload progress [Required]
     */
    constructor(file: File,
                mediaType: MediaType,
                listener: ProgressListener
    ) : this(null, file, file.length(), mediaType, listener)


    override fun contentType() = dataMediaType

    override fun contentLength() = dataLength

    /**
     * Serialized because uploadedSoFar is shared across calls.
     */
    @Synchronized
    override fun writeTo(sink: BufferedSink) {
        val inputStream = createInputStream()
        try {
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) {
                    break
                }

                sink.write(buffer, 0, read)
                // Flushing per chunk makes progress track bytes handed to the sink, not bytes held
                // in its buffer.
                sink.flush()

                uploadedSoFar += read
                // With empty data the first read returns -1, so this never runs and dataLength
                // zero is never divided by. Example: 512 of 2048 bytes gives 25.
                progressListener.onProgressUpdate(
                    uploadedSoFar,
                    dataLength,
                    ((uploadedSoFar * 100F) / dataLength).toInt(),
                )
            }
        } finally {
            // Close failures are only printed, so they never hide the upload's outcome.
            closeInputStream(inputStream)
        }
    }

    private fun closeInputStream(inputStream: InputStream) {
        try {
            inputStream.close()
        } catch (tr: Exception) {
            tr.printStackTrace()
        }
    }

    private fun createInputStream(): InputStream {
        return if (dataBytes != null) {
            ByteArrayInputStream(dataBytes)
        } else {
            dataFile?.let {
                FileInputStream(it)
            } ?: throw IllegalArgumentException("File and byte array are both null")
        }
    }
}
