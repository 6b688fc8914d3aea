package messaging;

import calls.MethodCall;
import results.MethodResult;

/**
 * Stand-in for the Flutter engine's method-call handler: answers one call from Dart through its
 * result.
 */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
