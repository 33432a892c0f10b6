// Stand-in for the device's activity manager as the app's services see it: Robolectric records
// startService and bindService calls, where a device creates the service, hands its binder to the
// connection and delivers each start intent to onStartCommand. This does the same through Host.
package host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import static org.robolectric.Shadows.shadowOf;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowHostContext extends ShadowContextImpl {
    private static int startId;

    @Implementation
    protected ComponentName startService(final Intent intent) {
        final Service service = Host.service(intent);
        final int id = ++startId;
        if (service != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    service.onStartCommand(intent, 0, id);
                }
            });
        }
        return super.startService(intent);
    }

    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Service service = Host.service(intent);
        if (service != null) {
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
        }
        return super.bindService(intent, connection, flags);
    }
}
