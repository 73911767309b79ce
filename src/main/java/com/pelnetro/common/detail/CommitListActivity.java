package com.pelnetro.common.detail;

import android.os.Bundle;

import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 评论列表页，intent 的 id 为文章id
 */
public class CommitListActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_list);
        setCenterTitle(R.string.news_comment_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.commit_container, CommitNewsFragment.newInstance(getIntent().getStringExtra("id")))
                    .commit();
        }
    }
}
