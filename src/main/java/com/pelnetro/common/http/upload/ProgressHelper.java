package com.pelnetro.common.http.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 给请求体加上写出进度回调
 */
public class ProgressHelper {

    public static RequestBody addProgressRequestListener(final RequestBody body, final UIProgressRequestListener listener) {
        if (listener == null) {
            return body;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final long current = written;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUIRequestProgress(current, total, current == total);
                            }
                        });
                    }
                });
                body.writeTo(progressSink);
                progressSink.flush();
            }
        };
    }
}
