package com.pelnetro.common;

import android.content.Context;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 大图（Fresco）的网络取图：经 Universal-Image-Loader 的下载器读取，支持 http、file、content、assets 等地址
 */
public class ElnImageDownloaderFetcher extends BaseNetworkFetcher<FetchState> {

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final BaseImageDownloader downloader;

    public ElnImageDownloaderFetcher(Context context) {
        downloader = new BaseImageDownloader(context.getApplicationContext());
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        return new FetchState(consumer, producerContext);
    }

    @Override
    public void fetch(final FetchState fetchState, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream stream = downloader.getStream(fetchState.getUri().toString(), null)) {
                    callback.onResponse(stream, -1);
                } catch (Throwable e) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
