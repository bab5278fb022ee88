/*
 * Handles the JSON reply to a registration request on the register screen. An empty or unparsable
 * reply shows a network error. A result_code of 1 marks success, saves hdid and the registered
 * flag in the default shared preferences and starts loading. Any other code shows the server
 * message and an error icon.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.cont.Connect;
import com.teltelix.cardv4g.R;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterRequestCallback implements StringResultCallback {
    final RegisterCarDvActivity activity;

    public void run(String s) {
        try {
            if (TextUtils.isEmpty(s)) {
                activity.showNetworkError();
                return;
            }
            JSONObject json = new JSONObject(s);
            // getString throws JSONException when a key is missing, so a reply without result_code
            // or msg is handled as a network error.
            String s1 = json.getString("result_code");
            String s2 = json.getString("msg");
            if ("1".equals(s1)) {
                // hdid is required only on success; if it is absent there, the reply also goes to
                // the network-error branch.
                String hdid = json.getString("hdid");
                Toast.makeText(activity.getApplicationContext(), s2, Toast.LENGTH_SHORT).show();
                activity.statusImage.setVisibility(View.VISIBLE);
                activity.statusImage.setBackgroundResource(R.drawable.right);
                activity.requestSent = true;
                activity.submitButton.setEnabled(true);
                // The number field is made unfocusable and the soft keyboard is hidden once the
                // registration succeeds.
                activity.registerNumInput.setFocusable(false);
                activity.registerNumInput.clearFocus();
                ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.registerNumInput.getWindowToken(), 0);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString("hdid", hdid);
                editor.putString("cardv_register", Connect.CARDV_REGISTER_OK);
                // commit writes synchronously, so the saved values are in place before showLoading
                // runs.
                editor.commit();
                activity.showLoading();
                return;
            }
            Toast.makeText(activity.getApplicationContext(), s2, Toast.LENGTH_LONG).show();
            activity.statusImage.setVisibility(View.VISIBLE);
            activity.statusImage.setBackgroundResource(R.drawable.error);
        } catch (JSONException jsonexception) {
            activity.showNetworkError();
            jsonexception.printStackTrace();
        }
    }

    RegisterRequestCallback(RegisterCarDvActivity registercardvactivity) {
        activity = registercardvactivity;
    }
}
