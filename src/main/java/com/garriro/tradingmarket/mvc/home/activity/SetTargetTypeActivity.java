/*
 * Single-choice picker for the chart indicator. It reads the current code from the int extra
 * "charttarget" (default 0) and lists eight options, codes 0 to 7, in a four-column grid with the
 * current one highlighted. Tapping an option selects it and clears the others. The finish menu
 * returns the chosen code under "charttarget" with RESULT_OK.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.mvc.model.TargetData;

import java.util.ArrayList;

public class SetTargetTypeActivity extends BaseActivity {


    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private ArrayList<TargetData> mData = new ArrayList<>();
    private BaseQuickAdapter<TargetData, BaseViewHolder> mBaseQuickAdapter;
    /**
     * Selected indicator code from 0 to 7. It starts from the intent value and is replaced on each
     * tap of a different option.
     */
    private int mCharttarget;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_set_charttype;
    }

    @Override
    protected void init() {
        setTitle(R.string.home_data_target);
        setRightMenuText(getString(R.string.home_setting_finish));
        // mCharttarget is read when the button is clicked, so the result holds the latest
        // selection, not the value at setup.
        setRightMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("charttarget", mCharttarget);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // With no extra the code defaults to 0, which is labelled MACD below.
        mCharttarget = getIntent().getIntExtra("charttarget", 0);


    }

    @Override
    protected void loadData() {
        // Marks as checked only the item whose code equals mCharttarget, which must already be
        // read in init. For example, 3 checks only the RSI item. A code outside 0 to 7 leaves
        // every item unchecked.
        mData.add(new TargetData(0, mCharttarget == 0));
        mData.add(new TargetData(1, 1 == mCharttarget));
        mData.add(new TargetData(2, 2 == mCharttarget));
        mData.add(new TargetData(3, 3 == mCharttarget));
        mData.add(new TargetData(4, 4 == mCharttarget));
        mData.add(new TargetData(5, 5 == mCharttarget));
        mData.add(new TargetData(6, 6 == mCharttarget));
        mData.add(new TargetData(7, 7 == mCharttarget));


        mBaseQuickAdapter = new BaseQuickAdapter<TargetData, BaseViewHolder>(R.layout.item_target, mData) {

            @Override
            protected void convert(BaseViewHolder helper, TargetData item) {

                // Codes outside 0 to 7 fall back to the MACD label.
                String target = "MACD";
                switch (item.getTarget()) {
                    case 0:
                        target = "MACD";
                        break;
                    case 1:
                        target = "KDJ";
                        break;
                    case 2:
                        target = "BOLL";
                        break;
                    case 3:
                        target = "RSI";
                        break;
                    case 4:
                        target = "VR";
                        break;
                    case 5:
                        target = "ROC";
                        break;
                    case 6:
                        target = "WR";
                        break;
                    case 7:
                        target = "CCI";
                        break;


                }
                helper.setText(R.id.target, target);

                // The selected item uses common_text_color and every other item uses white.
                helper.setTextColor(R.id.target, item.isChecked() ? getResources().getColor(R.color.common_text_color) : getResources().getColor(R.color.white));
            }


        };
        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TargetData targetData = mData.get(position);
                // Tapping the option that is already selected does nothing and does not redraw.
                if (!targetData.isChecked()) {
                    targetData.setChecked(true);
                    mCharttarget = targetData.getTarget();
                    // Unchecks every item that does not equal the tapped one, leaving one item
                    // selected.
                    for (int i = 0; i < mData.size(); i++) {
                        if (!mData.get(i).equals(targetData)) {
                            mData.get(i).setChecked(false);
                        }
                    }
                    // Refreshes the whole list because both the new and the old selection rows
                    // change.
                    mBaseQuickAdapter.notifyDataSetChanged();
                }


            }
        });
        mRvList.setAdapter(mBaseQuickAdapter);
        // Four columns place the eight options in two rows.
        mRvList.setLayoutManager(new GridLayoutManager(this, 4));


    }


}
