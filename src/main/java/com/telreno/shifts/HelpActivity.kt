package com.telreno.shifts

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.telreno.shift.work.calendar.databinding.ActivityHelpBinding
import com.telreno.shifts.utils.analytics.Analytics
import logging.ErrorLogger
import org.koin.android.ext.android.inject

/**
 * Help screen: the text, the video tutorial, the battery optimization and app settings of the
 * system, and a mail to the developer carrying the device and app version.
 */
class HelpActivity : AppCompatActivity() {

    private val analytics: Analytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.label_help)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.watchVideo.setOnClickListener {
            analytics.logEvent("HelpVideoWatch", null)
            open(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.video_tutorial_eng))), R.string.something_went_wrong)
        }
        binding.optimization.setOnClickListener {
            analytics.logEvent("BatteryOptimizationHelpClicked", null)
            if (open(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), R.string.something_went_wrong)) {
                analytics.logEvent("ActionHelpWhitelistOpen", null)
            }
        }
        binding.deviceSettings.setOnClickListener {
            open(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)),
                    R.string.something_went_wrong)
        }
        binding.aboutEmail.setOnClickListener {
            val versionName = packageManager.getPackageInfo(packageName, 0).versionName
            val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.my_email)))
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                putExtra(Intent.EXTRA_TEXT, getString(R.string.device_os, Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE)
                        + "\n" + getString(R.string.app_version, versionName))
            }
            open(mail, R.string.no_email_client_found)
        }
    }

    /**
     * Starts the intent; when no app on the device takes it, the message is shown instead.
     */
    private fun open(intent: Intent, failureMessage: Int): Boolean {
        return try {
            startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.d(e)
            Toast.makeText(this, getString(failureMessage), Toast.LENGTH_LONG).show()
            false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
