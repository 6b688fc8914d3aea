package calls;

/**
 * Stand-in for the Flutter engine's method call: the name of the method that Dart calls.
 */
public final class MethodCall {
    public final String method;

    /**
     * Flutter's MethodCall also carries the call's arguments; this stub keeps only the name.
     */
    public MethodCall(String method) {
        this.method = method;
    }
}
