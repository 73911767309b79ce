package com.pelnetro.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnetro.common.R;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * PDF 文档查看：下载到缓存目录后逐页显示
 */
public class DocumentMaterialPDFActivity extends CommonActivity {

    public static void startAction(Context context, String fileName, String filePath) {
        Intent intent = new Intent(context, DocumentMaterialPDFActivity.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_pdf);
        String fileName = getIntent().getStringExtra("fileName");
        setCenterTitle(fileName == null ? "" : fileName);
        showLoadingView();
        final String url = UniversalImageLoaderUtils.getFormatUrl(getIntent().getStringExtra("filePath"), 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Bitmap> pages = null;
                File file = null;
                try {
                    file = File.createTempFile("document", ".pdf", getCacheDir());
                    download(url, file);
                    pages = render(file);
                } catch (IOException | RuntimeException | OutOfMemoryError e) {
                    e.printStackTrace();
                } finally {
                    if (file != null) {
                        file.delete();
                    }
                }
                final List<Bitmap> result = pages;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPages(result);
                    }
                });
            }
        }).start();
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private List<Bitmap> render(File file) throws IOException {
        List<Bitmap> pages = new ArrayList<>();
        int width = getResources().getDisplayMetrics().widthPixels;
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages.add(bitmap);
                }
            }
        }
        return pages;
    }

    private void showPages(List<Bitmap> pages) {
        if (isFinishing()) {
            return;
        }
        hideLoadingView();
        if (pages == null) {
            ToastUtils.show(this, R.string.news_document_fail);
            return;
        }
        LinearLayout container = findViewById(R.id.pdf_pages);
        for (Bitmap page : pages) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(page);
            container.addView(imageView);
        }
    }
}
