// Stand-in for a device's audio effect engine: a device's Visualizer reports the capture sizes
// and the highest capture rate that it supports, where Robolectric leaves null and 0.
package host;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

@Implements(Visualizer.class)
public class ShadowHostVisualizer extends ShadowVisualizer {
    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[]{128, 1024};
    }

    /** In millihertz, as on a device. */
    @Implementation
    protected static int getMaxCaptureRate() {
        return 20000;
    }
}
