package com.calberio.design.compose.transport.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.design.compose.transport.R
import com.calberio.design.compose.ui.InstantTheme
import com.`is`.android.sharedextensions.timeHourMinutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Date

/**
 * A composable that displays a waiting duration based on a given date and color setting.
 *
 * @param date The date used to calculate and display the waiting duration. If null, the duration will not be displayed.
 * @param color The color setting which determines the formatting of the waiting duration, either in hours and minutes or formatted duration.
 * @param modifier The [Modifier] to be applied to the entire duration composable.
 * @param style The text style to be applied to the waiting duration.
 *
 * @see WaitingDurationColor for possible color formatting options.
 * @see CoreFormatTools for formatting helpers used to convert date/time to display strings.
 * @see WaitingDuration for the actual composable rendering of the computed duration.
 */
@Composable
public fun WaitingDuration(
    date: Date?,
    color: WaitingDurationColor,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.caption,
) {
    date?.let {
        val duration = when (color) {
            WaitingDurationColor.BLACK -> it.timeHourMinutes()
            WaitingDurationColor.GREEN -> {
                val duration = it.time / 1_000 - Date().time / 1_000
                CoreFormatTools.formatDurationToDisplay(duration, LocalContext.current.resources).toString()
            }
        }
        WaitingDuration(duration, color, modifier, style)
    }
}

/**
 * A composable that displays a waiting duration based on a given string and color setting.
 *
 * @param text The string representing the waiting duration to be displayed.
 * @param color The color setting which determines the styling of the waiting duration.
 * @param modifier The [Modifier] to be applied to the entire duration composable.
 * @param style The text style to be applied to the waiting duration.
 *
 * @see WaitingDurationColor for possible color formatting options.
 */
@Composable
public fun WaitingDuration(text: String, color: WaitingDurationColor, modifier: Modifier = Modifier, style: TextStyle = MaterialTheme.typography.caption) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterEnd
    ) {
        if (color == WaitingDurationColor.GREEN) {
            val (step, setStep) = remember { mutableStateOf(0) }

            // Cycles through the real-time icon frames while the effect is active
            LaunchedEffect(Unit) {
                while (isActive) {
                    delay(1_000)
                    setStep(1)
                    delay(300)
                    setStep(2)
                    delay(500)
                    setStep(3)
                    delay(300)
                    setStep(4)
                    delay(1_000)
                    setStep(0)
                }
            }

            val iconAnimated = hashMapOf<Int, Painter>().apply {
                put(0, rememberDrawablePainter(ContextCompat.getDrawable(LocalContext.current, R.drawable.ic_realtime_3)))
                put(1, rememberDrawablePainter(ContextCompat.getDrawable(LocalContext.current, R.drawable.ic_realtime_2)))
                put(2, rememberDrawablePainter(ContextCompat.getDrawable(LocalContext.current, R.drawable.ic_realtime_1_small)))
                put(3, rememberDrawablePainter(ContextCompat.getDrawable(LocalContext.current, R.drawable.ic_realtime_2)))
                put(4, rememberDrawablePainter(ContextCompat.getDrawable(LocalContext.current, R.drawable.ic_realtime_3)))
            }[step]!!

            Icon(iconAnimated, contentDescription = null, tint = colorResource(id = R.color.real_time_green), modifier = Modifier
                .size(18.dp)
                .padding(bottom = 10.dp))
        }

        val roboto = buildAnnotatedString {
            append(text)
            if (color == WaitingDurationColor.GREEN) {
                text.forEachIndexed { index, char ->
                    if (char.isDigit()) {
                        addStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold),
                            start = index,
                            end = index + 1
                        )
                    }
                }
            } else {
                addStyle(style = SpanStyle(fontWeight = FontWeight.Bold), start = 0, end = text.length)
            }
        }
        Text(
            roboto,
            modifier = Modifier.padding(end = if (color == WaitingDurationColor.GREEN) 10.dp else 0.dp),
            color = when (color) {
                WaitingDurationColor.BLACK -> Color.Unspecified
                WaitingDurationColor.GREEN -> colorResource(id = R.color.real_time_green)
            },
            style = style
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 50)
@Composable
public fun WaitingDurationPreview() {
    InstantTheme {
        Column {
            val date = Date(2023, 5, 29, 14, 16)
            WaitingDuration(date, WaitingDurationColor.GREEN)

            Spacer(modifier = Modifier.height(8.dp))

            WaitingDuration(date, WaitingDurationColor.BLACK)

            Spacer(modifier = Modifier.height(8.dp))

            WaitingDuration(date, WaitingDurationColor.BLACK, style = MaterialTheme.typography.subtitle2)
        }
    }
}
