/*
 * Shows a read-only box styled like a text field: an inflated layout holds a hint label, a text
 * label and optional start and end icons, all drawn over one rounded-rectangle GradientDrawable
 * that supplies the border and fill. The constructors all lead to init, which reads the XML
 * attributes once and sets that drawable as the root background. After that, setText decides
 * whether the hint or the text is shown and reports to the single stored listener. setFocused and
 * setBackgroundColor change the shared drawable in place rather than replacing the background.
 */
package com.calberio.design.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.Px

import com.google.android.material.color.MaterialColors
import com.calberio.design.R
import com.calberio.design.databinding.HintTextViewBinding
import com.calberio.design.tools.dp2px

/**
 * a text view with a stroke border that looks like a regular textfield but with the private use of a textview
 * this support in style you can use in the various app
 */
class HintTextView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     * Property initializers run in declaration order before the init block, so binding and
     * cornerBackground both exist when init reads them.
     */
    private val binding: HintTextViewBinding = HintTextViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * the listener of any text changes
     */
    private var listener: (String?) -> Unit = {}

    /**
     * gradient drawable to manage focused and not focused style without messing with the background drawable
     */
    private val cornerBackground = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // The radius is in raw pixels, not dp.
        cornerRadius = 16f
        setColor(ColorStateList.valueOf(context.getColor(android.R.color.transparent)))
        // Default border is 2 px in grey_300. init then overwrites it from attributes, and
        // setFocused overwrites it from focus state.
        setStroke(2, ColorStateList.valueOf(context.getColor(R.color.grey_300)))
    }

    /**
     * Both secondary constructors lead to the four-argument one with a null attribute set or 0 for
     * both style arguments.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    init {
        // read initial values if any
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.HintTextView, 0, 0)
        // A hint given in XML replaces the hint text from the inflated layout; a missing attribute
        // leaves that text as it is.
        typedArray.getText(R.styleable.HintTextView_android_hint)?.let { hint ->
            binding.hint.text = hint
        }
        // Routed through setText so visibility and the listener behave as for runtime changes; the
        // listener is still the no-op default at this point.
        typedArray.getText(R.styleable.HintTextView_android_text)
            ?.let { text -> setText(text) }
        // Stroke width is read as a plain integer in pixels, defaulting to 2. The colour defaults
        // to grey_300, which matches setFocused(false).
        cornerBackground.setStroke(
            typedArray.getInteger(R.styleable.HintTextView_android_strokeWidth, 2),
            typedArray.getColor(
                R.styleable.HintTextView_android_strokeColor,
                context.getColor(R.color.grey_300)
            )
        )
        // Start inset for both labels, defaulting to 16 dp converted to pixels by dp2px.
        val borderMargin =
            typedArray.getDimension(
                R.styleable.HintTextView_android_insetLeft,
                dp2px(context, 16).toFloat()
            )
        binding.hint.visibility = View.VISIBLE
        binding.text.setPaddingRelative(
            borderMargin.toInt(),
            binding.text.paddingTop,
            binding.text.paddingEnd,
            binding.text.paddingBottom
        )
        binding.hint.setPaddingRelative(
            borderMargin.toInt(),
            binding.text.paddingTop,
            binding.text.paddingEnd,
            binding.text.paddingBottom
        )
        // The fallback 16 is returned unconverted by getDimension, so it is 16 px.
        val internalPadding =
            typedArray.getDimension(R.styleable.HintTextView_internalPadding, 16f).toInt()
        binding.hint.setPadding(
            internalPadding,
            internalPadding,
            internalPadding,
            internalPadding
        )
        binding.text.setPadding(
            internalPadding,
            internalPadding,
            internalPadding,
            internalPadding
        )
        // Each icon keeps the layout's default visibility unless a drawable is supplied.
        typedArray.getDrawable(R.styleable.HintTextView_android_drawableStart)?.let {
            binding.startDrawable.setImageDrawable(it)
            binding.startDrawable.visibility = View.VISIBLE
        }
        typedArray.getDrawable(R.styleable.HintTextView_android_drawableEnd)?.let {
            binding.endDrawable.setImageDrawable(it)
            binding.endDrawable.visibility = View.VISIBLE
        }
        // Any exception from reading or applying the height is swallowed and the layout's own
        // height stays. The -2 fallback equals ViewGroup.LayoutParams.WRAP_CONTENT.
        runCatching {
            val height =
                typedArray.getDimension(R.styleable.HintTextView_android_layout_height, -2f).toInt()
            setHeight(height)
        }
        // Recycled after the last attribute read; typedArray must not be touched after this.
        typedArray.recycle()
        // From here on the root shows this shared drawable, so later stroke or colour changes
        // appear without reassigning it.
        binding.root.background = cornerBackground
        // Placeholder strings are used only in layout preview, and only when nothing came from
        // attributes.
        if (isInEditMode && binding.text.text.isEmpty()) {
            binding.text.text = "Lorem Ipsum Dolor Sith Aneth."
        }
        if (isInEditMode && binding.hint.text.isEmpty()) {
            binding.hint.text = "Hint text!"
        }
    }

    /**
     * When focused: a 4 px stroke in the theme's networkPrimaryColor, or black if that attribute
     * does not resolve. Otherwise: 2 px grey_300, regardless of any stroke set in XML.
     */
    fun setFocused(focused: Boolean) {
        val color = if (focused) {
            MaterialColors.getColor(context, R.attr.networkPrimaryColor, Color.BLACK)
        } else {
            context.getColor(R.color.grey_300)
        }
        val width = if (focused) 4 else 2
        cornerBackground.setStroke(width, ColorStateList.valueOf(color))
        // Redraws so the changed stroke of the drawable becomes visible.
        invalidate()
    }

    fun getText(): CharSequence {
        return binding.text.text
    }

    /**
     * Null and "" both show the hint and hide the text; any non-empty value does the reverse. The
     * listener receives null for null input and the string otherwise.
     */
    fun setText(text: CharSequence?) {
        binding.text.text = text
        binding.hint.visibility = if (text.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.text.visibility = if (text?.isNotEmpty() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Fires on every call, including the one made from init and calls that repeat the same
        // value.
        listener.invoke(text?.toString())
    }

    /**
     * Resolves the string resource, then behaves like setText(CharSequence).
     */
    fun setText(res: Int) {
        setText(context.getString(res))
    }

    /**
     * Changes only the hint label; its visibility stays as setText last set it.
     */
    fun setHint(text: CharSequence?) {
        binding.hint.text = text
    }

    /**
     * Applies one size to both labels so the hint and the text match.
     */
    fun setTextSize(unit: Int, size: Float) {
        binding.hint.setTextSize(unit, size)
        binding.text.setTextSize(unit, size)
    }

    fun doAfterTextChanged(listener: (String?) -> Unit) {
        this.listener = listener
    }

    /**
     * Resource-id counterpart of the drawableStart attribute; it always makes the icon visible.
     */
    fun setStartIconDrawable(drawable: Int) {
        binding.startDrawable.setImageResource(drawable)
        binding.startDrawable.visibility = View.VISIBLE
    }

    /**
     * helper to set the view height
     * @param height new height to set
     */
    fun setHeight(@Px height: Int) {
        // Keeps the current width but gives rootLayout a new FrameLayout.LayoutParams, so any
        // margins or gravity in the old params are lost. If rootLayout has no params yet, reading
        // width throws.
        val params = binding.rootLayout.layoutParams
        binding.rootLayout.layoutParams = LayoutParams(params.width, height)
    }

    /**
     * Overrides the View version so the colour fills the rounded drawable and the border stays,
     * instead of the whole background being replaced.
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        cornerBackground.color = ColorStateList.valueOf(color)
        binding.root.background = cornerBackground
    }
}
