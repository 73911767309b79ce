// Stand-in for GSYVideoPlayer's GSYVideoBaseManager (media engine, not served): there is no engine to take options.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

public abstract class GSYVideoBaseManager {
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
    }
}
