/*
 * Base for list-style settings screens. onCreate opens the app's private preferences, reads
 * shiftCodeName, sets up the toolbar and attaches an empty SettingsAdapter to the RecyclerView.
 * onResume then rebuilds the rows from the subclass's buildSettingItems and submits them. prefs
 * and the adapter are therefore ready before any rows are built. onCreate, onResume and
 * onOptionsItemSelected are final, so subclasses customise the screen only through
 * buildSettingItems and titleRes. The dialog helpers pass the user's input back through callbacks.
 */
package com.telreno.shifts.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import app.settings.ui.Row
import app.settings.ui.SettingsAdapter
import prefs.PackageUtils
import ui.ChoiceClickListener
import app.ui.DialogClickListener
import androidx.appcompat.app.AlertDialog

abstract class SettingsListActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences
        private set

    lateinit var adapter: SettingsAdapter
        private set

    @JvmField
    var shiftCodeName: String = ""

    abstract fun buildSettingItems(): List<Row>

    /**
     * Rebuilds and resubmits the whole row list. Calling it after a change redraws every row with
     * current preference values.
     */
    fun refreshItems() {
        adapter.submitList(buildSettingItems())
    }

    abstract val titleRes: Int

    fun showEditTextDialog(title: String, initialValue: String, maxLength: Int,
                           onValueEntered: (String) -> Unit) {
        val dialogView = layoutInflater.inflate(LayoutIds.dialog_edit_text, null)
        val editText = dialogView.findViewById<EditText>(ViewIds.edit_text)
        editText.setText(initialValue)
        // The filter is installed after setText, so it limits later edits, not the pre-filled
        // value.
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        // place cursor at end of pre-filled text
        editText.setSelection(editText.text.length)
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setView(dialogView)
        // DialogClickListener receives the EditText so it can read the text when OK is pressed and
        // pass it to onValueEntered.
        builder.setPositiveButton(builder.context.getText(StringIds.ok), DialogClickListener(editText, 2, onValueEntered))
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(builder.context.getText(StringIds.cancel), null)
        builder.create().show()
    }

    fun showChoiceDialog(title: String, items: Array<String>, checkedIndex: Int,
                         onItemSelected: (Int) -> Unit) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        // Arrays are covariant at runtime, so an Array<String> cast to Array<CharSequence> holds
        // the same strings and this cast does not fail.
        // checkedIndex marks the row shown as selected; a negative value marks none.
        @Suppress("UNCHECKED_CAST")
        builder.setSingleChoiceItems(items as Array<CharSequence>, checkedIndex, ChoiceClickListener(2, onItemSelected))
        builder.setNegativeButton(builder.context.getText(StringIds.cancel), null)
        builder.create().show()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_settings_list)

        // The file name comes from PackageUtils, so every settings screen shares the same
        // preferences.
        prefs = getSharedPreferences(PackageUtils.getPreferencesName(this), Context.MODE_PRIVATE)
        // A null default with the elvis operator makes a missing key yield "".
        shiftCodeName = prefs.getString("shift_code_name", null) ?: ""

        val toolbar: Toolbar = findViewById(ViewIds.toolbar)
        toolbar.setTitle(titleRes)
        setSupportActionBar(toolbar)
        // supportActionBar can be null, hence the safe call.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            show()
        }

        adapter = SettingsAdapter(SettingsAdapter.diffCallback)
        val recyclerView: RecyclerView = findViewById(ViewIds.settings_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes this activity, returning to whatever screen opened it.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    final override fun onResume() {
        super.onResume()
        // Rebuilding on each resume picks up values changed in dialogs or other screens.
        refreshItems()
    }
}
