// Part of the backend stand-in (see Backend): files served for download, and the OSS bucket uploads go to.
package com.pelnetro.backend.area;

import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Raw;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * GET /files/{name}: the stored bytes (content type from the name), HTTP 404 for an unknown name. Seeded with the
 * pictures, page and document the news content links to. OSS: token-for-sdk issues an STS token whose
 * endpoint is this server's /oss; a PUT of an object with an issued security token stores it here under its object
 * key (dir/name), which the app uses as the file id, and /files/{dir}/{name} serves it.
 */
public class FileArea implements Area {

    private static final String BUCKET = "bigapp";
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Set<String> securityTokens = ConcurrentHashMap.newKeySet();

    public FileArea() {
        files.put("atlas-1.png", picture(new Color(0x1E6FD9)));
        files.put("atlas-2.png", picture(new Color(0x2AAE67)));
        files.put("atlas-3.png", picture(new Color(0xE6162D)));
        files.put("notice.html", "<html><body><h3>办事指南</h3></body></html>".getBytes(StandardCharsets.UTF_8));
        files.put("guide.pdf", blankPdf());
    }

    @Override
    public void register(Backend backend) {
        backend.route("GET", "/files/{name}", request -> {
            byte[] bytes = files.get(request.param("name"));
            if (bytes == null) {
                JsonObject body = new JsonObject();
                body.addProperty("message", "文件不存在");
                return new Raw(404, body);
            }
            return bytes;
        });
        backend.route("GET", "/files/{dir}/{name}", request -> {
            byte[] bytes = files.get(request.param("dir") + "/" + request.param("name"));
            if (bytes == null) {
                JsonObject body = new JsonObject();
                body.addProperty("message", "文件不存在");
                return new Raw(404, body);
            }
            return bytes;
        });
        backend.route("GET", "/tongplatform/common/third-party-extranet/v1/alioss/token-for-sdk", request -> {
            JsonObject token = new JsonObject();
            token.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            String securityToken = UUID.randomUUID().toString().replace("-", "");
            securityTokens.add(securityToken);
            token.addProperty("securityToken", securityToken);
            token.addProperty("bucketName", BUCKET);
            token.addProperty("dir", "commondir");
            token.addProperty("url", backend.url() + "/files");
            token.addProperty("endpoint", backend.url() + "/oss");
            return token;
        });
        backend.route("PUT", "/oss/{bucket}/{dir}/{name}", request -> {
            JsonObject body = new JsonObject();
            if (!securityTokens.contains(String.valueOf(request.header("x-oss-security-token")))) {
                body.addProperty("Code", "InvalidSecurityToken");
                return new Raw(403, body);
            }
            if (!BUCKET.equals(request.param("bucket"))) {
                body.addProperty("Code", "NoSuchBucket");
                return new Raw(404, body);
            }
            files.put(request.param("dir") + "/" + request.param("name"), request.bytes());
            return true;
        });
    }

    public void put(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    private static byte[] picture(Color color) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A one-page PDF with its cross-reference table. */
    private static byte[] blankPdf() {
        String[] objects = {
                "<</Type/Catalog/Pages 2 0 R>>",
                "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 210 297]>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
