package results;

/**
 * Stand-in for the Flutter engine's method result: the answer that goes back to the Dart caller.
 */
public interface MethodResult {
    /**
     * Flutter's Result also has error(code, message, details), which this stub leaves out.
     */
    void success(Object result);

    void notImplemented();
}
