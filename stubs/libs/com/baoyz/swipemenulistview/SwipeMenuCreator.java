/* Stand-in for SwipeMenuListView's SwipeMenuCreator: only the member this app implements. */
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of a row; called once per row view, with the row's view type in the menu.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
