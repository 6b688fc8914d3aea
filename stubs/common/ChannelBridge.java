package common;

import messaging.Messenger;
import messaging.MethodCallHandler;

/**
 * Stand-in for the Flutter engine's method channel: a named channel over the engine's messenger.
 * The third argument, the engine's own setting for the channel, has no use here.
 */
public final class ChannelBridge {
    private final Messenger messenger;
    private final String name;

    public ChannelBridge(Messenger messenger, String name, int kind) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Registers the handler on the messenger under this channel's name; null removes it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }
}
