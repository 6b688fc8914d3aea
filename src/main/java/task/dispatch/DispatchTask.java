/*
 * Packs many unrelated deferred jobs into one Runnable: an integer kind picks a branch in run(),
 * and two untyped slots, argument and owner, carry that branch's inputs, each cast back to the
 * type the branch expects. The branches cover work scheduling, font and constraint callbacks, API
 * client connection and sign-in results, serial execution, billing timeouts, ad events and ad SDK
 * setup, the app set id, JavaScript evaluation in a web view, and task continuations and
 * listeners. The typed constructors fix kind for one branch, while the generic ones accept any
 * kind, so the caller must pair kind with objects of matching types or run() throws
 * ClassCastException. All three fields are final and set only in constructors, so each run() acts
 * on the objects passed in.
 */
package task.dispatch;

import work.Logger;
import work.RetryResult;

import bridge.ResultCallbacks;
import bridge.TaskContinuation;

import function.Consumer;

import trackers.ConstraintTracker;

import apimanager.ApiKey;
import apimanager.ApiManager;
import apimanager.ClientCallbacks;
import apimanager.ClientWrapper;
import apimanager.SignInCoordinator;

import base.AccountAccessor;
import base.AccountAccessorStub;
import base.BaseClient;
import base.BinderProxy;
import base.Preconditions;
import base.ResolveAccountResponse;
import base.ScopedClient;

import billing.BillingConnection;
import billing.BillingResults;
import billing.Response;

import init.InitializationListener;

import callbacks.ErrorHandler;
import callbacks.ListCallback;
import callbacks.PlatformError;
import callbacks.Reply;

import web.AdWebView;
import web.AsyncLoader;
import web.FontCallback;
import web.JsSupport;
import web.StateTracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.webkit.WebView;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import tasks.CompletionListener;
import tasks.DirectExecutor;
import tasks.FailureListener;
import tasks.ListenerAdapter;
import tasks.ListenerQueue;
import tasks.ResultContinuation;
import tasks.TaskExecutors;
import tasks.TaskImpl;
import tasks.TaskListener;
import tasks.TaskSource;
import tasks.WrappedExecutionException;

import com.google.android.gms.internal.ads.A7;
import com.google.android.gms.internal.ads.N7;
import com.google.android.gms.internal.ads.Ua;
import com.google.android.gms.internal.ads.Ul;
import com.google.android.gms.internal.ads.bq;
import com.google.android.gms.internal.ads.p8;
import com.google.android.gms.internal.play_billing.B_2;
import com.google.android.gms.internal.play_billing.P_2;
import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.gms.internal.play_billing.y_2;

import loader.AdLoader;
import loader.RequestConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import client.AdRequestData;
import client.AdRequestParcels;
import client.AdsSettingsManager;
import client.FlagRegistry;
import client.InitRunnable;
import client.RequestConfigurationParcel;

import clients.Client;

import connection.ConnectionResult;

import constraints.ConstraintController;

import core.PurchasesListener;
import core.SerialExecutor;

import errors.ErrorMapper;

import future.ResultFuture;

import model.WorkSpec;

import params.RequestParams;

import signin.SignInResponse;

import common.ChannelBridge;
import common.StoreException;

import appset.AppSetIdInfo;

import util.ValueHolder;

/**
 * Runnable whose work is selected by {@code kind}; {@code argument} and {@code owner} hold the
 * objects that work uses.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run(): values 0 through 28 each have their own case, and any other
     * value falls through to the ad-loading default.
     */
    public final int kind;
    /**
     * Which slot holds which object depends on kind; for example, kind 4 keeps the
     * ConnectionResult in argument and the ClientCallbacks in owner.
     */
    public final Object argument;
    public final Object owner;

    /**
     * Builds a kind 11 task with the billing connection in argument and the callbacks in owner;
     * params is not stored in any field.
     */
    public DispatchTask(BillingConnection billingClient, ResultCallbacks callbacks, RequestParams params) {
        this.kind = 11;
        this.argument = billingClient;
        this.owner = callbacks;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                WorkSpec workSpec = (WorkSpec) this.argument;
                // The debug line is tagged with DelayedWorkTracker.TAG, then the spec is wrapped
                // in a one-element array for the tracker's scheduler.
                Logger.get().debug(DelayedWorkTracker.TAG, A7.s("Scheduling work ", workSpec.id));
                ((DelayedWorkTracker) this.owner).scheduler.schedule(new WorkSpec[] {workSpec});
                break;
            }
            case 1: {
                // The holder's value may be null, in which case nothing is called; owner carries
                // the Typeface to deliver.
                FontCallback callback = (FontCallback) ((ValueHolder) this.argument).value;
                if (callback != null) {
                    callback.onFontRetrieved((Typeface) this.owner);
                }
                break;
            }
            // Generic hand-off: the consumer in argument receives owner unchanged.
            case 2: {
                ((Consumer) this.argument).accept(this.owner);
                break;
            }
            case 3: {
                // For each controller in list order, the tracker's current state is cached in
                // currentValue and the same object is passed to updateCallback along with that
                // controller's own callback.
                for (ConstraintController controller : (ArrayList<ConstraintController>) this.argument) {
                    Object state = controller.currentValue = ((ConstraintTracker) this.owner).currentState;
                    controller.updateCallback(controller.callback, state);
                }
                break;
            }
            case 4: {
                ClientCallbacks callbacks = (ClientCallbacks) this.owner;
                // The wrapper is looked up by the callbacks' API key; if the manager's map no
                // longer has one, the result is dropped.
                ClientWrapper wrapper = (ClientWrapper) ((ApiManager) callbacks.manager).clients.get((ApiKey) callbacks.apiKey);
                if (wrapper == null) break;
                ConnectionResult result = (ConnectionResult) this.argument;
                // Any nonzero error code counts as failure and goes to the wrapper with no extra
                // argument.
                if (result.errorCode != 0) {
                    wrapper.handleFailure(result, null);
                    break;
                }
                // The flag is set before any service request, so the sign-in path (kind 5) sees
                // the client as connected and can call getRemoteService itself once an accessor
                // arrives.
                callbacks.connected = true;
                Client client = (Client) callbacks.client;
                // Clients that need no sign-in get their service at once with no account accessor;
                // the scope set is empty unless the client declares that it uses scopes.
                if (!client.requiresSignIn()) {
                    try {
                        ScopedClient scopedClient = (ScopedClient) client;
                        Set scopes = scopedClient.usesScopes() ? scopedClient.scopes : Collections.EMPTY_SET;
                        ((BaseClient) client).getRemoteService(null, scopes);
                    }
                    catch (SecurityException securityException) {
                        // A SecurityException from the broker disconnects the client and reports a
                        // ConnectionResult with code 10 to the wrapper.
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", securityException);
                        ((BaseClient) client).disconnectWithReason("Failed to get service from broker.");
                        wrapper.handleFailure(new ConnectionResult(10), null);
                    }
                } else if (callbacks.connected) {
                    // The service is requested here only if sign-in has already stored an
                    // accessor; while it is still null, kind 5 makes the call when the accessor
                    // arrives.
                    AccountAccessor accessor = (AccountAccessor) callbacks.accountAccessor;
                    if (accessor != null) {
                        Set scopes = (Set) callbacks.scopes;
                        ((BaseClient) client).getRemoteService(accessor, scopes);
                    }
                }
                break;
            }
            case 5: {
                SignInResponse response = (SignInResponse) this.argument;
                SignInCoordinator coordinator = (SignInCoordinator) this.owner;
                ConnectionResult result = response.connectionResult;
                // Code 0 means sign-in succeeded; the resolve response must then be present, and
                // its own result must also have code 0.
                if (result.errorCode == 0) {
                    ResolveAccountResponse resolveResponse = response.resolveResponse;
                    Preconditions.checkNotNull(resolveResponse);
                    ConnectionResult resolveResult = resolveResponse.connectionResult;
                    // A sign-in that succeeded but whose account resolve failed is reported with
                    // the resolve result, and the sign-in client is disconnected before the early
                    // return skips the disconnect at the end.
                    if (resolveResult.errorCode != 0) {
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + resolveResult,
                                new Exception());
                        coordinator.callbacks.onFailure(resolveResult);
                        ((BaseClient) coordinator.signInClient).disconnect();
                        return;
                    }
                    ClientCallbacks callbacks = coordinator.callbacks;
                    IBinder binder = resolveResponse.accountAccessor;
                    AccountAccessor accessor = null;
                    // A binder that lives in this process and implements AccountAccessor is used
                    // directly; any other binder is wrapped in a BinderProxy for the same
                    // descriptor. With no binder, accessor stays null.
                    if (binder != null) {
                        int version = AccountAccessorStub.version;
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof AccountAccessor) {
                            accessor = (AccountAccessor) localInterface;
                        } else {
                            accessor = new BinderProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                        }
                    }
                    Set scopes;
                    // The accessor and scopes are saved on the callbacks even when the client is
                    // not yet connected, so kind 4 can use them when its connection result
                    // arrives; a missing accessor or scope set is reported as ConnectionResult
                    // code 4.
                    if (accessor != null && (scopes = coordinator.scopes) != null) {
                        callbacks.accountAccessor = accessor;
                        callbacks.scopes = scopes;
                        if (callbacks.connected) {
                            ((BaseClient) callbacks.client).getRemoteService(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        callbacks.onFailure(new ConnectionResult(4));
                    }
                } else {
                    // A failed sign-in forwards its own result unchanged, then falls through to
                    // the shared disconnect.
                    coordinator.callbacks.onFailure(result);
                }
                ((BaseClient) coordinator.signInClient).disconnect();
                break;
            }
            case 6: {
                // The finally makes the serial executor move on to its next queued runnable even
                // if this one throws, so a failing job cannot stall the queue.
                try {
                    ((Runnable) this.owner).run();
                }
                finally {
                    ((SerialExecutor) this.argument).scheduleNext();
                }
                break;
            }
            case 7: {
                // The check of areConstraintsUnmet and the write to future happen under lock, so
                // they cannot interleave with other code holding that lock.
                synchronized (((ConstraintTrackingWorker) this.owner).lock) {
                    // If constraints are unmet, the worker's future is completed with a retry
                    // result; otherwise it is chained to the future in argument, so the worker
                    // finishes when that future does.
                    if (((ConstraintTrackingWorker) this.owner).areConstraintsUnmet) {
                        ((ConstraintTrackingWorker) this.owner).future.set(new RetryResult());
                    } else {
                        ((ConstraintTrackingWorker) this.owner).future.setFuture((ResultFuture) this.argument);
                    }
                }
                break;
            }
            case 8: {
                BillingConnection billingClient = (BillingConnection) this.argument;
                // Kinds 8, 9, 11, 12, 13, 15, 16, 17 and 18 each deliver BillingResults.TIMEOUT to
                // their owner's callback; most first log it on the connection with per-operation
                // codes, and the rest pass it to a reporting method on the connection.
                Response timeout = BillingResults.TIMEOUT;
                billingClient.logResult(24, 9, timeout);
                y_2 unusedList = B_2.m;
                P_2 emptyList = P_2.p;
                ((ResultCallbacks) this.owner).onResultList(timeout, emptyList);
                break;
            }
            case 9: {
                BillingConnection billingClient = (BillingConnection) this.argument;
                Response timeout = BillingResults.TIMEOUT;
                // Reporting is left to reportFailure, which receives the callbacks, the timeout
                // and the code 24 with null as the last argument.
                billingClient.reportFailure((ResultCallbacks) this.owner, timeout, 24, null);
                break;
            }
            case 10: {
                Future future = (Future) this.argument;
                // A future that has already finished or been cancelled needs nothing more.
                // Otherwise it is cancelled with interruption allowed and the action in owner
                // runs; a null action means the branch ends after the cancel.
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                future.cancel(true);
                m0_2.g("BillingClient", "Async task is taking too long, cancel it!");
                Runnable onTimeout = (Runnable) this.owner;
                if (onTimeout == null) {
                    return;
                }
                onTimeout.run();
                break;
            }
            case 11: {
                BillingConnection billingClient = (BillingConnection) this.argument;
                Response timeout = BillingResults.TIMEOUT;
                billingClient.logResult(24, 4, timeout);
                // The timeout is turned into a PlatformError and sent through the callbacks' reply
                // handler rather than a result method.
                ResultCallbacks callbacks = (ResultCallbacks) this.owner;
                PlatformError error = ErrorMapper.toError(timeout);
                ((Reply) callbacks.replyHandler).send(error);
                break;
            }
            case 12: {
                BillingConnection billingClient = (BillingConnection) this.argument;
                Response timeout = BillingResults.TIMEOUT;
                // The result callback receives the timeout with null as its data.
                billingClient.logResult(24, 11, timeout);
                ((ResultCallbacks) this.owner).onResultWithData(timeout, null);
                break;
            }
            case 13: {
                BillingConnection billingClient = (BillingConnection) this.argument;
                Response timeout = BillingResults.TIMEOUT;
                // A new empty list goes with the timeout, so the callback gets an empty list
                // rather than null.
                billingClient.logResult(24, 7, timeout);
                ((ListCallback) this.owner).onResult(timeout, new ArrayList<>());
                break;
            }
            case 14: {
                BillingConnection billingClient = (BillingConnection) this.argument;
                Response response = (Response) this.owner;
                // Purchase updates go to the listener on the connection's broadcast manager, with
                // the response and null data; if there is no listener, the response is not
                // delivered.
                if (billingClient.broadcastManager.listener != null) {
                    ((PurchasesListener) billingClient.broadcastManager.listener).onPurchasesUpdated(response, null);
                    break;
                }
                m0_2.g("BillingClient", "No valid listener is set in BroadcastManager");
                break;
            }
            case 15: {
                BillingConnection billingClient = (BillingConnection) this.argument;
                Response timeout = BillingResults.TIMEOUT;
                // As in kinds 9 and 18, reporting is left to a connection method, here
                // reportError.
                billingClient.reportError((ResultCallbacks) this.owner, timeout, 24, null);
                break;
            }
            case 16: {
                BillingConnection billingClient = (BillingConnection) this.argument;
                Response timeout = BillingResults.TIMEOUT;
                // The timeout is logged, then delivered through onResponse.
                billingClient.logResult(24, 3, timeout);
                ((ResultCallbacks) this.owner).onResponse(timeout);
                break;
            }
            case 17: {
                BillingConnection billingClient = (BillingConnection) this.argument;
                Response timeout = BillingResults.TIMEOUT;
                // The timeout is logged, then delivered through onResult.
                billingClient.logResult(24, 13, timeout);
                ((ResultCallbacks) this.owner).onResult(timeout);
                break;
            }
            case 18: {
                BillingConnection billingClient = (BillingConnection) this.argument;
                Response timeout = BillingResults.TIMEOUT;
                billingClient.reportTimeout((ResultCallbacks) this.owner, timeout, 24, null);
                break;
            }
            case 19: {
                // The event is sent on the channel held in owner's delegate field, as method
                // onAdEvent with the map in argument as its payload and no result callback.
                ChannelBridge channel = (ChannelBridge) ((ChannelBridge) this.owner).delegate;
                channel.invokeMethod("onAdEvent", (HashMap) this.argument, null);
                break;
            }
            case 20: {
                Context context = (Context) this.argument;
                InitializationListener listener = (InitializationListener) this.owner;
                // Initialization is shared through the AdsSettingsManager singleton. Under its
                // lock, a listener that arrives while setup is running is queued, one that arrives
                // after setup is answered at once with the current status, and only a caller that
                // finds neither flag set marks initializing and goes on.
                AdsSettingsManager settings = AdsSettingsManager.getInstance();
                synchronized (settings.lock) {
                    if (settings.initializing) {
                        settings.listeners.add(listener);
                        return;
                    }
                    if (settings.initialized) {
                        listener.onInitializationComplete(settings.getStatus());
                        return;
                    }
                    settings.initializing = true;
                    settings.listeners.add(listener);
                }
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                // Manager setup holds managerLock rather than lock, so other callers can still
                // queue their listeners under lock while it runs.
                synchronized (settings.managerLock) {
                    try {
                        settings.ensureManager(context);
                        settings.remoteManager.setStatusListener(new Ul(settings, 1));
                        settings.remoteManager.setAdapterProvider(new Ua());
                        RequestConfiguration configuration = settings.requestConfiguration;
                        // The request configuration is sent only when either tag is not -1; a
                        // RemoteException there is logged and setup continues.
                        if (configuration.childTag != -1 || configuration.consentTag != -1) {
                            try {
                                settings.remoteManager.setRequestConfiguration(new RequestConfigurationParcel(configuration));
                            }
                            catch (RemoteException remoteException) {
                                AdsLog.warn("Unable to set request configuration parcel.", remoteException);
                            }
                        }
                    }
                    catch (RemoteException remoteException) {
                        // A RemoteException during setup is logged, and the code below still runs.
                        AdsLog.error("MobileAdsSettingManager initialization failed", remoteException);
                    }
                    N7.a(context);
                    // Flag checks pick the thread for the rest of setup: the background executor
                    // if the first pair holds, else the worker executor if the second pair holds,
                    // else the calling thread.
                    if ((Boolean) p8.a.p() && (Boolean) FlagRegistry.INSTANCE.flags.a(N7.Ra)) {
                        AdsLog.debug("Initializing on bg thread");
                        AdsExecutors.background.execute(new InitRunnable(settings, context, 0));
                    } else if ((Boolean) p8.b.p() && (Boolean) FlagRegistry.INSTANCE.flags.a(N7.Ra)) {
                        AdsExecutors.worker.execute(new InitRunnable(settings, context, 1));
                    } else {
                        AdsLog.debug("Initializing on calling thread");
                        settings.startInitialization(context);
                    }
                }
                break;
            }
            case 21: {
                ChannelBridge bridge = (ChannelBridge) this.argument;
                Context context = (Context) bridge.context;
                // A missing id reads as null and a missing last-use time reads as -1, which gives
                // an expiry of -1 and forces a new id.
                String appSetId = ChannelBridge.preferences(context).getString("app_set_id", null);
                long lastUsed = ChannelBridge.preferences(context).getLong("app_set_id_last_used_time", -1L);
                // The stored id stays valid for 390 days after its last use.
                long expiry = lastUsed != -1L ? 33696000000L + lastUsed : -1L;
                TaskImpl task = ((TaskSource) this.owner).task;
                // For example, a lastUsed of 1,000,000 ms gives an expiry of 33,697,000,000. An
                // existing id is kept only while the clock is at or before that time, and its
                // last-use time is refreshed through recordUsage.
                if (appSetId != null && System.currentTimeMillis() <= expiry) {
                    try {
                        ChannelBridge.recordUsage(context);
                    }
                    catch (StoreException storeException) {
                        task.setException(storeException);
                        return;
                    }
                } else {
                    // A random UUID becomes the new id. The id is stored first, then its usage is
                    // recorded, then its creation time is stored; both commits are synchronous and
                    // checked, and any StoreException fails the task instead of producing a
                    // result.
                    appSetId = UUID.randomUUID().toString();
                    try {
                        if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().putString("app_set_id", appSetId)
                                .commit()) {
                            Log.e("AppSet", "Failed to store app set ID generated for App " + context.getPackageName());
                            throw new StoreException("Failed to store the app set ID.");
                        }
                        ChannelBridge.recordUsage(context);
                        SharedPreferences preferences = context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
                        long now = System.currentTimeMillis();
                        if (!preferences.edit().putLong("app_set_id_creation_time", now).commit()) {
                            Log.e("AppSet", "Failed to store app set ID creation time for App " + context.getPackageName());
                            throw new StoreException("Failed to store the app set ID creation time.");
                        }
                    }
                    catch (StoreException storeException) {
                        task.setException(storeException);
                        return;
                    }
                }
                // Reached only when every store step succeeded; the result wraps the id together
                // with the value 1.
                task.setResult(new AppSetIdInfo(appSetId, 1));
                break;
            }
            case 22: {
                // The tracker's AtomicReference is wrapped in a ValueHolder and passed to the
                // loader in owner along with a new ErrorHandler.
                AtomicReference reference = ((StateTracker) this.argument).reference;
                ValueHolder holder = new ValueHolder(reference, 25);
                ErrorHandler handler = new ErrorHandler(6);
                ((AsyncLoader) this.owner).load(holder, handler);
                break;
            }
            case 23: {
                WebView webView = (AdWebView) this.argument;
                String script = (String) this.owner;
                boolean supported;
                // Support for evaluateJavascript is probed once per process with an empty
                // function, and the answer is cached in JsSupport.evaluateSupported. The class
                // lock means concurrent first callers probe only once, and an
                // IllegalStateException marks it unsupported.
                synchronized (JsSupport.class) {
                    if (JsSupport.evaluateSupported == null) {
                        try {
                            webView.evaluateJavascript("(function(){})()", null);
                            JsSupport.evaluateSupported = Boolean.TRUE;
                        }
                        catch (IllegalStateException illegalStateException) {
                            JsSupport.evaluateSupported = Boolean.FALSE;
                        }
                    }
                    supported = JsSupport.evaluateSupported;
                }
                // Web views without support fall back to loading the script as a javascript: URL.
                if (supported) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:".concat(script));
                }
                break;
            }
            case 24: {
                TaskImpl task = (TaskImpl) this.argument;
                TaskListener listener = (TaskListener) this.owner;
                // A canceled source task cancels the continuation's target without calling the
                // handler.
                if (task.canceled) {
                    ((TaskImpl) listener.target).cancel();
                    return;
                }
                Object result;
                try {
                    // The continuation's return value becomes the target's result. A
                    // WrappedExecutionException is unwrapped so that the target gets the
                    // underlying Exception; a cause that is not an Exception leaves the wrapper
                    // itself as the error.
                    result = ((ResultContinuation) listener.handler).then(task);
                }
                catch (WrappedExecutionException wrappedException) {
                    if (wrappedException.getCause() instanceof Exception) {
                        Exception cause = (Exception) wrappedException.getCause();
                        ((TaskImpl) listener.target).setException(cause);
                        return;
                    }
                    ((TaskImpl) listener.target).setException(wrappedException);
                    return;
                }
                catch (Exception exception) {
                    ((TaskImpl) listener.target).setException(exception);
                    return;
                }
                ((TaskImpl) listener.target).setResult(result);
                break;
            }
            case 25: {
                TaskListener listener = (TaskListener) this.owner;
                TaskImpl next;
                try {
                    // Same error handling as kind 24, but here the continuation returns another
                    // task, and the target must follow that task's outcome.
                    next = (TaskImpl) ((TaskContinuation) listener.handler).then((TaskImpl) this.argument);
                }
                catch (WrappedExecutionException wrappedException) {
                    if (wrappedException.getCause() instanceof Exception) {
                        Exception cause = (Exception) wrappedException.getCause();
                        ((TaskImpl) listener.target).setException(cause);
                        return;
                    }
                    ((TaskImpl) listener.target).setException(wrappedException);
                    return;
                }
                catch (Exception exception) {
                    ((TaskImpl) listener.target).setException(exception);
                    return;
                }
                // A null task fails the listener with a NullPointerException instead of a result.
                if (next == null) {
                    listener.fail(new NullPointerException("Continuation returned null"));
                } else {
                    // Three listeners built from this listener are attached to the returned task
                    // on the direct executor, and each is followed by a flush, so if the task has
                    // already completed, each listener is called right after it is added.
                    DirectExecutor executor = TaskExecutors.direct;
                    ListenerAdapter successAdapter = new ListenerAdapter(executor, listener, 1);
                    ListenerQueue queue = next.listenerQueue;
                    queue.add(successAdapter);
                    next.flushIfComplete();
                    queue.add(new TaskListener(executor, listener));
                    next.flushIfComplete();
                    queue.add(new ListenerAdapter(executor, listener, 0));
                    next.flushIfComplete();
                }
                break;
            }
            case 26: {
                notifyCompletion();
                break;
            }
            case 27: {
                notifyFailure();
                break;
            }
            case 28: {
                TaskImpl task = (TaskImpl) this.argument;
                try {
                    // The callable's value completes the task; an Exception fails the task
                    // directly, and any other Throwable, such as an Error, is wrapped in a
                    // RuntimeException first.
                    task.setResult(((bq) this.owner).call());
                }
                catch (Exception exception) {
                    task.setException(exception);
                }
                catch (Throwable throwable) {
                    task.setException(new RuntimeException(throwable));
                }
                break;
            }
            default: {
                // Any kind without its own case, including values above 28, loads an ad: the
                // request data is turned into a parcel with the loader's context and sent to its
                // service, and a RemoteException is logged instead of thrown.
                AdLoader adLoader = (AdLoader) this.argument;
                AdRequestData request = (AdRequestData) this.owner;
                try {
                    adLoader.loaderService.loadAd(AdRequestParcels.create(adLoader.context, request));
                }
                catch (RemoteException remoteException) {
                    AdsLog.warn("Failed to load ad.", remoteException);
                }
                break;
            }
        }
    }

    /**
     * The completion listener runs while holding the object stored in listener.handler as a lock,
     * so it is serialized with other code that locks the same object.
     */
    private final void notifyCompletion() {
        TaskListener listener = (TaskListener) this.owner;
        synchronized (listener.handler) {
            ((CompletionListener) listener.target).onComplete((TaskImpl) this.argument);
        }
    }

    /**
     * A null failure listener is skipped; otherwise the task must hold an exception, which
     * checkNotNull enforces before the exception is passed on.
     */
    private final void notifyFailure() {
        TaskListener listener = (TaskListener) this.owner;
        synchronized (listener.handler) {
            FailureListener failureListener = (FailureListener) listener.target;
            if (failureListener != null) {
                Exception exception = ((TaskImpl) this.argument).getException();
                Preconditions.checkNotNull(exception);
                failureListener.onFailure(exception);
            }
        }
    }

    /**
     * Takes owner first and argument last, the reverse of the four-argument form; any kind is
     * accepted, and it must match the types of the objects passed.
     */
    public DispatchTask(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Takes argument before owner; the boolean only gives this constructor a distinct signature
     * and is not stored.
     */
    public DispatchTask(Object argument, Object owner, int kind, boolean marker) {
        this.kind = kind;
        this.argument = argument;
        this.owner = owner;
    }

    public DispatchTask(ClientCallbacks callbacks, ConnectionResult result) {
        this.kind = 4;
        this.argument = result;
        this.owner = callbacks;
    }

    public DispatchTask(SignInCoordinator coordinator, SignInResponse response) {
        this.kind = 5;
        this.argument = response;
        this.owner = coordinator;
    }

    /**
     * A task and its listener yield one of four kinds, picked by the marker's type: none gives 24,
     * byte gives 25, char gives 26 and int gives 27.
     */
    public DispatchTask(TaskListener listener, TaskImpl task) {
        this.kind = 24;
        this.argument = task;
        this.owner = listener;
    }

    public DispatchTask(TaskListener listener, TaskImpl task, byte marker) {
        this.kind = 25;
        this.argument = task;
        this.owner = listener;
    }

    public DispatchTask(TaskListener listener, TaskImpl task, char marker) {
        this.kind = 26;
        this.argument = task;
        this.owner = listener;
    }

    public DispatchTask(TaskListener listener, TaskImpl task, int marker) {
        this.kind = 27;
        this.argument = task;
        this.owner = listener;
    }

}
