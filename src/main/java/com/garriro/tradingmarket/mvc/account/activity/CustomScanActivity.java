package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * The app's QR scanner for wallet addresses, started through IntentIntegrator by
 * AddContactAddressActivity and VirtualCoinOutActivity; the result goes back the same way. Only
 * the layout (with its hint text) is the app's own.
 */
public class CustomScanActivity extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_custom_scan);
        DecoratedBarcodeView view = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        view.setStatusText(getString(R.string.scr_scan_tip));
        return view;
    }
}
