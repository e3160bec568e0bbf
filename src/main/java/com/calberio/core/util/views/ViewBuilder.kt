/*
 * Builds a form inside one host ConstraintLayout through a Kotlin DSL. Each public builder call
 * creates a widget from a ViewInfo, lets the caller adjust it, and hands it to addViewAndConnect.
 * That method appends the widget and chains its top to the bottom of the previously added view in
 * one shared ConstraintSet, which is cloned from the host at construction. The only chain state is
 * idAbove, so call order sets vertical order, and nothing is positioned until applyConstraints
 * copies the set onto the host. User input comes back through widget listeners, which update the
 * ViewInfo result fields for switches, dropdowns, dates and steppers, and report (fieldId, value)
 * pairs to the single eventBlock registered with actionListener.
 */
package com.calberio.core.util.views

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.RippleDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope

import coil.Coil
import coil.request.ImageRequest

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.calberio.core.R
import com.calberio.core.data.view.ViewInfo
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.util.date.dateTimePicker
import com.calberio.design.ui.HintTextView
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.maas.data.Interaction
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.getCompatColorList
import com.`is`.android.sharedextensions.getCompatDrawable
import com.`is`.android.sharedextensions.getThemeColor
import com.`is`.android.sharedextensions.getThemeColorStateList
import com.`is`.android.sharedextensions.plus
import com.`is`.android.sharedextensions.toString

/**
 * Stacks form widgets vertically in constraintLayout, using spacings.top, spacings.left and
 * spacings.right as the default top, start and end margins. Builder calls may be nested through
 * section, and they only record constraints in constraintSet. Call applyConstraints once all views
 * are added. Each composite widget (switch row, stepper, date range, checkbox row, operator icon)
 * is a child ConstraintLayout that lays out its own children with a local ConstraintSet.
 */
@ViewBuilderMarker
class ViewBuilder(
    private val constraintLayout: ConstraintLayout,
    private val spacings: Rect
) : BaseViewBuilder {

    /**
     * Collects the constraints of every view added through this builder. It starts as a copy of
     * the host's existing constraints and reaches the layout only through applyConstraints.
     */
    private val constraintSet: ConstraintSet = ConstraintSet()
    /**
     * Id of the last view appended by addViewAndConnect, or 0 before any append. The next view's
     * top is connected to its bottom, and the value is also passed to connectBlock as the second
     * argument.
     */
    private var idAbove = 0
    /**
     * Read from the host on every access, so every view created here uses the host's context and
     * theme.
     */
    private val context: Context
        get() = constraintLayout.context
    /**
     * Shared sink for all field events. Listeners look it up only when they fire, so
     * actionListener may be called after the views are built. Any event raised while it is null is
     * dropped through the ?.invoke calls. It is internal so the companion helpers can emit through
     * a builder instance.
     */
    internal var eventBlock: ((String, Any) -> Unit)? = null

    /**
     * The cloned set carries over the constraints of children already in the host, because
     * applyConstraints later applies the whole set to the layout.
     */
    init {
        // Clone the constraint layout in order to update its children
        constraintSet.clone(constraintLayout)
    }

    /**
     * Wraps a group of calls: an optional header, the caller's block, then a divider. For example,
     * section("Options") { switch(info) } appends a header, a switch row and a divider in that
     * order. A null text skips the header, and hasDivider = false skips the divider.
     */
    fun section(
        text: String? = null,
        hasDivider: Boolean = true,
        block: ViewBuilder.() -> Unit
    ) {
        // header is only reached when text is non-null.
        text?.let { header(text) }
        // The block runs with this same builder as receiver, so its views continue the same
        // vertical chain instead of starting a new one.
        block(this)
        if (hasDivider) {
            divider()
        }
    }

    fun header(
        text: String,
        viewUpdateBlock: View.() -> Unit = {},
        connectBlock: ConstraintSet.(Int, Int) -> Unit = { _, _ -> }
    ): TextView {
        // Bold Subtitle1 text created by textHeaderView.
        val view = textHeaderView(text)
        // Runs before addViewAndConnect, so any change the caller makes to layoutParams.height
        // here is the height that gets constrained.
        view.viewUpdateBlock()
        // Headers use a fixed dp2px(24) top gap instead of spacings.top, which separates each
        // section from the view above it.
        addViewAndConnect(view, marginTop = view.context.dp2px(24), connectBlock = connectBlock)
        return view
    }

    fun divider(
        viewUpdateBlock: View.() -> Unit = {},
        connectBlock: ConstraintSet.(Int, Int) -> Unit = { _, _ -> }
    ): View {
        // A thin grey line built by dividerView.
        val view = dividerView()
        view.viewUpdateBlock()
        // Like header, it overrides the default top margin with dp2px(24), while start and end
        // still come from spacings.
        addViewAndConnect(
            view,
            marginTop = view.context.dp2px(24),
            connectBlock = connectBlock
        )
        return view
    }

    fun editText(
        viewInfo: ViewInfo.IEditText,
        viewUpdateBlock: TextInputLayout.() -> Unit = {},
        connectBlock: ConstraintSet.(Int, Int) -> Unit = { _, _ -> }
    ): TextInputLayout {
        // listenResult is true, so every text change emits (fieldId, current text) through
        // eventBlock.
        val view = editTextView(viewInfo, true)
        view.viewUpdateBlock()
        // Edit texts also get the dp2px(24) top gap.
        addViewAndConnect(view, marginTop = view.context.dp2px(24), connectBlock = connectBlock)
        return view
    }

    fun locationPicker(
        viewInfo: ViewInfo.LocationPicker,
        lifecycleScope: LifecycleCoroutineScope,
        activity: Activity,
        shouldGetUserPositionByDefault: Boolean = false,
        viewUpdateBlock: HintTextView.() -> Unit = {},
        connectBlock: ConstraintSet.(Int, Int) -> Unit = { _, _ -> }
    ): HintTextView {
        // Built with listenResult false, so typing or programmatic text changes raise no text
        // events from this view.
        val view = hintTextView(viewInfo, false)
        view.viewUpdateBlock()
        // The default top, start and end connections are made first. The
        // LocationPickerConnectBlock instance is then invoked as the connectBlock, with the
        // caller's own connectBlock, the view, the field info, the default-position flag, the
        // scope, this builder and the activity.
        addViewAndConnect(
            view,
            connectBlock = LocationPickerConnectBlock(
                connectBlock,
                view,
                viewInfo,
                shouldGetUserPositionByDefault,
                lifecycleScope,
                this,
                activity
            )
        )
        return view
    }

    /**
     * The parameter named text carries the whole Switch info, including the field id, the enabled
     * flag and the current value.
     */
    fun switch(
        text: ViewInfo.Switch,
        viewUpdateBlock: View.() -> Unit = {},
        connectBlock: ConstraintSet.(Int, Int) -> Unit = { _, _ -> }
    ): ConstraintLayout {
        // A full-width row whose own click listener toggles the switch.
        val viewGroup = switchView(text)
        viewGroup.viewUpdateBlock()
        addViewAndConnect(
            viewGroup,
            connectBlock = connectBlock
        )
        return viewGroup
    }

    /**
     * Taps on this button go to onFormButtonClick only. No field event is sent through eventBlock.
     */
    fun button(
        viewInfo: ViewInfo.Button,
        viewUpdateBlock: MaterialButton.() -> Unit = {},
        connectBlock: ConstraintSet.(Int, Int) -> Unit = { _, _ -> },
        onFormButtonClick: () -> Unit
    ): MaterialButton {
        // Styled through R.style.Widget_App_Button inside buttonView.
        val viewGroup = buttonView(viewInfo, onFormButtonClick)
        viewGroup.viewUpdateBlock()
        addViewAndConnect(
            viewGroup,
            connectBlock = connectBlock
        )
        return viewGroup
    }

    /**
     * Only viewInfo.date is used to build the view.
     */
    fun date(
        viewInfo: ViewInfo.Date,
        viewUpdateBlock: View.() -> Unit = {},
        connectBlock: ConstraintSet.(Int, Int) -> Unit = { _, _ -> }
    ): ConstraintLayout {
        val viewGroup = dateButtonView(viewInfo.date)
        viewGroup.viewUpdateBlock()
        addViewAndConnect(
            viewGroup,
            connectBlock = connectBlock
        )
        return viewGroup
    }

    /**
     * step is passed down to the range view, where it is added to the start date when the end date
     * has to be reset.
     */
    fun dateFromToButtons(
        fromToViewInfo: ViewInfo.DateFromTo,
        viewUpdateBlock: View.() -> Unit = {},
        connectBlock: ConstraintSet.(Int, Int) -> Unit = { _, _ -> },
        step: Int
    ): ConstraintLayout {
        // This local constraintLayout shadows the host property within this function, so
        // everything below refers to the new range container.
        val constraintLayout =
            fromToDateButtonViews(fromToViewInfo.from, fromToViewInfo.to, step)
        constraintLayout.viewUpdateBlock()
        addViewAndConnect(
            constraintLayout,
            connectBlock = connectBlock
        )
        return constraintLayout
    }

    /**
     * Minus and plus buttons that keep the value between the info's minValue and maxValue.
     */
    fun stepper(
        viewInfo: ViewInfo.Stepper,
        viewUpdateBlock: View.() -> Unit = {},
        connectBlock: ConstraintSet.(Int, Int) -> Unit = { _, _ -> }
    ): ConstraintLayout {
        val constraintLayout = stepperView(viewInfo)
        constraintLayout.viewUpdateBlock()
        addViewAndConnect(
            constraintLayout,
            connectBlock = connectBlock
        )
        return constraintLayout
    }

    /**
     * The checkbox reports 1 or 0 for its field rather than a Boolean.
     */
    fun checkbox(
        viewInfo: ViewInfo.CheckBox,
        viewUpdateBlock: View.() -> Unit = {},
        connectBlock: ConstraintSet.(Int, Int) -> Unit = { _, _ -> }
    ): ConstraintLayout {
        val constraintLayout = checkBoxView(viewInfo)
        constraintLayout.viewUpdateBlock()
        addViewAndConnect(
            constraintLayout,
            connectBlock = connectBlock
        )
        return constraintLayout
    }

    /**
     * Replaces any previous listener. One block receives the events of all fields, told apart by
     * the id argument.
     */
    fun actionListener(block: ((id: String, result: Any) -> Unit)) {
        this.eventBlock = block
    }

    fun icon(
        viewInfo: ViewInfo.OperatorIcon,
        viewUpdateBlock: View.() -> Unit = {},
        connectBlock: ConstraintSet.(Int, Int) -> Unit = { _, _ -> }
    ): ConstraintLayout {
        // A logo image above the operator name, both centred.
        val constraintLayout = operatorIcon(viewInfo)
        constraintLayout.viewUpdateBlock()
        addViewAndConnect(constraintLayout, connectBlock = connectBlock)
        return constraintLayout
    }

    /**
     * Public variant of the private hintTextView that takes loose arguments instead of a ViewInfo.
     * It does not add the view to the layout. With the default listenResult of true, every text
     * change emits (fieldId, text). A null iconResId is passed on as resource 0.
     */
    fun hintTextView(
        fieldId: String,
        hint: String?,
        @DrawableRes iconResId: Int?,
        listenResult: Boolean = true
    ): HintTextView {
        // HintTextView methods such as setHint, height and setStartIconDrawable are applied inside
        // apply, and their effect is defined by that class.
        val editText = HintTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            setHint(hint)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
            height = context.dp2px(58)
            if (listenResult) {
                doAfterTextChanged {
                    eventBlock?.invoke(fieldId, it.toString())
                }
            }
            setStartIconDrawable(iconResId ?: 0)
            setBackgroundColor(
                context.getThemeColor(com.calberio.core.R.attr.colorSurface)
            )
        }

        return editText
    }

    fun dropdown(
        viewInfo: ViewInfo.Dropdown,
        activity: FragmentActivity,
        viewUpdateBlock: View.() -> Unit = {},
        connectBlock: ConstraintSet.(Int, Int) -> Unit = { _, _ -> }
    ): HintTextView {
        // listenResult is false, so the setText calls made when an option is picked do not emit
        // the label as text. The option value is emitted by the menu listener instead.
        val view = hintTextView(viewInfo.fieldId, viewInfo.placeholder, null, false)
        view.viewUpdateBlock()
        // The click listener is attached after the view is added, so the caller's viewUpdateBlock
        // cannot replace it by setting its own listener.
        addViewAndConnect(view, connectBlock = connectBlock)
        view.setOnClickListener {
            // The menu items are rebuilt from viewInfo.options on every click, so the menu always
            // shows the options as they are at that moment.
            BottomSheetMenu.show(
                activity,
                viewInfo.options.map {
                    // Each item shows the option label and carries a listener that records the
                    // option value.
                    BottomSheetMenuItem(
                        label = StringResource(it.label),
                        listener = {
                            if (viewInfo.resultValue != it.value) {
                                // Emits only when the choice differs from the stored value. For
                                // example, if resultValue is "a" and "a" is picked again, no event
                                // fires, but the label is still written back to the field.
                                eventBlock?.invoke(viewInfo.fieldId, it.value)
                            }
                            viewInfo.resultValue = it.value
                            view.setText(it.label)
                        }
                    )
                },
                title = viewInfo.title
            )
        }
        // Pre-fills the field from a value that was already chosen. It shows the label of the
        // first option whose value equals resultValue. If resultValue is null or no option
        // matches, no text is set.
        viewInfo.resultValue?.run {
            viewInfo.options.find { it.value == this }?.run {
                view.setText(label)
            }
        }
        return view
    }

    /**
     * Builds a wrap-height container with the operator logo on top and the name centred below it,
     * spanning the full width.
     */
    private fun operatorIcon(viewInfo: ViewInfo.OperatorIcon): ConstraintLayout {
        val operatorView = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // A width of 0 means match-constraint, so the text stretches between the parent start and
        // end connections set below.
        val textView = TextView(operatorView.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            text = viewInfo.name
            gravity = Gravity.CENTER
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_MaterialComponents_Subtitle1)
            // The text colour is fixed to R.color.black and does not follow the theme.
            setTextColor(context.getCompatColor(R.color.black))
        }

        // A fixed square: OPERATOR_ICON_SIZE goes through dp2px for both width and height.
        val iconImageView = ImageView(operatorView.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                context.dp2px(OPERATOR_ICON_SIZE),
                context.dp2px(OPERATOR_ICON_SIZE)
            )
            val operatorUrl = viewInfo.logo

            // Coil loads the logo asynchronously and sets it on this ImageView when ready, so the
            // icon may still be empty when the layout is first drawn.
            val imageLoader = Coil.imageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(operatorUrl)
                .target(this)
                .build()
            imageLoader.enqueue(request)
        }

        // The children are added before the ConstraintSet is built and applied, so the set's ids
        // refer to views inside operatorView.
        operatorView.addView(textView)
        operatorView.addView(iconImageView)

        ConstraintSet().apply {
            clone(this)
            constrainHeight(
                iconImageView.id,
                iconImageView.layoutParams.height
            )

            /** Constraint description **/
            // Connect top to top of parent
            connect(
                iconImageView.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )
            // Connect end to end of parent
            connect(
                iconImageView.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                0
            )
            // Connect start to start of parent
            connect(
                iconImageView.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )

            // The text sits below the icon and its bottom is tied to the parent, so the
            // container's wrap height covers the icon plus the text.
            constrainHeight(
                textView.id,
                textView.layoutParams.height
            )
            constrainWidth(
                textView.id,
                0
            )
            // This chains the text's top to the icon's bottom, which stacks the two vertically.
            connect(
                textView.id,
                ConstraintSet.TOP,
                iconImageView.id,
                ConstraintSet.BOTTOM,
                0
            )
            connect(
                textView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            connect(
                textView.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                0
            )
            connect(
                textView.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )
            applyTo(operatorView)
        }

        return operatorView
    }

    /**
     * Header label: wrap-size TextView, Subtitle1 appearance, bold, black.
     */
    private fun textHeaderView(text: String): TextView {
        val headerView = TextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_MaterialComponents_Subtitle1)
            // Set after the text appearance, so the appearance's typeface does not replace the
            // bold style.
            setTypeface(null, Typeface.BOLD)
            setTextColor(context.getCompatColor(R.color.black))
            this.text = text
        }

        return headerView
    }

    /**
     * The divider's height is fixed at dp2px(1.3f) and it is coloured with grey_divider.
     */
    private fun dividerView(): View {
        return with(View(context)) {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                context.dp2px(1.3f)
            )
            setBackgroundResource(R.color.grey_divider)
            // with returns its last expression, so this line makes the configured View the
            // function's result.
            this
        }
    }

    /**
     * Shared by locationPicker. The hint falls back to placeholder when the info has no hint, and
     * a missing icon is passed as resource 0.
     */
    private fun hintTextView(viewInfo: ViewInfo.IEditText, listenResult: Boolean): HintTextView {
        val editText = HintTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            setHint(viewInfo.hint ?: viewInfo.placeholder)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
            height = context.dp2px(58)
            // Only when listenResult is true does each text change emit (fieldId, text). The
            // location picker passes false.
            if (listenResult) {
                doAfterTextChanged {
                    eventBlock?.invoke(viewInfo.fieldId, it.toString())
                }
            }
            setStartIconDrawable(viewInfo.icon ?: 0)
            setBackgroundColor(
                context.getThemeColor(com.calberio.core.R.attr.colorSurface)
            )
        }

        return editText
    }

    /**
     * Material text field: a TextInputLayout wrapping a TextInputEditText, configured from the
     * info's value, input type, hint, placeholder and icon.
     */
    private fun editTextView(
        viewInfo: ViewInfo.IEditText,
        listenResult: Boolean
    ): TextInputLayout {
        // The layout is created with a context wrapped in the OutlinedBox style.
        // setBoxBackgroundMode below then switches the box to filled mode.
        val internalTextInputLayout: TextInputLayout =
            TextInputLayout(
                ContextThemeWrapper(
                    context,
                    R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox
                )
            ).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            }

        // The edit text uses the layout's wrapped context, so both share the same styled context.
        val editText = TextInputEditText(
            internalTextInputLayout.context
        ).apply {
            // The input area has a fixed height of dp2px(72) and fills the layout's width.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.dp2px(72)
            )
            // Starts with the info's current value. The text watcher is attached only afterwards,
            // so this initial text raises no event.
            setText(viewInfo.value)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
            setPadding(context.dp2px(12), 0, context.dp2px(12), 0)
            // The edit text's own background is removed, so only the TextInputLayout box is drawn
            // around the field.
            background = null
            if (listenResult) {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        eventBlock?.invoke(viewInfo.fieldId, s.toString())
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })
            }

            // Maps the info's inputType string to Android input flags. For example, "email"
            // becomes TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_EMAIL_ADDRESS. Any other string,
            // including null, gives plain TYPE_CLASS_TEXT.
            val type = when (viewInfo.inputType) {
                "numeric" -> InputType.TYPE_CLASS_NUMBER
                "email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                "password" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                else -> InputType.TYPE_CLASS_TEXT
            }
            inputType = type
            // The transformation method is set explicitly, so password text is masked
            // independently of the input-type variation.
            if (viewInfo.inputType == "password") {
                transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        // The edit text must be inside the layout before the hint, box and icon settings below are
        // applied to the layout.
        internalTextInputLayout.addView(editText)

        // Only password fields get the end icon that shows and hides the text.
        if (viewInfo.inputType == "password") {
            internalTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE)
        }

        // The layout receives the hint, or the placeholder when there is no hint.
        internalTextInputLayout.hint = viewInfo.hint ?: viewInfo.placeholder
        // The floating hint is enabled only when a real hint exists. When only a placeholder is
        // present, the hint feature is switched off.
        internalTextInputLayout.isHintEnabled = viewInfo.hint != null
        internalTextInputLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_FILLED)
        // A single dp2px(6) radius is used for all four box corners.
        val boxCornerRadius = context.dp2px(6).toFloat()
        internalTextInputLayout.setBoxCornerRadii(
            boxCornerRadius,
            boxCornerRadius,
            boxCornerRadius,
            boxCornerRadius
        )
        internalTextInputLayout.setStartIconDrawable(viewInfo.icon ?: 0)
        // Clearing the tint list stops the layout from tinting the start icon.
        internalTextInputLayout.setStartIconTintList(null)
        return internalTextInputLayout
    }

    /**
     * Full-width switch row with a label on the start side and a switch on the end side. A tap
     * anywhere on the row toggles the value.
     */
    private fun switchView(viewInfo: ViewInfo.Switch): ConstraintLayout {
        val switchView = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            minHeight = context.dp2px(48)
            // Resolves the theme's selectableItemBackground to a drawable id. getResourceId
            // returns 0 when the attribute is missing, and the typed array is recycled straight
            // after the read.
            val array = context.obtainStyledAttributes(
                intArrayOf(
                    R.attr.selectableItemBackground
                )
            )
            setBackgroundResource(array.getResourceId(0, 0))
            array.recycle()
        }
        // The label gets no layout params here. addView later assigns the container's defaults,
        // which is why the constraint set that reads them is built after addView.
        val textView = TextView(switchView.context).apply {
            id = View.generateViewId()
            text = viewInfo.text
        }
        val switchMaterial = SwitchMaterial(switchView.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // The initial state comes from the stored resultValue.
            isChecked = viewInfo.resultValue
            isEnabled = viewInfo.enabled
            // The switch itself takes no taps or focus, so the row's click listener is the only
            // thing that changes its state.
            isClickable = false
            isFocusable = false
        }
        switchView.setOnClickListener {
            // The toggle is computed from viewInfo.resultValue, not from the switch widget. For
            // example, a stored false sets the switch on, emits true and then stores true.
            val reverseValue = !viewInfo.resultValue
            switchMaterial.isChecked = reverseValue
            // The event fires before the new value is stored, so the receiver can still read the
            // old value from viewInfo during the callback.
            eventBlock?.invoke(viewInfo.fieldId, reverseValue)
            viewInfo.resultValue = reverseValue
        }
        switchView.addView(textView)
        switchView.addView(switchMaterial)

        ConstraintSet().apply {
            clone(this)
            constrainHeight(
                textView.id,
                textView.layoutParams.height
            )
            /** Constraint description **/
            // Connect top to top of parent
            connect(
                textView.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )
            // Connect bottom of textView to bottom of parent
            connect(
                textView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            // Connect start to start of parent
            connect(
                textView.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )
            // Connect end of textView to start of switch
            connect(
                textView.id,
                ConstraintSet.END,
                switchMaterial.id,
                ConstraintSet.START,
                0
            )

            // Constrain height of switch
            constrainHeight(
                switchMaterial.id,
                switchMaterial.layoutParams.height
            )
            // Connect top of switch to top of parent
            connect(
                switchMaterial.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )
            // Connect bottom of switch to bottom of parent
            connect(
                switchMaterial.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            // Connect end of switch to end of parent
            connect(
                switchMaterial.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                0
            )
            // Label and switch are both tied to the parent's top and bottom, so they share the
            // same vertical centre line. The label's end meets the switch's start.
            applyTo(switchView)
        }
        return switchView
    }

    /**
     * The button's style comes from the ContextThemeWrapper, and its label comes from
     * buttonInfo.text.
     */
    private fun buttonView(
        buttonInfo: ViewInfo.Button,
        onFormButtonClick: () -> Unit
    ): MaterialButton {
        return MaterialButton(
            ContextThemeWrapper(
                context,
                R.style.Widget_App_Button
            )
        ).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            text = buttonInfo.text
            setOnClickListener {
                onFormButtonClick.invoke()
            }
        }
    }

    /**
     * A single date field: a flat ripple button inside an outlined, rounded container with a
     * minimum height of dp2px(72).
     */
    private fun dateButtonView(buttonInfo: ViewInfo.Date.Date_2): ConstraintLayout {
        val dateView = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            minHeight = context.dp2px(72)
        }

        val button = MaterialButton(dateView.context).apply {
            id = View.generateViewId()
            // Only the start side gets padding, so the date text is inset from the outline on the
            // left.
            setPadding(context.dp2px(12), 0, 0, 0)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            hint = buttonInfo.placeholder
            // The ripple uses grey_500 with no content and no mask, so the button draws only touch
            // feedback in place of its default filled background.
            background = RippleDrawable(
                context.getColorStateList(R.color.grey_500),
                null,
                null
            )
            setTextColor(context.getThemeColorStateList(R.attr.colorOnSurface))
            // The button shows the current resultValue formatted with DATE_FORMAT.
            text = buttonInfo.resultValue.toString(DATE_FORMAT)
            setOnClickListener {
                // The picker starts at the current value and is bounded by minValue. A null
                // callback value, as from a cancelled picker, changes nothing.
                dateTimePicker(
                    this@ViewBuilder.context,
                    buttonInfo.resultValue,
                    buttonInfo.minValue
                ) {
                    it?.run {
                        // On a pick, the model, the event and the label are updated in that order.
                        buttonInfo.resultValue = it
                        eventBlock?.invoke(buttonInfo.fieldId, it)
                        // Inside it?.run the receiver is the picked value, so this@apply is needed
                        // to reach the button's text.
                        this@apply.text = it.toString(DATE_FORMAT)
                    }
                }
            }
        }
        dateView.addView(button)

        ConstraintSet().apply {
            clone(this)
            constrainHeight(
                button.id,
                button.layoutParams.height
            )
            /** Constraint description **/
            // Connect top to top of parent
            connect(
                button.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )

            // Connect start to start of parent
            connect(
                button.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )

            // Connect end to end of parent
            connect(
                button.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                0
            )

            // Connect bottom to bottom of parent
            connect(
                button.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            applyTo(dateView)
        }
        // The drawable becomes the container background: white fill tint, dp2px(6) corners and a
        // dp2px(1.3f) stroke in date_input_outline.
        MaterialShapeDrawable(
            context,
            null,
            0,
            com.google.android.material.R.style.Widget_Design_TextInputLayout
        ).apply {
            DrawableCompat.setTintList(this, dateView.context.getCompatColorList(com.calberio.core.R.color.white))
            setCornerSize(dateView.context.dp2px(6).toFloat())
            setStroke(
                dateView.context.dp2px(1.3f).toFloat(),
                dateView.context.getCompatColorList(R.color.date_input_outline)
            )
            dateView.background = this
        }

        return dateView
    }

    /**
     * Start and end date buttons side by side, separated by a thin vertical line inside one
     * outlined container. Picking a start date later than the end date pushes the end date
     * forward.
     */
    private fun fromToDateButtonViews(
        fromInfo: ViewInfo.DateFromTo.Date,
        toInfo: ViewInfo.DateFromTo.Date,
        step: Int
    ): ConstraintLayout {
        val dateView = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            minHeight = context.dp2px(72)
        }

        // Both buttons are created before the loop, so the start button's click handler can reach
        // toButton.
        val fromButton = MaterialButton(dateView.context)
        val dateSeparatorView = View(dateView.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                context.dp2px(1.3f),
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            setBackgroundResource(R.color.grey_divider)
        }
        val toButton = MaterialButton(dateView.context)
        // Index 0 configures the start (from) button and index 1 the end (to) button. Every
        // per-button choice below branches on that index.
        listOf(fromButton, toButton).forEachIndexed { index, button ->
            button.run {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                background = RippleDrawable(
                    dateView.context.getColorStateList(R.color.grey_500),
                    null,
                    null
                )
                setTextColor(dateView.context.getThemeColorStateList(R.attr.colorOnSurface))
                setOnClickListener {
                    // Each button opens the picker at its own current value and minValue. The end
                    // picker is not bounded by the start date.
                    dateTimePicker(
                        dateView.context,
                        if (index == 0) fromInfo.resultValue else toInfo.resultValue,
                        if (index == 0) fromInfo.minValue else toInfo.minValue
                    ) {
                        it?.run {
                            // The picked value is stored in the matching info before the event is
                            // sent.
                            if (index == 0) fromInfo.resultValue = it else toInfo.resultValue = it
                            eventBlock?.invoke(
                                if (index == 0) fromInfo.fieldId else toInfo.fieldId,
                                it
                            )
                            // Inside it?.run, text resolves to the button, because the picked
                            // value exposes no text property.
                            text = it.toString(DATE_FORMAT)
                            // If we change START DATE after END DATE then we reset END DATE
                            if (index == 0 && toInfo.resultValue.before(fromInfo.resultValue)) {
                                toButton.text = fromInfo.resultValue.plus(step).toString(DATE_FORMAT)
                                toInfo.resultValue = fromInfo.resultValue.plus(step)
                                eventBlock?.invoke(toInfo.fieldId, fromInfo.resultValue.plus(step))
                            }
                        }
                    }
                }
                // Initial label: the formatted current value of the matching info.
                text = if (index == 0) {
                    fromInfo.resultValue
                } else {
                    toInfo.resultValue
                }.toString(DATE_FORMAT)
                // The placeholder from the matching info is used as the hint.
                hint = if (index == 0) {
                    fromInfo.placeholder
                } else {
                    toInfo.placeholder
                }
                // Each button can be disabled on its own through its info's enabled flag.
                isEnabled = if (index == 0) {
                    fromInfo.enabled
                } else {
                    toInfo.enabled
                }
            }
        }
        dateView.addView(fromButton)
        dateView.addView(dateSeparatorView)
        dateView.addView(toButton)

        // Horizontal chain from–separator–to. Both buttons are tied to the parent's top and
        // bottom. The start button's end connects to the end button's start with a dp2px(1.3f)
        // gap, which is the separator's width.
        ConstraintSet().apply {
            clone(this)
            constrainHeight(
                fromButton.id,
                fromButton.layoutParams.height
            )
            /** Constraint description **/
            // Connect top to top of parent
            connect(
                fromButton.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )
            // Connect start to start of parent
            connect(
                fromButton.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )
            // Connect end to start of toButton
            connect(
                fromButton.id,
                ConstraintSet.END,
                toButton.id,
                ConstraintSet.START,
                context.dp2px(1.3f)
            )
            // Connect bottom to bottom of parent
            connect(
                fromButton.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )

            // The separator keeps its fixed dp2px(1.3f) width and is inset by dp2px(8) from the
            // container's top and bottom edges.
            constrainWidth(
                dateSeparatorView.id,
                dateSeparatorView.layoutParams.width
            )
            // Connect top of separator to top of parent
            connect(
                dateSeparatorView.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                context.dp2px(8)
            )
            // Connect bottom of separator to bottom of parent
            connect(
                dateSeparatorView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                context.dp2px(8)
            )
            // Connect start of separator to end of fromButton
            connect(
                dateSeparatorView.id,
                ConstraintSet.START,
                fromButton.id,
                ConstraintSet.END,
                0
            )
            // Connect end of separator to start of toButton
            connect(
                dateSeparatorView.id,
                ConstraintSet.END,
                toButton.id,
                ConstraintSet.START,
                0
            )

            constrainHeight(
                toButton.id,
                toButton.layoutParams.height
            )
            /** Constraint description **/
            // Connect top to top of parent
            connect(
                toButton.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )
            // Connect start to end of fromButton
            connect(
                toButton.id,
                ConstraintSet.START,
                fromButton.id,
                ConstraintSet.END,
                context.dp2px(1.3f)
            )
            // Connect end to end of parent
            connect(
                toButton.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                0
            )
            // Connect bottom to bottom of parent
            connect(
                toButton.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            applyTo(dateView)
        }
        // Same outlined background as dateButtonView, except the stroke colour is grey_divider
        // instead of date_input_outline.
        MaterialShapeDrawable(
            dateView.context,
            null,
            0,
            com.google.android.material.R.style.Widget_Design_TextInputLayout
        ).apply {
            DrawableCompat.setTintList(this, dateView.context.getCompatColorList(com.calberio.core.R.color.white))
            setCornerSize(dateView.context.dp2px(6).toFloat())
            setStroke(
                dateView.context.dp2px(1.3f).toFloat(),
                dateView.context.getCompatColorList(R.color.grey_divider)
            )
            dateView.background = this
        }

        return dateView
    }

    /**
     * Row with a label, the current integer value, and a pair of minus and plus buttons on the end
     * side.
     */
    private fun stepperView(
        stepperInfo: ViewInfo.Stepper
    ): ConstraintLayout {
        val stepperView = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            minHeight = context.dp2px(32)
        }

        val label = TextView(stepperView.context).apply {
            id = View.generateViewId()
            text = stepperInfo.text
        }
        val resultView = TextView(stepperView.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // The value view always shows resultValue as a decimal string and is rewritten after
            // every successful step.
            text = stepperInfo.resultValue.toString()
        }
        // The buttons are created with a themed context and a default style attribute. Per-index
        // styling is applied in the loop below.
        val stepperLess = MaterialButton(
            ContextThemeWrapper(
                stepperView.context,
                R.style.AppThemeCalbeRio
            ),
            null,
            R.attr.viewBuilderButtonLessStyle
        ).apply {
            setOnClickListener {
                // The value can only decrease while it is above minValue. For example, with
                // minValue 0 and a value of 1, a tap sets 0 and emits 0. A further tap does
                // nothing and sends no event.
                if (stepperInfo.resultValue > stepperInfo.minValue) {
                    stepperInfo.resultValue -= 1
                    eventBlock?.invoke(stepperInfo.fieldId, stepperInfo.resultValue)
                    resultView.text = stepperInfo.resultValue.toString()
                }
            }
        }
        val stepperMore = MaterialButton(
            ContextThemeWrapper(
                stepperView.context,
                R.style.AppThemeCalbeRio
            ),
            null,
            R.attr.viewBuilderButtonMoreStyle
        ).apply {
            setOnClickListener {
                // The mirror guard: the value only increases while it is below maxValue, so it
                // never leaves the [minValue, maxValue] range through these buttons.
                if (stepperInfo.resultValue < stepperInfo.maxValue) {
                    stepperInfo.resultValue += 1
                    eventBlock?.invoke(stepperInfo.fieldId, stepperInfo.resultValue)
                    resultView.text = stepperInfo.resultValue.toString()
                }
            }
        }
        // The buttons sit inside a MaterialButtonToggleGroup, which is a LinearLayout, so they
        // receive LinearLayout params below.
        val stepperButtonGroup = MaterialButtonToggleGroup(
            ContextThemeWrapper(
                stepperView.context,
                R.style.AppThemeCalbeRio
            )
        ).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            addView(stepperLess)
            addView(stepperMore)
        }

        // Index 0 is the minus button and index 1 the plus button. Their colours are mirrored:
        // minus has a white background, a grey_divider icon and a primary ripple, while plus has a
        // primary background, a white icon and a white ripple.
        listOf(stepperLess, stepperMore).forEachIndexed { index, button ->
            button.run {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Not checkable, so taps never leave a button checked inside the toggle group.
                isCheckable = false
                icon = stepperView.context.getCompatDrawable(
                    if (index == 0) {
                        R.drawable.ic_remove_black_24dp
                    } else {
                        R.drawable.ic_add_black_24dp
                    }
                )
                rippleColor = if (index == 0) {
                    stepperView.context.getThemeColorStateList(R.attr.colorPrimary)
                } else {
                    stepperView.context.getColorStateList(com.calberio.core.R.color.white)
                }
                iconTint = stepperView.context.getCompatColorList(
                    if (index == 0) {
                        R.color.grey_divider
                    } else {
                        R.color.white
                    }
                )
                backgroundTintList = if (index == 0) {
                    stepperView.context.getColorStateList(com.calberio.core.R.color.white)
                } else {
                    stepperView.context.getThemeColorStateList(R.attr.colorPrimary)
                }
            }
        }

        // All three children are added before the set is built, which gives the label and the
        // value view the default params that the set reads.
        stepperView.addView(label)
        stepperView.addView(resultView)
        stepperView.addView(stepperButtonGroup)

        // Layout: the label is tied to the parent's start, the value sits dp2px(16) from the label
        // and from the button group, and the group is pinned to the parent's end. All three are
        // tied to the parent's top and bottom.
        ConstraintSet().apply {
            clone(this)
            constrainHeight(
                label.id,
                label.layoutParams.height
            )
            /** Constraint description **/
            // Connect top to top of parent
            connect(
                label.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )
            // Connect bottom of label to bottom of parent
            connect(
                label.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            // Connect start of label to start of parent
            connect(
                label.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )
            // Connect end of label to start of value
            connect(
                label.id,
                ConstraintSet.END,
                resultView.id,
                ConstraintSet.START,
                0
            )

            constrainWidth(
                resultView.id,
                resultView.layoutParams.width
            )
            constrainHeight(
                resultView.id,
                resultView.layoutParams.height
            )
            /** Constraint description **/
            // Connect top to top of parent
            connect(
                resultView.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )
            // Connect bottom of resultView to bottom of parent
            connect(
                resultView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            // Connect start to end of label
            connect(
                resultView.id,
                ConstraintSet.START,
                label.id,
                ConstraintSet.END,
                context.dp2px(16)
            )
            // Connect end of resultView to start of stepper
            connect(
                resultView.id,
                ConstraintSet.END,
                stepperButtonGroup.id,
                ConstraintSet.START,
                context.dp2px(16)
            )

            constrainWidth(
                stepperButtonGroup.id,
                stepperButtonGroup.layoutParams.width
            )
            constrainHeight(
                stepperButtonGroup.id,
                stepperButtonGroup.layoutParams.height
            )
            /** Constraint description **/
            // Connect top to top of parent
            connect(
                stepperButtonGroup.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )
            // Connect bottom of stepper to bottom of parent
            connect(
                stepperButtonGroup.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            // Connect end of stepper to end of parent
            connect(
                stepperButtonGroup.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                0
            )
            applyTo(stepperView)
        }

        return stepperView
    }

    /**
     * Row with a label on the start side and a checkbox on the end side.
     */
    private fun checkBoxView(
        checkboxInfo: ViewInfo.CheckBox
    ): ConstraintLayout {
        val checkBoxView = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            minHeight = context.dp2px(32)
        }

        val label = TextView(context).apply {
            id = View.generateViewId()
            text = checkboxInfo.text
        }

        val checkbox = MaterialCheckBox(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // The initial state is set before the listener is attached, so it raises no event.
            isChecked = checkboxInfo.checked
            // Emits 1 when checked and 0 when unchecked. checkboxInfo.checked itself is not
            // updated here.
            setOnCheckedChangeListener { _, isChecked ->
                eventBlock?.invoke(checkboxInfo.fieldId, if (isChecked) 1 else 0)
            }
        }

        checkBoxView.addView(label)
        checkBoxView.addView(checkbox)

        // Same label-plus-control layout as the switch row, with the checkbox's width and height
        // constrained from its wrap-content params.
        ConstraintSet().apply {
            clone(this)
            constrainHeight(
                label.id,
                label.layoutParams.height
            )
            /** Constraint description **/
            // Connect top to top of parent
            connect(
                label.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )
            // Connect bottom of label to bottom of parent
            connect(
                label.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            // Connect start of label to start of parent
            connect(
                label.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )
            // Connect end of label to start of checkbox
            connect(
                label.id,
                ConstraintSet.END,
                checkbox.id,
                ConstraintSet.START,
                0
            )

            constrainWidth(
                checkbox.id,
                checkbox.layoutParams.width
            )
            constrainHeight(
                checkbox.id,
                checkbox.layoutParams.height
            )
            /** Constraint description **/
            // Connect top to top of parent
            connect(
                checkbox.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )
            // Connect bottom of checkbox to bottom of parent
            connect(
                checkbox.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            // Connect end of checkbox to end of parent
            connect(
                checkbox.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                0
            )
            applyTo(checkBoxView)
        }

        return checkBoxView
    }

    /**
     * Appends a view to the host and records its constraints in the shared set. Its top is tied to
     * the previous view's bottom, or to the parent's top for the first child, and its start and
     * end to the parent. The caller's connectBlock then runs with (view id, previous view id).
     */
    private fun addViewAndConnect(
        view: View,
        marginTop: Int = spacings.top,
        marginStart: Int = spacings.left,
        marginEnd: Int = spacings.right,
        connectBlock: ConstraintSet.(Int, Int) -> Unit
    ) {
        // Must be checked before addView, because after it the child count is at least 1. It
        // counts every child of the host, including ones that did not come from this builder.
        val firstView = constraintLayout.childCount == 0

        // The view joins the host immediately, but it is positioned only once applyConstraints is
        // called.
        constraintLayout.addView(view)

        with(constraintSet) {
            // The height is read from the view's params after its viewUpdateBlock has run.
            constrainHeight(view.id, view.layoutParams.height)

            // CASE 1 : view to add is the first
            if (firstView) {
                // Only when the host had no children is the view's top anchored to the parent's
                // top.
                connect(
                    view.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    marginTop
                )
            } else {
                // Every later view hangs below the one most recently added through this builder.
                connect(
                    view.id,
                    ConstraintSet.TOP,
                    this@ViewBuilder.idAbove,
                    ConstraintSet.BOTTOM,
                    marginTop
                )
            }
            // Start and end default to spacings.left and spacings.right, because none of the
            // public callers pass other values.
            connect(
                view.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                marginStart
            )
            connect(
                view.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                marginEnd
            )

            // Runs after the default connections, so any connect it makes on the same anchor
            // replaces the defaults. idAbove still holds the previous view's id here.
            connectBlock(constraintSet, view.id, idAbove)
        }
        // Updated last, so connectBlock above still received the previous id.
        idAbove = view.id
    }

    /**
     * Copies all collected constraints onto the host. It must be called after the builder calls,
     * because views added afterwards keep no position until it is called again.
     */
    internal fun applyConstraints() {
        constraintSet.applyTo(constraintLayout)
    }

    companion object {
        /**
         * Pattern passed to toString for every date label in this builder, giving two-digit day,
         * month and year followed by a 24-hour time.
         */
        const val DATE_FORMAT = "dd/MM/yy HH:mm"
        /**
         * Logo side length passed through dp2px for both the width and the height of the operator
         * icon.
         */
        const val OPERATOR_ICON_SIZE = 96

        /**
         * Sends the POI to the builder's eventBlock as a FromTo field value built from its place
         * id, name, latitude and longitude, under the location field's id. It returns the same poi
         * so callers can chain further steps on it.
         */
        internal fun locationPickerSendPoiToEvent(
            poi: Poi,
            builder: ViewBuilder,
            field: ViewInfo.LocationPicker
        ): Poi {
            builder.eventBlock?.invoke(
                field.fieldId,
                Interaction.Form.Component.Field.FromTo(
                    poi.placeId,
                    poi.name,
                    poi.latLng.latitude,
                    poi.latLng.longitude
                )
            )
            return poi
        }

        /**
         * Uses ic_user_position_circle as the start icon when the POI is the user's current
         * position and circle_poi_layer otherwise. It returns the same view for chaining.
         */
        internal fun locationPickerSetIconForPoi(inputView: HintTextView, poi: Poi): HintTextView {
            if (poi.isCurrentUserPosition) {
                inputView.setStartIconDrawable(
                    com.calberio.core.R.drawable.ic_user_position_circle
                )
            } else {
                inputView.setStartIconDrawable(
                    com.calberio.core.R.drawable.circle_poi_layer
                )
            }
            return inputView
        }
    }
}
