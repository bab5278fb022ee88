/*
 * Receives state codes from ToogleWifiTool for an item check started by ItemSelectListener and
 * drives the fragment's progress dialog. On state 5 it passes the saved position to the active
 * RecVideoGridAdapter's handleItemClick.
 */
package com.teltelix.cardv.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.teltelix.cardv.adapter.RecVideoGridAdapter;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv4g.R;

class WifiToggleCallback implements ToogleWifiTool.NetToogleCallBack {
	
	private final ItemSelectListener itemListener;
	private final int position;
	
	WifiToggleCallback(ItemSelectListener itemListener, int pos) {
		this.itemListener = itemListener;
		this.position = pos;
	}
	
	@Override
	public void toogleCallBack(int state) {
		switch (state) {
		// States 1, 2, 6 and 9 only close any open dialog. States not listed are ignored.
		case 1:
		case 2:
		case 6:
		case 9:
			if (itemListener.fragment.progressDialog != null) {
				itemListener.fragment.progressDialog.dismiss();
			}
			break;
		case 3:
			// State 3 opens an indeterminate dialog and stores it on the fragment, so later states
			// close this same dialog.
			itemListener.fragment.progressDialog = ProgressDialog
					.show(itemListener.fragment.getActivity(),
							itemListener.fragment.getActivity().getResources()
									.getString(R.string.wait_along),
							itemListener.fragment.getResources()
									.getString(R.string.toogle_wifi),
							true);
			itemListener.fragment.progressDialog.show();
			break;
		case 8:
			if (itemListener.fragment.progressDialog != null) {
				itemListener.fragment.progressDialog.dismiss();
			}
			Toast.makeText(itemListener.fragment.getActivity(),
					itemListener.fragment.getResources()
					.getString(R.string.network_wrong), Toast.LENGTH_SHORT)
					.show();
			break;
		case 5:
			if (itemListener.fragment.progressDialog != null) {
				itemListener.fragment.progressDialog.dismiss();
			}
			// The position is the one captured when the check began. The click is passed on only
			// if activeAdapter is a RecVideoGridAdapter; otherwise state 5 just closes the dialog.
			if (itemListener.fragment.activeAdapter instanceof RecVideoGridAdapter) {
				((RecVideoGridAdapter)itemListener.fragment.activeAdapter).handleItemClick(position);
			}
			break;
		default:
			break;
		}
	}

}
