// Plain stand-in for JPush's InstrumentedActivity: an ordinary Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
