/*
 * Wraps the Compose LoadableButton in a classic Android View so it can be placed in XML layouts
 * and driven through ordinary View calls. XML attributes read in init, and the public setters,
 * write into Compose MutableState fields that Content reads, so any change recomposes the button.
 * The theme comes from a ComposeViewModel found through the hosting FragmentActivity or the view
 * tree owner, and is collected as state. Layout params are converted from pixels to dp and turned
 * into size modifiers, while the click listener and enabled flag are held here and applied inside
 * the composable.
 */
package com.calberio.design.compose.common

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.design.compose.ui.InstantTheme
import com.calberio.design.compose.util.lighten
import kotlin.math.roundToInt

class LoadableButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val _loading: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Starts as an empty lambda, so a click before any listener is set does nothing.
     */
    private val _onClick: MutableState<() -> Unit> = mutableStateOf({ })

    private val _text: MutableState<String?> = mutableStateOf(null)

    private val _flatStart: MutableState<Boolean> = mutableStateOf(false)
    private val _flatEnd: MutableState<Boolean> = mutableStateOf(false)

    // Layout params drive the button's min width and height in Content
    private val _minButtonSize: MutableState<Int?> = mutableStateOf(null)

    private val _enabled: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Holds dp, not pixels, and may also hold the WRAP_CONTENT or MATCH_PARENT constants, because
     * pxToDp passes non-positive values through unchanged.
     */
    private val _height: MutableState<Int> = mutableStateOf(48)

    /**
     * Lazy, so the owner lookup is deferred until Content first reads it; the activity found by
     * getActivity is preferred, with the view tree owner as the fallback.
     */
    private val viewModel : ComposeViewModel by lazy {
        val viewModelOwner: ViewModelStoreOwner = getActivity() ?: findViewTreeViewModelStoreOwner()!!
        ViewModelProvider(viewModelOwner).get(ComposeViewModel::class.java)
    }

    init {
        // Must stay below the MutableState fields, because the property setters called here write
        // into them.
        context.obtainStyledAttributes(attrs, R.styleable.LoadableButtonView, 0, 0).apply {
            loading = getBoolean(R.styleable.LoadableButtonView_loading, false)
            getString(R.styleable.LoadableButtonView_android_text)?.let {
                text = it
            }
            hasFlatStart = getBoolean(R.styleable.LoadableButtonView_flatStart, false)
            hasFlatEnd = getBoolean(R.styleable.LoadableButtonView_flatEnd, false)
            _enabled.value = getBoolean(R.styleable.LoadableButtonView_android_enabled, true)
        }.recycle()
    }

    var loading: Boolean
        get() = _loading.value
        set(value) {
            _loading.value = value
        }
    var text: String?
        get() = _text.value
        set(value) {
            _text.value = value
        }

    var hasFlatStart: Boolean
        get() = _flatStart.value
        set(value) {
            _flatStart.value = value
        }
    var hasFlatEnd: Boolean
        get() = _flatEnd.value
        set(value) {
            _flatEnd.value = value
        }

    /**
     * Calls super so the View's own state stays in step, and also stores the flag in state so
     * Content recomposes with the new color and click gating.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        _enabled.value = enabled
    }

    override fun isEnabled(): Boolean {
        return _enabled.value
    }

    /**
     * Width feeds the minimum width and height feeds _height; with density 2.625, a 126px height
     * becomes 48dp.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        params?.let {
            _minButtonSize.value = pxToDp(it.width)
            _height.value = pxToDp(it.height)
        }
    }

    /**
     * Values of zero or below are returned as they are, so the MATCH_PARENT (-1) and WRAP_CONTENT
     * (-2) constants survive the conversion.
     */
    private fun pxToDp(px: Int): Int =
        if (px > 0) (px / resources.displayMetrics.density).roundToInt() else px

    /**
     * Takes dp directly, unlike setLayoutParams, which converts from pixels.
     */
    fun setHeight(height: Int) {
        _height.value = height
    }


    /**
     * The listener is not handed to the View; it is wrapped so Content can invoke it with this
     * view, and a null listener turns clicks into no-ops.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        _onClick.value = { listener?.onClick(this) }
    }


    /**
     * Unwraps baseContext layer by layer until a FragmentActivity turns up, returning null once
     * the chain leaves ContextWrapper.
     */
    private fun getActivity(): FragmentActivity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    @Composable
    override fun Content() {
        // The current theme is the initial value, so the first frame is themed before the flow
        // emits.
        val theme by viewModel.getThemeFlow(context).collectAsState(viewModel.getTheme(context))
        InstantTheme(theme) {
            val smallShape = MaterialTheme.shapes.small
            // A flat side zeroes both of its corners, top and bottom; with both flags set, every
            // corner is square.
            val shape = RoundedCornerShape(
                topStart = if (!hasFlatStart) smallShape.topStart else CornerSize(0),
                topEnd = if (!hasFlatEnd) smallShape.topEnd else CornerSize(0),
                bottomEnd = if (!hasFlatEnd) smallShape.bottomEnd else CornerSize(0),
                bottomStart = if (!hasFlatStart) smallShape.bottomStart else CornerSize(0),
            )

            val height = _height
            // Any other value becomes a minimum height with wrapping, so 48 gives at least 48dp,
            // and 0 gives no minimum.
            val sizeModifier = when (height.value) {

                ViewGroup.LayoutParams.WRAP_CONTENT -> Modifier.wrapContentHeight()
                ViewGroup.LayoutParams.MATCH_PARENT -> Modifier.fillMaxHeight()
                else -> Modifier
                    .sizeIn(minHeight = Dp(_height.value.toFloat()))
                    .wrapContentHeight()
            }

            val width = _minButtonSize
            // A null width, before any layout params are set, leaves only the height modifier; 120
            // gives a minimum width of 120dp.
            val modifier = when (width.value) {
                ViewGroup.LayoutParams.MATCH_PARENT -> sizeModifier.fillMaxWidth()
                ViewGroup.LayoutParams.WRAP_CONTENT -> sizeModifier.wrapContentHeight()
                else -> width.value?.let {
                    sizeModifier
                        .sizeIn(minWidth = it.dp)
                        .wrapContentWidth()
                } ?: sizeModifier
            }

            // The disabled color is the theme's primary color lightened by 0.6.
            val colors = ButtonDefaults.buttonColors(
                backgroundColor = when {
                    isEnabled -> MaterialTheme.colors.primary
                    !isEnabled -> MaterialTheme.colors.primary.lighten(0.6f)
                    else -> throw NoWhenBranchMatchedException()
                }
            )
            LoadableButton(
                loading = loading,
                onClick = {
                    if (isEnabled) {
                        // Reads the current lambda when the click happens, so a listener set after
                        // composition still applies.
                        _onClick.value.invoke()
                    }
                },
                modifier,
                shape = shape,
                colors = colors,
            ) {
                // A null text draws the button with no label.
                text?.let {
                    Text(text = it)
                }
            }
        }
    }
}
