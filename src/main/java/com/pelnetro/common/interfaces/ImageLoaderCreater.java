package com.pelnetro.common.interfaces;

/**
 * 持有应用使用的图片加载器
 */
public class ImageLoaderCreater {

    private static final ImageLoaderCreater instance = new ImageLoaderCreater();
    private IImageloader imageLoader;

    private ImageLoaderCreater() {
    }

    public static ImageLoaderCreater getInstance() {
        return instance;
    }

    /**
     * 以无参构造创建加载器，失败时保持未设置
     */
    public void init(Class<? extends IImageloader> loaderClass) {
        try {
            imageLoader = loaderClass.newInstance();
        } catch (Exception e) {
            imageLoader = null;
        }
    }

    /**
     * 未初始化时为 null
     */
    public IImageloader getImageLoader() {
        return imageLoader;
    }
}
