package splash.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import calls.MethodCall;
import client.PluginBinding;
import messaging.Messenger;
import messaging.MethodCallHandler;
import results.MethodResult;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example of the Flutter engine's part: a messenger that routes each call on a channel to the
 * handler registered there, the plug-in attached through a binding over it, two calls sent and
 * answered, and the plug-in detached.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterNativeSplashPluginTest {
    /** The engine's messenger: the handlers registered per channel. */
    static final class EngineMessenger implements Messenger {
        /**
         * Package-private so the test can check which channels still have a handler.
         */
        final Map<String, MethodCallHandler> handlers = new HashMap<>();

        @Override
        public void setMessageHandler(String channel, MethodCallHandler handler) {
            // A null handler unregisters the channel, which is how the plug-in detaches.
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }

        /** Sends a call on the channel as Dart would and returns the answer. */
        String send(String channel, String method) {
            // A one-element array lets the anonymous result write the answer that this method
            // returns.
            String[] answer = new String[1];
            // A channel with no handler gives null here and throws NullPointerException.
            handlers.get(channel).onMethodCall(new MethodCall(method), new MethodResult() {
                @Override
                public void success(Object result) {
                    answer[0] = "success: " + result;
                }

                @Override
                public void notImplemented() {
                    answer[0] = "notImplemented";
                }
            });
            // The handler must answer synchronously; if it calls neither method, this is null.
            return answer[0];
        }
    }

    @Test
    public void answersOnItsChannelUntilDetached() {
        EngineMessenger messenger = new EngineMessenger();
        PluginBinding binding = new PluginBinding(messenger);
        FlutterNativeSplashPlugin plugin = new FlutterNativeSplashPlugin();

        plugin.onAttachedToEngine(binding);
        // Build.VERSION.RELEASE is the value Robolectric sets for the SDK under test.
        assertEquals("success: Android " + Build.VERSION.RELEASE,
                messenger.send("flutter_native_splash", "getPlatformVersion"));
        assertEquals("notImplemented", messenger.send("flutter_native_splash", "getBatteryLevel"));
        assertTrue(messenger.handlers.containsKey("flutter_native_splash"));

        plugin.onDetachedFromEngine(binding);
        // Detaching must remove the registration, not leave a stale handler.
        assertFalse(messenger.handlers.containsKey("flutter_native_splash"));
    }
}
