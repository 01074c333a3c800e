/*
 * Lets the user choose which moving-average lines (5, 10, 30, 60, 120) are enabled. The current
 * choice arrives as the integer-list extra "malineType", holding codes 1 to 5 in that period
 * order. It is shown on five switches and kept in mChartType as switches toggle. The right-hand
 * "finish" menu writes one boolean per period into SPUtils under the keys min5 to min120. It then
 * returns the list as "charttype" with RESULT_OK.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.utils.SPUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class SetAverageActivity extends BaseActivity {


    @BindView(R.id.tvma5)
    TextView mTvma5;
    @BindView(R.id.tgma5)
    SwitchButton mTgma5;
    @BindView(R.id.tvma10)
    TextView mTvma10;
    @BindView(R.id.tgma10)
    SwitchButton mTgma10;
    @BindView(R.id.tvma30)
    TextView mTvma30;
    @BindView(R.id.tgma30)
    SwitchButton mTgma30;
    @BindView(R.id.tvma60)
    TextView mTvma60;
    @BindView(R.id.tgma60)
    SwitchButton mTgma60;
    @BindView(R.id.tvma120)
    TextView mTvma120;
    @BindView(R.id.tgma120)
    SwitchButton mTgma120;
    /**
     * Filled by inject() through DaggerSPComponent. It must be set before the finish click, which
     * writes through it.
     */
    @Inject
    SPUtils mSPUtils;


    /**
     * Selected type codes (1=MA5, 2=MA10, 3=MA30, 4=MA60, 5=MA120). changeChartType checks before
     * adding, so toggles never insert a duplicate.
     */
    private ArrayList<Integer> mChartType = new ArrayList<>();
    /**
     * One listener is shared by all five switches and tells them apart by view id.
     */
    private CompoundButton.OnCheckedChangeListener mListener;




    @Override
    protected int getLayoutId() {
        return R.layout.layout_set_average;
    }

    @Override
    protected void inject() {
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected void init() {
        setTitle(R.string.home_data_average);
        setRightMenuText(getString(R.string.home_setting_finish));
        // The list read from the intent becomes the working list, so later toggles change it in
        // place.
        mChartType = getIntent().getIntegerArrayListExtra("malineType");
        // A missing extra gives an empty list, so contains, add and remove never run on null.
        if (mChartType == null) {
            mChartType = new ArrayList<>();
        }
        // The switches are set before any listener is attached, so the setChecked calls in
        // initButton do not reach changeChartType. This is also why initButton applies the checked
        // colours itself.
        initButton();
        setListsner();

    }

    private void initButton() {
        // With nothing selected, only the track colour of each switch is set to white_bg, and all
        // switches stay unchecked.
        if (mChartType == null || mChartType.size() == 0) {
            mTgma5.setBackColorRes(R.color.white_bg);
            mTgma10.setBackColorRes(R.color.white_bg);
            mTgma30.setBackColorRes(R.color.white_bg);
            mTgma60.setBackColorRes(R.color.white_bg);
            mTgma120.setBackColorRes(R.color.white_bg);
        }else{
            // Each code checks its matching switch and gives it the checked colours. Codes outside
            // 1 to 5 are ignored. For example, [1, 3] checks the MA5 and MA30 switches only.
            for (int i : mChartType) {
                switch (i) {
                    case 1:
                        mTgma5.setChecked(true);
                        mTgma5.setThumbColorRes(R.color.white);
                        mTgma5.setBackColorRes(R.color.common_listview_line);
                        break;
                    case 2:
                        mTgma10.setChecked(true);
                        mTgma10.setThumbColorRes(R.color.white);
                        mTgma10.setBackColorRes(R.color.common_listview_line);
                        break;
                    case 3:
                        mTgma30.setChecked(true);
                        mTgma30.setThumbColorRes(R.color.white);
                        mTgma30.setBackColorRes(R.color.common_listview_line);
                        break;
                    case 4:
                        mTgma60.setChecked(true);
                        mTgma60.setThumbColorRes(R.color.white);
                        mTgma60.setBackColorRes(R.color.common_listview_line);
                        break;
                    case 5:
                        mTgma120.setChecked(true);
                        mTgma120.setThumbColorRes(R.color.white);
                        mTgma120.setBackColorRes(R.color.common_listview_line);
                        break;

                }
            }


        }
    }


    private void setListsner() {

        setRightMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each period key is stored as true exactly when its code is in the list. For
                // example, [2, 5] stores min10 and min120 as true and the other three as false.
                if(mChartType.contains(1)){
                    mSPUtils.putBoolean("min5", true);
                }else{
                    mSPUtils.putBoolean("min5", false);
                }
                if(mChartType.contains(2)){
                    mSPUtils.putBoolean("min10", true);
                }else{
                    mSPUtils.putBoolean("min10", false);
                }
                if(mChartType.contains(3)){
                    mSPUtils.putBoolean("min30", true);
                }else{
                    mSPUtils.putBoolean("min30", false);
                }
                if(mChartType.contains(4)){
                    mSPUtils.putBoolean("min60", true);
                }else{
                    mSPUtils.putBoolean("min60", false);
                }
                if(mChartType.contains(5)){
                    mSPUtils.putBoolean("min120", true);
                }else{
                    mSPUtils.putBoolean("min120", false);
                }
                Intent intent = new Intent();
                // The ArrayList goes in through the Serializable overload of putExtra and carries
                // the codes as they stand after the user's toggles.
                intent.putExtra("charttype", mChartType);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked colours match the ones initButton applies. The unchecked colours
                // differ from the white_bg track set in initButton's empty case.
                if (isChecked) {
                    ((SwitchButton) buttonView).setThumbColorRes(R.color.white);
                    ((SwitchButton) buttonView).setBackColorRes(R.color.common_listview_line);
                } else {
                    ((SwitchButton) buttonView).setThumbColorRes(R.color.common_listview_line);
                    ((SwitchButton) buttonView).setBackColorRes(R.color.common_3A3A3A);
                }
                // Maps the switch id to its type code 1 to 5. Ids other than these five switches
                // change only the colours.
                switch (buttonView.getId()) {

                    case R.id.tgma5:
                        changeChartType(isChecked,1);
                        break;

                    case R.id.tgma10:
                        changeChartType(isChecked,2);
                        break;

                    case R.id.tgma30:
                        changeChartType(isChecked,3);
                        break;

                    case R.id.tgma60:
                        changeChartType(isChecked,4);
                        break;

                    case R.id.tgma120:
                        changeChartType(isChecked,5);
                        break;

                }

            }
        };



        mTgma5.setOnCheckedChangeListener(mListener);
        mTgma10.setOnCheckedChangeListener(mListener);
        mTgma30.setOnCheckedChangeListener(mListener);
        mTgma60.setOnCheckedChangeListener(mListener);
        mTgma120.setOnCheckedChangeListener(mListener);

    }

    /**
     * type is an Integer, so remove takes the object overload and deletes that value, not the
     * element at that index. For example, with list [1, 3], unchecking type 1 leaves [3]. With an
     * int parameter, remove(1) would delete the element at index 1 instead.
     */
    private void changeChartType(boolean isChecked, Integer type) {
        if(isChecked) {
            if (!mChartType.contains(type)) {
                mChartType.add(type);
            }
        }else{
            if (mChartType.contains(type)) {
                mChartType.remove(type);
            }
        }
    }


    /**
     * Nothing to load: all state comes from the intent in init.
     */
    @Override
    protected void loadData() {


    }
}
