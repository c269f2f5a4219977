/*
 * Drives a three-level region picker from three nullable fields. The first of province, city and
 * county that is still null decides which level showLevel loads from the data source, so every
 * pick, back step or preselection changes those fields and then calls showLevel. The list rows and
 * the shown records come from the same load, so a tap at a position maps straight to its record.
 * Nothing is listed until a data source is set, and show() reloads the current level each time the
 * dialog appears.
 */
package com.callalio.view.address

import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model2.SyncRecord

/**
 * Region picker shown from the bottom: provinces, then the chosen province's cities, then the
 * chosen city's counties, read from the address data source. Picking a county tells the select
 * listeners, which apply it and close the dialog; the path line above the list goes back a level
 * when tapped.
 */
open class BottomDialog(context: Context) : Dialog(context) {
    private val selectListeners = mutableListOf<AddressSelectListener>()
    private val confirmListeners = mutableListOf<AddressPickerDialog.AddressConfirmListener>()
    private var dismissCallback: AddressPickerDialog.AddressDialogDismissListener? = null
    private var dataSource: AddressDataSource? = null

    private var province: SyncRecord? = null
    private var city: SyncRecord? = null
    private var county: SyncRecord? = null
    /**
     * The current level's records in row order. Item clicks index into it, so it is always
     * replaced together with the adapter, as showLevel does.
     */
    private var shown: List<SyncRecord> = emptyList()

    private val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val path = TextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        // 16dp converted to pixels: at density 2.0 this is 32 px on every side.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }
    private val list = ListView(context)

    init {
        root.addView(path, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The list has a fixed 360dp height instead of wrapping its content, so the sheet keeps
        // one size while levels of different lengths load.
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (360 * context.resources.displayMetrics.density).toInt()))
        setContentView(root)
        window?.setGravity(Gravity.BOTTOM)
        // Full width is set on the window after setContentView, together with bottom gravity, so
        // the dialog spans the screen's bottom edge.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The position indexes shown, which matches the adapter rows built from the same list in
        // showLevel.
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> pick(shown[position]) }
        path.setOnClickListener { back() }
    }

    fun addAddressSelectListener(listener: AddressSelectListener) {
        selectListeners.add(listener)
    }

    fun addAddressSelectListenerV2(listener: AddressPickerDialog.AddressConfirmListener) {
        confirmListeners.add(listener)
    }

    fun setDismissCallback(callback: AddressPickerDialog.AddressDialogDismissListener) {
        dismissCallback = callback
    }

    fun setTextSize(size: Float) {
        path.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setBackgroundColorRes(res: Int) {
        root.setBackgroundColor(ContextCompat.getColor(context, res))
    }

    fun setPrimaryTextColorRes(res: Int) {
        path.setTextColor(ContextCompat.getColor(context, res))
    }

    fun setSecondaryTextColorRes(res: Int) {
        path.setHintTextColor(ContextCompat.getColor(context, res))
    }

    fun setAddressViewModel(addressViewModel: AddressDataSource) {
        dataSource = addressViewModel
    }

    /** Starts again from the provinces. */
    fun reset() {
        province = null
        city = null
        county = null
        showLevel()
    }

    /** Forgets the chosen regions, as when the location may not be used. */
    fun clearSelection() {
        // Clearing is the same as reset: all three levels are dropped and the provinces load
        // again.
        reset()
    }

    /** The location could not be had: the user picks by hand, from the provinces. */
    fun onLocationFailed() {
        showLevel()
    }

    /** Preselects the regions of a located place, by name. */
    fun locate(provinceName: String?, cityName: String?, countyName: String?) {
        // Nothing changes without a data source or when the province name matches no record. City
        // and county are looked up by name alone and may come back null; a null city means the
        // cities of the province are listed.
        val source = dataSource ?: return
        val p = provinceName?.let { source.findProvinceByName(it) } ?: return
        province = p
        city = cityName?.let { source.findCityByName(it) }
        county = countyName?.let { source.findCountyByName(it) }
        showLevel()
    }

    /** Preselects an address's province, city and county (the records of those ids). */
    fun setDefaultSelection(
            provinceId: String?, province: SyncRecord?, cityId: String?, city: SyncRecord?,
            countyId: String?, county: SyncRecord?, subId: String?, level: Int
    ) {
        // Only the records are kept; showLevel is not called here, so the list shows them at the
        // next show() or navigation.
        this.province = province
        this.city = city
        this.county = county
    }

    override fun show() {
        super.show()
        // Reloading after super.show() makes the list reflect any selection set while the dialog
        // was hidden.
        showLevel()
    }

    private fun pick(record: SyncRecord) {
        // The first null level takes the record. For example, with a province and a city already
        // chosen, a tap sets the county and notifies both kinds of listener with province, city
        // and county; the street is passed as null.
        when {
            province == null -> province = record
            city == null -> city = record
            else -> {
                county = record
                val p = province!!
                val c = city!!
                selectListeners.forEach { it.onAddressSelected(p, c, record, null) }
                confirmListeners.forEach { it.onAddressSelected(p, c, record) }
                // Returning skips showLevel, so the county list and the path stay as they were
                // after the final pick.
                return
            }
        }
        showLevel()
    }

    private fun back() {
        when {
            // Each tap clears the deepest chosen level and always drops the county. With county
            // set, for example, city and county are cleared and the province's cities show. At the
            // province level, only the dismiss callback is told.
            city != null -> city = null
            province != null -> province = null
            else -> dismissCallback?.onDismiss()
        }
        county = null
        showLevel()
    }

    private fun showLevel() {
        val source = dataSource ?: return
        shown = when {
            province == null -> source.loadProvinces()
            // The parent record's key is passed as text, and may be null; the city's key selects
            // its counties in the same way.
            city == null -> source.loadCities(province!!.key?.toString())
            else -> source.loadCounties(city!!.key?.toString())
        }
        // Chosen labels are joined with spaces, so a province and a city show as "P C". At the
        // province level the text is empty and the hint shows instead.
        path.text = listOfNotNull(province?.label, city?.label, county?.label).joinToString(" ")
        path.hint = "请选择"
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, shown.map { it.label })
    }
}
