/*
 * Fragment that defers init and loadData until its view exists and it is visible to the user,
 * running them at most once while hasLoad is true. setUserVisibleHint and onCreateView each try
 * the load, so it happens in whichever comes second. With lazy loading off, both run on every
 * onCreateView.
 */
package com.garriro.tradingmarket.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class LazyFragment extends BaseFragment {

	/**
	 * Read in doBeforeChildOnCreateViewCompleted, so setLazyEnable must be called before the view
	 * is created.
	 */
	private boolean lazyEnable = true;//是否延迟加载

	private boolean isPrepared = false;
	/**
	 * 标志位，标志Fragment是否可以见
	 */
	private boolean isVisible = false;
	/**
	 * 标志位，标志已经初始化完成
	 */
	protected boolean hasLoad = false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Overrides BaseFragment without calling super, so the parent's direct init and loadData
		// calls are skipped.
		if (mRootView == null) {
			mRootView = inflater.inflate(getLayoutId(), container, false);
			mUnbinder = ButterKnife.bind(this, mRootView);
		}
		lifeCycleMethod();//生命周期函数回调 创建的时候调用
		doBeforeChildOnCreateViewCompleted();
		return mRootView;
	}

	public void setLazyEnable(boolean lazyEnable) {
		this.lazyEnable = lazyEnable;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A visible hint arriving before the view exists only sets isVisible; the load then
		// happens in onCreateView.
		if (getUserVisibleHint()) {
			isVisible = true;
			judgeToLazyLoad();
		} else {
			isVisible = false;
		}

	}

	/**
	 * 在onCreateView中获取到mRootView后调用-----子类可按业务需求来重写该方法
	 */
	public void doBeforeChildOnCreateViewCompleted() {
		this.isPrepared = true;
		if (lazyEnable) {
			judgeToLazyLoad();
		}else{
			init();
			loadData();
		}
	}

	private void judgeToLazyLoad() {
		// Needs a created view and visibility; hasLoad stops repeats, and a subclass can reset it
		// to reload on the next visibility change.
		if (!isPrepared || !isVisible || hasLoad) {
			return;
		}
		hasLoad = true;//增加这个 更为保险
		//这时候已经把所有view 初始化
		init();
		loadData();
	}

	//获得这个view 后还需要把其他数据加载好才能进行别的初始化数据 可以在这里进行 如： 设置view的标志位
	protected void lifeCycleMethod() {

	}

	@Override
	protected abstract void init();

	@Override
	public abstract int getLayoutId();

	@Override
	protected abstract void loadData();

}
