package client;

import messaging.Messenger;

/**
 * Stand-in for the Flutter engine's plug-in binding: what the engine hands a plug-in when it
 * attaches it, here only the messenger.
 */
public final class PluginBinding {
    public final Messenger messenger;

    /**
     * Flutter's binding also gives the application context; this stub holds only the messenger.
     */
    public PluginBinding(Messenger messenger) {
        this.messenger = messenger;
    }
}
