package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's PopupClickListener: hears clicks on a shown popup.
 */
public interface PopupClickListener {

	void onClickedPopup(int index);
}
