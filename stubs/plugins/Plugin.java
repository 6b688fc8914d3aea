package plugins;

import client.PluginBinding;

/**
 * Stand-in for the Flutter engine's plug-in interface (the engine is not served by any registry):
 * the engine attaches each plug-in to itself and detaches it again.
 */
public interface Plugin {
    void onAttachedToEngine(PluginBinding binding);

    void onDetachedFromEngine(PluginBinding binding);
}
