package messaging;

/**
 * Stand-in for the Flutter engine's messenger, which the engine implements and routes Dart's calls
 * through: a channel registers its handler under the channel's name, and null removes it.
 */
public interface Messenger {
    void setMessageHandler(String channel, MethodCallHandler handler);
}
