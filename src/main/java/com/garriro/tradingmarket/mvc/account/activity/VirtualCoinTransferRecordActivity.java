/*
 * Screen for virtual-coin transfer records. One AccountService.queryVirtualCoinRecord response
 * fills two record lists, and a toolbar popup picks which list the adapter shows. Rows come 20 per
 * page: a footer tap loads more, a swipe reloads, and the search button reloads the range picked
 * in TimeSelectDialog. Two page counters exist, page for plain fetches and timechoosepage for date
 * searches; loadMore picks one by whether both date texts are filled. queryRecordList is the one
 * fetch path: page "0" replaces the lists, later pages append, and a failure rolls its counter
 * back.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.animation.SlideExit.SlideTopExit;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.adapter.VirtualCoinTransferRecordAdapter;
import com.garriro.tradingmarket.mvc.account.ui.RecordWindow;
import com.garriro.tradingmarket.mvc.account.ui.TimeSelectDialog;
import com.garriro.tradingmarket.mvc.account.utils.ListViewUtil;
import com.garriro.tradingmarket.mvc.model.VirtualCoinRecordData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.customanim.CustomBounceTopEnter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VirtualCoinTransferRecordActivity extends BaseActivity {

	@BindView(R.id.tv_begin_time)
	TextView tvBeginTime;
	@BindView(R.id.tv_end_time)
	TextView tvEndTime;
	@BindView(R.id.lv)
	ListView lv;
	@BindView(R.id.btn_search)
	Button btnSearch;
	@BindView(R.id.srl_refresh)
	SwipeRefreshLayout srlRefresh;

	private VirtualCoinRecordData mData = null;
	private VirtualCoinTransferRecordAdapter mAdapter;
	private MenuItem menuItem;
	private String[] popupTitles;
	/**
	 * Index into popupTitles of the list on show: 0 pairs with mMyzcs, and any other value pairs
	 * with mMyzrs.
	 */
	private int popupCur = 0;
	/**
	 * Page counter used while either date text is empty. loadData resets it to 0 and loadMore
	 * increments it.
	 */
	private int page = 0;
	/**
	 * Page counter for date searches. It starts at -1 and is set to 0 by a search, or by a refresh
	 * with both dates filled, so a footer tap before any search requests page 0.
	 */
	private int timechoosepage = -1;
	private int size = 20;
	/**
	 * Range bounds in epoch seconds, sent with every query whichever counter is used. The 0 here
	 * and the creation-time value in endTime apply until the date dialog replaces them.
	 */
	private int startTime = 0;
	private int endTime = (int) (System.currentTimeMillis() / 1000);
	/**
	 * Both lists are handed to the adapter in init and are only cleared or appended in place, so
	 * the adapter keeps seeing the same objects.
	 */
	private ArrayList<VirtualCoinRecordData.Myzcs> mMyzcs = new ArrayList<VirtualCoinRecordData.Myzcs>();
	private ArrayList<VirtualCoinRecordData.Myzrs> mMyzrs = new ArrayList<VirtualCoinRecordData.Myzrs>();
	//底部加载更多
	private View mFooter, mFooterParent;
	private TimeSelectDialog mTimeDialog;


	/**
	 * Runs setFooter before lv.setAdapter, the order that older ListView versions require for
	 * footer views.
	 */
	@Override
	protected void init() {
		setTitle(R.string.account_virtual_transfer_record);

		popupTitles = new String[]{getString(R.string.account_record_transfer), getString(R.string.account_record_income)};

		mToolbar.inflateMenu(R.menu.tools_menu);
		menuItem = mToolbar.getMenu().findItem(R.id.setting);
		menuItem.setIcon(R.drawable.account_filter_normal);

		setFooter();
		mAdapter = new VirtualCoinTransferRecordAdapter(this, mMyzcs, mMyzrs);
		lv.setAdapter(mAdapter);
		intListener();
	}

	/**
	 * 添加底部布局初始化
	 */
	private void setFooter() {
		mFooterParent = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
		mFooter = mFooterParent.findViewById(R.id.mFooter);
		// The footer is added as a non-selectable row. The parent stays in the list and clickable;
		// only the inner mFooter view is hidden or shown.
		lv.addFooterView(mFooterParent, null, false);
		mFooterParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		hideAndshowFooter();
	}

	/**
	 * 隐藏、显示底部布局
	 */
	private void hideAndshowFooter() {
		// Shows the footer only when the list chosen by popupCur has at least one row. A null or
		// empty list hides it.
		if (popupCur == 0) {
			if (mMyzcs == null || mMyzcs.size() == 0) {
				mFooter.setVisibility(View.GONE);
			} else {
				mFooter.setVisibility(View.VISIBLE);
			}
		} else {
			if (mMyzrs == null || mMyzrs.size() == 0) {
				mFooter.setVisibility(View.GONE);
			} else {
				mFooter.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 底部点击加载更多
	 */
	private void loadMore() {
		// The counter is chosen from the date texts, not from whether a search ran. Both paths
		// send the current startTime and endTime fields.
		if (TextUtils.isEmpty(tvBeginTime.getText()) || TextUtils.isEmpty(tvEndTime.getText())) {
			page++;
			queryRecordList(page + "", size + "", startTime, endTime);
		} else {
			timechoosepage++;
			queryRecordListByTime();
		}
	}

	private void intListener() {
		mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (menuItem.getItemId() == R.id.setting) {
					showChooseRecordDialog(popupTitles[popupCur]);
				}
				return true;
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//listview滑到顶部才有会滑到自己的效果,判断第一个item否已经显示在顶部,否则重置为禁用状态
				boolean enable = true;
				// Swipe-to-refresh is enabled only when item 0 is the first visible one and its
				// view's top is at 0. With no child views it stays enabled.
				if (lv != null && lv.getChildCount() > 0) {
					boolean firstItemAtTop = lv.getFirstVisiblePosition() == 0;
					boolean firstChildAtTop = lv.getChildAt(0).getTop() == 0;

					if (!firstItemAtTop || !firstChildAtTop) {
						enable = false;
					}
				}
				// Any scroll event also stops a running refresh spinner.
				if (srlRefresh.isRefreshing()) {
					srlRefresh.setRefreshing(false);
				}
				srlRefresh.setEnabled(enable);
			}
		});
		srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The 500 ms delay runs before the fetch. Without both dates the list reloads from
				// page 0; otherwise the date-filtered list reloads from its page 0.
				srlRefresh.postDelayed(new Runnable() {
					@Override
					public void run() {
						String beginTime = tvBeginTime.getText().toString();
						String endTime = tvEndTime.getText().toString();
						if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)) {
							loadData();
						} else {
							timechoosepage = 0;
							queryRecordListByTime();
						}
					}
				}, 500);
			}
		});
		tvBeginTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimeDialog(tvBeginTime.getText().toString().trim(), tvEndTime.getText().toString().trim(), "start");
			}
		});
		tvEndTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimeDialog(tvBeginTime.getText().toString().trim(), tvEndTime.getText().toString().trim(), "end");
			}
		});
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkTime()) {
					timechoosepage = 0;
					queryRecordListByTime();
				}
			}
		});
	}


	private void showChooseRecordDialog(String title) {
		WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The full display width and 40 are passed to offset; RecordWindow decides how they place
		// the popup.
		int width = m.getDefaultDisplay().getWidth();

		final RecordWindow timeTypeWindow = new RecordWindow(this, popupTitles, title);

		timeTypeWindow.setOnItemClickListener(new RecordWindow.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				timeTypeWindow.superDismiss();
				// Switching lists only redraws data already loaded; no request is made.
				popupCur = position;
				mAdapter.notifyDataSetChanged(popupCur);
				hideAndshowFooter();
			}
		});
		timeTypeWindow.offset(width, 40)
			.gravity(Gravity.BOTTOM)
			.showAnim(new CustomBounceTopEnter())
			.dismissAnim(new SlideTopExit())
			.dimEnabled(false)
			.show();
	}

	@Override
	protected void loadData() {
		// Resetting to 0 makes the next response replace both lists instead of appending to them.
		page = 0;
		queryRecordList(page + "", size + "", startTime, endTime);
	}

	/**
	 * The page parameter shadows the page field and is a string. "0" marks a first page for either
	 * counter.
	 */
	private void queryRecordList(final String page, final String pageSize, int start, int end) {
		// A swipe refresh already shows its own spinner, so showProgress is skipped while one is
		// running.
		if (srlRefresh != null) {
			if (!srlRefresh.isRefreshing()) {
				showProgress();
			}
		}
		// The request runs on the io scheduler and both callbacks run on the main thread, so they
		// can touch views.
		RetrofitManager.getInstance(App.SERVER_HOST)
			.create(AccountService.class)
			.queryVirtualCoinRecord(page, pageSize, start, end)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new Subscriber<BaseMoudle<VirtualCoinRecordData>>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					hideProgress();
					if (srlRefresh != null && srlRefresh.isRefreshing()) {
						srlRefresh.setRefreshing(false);
					}
					// After a failed later page, the counter that produced it is decremented only
					// if it still equals the failed page. For example, loadMore moves page from 1
					// to 2, page 2 fails, page goes back to 1, and the next tap asks for 2 again.
					// A failed page 0 changes no counter.
					if (!page.equals("0")) {
						if (TextUtils.isEmpty(tvBeginTime.getText()) || TextUtils.isEmpty(tvEndTime.getText())) {
							if (page.equals("" + VirtualCoinTransferRecordActivity.this.page)) {
								VirtualCoinTransferRecordActivity.this.page--;
							}
						} else if (page.equals("" + timechoosepage)) {
							timechoosepage--;
						}
					}
					hideAndshowFooter();
					ToastUtils.showShortToast(e.getMessage());
					ListViewUtil.setNoDataView(VirtualCoinTransferRecordActivity.this, lv);
				}

				@Override
				public void onNext(BaseMoudle<VirtualCoinRecordData> moudle) {
					hideProgress();
					if (srlRefresh != null && srlRefresh.isRefreshing()) {
						srlRefresh.setRefreshing(false);
					}
					// One response carries both lists, so both are updated whichever list popupCur
					// shows.
					mData = checkMoudle(moudle);
					List<VirtualCoinRecordData.Myzcs> myzcs = mData.getMyzcs();
					List<VirtualCoinRecordData.Myzrs> myzrs = mData.getMyzrs();
					// An empty or null first page clears that list; an empty later page keeps it.
					if (myzcs != null && myzcs.size() > 0) {
						if (page.equals("0")) {
							mMyzcs.clear();
							mMyzcs.addAll(myzcs);
						} else {
							mMyzcs.addAll(myzcs);
						}
					} else if (page.equals("0")) {
						mMyzcs.clear();
					}
					if (myzrs != null && myzrs.size() > 0) {
						if (page.equals("0")) {
							mMyzrs.clear();
							mMyzrs.addAll(myzrs);
						} else {
							mMyzrs.addAll(myzrs);
						}
					} else if (page.equals("0")) {
						mMyzrs.clear();
					}
					// The adapter is told which list to show; loading never changes popupCur.
					mAdapter.notifyDataSetChanged(popupCur);
					hideAndshowFooter();
					ListViewUtil.setNoDataView(VirtualCoinTransferRecordActivity.this, lv);
				}
			});
	}

	private void queryRecordListByTime() {
		queryRecordList(timechoosepage + "", size + "", startTime, endTime);
	}

	private boolean checkTime() {
		boolean isCheckOk = true;
		String beginTime = tvBeginTime.getText().toString();
		String endTime = tvEndTime.getText().toString();
		if (TextUtils.isEmpty(beginTime)) {
			isCheckOk = false;
			ToastUtils.showShortToast(R.string.account_input_start_time);
		} else if (TextUtils.isEmpty(endTime)) {
			isCheckOk = false;
			ToastUtils.showShortToast(R.string.account_input_end_time);
		} else if (DateUtils.getLongDate(beginTime) > DateUtils.getLongDate(endTime)) {
			isCheckOk = false;
			ToastUtils.showLongToast(R.string.common_time_is_error);
		}
		return isCheckOk;
	}

	private void showTimeDialog(String startTime, String endTime, final String type) {
		mTimeDialog = new TimeSelectDialog(this, startTime, endTime, type);
		mTimeDialog.setOnClickListener(new TimeSelectDialog.OnClickListener() {
			@Override
			public void onCancelClick() {
				mTimeDialog.superDismiss();
			}

			@Override
			public void onOkClick(long startTime) {
				mTimeDialog.superDismiss();
				if (type.equals("start")) {
					// The dialog returns milliseconds for either bound. Dividing by 1000 and
					// casting gives seconds, so 86400000 becomes 86400. Picking a date sends no
					// query; the search button or a refresh does.
					VirtualCoinTransferRecordActivity.this.startTime = (int) (startTime / 1000);
					tvBeginTime.setText(DateUtils.formatByStyle(startTime, "yyyy-MM-dd"));
				} else {
					VirtualCoinTransferRecordActivity.this.endTime = (int) (startTime / 1000);
					tvEndTime.setText(DateUtils.formatByStyle(startTime, "yyyy-MM-dd"));
				}
			}
		});
		mTimeDialog.show();
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_account_virtual_coin_transfer_record;
	}

}
