/*
 * A ConstraintLayout-based row that inflates a dashboard vitals layout and shows the latest
 * measurement. At construction it applies the XML attributes: title text, icons, text appearances
 * and up to two units. Callers then fill in the date, values, units, icon and title through the
 * MeasurementItemView setters. Child views are cached in nullable fields, so any setter becomes a
 * no-op when its child is missing from the layout. Units are always shown wrapped in parentheses.
 */
package com.ixtatia.android.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtatia.android.R
import unnamed.MeasurementItemView

class LastMeasurementView
@kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), MeasurementItemView {

    // Each field is assigned once in init from findViewById and stays null if the inflated layout
    // has no such id, which is why every setter below uses safe calls.
    private var titleView: TextView? = null
    private var firstValueView: TextView? = null
    private var secondValueView: TextView? = null
    private var dateView: TextView? = null
    private var firstUnitView: TextView? = null
    private var secondUnitView: TextView? = null
    private var typeIconView: ImageView? = null

    init {
        // Property initializers and init blocks run in textual order, so the null field
        // initializers above have already run and do not overwrite what init assigns here.
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.item_dashboard_vitals, this, true)
        val styledAttributes = readStyledAttributes(context, attrs, defStyleAttr, defStyleRes)
        titleView = findViewById<TextView>(R.id.measurement_type_title)?.also {
            it.text = styledAttributes.primaryText

            // -1 is the default that readStyledAttributes passes to getResourceId, meaning no
            // style was given; in that case the appearance from the layout is kept.
            if(styledAttributes.primaryTextStyle != -1) {
                it.setTextAppearance(styledAttributes.primaryTextStyle)
            }
        }
        typeIconView = findViewById<ImageView>(R.id.measurement_type_image)?.also {
            it.setImageDrawable(styledAttributes.primaryTextDrawable)
        }
        dateView = findViewById<TextView>(R.id.measurement_date)?.also {
            // The date view and both unit views all take their style from the single
            // android:textAppearance attribute.
            if(styledAttributes.secondaryTextStyle != -1) {
                it.setTextAppearance(styledAttributes.secondaryTextStyle)
            }
        }

        findViewById<ImageView>(R.id.image_next)?.also {
            it.setImageDrawable(styledAttributes.endImageDrawable)
        }

        firstValueView = findViewById<TextView>(R.id.measurement_value)?.also {
            if(styledAttributes.measurementsTextStyle != -1) {
                it.setTextAppearance(styledAttributes.measurementsTextStyle)
            }
        }

        secondValueView = findViewById<TextView>(R.id.measurement_value2)?.also {
            if(styledAttributes.measurementsTextStyle != -1) {
                it.setTextAppearance(styledAttributes.measurementsTextStyle)
            }
        }

        firstUnitView = findViewById<TextView>(R.id.measurement_unit)?.also {
            if(styledAttributes.secondaryTextStyle != -1) {
                it.setTextAppearance(styledAttributes.secondaryTextStyle)
            }
            // A missing or blank unit attribute leaves the layout's own text. For example, unit
            // "kg" shows as "(kg)".
            if(!styledAttributes.unit.isNullOrBlank()) {
                it.text = "(" + styledAttributes.unit + ")"
            }
        }

        secondUnitView = findViewById<TextView>(R.id.measurement_unit2)?.also {
            if(styledAttributes.secondaryTextStyle != -1) {
                it.setTextAppearance(styledAttributes.secondaryTextStyle)
            }
            if(!styledAttributes.unit2.isNullOrBlank()) {
                it.text = "(" + styledAttributes.unit2 + ")"
            }
        }
    }

    private fun readStyledAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): StyledAttributes {
        // The finally block recycles the TypedArray even if a read throws; all values are first
        // copied into StyledAttributes, so nothing reads the array afterwards.
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LastMeasurementView, defStyleAttr, defStyleRes)
        return try {
            StyledAttributes(
                primaryText = styledAttributes.getString(R.styleable.LastMeasurementView_primaryText),
                primaryTextDrawable = styledAttributes.getDrawable(R.styleable.LastMeasurementView_primaryTextDrawable),
                primaryTextStyle = styledAttributes.getResourceId(R.styleable.LastMeasurementView_primaryTextStyle, -1),
                primaryTextDrawablePadding = styledAttributes.getDimensionPixelSize(R.styleable.LastMeasurementView_primaryTextDrawablePadding, 0),
                secondaryTextStyle = styledAttributes.getResourceId(R.styleable.LastMeasurementView_android_textAppearance, -1),
                measurementsTextStyle = styledAttributes.getResourceId(R.styleable.LastMeasurementView_measurementsTextStyle, -1),
                endImageDrawable = styledAttributes.getDrawable(R.styleable.LastMeasurementView_endImageDrawable),
                unit = styledAttributes.getString(R.styleable.LastMeasurementView_unit),
                unit2 = styledAttributes.getString(R.styleable.LastMeasurementView_unit2)
            )
        } finally {
            styledAttributes.recycle()
        }
    }

    override fun setMeasurementDate(date: String) {
        dateView?.text = date
    }

    // A null resource id leaves the current unit text. A non-null id is resolved to its string and
    // then wrapped by the CharSequence overload.
    override fun setMeasurementFirstUnit(unit: Int?) {
        unit?.let {
            setMeasurementFirstUnit(resources.getString(it))
        }
    }

    override fun setMeasurementFirstUnit(unit: CharSequence?) {
        unit?.let {
            firstUnitView?.text = "(" + it + ")"
        }
    }

    override fun setMeasurementFirstValue(value: CharSequence?) {
        firstValueView?.text = value
        // A non-null value only makes the unit visible; a null value clears the value text but
        // leaves the unit's visibility unchanged.
        if (value != null) {
            firstUnitView?.visibility = View.VISIBLE
        }
    }

    override fun setMeasurementSecondUnit(unit: Int?) {
        unit?.let {
            setMeasurementSecondUnit(resources.getString(it))
        }
    }

    // Also reached from the resource-id overload above. It writes the parenthesized text directly.
    fun setMeasurementSecondUnit(unit: CharSequence?) {
        secondUnitView?.text = "(" + unit + ")"
    }

    override fun setMeasurementSecondValue(value: CharSequence?) {
        secondValueView?.text = value
        if (value != null) {
            secondUnitView?.visibility = View.VISIBLE
        }
    }

    override fun setMeasurementTypeIcon(@DrawableRes iconRes: Int) {
        typeIconView?.setImageResource(iconRes)
    }

    override fun setMeasurementTypeTitle(@StringRes titleRes: Int) {
        titleView?.setText(titleRes)
    }

    // Wraps the Kotlin function in a View.OnClickListener. Even when l is null a listener is still
    // installed, so the view becomes clickable and a tap does nothing.
    override fun setOnClickListener(l: ((View) -> Unit)?) {
        super.setOnClickListener {
            l?.invoke(it)
        }
    }

    // Snapshot of the attribute values, so the TypedArray can be recycled before they are used.
    // Style ids are -1 when absent, and the padding defaults to 0.
    private data class StyledAttributes(
        val endImageDrawable: Drawable?,
        val primaryText: String?,
        val primaryTextDrawable: Drawable?,
        val primaryTextDrawablePadding: Int,
        val primaryTextStyle: Int,
        val secondaryTextStyle: Int,
        val measurementsTextStyle: Int,
        val unit: String?,
        val unit2: String?
    )
}
