/*
 * Settings screen with a theme switch and a row that opens the system notification settings for
 * this app. The theme is kept under "theme" in the "PrefsFile" preferences as "day" or "night",
 * and that value sets the switch's starting state. Toggling writes the value, applies the matching
 * AppCompat night mode, sets a flag in a second preferences file and reports a "change_theme"
 * analytics event with a timestamp. The notification row launches through a result launcher
 * registered in onCreate.
 */
package application.market.serviceactivity

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import application.market.serviceactivity.databinding.ActivitySettingAppBinding
import application.market.yandexanalytics.AnalyticsHelper
import application.market.yandexanalytics.AnalyticsService
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import application.market.data.R as DataR

class SettingAppActivity : AppCompatActivity() {
    /**
     * The helper is fetched from the AnalyticsService singleton at construction, before onCreate
     * runs.
     */
    private val analyticsHelper: AnalyticsHelper
    private lateinit var startActivityForResult: ActivityResultLauncher<Intent>

    init {
        analyticsHelper = AnalyticsService.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        val binding = ActivitySettingAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = this.getString(DataR.string.settings_app)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // Activity result launchers must be registered before the activity is started, so this
        // happens in onCreate; the result callback is empty.
        this.startActivityForResult = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

        val switch = this.findViewById<SwitchCompat>(R.id.switch_theme)
        val go_notification = this.findViewById<TextView>(R.id.notificationSwitch)
        val prefs = getSharedPreferences("PrefsFile",  MODE_PRIVATE)

        if (prefs != null) {
            // A missing value defaults to "day", and any stored value other than "day" leaves the
            // switch checked.
            val theme = prefs.getString("theme", "day")
            switch.isChecked = theme != "day"
        }
        // One tint color is used for the thumb in every state, checked or not.
        switch.setThumbTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    DataR.color.text_A0AE
                )
            )
        )
        // The listener is attached after isChecked is set from preferences, so the initial state
        // does not trigger a write or an analytics event.
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (prefs != null) {
                // On every toggle, in either direction, isPermissionRequestedMode is set to true
                // in "MyAppPrefsMode" before the theme changes.
                getSharedPreferences("MyAppPrefsMode", MODE_PRIVATE).edit().putBoolean("isPermissionRequestedMode", true).apply()
                if (isChecked) {
                    // Switch is on: dark theme
                    try {
                        prefs.edit().putString("theme", "night").apply();
                        // The preference is written before the night mode changes, so a recreated
                        // activity reads the new value when it sets the switch.
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace();
                    }
                    val event_time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                        Calendar.getInstance().time)
                    // The JSON payload is built by string concatenation, giving
                    // {"event_time":"<formatted time>", "mode_theme":"dark"}; the time uses the
                    // device's default locale and time zone.
                    var msg = "{\"event_time\":" + "\"" + event_time + "\"" + ", \"mode_theme\":" + "\"dark\"" + "}";
                    analyticsHelper.reportEvent("change_theme", msg)
                } else {
                    // Switch is off: light theme
                    try {
                        prefs.edit().putString("theme", "day").apply();
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    } catch (e: java.lang.Exception) {
                    }
                    val event_time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                        Calendar.getInstance().time)
                    // The same payload as the dark branch, with mode_theme set to "light".
                    var msg = "{\"event_time\":" + "\"" + event_time + "\"" + ", \"mode_theme\":" + "\"light\"" + "}";
                    analyticsHelper.reportEvent("change_theme", msg)
                }
            }
        }
        go_notification.setOnClickListener {
            val intent = Intent()
            // These literals are the values of Settings.ACTION_APP_NOTIFICATION_SETTINGS and
            // Settings.EXTRA_APP_PACKAGE; the package name selects this app's page.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
            intent.putExtra("android.provider.extra.APP_PACKAGE", this.getPackageName())
            this.startActivityForResult.launch(intent)
        }
    }
    override fun onSupportNavigateUp(): Boolean {
        // The Up arrow goes through the back dispatcher, so it behaves like a system back press.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
