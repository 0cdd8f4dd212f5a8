/*
 * Shows a floating dialog that asks the user to accept a Consent. The Consent travels in the
 * fragment arguments as a JSON string and is parsed back lazily. If the consent has an image, the
 * prize views appear and link to the rules screen; if not, the info block shrinks. Both buttons
 * send the answer to the hosting activity.
 */
package com.privevan.ui.tasks.groupie

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.api.crazywolf.struct.Consent
import com.privevan.common.dp
import com.privevan.ui.rules.RulesActivity
import org.json.JSONObject

class ConsentDialog : DialogFragment() {
    companion object {
        /**
         * Keeping the consent as JSON in the arguments lets it survive fragment recreation, which
         * a constructor field would not.
         */
        fun getInstance(consent: Consent, listener: ConsentActionListener): ConsentDialog {
            return ConsentDialog().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CONSENT_DATA, consent.toJSON().toString())
                }
            }
        }
    }

    /**
     * Parsed on first access, in onViewCreated. It throws IllegalArgumentException if the
     * arguments lack the JSON, for example when the dialog was built without getInstance.
     */
    private val consent: Consent by lazy {
        val s = arguments?.getString(EXTRA_CONSENT_DATA)
        if(s != null) {
            Consent(JSONObject(s))
        } else {
            throw IllegalArgumentException()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because setStyle only takes effect before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FloatingDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_groupie_consent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(
            resources.getDrawable(
                R.drawable.bg_rounded_pale_grey_16
            )
        )

        // Runs only when both image and its nested image are non-null. The image and the t3 text
        // both open RulesActivity with "prizes".
        consent.image?.image?.also {
            GlideApp.with(this)
                .load(it.large)
                .transform(RoundedCorners(8))
                .into(view.findViewById<ImageView>(R.id.competition_image))
            view.findViewById<View>(R.id.competition_image).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.competition_image).setOnClickListener {
                RulesActivity.open(requireContext(), "prizes")
            }
            view.findViewById<TextView>(R.id.t3).setOnClickListener {
                RulesActivity.open(requireContext(), "prizes")
            }
            view.findViewById<View>(R.id.t3).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.contest_text1).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.contest_text2).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.and_tv).visibility = View.VISIBLE
        }
        // With no image, the hidden prize views leave empty space, so contest_info gets the fixed
        // height 96.dp().
        if (consent.image?.image == null) {
            view.findViewById<ConstraintLayout>(R.id.contest_info).layoutParams.height = 96.dp()
        }

        view.findViewById<TextView>(R.id.t1).text = consent.title
        view.findViewById<TextView>(R.id.t2).text = consent.text

        // Each click casts the hosting activity to ConsentActionListener, so an activity that does
        // not implement it throws ClassCastException. The dialog does not dismiss itself here.
        view.findViewById<Button>(R.id.button_agree).setOnClickListener {
            (requireActivity() as ConsentActionListener).onConsent(true)
        }
        view.findViewById<Button>(R.id.button_disagree).setOnClickListener {
            (requireActivity() as ConsentActionListener).onConsent(false)
        }
    }
}
