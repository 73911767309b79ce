// Stand-in for BigImageViewer's FrescoImageLoader module (com.github.piasy.biv.loader.fresco): fetches images through Fresco into local files for BigImageView.
package com.github.piasy.biv.loader.fresco;

import android.content.Context;
import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.metadata.ImageInfoExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 大图加载：已在 Fresco 磁盘缓存中的直接返回缓存文件，否则经 Fresco 下载后写入临时文件
 */
public final class FrescoImageLoader implements ImageLoader {
    private final Context appContext;
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Map<Integer, DataSource<CloseableReference<PooledByteBuffer>>> requests = new ConcurrentHashMap<>();

    private FrescoImageLoader(Context appContext) {
        this.appContext = appContext;
    }

    public static FrescoImageLoader with(Context context, ImagePipelineConfig config) {
        Fresco.initialize(context, config);
        return new FrescoImageLoader(context.getApplicationContext());
    }

    @Override
    public void loadImage(final int requestId, Uri uri, final Callback callback) {
        ImageRequest request = ImageRequest.fromUri(uri);
        File cached = cachedFile(request);
        if (cached != null) {
            callback.onCacheHit(ImageInfoExtractor.getImageType(cached), cached);
            callback.onSuccess(cached);
            return;
        }
        cancel(requestId);
        callback.onStart();
        final DataSource<CloseableReference<PooledByteBuffer>> source =
                Fresco.getImagePipeline().fetchEncodedImage(request, null);
        requests.put(requestId, source);
        source.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                if (!dataSource.isFinished()) {
                    return;
                }
                requests.remove(requestId);
                CloseableReference<PooledByteBuffer> result = dataSource.getResult();
                try {
                    if (result == null) {
                        throw new IOException("empty image");
                    }
                    File file = writeTempFile(result.get());
                    callback.onFinish();
                    callback.onCacheMiss(ImageInfoExtractor.getImageType(file), file);
                    callback.onSuccess(file);
                } catch (IOException e) {
                    callback.onFinish();
                    callback.onFail(e);
                } finally {
                    CloseableReference.closeSafely(result);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                requests.remove(requestId);
                callback.onFinish();
                callback.onFail(new Exception(dataSource.getFailureCause()));
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                callback.onProgress((int) (dataSource.getProgress() * 100));
            }
        }, executor);
    }

    @Override
    public void prefetch(Uri uri) {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), null);
    }

    @Override
    public void cancel(int requestId) {
        DataSource<CloseableReference<PooledByteBuffer>> source = requests.remove(requestId);
        if (source != null) {
            source.close();
        }
    }

    @Override
    public void cancelAll() {
        for (Integer requestId : requests.keySet()) {
            cancel(requestId);
        }
    }

    private File cachedFile(ImageRequest request) {
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache()
                .getResource(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null));
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }

    private File writeTempFile(PooledByteBuffer buffer) throws IOException {
        File dir = new File(appContext.getCacheDir(), "big_image");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = File.createTempFile("biv_", null, dir);
        try (InputStream in = new PooledByteBufferInputStream(buffer); OutputStream out = new FileOutputStream(file)) {
            byte[] bytes = new byte[8192];
            int count;
            while ((count = in.read(bytes)) != -1) {
                out.write(bytes, 0, count);
            }
        }
        return file;
    }
}
