/*
 * Lets the user enter a height either in centimetres or as feet plus inches, and reports each
 * change to an optional callback together with the current unit code. The layout is inflated and
 * styled once in the constructor, and from then on heightValue and heightUnit hold the state that
 * the callback reports. Typing flows from the text watchers into heightValue and then to the
 * callback. Unit switches and setHeight flow the other way, writing heightValue back into the
 * fields through updateViews, while the listening flag keeps those programmatic writes from being
 * read back as user input.
 */
package com.ixtatia.android.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.ixtatia.android.R
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import java.util.Locale
import kotlin.math.roundToInt
import unnamed.DropdownAdapter
import unnamed.HeightInputFilter
import unnamed.WeightUnits
import unnamed.fixSamsungInputType
import unnamed.parseFloatValue
import unnamed.setTextValue

class HeightPickerView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Receives the parsed height and the unit code on every change, including changes made through
     * setHeight; the height is null while the visible fields are blank or incomplete.
     */
    var heightPickerCallback: HeightPickerCallback? = null
    private var unitDropdown: MaterialAutoCompleteTextView? = null
    private var feetContainer: View? = null
    private var cmContainer: View? = null
    private var cmInput: AppCompatEditText? = null
    private var feetInput: AppCompatEditText? = null
    private var inchesInput: AppCompatEditText? = null

    /**
     * Unit code from the companion constants; it starts as 0, the centimetre code, until setHeight
     * or the dropdown changes it.
     */
    private var heightUnit = 0
    /**
     * Height in the current unit: centimetres, or fractional feet such as 5.5 for 5 ft 6 in.
     */
    private var heightValue: Float? = null

    /**
     * Cleared while updateViews writes into the fields, so the text watchers skip those writes
     * instead of re-parsing them.
     */
    private var listening = true
    private val unitClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        unitDropdown?.setText(null)
        // Order matters here: heightUnit is switched before converting, which is what
        // convertHeightUnit compares against. The fields are then refilled for the new unit, and
        // only afterwards is the callback told.
        val prevUnit = heightUnit
        // Dropdown position 0 means feet and any other position means centimetres, independent of
        // the constant values.
        val newUnit = if (position == 0) WEIGHT_UNIT_FEET else WEIGHT_UNIT_CM
        heightUnit = newUnit
        convertHeightUnit(prevUnit, newUnit)
        updateViews()
        invokeCallback()
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        LayoutInflater.from(context).inflate(R.layout.layout_height_input, this, true)
        val styleAttributes = readStyleAttributes(context, attrs, defStyleAttr, defStyleRes)

        val heightItems = context.resources.getStringArray(R.array.height_unit_array).toList()
        val heightUnitAdapter = DropdownAdapter(context, R.layout.dropdown_item_layout, heightItems)
        this.unitDropdown = findViewById<MaterialAutoCompleteTextView>(R.id.unit_selection)?.apply {
            setAdapter(heightUnitAdapter)
            onItemClickListener = unitClickListener
            // The dropdown list is made as wide as the whole picker. If this view has no valid
            // size yet, the width is applied on the first layout pass by a listener that removes
            // itself, so it runs once.
            if (ViewCompat.isLaidOut(this@HeightPickerView) && !this@HeightPickerView.isLayoutRequested) {
                dropDownWidth = this@HeightPickerView.width
            } else {
                this@HeightPickerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override
                    fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        dropDownWidth = v.width
                    }
                })
            }
        }
        feetContainer = findViewById<View>(R.id.feet_input_container)
        cmContainer = findViewById<View>(R.id.cm_input_container)

        findViewById<TextView>(R.id.cm_label)?.apply {
            // A value of -1 means the attribute was not set, so the layout's own appearance is
            // kept; the same rule holds for every label and input below.
            if (styleAttributes.unitTextStyle != -1) {
                setTextAppearance(styleAttributes.unitTextStyle)
            }
        }

        findViewById<TextView>(R.id.ft_label)?.apply {
            if (styleAttributes.unitTextStyle != -1) {
                setTextAppearance(styleAttributes.unitTextStyle)
            }
        }

        findViewById<TextView>(R.id.inches_label)?.apply {
            if (styleAttributes.unitTextStyle != -1) {
                setTextAppearance(styleAttributes.unitTextStyle)
            }
        }

        cmInput = findViewById<AppCompatEditText>(R.id.input_cm)?.apply {
            if (styleAttributes.inputTextStyle != -1) {
                setTextAppearance(styleAttributes.inputTextStyle)
            }
            fixSamsungInputType()
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(text: Editable?) {
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // Parses from the fields of the currently selected unit, not necessarily from
                    // this field.
                    if (listening) {
                        heightValue = getShownHeight()
                        invokeCallback()
                    }
                }
            })
            // Assigning filters replaces any filters set in the layout with this one.
            filters = arrayOf(HeightInputFilter())
        }

        feetInput = findViewById<AppCompatEditText>(R.id.ft_input)?.apply {
            if (styleAttributes.inputTextStyle != -1) {
                setTextAppearance(styleAttributes.inputTextStyle)
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(text: Editable?) {
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    if (listening) {
                        heightValue = getShownHeight()
                        invokeCallback()
                    }
                }
            })
        }

        inchesInput = findViewById<AppCompatEditText>(R.id.inches_input)?.apply {
            if (styleAttributes.inputTextStyle != -1) {
                setTextAppearance(styleAttributes.inputTextStyle)
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(text: Editable?) {
                    if (listening) {
                        try {
                            // Inches above 11 are clamped to 11, so 14 becomes 11. Clearing and
                            // appending edit the text again, so this watcher runs nested for those
                            // edits before the outer call continues. Empty or non-numeric text
                            // throws NumberFormatException, which only skips the clamp; the height
                            // is still recomputed.
                            if (text.toString().toInt() > 11) {
                                text?.clear()
                                text?.append("11")
                            }
                        } catch (nfe: NumberFormatException) {
                        }
                        heightValue = getShownHeight()
                        invokeCallback()
                    }
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
    }

    private fun readStyleAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): StyledAttributes {
        // Missing attributes come back as -1, and the typed array is recycled in finally whether
        // or not reading succeeds.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeightPickerView, defStyleAttr, defStyleRes)

        try {
            // attribute indices within R.styleable.HeightPickerView
            val inputTextStyle = typedArray.getResourceId(R.styleable.HeightPickerView_inputTextStyle, -1)
            val dataTextAppearance = typedArray.getResourceId(R.styleable.HeightPickerView_unitTextStyle, -1)
            // Constructor arguments are positional: the unit style comes first, then the input
            // style.
            return StyledAttributes(dataTextAppearance, inputTextStyle)
        } finally {
            typedArray.recycle()
        }
    }

    private fun invokeCallback() {
        heightPickerCallback?.onHeightChanged(heightValue, heightUnit)
    }

    private fun convertHeightUnit(prevUnit: Int, newUnit: Int) {
        val oldHeight = heightValue
        // When called from the dropdown listener, heightUnit already holds newUnit, so this
        // converts only when the selection actually changed and a value exists. Picking the same
        // unit again, or picking with nothing entered, leaves heightValue as it is.
        if (prevUnit != heightUnit && oldHeight != null) {
            heightValue = WeightUnits.convertHeight(prevUnit, newUnit, oldHeight)
            heightUnit = newUnit
        }
    }

    private fun getShownHeight(): Float? = if (heightUnit == WEIGHT_UNIT_FEET) getShownHeightFeet() else getShownHeightCm()

    private fun getShownHeightCm(): Float? = cmInput?.text?.toString().takeUnless { it.isNullOrBlank() }?.parseFloatValue()

    private fun getShownHeightFeet(): Float? {
        val feet = feetInput?.text?.toString().takeUnless { it.isNullOrBlank() }
        val inches = inchesInput?.text?.toString().takeUnless { it.isNullOrBlank() }
        // Both parts are required, so 5 feet with a blank inches field yields null. Otherwise 5
        // and 6 give 5 + 6 / 12f = 5.5 feet.
        return if (feet == null || inches == null) {
            null
        } else {
            feet.toInt() + inches.toInt() / 12f
        }
    }

    // hide all except selected unit value
    private fun updateViews() {
        // Container visibility is updated even when no value is set, but the field text is only
        // rewritten when heightValue is non-null, so a null height leaves whatever text is already
        // there.
        val isInFeet = heightUnit == WEIGHT_UNIT_FEET
        feetContainer?.isVisible = isInFeet
        cmContainer?.isVisible = !isInFeet

        val height = heightValue ?: return
        listening = false
        try {
            if (heightUnit == WEIGHT_UNIT_FEET) {
                // Splits fractional feet back into whole feet and rounded inches: 5.75 gives feet
                // 5 and inches (0.75 * 12) = 9.
                val feetPart = height.toInt()
                val feetValue = feetPart.toString()
                val inchesValue = ((height - feetPart) * 12).roundToInt().toString()
                feetInput?.setTextValue(feetValue)
                inchesInput?.setText(inchesValue)
            } else {
                // One decimal place in the device locale, so 172f shows as 172.0 with that
                // locale's decimal separator.
                val heightString = String.format(Locale.getDefault(), "%.1f", height)
                cmInput?.setTextValue(heightString)
            }
        } finally {
            // Restored in finally so an exception while writing cannot leave the watchers
            // permanently disabled.
            listening = true
        }
    }

    /**
     * A null unit keeps the current one, while a null height clears heightValue. The fields are
     * refreshed and the callback fires in both cases, even if nothing changed.
     */
    fun setHeight(height: Float?, heightUnit: Int?) {
        if (heightUnit != null) {
            this.heightUnit = heightUnit
        }
        this.heightValue = height
        updateViews()
        invokeCallback()
    }

    interface HeightPickerCallback {
        fun onHeightChanged(height: Float?, heightUnit: Int)
    }

    private data class StyledAttributes(val unitTextStyle: Int, val inputTextStyle: Int)

    companion object {
        /**
         * heightUnit starts at WEIGHT_UNIT_CM, so a fresh picker is in centimetres.
         */
        private const val WEIGHT_UNIT_CM = 0
        private const val WEIGHT_UNIT_FEET = 1
    }

}
