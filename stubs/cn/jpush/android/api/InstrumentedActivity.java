package cn.jpush.android.api;

import android.app.Activity;

/** Plain stand-in for JPush's InstrumentedActivity: an ordinary Activity. */
public class InstrumentedActivity extends Activity {
}
