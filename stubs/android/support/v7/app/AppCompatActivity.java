package android.support.v7.app;

import android.app.Activity;

/**
 * Replacement of the support library's AppCompatActivity for this project: the support library is
 * not served here, and the project calls nothing beyond what Activity itself has.
 */
public class AppCompatActivity extends Activity {
}
