// Stand-in for androidx.appcompat's AppCompatActivity, the base class of Cordova's CordovaActivity.
// The real androidx.appcompat can't share one resource table with appcompat-v7 28, which the app
// uses; every method Cordova calls on it is an Activity or FragmentActivity method, so it is the
// support library's AppCompatActivity under the androidx name.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
