package application.market.base_front

import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Gated by remote config, this starts the in-app update check; the Boolean argument is ignored.
 */
internal class CheckUpdateAppCallback(
    private val remoteConfig:FirebaseRemoteConfig,
    private val activity : BaseActivity,
    private val result : ActivityResultLauncher<IntentSenderRequest>
) : (Boolean) -> Unit{
    override fun invoke(b : Boolean) {
        // Check app version and update if needed
        val currVer = remoteConfig.getString("version_id")
        // A missing or non-numeric "version_id" skips the update check.
        val intVer = currVer.toIntOrNull() ?: return
        // Only a remote version above 462 triggers the check; 462 itself does nothing.
        if (intVer > 462)
        {
            // Creates instance of the manager.
            val appUpdateManager = AppUpdateManagerFactory.create(activity)

// Returns a task that checks for an update.
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo


            // Reacts only to the DOWNLOADING state; other install states are ignored.
            val installStateUpdatedListener = InstallStateUpdatedListener { state ->
                if (state.installStatus() == InstallStatus.DOWNLOADING) {
                    state.totalBytesToDownload()
                }
            }


            appUpdateInfoTask.addOnSuccessListener { info ->
                // Checks that an update is available.
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Checking that a flexible update is allowed
                    if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        // Any exception from reporting or starting the flow is caught silently, so
                        // no update window appears and nothing is logged.
                        try {

                            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            // Uses device locale and time zone, giving text shaped like yyyy-MM-dd
                            // HH:mm:ss.
                            val currentDateTime = dateFormat.format(Calendar.getInstance().time)
                            val objectBundle="{\"event_time\":\"" + currentDateTime + "\"}"
                            activity.analyticsHelper.reportEvent("show_update_app_window", objectBundle)

                            // Set before starting the flow, so it stays true even if
                            // startUpdateFlowForResult throws.
                            activity.isShowUpdateApp = true
                            appUpdateManager.startUpdateFlowForResult(
                                info,
                                result,
                                // Immediate where Play allows it, else the flexible flow checked above.
                                AppUpdateOptions.newBuilder(
                                    if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
                                ).setAllowAssetPackDeletion(true).build()
                            )
                        }catch (e: Exception){

                        }


                    }
                }
            }.addOnCanceledListener {
                // These listeners only log; none of them retries the check.
                Log.d("UPDATE_APP","Canceled")
                // Listener responds only when the task is canceled
            }.addOnCompleteListener { task ->
                Log.d("UPDATE_APP",task.isSuccessful.toString())
                // Executed when the task completes, regardless of the result
            }.addOnFailureListener { exception ->
                Log.d("UPDATE_APP",exception.message.toString())
                // Performed if the task ends with an error
            }

// Register a listener for install state updates.
            appUpdateManager.registerListener(installStateUpdatedListener);

        }
    }

}
