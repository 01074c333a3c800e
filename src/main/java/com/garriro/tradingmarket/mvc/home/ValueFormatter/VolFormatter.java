package com.garriro.tradingmarket.mvc.home.ValueFormatter;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.utils.StringUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Volume axis labels. When the largest volume reaches the unit (10000), values are shown in that
 * unit with two decimals and its name ("万"), e.g. 123456 as "12.35万"; below it, as plain numbers.
 */
public class VolFormatter implements IAxisValueFormatter {
    private final int unit;
    private final boolean inUnits;

    public VolFormatter(int unit, float yMax) {
        this.unit = unit;
        this.inUnits = unit > 0 && yMax >= unit;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (!inUnits) {
            return StringUtils.formatNumber(value);
        }
        String number = new BigDecimal(value / unit).setScale(2, RoundingMode.HALF_UP).toPlainString();
        return number + unitName();
    }

    private String unitName() {
        if (unit == 10000 && App.getAppContext() != null) {
            return App.getAppContext().getString(R.string.home_trade_volume_type);
        }
        return "x" + unit;
    }
}
