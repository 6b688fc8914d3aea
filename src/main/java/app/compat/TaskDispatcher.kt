/*
 * Bundles unrelated callbacks and factories in one class: profile-install logging, delegate and
 * provider creation, Base64 round-tripping of serialized lists, billing and consent error logging,
 * and preference summaries. The methods share no state except kind, so they can be called in any
 * order. The companion holds a static helper that turns algorithmic darkening on or off for a
 * WebSettings. On one known conversion failure it falls back to a no-op adapter instead of
 * failing.
 */
package app.compat

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.webkit.WebSettings
import androidx.lifecycle.v_2
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.consent.FormLoadError
import app.consent.FormLoadFailureListener
import app.datastore.ListObjectInputStream
import app.events.EventPriority
import app.executor.ExecutorWrapper
import app.factory.Checks
import app.factory.DefaultHolder
import app.factory.EmptyInstance
import app.factory.InstanceWrapper
import app.factory.ObjectFactory
import app.profile.InstallResultCallback
import app.scheduling.ScheduleConfig
import app.scheduling.ScheduleFlag
import app.scheduling.SchedulingPolicy
import app.transport.InstanceProvider
import app.transport.TransportComponent
import app.util.BoundaryProxy
import app.webkit.CompatConverters
import app.webkit.FeatureSupport
import app.webkit.NoOpSettingsAdapter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executors
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

// One implementation shared by several callbacks; kind selects the behaviour.
class TaskDispatcher(@JvmField val kind: Int) : ObjectFactory, FormLoadFailureListener, InstallResultCallback, InstanceProvider {

    private fun releaseResources() {
    }

    private fun handleEvent(code: Int, serializable: Serializable?) {

    }

    /**
     * Kind 27 logs nothing. Other kinds map the code to a name. Codes 6 to 8 go to the error log
     * with e as the throwable, so 7 logs RESULT_IO_EXCEPTION at error level. Unmapped codes such
     * as 9 log an empty message at debug level.
     */
    override fun logInstallResult(resultCode: Int, e: Serializable?) {
        if (kind != 27) {
            val resultString = when (resultCode) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }

            when (resultCode) {
                6,
                7,
                8 -> Log.e("ProfileInstaller", resultString, e as Throwable?)
                else -> Log.d("ProfileInstaller", resultString)
            }
        }
    }

    /**
     * Kind 5 returns an EmptyInstance without reading DefaultHolder. Every other kind reads
     * DefaultHolder.instance, passes it to Checks.verify, then wraps it.
     */
    override fun createDelegate(): Any {
        return when (kind) {
            5 -> EmptyInstance()
            else -> {
                val context = DefaultHolder.instance
                Checks.verify(context)
                InstanceWrapper(context)
            }
        }
    }

    /**
     * Reverses encodeStringList by decoding the Base64 text and reading back one object. Kind 9
     * casts unchecked, so a stored null returns null, and it wraps IOException or
     * ClassNotFoundException in RuntimeException. Other kinds let those exceptions propagate and
     * keep only String elements, so a stored list ["a", 1] yields ["a"].
     */
    fun decodeStringList(base64: String): List<String>? {
        return when (kind) {
            9 -> {
                try {
                    val byteArray = Base64.decode(base64, Base64.DEFAULT)
                    val ois = ListObjectInputStream(ByteArrayInputStream(byteArray))
                    @Suppress("UNCHECKED_CAST")
                    ois.readObject() as List<String>?
                } catch (e: IOException) {
                    throw RuntimeException(e)
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException(e)
                }
            }
            else -> {
                val byteArray = Base64.decode(base64, Base64.DEFAULT)
                val objectStream = ListObjectInputStream(ByteArrayInputStream(byteArray))
                val list = objectStream.readObject() as List<*>
                list.filterIsInstance<String>()
            }
        }
    }

    /**
     * Writes the whole list with Java serialization and Base64-encodes it with the DEFAULT flag,
     * which inserts line breaks that decodeStringList accepts. Kind 9 turns IOException into
     * RuntimeException, while other kinds throw it as declared.
     */
    @Throws(IOException::class)
    fun encodeStringList(list: List<*>): String {
        return when (kind) {
            9 -> {
                try {
                    val byteStream = ByteArrayOutputStream()
                    val out = ObjectOutputStream(byteStream)
                    out.writeObject(list)
                    // flush moves ObjectOutputStream's buffered block data into byteStream;
                    // without it, toByteArray could miss the end of the object.
                    out.flush()
                    val byteArray = byteStream.toByteArray()
                    Base64.encodeToString(byteArray, Base64.DEFAULT)
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }
            }
            else -> {
                val byteStream = ByteArrayOutputStream()
                val out = ObjectOutputStream(byteStream)
                out.writeObject(list)
                out.flush()
                Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT)
            }
        }
    }

    /**
     * Kind 1 reports a failure in the disconnection handler, and every other kind reports a
     * purchase-update handler failure, both under the IN_APP_PURCHASE tag.
     */
    fun logBillingError(result: HandlerError) {
        when (kind) {
            1 -> Log.e("IN_APP_PURCHASE", "onBillingServiceDisconnected handler error: $result")
            else -> Log.e("IN_APP_PURCHASE", "onPurchaseUpdated handler error: $result")
        }
    }

    /**
     * Each call builds a new object. Kind 12 returns a fresh single-thread executor wrapped with
     * 2. Other kinds return a SchedulingPolicy built from a TransportComponent and a table with
     * one entry per priority.
     */
    override fun get(): Any {
        return when (kind) {
            12 -> {
                ExecutorWrapper(Executors.newSingleThreadExecutor(), 2)
            }
            else -> {
                val eventStoreModule = TransportComponent(9)

                // Scheduling configuration for every priority
                val configs = HashMap<EventPriority, ScheduleConfig>()

                configs[EventPriority.DEFAULT] = ScheduleConfig(30000L, 86400000L, Collections.emptySet<ScheduleFlag>())
                configs[EventPriority.HIGHEST] = ScheduleConfig(1000L, 86400000L, Collections.emptySet<ScheduleFlag>())
                // Only VERY_LOW carries a flag, an unmodifiable one-element set holding
                // DEVICE_IDLE. DEFAULT and HIGHEST have empty sets and differ only in the first
                // value, 30000 versus 1000.
                configs[EventPriority.VERY_LOW] = ScheduleConfig(
                    86400000L,
                    86400000L,
                    Collections.unmodifiableSet(HashSet(Arrays.asList(ScheduleFlag.DEVICE_IDLE)))
                )

                // The map has three entries, so if EventPriority has any more constants, get
                // throws here instead of returning a policy with an unconfigured priority.
                if (configs.keys.size < EventPriority.values().size) {
                    throw IllegalStateException("Not all priorities have been configured")
                }

                SchedulingPolicy(eventStoreModule, configs)
            }
        }
    }

    /**
     * Kind 3 treats the preference as an EditTextPreference and any other kind as a
     * ListPreference, so passing the other type throws ClassCastException.
     */
    fun getPreferenceSummary(preference: Preference): CharSequence? {
        return when (kind) {
            3 -> {
                val editTextPreference = preference as EditTextPreference
                // An empty text reads "not set"; otherwise the summary is the text itself.
                if (TextUtils.isEmpty(editTextPreference.text)) {
                    editTextPreference.context.getString(R.string.not_set)
                } else {
                    editTextPreference.text
                }
            }
            else -> {
                val listPreference = preference as ListPreference
                // entry is the label of the selected value; when it is null or empty, the summary
                // falls back to the not_set string.
                if (TextUtils.isEmpty(listPreference.entry)) {
                    listPreference.context.getString(R.string.not_set)
                } else {
                    listPreference.entry
                }
            }
        }
    }

    /**
     * Like logInstallResult, this stays silent when kind is 27.
     */
    override fun logProfileCompressed() {
        if (kind != 27) {
            Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    companion object {
        @JvmField var cachedInstance: TaskDispatcher? = null
        @JvmField var defaultInstance: TaskDispatcher? = null

        /**
         * Throws the exception from FeatureSupport.unsupportedOperation when DARKENING is
         * unsupported. Otherwise it builds an adapter for settings and passes enabled to r.
         */
        @JvmStatic
        fun applyAlgorithmicDarkening(settings: WebSettings?, enabled: Boolean) {
            val feature = FeatureSupport.DARKENING
            if (feature.isSupported()) {
                var adapter: v_2
                try {
                    // The converter must be a WebkitToCompatConverterBoundaryInterface; a
                    // ClassCastException raised anywhere in this block goes to the handler below.
                    val boundaryInterface = (CompatConverters.current.converter as WebkitToCompatConverterBoundaryInterface)
                        .convertSettings(settings)
                    val settingsAdapter = BoundaryProxy.create(WebSettingsBoundaryInterface::class.java, boundaryInterface)
                    adapter = v_2(settingsAdapter as WebSettingsBoundaryInterface)
                } catch (e: ClassCastException) {
                    // Only one failure is tolerated: API level R with a settings object whose
                    // canonical class name is android.webkit.WebSettingsWrapper. That case is
                    // logged and replaced by a NoOpSettingsAdapter so the call still completes;
                    // any other cast failure is rethrown. settings must be non-null to reach the
                    // class name check.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R &&
                        "android.webkit.WebSettingsWrapper" == settings!!.javaClass.canonicalName) {
                        Log.e(
                            "WebSettingsCompat",
                            "Error converting WebSettings to Chrome implementation. All AndroidX method calls on this WebSettings instance will be no-op calls. " +
                                    "See https://crbug.com/388824130 for more info.",
                            e
                        )
                        adapter = NoOpSettingsAdapter(null)
                    } else {
                        throw e
                    }
                }

                adapter.r(enabled)
            } else {
                throw FeatureSupport.unsupportedOperation()
            }
        }
    }

    /**
     * Logs the error message regardless of kind.
     */
    override fun onFormLoadFailed(error: FormLoadError) {
        Log.e(
            "UserMessagingPlatform",
            "Failed to load and cache a form, error=${error.message}"
        )
    }
}
