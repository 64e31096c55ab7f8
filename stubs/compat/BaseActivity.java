// Replaces AppCompat's AppCompatActivity: an Activity whose delegate is listed while it lives and
// applies the default night mode at creation.
package compat;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Unlike AppCompatActivity, only listing and night mode reach the delegate; content views and
 * other lifecycle calls bypass it.
 */
public class BaseActivity extends Activity {
    private final AppCompatDelegateHelper delegate = new AppCompatDelegateHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        synchronized (AppCompatDelegate.delegatesLock) {
            AppCompatDelegate.activeDelegates.add(new WeakReference<>(delegate));
        }
        delegate.applyNightMode(false, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (AppCompatDelegate.delegatesLock) {
            Iterator<WeakReference<AppCompatDelegate>> it = AppCompatDelegate.activeDelegates.iterator();
            while (it.hasNext()) {
                AppCompatDelegate live = it.next().get();
                if (live == null || live == delegate) {
                    it.remove();
                }
            }
        }
    }
}
