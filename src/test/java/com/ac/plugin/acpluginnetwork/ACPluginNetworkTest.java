package com.ac.plugin.acpluginnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ac.plugin.PluginHost;
import com.ac.plugin.PluginTestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ACPluginNetworkTest {

    private PluginTestServer server;
    private PluginHost host;
    private ACPluginNetwork plugin;

    @Before
    public void setUp() throws Exception {
        server = new PluginTestServer();
        host = new PluginHost();
        plugin = new ACPluginNetwork(host.activity, host.view);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void requestReachesServerAndPageGetsAnswer() throws Exception {
        JSONObject get = new JSONObject().put("id", "r1").put("url", server.url("/echo"))
                .put("data", new JSONObject().put("q", "办事"));
        plugin.request(new String[]{get.toString(), "7"});
        JSONObject answer = PluginHost.json(host.awaitScript("cor.callback(7,false,0,"));
        assertEquals("200", answer.getString("statusCode"));
        assertEquals("GET", answer.getJSONObject("data").getString("method"));
        assertEquals("q=办事", answer.getJSONObject("data").getString("query"));

        JSONObject post = new JSONObject().put("id", "r2").put("url", server.url("/echo")).put("method", "POST")
                .put("header", new JSONObject().put("Content-Type", "application/json"))
                .put("data", new JSONObject().put("name", "张三"));
        plugin.request(new String[]{post.toString(), "8"});
        answer = PluginHost.json(host.awaitScript("cor.callback(8,false,0,")).getJSONObject("data");
        assertEquals("POST", answer.getString("method"));
        assertEquals("张三", new JSONObject(answer.getString("body")).getString("name"));
    }

    @Test
    public void postWithoutHeaderIsSent() throws Exception {
        JSONObject post = new JSONObject().put("id", "r3").put("url", server.url("/echo")).put("method", "POST")
                .put("data", new JSONObject().put("name", "李四"));
        plugin.request(new String[]{post.toString(), "11"});
        JSONObject answer = PluginHost.json(host.awaitScript("cor.callback(11,false,0,")).getJSONObject("data");
        assertEquals("POST", answer.getString("method"));
        assertEquals("李四", new JSONObject(answer.getString("body")).getString("name"));
    }

    @Test
    public void uploadSendsNameAndFormData() throws Exception {
        File file = new File(host.activity.getCacheDir(), "证件.txt");
        Files.write(file.toPath(), "file-content".getBytes());
        JSONObject upload = new JSONObject().put("id", "u1").put("url", server.url("/upload"))
                .put("filePath", file.getPath()).put("name", "file")
                .put("formData", new JSONObject().put("kind", "身份证"));

        plugin.uploadFile(new String[]{upload.toString(), "9"});
        JSONObject answer = PluginHost.json(host.awaitScript("cor.callback(9,false,0,"));

        assertEquals(200, answer.getInt("statusCode"));
        String body = server.lastUploadBody;
        assertEquals(body.getBytes("UTF-8").length, answer.getJSONObject("data").getInt("received"));
        assertTrue(body.contains("Content-Disposition: form-data; name=\"kind\"\r\n\r\n身份证\r\n"));
        assertTrue(body.contains("Content-Disposition: form-data; name=\"file\"; filename=\"证件.txt\"\r\n\r\nfile-content"));
        assertFalse(body.contains("\u00a0"));
    }

    @Test
    public void requestAbortCancelsTheRequest() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            JSONObject get = new JSONObject().put("id", "slow").put("url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            plugin.request(new String[]{get.toString(), "10"});
            assertEquals("成功", plugin.requestAbort(new String[]{"slow"}));
            assertEquals("-1", PluginHost.json(host.awaitScript("cor.callback(10,false,-1,")).getString("statusCode"));
        }
    }

    @Test
    public void aNewDownloadKeepsTheEarlierDownloadedFile() throws Exception {
        server.files.put("first.txt", "first".getBytes("UTF-8"));
        server.files.put("second.txt", "second".getBytes("UTF-8"));
        plugin.downloadFile(new String[]{new JSONObject().put("id", "d1").put("url", server.url("/files/first.txt")).toString(), "12"});
        String first = PluginHost.json(host.awaitScript("cor.callback(12,false,0,")).getString("tempFilePath");
        plugin.downloadFile(new String[]{new JSONObject().put("id", "d2").put("url", server.url("/files/second.txt")).toString(), "13"});
        host.awaitScript("cor.callback(13,false,0,");
        assertEquals("first", new String(Files.readAllBytes(new File(first).toPath()), "UTF-8"));
    }
}
