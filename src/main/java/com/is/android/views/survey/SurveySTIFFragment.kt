/*
 * Shows a two-choice survey prompt with optional text above it, configured entirely through the
 * arguments that newInstance builds. onCreate reads those arguments into fields and may recolor
 * the host window's status bar; onViewCreated then binds the text and wires three click targets.
 * The yes and no cards each open their own link in BaseContentWebViewActivity and then tell the
 * listener the survey is closed, while the leave button only notifies. The listener is taken from
 * the host context on attach when it implements the interface, and cleared on detach.
 */
package com.`is`.android.views.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.R
import com.`is`.android.databinding.FragmentSurveyStifBinding
import com.`is`.android.views.base.BaseContentWebViewActivity

class SurveySTIFFragment : Fragment() {

    private lateinit var surveyLinkYes: String

    private lateinit var surveyLinkNo: String

    private var binding by autoClearedValue<FragmentSurveyStifBinding>()

    private var surveyContent: String? = null
    private var changeStatusBarColor = true

    var listener: OnSurveySTIFFragmentInteractionListener? = null

    interface OnSurveySTIFFragmentInteractionListener {
        fun onSurveyFragmentClosed()
    }

    companion object {

        @JvmStatic
        fun newInstance(
            @StringRes surveyContent: Int?,
            surveyLinkYes: String,
            surveyLinkNo: String,
            changeStatusBarColor: Boolean = true
        ) = SurveySTIFFragment().apply {
            arguments =
                Bundle().apply {
                    // When content is null the key is left out, so the later getInt in onCreate
                    // returns 0 and the text stays null.
                    surveyContent?.let { putInt("survey_content", it) }
                    putString("survey_link_yes", surveyLinkYes)
                    putString("survey_link_no", surveyLinkNo)
                    putBoolean("survey_change_status_bar_color", changeStatusBarColor)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val contentResId = it.getInt("survey_content")
            // A resource id of 0 is never valid on Android, so it is read as meaning no content.
            surveyContent = if (contentResId != 0) getString(contentResId) else null
            surveyLinkYes = it.getString("survey_link_yes", "")
            surveyLinkNo = it.getString("survey_link_no", "")
            // Unlike the field's default of true, a missing key reads as false here.
            changeStatusBarColor = it.getBoolean("survey_change_status_bar_color")
        }

        if (changeStatusBarColor) {
            activity?.window?.let {
                // Android applies statusBarColor only when this flag is set.
                it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                it.statusBarColor = ContextCompat.getColor(it.context, R.color.survey_background_color)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSurveyStifBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.aboveSurveyContent.text = surveyContent
        // Blank content hides the view as well as null, so a whitespace-only string shows nothing.
        binding.aboveSurveyContent.visibility =
            if (surveyContent.isNullOrBlank()) View.GONE else View.VISIBLE

        binding.surveyLeave.setOnClickListener { listener?.onSurveyFragmentClosed() }
        binding.surveyNoCardView.setOnClickListener {
            startWebViewActivity(surveyLinkNo)
            listener?.onSurveyFragmentClosed()
        }
        binding.surveyYesCardView.setOnClickListener {
            startWebViewActivity(surveyLinkYes)
            listener?.onSurveyFragmentClosed()
        }
    }

    /**
     * The link goes under the HTML extra, with an empty title and external opening disabled; how
     * it is displayed is left to BaseContentWebViewActivity.
     */
    private fun startWebViewActivity(link: String) {
        Intent(context, BaseContentWebViewActivity::class.java).apply {
            putExtra("INTENT_TITLE", "")
            putExtra("INTENT_HTML", link)
            putExtra("OPEN_EXTERNAL", false)
            startActivity(this)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener untouched, so a listener
        // assigned directly from outside is kept.
        if (context is OnSurveySTIFFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
