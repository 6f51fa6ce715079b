/*
 * Hosts ShiftColorSettingsFragment under a toolbar titled with the colors string, and the
 * toolbar's up arrow closes the activity.
 */
package com.telreno.shifts.settings

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import app.settings.ui.ShiftColorSettingsFragment

class ColorSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_settings)

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.setTitle(StringIds.settings_colors)
        setSupportActionBar(toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.show()
        }

        // On recreation the FragmentManager restores the fragment itself, so it is only added on
        // first creation. The tag lookup reuses an existing instance instead of adding a second
        // one.
        if (savedInstanceState == null) {
            val existingFragment = supportFragmentManager.findFragmentByTag(TAG_COLOR_FRAGMENT)
            val fragment = existingFragment ?: ShiftColorSettingsFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(ViewIds.fragment_container, fragment, TAG_COLOR_FRAGMENT)
            transaction.commit()
        }
    }

    /**
     * Up finishes this activity instead of navigating to a parent, and other items get the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    companion object {
        private const val TAG_COLOR_FRAGMENT = "color_settings_fragment_tag"
    }
}
