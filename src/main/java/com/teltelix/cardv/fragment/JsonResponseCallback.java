/*
 * Handles the G-sensor setting reply: if it parses as JSON, the raw text is toasted with "==="
 * appended.
 */
package com.teltelix.cardv.fragment;

import android.widget.Toast;

import com.teltelix.cardv.callback.StringResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResponseCallback implements StringResultCallback {
    final SettingsFragment owner;

    JsonResponseCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run(String result) {
        try {
            String data = result.toString();
            // A non-JSON reply throws here, so the toast is skipped and only the stack trace is
            // printed.
            new JSONObject(data);
            Toast.makeText(this.owner.getActivity(), result + "===", Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
