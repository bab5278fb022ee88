/*
 * Return-button listener for MallFragment: on click it casts the host activity to
 * MainSlidingActivity and checks it for null, taking no further action.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv.activity.MainSlidingActivity;

class ReturnClickListener implements View.OnClickListener
{
   final MallFragment fragment;
   
   ReturnClickListener(MallFragment fragment)
   {
     this.fragment=fragment;
   }
   
		@Override
		public void onClick(View v) {
			MainSlidingActivity mainSlidingActivity = (MainSlidingActivity) fragment.getActivity();
			if(mainSlidingActivity != null)
			{
			}
		}
	}
