package com.selvono.plugin.corpluginimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.ac.plugin.PluginHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ACPluginImageTest {

    private final PluginHost host = new PluginHost();
    private final ACPluginImage plugin = new ACPluginImage(host.activity, host.view);

    private File png(String name, int width, int height) throws Exception {
        File file = new File(host.activity.getFilesDir(), "v1.2/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void getImageInfoGivesTypeAndSize() throws Exception {
        File image = png("photo.png", 30, 20);

        plugin.getImageInfo(new String[]{new JSONObject().put("src", image.getPath()).toString(), "1"});
        JSONObject info = PluginHost.json(host.awaitScript("cor.callback(1,false,0,"));

        assertEquals("png", info.getString("type"));
        assertEquals(30, info.getInt("width"));
        assertEquals(20, info.getInt("height"));
    }

    @Test
    public void previewOpensAtTheCurrentImage() throws Exception {
        String first = png("a.png", 4, 4).getPath();
        String second = png("b.png", 4, 4).getPath();
        JSONObject urls = new JSONObject().put("urls", new JSONArray().put(first).put(second)).put("current", second);
        plugin.previewImage(new String[]{urls.toString(), "3"});

        Intent preview = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void chosenImagesComeBackWithTheirSizes() throws Exception {
        File image = png("chosen.png", 8, 8);
        plugin.chooseImage(new String[]{"{\"count\":2}", "2"});
        ShadowActivity.IntentForResult picker = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(CustomImageSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(2, picker.intent.getIntExtra("count", 0));

        Intent data = new Intent().putStringArrayListExtra(ACPluginImage.KEY_DATA, new ArrayList<>(List.of(image.getPath())));
        shadowOf(host.activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
        JSONObject result = PluginHost.json(host.awaitScript("cor.callback(2,false,0,"));

        assertEquals(image.getPath(), result.getJSONArray("tempFilePaths").getString(0));
        assertEquals(String.valueOf(image.length()), result.getJSONArray("tempFiles").getJSONObject(0).getString("size"));
    }

    @Test
    public void savedImageAnswersThePage() throws Exception {
        File image = png("save.png", 6, 6);
        plugin.saveImageToPhotosAlbum(new String[]{new JSONObject().put("filePath", image.getPath()).toString(), "4"});
        assertEquals("cor.callback(4,false,0);", host.awaitScript("cor.callback(4,"));
    }

    @Test
    public void missingFilePathToastsItsText() {
        plugin.saveImageToPhotosAlbum(new String[]{"{}", "5"});
        assertEquals("图片路径不能为空", ShadowToast.getTextOfLatestToast());
    }
}
