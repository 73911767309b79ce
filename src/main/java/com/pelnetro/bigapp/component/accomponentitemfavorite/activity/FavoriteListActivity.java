/*
 * Shows the user's favorites as swipeable tabs, one fragment per favorite scope. The
 * comma-separated scope codes stored under the FAVORITE_RANGE preference decide which tabs exist.
 * Article favorites are built locally, the others are requested from other components through the
 * router, and each accepted fragment is appended together with its tab name. An edit button in the
 * title bar flips isEdit and broadcasts a FavoriteEditEvent over EventBus. The activity subscribes
 * to that same event, so its own posts and anyone else's come back to set isEdit and relabel the
 * button, and scrolling between pages leaves edit mode.
 */
package com.pelnetro.bigapp.component.accomponentitemfavorite.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemfavorite.R;
import com.pelnetro.bigapp.component.accomponentitemfavorite.adapter.SearchViewPagerAdapter;
import com.pelnetro.bigapp.component.accomponentitemfavorite.dto.SocialFavoriteResourceTypeEnum;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.module.favorite.BaseFavoriteListFragment;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoriteListActivity extends CommonActivity implements View.OnClickListener {
	SlidingTabLayout mTabLayout;
	ViewPager mViewPager;
	/**
	 * Fragments and tab titles are kept index-aligned: handleScopes adds to both lists together,
	 * and the adapter and tab layout read them as pairs.
	 */
	private List<BaseFavoriteListFragment> mListFragment = new ArrayList<>();
	private ArrayList<String> mTabNamesList = new ArrayList<>();
	private SearchViewPagerAdapter mPagerAdapter;

	/**
	 * Static, so it holds the button of whichever instance ran bindView most recently.
	 */
	public static TextView rightFit;

	/**
	 * Edit-mode flag, changed by the button, by page scrolling and by every FavoriteEditEvent
	 * received.
	 */
	private boolean isEdit; // 是否处于编辑模式

	public static void startAction(Context context) {
		Intent intent = new Intent(context, FavoriteListActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_activity_list);
		bindView();
		setCenterTitle("我的收藏");
		initViewPager();
		// Registered after bindView so setEditStatus can use rightFit; the matching unregister is
		// in onDestroy.
		EventBus.getDefault().register(this);
	}


	public void bindView() {
		mTabLayout = (SlidingTabLayout) findViewById(R.id.m_tablayout);
		mViewPager = (ViewPager) findViewById(R.id.m_viewpager);
		rightFit = (TextView) findViewById(R.id.right_fit);
		rightFit.setText(R.string.edit);
		rightFit.setVisibility(View.VISIBLE);
		rightFit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		rightFit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the flag changes here; the label is updated when the posted event comes
				// back to onEventMainThread.
				isEdit = !isEdit;
				postEditEvent();
			}
		});
	}

	/**
	 * 发送状态
	 */
	public void postEditEvent() {
		BaseFavoriteListFragment.FavoriteEditEvent commentDialogEvent = new BaseFavoriteListFragment.FavoriteEditEvent();
		commentDialogEvent.setEdit(isEdit);
		EventBus.getDefault().post(commentDialogEvent);
	}

	/**
	 * 状态改变
	 */
	public void setEditStatus() {
		if (isEdit) {
			rightFit.setText("完成");
		} else {
			rightFit.setText(R.string.edit);
		}
	}


	private void initViewPager() {
		FragmentManager manager = getSupportFragmentManager();
		mListFragment.clear();
		mTabNamesList.clear();
		// Tab order follows the stored order: two codes separated by a comma give two handleScopes
		// calls, first code first. Codes that match no case add nothing.
		String scopeStr = (String) SharedPreferencesUtil.get(mCommonContext, "FAVORITE_RANGE", "");
		String[] scopes = scopeStr.split(",");
		for (String scope : scopes) {
			handleScopes(scope);
		}
		mPagerAdapter = new SearchViewPagerAdapter(mListFragment, mTabNamesList, getSupportFragmentManager());
		// With a single tab the strip is hidden; with two or more it is shown.
		int pageSize = mTabNamesList.size();
		if (pageSize > 1) {
			mTabLayout.setVisibility(View.VISIBLE);
		} else {
			mTabLayout.setVisibility(View.GONE);
		}
		if (pageSize > 3) {
			//多余3个采用不等分
			mTabLayout.setTabSpaceEqual(false);
		} else {
			mTabLayout.setTabSpaceEqual(true);
		}
		mTabLayout.setTabSpaceEqual(true);
		// Keeps every page alive so switching tabs does not rebuild the favorite lists.
		mViewPager.setOffscreenPageLimit(pageSize);
		mViewPager.setAdapter(mPagerAdapter);
		mTabLayout.setViewPager(mViewPager, mTabNamesList.toArray(new String[pageSize]));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// onPageScrolled fires many times during one swipe. The guard means only the first
				// call while editing clears the flag and posts; later calls see false and do
				// nothing.
				if (isEdit) {
					isEdit = !isEdit;
					postEditEvent();
				}
			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void handleScopes(String scope) {
		// Each recognised code adds one fragment and one tab name. Router-backed tabs are added
		// only inside the callback, and only when the result is non-null with code 0, so a failing
		// component contributes no tab.
		switch (scope) {
			case "10000003":
				ArticleFavoriteListFragment fragment = ArticleFavoriteListFragment.createNew();
				mListFragment.add(fragment);
				mTabNamesList.add(SocialFavoriteResourceTypeEnum.ARTICLE.getNameCn());
				break;
			case "10000005":
				ACRouter.getACRouter().getmClient().invoke(
						mCommonContext,
						new ACUri("ACComponentItemBusiOpportunity://method/getFavoriteListView"),
						new RouterCallback<BaseFavoriteListFragment>() {
							@Override
							public void callback(Result<BaseFavoriteListFragment> result) {
								if (null != result && result.getCode() == 0) {
									BaseFavoriteListFragment baseFavoriteListFragment = result.getData();
									mListFragment.add(baseFavoriteListFragment);
									mTabNamesList.add(SocialFavoriteResourceTypeEnum.BUSINESS_OPPORTUNITY.getNameCn());
								}
							}
						}
				);
				break;
			case "10000007":
				ACRouter.getACRouter().getmClient().invoke(
						mCommonContext,
						new ACUri("ACComponentItemInvestmentInvitation://method/getFavoriteListView"),
						new RouterCallback<BaseFavoriteListFragment>() {
							@Override
							public void callback(Result<BaseFavoriteListFragment> result) {
								if (null != result && result.getCode() == 0) {
									BaseFavoriteListFragment baseFavoriteListFragment = result.getData();
									mListFragment.add(baseFavoriteListFragment);
									mTabNamesList.add(SocialFavoriteResourceTypeEnum.INVEST_PROJECT.getNameCn());
								}
							}
						}
				);
				break;
			case "10000008":
				ACRouter.getACRouter().getmClient().invoke(
						mCommonContext,
						new ACUri("ACComponentItemGovService://method/getFavoriteListView"),
						new RouterCallback<BaseFavoriteListFragment>() {
							@Override
							public void callback(RouterCallback.Result<BaseFavoriteListFragment> result) {
								if (null != result && result.getCode() == 0) {
									BaseFavoriteListFragment baseFavoriteListFragment = result.getData();
									mListFragment.add(baseFavoriteListFragment);
									mTabNamesList.add(SocialFavoriteResourceTypeEnum.SERVICE_GUIDE.getNameCn());
								}
							}
						}
				);
				break;
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.right_fit) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it EventBus would keep delivering to,
		// and referencing, the destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(BaseFavoriteListFragment.FavoriteEditEvent event) {
		// Adopts the event's state rather than toggling it, so the flag and the label match
		// whichever party posted.
		isEdit = event.isEdit();
		setEditStatus();
	}
}
