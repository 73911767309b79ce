package com.pelnetro.bigapp.framework.frameworkphotoselector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.bigapp.framework.frameworkphotoselector.photo.ImagePreviewActivity;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.utils.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从媒体库选择图片或视频。单选、视频模式点选即返回；多选模式点“完成”返回；裁剪模式选中后进入裁剪页，返回裁剪结果
 */
public class PhotoChooserActivity extends CommonActivity {

    private static final int REQUEST_TAKE_PHOTO = 0;

    private PhotoChooser.Mode mode;
    private int maxSelectCount;
    private long maxSingleSize;
    private boolean showCamera;
    private String cameraPhotoPath;
    private final List<ImageItem> items = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private Menu menu;
    private TextView previewView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_chooser);
        setCenterTitle(R.string.photo_chooser_title);
        Intent intent = getIntent();
        String modeName = intent.getStringExtra(PhotoChooser.KEY_MODE);
        mode = modeName == null ? PhotoChooser.Mode.MULTIPLE_PHOTO : PhotoChooser.Mode.valueOf(modeName);
        maxSelectCount = intent.getIntExtra(PhotoChooser.KEY_MAX_SELECT_COUNT, 9);
        Object maxSize = intent.getExtras() == null ? null : intent.getExtras().get(PhotoChooser.KEY_MAX_SINGLE_SIZE);
        maxSingleSize = maxSize instanceof Number ? ((Number) maxSize).longValue() : 0;
        showCamera = intent.getBooleanExtra(PhotoChooser.KEY_SHOW_CAMERA, false) && mode != PhotoChooser.Mode.SINGLE_VIDEO;
        for (ImageItem item : AgainsterHelper.getDataList(this, 0)) {
            if (item.isVideo() == (mode == PhotoChooser.Mode.SINGLE_VIDEO) || includeVideo()) {
                items.add(item);
            }
        }
        previewView = findViewById(R.id.photo_chooser_preview);
        previewView.setVisibility(mode == PhotoChooser.Mode.MULTIPLE_PHOTO ? View.VISIBLE : View.GONE);
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreviewActivity.startAction(PhotoChooserActivity.this, 0, selected);
            }
        });
        AgainsterHelper.onChangeBtPreview(this, previewView, 0);
        GridView grid = findViewById(R.id.photo_chooser_grid);
        adapter = new ChooserAdapter();
        grid.setAdapter(adapter);
    }

    /**
     * 图片模式下是否也列出视频
     */
    protected boolean includeVideo() {
        return false;
    }

    /**
     * 选中一个视频：默认按路径返回
     */
    protected void onVideoChosen(ImageItem item) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(item.getImagePath());
        finishWithResult(paths);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mode != PhotoChooser.Mode.MULTIPLE_PHOTO) {
            return false;
        }
        this.menu = menu;
        AgainsterHelper.onChangeOptionsMenu(this, menu, maxSelectCount, selected.size());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_finish) {
            finishWithResult(selected);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onItemClick(ImageItem item) {
        if (AgainsterHelper.isOutOfSizeLimit(this, maxSingleSize, item.getSize())) {
            return;
        }
        if (item.isVideo()) {
            onVideoChosen(item);
            return;
        }
        switch (mode) {
            case CUT:
                File output = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                UCrop.of(Uri.fromFile(new File(item.getImagePath())), Uri.fromFile(output)).start(this);
                break;
            case MULTIPLE_PHOTO:
                if (selected.contains(item.getImagePath())) {
                    selected.remove(item.getImagePath());
                } else if (selected.size() >= maxSelectCount) {
                    ToastUtils.show(this, getString(R.string.photo_chooser_max, maxSelectCount));
                } else {
                    selected.add(item.getImagePath());
                }
                AgainsterHelper.onChangeOptionsMenu(this, menu, maxSelectCount, selected.size());
                AgainsterHelper.onChangeBtPreview(this, previewView, selected.size());
                adapter.notifyDataSetChanged();
                break;
            default:
                ArrayList<String> paths = new ArrayList<>();
                paths.add(item.getImagePath());
                finishWithResult(paths);
                break;
        }
    }

    private void finishWithResult(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoChooser.KEY_DATA, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == UCrop.REQUEST_CROP) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(cameraPhotoPath);
            finishWithResult(paths);
        }
    }

    private class ChooserAdapter extends BaseAdapter {

        private int offset() {
            return showCamera ? 1 : 0;
        }

        @Override
        public int getCount() {
            return items.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? null : items.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(PhotoChooserActivity.this).inflate(R.layout.item_photo_chooser, parent, false);
            ImageView image = view.findViewById(R.id.item_photo_chooser_image);
            TextView label = view.findViewById(R.id.item_photo_chooser_label);
            if (position < offset()) {
                image.setImageResource(R.drawable.icon_photo_camera);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cameraPhotoPath = new AgainsterHelper().takePhoto(PhotoChooserActivity.this);
                    }
                });
                return view;
            }
            final ImageItem item = items.get(position - offset());
            Glide.with(PhotoChooserActivity.this).load(new File(item.getThumbnailPath())).into(image);
            label.setText(item.isVideo() ? item.getShowTime() : "");
            view.setSelected(selected.contains(item.getImagePath()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
            return view;
        }
    }
}
