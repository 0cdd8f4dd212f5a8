// Stand-in for the pre-AndroidX support library's LruCache (com.android.support:support-v4, not served here), which
// the served ProgressPieView (BigImageViewer's progress indicator) was built against: AndroidX's LruCache under
// the old name.
package android.support.v4.util;

public class LruCache<K, V> extends androidx.collection.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
