/*
 * Lists shift patterns for the current schedule: a custom-pattern row first, then one row per
 * entry of the algorithm arrays, each showing its days and flagging the selected one. Colors for
 * six shift kinds come from per-schedule preference keys. The editorOpened flag is kept across
 * recreation. Once a non-empty custom pattern exists, it makes onResume return "custom" to the
 * caller and finish; otherwise the list is rebuilt so edits show up.
 */
package com.telreno.shifts.settings

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ArrayResources as ArrayIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import app.font.ShiftPatternStore
import prefs.PackageUtils
import prefs.ShiftKeys
import schedule.DayMapper
import app.settings.ui.PatternRow
import app.settings.ui.PatternAdapter
import ui.ItemCallback
import app.ui.LogUtils
import util.ShiftAlgorithm

class PatternPickerActivity : AppCompatActivity() {

    lateinit var prefs: SharedPreferences
    lateinit var adapter: PatternAdapter
    var shiftCodeName = ""
    var editorOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_settings_list)

        prefs = getSharedPreferences(PackageUtils.getPreferencesName(this), MODE_PRIVATE)
        // An empty string stands for no stored schedule and becomes the prefix for every
        // per-schedule key below.
        shiftCodeName = prefs.getString("shift_code_name", null) ?: ""
        editorOpened = savedInstanceState?.getBoolean("editorOpened") ?: false

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.setTitle(StringIds.settings_shift_pattern_list)
        setSupportActionBar(toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.show()
        }

        val patternItems = buildPatternItems()
        // Each key is the schedule name plus a suffix; for example, name "A" reads
        // "Aday_shift_color" for index 0.
        val colors = mapOf(
            0 to prefs.getInt(shiftCodeName + "day_shift_color", -1084373337),
            1 to prefs.getInt(shiftCodeName + "evening_shift_color", -1083860277),
            2 to prefs.getInt(shiftCodeName + "night_shift_color", -1083871285),
            3 to prefs.getInt(shiftCodeName + "off_shift_color", 0),
            4 to prefs.getInt(shiftCodeName + "fix_shift_color", -1077189275),
            5 to prefs.getInt(shiftCodeName + "aft_shift_color", -1077172123)
        )
        adapter = PatternAdapter(
            patternItems,
            colors,
            ItemCallback(12, this)
        )

        findViewById<RecyclerView>(ViewIds.settings_list).apply {
            layoutManager = LinearLayoutManager(this@PatternPickerActivity)
            adapter = this@PatternPickerActivity.adapter
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onResume() {
        super.onResume()
        // The flag is cleared first so the check runs once per trip to the editor. setResult comes
        // before finish so the caller receives "custom", and the early return skips rebuilding a
        // list that is closing.
        if (editorOpened) {
            editorOpened = false
            if (loadCustomPattern().isNotEmpty()) {
                setResult(
                    RESULT_OK,
                    Intent().putExtra("picked", "custom")
                )
                finish()
                return
            }
        }
        adapter.items = buildPatternItems()
        adapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so the pending editor check survives recreation while the editor is open.
        outState.putBoolean("editorOpened", editorOpened)
    }

    /**
     * A "picked" extra overrides the stored selection. With the extra, custom counts as selected
     * only when it equals "custom". Without it, the stored algorithm key (default settings_two)
     * and the stored custom flag decide.
     */
    fun buildPatternItems(): ArrayList<PatternRow> {
        val patternNames = resources.getStringArray(ArrayIds.algorithmArray)
        val patternKeys = resources.getStringArray(ArrayIds.algorithmValues)
        val pickedKey = intent.getStringExtra("picked")
        val selectedKey = pickedKey ?: prefs.getString(
            ShiftKeys.key(shiftCodeName, "algorithm"),
            getString(StringIds.settings_two)
        )
        val isCustomSelected = pickedKey?.equals("custom") ?: LogUtils.readShiftBoolean(
            shiftCodeName,
            "custom pattern",
            prefs,
            false
        )
        val customPattern2 = PatternRow(
            getString(StringIds.menu_custom_shift_pattern),
            "custom",
            loadCustomPattern(),
            isCustomSelected,
            true
        )

        val algorithm = ShiftAlgorithm(21)
        // The custom row is always first. Names and keys are parallel arrays indexed by the names,
        // so the keys array needs at least as many entries, and each key must parse as an Int or
        // toInt throws. A built-in row is flagged only when custom is not selected and its key
        // matches; for example, picked "3" flags the row keyed "3".
        return ArrayList<PatternRow>(
            listOf(customPattern2) + patternNames.indices.map { index ->
                PatternRow(
                    patternNames[index],
                    patternKeys[index],
                    DayMapper.daysFor(
                        algorithm,
                        patternKeys[index].toInt()
                    ),
                    !isCustomSelected && patternKeys[index] == selectedKey,
                    false
                )
            }
        )
    }

    /**
     * Keeps at most the first 16 stored values, and an empty result means no custom pattern
     * exists.
     */
    fun loadCustomPattern(): List<Int> =
        ShiftPatternStore.loadIntArrayPref(prefs, shiftCodeName).take(16)
}
