package splash.plugin;

import results.MethodResult;

import messaging.MethodCallHandler;

import common.ChannelBridge;

import android.os.Build;

import calls.MethodCall;

import client.PluginBinding;

import plugins.Plugin;

/**
 * Channel handler answering a single method name on the "flutter_native_splash" channel.
 */
public class FlutterNativeSplashPlugin implements Plugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  public ChannelBridge channel;

  @Override
  public final void onMethodCall(MethodCall call, MethodResult result) {
    // Every other method name gets notImplemented, so the Dart caller sees that error and is not
    // left waiting.
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + Build.VERSION.RELEASE);
    } else {
      result.notImplemented();
    }
  }

  @Override
  public final void onAttachedToEngine(PluginBinding flutterPluginBinding) {
    channel = new ChannelBridge(flutterPluginBinding.messenger, "flutter_native_splash", 12);
    channel.setMethodCallHandler(this);
  }

  @Override
  public final void onDetachedFromEngine(PluginBinding binding) {
    // Only the handler is cleared; the channel field stays set after detach.
    channel.setMethodCallHandler(null);
  }
}
