// Stand-in for the Android support library: AppCompatActivity, on the framework's Activity (via FragmentActivity).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
