/*
 * Base fragment that inflates its layout once, keeps it in mRootView across view recreations and
 * runs the subclass's init and then loadData each time onCreateView is called. checkMoudle unwraps
 * server responses the same way BaseActivity does, but opens the login screen without the
 * isForcequit extra.
 */
package com.garriro.tradingmarket.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {
    protected View mRootView;
    protected Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and ButterKnife binding happen only on the first call; later calls reuse the
        // same root.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            mUnbinder = ButterKnife.bind(this, mRootView);
        }
        // Unlike inflation, these run on every onCreateView.
        init();
        loadData();
        return mRootView;
    }

    public abstract int getLayoutId();

    protected abstract void init();

    protected abstract void loadData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding waits for onDestroy, matching the root view that outlives onDestroyView.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Returns content for status 0, else toasts the error and returns null; 401 and 4004 need an
     * attached fragment, since getActivity() is used to finish.
     */
    public <T> T checkMoudle(BaseMoudle<T> moudle) {
        if (moudle.getStatusCode() == 0) {
            return moudle.getContent();
        } else {
            switch (moudle.getStatusCode()) {
                case 401:
                    //重新登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    App.exitApp();
                    App.mToken = "";
                    getActivity().finish();
                    break;
                case 4004:
                    //重新登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    App.exitApp();
                    App.mToken = "";
                    getActivity().finish();
                    break;
            }
            ToastUtils.showShortToast(moudle.getErrorMessage());
            return null;
        }
    }

}
