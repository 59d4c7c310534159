// Stand-in for the appcompat-v7 support library, which no registry here serves: a plain Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
