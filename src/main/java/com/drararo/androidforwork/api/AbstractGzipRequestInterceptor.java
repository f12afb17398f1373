/*
 * Helpers that wrap a RequestBody and keep its content type. gzip is lazy: nothing is read until
 * OkHttp calls writeTo, and then the body streams through a GzipSink. forceContentLength reads the
 * given body into an in-memory Buffer at once and replays it, so the whole body must fit in
 * memory.
 */
package com.drararo.androidforwork.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Base of interceptors that gzip request bodies. gzip wraps a body so it is compressed as it is
 * written; forceContentLength buffers it once so the request carries a Content-Length instead of
 * being sent chunked.
 */
public abstract class AbstractGzipRequestInterceptor implements Interceptor {

    protected RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // The compressed length is not known in advance.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink writes the gzip trailer. Without the close, the compressed
                // stream would be incomplete.
                gzipSink.close();
            }
        };
    }

    protected RequestBody forceContentLength(final RequestBody requestBody) throws IOException {
        final Buffer buffer = new Buffer();
        // The body is written here rather than in writeTo. So an IOException from the wrapped
        // body, including any gzip wrapping, surfaces when forceContentLength is called.
        requestBody.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // snapshot copies the bytes without draining the buffer. The body can therefore be
                // written again, for example on a retry, with the same length.
                sink.write(buffer.snapshot());
            }
        };
    }
}
