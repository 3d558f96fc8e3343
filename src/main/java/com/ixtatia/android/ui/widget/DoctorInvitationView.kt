/*
 * Inflates a card that shows a doctor's invitation with a dismiss control and an authorize button.
 * Text appearances for the title and the invitation body are read from XML attributes. Taps go to
 * two separate nullable listener interfaces, read at click time. setInvitation builds the body by
 * joining InvitationFormatter's text with a fixed second paragraph string.
 */
package com.ixtatia.android.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtatia.android.R
import unnamed.InvitationFormatter
import unnamed.SimpleDoctorInvitation

class DoctorInvitationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * When either listener is null, a tap on the matching control does nothing.
     */
    var onDismissInvitationClickListener: OnDismissInvitationClickListener? = null
    var onAuthorizeInvitationClickListener: OnAuthorizeInvitationClickListener? = null

    /**
     * The title only receives a text appearance here; no method in this class changes its text.
     */
    private var titleText: TextView? = null
    private var invitationText: TextView? = null

    init {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        LayoutInflater.from(context).inflate(R.layout.layout_doctor_invitation_view, this, true)
        val style = readStyle(context, attrs, defStyleAttr, defStyleRes)

        titleText = findViewById<TextView>(R.id.tv_invitation_title)?.apply {
            // -1 is the default from getResourceId, so without the attribute the layout's
            // appearance stays.
            if (style.titleTextStyle != -1) setTextAppearance(style.titleTextStyle)
        }

        invitationText = findViewById<TextView>(R.id.tv_invitation)?.apply {
            if (style.invitationTextStyle != -1) setTextAppearance(style.invitationTextStyle)
        }

        // The dismiss control is looked up as a plain View, so any view type with that id gets the
        // handler.
        findViewById<View>(R.id.iv_dismiss_invitation)?.setOnClickListener { onDismissClick() }
        findViewById<Button>(R.id.btn_authorize)?.setOnClickListener { onAuthorizeClick() }
    }

    private fun onDismissClick() {
        onDismissInvitationClickListener?.onClick()
    }

    private fun onAuthorizeClick() {
        onAuthorizeInvitationClickListener?.onClick()
    }

    private fun readStyle(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): StyledAttributes {
        val style = context.obtainStyledAttributes(attrs, R.styleable.DoctorInvitationView, defStyleAttr, defStyleRes)

        try {
            return StyledAttributes(
                style.getResourceId(R.styleable.DoctorInvitationView_invitationTitleStyle, -1),
                style.getResourceId(R.styleable.DoctorInvitationView_invitationTextStyle, -1)
            )
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading fails.
            style.recycle()
        }
    }

    fun setInvitation(invitation: SimpleDoctorInvitation) {
        // The two parts are joined with one space; a formatted line X becomes X followed by a
        // space and the PatientInvitationBody2 text.
        val text = InvitationFormatter.formatInvitation(invitation, context) + " " + context.getString(R.string.PatientInvitationBody2)
        invitationText?.text = text
    }

    interface OnDismissInvitationClickListener {
        fun onClick()
    }

    interface OnAuthorizeInvitationClickListener {
        fun onClick()
    }

    /**
     * Holds the two appearance resource ids, each -1 when not set in XML.
     */
    private data class StyledAttributes(
        val titleTextStyle: Int,
        val invitationTextStyle: Int
    )
}
