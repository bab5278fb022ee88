/*
 * Posted by MallFragment with a 2.5 second delay; if the fragment is still waiting for a network
 * then, it hides the progress dialog and shows the open_network toast.
 */
package com.teltelix.cardv.fragment;

import android.widget.Toast;

import com.teltelix.cardv4g.R;

class NetworkTimeoutRunnable implements Runnable
{
  final MallFragment fragment;
 
  NetworkTimeoutRunnable(MallFragment fragment)
  {
    this.fragment=fragment;
  }
  
  @Override
  public void run()
  {
      if(fragment.waitingForNetwork)
	  {
          fragment.progressDialog.hide();
          Toast.makeText(fragment.getActivity(), R.string.open_network, Toast.LENGTH_SHORT).show();
	  }
  }
}
