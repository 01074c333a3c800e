/* Stand-in for FlycoDialog's OnOperItemClickL: the item callback of NormalListDialog. */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Called when a list dialog item is tapped.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
